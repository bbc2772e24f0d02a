/*
 * Feeds a RecyclerView for a post detail screen by mapping a list of PostDetailListData rows to
 * five view types (post, title header, like, loading, footer), each with its own layout and
 * holder. The item list is kept by reference from the caller, so adapter and caller see the same
 * rows. addPostAndLoading and addProgress change that list while holding lock, then send
 * RecyclerView insert notifications after releasing it. The post row is filled from the adapter's
 * own MyProfile and Post, and each like row from its Like's profile. Clicking a tag view in the
 * post row opens the timeline tag filter through the host activity.
 */
package app.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.bestmatch.ClickHandler;
import app.bestmatch.MultiActionClickListener;
import app.binding.LikeItemBinding;
import app.classification.ClassificationFormatter;
import app.crypto2.ViewFinder;
import app.databinding.PostItemBinding;
import app.databinding.TextPairBinding;
import app.image.ImageLoader;
import app.photo.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Like;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostDetailListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;
import jp.co.weltalin.android.partnerofficial.view.FlowLayout;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

public final class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A single shared row object that addProgress appends; getItemViewType gives it the type of
     * whatever class it matches, which is 4 (the footer layout) unless it is one of the tested row
     * classes.
     */
    public static final ProgressData PROGRESS_ITEM = new ProgressData();
    public final Context context;
    /**
     * May be null, in which case getItemCount reports no rows and both add methods return without
     * doing anything.
     */
    public final List<PostDetailListData> items;
    /**
     * May be null; tag clicks are then ignored.
     */
    public final PostDetailHost listener;
    public final MyProfile myProfile;
    /**
     * Guards each read of the list size together with the insert that follows it, so the index
     * passed to the notify call matches where the rows went.
     */
    public final Object lock = new Object();
    /**
     * The post that addPostAndLoading puts at index 0 when the list holds no Post yet.
     */
    public final Post post;

    /**
     * Declares no methods; PostViewHolder.onClick casts the host to PostDetailActivity to reach
     * it.
     */
    public interface PostDetailHost {}

    /**
     * Header row; onBindViewHolder places title into a formatted string resource.
     */
    public static final class TitleItem implements PostDetailListData {
        public final String title;

        public TitleItem(String str) {
            this.title = str;
        }
    }

    /**
     * Marker row with no data; it maps to view type 3 and uses PlainViewHolder.
     */
    public static final class LoadingItem implements PostDetailListData {}

    /**
     * The list is stored, not copied, so later changes by the caller appear in the adapter without
     * any notify call from it.
     */
    public PostDetailAdapter(PostDetailActivity activity, MyProfile myProfile, Post post, ArrayList items, PostDetailActivity host) {
        this.context = activity;
        this.myProfile = myProfile;
        this.post = post;
        this.items = items;
        this.listener = host;
    }

    @Override
    public final int getItemCount() {
        List<PostDetailListData> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // The order of the checks fixes the type: 0 Post, 1 TitleItem, 2 Like, 3 LoadingItem, and
        // 4 for any other row. onCreateViewHolder builds a holder from each of these numbers.
        PostDetailListData postDetailListData = this.items.get(i);
        if (postDetailListData instanceof Post) {
            return 0;
        }
        if (postDetailListData instanceof TitleItem) {
            return 1;
        }
        if (postDetailListData instanceof Like) {
            return 2;
        }
        return postDetailListData instanceof LoadingItem ? 3 : 4;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The holder's class, not the row's class, picks the branch; the casts below rely on
        // getItemViewType and onCreateViewHolder pairing them (type 0 gives PostViewHolder for a
        // Post, and so on).
        PostDetailListData postDetailListData = this.items.get(i);
        boolean isPost = holder instanceof PostViewHolder;
        PostDetailAdapter postDetailAdapter = PostDetailAdapter.this;
        if (isPost) {
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            Post post = (Post) postDetailListData;
            // The gender-based placeholder serves both while the photo loads and when loading
            // fails.
            int noPhotoRes = ResourceUtils.getNoPhotoRes(postDetailAdapter.myProfile.getGender(), 8);
            // The post row shows the viewer's own profile (myProfile), not a profile read from the
            // post.
            Profile profile = postDetailAdapter.myProfile;
            PostItemBinding postItemBinding = postViewHolder.binding;
            // A missing photo object or an empty URL both show the placeholder without starting a
            // load.
            if (profile.getMainPhoto() == null || PartnerUtils.isNullOrEmpty(profile.getMainPhoto().getUrl())) {
                ((CircleImageView) postItemBinding.mainPhoto).setImageDrawable(PartnerUtils.getDrawableRes(noPhotoRes));
            } else {
                CircleImageView circleImageView = (CircleImageView) postItemBinding.mainPhoto;
                ImageLoader.withView(circleImageView).loadUrl(circleImageView, profile.getMainPhoto().getUrl(), noPhotoRes, noPhotoRes);
            }
            int statusIconRes = ResourceUtils.getNiceStatusIconRes(profile.getNiceStatus());
            // A zero resource stands for no icon, so the icon is set only when one exists.
            if (statusIconRes != 0) {
                ((ImageView) postItemBinding.statusIcon).setVisibility(0);
                ((ImageView) postItemBinding.statusIcon).setImageResource(statusIconRes);
            }
            ((ImageView) postItemBinding.blockIcon).setImageDrawable(PartnerUtils.getDrawableRes(ResourceUtils.getActivityStatusIconRes("0")));
            // An empty or null nickname hides the field instead of showing blank text.
            String nickName = profile.getNickName().getValue();
            if (PartnerUtils.isNullOrEmpty(nickName)) {
                ((TextView) postItemBinding.nickName).setVisibility(8);
            } else {
                ((TextView) postItemBinding.nickName).setVisibility(0);
                ((TextView) postItemBinding.nickName).setText(nickName);
            }
            ((TextView) postItemBinding.age).setText(PartnerUtils.getFormattedString(2131820978, Integer.valueOf(profile.getAge())));
            ((TextView) postItemBinding.location).setText(ClassificationFormatter.getDisplayName(profile.getLocId(), ClassificationName.locid_short));
            ((TextView) postItemBinding.time).setText(post.getTimeText());
            // The body view is shown only when there is text, and hidden otherwise.
            if (!PartnerUtils.isNullOrEmpty(post.getBody())) {
                ((TextView) postItemBinding.body).setText(post.getBody());
                ((TextView) postItemBinding.body).setVisibility(0);
            } else {
                ((TextView) postItemBinding.body).setVisibility(8);
            }
            // A missing URL hides the image; otherwise ImageLoadCallback shows it once the
            // drawable arrives and hides it if the load fails.
            SquareImageView squareImageView = (SquareImageView) postItemBinding.image;
            if (PartnerUtils.isNullOrEmpty(post.getImageUrl())) {
                ((SquareImageView) postItemBinding.image).setVisibility(8);
            } else {
                ImageLoader.withView(squareImageView).loadUrlWithCallback(squareImageView, post.getImageUrl(), new ImageLoadCallback());
            }
            List<Tag> tags = post.getTags();
            // No tags hides the whole flow layout, and the return ends this bind because nothing
            // follows for a post row.
            if (tags == null || tags.isEmpty()) {
                ((FlowLayout) postItemBinding.tags).setVisibility(8);
                return;
            }
            PartnerUtils.getDimenRes(2131165865);
            PartnerUtils.getDimenRes(2131165865);
            ArrayList tagViews = new ArrayList();
            // Each tag gets a fresh view; group tags use a different view builder from ordinary
            // tags.
            for (int index = 0; index < tags.size(); index++) {
                Tag tag = tags.get(index);
                View tagView = PartnerUtils.isGroupTag(tag) ? PartnerUtils.createGroupTagView(postDetailAdapter.context, tag) : PartnerUtils.createTagView(postDetailAdapter.context, tag);
                int number = index + 1;
                // Ids are looked up by name, starting at 1: the tag at index 0 gets "view_tag1"
                // and the one at index 2 gets "view_tag3".
                tagView.setId(PartnerUtils.getIdentifier("view_tag" + number, "id"));
                // The holder handles the click and reads the Tag back from the view's tag, so each
                // created view must carry its Tag there.
                tagView.setOnClickListener(postViewHolder);
                tagViews.add(tagView);
            }
            FlowLayout flowLayout = (FlowLayout) postItemBinding.tags;
            // The list built above becomes the layout's child views.
            flowLayout.setChildViews(tagViews);
            ((FlowLayout) postItemBinding.tags).setVisibility(0);
            return;
        }
        // Header row: the TitleItem's title is passed into a formatted string resource.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).binding.subtitleView.setText(PartnerUtils.getFormattedString(2131820945, ((TitleItem) postDetailListData).title));
            return;
        }
        // Like row: photo, icons and text all come from the profile of the user who liked the
        // post.
        if (holder instanceof LikeViewHolder) {
            LikeViewHolder likeViewHolder = (LikeViewHolder) holder;
            Profile profile2 = ((Like) postDetailListData).getProfile();
            int noPhotoRes2 = ResourceUtils.getNoPhotoRes(profile2.getGender(), 8);
            LikeItemBinding likeItemBinding = likeViewHolder.binding;
            if (profile2.getMainPhoto() == null || PartnerUtils.isNullOrEmpty(profile2.getMainPhoto().getUrl())) {
                ((CircleImageView) likeItemBinding.mainPhoto).setImageDrawable(PartnerUtils.getDrawableRes(noPhotoRes2));
            } else {
                CircleImageView circleImageView2 = (CircleImageView) likeItemBinding.mainPhoto;
                ImageLoader.withView(circleImageView2).loadUrl(circleImageView2, profile2.getMainPhoto().getUrl(), noPhotoRes2, noPhotoRes2);
            }
            int statusIconRes2 = ResourceUtils.getNiceStatusIconRes(profile2.getNiceStatus());
            // Unlike the post row, a zero icon resource here hides the status icon.
            if (statusIconRes2 != 0) {
                ((ImageView) likeItemBinding.statusIcon).setVisibility(0);
                ((ImageView) likeItemBinding.statusIcon).setImageResource(statusIconRes2);
            } else {
                ((ImageView) likeItemBinding.statusIcon).setVisibility(8);
            }
            // Matching profiles hide the block icon; other profiles show an icon chosen from their
            // activity status.
            if (ProfileViewHelper.isMatching(profile2)) {
                ((ImageView) likeItemBinding.blockIcon).setVisibility(8);
            } else {
                ((ImageView) likeItemBinding.blockIcon).setVisibility(0);
                ((ImageView) likeItemBinding.blockIcon).setImageDrawable(PartnerUtils.getDrawableRes(ResourceUtils.getActivityStatusIconRes(profile2.getActivityStatus())));
            }
            ((TextView) likeItemBinding.nickName).setText(profile2.getNickName().getValue());
            ((TextView) likeItemBinding.age).setText(PartnerUtils.getFormattedString(2131820978, Integer.valueOf(profile2.getAge())));
            ((TextView) likeItemBinding.location).setText(ClassificationFormatter.getDisplayName(profile2.getLocId(), ClassificationName.locid_short));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view type from getItemViewType picks the layout; any type outside 0 to 4 yields
        // null.
        Context context = this.context;
        if (i == 0) {
            // Inflating with attachToRoot false keeps the parent's layout params but leaves
            // attaching the view to RecyclerView.
            View inflate = LayoutInflater.from(context).inflate(2131493166, parent, false);
            // missingId tracks the view being looked up so the exception can name it
            int missingId = 2131296715;
            // Each required child is looked up only after the one before it is found, so the first
            // missing view stops the chain and missingId still holds its id.
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, 2131296715);
            if (imageView != null) {
                missingId = 2131296771;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, 2131296771);
                if (imageView2 != null) {
                    missingId = 2131296784;
                    SquareImageView squareImageView = (SquareImageView) ViewFinder.findChildViewById(inflate, 2131296784);
                    if (squareImageView != null) {
                        missingId = 2131296795;
                        CircleImageView circleImageView = (CircleImageView) ViewFinder.findChildViewById(inflate, 2131296795);
                        if (circleImageView != null) {
                            missingId = 2131296909;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, 2131296909);
                            if (linearLayout != null) {
                                missingId = 2131296963;
                                FlowLayout flowLayout = (FlowLayout) ViewFinder.findChildViewById(inflate, 2131296963);
                                if (flowLayout != null) {
                                    // The inflated root must be a RelativeLayout; it is passed to
                                    // the binding twice, as the root and as a second layout field.
                                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                    missingId = 2131297368;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, 2131297368);
                                    if (textView != null) {
                                        missingId = 2131297418;
                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, 2131297418);
                                        if (textView2 != null) {
                                            missingId = 2131297596;
                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, 2131297596);
                                            if (textView3 != null) {
                                                missingId = 2131297646;
                                                TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, 2131297646);
                                                if (textView4 != null) {
                                                    missingId = 2131297648;
                                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(inflate, 2131297648);
                                                    if (textView5 != null) {
                                                        // The arguments follow the PostItemBinding
                                                        // constructor's parameter order, so reordering
                                                        // lookups here means reordering these arguments too.
                                                        return new PostViewHolder(new PostItemBinding(relativeLayout, imageView, imageView2, squareImageView, circleImageView, linearLayout, flowLayout, relativeLayout, textView, textView2, textView3, textView4, textView5));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returns null; the message uses the resource name of that
            // view's id.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        if (i == 1) {
            View inflate2 = LayoutInflater.from(context).inflate(2131493167, parent, false);
            if (inflate2 == null) {
                throw new NullPointerException("rootView");
            }
            // The title layout's root is the TextView itself, so it fills both view slots of the
            // binding.
            TextView textView6 = (TextView) inflate2;
            return new HeaderViewHolder(new TextPairBinding(textView6, textView6, 0));
        }
        if (i == 2) {
            View inflate3 = LayoutInflater.from(context).inflate(2131493168, parent, false);
            // Same lookup chain as the post layout but shorter, because the like layout has no
            // image, tags or body views.
            int missingId2 = 2131296715;
            ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(inflate3, 2131296715);
            if (imageView3 != null) {
                missingId2 = 2131296771;
                ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(inflate3, 2131296771);
                if (imageView4 != null) {
                    missingId2 = 2131296795;
                    CircleImageView circleImageView2 = (CircleImageView) ViewFinder.findChildViewById(inflate3, 2131296795);
                    if (circleImageView2 != null) {
                        missingId2 = 2131296909;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate3, 2131296909);
                        if (linearLayout2 != null) {
                            // As with the post row, the root is used both as the binding's root
                            // and as its container.
                            RelativeLayout relativeLayout2 = (RelativeLayout) inflate3;
                            missingId2 = 2131297368;
                            TextView textView7 = (TextView) ViewFinder.findChildViewById(inflate3, 2131297368);
                            if (textView7 != null) {
                                missingId2 = 2131297418;
                                TextView textView8 = (TextView) ViewFinder.findChildViewById(inflate3, 2131297418);
                                if (textView8 != null) {
                                    missingId2 = 2131297596;
                                    TextView textView9 = (TextView) ViewFinder.findChildViewById(inflate3, 2131297596);
                                    if (textView9 != null) {
                                        return new LikeViewHolder(new LikeItemBinding(relativeLayout2, imageView3, imageView4, circleImageView2, linearLayout2, relativeLayout2, textView7, textView8, textView9, 2));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Names the first like-row view that the chain failed to find.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(missingId2)));
        }
        if (i == 3) {
            // Loading rows need no binding, so the plain inflated view is enough.
            return new PlainViewHolder(LayoutInflater.from(context).inflate(2131493165, parent, false));
        }
        if (i != 4) {
            return null;
        }
        return new FooterViewHolder(LayoutInflater.from(context).inflate(2131493207, parent, false));
    }

    /**
     * Repeated calls insert the post only once but append another LoadingItem every time.
     */
    public final void addPostAndLoading() {
        boolean hasPost;
        int size;
        int size2;
        List<PostDetailListData> list = this.items;
        if (list == null) {
            return;
        }
        // Any Post anywhere in the list counts, not just one at index 0.
        Iterator<PostDetailListData> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                hasPost = false;
                break;
            }
            if (it.next() instanceof Post) {
                hasPost = true;
                break;
            }
        }
        if (!hasPost) {
            synchronized (this.lock) {
                size = this.items.size();
                // Index 0 keeps the post above every other row.
                this.items.add(0, this.post);
            }
            // The notify call is made after the lock is released.
            notifyItemInserted(0);
        }
        synchronized (this.lock) {
            // The single LoadingItem goes through a list so its start and count can be read for a
            // range notify; with 3 rows already present this notifies (3, 1).
            ArrayList arrayList = new ArrayList();
            arrayList.add(new LoadingItem());
            size = this.items.size();
            size2 = arrayList.size();
            this.items.addAll(arrayList);
        }
        // size is read before addAll, so it is the index of the first new row.
        notifyItemRangeInserted(size, size2);
    }

    /**
     * Each call appends the same shared PROGRESS_ITEM again; with 5 rows present it lands at index
     * 5 and notifyItemInserted(5) follows.
     */
    public final void addProgress() {
        List<PostDetailListData> list = this.items;
        if (list == null) {
            return;
        }
        int size;
        synchronized (this.lock) {
            size = this.items.size();
            this.items.add(PROGRESS_ITEM);
        }
        notifyItemInserted(size);
    }

    /**
     * Holds the footer layout of view type 4; it binds no data.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Besides holding the post row binding, it serves as the click listener for every tag view set
     * up in onBindViewHolder.
     */
    public final class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final PostItemBinding binding;

        /**
         * The image click goes to a ClickHandler built around this holder, separate from the
         * tag-click path in onClick.
         */
        public PostViewHolder(PostItemBinding postItemBinding) {
            super(postItemBinding.rootView);
            this.binding = postItemBinding;
            ((SquareImageView) postItemBinding.image).setOnClickListener(new ClickHandler(this, 19));
        }

        @Override
        public final void onClick(View view) {
            // Only tag views use this listener, so the clicked view's tag is expected to be a Tag;
            // the host must also be a PostDetailActivity for the cast below to succeed.
            PostDetailHost postDetailHost = PostDetailAdapter.this.listener;
            if (postDetailHost != null) {
                Tag tag = (Tag) view.getTag();
                PostDetailActivity activity = (PostDetailActivity) postDetailHost;
                // The Tag is packed into arguments for the timeline tag filter screen, which
                // RoutingManager then starts from the host activity.
                Bundle bundle = TimelineTagFilterActivity.createArguments(tag);
                RoutingManager.startActivity(activity, RoutingManager.Key.TIMELINE_TAG_FILTER, bundle);
            }
        }
    }

    /**
     * Holds the loading row of view type 3; it binds no data.
     */
    public final class PlainViewHolder extends RecyclerView.ViewHolder {
        public PlainViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The root is the title TextView itself, which onBindViewHolder reaches through
     * binding.subtitleView.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextPairBinding binding;

        public HeaderViewHolder(TextPairBinding textPairBinding) {
            super((TextView) textPairBinding.titleView);
            this.binding = textPairBinding;
        }
    }

    /**
     * Holds the like row binding and registers a MultiActionClickListener on its container layout.
     */
    public final class LikeViewHolder extends RecyclerView.ViewHolder {
        public final LikeItemBinding binding;

        public LikeViewHolder(LikeItemBinding likeItemBinding) {
            super(PostDetailAdapter.likeRoot(likeItemBinding));
            this.binding = likeItemBinding;
            ((RelativeLayout) likeItemBinding.container).setOnClickListener(new MultiActionClickListener(this, 21));
        }
    }

    // The binding class serves several layouts; each of them keeps its root in rootView
    private static RelativeLayout likeRoot(LikeItemBinding binding) {
        RelativeLayout relativeLayout;
        // Both branches cast rootView, so layoutKind does not change the view returned.
        switch (binding.layoutKind) {
            case 1:
                relativeLayout = (RelativeLayout) binding.rootView;
                break;
            default:
                relativeLayout = (RelativeLayout) binding.rootView;
                break;
        }
        return relativeLayout;
    }
}
