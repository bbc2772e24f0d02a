package jp.co.weltalin.android.partnerofficial.view.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import app.cardstack.CardStackView;

/**
 * The card stack the screens' layouts name. It stacks, drags and swipes as CardStackView does.
 */
public class ExtendCardStackView extends CardStackView {

    public ExtendCardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
