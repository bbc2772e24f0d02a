/*
 * Handles a nicable check for NiceToMeFragment and either sends a nice or shows why it can't. The
 * normal and comment reasons are mapped to a case: "block" gives 5, a normal reason of "judge",
 * "matched" or "niced" or a comment reason of "already" gives 6, and anything else gives 1. Case 1
 * sends the nice for the card on top using the status from the response; cases 5 and 6 hide the
 * loading layout and show an error dialog with their own message. Responses that arrive while the
 * fragment is not resumed are dropped.
 */
package app.bestmatch;

import android.view.View;

import java.util.Arrays;

import com.android.volley.Response;
import app.api.request.FavoriteRequest;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.NicableData;
import jp.co.weltalin.android.partnerofficial.entity.Pid;

final public class NiceResultCallback implements Response.Listener {
    public final NiceToMeFragment detailFragment;

    public NiceResultCallback(NiceToMeFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onResponse(final Object param) {
        final Nicable nicable = (Nicable) param;

        if (!detailFragment.isResumed()) {
            return;
        }

        final NicableData normal = nicable.getNormal();
        final NicableData comment = nicable.getComment();
        final String validators[] = {
                "judge",
                "matched",
                "niced",
        };
        final int matchCard;

        // "block" is checked first, so it wins: a normal reason of "block" with a comment reason
        // of "already" still gives 5.
        if ("block".equals(normal.getReason())) {
            matchCard = /* ブロック相手 */ 5;
        } else if (
                Arrays.asList(validators).contains(normal.getReason()) ||
                "already".equals(comment.getReason())
        ) {
            matchCard = /* いいね済みの相手 */ 6;
        } else {
            matchCard = 1;
        }

        int messageResId;

        // 相手の状態に応じてエラーメッセージを表示するか、いいねを送る
        switch (matchCard) {
            case 1:
                // The pid comes from the adapter at the layout manager's top position; when there
                // is none, no nice is sent.
                final Pid profile = detailFragment.adapter.getPid(detailFragment.layoutManager.state.topPosition);

                if (profile == null) {
                    return;
                }

                final String pid = profile.getPpid();
                final String status = nicable.getStatus();

                if (detailFragment.apiClient == null) {
                    detailFragment.getActivity();
                    detailFragment.apiClient = new FavoriteRequest(BaseActivity.REQUEST_CODE);
                }

                // The fragment's own callbacks handle the reply; the source argument is an empty
                // string here, unlike "bestmatch" on the best-match screen.
                detailFragment.apiClient.postNice(detailFragment.searchResultCallback, detailFragment.niceStatusListener, pid, status, null, "");
                return;
            case 5:
                detailFragment.loadingLayout.setVisibility(View.GONE);
                messageResId = 2131820794;
                break;
            case 6:
                detailFragment.loadingLayout.setVisibility(View.GONE);
                messageResId = 2131820793;
                break;
            default:
                return;
        }

        NiceToMeFragment.showErrorDialog(detailFragment, androidx.activity.PartnerUtils.getStringRes(messageResId));
    }
}
