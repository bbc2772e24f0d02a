/*
 * Content provider whose only job is to initialize YASManager with the context it is attached
 * with, before super.attachInfo runs. Any throwable from initialization is reported through
 * ErrorReporter instead of propagating, so a failed init does not stop the provider from
 * attaching. Every data operation is a stub that returns 0 or null and stores nothing.
 */
package jp.co.weltalin.android.yas.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

/**
 * YASManagerの初期化処理を動作させるためのContentProvider
 */
public class YASInitContentProvider extends ContentProvider {

    /* 初期化処理 */
    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        try {
            YASManager yasMgr = YASManager.getInstance();  // シングルトンインスタンス
            // 内部実装の初期化呼び出し
            yasMgr.init(context);
        } catch (Throwable e) {
            // 内部エラーを処理しエラーレポート送信
            ErrorReporter.getInstance().reportError("\u521d\u671f\u5316\u30a8\u30e9\u30fc",
                    "\u5185\u90e8\u5b9f\u88c5\u306e\u521d\u671f\u5316\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                    e);
        }
        // The superclass attach runs after init, so it happens whether init succeeded or not.
        super.attachInfo(context, info);
    }

    /* 実装されないメソッド群 */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {return 0;}
    @Override
    public final String getType(Uri uri) {return null;}
    @Override
    public final Uri insert(Uri uri, ContentValues values) {return null;}
    @Override
    public final boolean onCreate() {return false;}
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {return null;}
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {return 0;}

}
