/*
 * Draws a grid of evenly spaced, half-transparent white lines across the view. onDraw reads the
 * measured size each time and draws columns - 1 vertical and rows - 1 horizontal lines, leaving
 * the outer edges undrawn.
 */
package jp.co.weltalin.android.partnerofficial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PhotoGridLineView extends View {
    public int viewWidth;
    public int viewHeight;

    public int columns = 6;
    public int rows = 6;

    /**
     * The {@code Paint} class holds the style and color information about how to draw
     * geometries, text and bitmaps.
     */
    public Paint paint;

    public PhotoGridLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        // Alpha 128 after setColor makes the white about half transparent; calling setColor again
        // afterwards would replace that alpha.
        paint.setAlpha(128);
        paint.setStrokeWidth(3);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();

        for(int i = 1; i < columns; ++i) {
            // Multiplying before dividing keeps integer positions even: a width of 100 with 6
            // columns puts lines at 16, 33, 50, 66 and 83.
            canvas.drawLine(this.viewWidth * i / this.columns, 0, this.viewWidth * i / this.columns, this.viewHeight, paint);
        }

        for(int i = 1; i < rows; ++i) {
            canvas.drawLine(0, this.viewHeight * i / this.rows, this.viewWidth, this.viewHeight * i / this.rows, paint);
        }
    }
}
