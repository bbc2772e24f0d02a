/*
 * Shows a paged list of posts loaded through SearchPostManager.loadMyPosts, with a floating post
 * button, cover image and title that change with a preview flag. onCreate binds the required
 * views, throwing if any is missing, then sets up the list, adapter and endless-scroll listener.
 * onResume either loads the profile when the adapter has none, or requests a page. loadPosts adds
 * a progress row, fetches up to 32 posts after nextCursor, and on response appends them and
 * advances the cursor. onPause empties the list and resets paging, so each resume reloads from the
 * first page.
 */
package jp.co.weltalin.android.partnerofficial.activity.mypage;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.adapter.PostListAdapter;
import app.api.request.PostDeleteApi;
import app.api.request.ProfileApi;
import app.api.request.SearchPostManager;
import app.menu.MyPageProfileCallback;
import app.menu.PostDeleteCallback;
import app.menu.PostErrorCallback;
import app.databinding.LayoutBinding;
import app.callback.ErrorCallback;
import app.handlers.ActivityClickListener;
import app.handlers.ActivityClickListener2;
import app.handlers.ClickDispatcher;
import app.core.CollectionWrapper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.recyclerview.DividerItemDecoration;
import app.recyclerview.EndlessScrollListener;
import app.crypto2.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Post;
import jp.co.weltalin.android.partnerofficial.http.response.SearchPosts;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;

public class MyPagePostActivity extends BaseActivity implements PostItemView.OnPostActionListener {
	public static final int DEFAULT_PAGE_INDEX = 0;
	public PostListAdapter adapter;
	/**
	 * Set when a response reports fewer than 32 items per page; it stops onLoadMore from
	 * requesting more and is reset in onPause.
	 */
	public boolean isLastPage;
	/**
	 * Last item id from the previous response, passed as the paging cursor; null requests the
	 * first page.
	 */
	public String nextCursor;
	public SearchPostManager postSearch;
	public EndlessScrollListener endlessScroll;
	/**
	 * Restored from intent extras or saved state under "is_preview"; when true, onResume hides the
	 * post button and cover image and uses a different title.
	 */
	public boolean isPreview = false;
	public LayoutBinding binding;
	public RelativeLayout footerLayout;
	public CoordinatorLayout contentLayout;
	public LinearLayout emptyView;
	public RecyclerView postList;
	public FloatingActionButton postButton;
	public ImageView coverImage;
	public TextView pageTitle;

