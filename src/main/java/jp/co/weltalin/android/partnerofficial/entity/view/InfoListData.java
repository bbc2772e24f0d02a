/*
 * Empty marker interface with no methods, giving the classes that implement it a common type.
 */
package jp.co.weltalin.android.partnerofficial.entity.view;

public interface InfoListData {
}
