/*
 * Empty marker interface that gives HideHeaderData a common list element type.
 */
package jp.co.weltalin.android.partnerofficial.entity.view;

public interface HideListData {
}
