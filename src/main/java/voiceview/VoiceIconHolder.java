/*
 * Bundles a view, its icon ImageView, a Paint, a resource-based icon size, the current animator
 * and the config, which the end listeners read to tint the icon and to start or clear the
 * animation.
 */
package voiceview;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import jp.co.weltalin.android.voice.ui.VoiceConfig;

public class VoiceIconHolder {

    public final View view;

    public final float iconSize;

    public final ImageView iconView;

    public final Paint paint = new Paint();

    /**
     * StartAnimatorOnEndListener starts this only when it is non-null, and
     * ClearAnimatorOnEndListener resets it to null.
     */
    public ValueAnimator animator;

    /** SDK設定值 */
    public VoiceConfig config;

    public VoiceIconHolder(View view, VoiceConfig config) {
        this.view = view;
        this.config = config;
        this.iconView = view.findViewById(2131297848);
        this.iconSize = view.getContext().getResources().getDimension(2131165907);
    }
}
