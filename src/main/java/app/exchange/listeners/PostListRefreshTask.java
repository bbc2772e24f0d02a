/*
 * Builds the post detail list once the post and the user's profile are on the activity. It does
 * nothing while the activity is not resumed. If either value is null it swaps the list for the
 * empty text; otherwise it installs a fresh adapter with a progress row and requests the post's
 * detail.
 */
package app.exchange.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.api.request.PostDetailRequest;
import app.messages.PostDetailAdapter;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;

public final class PostListRefreshTask implements Runnable {
    public final PostDetailActivity activity;
    public PostListRefreshTask(PostDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (!activity.isResumed) return;
        if (activity.post == null || activity.myProfile == null) {
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.adapter = new PostDetailAdapter(activity, activity.myProfile, activity.post, new ArrayList<>(), activity);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.adapter.addProgress();
            activity.likeApi = new PostDetailRequest(BaseActivity.REQUEST_CODE);
            // The post id must parse as a decimal int, or Integer.parseInt throws
            // NumberFormatException. Results go to the activity's likesCallback and errors to its
            // errorCallback, starting from nextPageToken.
            activity.likeApi.fetchPostDetail(Integer.parseInt(activity.post.getId()), activity.errorCallback, activity.likesCallback, activity.nextPageToken);
        }
    }
}
