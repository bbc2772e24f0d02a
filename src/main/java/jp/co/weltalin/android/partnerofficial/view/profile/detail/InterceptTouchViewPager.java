/*
 * Lets a ViewPager decide as usual whether to take over a touch gesture, but turns an
 * IllegalArgumentException from that decision into a refusal.
 */
package jp.co.weltalin.android.partnerofficial.view.profile.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * {@link ViewPager} を扱うViewにおいてタッチイベントが消費されるときに、
 * 何らかの原因で{@link IllegalArgumentException}がスローされるケースを回避する。<br>
 * この例外がスローされた場合はタッチイベントをインターセプトしない。
 */
public class InterceptTouchViewPager extends ViewPager {

    public InterceptTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        try {
            return super.onInterceptTouchEvent(e);
        } catch (IllegalArgumentException ex) {
            // 例外は無視して false を返す
        }
        // Reached only through the catch. Returning false leaves the gesture with the child views
        // instead of the pager.
        return false;
    }

}
