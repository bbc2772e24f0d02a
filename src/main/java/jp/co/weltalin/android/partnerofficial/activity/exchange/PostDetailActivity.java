/*
 * Shows one post and the pages of its likes in a RecyclerView, with a popup menu that can delete
 * the post. onCreate binds the layout, reads the post ID from the intent bundle, and starts a
 * profile load and a post load. Each load holds a token from one CompletionTracker whose onEmpty
 * is a PostListRefreshTask. Further pages come through LoadMoreListener, which is attached in
 * onResume and removed in onPause and asks likeApi for the page after nextPageToken;
 * LikesResultCallback then appends rows to the adapter. The loading, isLastPage, nextPageToken and
 * reloadOnResume fields are shared by these callbacks and decide when the next like request may be
 * sent.
 */
package jp.co.weltalin.android.partnerofficial.activity.exchange;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.error.ErrorParser;

import app.pageview.ArticlePage;

import app.recyclerview.EndlessScrollListener;

import app.classification.CompletionTracker;

import app.databinding.VariantBinding;

import app.messages.PostDetailAdapter;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Like;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.entity.PostDetailListData;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.GetLikes;

import app.callback.ErrorCallback;

import app.crypto2.ViewFinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.request.GetPostRequest;

import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;

import app.exchange.listeners.MyProfileLoadCallback2;
import app.exchange.listeners.MyProfileLoadErrorCallback2;
import app.exchange.listeners.PostListRefreshTask;
import app.exchange.listeners.PostLoadCallback;
import app.exchange.listeners.PostLoadErrorCallback;
import app.exchange.listeners.PostLoadVoidCallback;

import app.api.request.PostDeleteApi;
import app.api.request.PostDetailRequest;
import app.api.request.ProfileApi;

import java.util.Iterator;
import java.util.List;

public class PostDetailActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener, PostDetailAdapter.PostDetailHost {
    public static final int UNSET = 0;
    public VariantBinding binding;
    public PostDetailAdapter adapter;
    /**
     * Set by each handled response when itemsPerPage is 0. Once it is true, onLoadMore sends
     * nothing more.
     */
    public boolean isLastPage;
    /**
     * While this is null, onLoadMore still adds a progress row but sends no request.
     */
    public PostDetailRequest likeApi;
    public final EndlessScrollListener loadMoreListener = new LoadMoreListener(0);
    public MyProfile myProfile;
    /**
     * The getItemsLastId value from the last page handled, passed back to ask for the next page.
     * It is null before any page.
     */
    public String nextPageToken;
    public OnlyOncePageViewLog pageViewLog;
    public RecyclerView recyclerView;
    /**
     * onLoadMore reads its ID with Integer.parseInt, so a non-numeric ID throws
     * NumberFormatException there.
     */
    public Post post;
    /**
     * Built on the first onClickMenu and reused after that.
     */
    public PopupMenu popupMenu;
    public TextView emptyText;
    /** A likes page dropped while not resumed, to be asked again on resume. */
    public boolean reloadOnResume;
    /**
     * One listener and one error callback are shared by every like request, so each response
     * updates the same fields.
     */
    public final Response.Listener likesCallback = new LikesResultCallback();
    public final ErrorCallback errorCallback = new LikesErrorCallback(this);

    /**
     * Handles one page of likes. The progress row and loading are cleared on every response; a
     * page that arrives while the activity is not resumed is dropped and asked again on resume.
     */
    class LikesResultCallback implements Response.Listener {
        LikesResultCallback() {
        }

