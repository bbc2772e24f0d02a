/*
 * Draws its image clipped to a circle. onSizeChanged records the size and the centre point. onDraw
 * opens an offscreen layer, paints an opaque circle of radius borderRadius, draws the image
 * through SRC_IN so that only pixels inside the circle remain, and then composites the layer back.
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
import android.widget.ImageView;

import jp.co.weltalin.android.partnerofficial.R;

public class CircleImageView extends ImageView {
    public int viewWidth = 0;
    public int viewHeight = 0;
    public float circleCenterY = 0.0F;
    public float circleCenterX = 0.0F;

    public float borderRadius = 0;
    public final Paint paint = new Paint();
    public final int borderColor;

    public Rect srcRect = null;
    public RectF destRect = null;
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // The radius falls back to 340 and does not follow the view size; when it exceeds half the
        // shorter side, the circle covers the whole view and the image looks uncropped.
        borderRadius = ta.getDimension(0, 340);
        borderColor = ta.getColor(1, 0xffeceff1);
        ta.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // A BitmapDrawable's own Paint is used, so the xfermode set below applies when
        // super.onDraw draws the bitmap; with no drawable, the field paint is used instead.
        final Paint drawablePaint = (drawable == null) ? paint : ((BitmapDrawable) drawable).getPaint();

        // Both rects are built once, from the size known at the first draw, and kept after that.
        if (srcRect == null) {
            srcRect = new Rect(0, 0, viewWidth, viewHeight);
        }
        if (destRect == null) {
            destRect = new RectF(srcRect);
        }
        int saveCount = canvas.saveLayer(destRect, null, Canvas.ALL_SAVE_FLAG);
        // Draw circle and bitmap.
        drawablePaint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);

        // Draw the circular mask.
        drawablePaint.setColor(borderColor);
        // For SRC_IN only the circle's coverage matters: image pixels survive wherever this circle
        // was painted.
        canvas.drawCircle(circleCenterX, circleCenterY, borderRadius, drawablePaint);
        // draw bitmap
        drawablePaint.setXfermode(xfermode);
        super.onDraw(canvas);

        // remove porterduffxfermode
        drawablePaint.setXfermode(null);
        // The xfermode was cleared just above because this Paint belongs to the drawable and would
        // otherwise carry SRC_IN into later draws; restoring composites the masked layer onto the
        // canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Integer division: a width of 101 puts the centre at 50.
        circleCenterX = getWidth() / 2;
        circleCenterY = getHeight() / 2;
    }
}
