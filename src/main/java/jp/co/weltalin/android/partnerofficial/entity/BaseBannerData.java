package jp.co.weltalin.android.partnerofficial.entity;

/**
 *     ベースバナーデータインターフェース
 */
public interface BaseBannerData {


}
