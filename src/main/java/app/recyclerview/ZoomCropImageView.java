/*
 * Lets the user pinch and drag a bitmap inside a square crop area, then cuts out the covered
 * pixels. It works on inherited fields: the matrix, the frame and crop rectangles, the focus point
 * and the minimum scale. initScale fits the bitmap to the crop area, and the overrides limit
 * drags, zoom range and zoom focus. ScaleListener, installed by setBitmap, applies pinches and
 * snaps edges back after each one.
 */
package app.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import jp.co.weltalin.android.partnerofficial.view.TouchableImageView;

public final class ZoomCropImageView extends TouchableImageView {


    public ZoomCropImageView(Context context) {
        super(context);
    }

    private Bitmap getBitmap() {
        // Matches the view's size and draws through the current matrix so the pixels line up with
        // the screen; RGB_565 has no alpha channel. The view needs a non-zero size and a drawable.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.setMatrix(matrix);
        getDrawable().draw(canvas);
        return bitmap;
    }

    @Override
    public float scaleFactor(ScaleGestureDetector gestureDetector) {
        return gestureDetector.getScaleFactor();
    }

    @Override
    public PointF clampFocus(float scaleFactor) {
        float selectorBoxScaleFactorX, selectorBoxScaleFactorY;
        RectF bitmapRectF = new RectF();
        matrix.mapRect(bitmapRectF, bitmapRect);
        // 1. scale がズーム側か縮小側かによって焦点を変える
        if (scaleFactor > 1) {
            // スクリーン全体に対してどこを中心にピンチしたか
            selectorBoxScaleFactorX = focusX;
            selectorBoxScaleFactorY = focusY;
        } else {
            // 縮小時はBitmapの端がframeRectの内側にある側の端に焦点を合わせ、どちらでもなければ中心に合わせる
            if (frameRect.left <= bitmapRectF.left) {
                // Example: with the frame's left at 0 and the mapped bitmap's left at 50, the
                // focus x is 0; when the bitmap extends past both sides, the frame centre is used.
                selectorBoxScaleFactorX = frameRect.left;
            } else if (frameRect.right >= bitmapRectF.right) {
                selectorBoxScaleFactorX = frameRect.right;
            } else {
                selectorBoxScaleFactorX = frameRect.centerX();
            }
            if (frameRect.top <= bitmapRectF.top) {
                selectorBoxScaleFactorY = frameRect.top;
            } else if (frameRect.bottom >= bitmapRectF.bottom) {
                selectorBoxScaleFactorY = frameRect.bottom;
            } else {
                selectorBoxScaleFactorY = frameRect.centerY();
            }
        }
        return new PointF(selectorBoxScaleFactorX, selectorBoxScaleFactorY);
    }

    @Override
    public PointF clampTranslation(float dx, float dy) {
        // 1. ドラッグ比較用
        Matrix newMatrix = new Matrix(matrix);
        // The drag is applied negated, so a negative dx moves the image right. Each axis is then
        // checked against cropScopeRect and set to 0 as a whole rather than shortened.
        newMatrix.postTranslate(-dx, -dy);
        RectF newBitmapRectF = new RectF();
        newMatrix.mapRect(newBitmapRectF, bitmapRect);
        // 2. dxが負で、移動後の左端がcropScopeRectの左端より右側になるならX方向の移動は0
        if ((dx < 0) && (cropScopeRect.left < newBitmapRectF.left)) {
            // Example: crop left 100, image left 90 and dx -20 give a new left of 110, inside the
            // crop area, so the x movement is dropped.
            dx = 0;
        }
        // 3. dxが正で、移動後の右端がcropScopeRectの右端より左側になるならX方向の移動は0
        if ((dx > 0) && (cropScopeRect.right > newBitmapRectF.right)) {
            dx = 0;
        }
        // 4. dyが負で、移動後の上端がcropScopeRectの上端より下側になるならY方向の移動は0
        if ((dy < 0) && (cropScopeRect.top < newBitmapRectF.top)) {
            dy = 0;
        }
        // 5. dyが正で、移動後の下端がcropScopeRectの下端より上側になるならY方向の移動は0
        if ((dy > 0) && (cropScopeRect.bottom > newBitmapRectF.bottom)) {
            dy = 0;
        }
        return new PointF(dx, dy);
    }

    @Override
    public RectF centerSquare(RectF scopeRectF) {
        float totalWidth = scopeRectF.width();
        float totalHeight = scopeRectF.height();
        // Centered square as large as the shorter side of the scope. For 1080x1920 the offset is
        // 420, giving (0, 420, 1080, 1500); for 1080x800 it is (140, 0, 940, 800), so the square
        // stays inside a crop area that sits between the toolbar and the buttons.
        float side = Math.min(totalWidth, totalHeight);
        float widthDiff = (totalWidth - side) / 2.0f;
        float heightDiff = (totalHeight - side) / 2.0f;
        return new RectF(widthDiff, heightDiff, widthDiff + side, heightDiff + side);
    }

