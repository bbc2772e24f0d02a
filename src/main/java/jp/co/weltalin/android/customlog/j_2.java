package jp.co.weltalin.android.customlog;

import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;

/**
 * 残りいいね数のキャッシュ
 */
public final class j_2 {
    // 共有インスタンス
    public static j_2 k;

    // キャッシュした残りいいね数
    public static GetNiceRest l;

    // キャッシュした時刻（ミリ秒）
    public static long m;
}
