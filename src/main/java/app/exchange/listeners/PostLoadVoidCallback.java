/*
 * When a request with no result body succeeds, closes the post detail screen with RESULT_OK so the
 * calling screen is told it worked.
 */
package app.exchange.listeners;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;

import com.android.volley.Response;

public final class PostLoadVoidCallback implements Response.Listener<Void> {
    @NonNull public final PostDetailActivity activity;
    public PostLoadVoidCallback(@NonNull PostDetailActivity act) {
        this.activity = act;
    }
    @Override
    public void onResponse(@Nullable Void response) {
        // Skipped when the activity is not resumed, so in that case the screen stays open.
        if (activity.isResumed) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
