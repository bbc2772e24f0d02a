/*
 * Declares no members; implementers such as Tag only gain the TimelineTabData type.
 */
package jp.co.weltalin.android.partnerofficial.entity;

public interface TimelineTabData {
    //nop
}
