/*
 * Shows a group's member profiles in a two-column grid, loaded 32 at a time as the user scrolls,
 * with a header row carrying the group counts and the viewer's gender preference. onResume fetches
 * the viewer's profile and age verification in parallel and starts the first page only after both
 * calls report back. loadNextPage appends a progress row and sends the search; searchListener
 * removes that row, appends results, records click targets and may chain another page. The offset,
 * loading and hasMore fields are shared between these paths. Tapping a profile opens a pager over
 * up to twelve neighbouring profiles.
 */
package app.bestmatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.PartnerUtils;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.request.AgeVerifyRepository;
import app.api.request.ProfileApi;
import app.api.request.ProfileSearchManager;
import app.classification.ClassificationFormatter;
import app.classification.CompletionTracker;
import app.common.ui.ProfileHelper;
import app.crypto2.ViewFinder;
import app.callback.ErrorCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.pageview.ClickTarget;
import app.pageview.GroupDetailPage;
import app.pageview.PageBase;
import app.photo.RequestParams;
import app.recyclerview.EndlessScrollListener;
import app.request.SearchProfilesRequest;
import app.error.ErrorParser;
import o8.SearchDataViewHolder;
import grid.DelegatingSpanSizeLookup;
import partner.ui.AlternatingSpacingDecoration;
import partner.ui.ProfileAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.Group;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfileHeaderData;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

