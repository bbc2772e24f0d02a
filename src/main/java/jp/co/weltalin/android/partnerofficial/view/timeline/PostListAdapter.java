/*
 * Feeds a RecyclerView with a mixed list of posts, section headers, banners and a loading row,
 * mapping each item's class to a view type and holder. The list passed in is kept as is. The add
 * and remove methods change it under a lock and then send the matching range notification, which
 * keeps RecyclerView's positions in step with the list. Posts are shown through PostItemView with
 * the adapter-wide mode, fallback profile and listener.
 */
package jp.co.weltalin.android.partnerofficial.view.timeline;

import android.view.ViewGroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.m_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.TimelineHeaderData;
import jp.co.weltalin.android.partnerofficial.view.BannerView;

/**
 * 書き込みリストに表示する各データを設定するAdapter
 */
public final class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One shared marker instance. removeProgress matches any ProgressData at the end, not only
     * this one.
     */
    public static final ProgressData PROGRESS_ITEM = new ProgressData();

    public final Context context;
    public final List<PostListData> items;
    public final PostItemView.OnPostActionListener listener;
    public PostItemView.DisplayMode mode = PostItemView.DisplayMode.TIMELINE;
    /**
     * Guards only the changes to items. Notifications are sent after leaving the block.
     */
    public final Object lock = new Object();
    /**
     * Fallback profile for posts that have none. onBindViewHolder writes it into the Post itself,
     * so it stays there on later binds.
     */
    public Profile profile;

    public PostListAdapter(FragmentActivity context, ArrayList<PostListData> items, PostItemView.OnPostActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public final void addItems(List<PostListData> items) {
        if (this.items == null) {
            return;
        }
        final int startPosition;
        final int itemCount;
        synchronized (lock) {
            // Example: with 10 rows, adding 5 items notifies an insert of 5 at position 10. The
            // start is read under the lock together with addAll, so it matches the list being
            // changed.
            startPosition = this.items.size();
            itemCount = items.size();
            this.items.addAll(items);
        }
        // 追加した範囲を通知
        notifyItemRangeInserted(startPosition, itemCount);
    }

    public final void clearItems() {
        if (this.items == null) {
            return;
        }
        // The size is taken before clearing, so the removal notice covers every former row. An
        // empty list sends a range of 0.
        final int itemCount = this.items.size();
        synchronized (lock) {
            this.items.clear();
        }
        notifyItemRangeRemoved(0, itemCount);
    }

    /**
     * Removes only a ProgressData row at the end. Calling it twice, or when there is no loading
     * row, changes nothing.
     */
    public final void removeProgress() {
        if (items == null || items.isEmpty()) {
            return;
        }
        final int position = items.size() - 1;
        if (!(items.get(position) instanceof ProgressData)) {
            return;
        }
        synchronized (lock) {
            items.remove(position);
        }
        notifyItemRemoved(position);
    }

    public final void addProgress() {
        if (this.items == null) {
            return;
        }
        final int position;
        synchronized (lock) {
            // Example: a list of 7 gets the loading row at position 7. Each repeated call adds one
            // more row.
            position = this.items.size();
            this.items.add(PROGRESS_ITEM);
        }
        notifyItemInserted(position);
    }

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * These numbers match the cases in onCreateViewHolder: 1 post, 2 loading, 3 header, 4 banner.
     */
    @Override
    public final int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Post) {
            return 1;
        } else if (item instanceof TimelineHeaderData) {
            return 3;
        } else if (item instanceof BannerPosition) {
            return 4;
        }
        // Any other item, including ProgressData, is shown as the loading row.
        return 2;
    }

    /**
     * Loading rows need no data, so no branch handles them.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostListData data = items.get(position);
        View view = holder.itemView;
        // Both the holder type and the view type are checked before the item is cast to Post.
        if (holder instanceof PostViewHolder && view instanceof PostItemView) {
            Post post = (Post) data;
            // 投稿にプロフィールがない場合はアダプターのプロフィールを設定
            if (post.getProfile() == null) {
                post.setProfile(profile);
            }
            ((PostItemView) view).bind(post, mode);
            ((PostItemView) view).setListener(listener);
        } else if (holder instanceof HeaderViewHolder) {
            final TimelineHeaderData headerData = (TimelineHeaderData) data;
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            Drawable drawable = PartnerUtils.getDrawableRes(headerData.getIconResourceId());
            // setCompoundDrawables draws the drawable within its existing bounds, which are empty
            // until set, so they are set to its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            m_2 binding = headerHolder.binding;
            ((TextView) binding.b).setCompoundDrawables(drawable, null, null, null);
            ((TextView) binding.b).setText(headerData.getTitle());
        } else if (holder instanceof BannerViewHolder) {
            ((BannerView) view).setBanner((BannerPosition) data);
        }
    }

    /**
     * Inflated rows pass attachToRoot false because RecyclerView adds them itself. Post and banner
     * rows are built directly with the adapter's context.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                holder = new PostListAdapter.PostViewHolder(new PostItemView(context));
                break;
            case 2:
                holder = new PostListAdapter.LoadingViewHolder(
                        inflater.inflate(R.layout.view_post_list_loading, parent, false));
                break;
            case 3:
                // The header layout must contain the looked-up TextView. Otherwise creation fails
                // with a NullPointerException naming the missing resource.
                View headerView = inflater.inflate(2131493221, parent, false);
                TextView headerText = (TextView) ViewFinder.findChildView(headerView, 2131297508);
                if (headerText == null) {
                    String resourceName = headerView.getResources().getResourceName(2131297508);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                holder = new PostListAdapter.HeaderViewHolder(
                        new m_2((FrameLayout) headerView, headerText));
                break;
            case 4:
                holder = new BannerViewHolder(new BannerView(context));
                break;
        }
        return holder;
    }

    public static final class PostViewHolder extends RecyclerView.ViewHolder {

        public PostViewHolder(PostItemView view) {
            super(view);
        }

    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
        }

    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that onBindViewHolder can set the header's text and icon without looking the
         * view up again.
         */
        public final m_2 binding;

        public HeaderViewHolder(m_2 binding) {
            super((FrameLayout) binding.a);
            this.binding = binding;
        }

    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(BannerView view) {
            super(view);
        }

    }

}