	/**
	 * Shared error handler for both the profile load and the post search; when still active, it
	 * removes the progress row and clears the loading flag so a later scroll can retry.
	 */
	public final ErrorCallback searchCallback = new ErrorCallback(this) {
		@Override
		public void onErrorResponse(VolleyError apiError) {
			super.onErrorResponse(apiError);
			if (!this.isActive()) {
				return;
			}
			adapter.removeProgress();
			endlessScroll.loading = false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = getLayoutInflater().inflate(2131492933, null, false);
		// Each lookup records in missingId the id it is about to search for, so the exception at
		// the end names the first required view that was not found.
		int missingId = 2131296464;
		Button button = (Button) ViewFinder.findChildView(rootView, 2131296464);
		if (button != null) {
			missingId = 2131296467;
			FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildView(rootView, 2131296467);
			if (fab != null) {
				missingId = 2131296471;
				ImageButton imageButton = (ImageButton) ViewFinder.findChildView(rootView, 2131296471);
				if (imageButton != null) {
					missingId = 2131296786;
					ImageView imageView = (ImageView) ViewFinder.findChildView(rootView, 2131296786);
					if (imageView != null) {
						missingId = 2131296959;
						CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewFinder.findChildView(rootView, 2131296959);
						if (coordinatorLayout != null) {
							missingId = 2131296961;
							LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(rootView, 2131296961);
							if (linearLayout != null) {
								missingId = 2131296978;
								View indicatorView = ViewFinder.findChildView(rootView, 2131296978);
								if (indicatorView != null) {
									CollectionWrapper indicatorBinding = new CollectionWrapper((RelativeLayout) indicatorView);
									RelativeLayout rootLayout = (RelativeLayout) rootView;
									missingId = 2131297208;
									RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, 2131297208);
									if (recyclerView != null) {
										missingId = 2131297720;
										TextView textView = (TextView) ViewFinder.findChildView(rootView, 2131297720);
										if (textView != null) {
											missingId = jp.co.weltalin.android.customlog.R.id.toolbar;
											Toolbar toolbar = (Toolbar) ViewFinder.findChildView(rootView,
													jp.co.weltalin.android.customlog.R.id.toolbar);
											if (toolbar != null) {
												binding = new LayoutBinding(rootLayout, button, fab, imageButton, imageView,
														coordinatorLayout, linearLayout, indicatorBinding, rootLayout, recyclerView,
														textView, toolbar);
												// Runs only after every required view was found and
												// bound.
												setContentView(rootLayout);

												pageTitle = binding.subtitleText;
												postList = (RecyclerView) binding.recyclerView;
												contentLayout = (CoordinatorLayout) binding.coordinatorLayout;
												emptyView = binding.contentContainer;
												postButton = (FloatingActionButton) binding.fabButton;
												footerLayout = (RelativeLayout) ((CollectionWrapper) binding.sectionView).value;
												coverImage = binding.coverImage;

												((ImageButton) binding.avatarImage).setOnClickListener(new ActivityClickListener(this, 23));
												((FloatingActionButton) binding.fabButton).setOnClickListener(new ActivityClickListener2(this, 23));
												((Button) binding.titleText).setOnClickListener(new ClickDispatcher(this, 18));

												// Saved state takes precedence over intent extras;
												// if both are null, isPreview keeps its false
												// default.
												BaseBundle extras = RoutingManager.IntentExtras.getBundle(getIntent());
												if (savedInstanceState != null) {
													extras = savedInstanceState;
												}
												if (extras != null) {
													isPreview = extras.getBoolean("is_preview", false);
												}

												isLastPage = false;
												// Orientation 1 is LinearLayoutManager.VERTICAL, and
												// false means items are not reversed.
												postList.setLayoutManager(new LinearLayoutManager(postList.getContext(), 1, false));
												postList.addItemDecoration(new DividerItemDecoration(this));
												adapter = new PostListAdapter(this, new ArrayList(), this);
												postList.setAdapter(adapter);
												endlessScroll = new EndlessScrollListener(0) {
													@Override
													public void onLoadMore() {
														// Skips while a request is in flight, because the
														// loading flag is cleared only by a response or by
														// searchCallback, and stops once isLastPage is set.
														if (this.loading) {
															return;
														}
														if (!isLastPage) {
															loadPosts();
														}
													}
												};
												postList.addOnScrollListener(endlessScroll);
												// Returns early so the successful path never reaches
												// the missing-view exception below.
												return;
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
		// Reached only when a lookup returned null.
		String resourceName = rootView.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Items are cleared under the adapter lock, and the cursor and last-page flag are reset,
		// so stale pages are not shown and paging restarts on resume.
		PostListAdapter postAdapter = adapter;
		if (postAdapter.items != null) {
			synchronized (postAdapter.lock) {
				postAdapter.items.clear();
			}
			postAdapter.notifyDataSetChanged();
		}
		nextCursor = null;
		isLastPage = false;
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		if (bundle != null) {
			isPreview = bundle.getBoolean("is_preview", false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a loaded profile, the profile request runs through MyPageProfileCallback and
		// this page does not request posts directly; otherwise it loads posts, which after onPause
		// is the first page.
		if (adapter == null || adapter.profile == null) {
			ProfileApi request = new ProfileApi(BaseActivity.REQUEST_CODE);
			// 0 is View.VISIBLE and 8 is View.GONE.
			contentLayout.setVisibility(0);
			emptyView.setVisibility(8);
			request.loadProfile(new MyPageProfileCallback(this), this.searchCallback);
		} else {
			loadPosts();
		}
		// Preview mode hides the post button and cover image and returns before the normal title
		// is set.
		if (isPreview) {
			postButton.setVisibility(8);
			coverImage.setVisibility(8);
			pageTitle.setText(PartnerUtils.getStringRes(2131821569));
			return;
		}
		postButton.setVisibility(0);
		ImageView imageView = coverImage;
		int visibility = 8;
		// The cover image is shown only when PartnerUtils.isVisible returns true for the now-visible post button.
		if (PartnerUtils.isVisible(postButton)) {
			visibility = 0;
		}
		imageView.setVisibility(visibility);
		pageTitle.setText(PartnerUtils.getStringRes(2131821435));
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		Bundle saveBundle = new Bundle();
		saveBundle.putBoolean("is_preview", isPreview);
		bundle.putAll(saveBundle);
	}

	public void loadPosts() {
		// The manager is created on first use and reused for later pages.
		if (this.postSearch == null) {
			this.postSearch = new SearchPostManager(BaseActivity.REQUEST_CODE);
		}
		this.contentLayout.setVisibility(0);
		this.emptyView.setVisibility(8);
		// Append a loading placeholder row while the next page is fetched
		PostListAdapter postAdapter = this.adapter;
		// The progress row is added only when the adapter has an item list, and its index is taken
		// under the lock before the notify.
		if (postAdapter.items != null) {
			int position;
			synchronized (postAdapter.lock) {
				position = postAdapter.items.size();
				postAdapter.items.add(PostListAdapter.PROGRESS_ITEM);
			}
			postAdapter.notifyItemInserted(position);
		}
		// Asks for 32 posts after nextCursor; a failure goes to searchCallback.
		this.postSearch.loadMyPosts(new Response.Listener() {
			@Override
			public void onResponse(Object result) {
				SearchPosts search = (SearchPosts) result;
				// Responses that arrive while the activity is not resumed are dropped, since
				// onPause has already cleared the list and cursor.
				if (MyPagePostActivity.this.isResumed) {
					endlessScroll.loading = false;
					adapter.removeProgress();
					if (search != null && search.getPosts() != null) {
						// Compares the reported items per page, not the number of posts returned:
						// 32 keeps paging on, while 20 marks the last page.
						MyPagePostActivity.this.isLastPage = search.getItemsPerPage() < 32;
						// Show the empty view only when the last page is empty and nothing is listed yet
						if (!(isLastPage & (search.getPosts().size() == 0) & (adapter == null || adapter.getItemCount() == 0)) ? false : true) {
							contentLayout.setVisibility(8);
							emptyView.setVisibility(0);
						} else {
							List<Post> posts = search.getPosts();
							PostListAdapter listAdapter = adapter;
							if (listAdapter != null && listAdapter.items != null && posts != null) {
								int start;
								int count;
								synchronized (listAdapter.lock) {
									// The start index is read under the same lock as addAll, so
									// the range notification covers exactly the new rows; for
									// example, 32 listed posts plus 10 more gives start 32 and
									// count 10.
									start = listAdapter.items.size();
									count = posts.size();
									listAdapter.items.addAll(posts);
								}
								listAdapter.notifyItemRangeInserted(start, count);
							}
							// The cursor advances only when posts are appended, not when the empty
							// view is shown.
							nextCursor = search.getItemsLastId();
						}
					}
				}
			}
		}, this.searchCallback, "1", this.nextCursor, 32);
	}

	@Override
	public void onPostAction(int menuItemId, final Post post) {
		// Only the delete menu item is handled; any other id is ignored. The request is sent with
		// the post's id, PostDeleteCallback receives the post on success, and PostErrorCallback
		// handles failures.
		if (menuItemId == R.id.delete_2) {
			PostDeleteApi request = new PostDeleteApi(BaseActivity.REQUEST_CODE);
			PostDeleteCallback deleteCallback = new PostDeleteCallback(this, post);
			request.submitRequest(
					new PostErrorCallback(this, this),
					deleteCallback,
					post.getId());
		}
	}
}
