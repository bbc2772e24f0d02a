/*
 * Runs after the server confirms that a post was deleted, and only while the post screen is
 * resumed. It removes that post from the post list adapter, notifies the list of the removed row,
 * and shows a confirmation toast.
 */
package app.menu;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostListData;

import adid.ToastUtils;
import app.adapter.PostListAdapter;
import com.android.volley.Response;

public final class PostDeleteCallback implements Response.Listener<Void> {

    public final MyPagePostActivity activity;
    public final Post post;

    public PostDeleteCallback(MyPagePostActivity activity, Post post) {
        this.activity = activity;
        this.post = post;
    }

    @Override
    public void onResponse(Void result) {
        MyPagePostActivity a = activity;
        if (a.isResumed) {
            PostListAdapter adapter = a.adapter;
            List<PostListData> items = adapter.items;
            // Remove the deleted post from the adapter if it is still listed
            removal:
            {
                if (items != null) {
                    // indexOf matches by equals, so the post given at construction must compare
                    // equal to the listed item. A result of -1 leaves the list and its
                    // notifications untouched.
                    int indexOf = items.indexOf(post);
                    if (adapter.items != null && indexOf >= 0) {
                        synchronized (adapter.lock) {
                            // The size is checked again under the adapter's lock because the list
                            // may have shrunk since indexOf ran. When the index is no longer
                            // valid, the break skips both the removal and its notification.
                            if (adapter.items.size() <= indexOf) {
                                break removal;
                            }
                            adapter.items.remove(indexOf);
                        }
                        // The notification runs after the lock is released, using the same index
                        // that was removed.
                        adapter.notifyItemRemoved(indexOf);
                    }
                }
            }
            // The toast is shown even when the post was not found in the list.
            ToastUtils.showToast(0, androidx.activity.PartnerUtils.getStringRes(2131821429));
        }
    }

}