public class GroupDetailFragment
        extends BaseFragment
        implements SearchDataViewHolder.ItemClickListener {

    /**
     * Read from the fragment arguments in onCreateView; loadNextPage calls its getId, so it must
     * be set before any page is requested.
     */
    public Group group;
    /**
     * Formatted preference shown in the header row, restored from saved state and recomputed in
     * onResume once both lookups succeed.
     */
    public String genderPref;
    public MyProfile myProfile;
    public AgeVerify ageVerify;
    /**
     * Tokens taken from the tracker built in onResume; the listeners release them when their
     * request succeeds or fails.
     */
    public CompletionTracker.Token myProfileCallback;
    public CompletionTracker.Token ageVerifyCallback;

    public RecyclerView recyclerView;
    public NestedScrollView emptyView;
    public ProfileAdapter adapter;

    /**
     * Start index of the next page, 1-based and advanced by the page size of 32, so requests go
     * out with 1, 33, 65 and so on.
     */
    public int offset;
    /**
     * Holds the result of RequestParams.isLastPage; the scroll listener and the short-list check
     * load more only while it is false.
     */
    public boolean hasMore;
    /**
     * Guards loadNextPage so only one search is in flight; searchListener clears it.
     */
    public boolean loading;

    /**
     * Set only when the hosting activity implements LoadCallback; otherwise notifyCallback does
     * nothing.
     */
    public LoadCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group, container, false);
        FrameLayout layout = (FrameLayout) root;

        // id reported when a required view is missing
        int missingId = R.id.view_empty;
        NestedScrollView emptyView = (NestedScrollView) ViewFinder.findChildViewById(root, R.id.view_empty);
        if (emptyView != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recycler_view);
            if (recyclerView != null) {
                this.recyclerView = recyclerView;
                this.emptyView = emptyView;

                Bundle args = getArguments();
                if (args != null) {
                    group = args.getParcelable("key_group");
                }
                if (savedInstanceState != null) {
                    genderPref = savedInstanceState.getString("key_group_gender_pref");
                }

                // A fresh view always starts from the first page with loading allowed.
                offset = 1;
                hasMore = false;

                FragmentActivity activity = getActivity();
                if (activity instanceof LoadCallback) {
                    callback = (LoadCallback) activity;
                }

                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                adapter = new ProfileAdapter(
                        getActivity(),
                        new ArrayList<>(),
                        this
                );
                // Span sizes for the two-column grid are looked up through the adapter.
                layoutManager.setSpanSizeLookup(new DelegatingSpanSizeLookup(adapter));
                this.recyclerView.setLayoutManager(layoutManager);
                this.recyclerView.addItemDecoration(
                        new AlternatingSpacingDecoration(
                                (int) PartnerUtils.getDimenRes(R.dimen.space)));
                this.recyclerView.setAdapter(adapter);
                // Scrolling near the end calls onLoadMore, which starts the next page.
                this.recyclerView.addOnScrollListener(loadMoreListener);

                return root;
            }
        }
        // Reached when either required view is absent from the layout.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        Group group = this.group;

        // A new tracker per resume, so the tokens and onEmpty belong only to this round of
        // requests.
        CompletionTracker loadProfilesTracker = new CompletionTracker();

        // The age verification token is always taken. The profile token is taken only when no
        // genderPref is known or the profile has not been loaded yet.
        ageVerifyCallback = loadProfilesTracker.acquire();
        myProfileCallback = PartnerUtils.isNullOrEmpty(genderPref) || myProfile == null ? loadProfilesTracker.acquire() : null;

        // Set before any request starts, so a listener that answers at once still finds it in
        // place.
        loadProfilesTracker.onEmpty = new Runnable() {
            @Override
            public void run() {
                // A result arriving after the fragment was paused is dropped.
                if (!isResumed()) {
                    return;
                }

                MyProfile myProfile = GroupDetailFragment.this.myProfile;

                // Searching needs both inputs; an error callback sets its field to null, which
                // ends here in notifyCallback with no page loaded.
                if (myProfile != null && GroupDetailFragment.this.ageVerify != null) {
                    genderPref =
                            ClassificationFormatter.format(
                                    myProfile.getGenderPref(),
                                    ClassificationName.gender_pref
                            );
                    if (adapter != null) {
                        List<ProfileSearchData> profiles = adapter.profiles;
                        // Only an existing header row at position 0 is updated and redrawn; on the
                        // first load the header is built later with the new value.
                        if (profiles != null && profiles.size() > 0 && profiles.get(0) != null
                                && profiles.get(0) instanceof ProfileHeaderData) {
                            ((ProfileHeaderData) profiles.get(0)).setGenderPref(genderPref);
                            adapter.notifyItemChanged(0);
                        }
                    }
                    adapter.highlighted = ProfileHelper.isVisible(GroupDetailFragment.this.myProfile, GroupDetailFragment.this.ageVerify);
                    loadNextPage(GroupDetailFragment.this);
                } else {
                    notifyCallback(GroupDetailFragment.this);
                }
            }
        };

        // With a known genderPref and a loaded profile no token was taken, so the earlier profile
        // is reused.
        if (myProfileCallback != null) {
            getActivity();
            new ProfileApi(BaseActivity.REQUEST_CODE).loadProfile(new Response.Listener<MyProfile>() {
                @Override
                public void onResponse(MyProfile res) {
                    myProfile = res;
                    loadProfilesTracker.release(myProfileCallback);
                }
            }, new ErrorCallback(this) {
                @Override
                public void onErrorResponse(VolleyError err) {
                    super.onErrorResponse(err);
                    myProfile = null;
                    loadProfilesTracker.release(myProfileCallback);
                }
            });
        }

        getActivity();
        new AgeVerifyRepository(BaseActivity.REQUEST_CODE).getAgeVerifyOrFetch(new Response.Listener<AgeVerify>() {
            @Override
            public void onResponse(AgeVerify res) {
                ageVerify = res;
                loadProfilesTracker.release(ageVerifyCallback);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onErrorResponse(VolleyError err) {
                super.onErrorResponse(err);
                ageVerify = null;
                loadProfilesTracker.release(ageVerifyCallback);
            }
        });

        // The page object is replaced on each resume; searchListener adds click targets to it.
        if (group != null) {
            setPage(new GroupDetailPage(group));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A recreated fragment reads this back.
        outState.putString("key_group_gender_pref", genderPref);
    }

    /**
     * Handles each search page; the progress row and loading flags are cleared first, so a
     * response after pausing still leaves the fragment able to load again.
     */
    public final Response.Listener<SearchProfiles> searchListener = new Response.Listener<SearchProfiles>() {
        @Override
        public void onResponse(SearchProfiles result) {
            loading = false;
            adapter.removeProgress();
            loadMoreListener.loading = false;

            if (!isResumed()) {
                return;
            }

            if (result != null && result.getProfiles() != null) {
                int totalResults = result.getTotalResults();
                int resultsPerPage = result.getItemsPerPage();
                int firstItem = result.getStartIndex();

                hasMore = RequestParams.isLastPage(totalResults, resultsPerPage, firstItem);

                List<Profile> profiles = result.getProfiles();

                // The empty view is shown only when this is the last page, it brought no profiles
                // and the adapter holds nothing.
                boolean searchIsFinished =
                        hasMore && profiles.size() == 0 &&
                                (adapter == null || adapter.getItemCount() == 0);

                if (searchIsFinished) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // Once the adapter holds 1000 or more rows, loading stops as if the last page
                    // had been reached.
                    if (adapter != null && 1000 <= adapter.getItemCount()) {
                        hasMore = true;
                    }
                    addProfilesToAdapter(result.getProfiles());
                    // Advances by the same 32 passed as page size in loadNextPage.
                    offset += 32;

                    PageBase page = getPage();
                    if (page != null && page instanceof GroupDetailPage) {
                        GroupDetailPage groupDetailPage = (GroupDetailPage) page;
                        List<Profile> profileList = result.getProfiles();
                        // Links from earlier pages are dropped, but revision keeps counting.
                        // After a first page of 32, the next page's links start at its current
                        // value instead of restarting.
                        if (groupDetailPage.revision > 1) {
                            groupDetailPage.clearTargets();
                        }
                        for (Profile profile : profileList) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("ppid", profile.getPid());
                            // mydesc is "1" when the profile has a non-empty description and "0"
                            // otherwise, including when getMyDesc is null.
                            params.put("mydesc",
                                    PartnerUtils.isNullOrEmpty(profile.getMyDesc() != null
                                            ? profile.getMyDesc().getValue() : "") ? "0" : "1");
                            groupDetailPage.addTarget(new ClickTarget("prf", "_", String.valueOf(groupDetailPage.revision), params));
                            groupDetailPage.revision++;
                        }

                        // The page is initialised and a page view sent for every page loaded, not
                        // just the first.
                        GroupDetailFragment.this.initPage();
                        NormalPageViewLog pageViewLog = new NormalPageViewLog("group_detail", "YOUR_SPACE_ID");
                        ErrorParser.sendPageView(pageViewLog);
                    }

                    // A list of six rows or fewer, header included, is topped up at once; the
                    // return defers notifyCallback to the chained load.
                    if (!hasMore && adapter.getItemCount() <= 6) {
                        loadNextPage(GroupDetailFragment.this);
                        return;
                    }
                }
            }
            notifyCallback(GroupDetailFragment.this);
        }
    };

    /**
     * Ignored while a load is in flight or after the last page.
     */
    public final EndlessScrollListener loadMoreListener = new EndlessScrollListener(16) {
        @Override
        public void onLoadMore() {
            if (!hasMore && !loading) {
                loadNextPage(GroupDetailFragment.this);
            }
        }
    };

    /**
     * Appends a page of results; on an empty adapter a header row with the group's counts goes
     * first. With a header and one page of 32 already shown, the next page is inserted at position
     * 33 for 32 rows.
     */
    private void addProfilesToAdapter(List<Profile> profiles) {
        List<ProfileSearchData> newProfiles = new ArrayList<>();
        newProfiles.addAll(profiles);

        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                ProfileHeaderData profileHeaderData =
                        PartnerUtils.isNullOrEmpty(genderPref) ?
                                new ProfileHeaderData(group.getCount(), group.getTargetCount(), null) :
                                new ProfileHeaderData(group.getCount(), group.getTargetCount(), genderPref);
                newProfiles.add(0, profileHeaderData);
            }
            if (adapter.profiles != null) {
                int positionStart;
                int itemCount;
                // Size and insert happen under the adapter's lock so positionStart matches where
                // the rows land; the change is announced after the lock is released.
                synchronized (adapter.lock) {
                    positionStart = adapter.profiles.size();
                    itemCount = newProfiles.size();
                    adapter.profiles.addAll(newProfiles);
                }
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }
    }

    /**
     * Static entry point used by onResume's tracker, the scroll listener and the top-up in
     * searchListener.
     */
    public static void loadNextPage(GroupDetailFragment fragment) {
        if (fragment.loading) {
            return;
        }
        fragment.loading = true;
        fragment.getActivity();
        ProfileSearchManager profileSearchManager = new ProfileSearchManager(BaseActivity.REQUEST_CODE);

        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);

        // progress row at the end of the list
        ProfileAdapter adapter = fragment.adapter;
        // The progress row sits at the end until searchListener calls removeProgress.
        if (adapter.profiles != null) {
            int position;
            synchronized (adapter.lock) {
                position = adapter.profiles.size();
                adapter.profiles.add(ProfileAdapter.PROGRESS_ITEM);
            }
            adapter.notifyItemInserted(position);
        }

        String id = fragment.group.getId();
        int offset = fragment.offset;

        Response.Listener<SearchProfiles> listener = fragment.searchListener;
        // Takes over failures of the search request; searchListener handles successes.
        ProfileListCallback errorCallback = new ProfileListCallback(fragment, fragment);
        HashMap<String, String> params =
                SearchProfilesRequest.buildProfileSearchParams(offset, 32);
        params.put("group_id", id);

        profileSearchManager.searchProfiles(errorCallback, listener, params);
    }

    @Override
    public void onItemClick(Object item, int viewType, int position) {
        // Only view type 0 rows holding a Profile open the detail pager; other rows are ignored.
        if (viewType == 0) {
            if (item instanceof Profile) {
                // Position 0 is the header, so the first profile row is logged as 2.
                int impressionIndex = position + 1;
                sendClickLog("prf", "_", String.valueOf(impressionIndex));

                int right = position + 1;
                int left = position - 1;
                ArrayList<Profile> arrayList;

                synchronized (this) {
                    ProfileAdapter adapter = this.adapter;
                    // Copying the rows lets the window be built without holding the adapter's
                    // lock.
                    List<ProfileSearchData> profileSearchDataList = new ArrayList<>(adapter.profiles);
                    Object element = profileSearchDataList.get(position);
                    Profile profile = (Profile) element;
                    arrayList = new ArrayList<>();
                    arrayList.add(profile);

                    // collect up to 12 profiles around the tapped one
                    for (boolean moreElements = true; moreElements; ) {
                        moreElements =
                                (0 <= left || right < profileSearchDataList.size()) &&
                                        arrayList.size() < 12;
                        if (moreElements) {
                            if (right < profileSearchDataList.size()) {
                                Object element2 = profileSearchDataList.get(right);
                                if (element2 instanceof Profile) {
                                    Profile profile2 = (Profile) element2;
                                    arrayList.add(profile2);
                                }
                            }

                            if (0 <= left && arrayList.size() < 12) {
                                Object element2 = profileSearchDataList.get(left);
                                if (element2 instanceof Profile) {
                                    Profile profile2 = (Profile) element2;
                                    arrayList.add(0, profile2);
                                }
                            }

                            right++;
                            left--;
                        }
                    }
                }

                Profile profile = (Profile) item;
                // The tapped profile's index in the window tells the pager where to open.
                Bundle bundle = ProfileDetailPagerActivity.createArgumentsWithList(arrayList.indexOf(profile), arrayList);

                RoutingManager.startForResultWithBundle(this.getActivity(), RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, bundle);
            }
        }
    }

    /**
     * Lets the host activity know a load round ended, whether it succeeded, failed or stopped
     * early.
     */
    public static void notifyCallback(GroupDetailFragment fragment) {
        if (fragment.callback != null) {
            fragment.callback.onLoadFinished();
        }
    }

    public interface LoadCallback {
        void onLoadFinished();
    }
}
