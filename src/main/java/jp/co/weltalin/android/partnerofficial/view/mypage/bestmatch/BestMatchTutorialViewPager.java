/*
 * Acts as a ViewPager that ignores touch input. Returning false from onInterceptTouchEvent leaves
 * touches to the child pages, and returning false from onTouchEvent means swipes never change the
 * page, so paging is left to code.
 */
package jp.co.weltalin.android.partnerofficial.view.mypage.bestmatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ベストマッチ説明ページ
 */
public class BestMatchTutorialViewPager extends ViewPager {
    public BestMatchTutorialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
