/*
 * Success listener for a post deletion: when the fragment is resumed, it removes the post's row
 * from the adapter, notifies the removal and shows a toast from a fixed string resource.
 */
package app.feed;

import java.util.List;

import adid.ToastUtils;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostListData;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostListAdapter;

public final class PostDeleteCallback implements Response.Listener<Void> {

    public final TimelineFragment fragment;
    public final Post post;

    public PostDeleteCallback(TimelineFragment fragment, Post post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onResponse(Void aVoid) {
        if (!this.fragment.isResumed()) {
            return;
        }
        PostListAdapter adapter = this.fragment.adapter;
        List<PostListData> items = adapter.items;
        // The index is taken before removal because notifyItemRemoved needs the old position. The
        // contains check skips a post that is already gone, for which indexOf would return -1.
        if (items != null && items.contains(this.post)) {
            int index = items.indexOf(this.post);
            synchronized (adapter.lock) {
                adapter.items.remove(index);
            }
            adapter.notifyItemRemoved(index);
        }
        ToastUtils.show(0, androidx.activity.PartnerUtils.getStringRes(2131821429));
    }
}
