package jp.co.weltalin.android.partnerofficial.view.cardstackview;

import android.content.Context;
import android.view.View;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import app.cardstack.CardStackEventListener;

/**
 * Card stack layout manager of the screens: adds access to the card on top.
 */
public class ExtendCardStackLayoutManager extends CardStackLayoutManager {

    public ExtendCardStackLayoutManager(Context context, CardStackEventListener listener) {
        super(context, listener);
    }

    /**
     * The view of the card on top, or null when no card is left or it is not laid out yet.
     */
    public View getTopView() {
        return findViewByPosition(state.topPosition);
    }
}
