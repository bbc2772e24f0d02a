/*
 * A ViewPager that never intercepts or handles touches, so swipes never change its page and only
 * calls from code can.
 */
package jp.co.weltalin.android.partnerofficial.view.globalnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * このViewPagerはスワイプさせたくないので、スワイプイベントをブロックしています。
 */
public class GlobalNavViewPager extends ViewPager {
    public GlobalNavViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewPagerのタッチ処理をキャンセルするためにfalseを返すようにしています。
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the child views of the current page.
        return false;
    }

    /**
     * ViewPagerのタッチ処理をキャンセルするためにfalseを返すようにしています。
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
