/*
 * Routes a click to one of many screens, dialogs, view holders or views, chosen by an integer
 * action type fixed at construction. The target is stored untyped and cast inside onClick to the
 * type that its case expects, so the two constructor arguments must agree or the cast throws
 * ClassCastException. Each case does one of a few things: it forwards the click to the target,
 * logs an analytics event, dismisses a dialog, starts a request, or opens a screen through
 * RoutingManager. Cases 0 to 28 are listed, and any other action type falls into the member status
 * case.
 */
package app.bestmatch;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.request.PhotoUploader;
import app.classification.AppPrefs2;
import app.classification.AnalyticsTracker;
import app.comment.ui.CommentInputFragment;
import app.comment.ui.CommentPostFragment;
import app.comment.ui.MatchingDialogFragment;
import app.comment.ui.NiceDialog;
import app.comment.ui.PhotoPairDialogFragment;
import app.comment.ui.ResultDialogFragment;
import app.core.CodeUtils;
import app.dialog.ImageDialogFragment;
import app.dialog.OncePageViewDialog;
import app.dialog.RequestStatusDialog;
import app.dialog.TextDialogFragment;
import app.exchange.fragments.GroupListFragment;
import app.exchange.fragments.SearchResultFragment;
import app.feed.ArticleFragment;
import createprofile.RelationLoader;
import app.feed.BaseTagTimelineFragment;
import app.feed.TimelineFragment;
import holder.MessageViewHolder;
import holder.ProfileEditViewHolder;
import holder.ProfileImagesViewHolder;
import holder.ProfileViewHolder;
import app.messages.PostDetailAdapter;
import app.nice.confirm.NiceConfirmController;
import app.nice.confirm.NiceViewListener;
import app.pageview.ArticlePage;
import app.pageview.MiscPage;
import app.pageview.PageBase;
import app.pageview.PhotoRequestPage;
import app.photo.AnimationHelper;
import app.photo.ResourceUtils;
import app.profile2.ProfileListAdapter;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeScalePhotoActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Like;
import jp.co.weltalin.android.partnerofficial.entity.PostDetailListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.view.exchange.detail.CardNiceToMeView;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmNiceView;
import jp.co.weltalin.android.partnerofficial.views.memberstatus.MemberStatusActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick and never changes, so each instance serves one kind of button.
     */
    public final int actionType;
    /**
     * Object that owns the clicked view; its runtime type must be the one the case for actionType
     * casts to.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        boolean isMiscPage;
        int i = this.actionType;
        Object obj = this.target;
        switch (i) {
            case 0:
                BestMatchFragment bestMatchFragment = (BestMatchFragment) obj;
                // Ignored while a card animation is running or when AppPrefs2.isTutorialShown() is
                // false.
                if (!bestMatchFragment.animating && AppPrefs2.isTutorialShown()) {
                    // With displayMode 2 the current card is animated out first and the follow-up
                    // runs 450 ms later; any other mode posts it with no delay.
                    long delayMillis = 0;
                    if (bestMatchFragment.displayMode == 2) {
                        bestMatchFragment.animateCardOut();
                        delayMillis = 450;
                    }
                    // Set before posting, so clicks that arrive during the delay fail the
                    // animating check above and are dropped.
                    bestMatchFragment.animating = true;
                    bestMatchFragment.handler.postDelayed(new androidx.activity.i_2(bestMatchFragment, 8), delayMillis);
                    return;
                }
                return;
            case 1:
                TutorialPageFragment.TutorialPageListener tutorialPageListener = ((TutorialPageFragment) obj).listener;
                if (tutorialPageListener != null) {
                    tutorialPageListener.onNextClicked();
                    return;
                }
                return;
            case 2:
                ProfilePhotoFragment profilePhotoFragment = (ProfilePhotoFragment) obj;
                int i2 = ProfilePhotoFragment.MSG_PHOTO_CROPPED;
                // The click is logged whether or not a photo has been chosen.
                profilePhotoFragment.trackClick("set_btn");
                File file = profilePhotoFragment.photoFile;
                // With a chosen photo, the upload starts with callbacks that both hold the
                // fragment; the progress overlay is only shown if the fragment is resumed, but the
                // upload starts either way.
                if (file != null) {
                    if (profilePhotoFragment.isResumed()) {
                        ((RelativeLayout) profilePhotoFragment.binding.progressOverlay.root).setVisibility(0);
                    }
                    profilePhotoFragment.getActivity();
                    new PhotoUploader(BaseActivity.REQUEST_CODE).uploadPhoto(file, "profile", new PhotoUploadCallback(profilePhotoFragment), new RefreshErrorHandler(profilePhotoFragment, profilePhotoFragment));
                    return;
                }
                // Without a chosen photo no request is made; instead a snackbar appears and the
                // photo button shakes.
                View view2 = profilePhotoFragment.getView();
                // getView() returns null once the fragment's view is gone, and then nothing is
                // shown.
                if (view2 != null) {
                    Snackbar.make(view2, androidx.activity.PartnerUtils.getStringRes(R.string.photo_sub_updated), 0).show();
                    AnimationHelper.shakeView((ImageButton) profilePhotoFragment.binding.photoButton, ResourceUtils.dpOffset(1), ResourceUtils.dpOffset(-1), 60, 0, true);
                    return;
                }
                return;
            case 3:
                MessageListFragment messageListFragment = (MessageListFragment) obj;
                RoutingManager.start(messageListFragment.getActivity(), RoutingManager.Key.SEARCH_TAB);
                return;
            case 4:
                PhotoPreviewDialog photoPreviewDialog = (PhotoPreviewDialog) obj;
                int i3 = PhotoPreviewDialog.NO_VALUE;
                // The listener receives the dialog's file with false, and is then cleared, so
                // later use of this dialog finds no listener to call.
                PhotoPreviewDialog.PhotoChoiceListener photoChoiceListener = photoPreviewDialog.listener;
                if (photoChoiceListener != null) {
                    photoChoiceListener.onPhotoChosen(photoPreviewDialog.photoFile, false);
                }
                photoPreviewDialog.listener = null;
                photoPreviewDialog.dismiss();
                return;
            case 5:
                RelationLoader relationLoader = (RelationLoader) obj;
                int i4 = RelationLoader.DEFAULT_VALUE;
                // Kotlin's check throws NullPointerException if the target is null, before any
                // field is read.
                Intrinsics.checkNotNullParameter(relationLoader, "this$0");
                // Requests the notification permission by its platform name as a literal string.
                relationLoader.permissionRequester.requestPermission("android.permission.POST_NOTIFICATIONS");
                return;
            // Cases 6 and 7 pass the click on unchanged to the dialog's neutral handler.
            case 6:
                ((ImageDialogFragment) obj).onNeutralClick(view);
                return;
            case 7:
                ((TextDialogFragment) obj).onNeutralClick(view);
                return;
            case 8:
                RequestStatusDialog requestStatusDialog = (RequestStatusDialog) obj;
                requestStatusDialog.getClass();
                // One handler serves several buttons: every button dismisses, but only the no
                // button logs, and only when the tracker's page is a PhotoRequestPage.
                if (view.getId() == R.id.button_no) {
                    AnalyticsTracker analyticsTracker = requestStatusDialog.tracker;
                    // A missing tracker yields null here, which fails instanceof, so nothing is
                    // logged.
                    if ((analyticsTracker != null ? analyticsTracker.page : null) instanceof PhotoRequestPage) {
                        requestStatusDialog.trackEvent("no_btn");
                    }
                }
                // dismissAllowingStateLoss still closes the dialog after the host state is saved,
                // where plain dismiss() would throw IllegalStateException.
                requestStatusDialog.dismissAllowingStateLoss();
                return;
            case 9:
                OncePageViewDialog oncePageViewDialog = (OncePageViewDialog) obj;
                int i5 = OncePageViewDialog.INITIAL;
                oncePageViewDialog.trackEvent("close_btn");
                oncePageViewDialog.dismissAllowingStateLoss();
                return;
            case 10:
                CommentInputFragment commentInputFragment = (CommentInputFragment) obj;
                commentInputFragment.trackEvent("message");
                return;
            case 11:
                ResultDialogFragment resultDialogFragment = (ResultDialogFragment) obj;
                resultDialogFragment.dismiss();
                return;
            case 12:
                CommentPostFragment commentPostFragment = (CommentPostFragment) obj;
                commentPostFragment.trackEvent("message");
                return;
            case 13:
                NiceDialog niceDialog = (NiceDialog) obj;
                // While the dialog is loading the click is ignored and the dialog stays open.
                if (!niceDialog.loading) {
                    AnalyticsTracker analyticsTracker2 = niceDialog.tracker;
                    PageBase page;
                    // close_btn is logged when the tracker's page is a MiscPage or an ArticlePage;
                    // with no tracker or no page both tests fail, and the dialog only closes.
                    if (analyticsTracker2 != null && (page = analyticsTracker2.page) != null) {
                        isMiscPage = MiscPage.class.isInstance(page);
                    } else {
                        isMiscPage = false;
                    }
                    if (!isMiscPage) {
                        boolean isArticlePage = false;
                        AnalyticsTracker analyticsTracker3 = niceDialog.tracker;
                        if (analyticsTracker3 != null) {
                            PageBase page2 = analyticsTracker3.page;
                            if (page2 != null) {
                                isArticlePage = ArticlePage.class.isInstance(page2);
                            } else {
                                isArticlePage = false;
                            }
                        }
                        if (isArticlePage) {
                            niceDialog.trackEvent("close_btn");
                        }
                    } else {
                        niceDialog.trackEvent("close_btn");
                    }
                    niceDialog.dismiss();
                    return;
                }
                return;
            case 14:
                MatchingDialogFragment matchingDialogFragment = (MatchingDialogFragment) obj;
                int i9 = MatchingDialogFragment.INITIAL_VALUE;
                // The dialog logs, closes, then opens message detail for the dialog's profile
                // through its activity.
                matchingDialogFragment.trackEvent("message_btn");
                matchingDialogFragment.dismiss();
                RoutingManager.startActivity(matchingDialogFragment.getActivity(), RoutingManager.Key.EXCHANGE_MESSAGE_DETAIL, ExchangeMessageDetailActivity.createArguments(matchingDialogFragment.profile));
                return;
            case 15:
                PhotoPairDialogFragment photoPairDialogFragment = (PhotoPairDialogFragment) obj;
                int i10 = PhotoPairDialogFragment.INITIAL_VALUE;
                // Same order as case 14, under its own event name.
                photoPairDialogFragment.trackEvent("msgbtn");
                photoPairDialogFragment.dismiss();
                RoutingManager.startActivity(photoPairDialogFragment.getActivity(), RoutingManager.Key.EXCHANGE_MESSAGE_DETAIL, ExchangeMessageDetailActivity.createArguments(photoPairDialogFragment.profile));
                return;
            case 16:
                SearchResultFragment searchResultFragment = (SearchResultFragment) obj;
                // The clicked view is passed through so the fragment can tell which control was
                // pressed.
                searchResultFragment.onSearchClick(view);
                return;
            case 17:
                GroupListFragment groupListFragment = (GroupListFragment) obj;
                int i12 = GroupListFragment.initialTab;
                RoutingManager.start(groupListFragment.getContext(), RoutingManager.Key.TIMELINE_LIKE);
                return;
            case 18:
                BaseTagTimelineFragment baseTagTimelineFragment = (BaseTagTimelineFragment) obj;
                int i19 = BaseTagTimelineFragment.INVALID_ID;
                // Cases 18 to 20 each reload a post count on their timeline fragment and ignore
                // the clicked view.
                baseTagTimelineFragment.loadPostCount();
                return;
            case 19:
                TimelineFragment timelineFragment = (TimelineFragment) obj;
                timelineFragment.checkPostCount();
                return;
            case 20:
                ((ArticleFragment.ArticleViewHolder) obj).fragment.loadPostCount();
                return;
            case 21:
                PostDetailAdapter.LikeViewHolder likeViewHolder = (PostDetailAdapter.LikeViewHolder) obj;
                // The holder must be bound to a PostDetailAdapter, whose listener is the host that
                // opens profiles.
                PostDetailAdapter likeAdapter = (PostDetailAdapter) likeViewHolder.getBindingAdapter();
                PostDetailAdapter.PostDetailHost postDetailHost = likeAdapter.listener;
                if (postDetailHost != null) {
                    // The position is read from the holder; the clicked Like comes from this
                    // adapter's items, while the profile list below is built from the activity
                    // adapter's items at the same position.
                    int position = likeViewHolder.getBindingAdapterPosition();
                    Like like = (Like) likeAdapter.items.get(likeViewHolder.getBindingAdapterPosition());
                    // The host must be a PostDetailActivity for this cast and for the lock below.
                    PostDetailActivity postDetailActivity = (PostDetailActivity) postDetailHost;
                    ArrayList profiles;
                    // The activity's items are copied while its monitor is held, so the walk below
                    // runs on a snapshot that later list changes can't alter.
                    synchronized (postDetailActivity) {
                        List items = postDetailActivity.adapter.items;
                        ArrayList itemsCopy = new ArrayList(items);
                        // The item at the clicked position is cast to Like without a type check,
                        // unlike its neighbours.
                        PostDetailListData postDetailListData = (PostDetailListData) itemsCopy.get(position);
                        profiles = new ArrayList();
                        profiles.add(((Like) postDetailListData).getProfile());
                        // Walks outward one step each side per pass, appending Like profiles after
                        // and inserting them before, so the list keeps item order; other item
                        // types are skipped but still use up a step.
                        int nextIndex = position + 1;
                        int previousIndex = position - 1;
                        boolean walking = true;
                        while (walking) {
                            // Stops once both ends are passed or at least 12 profiles are held;
                            // since a pass can add two, 20 likes clicked at position 10 give 13
                            // profiles, positions 4 to 16.
                            if ((previousIndex < 0 && nextIndex >= itemsCopy.size()) || profiles.size() >= 12) {
                                walking = false;
                            } else {
                                if (nextIndex < itemsCopy.size()) {
                                    PostDetailListData postDetailListData2 = (PostDetailListData) itemsCopy.get(nextIndex);
                                    if (postDetailListData2 instanceof Like) {
                                        profiles.add(((Like) postDetailListData2).getProfile());
                                    }
                                }
                                if (previousIndex >= 0) {
                                    PostDetailListData postDetailListData3 = (PostDetailListData) itemsCopy.get(previousIndex);
                                    if (postDetailListData3 instanceof Like) {
                                        profiles.add(0, ((Like) postDetailListData3).getProfile());
                                    }
                                }
                                previousIndex--;
                                nextIndex++;
                            }
                        }
                    }
                    // The pager opens at the clicked profile's index in the collected list, which
                    // indexOf finds by equals.
                    RoutingManager.startForResultWithBundle(postDetailActivity, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, ProfileDetailPagerActivity.createArgumentsWithList(profiles.indexOf(like.getProfile()), profiles));
                    return;
                }
                return;
            case 22:
                ProfileViewHolder profileViewHolder = (ProfileViewHolder) obj;
                Profile profile = profileViewHolder.profile;
                // A profile whose 24-hour withdrawal value is set is not opened, nor is a holder
                // with no profile.
                if (profile != null && profile.getIs24hWithdrawal() == null) {
                    String pid = profile.getPid();
                    // Opens the pager at index 0 in normal display, naming the single profile by
                    // pid in the bundle.
                    Bundle createArguments = ProfileDetailPagerActivity.createArguments(0, ProfileDetailFragment.DisplayType.NORMAL);
                    createArguments.putString("pid", pid);
                    RoutingManager.startActivity(profileViewHolder.context, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, createArguments);
                    return;
                }
                return;
            case 23:
                CardNiceToMeView cardNiceToMeView = (CardNiceToMeView) obj;
                CardNiceToMeView.UserActionListener userActionListener = cardNiceToMeView.userActionListener;
                if (userActionListener != null) {
                    // The listener must be a NiceToMeCardListener; it receives the card's current
                    // profile.
                    Profile profile2 = cardNiceToMeView.profile;
                    ((NiceToMeCardListener) userActionListener).onProfileClicked(profile2);
                    return;
                }
                return;
            case 24:
                MessageViewHolder.Callback callback = ((ProfileEditViewHolder) obj).listener;
                // The callback must be an ExchangeMessageDetailActivity, and the clicked view's
                // tag must be a String holding the tag text.
                if (callback != null) {
                    ((ExchangeMessageDetailActivity) callback).onTagClicked((String) view.getTag());
                    return;
                }
                return;
            case 25:
                ProfileImagesViewHolder profileImagesViewHolder = (ProfileImagesViewHolder) obj;
                String str = (String) view.getTag();
                // A missing or empty URL tag opens nothing; otherwise the scale photo screen gets
                // the URL under bundle_key_url.
                if (!androidx.activity.PartnerUtils.isNullOrEmpty(str)) {
                    RoutingManager.startActivity(profileImagesViewHolder.context, RoutingManager.Key.EXCHANGE_SCALE_PHOTO, CodeUtils.createStringBundle("bundle_key_url", str));
                    return;
                }
                return;
            case 26:
                ConfirmNiceView.UserActionListener userActionListener2 = ((ConfirmNiceView) obj).f;
                if (userActionListener2 != null) {
                    NiceViewListener niceViewListener = (NiceViewListener) userActionListener2;
                    NiceConfirmController niceConfirmController = niceViewListener.controller;
                    // A click while a request is already running is ignored; otherwise the
                    // progress bar is shown and the request starts with the controller's own
                    // callbacks.
                    if (!niceConfirmController.requesting) {
                        ((ProgressBar) niceConfirmController.view.binding.progressBar).setVisibility(0);
                        NiceConfirmController niceConfirmController2 = niceViewListener.controller;
                        niceConfirmController2.startRequest(niceConfirmController2.relationCallback, niceConfirmController2.errorCallback);
                        AnalyticsTracker analyticsTracker4 = niceConfirmController2.analytics;
                        // The thanks event is logged only when the controller has analytics; the
                        // request is sent either way.
                        if (analyticsTracker4 != null) {
                            analyticsTracker4.trackEvent("thanks_btn", "_", "0");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 27:
                ProfileListAdapter.ProfileViewHolder profileViewHolder2 = (ProfileListAdapter.ProfileViewHolder) obj;
                int i15 = ProfileListAdapter.ProfileViewHolder.defaultValue;
                // Cases 27 and 28 hand the click to the holder itself.
                profileViewHolder2.showEditDialog();
                return;
            case 28:
                o8.ProfileViewHolder profileViewHolder3 = (o8.ProfileViewHolder) obj;
                profileViewHolder3.notifyItemClicked();
                return;
            default:
                // Every action type below 0 or above 28 lands here and casts the target to
                // MemberStatusActivity.
                MemberStatusActivity memberStatusActivity = (MemberStatusActivity) obj;
                int i17 = MemberStatusActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(memberStatusActivity, "this$0");
                // Opens option settings with no arguments.
                RoutingManager.startActivity(memberStatusActivity, RoutingManager.Key.OPTION_SETTING, null);
                return;
        }
    }
}
