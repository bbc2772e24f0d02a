package jp.co.weltalin.android.partnerofficial.entity;

/**
 * リスト情報のEntityInterfaceクラス。
 */
public interface TagListData {
    //nop
}
