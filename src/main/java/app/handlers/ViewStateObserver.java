/*
 * One observer class serves three unrelated targets, chosen by the type passed at construction.
 * Type 0 shows a retry dialog on the loading navigator screen, type 1 shows a maintenance dialog
 * on the splash screen, and any other type renders a SearchTabViewState on a search result
 * fragment. For search states it updates the adapter. For an Idle state that needs a list update,
 * it also rebuilds the page's click targets, sends a page view, and refreshes paging, colours and
 * the count text. Both target and value are cast without checks, so each type must be paired with
 * the matching classes.
 */
package app.handlers;

import android.app.Dialog;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.TextDialogFragment;
import app.exchange.fragments.SearchResultFragment;
import app.home.ProfileAdapter;
import app.pageview.ClickTarget;
import app.pageview.PageBase;
import app.pageview.TileSearchResultPage;
import app.recyclerview.EndlessScrollListener;
import app.speech2.VoiceActivityEventUtil;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;
import jp.co.weltalin.android.partnerofficial.activity.SplashActivity;
import jp.co.weltalin.android.partnerofficial.entity.EmptyData;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;
import jp.co.weltalin.android.partnerofficial.entity.StartupConf;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.search.SearchTabViewState;
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles;

import java.util.HashMap;
import java.util.Iterator;

import app.error.ErrorParser;

public final class ViewStateObserver implements Observer<Object> {
    public final int type;
    public final Object target;

