/*
 * Event record that adds nothing to CustomLogBase; EventDataList holds these.
 */
package jp.co.weltalin.android.customlog;

public final class EventData extends CustomLogBase
{
}