    @Override
    public boolean isScaleAllowed(float scaleFactor) {
        // 1. ズーム可能がで大きさをチェック
        Matrix newMatrix = new Matrix(matrix);
        newMatrix.postScale(scaleFactor, scaleFactor);
        float[] nextValues = new float[9];
        newMatrix.getValues(nextValues);
        // Only the x scale is read; every scaling in this class uses equal x and y factors. A step
        // that would pass a limit is rejected whole, not clamped: a scale of 3.8 times 1.1 is
        // 4.18, above 4, so it is refused.
        float nextX = nextValues[Matrix.MSCALE_X];
        // 最大倍率
        float maxScaleFactor = 4.0f;
        // 2. 最大倍率を超えていなく、最小倍率を下回っていないことをチェック
        return nextX <= maxScaleFactor && nextX >= minScale;
    }

    /**
     * Sets minScale so the bitmap's shorter side spans the crop width. For example, 2000x1500 with
     * a 900-wide crop gives 0.6 and 1200x900. preScale applies before anything already in the
     * matrix, and postTranslate then moves the image to the crop's top-left. cropScopeRect must
     * already be set.
     */
    @Override
    public void initScale(Bitmap bitmap) {
        // 1. 画像の短いほうの長さを取得
        int bitmapPixel = bitmap.getWidth() >= bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        // 2. 正方形に合わせた拡大率
        minScale = cropScopeRect.width() / bitmapPixel;
        // 3. 拡大率をセット
        matrix.preScale(minScale, minScale);
        // 4. 切抜範囲の位置へ移動する
        matrix.postTranslate(cropScopeRect.left, cropScopeRect.top);
    }

    public RectF getCropScopeRectF() {
        // Returns the field itself, so changing the result changes the crop area.
        return cropScopeRect;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        setScaleGestureDetector(new ScaleGestureDetector(getContext(), new ScaleListener()));
    }

    public Bitmap cropBitmap() {
        if (cropScopeRect == null) {
            return null;
        }
        // The float rectangle is truncated to whole pixels, so a left of 140.7 becomes 140. The
        // rectangle must lie within the view, or createBitmap throws.
        int cropWidth = (int) cropScopeRect.width();
        int cropHeight = (int) cropScopeRect.height();
        return Bitmap.createBitmap(getBitmap(), (int) cropScopeRect.left, (int) cropScopeRect.top, cropWidth, cropHeight);
    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Stores the pinch centre that clampFocus uses when zooming in.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 1. 拡大率取得
            float scaleFactor = detector.getScaleFactor();
            // 2. 拡大率が最大拡大率以内で 縮小率是最小縮小率以内であれば処理を継続をチェック
            if (!isScaleAllowed(scaleFactor)) {
                // Returning false leaves the event unhandled, so the detector keeps accumulating
                // the factor until a step is accepted.
                return false;
            }
            // 3. Scaleの中心を率取得によって決める
            PointF focus = clampFocus(scaleFactor);
            // 4. Scale実行
            matrix.postScale(scaleFactor, scaleFactor, focus.x, focus.y);
            // 5. 反映
            setImageMatrix(matrix);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            float[] animDest = new float[9];
            // ピンチ後の新しいスケール後の新しいMatrixを取得
            matrix.getValues(animDest);
            float currentScaleX = animDest[Matrix.MSCALE_X];
            float currentTranslateX = animDest[Matrix.MTRANS_X];
            float currentTranslateY = animDest[Matrix.MTRANS_Y];
            // 1. 左右の隙間を補正
            float nextTranslateX = 0;
            // 左端から開いていないかチェック
            if (currentTranslateX > frameRect.left) {
                // Closes a gap against frameRect: a left edge at 30 with the frame's left at 0
                // shifts the image by -30. The right edge is checked only when the left edge
                // leaves no gap.
                nextTranslateX = frameRect.left - currentTranslateX;
            } // 右端までに埋まっていないかチェック
            else if ((currentTranslateX + bitmapRect.right * currentScaleX) < frameRect.right) {
                nextTranslateX = frameRect.right - (currentTranslateX + bitmapRect.right * currentScaleX);
            }
            float nextTranslateY = 0;
            // 上端から離れていないかチェック
            if (currentTranslateY > frameRect.top) {
                nextTranslateY = frameRect.top - currentTranslateY;
            } // 下端までに埋まっていないかチェック
            else if ((currentTranslateY + bitmapRect.bottom * currentScaleX) < frameRect.bottom) {
                // The bottom edge is computed with the x scale, which equals the y scale under the
                // uniform scaling used here.
                nextTranslateY = frameRect.bottom - (currentTranslateY + bitmapRect.bottom * currentScaleX);
            }
            // 補正が必要な場合のみ反映
            if ((nextTranslateX != 0) || (nextTranslateY != 0)) {
                matrix.postTranslate(nextTranslateX, nextTranslateY);
                setImageMatrix(matrix);
            }
        }
    }
}
