/*
 * Marker interface with no members, giving list items a common type.
 */
package jp.co.weltalin.android.partnerofficial.entity;

public interface MessageRelationListData {
}
