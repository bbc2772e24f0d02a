/*
 * Applies a successful nice status reply to the dialog. It stores the reply and picks a confirm
 * view for statuses "0" and "1", an appeal view for "2" and an error view for "9". It puts that
 * view in the container and sizes the container to it. The confirm and appeal views also get the
 * dialog's shared dismiss listener and record tracking and page views. Finally, a changed nice
 * status is copied onto the profile and broadcast on the event bus. Replies after the dialog left
 * the resumed state are dropped.
 */
package app.comment.ui;

import android.view.LayoutInflater;
import android.view.View;

import app.classification.AnalyticsTracker;

import app.crypto2.ViewFinder;

import com.android.volley.Response;

import app.nice.NiceHelper;

import app.nice.confirm.AppealClickListener;
import app.nice.confirm.AppealHolder;
import app.nice.confirm.NiceConfirmController;

import app.pageview.MessagePage;
import app.pageview.MiscPage;
import app.pageview.PageBase;

import app.error.ErrorParser;

import bindings.ProgressDialogHelper;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmAppealView;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmNiceView;
import jp.co.weltalin.android.partnerofficial.view.nice.NiceErrorView;

/**
 * Nice申請ステータス取得後のコールバック
 */
public final class NiceStatusCallback implements Response.Listener<Nicable> {
    public final NiceBaseDialog dialog;

