/*
 * On each touch-down it calls perform() on the primaryItem of ExchangeConditionFragment's pager
 * adapter, if one is set. It always returns false, so the view still receives the event for its
 * own touch and click handling.
 */
package app.exchange.fragments;

import android.view.MotionEvent;
import android.view.View;

import app.ui.link.LinkAction;

public final class SearchTouchListener implements View.OnTouchListener {

    public final ExchangeConditionFragment fragment;


    /**
     * コンストラクタ
     */
    public SearchTouchListener(ExchangeConditionFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // primaryItem is read again on every press, so the action follows whatever item
                // the adapter holds at that moment.
                final LinkAction con = fragment.pagerAdapter.primaryItem;
                if (con != null) {
                    con.perform();
                }
                return false;
            }
            default:
                break;
        }
        return false;
    }
}
