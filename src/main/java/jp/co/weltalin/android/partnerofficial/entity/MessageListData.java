/*
 * Marker interface with no members, shared by Message and MessageDateData entries.
 */
package jp.co.weltalin.android.partnerofficial.entity;

public interface MessageListData {
}
