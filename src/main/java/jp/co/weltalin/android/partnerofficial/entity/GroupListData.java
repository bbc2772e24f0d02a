package jp.co.weltalin.android.partnerofficial.entity;

/**
 *     データインターフェース
 */
public interface GroupListData {


}
