/*
 * Blends two packed ARGB colors, passed as boxed Integers, for property animations. Color channels
 * are decoded from sRGB with a 2.2 power, while alpha is used as a plain 0..1 fraction. Each pair
 * of channels is combined with fraction through ConstantTables.scaleValue, then re-encoded and
 * repacked. The evaluator holds no state, so the static INSTANCE can be reused.
 */
package animation;

import android.animation.TypeEvaluator;

import app.photo.ConstantTables;

public final class ArgbEvaluator2 implements TypeEvaluator {
    public static final ArgbEvaluator2 INSTANCE = new ArgbEvaluator2();

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = ((Integer) startValue).intValue();
        // Alpha is the top byte, 0..255, scaled to 0..1 with no gamma step.
        float startA = ((startInt >> 24) & 255) / 255.0f;
        // Each channel byte goes to 0..1 and is raised to 2.2. For example, 128 gives 0.502 and
        // then about 0.22; the 1/2.2 power at the end turns 0.22 back into 128.
        float startR = (float) Math.pow(((float) ((startInt >> 16) & 255)) / 255.0f, 2.2);
        float startG = (float) Math.pow(((float) ((startInt >> 8) & 255)) / 255.0f, 2.2);
        float startB = (float) Math.pow(((float) ((startInt >> 0) & 255)) / 255.0f, 2.2);
        int endInt = ((Integer) endValue).intValue();
        float endA = ((endInt >> 24) & 255) / 255.0f;
        float endR = (float) Math.pow(((float) ((endInt >> 16) & 255)) / 255.0f, 2.2);
        float endG = (float) Math.pow(((float) ((endInt >> 8) & 255)) / 255.0f, 2.2);
        float endB = (float) Math.pow(((float) ((endInt >> 0) & 255)) / 255.0f, 2.2);
        float a = ConstantTables.scaleValue(endA, startA, fraction, startA);
        float r = ConstantTables.scaleValue(endR, startR, fraction, startR);
        float g = ConstantTables.scaleValue(endG, startG, fraction, startG);
        float b = ConstantTables.scaleValue(endB, startB, fraction, startB);
        // Interpolated in linear space, converted back to sRGB with the inverse gamma
        return Integer.valueOf(Math.round(255.0f * ((float) Math.pow((double) b, 1.0 / 2.2))) | (Math.round(a * 255.0f) << 24) | (Math.round(255.0f * ((float) Math.pow((double) r, 1.0 / 2.2))) << 16) | (Math.round(255.0f * ((float) Math.pow((double) g, 1.0 / 2.2))) << 8));
    }
}
