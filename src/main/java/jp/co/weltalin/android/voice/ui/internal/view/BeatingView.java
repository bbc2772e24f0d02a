/*
 * Draws a circular microphone button: a filled background circle with the child icons on top, two
 * faint rings that grow outward while the button beats, and other renderings that dispatchDraw
 * picks while a center pulse animation or an animator set is present. These are an expanding pulse
 * circle, a hole cut through an offscreen copy of the button, a clockwise progress arc, and a
 * left-to-right clip reveal of the children. This class only reads fillAnimator, arcAnimator,
 * clipAnimator and animatorSet. dispatchDraw turns their current animated values into drawing on
 * each frame. stopAnimation cancels the rings and the pulse and redraws the resting state. Touches
 * outside the circle are not handled.
 */
package jp.co.weltalin.android.voice.ui.internal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import jp.co.weltalin.android.voice.ui.R;
import jp.co.weltalin.android.voice.ui.VoiceConfig;

import voiceview.BeatInterpolator;
import voiceview.BeatingInvalidateListener;
import voiceview.VoiceIconHolder;

public class BeatingView extends FrameLayout {
    /**
     * Shared by every draw method, and each one sets its own style, stroke width and color first,
     * because the previous call leaves its settings on it.
     */
    public final Paint paint;
    /**
     * The CLEAR transfer mode erases pixels to transparent wherever this paint draws, which is how
     * drawHole cuts its hole in the buffer.
     */
    public final Paint clearPaint;

    /** 背景の円と同じの半径。 */
    public final float radius;
    /** ringの線の幅。 */
    public final float strokeWidth;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    /**
     * Kept so onTouchEvent can compare squared distances and skip a square root.
     */
    public final float radiusSquared;

    /**
     * Offscreen ARGB bitmap used by drawHole. It is created at the canvas size on first use and
     * recycled by dispatchDraw once fillAnimator stops running.
     */
    public Bitmap buffer;
    public Canvas bufferCanvas;
    public final RectF arcBounds = new RectF();
    public final VoiceIconHolder centerPulse;
    public ValueAnimator fillAnimator;
    public ValueAnimator arcAnimator;
    public ValueAnimator clipAnimator;
    public VoiceConfig config;

    /**
     * Index 0 is the inner ring and index 1 the outer ring. Each animates how far its ring grows,
     * in pixels.
     */
    public final ValueAnimator[] ringAnimators = new ValueAnimator[2];
    /**
     * Growth multiplier for each ring, used once by the next animateRing call and then reset to 0.
     */
    public final float[] ringScales = new float[2];
    /**
     * Read by each ring's end listener to decide whether that ring restarts. It must be false
     * before the rings are cancelled to stop the loop.
     */
    public boolean beating;
    public AnimatorSet animatorSet;
    public int ringColor;