    public ViewStateObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object o) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            case 0:
                final LoadingNavigatorActivity target2 = (LoadingNavigatorActivity) target;
                final ErrorData errorData = (ErrorData) o;
                // The dialog uses fixed string resources with a "no" button and a retry button,
                // and is shown through the activity's fragment manager under the tag "dialog".
                TextDialogFragment.newInstanceWithButtonIndex(DialogId.LOADING_NAVIGATOR_ERROR,
                                PartnerUtils.getStringRes(R.string.loading_navigator), PartnerUtils.getStringRes(R.string.no), PartnerUtils.getStringRes(R.string.method_retry), Dialog.BUTTON_NEGATIVE)
                        .show(target2.getSupportFragmentManager(), "dialog");
                break;
            case 1:
                final SplashActivity activity = (SplashActivity) target;
                final StartupConf.MaintenanceInfo info = (StartupConf.MaintenanceInfo) o;
                // This uses dialog id 1; the update notice in LoadingNavigatorObserver uses id 0
                // with the same button string resource.
                activity.showSimpleDialog(1, info.getTitle(), info.getMessage(), PartnerUtils.getStringRes(2131821484));
                break;
            default:
                final SearchResultFragment resultFragment = (SearchResultFragment) target;
                final SearchTabViewState state = (SearchTabViewState) o;
                final ProfileAdapter adapter = resultFragment.adapter;

                // The nice-mode flag is set before updateItems runs, so the adapter already holds
                // the new mode when the list changes.
                if (state instanceof SearchTabViewState.Idle) {
                    adapter.showNice = ((SearchTabViewState.Idle) state).isShowNice();
                }
                // The list update applies to every state type, including Refresh, and not only to
                // Idle.
                if (state.isNeedListUpdate()) {
                    adapter.updateItems(state.getList());
                }

                if (state instanceof SearchTabViewState.Idle) {
                    final SearchTabViewState.Idle idle = (SearchTabViewState.Idle) state;
                    if (idle.isNeedListUpdate()) {
                        final PageBase page = resultFragment.getPage();
                        // Without a page, no targets are rebuilt and no page view is sent. A page
                        // that is present is assumed to be a TileSearchResultPage.
                        if (page != null) {
                            final TileSearchResultPage tileSearchResultPage = (TileSearchResultPage) page;
                            final FragmentActivity activity2 = resultFragment.requireActivity();
                            boolean hasMore = false;
                            // When the host activity is not a Loadable, hasMore stays false and no
                            // justpu target is added.
                            if (activity2 instanceof SearchResultFragment.Loadable) {
                                hasMore = ((SearchResultFragment.Loadable) activity2).hasMore();
                            }
                            // The justpu target is added only for the first page, meaning a start
                            // index of 1 or less, when more results exist.
                            if (idle.getSearchProfiles().getStartIndex() <= 1 && hasMore) {
                                tileSearchResultPage.addTarget(new ClickTarget("justpu", "_", "0"));
                            }
                            // The loop scans the list for an EmptyData item. If one is found, only
                            // a resrch_btn target is added and no profile targets or counts are
                            // built. Otherwise, once the iterator is exhausted, the profile
                            // targets are built. In both cases initPage and the page view still
                            // run afterwards.
                            final Iterator<ProfileSearchData> iterator = idle.getList().iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    final SearchProfiles searchProfiles = idle.getSearchProfiles();
                                    // The first build, with revision at 1 or less, adds a new_btn
                                    // target. Later rebuilds clear earlier targets instead, and
                                    // the revision is not reset.
                                    if (tileSearchResultPage.revision > 1) {
                                        tileSearchResultPage.clearTargets();
                                    } else {
                                        tileSearchResultPage.addTarget(new ClickTarget("new_btn", "_", "0"));
                                    }
                                    int n = 0;
                                    // Each profile yields one profile target tagged with the
                                    // current revision and carrying ppid, frame and mydesc. For
                                    // example, three profiles starting at revision 3 get revisions
                                    // 3, 4 and 5.
                                    for (final Profile profile : searchProfiles.getProfiles()) {
                                        final int revision = tileSearchResultPage.revision;
                                        final HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("ppid", profile.getPid());
                                        String ultKey = profile.getUltKey();
                                        if (PartnerUtils.isNullOrEmpty(ultKey)) {
                                            // When the key fails the PartnerUtils.isNullOrEmpty check, "f_n" is logged
                                            // in its place.
                                            ultKey = "f_n";
                                        }
                                        hashMap.put("frame", ultKey);
                                        // A null description object is treated like an empty
                                        // value, so mydesc becomes "0"; any non-empty value gives
                                        // "1".
                                        hashMap.put("mydesc", PartnerUtils.isNullOrEmpty((profile.getMyDesc() != null) ? profile.getMyDesc().getValue() : "") ? "0" : "1");
                                        tileSearchResultPage.addTarget(new ClickTarget("profile", "_", String.valueOf(revision), hashMap));
                                        // n counts the profiles flagged as new and is reported as
                                        // newcnt. resltcnt comes from the server's total rather
                                        // than from the number of profiles iterated: 20 listed
                                        // profiles with a total of 350 report 350.
                                        if (profile.isNew()) {
                                            ++n;
                                        }
                                        ++tileSearchResultPage.revision;
                                    }
                                    tileSearchResultPage.putParam("resltcnt", String.valueOf(searchProfiles.getTotalResults()));
                                    tileSearchResultPage.putParam("newcnt", String.valueOf(n));
                                    break;
                                }
                                if (iterator.next() instanceof EmptyData) {
                                    tileSearchResultPage.addTarget(new ClickTarget("resrch_btn", "_", "0"));
                                    break;
                                }
                            }
                            resultFragment.initPage();
                            ErrorParser.sendPageView(resultFragment.pageViewLog);
                        }
                    }

                    // The scroll listener's loading flag is cleared on every Idle state, whether
                    // or not the list changed.
                    final EndlessScrollListener scrollListener = resultFragment.loadMoreListener;
                    if (scrollListener != null) {
                        scrollListener.loading = false;
                    }

                    // Nice mode switches the back button image and the condition button's text
                    // colour together, so the two always match the current mode.
                    if (idle.isShowNice()) {
                        resultFragment.backButton.setImageResource(R.drawable.nicepic_list_back);
                        resultFragment.conditionButton.setTextColor(PartnerUtils.getColorRes(R.color.nice_navy));
                    } else {
                        resultFragment.backButton.setImageResource(R.drawable.heartpic_list_back);
                        resultFragment.conditionButton.setTextColor(PartnerUtils.getColorRes(R.color.navy));
                    }

                    String resultCountText = idle.getTotalProfileCountText();
                    if (PartnerUtils.isNullOrEmpty(resultCountText)) {
                        // When the count text fails the PartnerUtils.isNullOrEmpty check, "0" followed by the person
                        // string is shown instead.
                        resultCountText = VoiceActivityEventUtil.builderOf(resultCountText, "0").append(PartnerUtils.getStringRes(R.string.person)).toString();
                    }
                    resultFragment.resultCountView.setText(resultCountText);

                } else if (state instanceof SearchTabViewState.Refresh) {
                    // A Refresh state only stops a spinner that is currently running. Its list is
                    // still applied above when isNeedListUpdate is true.
                    final SwipeRefreshLayout refreshLayout = resultFragment.refreshLayout;
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
        }
    }
}