        @Override
        public final void onResponse(Object obj) {
            GetLikes getLikes = (GetLikes) obj;
            // The progress row is removed before the resumed check, so it goes even when the page
            // is dropped.
            PostDetailActivity.removeProgressItem(PostDetailActivity.this);
            // Cleared on every response so onLoadMore can request again.
            PostDetailActivity.this.loadMoreListener.loading = false;
            // A dropped page is not appended and nextPageToken is unchanged, so the reload on
            // resume asks for the same page.
            if (!PostDetailActivity.this.isResumed) {
                PostDetailActivity.this.reloadOnResume = true;
            }
            if (PostDetailActivity.this.isResumed) {
                if (getLikes.getLikes() != null) {
                    boolean isEmpty = false;
                    // An itemsPerPage of 0 marks the last page.
                    PostDetailActivity.this.isLastPage = getLikes.getItemsPerPage() == 0;
                    // The reply counts as empty only when it is the last page, carries no likes,
                    // and the adapter is missing or has no rows. A first reply with itemsPerPage 0
                    // and no likes is such a case.
                    if (PostDetailActivity.this.isLastPage && getLikes.getLikes().size() == 0) {
                        PostDetailAdapter postDetailAdapter = PostDetailActivity.this.adapter;
                        if (postDetailAdapter == null || postDetailAdapter.getItemCount() == 0) {
                            isEmpty = true;
                        }
                    }
                    if (isEmpty) {
                        // In the empty case no title or like rows are added, and nextPageToken is
                        // left as it was.
                        PostDetailActivity.this.adapter.addPostAndLoading();
                    } else {
                        List<Like> likes = getLikes.getLikes();
                        int likeCount = getLikes.getLikeCount();
                        PostDetailAdapter postDetailAdapter = PostDetailActivity.this.adapter;
                        // For an adapter with no rows and a reply with 5 likes and likeCount 5,
                        // the post goes to position 0, the title "5" to position 1, and the likes
                        // to positions 2 to 6.
                        if (postDetailAdapter != null && postDetailAdapter.items != null) {
                            // Put the post itself at the top if it is not listed yet
                            boolean hasPost = false;
                            Iterator<PostDetailListData> it = postDetailAdapter.items.iterator();
                            while (it.hasNext()) {
                                if (it.next() instanceof Post) {
                                    hasPost = true;
                                    break;
                                }
                            }
                            if (!hasPost) {
                                int size;
                                synchronized (postDetailAdapter.lock) {
                                    size = postDetailAdapter.items.size();
                                    postDetailAdapter.items.add(0, postDetailAdapter.post);
                                }
                                postDetailAdapter.notifyItemInserted(0);
                            }
                            // Add the like count title below the post if it is missing
                            boolean hasTitle = false;
                            it = postDetailAdapter.items.iterator();
                            while (it.hasNext()) {
                                if (it.next() instanceof PostDetailAdapter.TitleItem) {
                                    hasTitle = true;
                                    break;
                                }
                            }
                            if (!hasTitle) {
                                int size;
                                synchronized (postDetailAdapter.lock) {
                                    size = postDetailAdapter.items.size();
                                    // Position 1 is right below the post, which the step above
                                    // puts at 0 when it was missing.
                                    postDetailAdapter.items.add(1, new PostDetailAdapter.TitleItem(String.valueOf(likeCount)));
                                }
                                postDetailAdapter.notifyItemInserted(1);
                            }
                            if (likes != null) {
                                int size;
                                int size2;
                                synchronized (postDetailAdapter.lock) {
                                    // size is read before addAll, so it is the position of the
                                    // first new like for notifyItemRangeInserted.
                                    size = postDetailAdapter.items.size();
                                    size2 = likes.size();
                                    postDetailAdapter.items.addAll(likes);
                                }
                                postDetailAdapter.notifyItemRangeInserted(size, size2);
                            }
                        }
                        // Stored only in the non-empty branch, so the next onLoadMore continues
                        // after this page.
                        PostDetailActivity.this.nextPageToken = getLikes.getItemsLastId();
                    }
                }
            }
        }
    }

    /**
     * Runs the base ErrorCallback handling first. When the activity is not resumed, the progress
     * row and loading flag are left as they are.
     */
    class LikesErrorCallback extends ErrorCallback {
        LikesErrorCallback(BaseActivity baseActivity) {
            super(baseActivity);
        }

        @Override
        public final void onErrorResponse(VolleyError apiError) {
            super.onErrorResponse(apiError);
            if (PostDetailActivity.this.isResumed) {
                PostDetailActivity.removeProgressItem(PostDetailActivity.this);
                // Clearing loading lets the next scroll send the request again.
                PostDetailActivity.this.loadMoreListener.loading = false;
            }
        }
    }

    /**
     * Requests the next page only when isLastPage and loading are both false. It adds the progress
     * row before the request but does not set loading itself; onResume sets it after calling here.
     */
    class LoadMoreListener extends EndlessScrollListener {
        LoadMoreListener(int x0) {
            super(x0);
        }

        @Override
        public final void onLoadMore() {
            if (!PostDetailActivity.this.isLastPage) {
                if (!this.loading) {
                    PostDetailActivity.this.adapter.addProgress();
                    if (PostDetailActivity.this.likeApi != null) {
                        // The post ID, the shared callbacks and nextPageToken together pick the
                        // page to fetch.
                        PostDetailActivity.this.likeApi.fetchPostDetail(Integer.parseInt(PostDetailActivity.this.post.getId()), PostDetailActivity.this.errorCallback, PostDetailActivity.this.likesCallback, PostDetailActivity.this.nextPageToken);
                    }
                }
            }
        }
    }