    public BeatingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        config = new VoiceConfig(context);
        int backgroundColor = config.backgroundColor;
        // The background color at alpha 26 of 255, about 10% opacity. For example, 0xFF2196F3
        // becomes 0x1A2196F3.
        ringColor = Color.argb(26, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));

        LayoutInflater.from(context).inflate(R.layout.beating_view, this);
        primaryIcon = findViewById(R.id.voiceui_button_mic);
        secondaryIcon = findViewById(R.id.voiceui_button_mic_white);

        Resources res = context.getResources();
        radius = res.getDimension(R.dimen.voiceui_mic_radius);
        radiusSquared = radius * radius;
        strokeWidth = res.getDimension(R.dimen.voiceui_mic_width);

        centerPulse = new VoiceIconHolder(this, config);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(config.backgroundColor);

        clearPaint = new Paint();
        clearPaint.setColor(Color.BLACK);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
    }

    /**
     * Static, so every instance shares one interpolator.
     */
    public static final BeatInterpolator interpolator = new BeatInterpolator();

    public final void drawHole(Canvas canvas, float ratio) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        final float cx = width / 2f;
        final float cy = height / 2f;
        final float r = radius;

        // 作成
        if (buffer == null || bufferCanvas == null) {
            // The buffer is sized once from the first canvas and reused for later frames, so it
            // assumes the canvas size does not change while it exists.
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }

        // 1. bufへ背景を書き込む
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);

        final Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.backgroundColor);
        bufferCanvas.drawCircle(cx, cy, r, paint);

        // The children are drawn into the buffer before the hole is cut, so the hole erases the
        // icons as well. With r = 60 and ratio 0.5, a 30 px hole leaves a 30 px band.
        super.dispatchDraw(bufferCanvas);

        // 2. bufから抜く（ratio分）
        bufferCanvas.drawCircle(cx, cy, ratio * r, clearPaint);

        // 3. canvasへbufを書き込む
        canvas.drawBitmap(buffer, 0, 0, paint);
    }

    public final void drawProgressArc(Canvas canvas, float ratio) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        final float cx = width / 2F;
        final float cy = height / 2F;

        final Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(config.backgroundColor);
        RectF bounds = arcBounds;
        bounds.left = cx - radius;
        bounds.top = cy - radius;
        bounds.right = cx + radius;
        bounds.bottom = cy + radius;

        // The arc starts at -90°, which is 12 o'clock, and sweeps clockwise. With ratio 0.25 it
        // ends at 3 o'clock. The stroke is centered on the circle edge, and no children are drawn.
        canvas.drawArc(bounds, -90, 360 * ratio, false, paint);
    }

    public final void drawClipReveal(Canvas canvas, float ratio) {
        final float width = canvas.getWidth();
        final float height = canvas.getHeight();

        final float cx = width / 2f;
        final float cy = height / 2f;
        final float r = radius;

        // 1. ringColorで円を描く
        final Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(config.ringColor);
        canvas.drawCircle(cx, cy, r, paint);

        // 2. 左からratio分だけクリップして子Viewを描く
        canvas.save();
        // The clip edge runs across the circle's diameter. With cx = 100, r = 60 and ratio 0.5,
        // end = 40 + 60 = 100, which is the center. Ratio 0 clips at the left edge and ratio 1 at
        // the right edge.
        final float end = cx - r + 2 * r * ratio;
        canvas.clipRect(0, 0, end, height);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final void animateRing(final int index) {
        final ValueAnimator[] ringAnimators = this.ringAnimators;
        final ValueAnimator oldRing = ringAnimators[index];
        // Listeners are removed before cancel so the cancelled ring's end callback cannot call
        // animateRing again and start a second ring.
        if (oldRing != null && oldRing.isRunning()) {
            oldRing.removeAllListeners();
            ringAnimators[index].cancel();
        }

        // A detached view is not animated. The cancelled animator stays in the array.
        if (getWindowToken() == null) {
            return;
        }

        final float width = getWidth();
        // With width 200 and radius 60, maxScale = (100 - 60) / 2 = 20. Two rings at full scale
        // stack to r + 40, which reaches the view's edge.
        final float maxScale = ((width / 2f) - radius) / 2f;   // ringが伸びる最大幅

        final float[] ringScales = this.ringScales;
        final float scale = ringScales[index];

        // ringScales[index] is cleared after this call, so a restart from the end listener grows
        // by 0 unless the scale is set again.
        final ValueAnimator ring = ValueAnimator.ofFloat(0f, maxScale * scale);
        ring.setInterpolator(interpolator);
        ring.addUpdateListener(new BeatingInvalidateListener(this));
        // The inner ring beats faster than the outer ring.
        ring.setDuration(index == 0 ? 260 : 500);
        ring.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (beating) {
                    animateRing(index);
                }
            }
        });
        ring.start();

        ringAnimators[index] = ring;
        ringScales[index] = 0f;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // centerPulseのアニメーション中は拡大する円を描く
        final VoiceIconHolder centerPulse = this.centerPulse;
        // A pulse takes priority over every other rendering. The background circle and rings are
        // skipped, and only the pulse circle (iconSize times the animated ratio) and the children
        // are drawn.
        if (centerPulse.animator != null) {
            final ValueAnimator a = centerPulse.animator;
            if (a != null && a.isRunning()) {
                float ratio = (float) a.getAnimatedValue();
                float scale =  centerPulse.iconSize * ratio;
                float cx = (float) canvas.getWidth() / 2f;
                float cy = (float) canvas.getHeight() / 2f;
                canvas.drawCircle(cx, cy, scale, centerPulse.paint);
            }
            super.dispatchDraw(canvas);
            return;
        }

        // The phases are checked in order: fill, then arc, then clip. The first running one draws
        // the frame and returns.
        if (animatorSet != null) {
            VoiceConfig config = this.config;
            ValueAnimator a = fillAnimator;
            if (a != null && a.isRunning()) {
                float ratio = (float) a.getAnimatedValue();
                drawHole(canvas, ratio);
                return;

            } else {
                // The offscreen buffer is only needed for the fill phase, so its bitmap memory is
                // released as soon as that phase is not running.
                if (buffer != null) {
                    bufferCanvas = null;
                    buffer.recycle();
                    buffer = null;
                }
                a = arcAnimator;
                if (a != null && a.isRunning()) {
                    float ratio = (float) a.getAnimatedValue();
                    drawProgressArc(canvas, ratio);
                    return;

                } else {
                    // After the fill phase, the primary icon is replaced by the secondary icon.
                    // This happens once, because the visibility check fails after the swap.
                    if (primaryIcon.getVisibility() == VISIBLE) {
                        primaryIcon.setVisibility(GONE);
                        secondaryIcon.setVisibility(VISIBLE);
                    }
                    a = clipAnimator;
                    if (a != null && a.isRunning()) {
                        final float ratio = (float) a.getAnimatedValue();
                        drawClipReveal(canvas, ratio);
                        return;

                    } else if (config.vibrationDuration > 0) {
                        // With no phase running, the final frame of the last configured phase is
                        // held, chosen by which duration in config is positive.
                        drawClipReveal(canvas, 1f);
                        return;

                    } else if (config.animationDuration > 0) {
                        drawProgressArc(canvas, 1f);
                        return;

                    } else if (config.animationDelay > 0) {
                        drawHole(canvas, 1f);
                        return;
                    }
                    // どれにも当てはまらなければ通常の描画へ進む
                }
            }
        }

        // 背景の円を描く
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        final float cx = (float) width / 2f;
        final float cy = (float) height / 2f;
        final float r = radius;

        final Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.backgroundColor);
        canvas.drawCircle(cx, cy, r, paint);

        // 背景の外側でgrowするring
        paint.setColor(ringColor);
        // The rings stack. For example, with r = 60 and grow values of 10 and 15, the radii are 70
        // and 85. A null animator counts as 0 growth.
        final ValueAnimator oldRing = ringAnimators[0];
        final float growSize1 = oldRing != null ? (float) oldRing.getAnimatedValue() : 0f;
        final float ringSize0 = r + growSize1;

        final ValueAnimator newRing = ringAnimators[1];
        final float growSize2 = newRing != null ? (float) newRing.getAnimatedValue() : 0f;
        final float ringSize1 = ringSize0 + growSize2;

        canvas.drawCircle(cx, cy, ringSize0, paint);
        canvas.drawCircle(cx, cy, ringSize1, paint);

        super.dispatchDraw(canvas);
    }

    public final void stopAnimation() {
        // beating is cleared first because cancel fires each ring's end listener, which would
        // otherwise restart the ring. Calling this method again does nothing harmful, since the
        // fields are null-checked and nulled.
        beating = false;
        // 重ねて呼ばれても平気なように
        final ValueAnimator[] as = ringAnimators;
        if (as[0] != null) {
            as[0].cancel();
            as[0] = null;
        }
        if (as[1] != null) {
            as[1].cancel();
            as[1] = null;
        }
        final VoiceIconHolder ih = this.centerPulse;
        if (ih.animator != null) {
            ImageView iconView = ih.iconView;
            iconView.animate().cancel();
            iconView.setAlpha(1.0f);

            // The pulse is undone by restoring the icon's full alpha and its hint tint, and the
            // animator is dropped so dispatchDraw leaves its pulse branch.
            DrawableCompat.setTint(iconView.getDrawable(), ih.config.hintColor);
            ih.animator.cancel();
            ih.animator = null;
        }
        // Redraws the resting state with no rings, because both ring animators are now null.
        invalidate();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        // 円の外をタッチされたら無視する
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float rx = cx - event.getX();
        float ry = cy - event.getY();
        // A point exactly on the edge counts as inside. For example, with r = 60, a touch 60 px
        // right of center gives 3600, which is not greater than 3600. Returning false leaves the
        // event unconsumed.
        if (rx * rx + ry * ry > radiusSquared) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void setConfig(VoiceConfig config) {
        this.config = config;

        int backgroundColor = config.backgroundColor;
        // Recomputes the ring color the same way the constructor does, so the rings follow the new
        // background color.
        this.ringColor = Color.argb(26, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
        Drawable mic = primaryIcon.getDrawable();
        DrawableCompat.setTint(mic, config.hintColor);
        Drawable mic2 = secondaryIcon.getDrawable();
        DrawableCompat.setTint(mic2, config.ringColor);

        // The pulse holder shares the new config, which stopAnimation reads for the hint tint.
        this.centerPulse.config = config;
    }
}
