/*
 * Makes a balloon ImageView in a CoordinatorLayout follow a FloatingActionButton vertically. It
 * copies the button's translationY whenever the coordinator reports that the button changed.
 */
package jp.co.weltalin.android.partnerofficial.view.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * {@link FloatingActionButton} のY方向の移動に吹き出し画像を追従させる{@link CoordinatorLayout.Behavior}
 */
public class PostBalloonBehavior extends CoordinatorLayout.Behavior<ImageView> {

    public PostBalloonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        // Only a FloatingActionButton dependency causes onDependentViewChanged to be called for
        // this child.
        return dependency instanceof FloatingActionButton;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        // Only the translation is copied, so the balloon moves by the button's offset from its own
        // laid-out place. Returning true tells the coordinator that the child changed.
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }

}
