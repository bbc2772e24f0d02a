/*
 * Drives the signed-in app under Robolectric through the search tab and the screens reached from
 * it, and checks each step against the server store that SignedIn exposes through
 * session.api.store(). Tests seed or change that store, open a screen through Screens, then poll
 * with until, because the screens' requests answer asynchronously, and finally read the store or
 * the adapters back. Screens that a click starts are taken with Screens.nextStarted and launched
 * with Screens.start. The helpers searchTab and openProfile chain together, so several tests start
 * from a loaded tab or a shown profile page.
 */
package jp.co.weltalin.android.partnerofficial.find;

import static jp.co.weltalin.android.partnerofficial.testing.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.bestmatch.ProfileDetailFragment;
import app.common.ui.NotificationBadge;
import app.comment.ui.NiceBaseDialog;
import app.dialog.RequestStatusDialog;
import app.exchange.fragments.MyPageFragment;
import app.exchange.fragments.SearchResultFragment;
import bindings.ProgressDialogHelper;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.search.ProfileSearchNewRecommendData;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewMoreData;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendProfileData;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.views.recommend.RecommendNewProfileActivity;

/** The search tab, a profile opened from it, favourites, photo requests and the new-profile list. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    /**
     * Made fresh for every test, so the store's maps (footprints, favorites, phrequests, nice)
     * start from the same seed in each test; session.pid is the signed-in member's own pid.
     */
    private SignedIn session;

    /**
     * Runs before each test so no test sees store changes made by another.
     */
    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
    }

    /**
     * Paired with signIn, this ends the session even when a test's assertion fails.
     */
    @After
    public void stop() {
        session.stop();
    }

    /** The tab searches with the member's own conditions, shows the count, the "new" strip and the tiles. */
    @Test
    public void searchTabShowsResultsOfTheMembersConditions() throws Exception {
        // The condition goes onto the member's own stored record before the tab opens, because the
        // tab searches with those conditions as it loads; set afterwards, it would not affect the
        // first result.
        session.api.store().member(session.pid).p.addProperty("r_max_age", "30");
        SearchResultFragment tab = searchTab();

        // The shown count must agree with the three tiles counted below.
        assertEquals("3", tab.resultCountView.getText().toString());
        List<String> tiles = new ArrayList<>();
        List<String> strip = new ArrayList<>();
        // The adapter's list mixes Profile tiles with ProfileSearchNewRecommendData entries for
        // the "new" strip, so each kind is sorted into its own list.
        for (Object item : tab.adapter.getCurrentList()) {
            if (item instanceof Profile) {
                tiles.add(((Profile) item).getPid());
                // Every tile must respect the r_max_age of 30 set above.
                assertTrue(((Profile) item).getAge() <= 30);
            } else if (item instanceof ProfileSearchNewRecommendData) {
                for (Profile p : ((ProfileSearchNewRecommendData) item).getProfiles()) strip.add(p.getPid());
            }
        }
        assertEquals(3, tiles.size());
        // The strip holds p0003 and p0005 but not p0002, which shows it is filtered separately
        // from the tiles.
        assertTrue(strip.contains("p0003") && strip.contains("p0005") && !strip.contains("p0002"));
    }

    /** A tile opens the profile pager, which leaves a footprint; its favourite button stores the favourite. */
    @Test
    public void profileFromTheTabLeavesAFootprintAndTogglesFavourite() throws Exception {
        ProfileDetailFragment page = openProfile("p0003");
        Map<String, Map<String, Long>> footprints = session.api.store().footprints;
        // footprints is keyed by the visited pid, then by the visitor's pid; it is polled because
        // the footprint is written by a request the pager sends on its own.
        assertTrue(until(() -> footprints.containsKey("p0003") && footprints.get("p0003").containsKey(session.pid)));

        // The page's closeButton binding is what this test presses to store the favourite.
        page.binding.closeButton.performClick();
        Map<String, Map<String, Long>> favorites = session.api.store().favorites;
        // favorites is keyed the other way round from footprints: first the member who favourites,
        // then the favourited pid.
        assertTrue(until(() -> favorites.containsKey(session.pid) && favorites.get(session.pid).containsKey("p0003")));
    }

    /** On a profile without a main photo, the request dialog asks the server whether a request may go, then sends it. */
    @Test
    public void photoRequestFromAProfileWithoutPhoto() throws Exception {
        ProfileDetailFragment page = openProfile("p0004");
        // On p0004's page the saveButton binding opens the photo request dialog.
        page.binding.saveButton.performClick();
        RequestStatusDialog[] dialog = new RequestStatusDialog[1];
        // The one-element array lets the lambda hand the found dialog out; the wait lasts until
        // the server's answer has filled requestable, not just until the dialog exists.
        assertTrue(until(() -> (dialog[0] = (RequestStatusDialog) page.getChildFragmentManager().findFragmentByTag("dialog")) != null
                && dialog[0].requestable != null));
        // The server must allow the request before the optional button sends it.
        assertTrue(dialog[0].requestable.isEnable());
        dialog[0].optionalButton.performClick();
        Map<String, Map<String, Long>> requests = session.api.store().phrequests;
        // Requests are stored under the requester's pid with the key "<target pid>/<photo slot>",
        // here "p0004/main".
        assertTrue(until(() -> requests.containsKey(session.pid) && requests.get(session.pid).containsKey("p0004/main")));
    }

    /** The pager's like button opens the like dialog for the profile on the shown page, and its like is stored. */
    @Test
    public void pagerLikeButtonLikesTheShownProfile() throws Exception {
        // The pager is the activity hosting the shown page, so its binding holds the like button.
        ProfileDetailPagerActivity pager = (ProfileDetailPagerActivity) openProfile("p0004").requireActivity();
        // The root of the progress binding is what this test presses as the pager's like button.
        pager.binding.progress.getRoot().performClick();
        NiceBaseDialog[] dialog = new NiceBaseDialog[1];
        // The dialog tagged "dialog" sits in the pager's own fragment manager; confirmView is
        // filled later than the dialog appears, so both are awaited.
        assertTrue(until(() -> (dialog[0] = (NiceBaseDialog) pager.getSupportFragmentManager().findFragmentByTag("dialog")) != null
                && dialog[0].confirmView != null));
        ((ProgressDialogHelper) dialog[0].confirmView.view.binding.niceBadge).getRoot().performClick();
        // getOrDefault with an empty map keeps the poll from failing with a null map before the
        // member's first like is stored.
        assertTrue(until(() -> session.api.store().nice.getOrDefault(session.pid, Map.of()).containsKey("p0004")));
    }

    /** Back from the hide screen with a hide, the pager rebuilds the shown page as a hidden profile. */
    @Test
    public void hidingFromThePagerRebuildsTheShownPage() throws Exception {
        ProfileDetailFragment page = openProfile("p0004");
        ProfileDetailPagerActivity pager = (ProfileDetailPagerActivity) page.requireActivity();
        // The shown page has a dataHub before the hide, which the last check contrasts with.
        assertNotNull(page.dataHub);
        // The hide screen's return is simulated by calling onActivityResult directly with the
        // HIDE_BLOCK request code, a result code of 1 and no intent.
        pager.onActivityResult(RoutingIds.idOf(RoutingManager.Key.HIDE_BLOCK), 1, null);
        // The check needs both a new page instance and a null dataHub, so a page that merely
        // stayed put, or a rebuilt page that kept its hub, fails.
        assertTrue(until(() -> pager.getCurrentPage() != page && pager.getCurrentPage().dataHub == null));
    }

    /** The my-page tab's photo request link lists the members who asked me for a main or a sub photo; a row opens the requester's profile. */
    @Test
    public void photoRequestsToMeListTheRequesters() throws Exception {
        // Seeded requests use the same "<pid>/<slot>" keys that a sent request produces: p0003
        // asks for the member's main photo and p0005 for a sub photo.
        session.api.store().phrequests.computeIfAbsent("p0003", k -> new HashMap<>()).put(session.pid + "/main", session.api.store().now());
        session.api.store().phrequests.computeIfAbsent("p0005", k -> new HashMap<>()).put(session.pid + "/sub", session.api.store().now());
        GlobalNavActivity nav = Screens.open(RoutingManager.Key.SEARCH_TAB, null);
        // The seeded requests must reach the unread badge before the my-page tab is checked.
        assertTrue(until(() -> NotificationBadge.hasUnread(List.of(NotificationBadge.NotificationType.PHOTO_REQUEST))));
        // Tab index 4 is the my-page tab in this navigation.
        nav.tabLayout.getTabAt(4).select();
        MyPageFragment[] tab = new MyPageFragment[1];
        // The fragment, its binding and the visible photoRequestView are awaited together, because
        // the link shows only after the tab has loaded.
        assertTrue(until(() -> (tab[0] = Screens.find(nav.getSupportFragmentManager(), MyPageFragment.class)) != null
                && tab[0].binding != null && tab[0].binding.photoRequestView.getVisibility() == View.VISIBLE));
        tab[0].binding.photoRequestView.performClick();
        PhotoRequestedToMeActivity list = (PhotoRequestedToMeActivity) Screens.start(Screens.nextStarted());
        // A hidden loading layout marks the end of the request list's load.
        assertTrue(until(() -> list.loadingLayout.getVisibility() == View.GONE));
        List<String> pids = new ArrayList<>();
        // Only Pid items are requester rows; the main-photo adapter must list p0003 alone.
        for (Object x : list.adapter.items) if (x instanceof Pid) pids.add(((Pid) x).getPpid());
        assertEquals(List.of("p0003"), pids);
        // Index 1 of the sub-photo adapter holds p0005, the sub-photo requester.
        assertTrue(list.subAdapter.items.get(1) instanceof Pid && "p0005".equals(((Pid) list.subAdapter.items.get(1)).getPpid()));
        assertEquals(View.GONE, list.emptyText.getVisibility());

        // Recycler position 1 is the p0003 row, as the profile opened below confirms.
        assertTrue(until(() -> list.recyclerView.findViewHolderForAdapterPosition(1) != null));
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ProfileDetailPagerActivity pager = (ProfileDetailPagerActivity) Screens.start(Screens.nextStarted());
        assertTrue(until(() -> pager.getCurrentPage() != null && pager.getCurrentPage().profile != null));
        assertEquals("p0003", pager.getCurrentPage().profile.getPid());

        // Position 3 is the p0005 row from the sub list; it has to be scrolled to before a view
        // holder for it exists.
        list.recyclerView.scrollToPosition(3);
        assertTrue(Screens.untilTicking(() -> list.recyclerView.findViewHolderForAdapterPosition(3) != null));
        list.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        ProfileDetailPagerActivity subPager = (ProfileDetailPagerActivity) Screens.start(Screens.nextStarted());
        assertTrue(until(() -> subPager.getCurrentPage() != null && subPager.getCurrentPage().profile != null));
        assertEquals("p0005", subPager.getCurrentPage().profile.getPid());
    }

    /** The favourites list shows the members the user keeps as favourites. */
    @Test
    public void favouriteListShowsStoredFavourites() throws Exception {
        // A favourite is seeded for the member before the list opens, so the first page request
        // already returns it.
        session.api.store().favorites.computeIfAbsent(session.pid, k -> new java.util.LinkedHashMap<>()).put("p0003", System.currentTimeMillis());
        FavoriteActivity activity = Screens.open(RoutingManager.Key.FAVORITE, null);
        assertTrue(until(() -> activity.adapter != null && activity.adapter.items.stream().anyMatch(x -> x instanceof Pid)));
        List<String> pids = new ArrayList<>();
        for (Object x : activity.adapter.items) if (x instanceof Pid) pids.add(((Pid) x).getProfile().getPid());
        assertEquals(List.of("p0003"), pids);
        // Exactly one row is laid out, matching the single Pid.
        assertEquals(1, activity.recyclerView.getChildCount());
    }

    /** A favourites page that comes back while the user is away from the list shows when the user returns. */
    @Test
    public void favouritePageAnsweredWhileAwayShowsOnReturn() throws Exception {
        session.api.store().favorites.computeIfAbsent(session.pid, k -> new java.util.LinkedHashMap<>()).put("p0003", System.currentTimeMillis());
        Intent intent = RoutingManager.createIntent(RuntimeEnvironment.getApplication(), RoutingManager.Key.FAVORITE, null);
        // The controller is built by hand so the screen can be paused right after setup, while its
        // first favourites page is still on its way.
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().pause();
        FavoriteActivity activity = controller.get();
        assertTrue(until(() -> activity.adapter != null));
        // Time passes while the screen is paused, so the page's answer arrives while the user is
        // away.
        Screens.idle(1000);
        controller.resume();
        // After resume the stored favourite must show, proving the answer that arrived while
        // paused was not lost.
        assertTrue(until(() -> activity.adapter.items.stream().anyMatch(x -> x instanceof Pid)));
    }

    /** A tap on the search tab's "new" strip opens the new-profile screen, which lists the recently registered members with photos. */
    @Test
    public void recommendNewProfilesListsRecentMembers() throws Exception {
        SearchResultFragment tab = searchTab();
        int strip = 0;
        while (!(tab.adapter.getCurrentList().get(strip) instanceof ProfileSearchNewRecommendData)) strip++;
        tab.recyclerView.findViewHolderForAdapterPosition(strip).itemView.performClick();
        Intent next = Screens.nextStarted();
        assertEquals(RecommendNewProfileActivity.class.getName(), next.getComponent().getClassName());
        Activity activity = Screens.start(next);
        // The list is found by a raw resource id, the same one the next test uses for the same
        // screen.
        RecyclerView list = activity.findViewById(2131297220);
        ListAdapter<?, ?> adapter = (ListAdapter<?, ?>) list.getAdapter();
        // The screen's list loads asynchronously, so it is polled until the first
        // RecommendProfileData row arrives.
        assertTrue(until(() -> adapter.getCurrentList().stream().anyMatch(x -> x instanceof RecommendProfileData)));
        List<String> pids = new ArrayList<>();
        for (Object x : adapter.getCurrentList()) if (x instanceof RecommendProfileData) pids.add(((RecommendProfileData) x).getProfile().getPid());
        assertTrue(pids.toString(), pids.contains("p0003") && pids.contains("p0005"));
    }

    /** Over 32 new members, the "more" row opens the result list of new members under its title, whose rows open the profile pager. */
    @Test
    public void moreNewProfilesOpenTheResultList() throws Exception {
        // Adds the 31 members p0010 through p0040 (i runs from 10 to 40), each given a main photo
        // that points at p0003's image.
        for (int i = 10; i < 41; i++)
            session.api.store().addMember("p00" + i, "New" + i, "2", 25, "13", 160, null, 1).p.add("main_photo", session.api.store().photo("member/p0003/main.png", "2"));
        Activity recommend = Screens.open(RoutingManager.Key.RECOMMEND_NEW_PROFILE, null);
        RecyclerView list = recommend.findViewById(2131297220);
        ListAdapter<?, ?> adapter = (ListAdapter<?, ?>) list.getAdapter();
        assertTrue(until(() -> adapter.getCurrentList().stream().anyMatch(x -> x instanceof RecommendNewMoreData)));
        // The "more" row is taken to be the last item in the list.
        int more = adapter.getCurrentList().size() - 1;
        list.scrollToPosition(more);
        assertTrue(Screens.untilTicking(() -> list.findViewHolderForAdapterPosition(more) != null));
        list.findViewHolderForAdapterPosition(more).itemView.performClick();
        Intent next = Screens.nextStarted();
        assertEquals(ProfileSearchListActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must resolve to an activity the package declares, not just name a
        // class.
        assertNotNull(next.resolveActivityInfo(recommend.getPackageManager(), 0));

        ProfileSearchListActivity results = (ProfileSearchListActivity) Screens.start(next);
        assertTrue(Screens.untilTicking(() -> results.recyclerView.findViewHolderForAdapterPosition(0) != null
                && results.adapter.items.get(0) instanceof Profile));
        // The result list opens under the new-profile title rather than the usual search title.
        assertEquals(results.getString(jp.co.weltalin.android.partnerofficial.R.string.profile_search_list_new_title),
                ((TextView) results.findViewById(jp.co.weltalin.android.partnerofficial.R.id.profile_search_list_title)).getText().toString());
        // The regex admits only p0003, p0005 and p0010 to p0049, so every result row is one of the
        // new members.
        for (Object x : results.adapter.items) assertTrue(!(x instanceof Profile) || ((Profile) x).getPid().matches("p00(0[35]|[1-4][0-9])"));
        results.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ProfileDetailPagerActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** When the server fails every search, the screen says so in a snackbar. */
    @Test
    public void recommendNewProfilesShowsErrorWhenSearchesFail() throws Exception {
        // With failCode and failStatus set before the screen opens, every request that screen
        // makes fails, so the snackbar is the only result.
        session.api.store().failCode = "-1000";
        session.api.store().failStatus = 500;
        Activity activity = Screens.open(RoutingManager.Key.RECOMMEND_NEW_PROFILE, null);
        String message = activity.getString(jp.co.weltalin.android.partnerofficial.R.string.err_profile_search_get);
        // The snackbar view may not exist yet, so the lookup inside the poll tolerates null.
        assertTrue(until(() -> {
            TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            return text != null && message.equals(text.getText().toString());
        }));
    }

    /** Opens the profile pager from the search tab's tile of ppid and returns its shown page. */
    private ProfileDetailFragment openProfile(String ppid) throws Exception {
        SearchResultFragment tab = searchTab();
        List<Object> items = tab.adapter.getCurrentList();
        int position = 0;
        while (!(items.get(position) instanceof Profile && ppid.equals(((Profile) items.get(position)).getPid()))) position++;
        // Calls the fragment's click handler directly with the item and its position instead of
        // tapping a view holder.
        tab.onItemClick(items.get(position), 0, position);
        Intent next = Screens.nextStarted();
        assertEquals(ProfileDetailPagerActivity.class.getName(), next.getComponent().getClassName());
        ProfileDetailPagerActivity pager = (ProfileDetailPagerActivity) Screens.start(next);
        assertTrue(until(() -> pager.getCurrentPage() != null && pager.getCurrentPage().profile != null));
        // Returns only once the shown page has its profile, so callers can use page.binding and
        // profile at once.
        return pager.getCurrentPage();
    }

    /**
     * Opens the search tab and returns its SearchResultFragment once the adapter holds at least
     * one Profile tile, so callers never see an empty tab.
     */
    private SearchResultFragment searchTab() throws Exception {
        FragmentActivity nav = Screens.open(RoutingManager.Key.SEARCH_TAB, null);
        // A one-element array carries the found fragment out of the lambda; the loop keeps the
        // last match.
        SearchResultFragment[] tab = new SearchResultFragment[1];
        assertTrue(until(() -> {
            for (Fragment f : nav.getSupportFragmentManager().getFragments())
                if (f instanceof SearchResultFragment && ((SearchResultFragment) f).adapter != null
                        && ((SearchResultFragment) f).adapter.getCurrentList().stream().anyMatch(x -> x instanceof Profile)) tab[0] = (SearchResultFragment) f;
            return tab[0] != null;
        }));
        return tab[0];
    }
}
