package jp.co.weltalin.android.partnerofficial.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn through a matrix that a pinch (through the set ScaleGestureDetector) scales and a
 * one-finger drag moves. Subclasses decide the limits of both.
 */
public abstract class TouchableImageView extends AppCompatImageView {

    public final Matrix matrix = new Matrix();
    /** The bitmap's own bounds. */
    public final RectF bitmapRect = new RectF();
    /** The view's bounds. */
    public final RectF viewRect = new RectF();
    /** The frame the bitmap must keep covering. */
    public RectF frameRect = new RectF();
    /** The area that is cropped out, in view coordinates. */
    public RectF cropScopeRect;
    public float focusX;
    public float focusY;
    public float minScale = 1.0f;

    private ScaleGestureDetector scaleGestureDetector;
    private float lastX;
    private float lastY;
    private int dragPointerId = -1;

    public TouchableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public abstract float scaleFactor(ScaleGestureDetector gestureDetector);

    public abstract PointF clampFocus(float scaleFactor);

    public abstract PointF clampTranslation(float dx, float dy);

    public abstract RectF centerSquare(RectF scopeRectF);

    public abstract boolean isScaleAllowed(float scaleFactor);

    public abstract void initScale(Bitmap bitmap);

    public void setScaleGestureDetector(ScaleGestureDetector detector) {
        this.scaleGestureDetector = detector;
    }

    /** Shows the bitmap, lays out the crop frame in the current view size and sets the first scale. */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        viewRect.set(0, 0, getWidth(), getHeight());
        cropScopeRect = centerSquare(viewRect);
        frameRect = new RectF(cropScopeRect);
        matrix.reset();
        initScale(bitmap);
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || cropScopeRect == null) {
            return super.onTouchEvent(event);
        }
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragPointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() > 1 || (scaleGestureDetector != null && scaleGestureDetector.isInProgress())) {
                    break;
                }
                int index = event.findPointerIndex(dragPointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // The drag is passed as the distance from the new point back to the last one.
                PointF move = clampTranslation(lastX - x, lastY - y);
                if (move.x != 0 || move.y != 0) {
                    matrix.postTranslate(-move.x, -move.y);
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The drag goes on with a finger that is still down.
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == dragPointerId) {
                    int newIndex = upIndex == 0 ? 1 : 0;
                    dragPointerId = event.getPointerId(newIndex);
                }
                int dragIndex = event.findPointerIndex(dragPointerId);
                if (dragIndex >= 0) {
                    lastX = event.getX(dragIndex);
                    lastY = event.getY(dragIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }
}
