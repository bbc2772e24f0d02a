/*
 * Empty marker type shared by Post and ProgressData, so both fit one list.
 */
package jp.co.weltalin.android.partnerofficial.entity;

public interface PostListData {

}
