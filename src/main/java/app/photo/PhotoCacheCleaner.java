/*
 * Deletes the files directly inside the photo subdirectory of the application cache when run. It
 * creates the directory if it is absent and stops early if it cannot be created.
 */
package app.photo;

import java.io.File;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

/**
 * 写真選択関連で残ったキャッシュを削除するクラス
 */
public final class PhotoCacheCleaner implements Runnable {
    @Override
    public final void run() {
        File photoCacheDir = new File(PartnerApplication.instance.getCacheDir(), "photo");
        if (!photoCacheDir.exists()) {
            if (!photoCacheDir.mkdirs()) photoCacheDir = null;
        }
        if (photoCacheDir == null) return;
        photoCacheDir.getAbsolutePath();
        File[] files = photoCacheDir.listFiles();
        // Subdirectories are not descended into; File.delete fails on a non-empty directory, which
        // leaves it in place.
        for (File file : files) {
            file.getAbsolutePath();
            file.delete();
        }
    }
}
