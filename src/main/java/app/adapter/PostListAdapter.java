/*
 * Feeds a RecyclerView with a mixed list of posts and progress placeholders. getItemViewType maps
 * a ProgressData entry to type 1 and anything else to type 0, and onCreateViewHolder turns those
 * into a progress row or a PostItemView row. Binding only touches post rows: it attaches the
 * adapter's profile, if one is set, and shows the post in MY_PROFILE mode with the shared action
 * listener. The list passed to the constructor is held as is, so callers and removeProgress change
 * the same list the adapter reads.
 */
package app.adapter;

import android.view.ViewGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostListData;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;

public final class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared placeholder that callers can append to the list; any ProgressData entry, not only
     * this instance, is treated as a progress row.
     */
    public static final ProgressData PROGRESS_ITEM = new ProgressData();
    public final Context context;
    /**
     * Only the removal in removeProgress synchronizes on this object.
     */
    public final Object lock = new Object();
    public final List<PostListData> items;
    public final PostItemView.OnPostActionListener listener;
    /**
     * Optional; when non-null it is set on each post as that post is bound.
     */
    public MyProfile profile;

    public PostListAdapter(Context context, ArrayList itemList, PostItemView.OnPostActionListener listener) {
        this.context = context;
        this.items = itemList;
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int i) {
        return (this.items.get(i) instanceof ProgressData) ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        List<PostListData> list = this.items;
        // A null list reports zero items, so the RecyclerView shows nothing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder a0_2, int position) {
        PostListData postListData = this.items.get(position);
        if (a0_2 instanceof PostViewHolder) {
            View view = a0_2.itemView;
            if (view instanceof PostItemView) {
                if (this.profile != null) {
                    ((Post) postListData).setProfile(profile);
                }
                PostItemView postItemView = (PostItemView) view;
                postItemView.bind((Post) postListData, PostItemView.DisplayMode.MY_PROFILE);
                postItemView.setListener(this.listener);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (viewType) {
            case 0:
                return new PostViewHolder(new PostItemView(this.context));
            case 1:
                return new ProgressViewHolder(LayoutInflater.from(this.context).inflate(2131493207, recyclerView, false));
            default:
                return null;
        }
    }

    public final void removeProgress() {
        List<PostListData> list = this.items;
        if (list == null) {
            return;
        }
        // Scans from the last index down and removes only the last ProgressData found; for [post,
        // post, progress] it checks index 2 first, removes it and notifies removal at 2.
        int i = list.size();
        while (true) {
            i--;
            if (i < 0) {
                break;
            } else if (this.items.get(i) instanceof ProgressData) {
                synchronized (this.lock) {
                    this.items.remove(i);
                }
                // Notifying right after the removal keeps the RecyclerView's positions in step
                // with the list.
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    public static final class PostViewHolder extends RecyclerView.ViewHolder {
        public PostViewHolder(PostItemView postItemView) {
            super(postItemView);
        }
    }
}
