package jp.co.weltalin.android.partnerofficial.common;

import android.content.Context;

import app.cardstack.CardStackEventListener;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;

/**
 * Card stack layout manager that lets a wrap_content stack take the size of its cards.
 */
public class AutoMeasureCardStackLayoutManager extends ExtendCardStackLayoutManager {

    public AutoMeasureCardStackLayoutManager(Context context, CardStackEventListener listener) {
        super(context, listener);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