    /**
     * Removes only the first ProgressData row and notifies its position. It does nothing if the
     * adapter or its items are null, or if no progress row is present.
     */
    public static void removeProgressItem(PostDetailActivity postDetailActivity) {
        PostDetailAdapter postDetailAdapter = postDetailActivity.adapter;
        if (postDetailAdapter != null && postDetailAdapter.items != null) {
            for (int i = 0; i < postDetailAdapter.items.size(); i++) {
                if (postDetailAdapter.items.get(i) instanceof ProgressData) {
                    synchronized (postDetailAdapter.lock) {
                        // Removal happens under the adapter lock and the notify call happens
                        // outside it, matching how rows are added.
                        postDetailAdapter.items.remove(i);
                    }
                    postDetailAdapter.notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131492897, null, false);
        // i holds the ID of the view being looked up, so the exception below names the one that
        // was missing.
        int i = 2131296471;
        ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(inflate, 2131296471);
        if (imageButton != null) {
            i = 2131296490;
            ImageButton imageButton2 = (ImageButton) ViewFinder.findChildViewById(inflate, 2131296490);
            if (imageButton2 != null) {
                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                i = 2131297214;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(inflate, 2131297214);
                if (recyclerView != null) {
                    i = 2131297453;
                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, 2131297453);
                    if (textView != null) {
                        i = 2131297720;
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, 2131297720);
                        if (textView2 != null) {
                            i = jp.co.weltalin.android.customlog.R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(inflate, jp.co.weltalin.android.customlog.R.id.toolbar);
                            if (toolbar != null) {
                                // The root RelativeLayout is passed twice, once as the root and
                                // once as one of the bound views.
                                this.binding = new VariantBinding(relativeLayout, imageButton, imageButton2, relativeLayout, recyclerView, textView, textView2, toolbar);
                                setContentView(this.binding.getRootLayout());
                                this.recyclerView = (RecyclerView) this.binding.sectionView;
                                this.emptyText = this.binding.titleText;
                                ((ImageButton) this.binding.closeButton).setOnClickListener(new ActivityClickListener2(this, 6));
                                ((ImageButton) this.binding.editField).setOnClickListener(new ClickDispatcher(this, 5));
                                BaseBundle bundle2 = RoutingManager.IntentExtras.getBundle(getIntent());
                                // With no bundle, or a post ID that PartnerUtils.isNullOrEmpty accepts, the empty text
                                // is shown instead of the list and no request is sent.
                                if (!(bundle2 == null || PartnerUtils.isNullOrEmpty(bundle2.getString("BUNDLE_POST_ID")))) {
                                    this.recyclerView.setVisibility(0);
                                    this.emptyText.setVisibility(8);
                                    String string = bundle2.getString("BUNDLE_POST_ID");
                                    // Two tokens are taken before either request starts, one for
                                    // the profile load and one for the post load. Each token goes
                                    // to both its success and its error callback.
                                    CompletionTracker completionTracker = new CompletionTracker();
                                    CompletionTracker.Token acquire = completionTracker.acquire();
                                    CompletionTracker.Token acquire2 = completionTracker.acquire();
                                    completionTracker.onEmpty = new PostListRefreshTask(this);
                                    // Both loads use the same BaseActivity.REQUEST_CODE tag.
                                    int requestTag = BaseActivity.REQUEST_CODE;
                                    new ProfileApi(requestTag).loadProfile(new MyProfileLoadCallback2(this, completionTracker, acquire), new MyProfileLoadErrorCallback2(this, this, completionTracker, acquire));
                                    // The post itself is fetched with a GetPostRequest for this
                                    // ID, run through PostDeleteApi.execute.
                                    new PostDeleteApi(requestTag).execute(new GetPostRequest(new PostLoadErrorCallback(this, this, completionTracker, acquire2), new PostLoadCallback(this, completionTracker, acquire2), string));
                                } else {
                                    this.recyclerView.setVisibility(8);
                                    this.emptyText.setVisibility(0);
                                }
                                // These three steps run whether or not a post ID was found.
                                applyAccount(new ArticlePage(3));
                                sendPendingLogs();
                                // Created here because onResume, which runs after onCreate, passes
                                // it to ErrorParser.sendPageView on each resume.
                                this.pageViewLog = new OnlyOncePageViewLog("post_detail", "2080438888");
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removes every scroll listener on the list, not only loadMoreListener, so no page is
        // asked for while paused. onResume adds loadMoreListener back.
        this.recyclerView.clearOnScrollListeners();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.recyclerView.addOnScrollListener(this.loadMoreListener);
        // A page dropped while paused is asked for again with the same nextPageToken. loading is
        // then set so that scrolling does not send a second request before the reply.
        if (this.reloadOnResume) {
            this.reloadOnResume = false;
            this.loadMoreListener.onLoadMore();
            this.loadMoreListener.loading = true;
        }
        // Called on each resume, after any reload has been started.
        ErrorParser.sendPageView(this.pageViewLog);
    }

    public void onClickMenu(View view) {
        // The menu is inflated once, and later clicks show the same instance anchored to the first
        // view.
        if (this.popupMenu == null) {
            this.popupMenu = new PopupMenu(this, view);
            this.popupMenu.setOnMenuItemClickListener(this);
            this.popupMenu.getMenuInflater().inflate(2131558402, this.popupMenu.getMenu());
        }
        this.popupMenu.show();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Delete is sent only for that menu item and only once the post is loaded. The popup is
        // dismissed for any item.
        if (menuItem.getItemId() == 2131297075 && this.post != null) {
            new PostDeleteApi(BaseActivity.REQUEST_CODE).submitRequest(new ErrorCallback(this), new PostLoadVoidCallback(this), this.post.getId());
        }
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
