/*
 * Builds the next search-tab view state from one page of search results, merging the new profiles
 * into the list already shown. reduce drops the previous loading footer and, on the first page
 * only, places the top banner and recommendation block first. It then splices the bottom banner
 * among the new profiles at a fixed stride counted from the last header item, and ends with either
 * an empty marker or a fresh loading footer. The returned Idle state also carries the next start
 * index, advanced from the previous Idle state.
 */
package app.search;

import app.api.request.Result;
import app.common.ui.ProfileHelper;
import app.photo.RequestParams;
import app.tracking.AppUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.BaseBannerData;
import jp.co.weltalin.android.partnerofficial.entity.EmptyData;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.search.ProfileSearchNewRecommendData;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.search.SearchTabViewState;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

public final class SearchStateReducer {

    public static final SearchStateReducer INSTANCE = new SearchStateReducer();

    /**
     * Returns a new Error or Idle state and only reads the previous state's list, copying its
     * items into a fresh list. Any result that is not a Failure is cast to Success.
     */
    public static SearchTabViewState reduce(
            SearchTabViewState $this$reduce,
            Result<? extends SearchProfiles, ? extends ErrorData> searchProfilesResult,
            MyProfile myProfile,
            AgeVerify ageVerify,
            SearchProfiles profiles,
            BannerPosition topBanner,
            BannerPosition bottomBanner) {
        if (searchProfilesResult instanceof Result.Failure) {
            // The previous state is passed unchanged into the Error state, and no list work is
            // done.
            return new SearchTabViewState.Error((ErrorData) ((Result.Failure) searchProfilesResult).value, $this$reduce);
        }
        SearchProfiles searchProfiles = (SearchProfiles) ((Result.Success) searchProfilesResult).value;
        // Computed from this response's total count, page size and start index. It decides both
        // whether the empty marker may appear and whether a loading footer is added.
        boolean reachedLastPage = RequestParams.isLastPage(searchProfiles.getTotalResults(), searchProfiles.getItemsPerPage(), searchProfiles.getStartIndex());
        boolean isFirstRequest = false;
        List<ProfileSearchData> uiStateList = new ArrayList<>();
        // Every ProgressData item is dropped, so the footer added after the previous page never
        // ends up in the middle of the list.
        Iterable $this$filterNotTo$iv = $this$reduce.getList();
        for (Object element$iv : $this$filterNotTo$iv) {
            ProfileSearchData it = (ProfileSearchData) element$iv;
            if (!(it instanceof ProgressData)) {
                uiStateList.add(it);
            }
        }

        // An empty list after stripping is taken as the first page. Only then are the top banner
        // and the recommendation block placed, in that order, ahead of any profiles.
        if (uiStateList.isEmpty()) {
            isFirstRequest = true;
            if (topBanner != null) {
                Collection topBanners = topBanner.getBanners();
                // The top banner is added only when it holds at least one banner.
                if (topBanners != null && !topBanners.isEmpty())
                    uiStateList.add(topBanner);
            }
            if (profiles != null) {
                List<Profile> recommendedProfiles = profiles.getProfiles();
                // profiles is a separate recommendation response from the search result, and its
                // list must be non-null because isEmpty is called on it directly.
                if (!recommendedProfiles.isEmpty()) {
                    List<Profile> newRec = profiles.getProfiles();
                    uiStateList.add(new ProfileSearchNewRecommendData(newRec));
                }
            }
        }

        // The empty marker needs all three conditions: last page, no profiles in this response,
        // and first page. A later page with no profiles takes the else branch and adds no
        // profiles.
        if (reachedLastPage && searchProfiles.getProfiles().isEmpty() && isFirstRequest)
            uiStateList.add(new EmptyData());
        else {
            List<? extends ProfileSearchData> profilesToAdd;
            if (bottomBanner != null) {
                Collection bottomBanners = bottomBanner.getBanners();
                if (bottomBanners == null || bottomBanners.isEmpty()) {
                    profilesToAdd = searchProfiles.getProfiles();
                } else {
                    // Scans from the end for the last banner or recommendation item. After
                    // previous(), nextIndex is that item's own index. When none is found,
                    // minPositionIndex stays -1.
                    ListIterator listIterator = uiStateList.listIterator(uiStateList.size());
                    int minPositionIndex = -1;
                    while (true) {
                        if (!listIterator.hasPrevious())
                            break;
                        ProfileSearchData previous = (ProfileSearchData) listIterator.previous();
                        if (previous instanceof BaseBannerData || previous instanceof ProfileSearchNewRecommendData) {
                            minPositionIndex = listIterator.nextIndex();
                            break;
                        }
                    }
                    // Insert the bottom banner at regular intervals among the new profiles.
                    int minPosition = 21 - (uiStateList.size() - minPositionIndex);
                    Collection $this$mapIndexedNotNullTo$iv = searchProfiles.getProfiles();

                    ArrayList<ProfileSearchData> destination$iv$iv = new ArrayList<>();
                    int index$iv$iv = 0;
                    int displayBannerCount = 0;
                    for (Object item$iv$iv : $this$mapIndexedNotNullTo$iv) {
                        int index = index$iv$iv;
                        index$iv$iv++;
                        // index counts from 0. If it wraps past Integer.MAX_VALUE it turns
                        // negative, and AppUtils.throwIndexOverflow is called.
                        if (index < 0)  AppUtils.throwIndexOverflow();

                        Profile it = (Profile) item$iv$iv;

                        List<ProfileSearchData> tempNewList = new ArrayList<>();
                        // This simplifies to 20 * displayBannerCount + minPosition, so banners
                        // land before new profiles minPosition, minPosition + 20, and so on.
                        // Example: a top banner at 0, recommendation at 1 and ten older profiles
                        // give size 12 and minPositionIndex 1, so minPosition is 21 - 11 = 10 and
                        // banners go before new profiles 10, 30 and 50.
                        int curPosition = (21 * displayBannerCount) + minPosition - displayBannerCount;
                        if (curPosition == index) {
                            tempNewList.add(bottomBanner); // Added banner
                            displayBannerCount++;
                        }
                        tempNewList.add(it); // Added profile item

                        // Each profile adds one or two items, with the banner placed ahead of the
                        // profile it precedes.
                        CollectionsKt.addAll(destination$iv$iv, tempNewList);
                    }

                    profilesToAdd = destination$iv$iv;
                }
            } else {
                profilesToAdd = searchProfiles.getProfiles();
            }
            uiStateList.addAll(profilesToAdd);
            // A loading footer follows the new items whenever more pages remain, and the next
            // reduce call strips it again.
            if (!reachedLastPage) {
                uiStateList.add(new ProgressData());
            }
        }

        // false when myProfile is null or when isDefaultCond reports true.
        boolean makeProfileFlag = myProfile != null && !myProfile.isDefaultCond();
        boolean visibleFlag = ProfileHelper.isVisible(myProfile, ageVerify);
        String totalText = searchProfiles.getTotalResultsText();

        // The next start index adds 32 to the previous Idle state's value, or to 1 when the
        // previous state is not Idle. So a first load gives 33 and the next gives 65. The final
        // argument is always true here.
        return new SearchTabViewState.Idle(
                myProfile, ageVerify, topBanner, bottomBanner, profiles,
                searchProfiles, uiStateList, makeProfileFlag, visibleFlag,
                totalText, ($this$reduce instanceof SearchTabViewState.Idle ? ((SearchTabViewState.Idle) $this$reduce).getNextStartIndex() : 1) + 32,
                reachedLastPage, true);
    }
}
