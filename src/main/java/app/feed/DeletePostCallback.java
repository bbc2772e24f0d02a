/*
 * Success listener for a post delete. Only while the owning timeline fragment is resumed, it
 * removes the deleted post from the adapter's items, notifies the list and shows a completion
 * toast.
 */
package app.feed;

import adid.ToastUtils;

import androidx.activity.PartnerUtils;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostListData;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostListAdapter;

import com.android.volley.Response;

public final class DeletePostCallback implements Response.Listener<Void> {

    public final BaseTagTimelineFragment fragment;
    public final Post post;

    /**
     * 表示删除特定Post的相关回调函数(Callback)
     */
    public DeletePostCallback(BaseTagTimelineFragment fragment, Post post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public final void onResponse(Void unused) {
        BaseTagTimelineFragment fragment = this.fragment;

        if (fragment.isResumed()) {

            PostListAdapter adapter = fragment.adapter;

            Post deletePost = this.post;
            List<PostListData> items = adapter.items;
            if (items != null) {
                // indexOf finds the row by Post equality; a result of -1 skips the removal.
                int position = items.indexOf(deletePost);
                if (position >= 0) {
                    // The item is removed while holding adapter.lock, and the removal is then
                    // reported by position.
                    synchronized (adapter.lock) {
                        adapter.items.remove(position);
                    }
                    adapter.notifyItemRemoved(position);
                }
            }
            // A full data-set change is reported even when no row was removed.
            fragment.adapter.notifyDataSetChanged();

            ToastUtils.show(0, PartnerUtils.getStringRes(R.string.delete_completed));
        }

    }
}
