/*
 * Draws its image inside a rectangle whose corners can be rounded. onSizeChanged builds
 * contentRect, and until then onDraw draws normally. After that, onDraw paints a mask into an
 * offscreen layer: a round rect, plus a plain rect that squares off the corners that should stay
 * sharp. The image is then drawn through SRC_IN, so only the masked shape shows.
 */
package jp.co.weltalin.android.partnerofficial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import jp.co.weltalin.android.partnerofficial.R;

public class RoundRectImageView extends AppCompatImageView {

    public static final int NO_CORNER = 0; // normal rectangle
    public static final int TOP_LEFT_CORNER = 1;
    public static final int BOTTOM_LEFT_CORNER = 2;
    public static final int TOP_RIGHT_CORNER = 3;
    public static final int BOTTOM_RIGHT_CORNER = 4;

    /**
     * Matches the constants above; any other nonzero value draws a fully rounded rect with no
     * squaring.
     */
    public int cornerStyle = NO_CORNER;
    public final int cornerRadius;
    public final Paint paint = new Paint();
    public RectF contentRect = null;
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);
        cornerStyle = ta.getInt(1, NO_CORNER);
        int defaultCornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.round_rect_default_radius);
        // Falls back to the round_rect_default_radius dimension when the attribute is absent.
        cornerRadius = ta.getDimensionPixelSize(0, defaultCornerRadius);
        ta.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Before the first size change there are no bounds for the layer, so the image is drawn
        // unmasked.
        if (contentRect == null) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        // The xfermode is set on the drawable's own Paint, so super.onDraw draws the bitmap
        // through SRC_IN.
        final Paint drawablePaint = (drawable == null) ? paint : ((BitmapDrawable) drawable).getPaint();
        int saveCount = canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        // Draw the mask and bitmap.
        drawablePaint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);

        // Draw the mask shape.
        drawablePaint.setColor(0xffeceff1);
        // NO_CORNER leaves the xfermode unset, so the image is drawn normally over a filled
        // rectangle in the mask color, which shows through any transparent pixels.
        if (cornerStyle == NO_CORNER) {
            canvas.drawRect(contentRect, drawablePaint);
        } else {
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, drawablePaint);
            // Square off the side without rounded corners on a copy, so the view bounds stay intact.
            RectF squareRect = new RectF(contentRect);
            switch (cornerStyle) {
                case TOP_LEFT_CORNER: {
                    // Filling from top + radius downward squares the bottom corners and leaves the
                    // top two rounded; in a 200×100 view with radius 16, it fills y 16 to 100.
                    squareRect.set(squareRect.left, squareRect.top + cornerRadius, squareRect.right, squareRect.bottom);
                    canvas.drawRect(squareRect, drawablePaint);
                    break;
                }
                case BOTTOM_LEFT_CORNER: {
                    // Filling down to bottom - radius squares the top corners and leaves the
                    // bottom two rounded.
                    squareRect.set(squareRect.left, squareRect.top, squareRect.right, squareRect.bottom - cornerRadius);
                    canvas.drawRect(squareRect, drawablePaint);
                    break;
                }
                case TOP_RIGHT_CORNER: {
                    // Filling from left + radius squares the right corners and leaves the left two
                    // rounded.
                    squareRect.set(squareRect.left + cornerRadius, squareRect.top, squareRect.right, squareRect.bottom);
                    canvas.drawRect(squareRect, drawablePaint);
                    break;
                }
                case BOTTOM_RIGHT_CORNER: {
                    // Filling up to right - radius squares the left corners and leaves the right
                    // two rounded.
                    squareRect.set(squareRect.left, squareRect.top, squareRect.right - cornerRadius, squareRect.bottom);
                    canvas.drawRect(squareRect, drawablePaint);
                    break;
                }
                default: {
                    break;
                }
            }
            drawablePaint.setXfermode(xfermode);
        }
        // draw bitmap
        super.onDraw(canvas);
        // Clears SRC_IN from the drawable's Paint before the layer is composited, so later draws
        // with it are unaffected.
        drawablePaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect viewRect = new Rect(0, 0, w, h);
        // Covers the whole view from (0, 0) and is rebuilt on every size change, so the mask
        // follows the new bounds.
        contentRect = new RectF(viewRect);
    }
}
