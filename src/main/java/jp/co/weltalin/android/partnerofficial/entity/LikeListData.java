/*
 * Marker interface with no members, giving like list entries such as Like a common type.
 */
package jp.co.weltalin.android.partnerofficial.entity;

public interface LikeListData {
}