    public NiceStatusCallback(final NiceBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(final Nicable nicable) {
        NiceBaseDialog dialog = this.dialog;
        if (!dialog.isResumed()) {
            return;
        }

        dialog.progressBar.setVisibility(View.GONE);
        dialog.nicable = nicable;
        // One DismissListener is made per dialog and reused by later replies.
        if (dialog.dismissListener == null) {
            dialog.dismissListener = new DismissListener(dialog);
        }

        // The reason key decides whether the status is overridden and which error text is shown.
        // Example: reason "block" with status "1" shows the error view instead of the confirm
        // view.
        String errorKey = nicable.getNormal().getReason();
        View view = null;
        // 対象外のエラーキーはステータス"9"と同じくエラー表示にする
        switch (NiceBaseDialog.SKIP_STATUSES.contains(errorKey) ? "9" : nicable.getStatus()) {
            case "0":
            case "1": {
                ConfirmNiceView confirmNiceView = (ConfirmNiceView) LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_confirm_nice, null);
                dialog.container.removeAllViews();
                dialog.container.addView(confirmNiceView);
                NiceConfirmController controller = new NiceConfirmController(dialog, confirmNiceView);
                // The controller is stored on the dialog before its fields are filled, so
                // DismissListener can check its requesting flag from here on.
                dialog.confirmView = controller;
                controller.nicable = dialog.nicable;
                controller.profile = dialog.profile;
                controller.myProfile = dialog.myProfile;
                controller.ageVerify = dialog.ageVerify;
                controller.niceSource = dialog.fromPageSpaceId;
                confirmNiceView.setProfileView(dialog.profile);
                confirmNiceView.setBannerView(controller.nicable);

                // Status "0" shows only the thanks badge; status "1" shows the nice badge and the
                // sub badge.
                String status = controller.nicable.getStatus();
                if (status != null) {
                    if (status.equals("0")) {
                        NiceHelper.setBadge(((ProgressDialogHelper) confirmNiceView.binding.thanksBadge).getRoot(), 7, R.dimen.nice_badge_size);
                        ((ProgressDialogHelper) confirmNiceView.binding.thanksBadge).getRoot().setVisibility(View.VISIBLE);
                    } else if (status.equals("1")) {
                        NiceHelper.setBadge(((ProgressDialogHelper) confirmNiceView.binding.niceBadge).getRoot(), 2, R.dimen.nice_badge_size);
                        ((ProgressDialogHelper) confirmNiceView.binding.niceBadge).getRoot().setVisibility(View.VISIBLE);
                        NiceHelper.setBadge(((ProgressDialogHelper) confirmNiceView.binding.niceSubBadge).getRoot(), 1, R.dimen.nice_badge_size);
                        ((ProgressDialogHelper) confirmNiceView.binding.niceSubBadge).getRoot().setVisibility(View.VISIBLE);
                    }
                }

                Nicable trackedNicable = controller.nicable;
                String trackStatus = trackedNicable == null ? null : trackedNicable.getStatus();
                AnalyticsTracker tracker = controller.analytics;
                // Without the controller's analytics tracker, no item tracking or page views are
                // sent for this view.
                if (tracker != null && trackStatus != null) {
                    PageBase page = null;
                    if (trackStatus.equals("0")) {
                        page = new MessagePage(7, "srch_thanks", controller.niceSource);
                    } else if (trackStatus.equals("1")) {
                        page = new MiscPage(0, "srch_nice1", controller.niceSource);
                    }
                    if (page != null) {
                        tracker.trackItem(page);
                        tracker.trackShown();
                        // Status "1" sends one extra page view before the one sent for both
                        // statuses.
                        if (trackStatus.equals("1")) {
                            ErrorParser.sendPageView(new NormalPageViewLog("nice_dialog", "2080438857"));
                        }
                        ErrorParser.sendPageView(new NormalPageViewLog(null, "2080438862"));
                    }
                }

                // dialog.confirmView is the controller created above.
                dialog.confirmView.dismissListener = dialog.dismissListener;
                view = confirmNiceView;
                break;
            }
            case "2": {
                ConfirmAppealView appealView = (ConfirmAppealView) LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_confirm_appeal, null);
                dialog.container.removeAllViews();
                dialog.container.addView(appealView);
                AppealHolder holder = new AppealHolder(dialog, appealView);
                String fromPageSpaceId = dialog.fromPageSpaceId;
                holder.nicable = dialog.nicable;
                holder.profile = dialog.profile;
                appealView.setProfileViews(holder.profile);
                appealView.setBannerView(holder.nicable);
                NiceHelper.setBadge(((ProgressDialogHelper) appealView.binding.appealBadge).getRoot(), 4, R.dimen.nice_badge_size);
                ((ProgressDialogHelper) appealView.binding.appealBadge).getRoot().setVisibility(View.VISIBLE);
                appealView.setOnClickCommentAppeal(new AppealClickListener(holder));
                MiscPage page = new MiscPage(1, "appeal1", fromPageSpaceId);
                AnalyticsTracker tracker = holder.logger;
                tracker.trackItem(page);
                tracker.trackShown();
                ErrorParser.sendPageView(new NormalPageViewLog(null, "2080438860"));
                holder.dismissListener = dialog.dismissListener;
                view = appealView;
                break;
            }
            // Reached by status "9" or by any listed reason key; createErrorView still reads the
            // real status for its header text.
            case "9": {
                NiceErrorView errorView = dialog.createErrorView(NiceHelper.errorTextFor(errorKey));
                dialog.container.removeAllViews();
                dialog.container.addView(errorView);
                view = errorView;
                break;
            }
        }

        // A status outside "0", "1", "2" and "9" leaves view null, so the container keeps its old
        // content and is not resized, although the progress bar is already hidden.
        if (view != null) {
            dialog.updateContainerSize(view);
        }

        boolean isNotNull = dialog.nicable != null && dialog.profile != null;
        if (isNotNull) {
            final NiceStatus status = nicable.getNiceStatus();
            // A null reply status or one equal to the profile's current status posts nothing; a
            // differing one updates the profile first, then posts it.
            if (status != null && !status.equals(dialog.profile.getNiceStatus())) {
                // ニースタータスが変化していたらイベントを飛ばす
                dialog.profile.setNiceStatus(status);
                ViewFinder.getEventBus().post(R.id.nice_status_change_event, dialog.profile);
            }
        }
    }
}
