/*
 * resizeAndRotate decodes an image at reduced size, applies its EXIF orientation and shrinks it so
 * the shorter side is 800 pixels. It then writes the result as a new JPEG in the cache photo
 * directory through createImageFile and saveJpeg. publishToMediaStore copies an image into the
 * shared Pictures collection on Android 10 and later, registering the entry hidden and exposing it
 * only after a successful copy.
 */
package app.photo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.PartnerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

/**
 * 写真データ操作用ヘルパーメソッド集
 */
public final class PhotoFileUtils {

    /**
     * Android 10以降特有の処理としてPicturesフォルダに画像を保存
     *
     * @param target MediaStoreへ登録する対象のURI
     */
    public static void publishToMediaStore(Uri target, String filename) {
        // RELATIVE_PATH and IS_PENDING exist only from Android 10, so on earlier versions this
        // method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        final ContentResolver resolver = PartnerApplication.instance.getContentResolver();
        final ContentValues value = new ContentValues();
        value.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        value.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "ExampleApp");
        // The entry stays hidden while pending. The flag is cleared only when PartnerUtils.copyToUri returns true;
        // otherwise the entry is left pending.
        value.put(MediaStore.Images.Media.IS_PENDING, 1); // public一般に向けて非公開登録中
        final Uri storeUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
        if (storeUri == null) return;
        if (!PartnerUtils.copyToUri(new File(PartnerUtils.uriToPath(target)), storeUri)) return;
        // Clearing the values first makes the update change only the pending flag.
        value.clear();
        value.put(MediaStore.Images.Media.IS_PENDING, 0); // public一般に向けて非公開解除
        resolver.update(storeUri, value, null, null);
    }

    /**
     * 吐き出し先TempFileを用意するのみ
     *
     * @param directory    出力先ディレクトリ
     * @param outputSuffix 保存ファイルの拡張子(ex.jpeg -> .jpeg)
     */
    public static File createImageFile(File directory, String outputSuffix) {
        // The name has one-second resolution, giving IMG_yyyyMMdd_HHmmss.jpeg for suffix jpeg, so
        // two calls in the same second for one directory return the same path.
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(directory.getPath() + File.separator + fileName + "." + outputSuffix);
    }

    /**
     * BitmapをJPEGとしてファイルに保存する
     */
    public static void saveJpeg(Bitmap data, File file) throws IOException {
        final FileOutputStream stream = new FileOutputStream(file, false);
        data.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.flush();
        stream.close();
        // The bitmap is recycled here, so callers must not use it after saveJpeg returns.
        if (!data.isRecycled()) data.recycle();
    }

    public static File resizeAndRotate(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight without allocating pixels, so the sample
        // size is known before the real decode.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(file.getPath(), options);
        // 縮小サンプリングをセットする
        float sampleSizeX = options.outWidth / 800.0F;
        float sampleSizeY = options.outHeight / 800.0F;
        float sampleSize = Math.min(sampleSizeX, sampleSizeY);
        // Example: a 4000x3000 image gives 5.0 and 3.75, and the smaller value floors to 3. The
        // decoder rounds 3 down to the power of two 2 and decodes 2000x1500. Sides under 800 give
        // 0, which decodes at full size.
        int inSampleSize = (int) Math.floor(sampleSize);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // bitmapを読み込む
        Bitmap data = BitmapFactory.decodeFile(file.getPath(), options);
        if (data == null) throw new IOException("Cannot decode image: " + file.getPath());
        Matrix matrix = new Matrix();

        // Exifの向きに合わせて bitmap を回転する
        try {
            // An unreadable EXIF block falls into the empty catch, so the image keeps its decoded
            // orientation.
            ExifInterface exifInterface = new ExifInterface(file.getPath());
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.postScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // Each post operation applies after those already set, so transpose is a -90
                    // rotation followed by a vertical flip.
                    matrix.postRotate(-90);
                    matrix.postScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.postRotate(90);
                    matrix.postScale(1, -1);
                    break;
            }
        } catch (IOException ignored) {
        }

        // サイズ調整
        final float mw = 800.0F / data.getWidth();
        final float mh = 800.0F / data.getHeight();
        // The larger ratio fits the shorter side to 800: a 2000x1500 bitmap gives 0.4 and 0.533
        // and is scaled by 0.533 to about 1067x800. If either side is already 800 or less, the
        // ratio is at least 1 and no scaling is added.
        final float ratio = Math.max(mw, mh);
        if (ratio < 1) matrix.postScale(ratio, ratio);

        // サイズ・回転調整後の reBitmap
        Bitmap reGenData = Bitmap.createBitmap(data, 0, 0, data.getWidth(), data.getHeight(), matrix, true);
        final File workDirectoryFile = new File(PartnerApplication.instance.getCacheDir(), "photo");
        final File resultFile = (workDirectoryFile.exists() || workDirectoryFile.mkdirs()) ? PhotoFileUtils.createImageFile(workDirectoryFile, "jpeg") : null;
        PhotoFileUtils.saveJpeg(reGenData, resultFile);
        // The source is freed only after the copy is written. saveJpeg has already freed
        // reGenData, so its check below is skipped.
        if (!data.isRecycled()) data.recycle();
        if (!reGenData.isRecycled()) reGenData.recycle();
        return resultFile;
    }

}
