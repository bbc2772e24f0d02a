package app.activity.callback;

import android.widget.Button;

import com.android.volley.Response;

import java.util.List;

import app.classification.CompletionTracker;

import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity;
import jp.co.weltalin.android.partnerofficial.entity.CoinNice;

/**
 * Receives the packs of likes sold for coins (coin_nice.txt) and adds one row per pack to
 * NiceAddActivity's list. A row carries its pack as the tag the screen's onClick reads. The token
 * is released in any case.
 */
public final class CoinNiceListener implements Response.Listener<List<CoinNice>> {

    public final NiceAddActivity activity;
    public final CompletionTracker tracker;
    public final CompletionTracker.Token token;

    public CoinNiceListener(NiceAddActivity activity, CompletionTracker tracker, CompletionTracker.Token token) {
        this.activity = activity;
        this.tracker = tracker;
        this.token = token;
    }

    @Override
    public final void onResponse(List<CoinNice> packs) {
        if (activity.isResumed && packs != null) {
            for (CoinNice pack : packs) {
                Button row = new Button(activity);
                row.setText(pack.getCoin() + " \u2192 " + pack.getNice());
                row.setTag(2131296431, pack);
                row.setOnClickListener(activity);
                activity.listContainer.addView(row);
            }
        }
        tracker.release(token);
    }
}
