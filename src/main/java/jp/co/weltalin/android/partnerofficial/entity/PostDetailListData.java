package jp.co.weltalin.android.partnerofficial.entity;

/**
 * PostDetail List
 */
public interface PostDetailListData {

}
