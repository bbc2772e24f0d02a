/*
 * Builds an article-specific tag timeline on top of BaseTagTimelineFragment. onCreateView takes
 * the Article from the "article" argument, keeps it in the article field, registers an ArticlePage
 * and prepares a page-view log. It then fills a view holder's thumbnail and shows one of its two
 * buttons, depending on whether the article's end time has been reached. onResume sends the log
 * each time the fragment resumes, and loadPostCount and showPostCount open the timeline post
 * screen, reading the article field, so onCreateView must have run first.
 */
package app.feed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.bestmatch.MultiActionClickListener;
import app.crypto2.ViewFinder;
import app.image.ImageLoader;
import app.pageview.ArticlePage;
import app.error.ErrorParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePostActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Article;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostCount;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;

public class ArticleFragment extends BaseTagTimelineFragment {
    /**
     * Created in onCreateView and sent from onResume, so it is null until a view has been created.
     */
    public OnlyOncePageViewLog pageViewLog;
    public Article article;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ArticleViewHolder holder;
        View view;
        view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The layout must be set before inflate(), because the stub inflates whatever resource it
        // holds at that moment; the inflated view becomes the holder's root.
        loadingStub.setLayoutResource(0x7f0c0164);
        View contentView = loadingStub.inflate();
        article = (Article)getArguments().getParcelable("article");
        ArticlePage articlePage = new ArticlePage(article);
        setPage(articlePage);
        this.initPage();
        pageViewLog = new OnlyOncePageViewLog("timeline", "2080438918");
        holder = new ArticleViewHolder(contentView);

        // With no arguments, the thumbnail gets the fixed drawable and both buttons keep their
        // layout visibility. Otherwise the image is loaded from the article URL, with the same
        // resource id passed as loadUrl's last two arguments.
        Bundle bundle2 = getArguments();
        Integer placeholder = 0x7f08018e;

        if (bundle2 == null) {
            holder.thumbnailView.setImageResource(0x7f08018e);
        } else {
            ImageLoader imgLoader = ImageLoader.withView(holder.thumbnailView);
            imgLoader.loadUrl(holder.thumbnailView, article.getImgUrl(), placeholder, placeholder);
            try {
                long time = ViewFinder.parseDateTime(article.getEndTime()).getTime();

                boolean isExpired = ViewFinder.isTimeReached(0, time);

                Button btnValid = holder.actionButton, btnExpired = holder.secondaryButton;

                // When the end time has been reached, actionButton is hidden (8 is View.GONE),
                // secondaryButton is shown (0 is View.VISIBLE) and the FAB is hidden; the else
                // branch swaps the buttons and shows the FAB. Both branches set the end-time text,
                // so secondaryButton carries it even while gone.
                if (isExpired) {
                    btnValid.setVisibility(8);
                    btnExpired.setVisibility(0);
                    btnExpired.setText(article.getEndTimeText());

                    setFabHidden(true);
                } else {
                    btnValid.setVisibility(0);
                    btnExpired.setVisibility(8);
                    btnExpired.setText(article.getEndTimeText());

                    setFabHidden(false);
                }
            } catch (ParseException e) {
                // an unparsable end time leaves the buttons as they are
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ErrorParser.sendPageView(pageViewLog);
    }

    /**
     * Sends only the inherited tag. Passing null as PostCount works here because this class's
     * showPostCount never reads it.
     */
    @Override
    public final void loadPostCount() {
        ArrayList<Tag> list;
        list = new ArrayList<>();
        list.add(tag);
        showPostCount(list, null);
    }

    @Override
    public final PostItemView.DisplayMode createPostListener() {
        return PostItemView.DisplayMode.ARTICLE;
    }

    /**
     * Reads the argument again instead of the article field, so it returns null when no article
     * was passed and does not depend on onCreateView having run.
     */
    @Override
    public final Tag createDefaultTag() {
        Article article;
        article = (Article)getArguments().getParcelable("article");
        if (article == null) {
            return null;
        } else {
            return article.getTag();
        }
    }

    @Override
    public final void showPostCount(List<Tag> list, PostCount postCount) {
        FragmentActivity activity = getActivity();
        RoutingManager.Key key = RoutingManager.Key.TIMELINE_POST;
        String articleId = article.getId();
        int restCount = TimelinePostActivity.DEFAULT_REST_COUNT;
        Post post = new Post();
        post.setPostType("article");
        post.setArticleId(articleId);
        post.setTags(list);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_post_object", post);
        RoutingManager.startFragmentForResult(this, activity, key, bundle);
    }

    /**
     * Binds the three required views from the inflated content. The constructor throws a
     * NullPointerException naming the resource of the first missing one, so a layout that drops
     * any of them fails at view creation.
     */
    public final class ArticleViewHolder {
        public final ArticleFragment fragment = ArticleFragment.this;
        public final android.widget.Button actionButton;
        public final android.widget.Button secondaryButton;
        public final android.widget.ImageView thumbnailView;

        public ArticleViewHolder(View v) {

            int id = 0x7f0900d2;
            int id_2 = 0x7f0900d5;
            int id_3 = 0x7f0901ce;

            Button secondaryBtn = (Button)ViewFinder.findRequiredView(v, id);

            if (secondaryBtn == null) {
                Resources resources = v.getResources();
                String s = resources.getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(s));
            }

            Button actionBtn = (Button)ViewFinder.findRequiredView(v, id_2);
            if (actionBtn == null) {
                Resources resources = v.getResources();
                String s = resources.getResourceName(id_2);
                throw new NullPointerException("Missing required view with ID: ".concat(s));
            } else {
                ImageView thumbView = (ImageView)ViewFinder.findRequiredView(v, id_3);
                if (thumbView == null) {
                    Resources resources = v.getResources();
                    String s = resources.getResourceName(id_3);
                    throw new NullPointerException("Missing required view with ID: ".concat(s));
                } else {
                    // The root view must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout layout = (LinearLayout) v;
                    this.secondaryButton = secondaryBtn;
                    this.actionButton = actionBtn;
                    this.thumbnailView = thumbView;

                    // Only actionButton gets a click listener; the 20 is handed to
                    // MultiActionClickListener together with this holder.
                    MultiActionClickListener actionListener = new MultiActionClickListener(this, 20);
                    actionBtn.setOnClickListener(actionListener);
                    return;
                }
            }
        }
    }
}
