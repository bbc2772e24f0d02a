/*
 * Appends one page of relation results to the skip-user list and records analytics click targets
 * for them. The callback does nothing unless the activity is resumed. It first removes the
 * progress row and stores the last-page flag. It then either shows the empty view, or does the
 * following: appends the pids to the adapter under its lock, advances the page offset, clears the
 * refresh and loading flags, adds targets to the activity's ExchangeToMePage, and sends pending
 * logs plus a page view.
 */
package app.handlers;

import android.view.View;

import java.util.Date;
import java.util.List;

import app.crypto2.ViewFinder;
import app.messages.ProfileListAdapter;
import app.pageview.ClickTarget;
import app.pageview.ExchangeToMePage;
import app.pageview.PageBase;
import app.photo.RequestParams;
import app.tracking.AppUtils;
import androidx.activity.PartnerUtils;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.Relation;
import app.error.ErrorParser;
import com.android.volley.Response;

public final class RelationLoadCallback implements Response.Listener<Relation> {
    public final SkipUserListActivity activity;

    public RelationLoadCallback(SkipUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Relation result) {
        final Relation relation = result;
        final SkipUserListActivity activity = this.activity;
        if (activity.isResumed) {
            activity.adapter.removeProgress();
            // Stores the result of RequestParams.isLastPage, computed from the total, per-page
            // count and start index, in activity.loading; the empty-view test below reads this
            // flag.
            activity.loading = RequestParams.isLastPage(relation.getTotalResults(), relation.getItemsPerPage(), relation.getStartIndex());
            final List<Pid> list = relation.getPids();
            final SkipUserListActivity activity2 = this.activity;
            // The empty view is shown only when the flag is set, the adapter has no rows and this
            // page returned no pids. An empty page after earlier results keeps the existing list
            // visible.
            if (activity2.loading && activity2.adapter.getItemCount() == 0 && list.isEmpty()) {
                SkipUserListActivity obj = this.activity;
                obj.swipeRefresh.setVisibility(View.GONE);
                obj.swipeRefresh.setRefreshing(false);
                obj.emptyText.setVisibility(View.VISIBLE);
            } else {
                this.activity.swipeRefresh.setVisibility(View.VISIBLE);
                this.activity.emptyText.setVisibility(View.GONE);
                final SkipUserListActivity activity3 = this.activity;
                // The page offset advances by the per-page count. For example, starting at 1 with
                // 20 items per page it becomes 21.
                activity3.page += relation.getItemsPerPage();
                final ProfileListAdapter adapter = this.activity.adapter;
                // The size read and addAll share listLock, so n is the insert position in the same
                // list the rows went into. For example, 10 existing rows plus 5 new ones notifies
                // positions 10 to 14.
                if (adapter.items != null) {
                    final int size = list.size();
                    int n;
                    synchronized (adapter.listLock) {
                        n = adapter.items.size();
                        adapter.items.addAll(list);
                    }
                    adapter.notifyItemRangeInserted(n, size);
                }
                this.activity.swipeRefresh.setRefreshing(false);
                // This resets the same loading flag that the failure callback resets when a load
                // fails.
                this.activity.errorCallback.loading = false;
                PageBase account = this.activity.getAccount();
                // The page object is created on the first successful response and attached to the
                // activity, so later pages reuse it.
                if (account == null) {
                    account = new ExchangeToMePage();
                    this.activity.applyAccount(account);
                }
                if (account instanceof ExchangeToMePage) {
                    final ExchangeToMePage exchangeToMePage = (ExchangeToMePage) account;
                    // Once the counter is above 1, previously recorded targets are cleared before
                    // this page's targets are added. The counter itself is not reset, so numbering
                    // continues across pages.
                    if (exchangeToMePage.revision > 1) {
                        exchangeToMePage.clearTargets();
                    }
                    for (final Pid pid : list) {
                        // Each pid yields a profile target and a thank target with the same
                        // revision. Each carries nicemsg=1 when the pid has a message, and
                        // nicetime as the pid time reformatted to yyyy/MM/dd HH:mm:ss, or null if
                        // parsing fails.
                        final ClickTarget target = new ClickTarget("profile", "_", String.valueOf(exchangeToMePage.revision));
                        if (!PartnerUtils.isNullOrEmpty(pid.getMessage())) {
                            target.addParam("nicemsg", "1");
                        }
                        final Date e = ViewFinder.parseDate(pid.getTime());
                        String s;
                        if (e == null) {
                            s = null;
                        } else {
                            s = ViewFinder.formatDate(e, "yyyy/MM/dd HH:mm:ss");
                        }
                        target.addParam("nicetime", s);
                        exchangeToMePage.addTarget(target);
                        final ClickTarget target2 = new ClickTarget("thank", "_", String.valueOf(exchangeToMePage.revision));
                        if (!PartnerUtils.isNullOrEmpty(pid.getMessage())) {
                            target2.addParam("nicemsg", "1");
                        }
                        final Date e2 = ViewFinder.parseDate(pid.getTime());
                        if (e2 == null) {
                            s = null;
                        } else {
                            s = ViewFinder.formatDate(e2, "yyyy/MM/dd HH:mm:ss");
                        }
                        target2.addParam("nicetime", s);
                        exchangeToMePage.addTarget(target2);
                        final Profile profile = pid.getProfile();
                        // A third target is added only for a profile that has no main photo URL
                        // and a null block status. Its rqdone=1 marks that a main-photo request
                        // timestamp is present.
                        if (profile != null && !AppUtils.hasPhotoUrl(profile.getMainPhoto()) && profile.getBlockStatus() == null) {
                            final ClickTarget target3 = new ClickTarget("mphotorq", "_", String.valueOf(exchangeToMePage.revision));
                            if (!PartnerUtils.isNullOrEmpty(profile.getPhRequestingMainCreatedAt())) {
                                target3.addParam("rqdone", "1");
                            }
                            exchangeToMePage.addTarget(target3);
                        }
                        // The counter advances once per pid, so all targets of the next pid share
                        // the next number.
                        ++exchangeToMePage.revision;
                    }
                }
                this.activity.sendPendingLogs();
                ErrorParser.sendPageView(new NormalPageViewLog(null, "2080489446"));
            }
        }
    }
}
