/*
 * Serves as one click listener for many screens: each instance pairs a target object with an
 * action number. onClick switches on that number, casts the target to the type that case expects,
 * and runs that case's click handling. The cases dismiss dialogs with analytics events, open the
 * store listing, validate and send comments, route to other activities, pick which nice dialog to
 * show, add timeline tags, and finish sign-in screens with a result. Actions 0 to 27 each have
 * their own case, and any other number falls to the default case, which treats the target as an
 * AccountFragment. An action number paired with a target of the wrong type fails with
 * ClassCastException.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.account.ui.DelayedEnableRunnable;
import app.bestmatch.NiceToMeCardListener;
import app.classification.AnalyticsTracker;
import app.classification.ReviewPrefs;
import app.classification.SessionUtils;
import app.comment.ui.BaseCommentFragment;
import app.comment.ui.CommentInputFragment;
import app.comment.ui.CommentPostFragment;
import app.comment.ui.DismissListener;
import app.comment.ui.MatchingDialogFragment;
import app.comment.ui.NiceDialog;
import app.comment.ui.PhotoPairDialogFragment;
import app.comment.ui.ProfileArgsFragment;
import app.comment.ui.ResultDialogFragment;
import app.common.ui.ProfileHelper;
import app.core.CodeUtils;
import app.bestmatch.BaseFragment;
import app.exchange.fragments.GroupListFragment;
import app.exchange.fragments.SearchResultFragment;
import app.feed.BaseTagTimelineFragment;
import app.feed.TimelineFragment;
import app.home.RecommendViewHolder;
import app.messages.LikeListAdapter;
import app.messages.MessageRelationViewHolder;
import app.nice.confirm.NiceConfirmController;
import app.nice.confirm.NiceViewListener;
import app.pageview.PhotoRequestPage;
import app.photo.TextValidator;
import app.tag.ui.TagListAdapter;
import auth.AccountFragment;
import auth.ProgressFragment;
import holder.MessageImageViewHolder;
import holder.MessageViewHolder;
import holder.ProfileImagesViewHolder;
import link.SlkPos;
import app.error.ErrorParser;
import o8.ProfileViewHolder;
import o8.SearchDataViewHolder;
import o8.SearchResultViewHolder;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeScalePhotoActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.NicableData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.view.exchange.detail.CardNiceToMeView;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmNiceView;
import jp.co.weltalin.android.partnerofficial.view.timeline.PostItemView;
import jp.co.weltalin.android.partnerofficial.views.memberstatus.MemberStatusActivity;
import jp.co.weltalin.android.partnerofficial.views.webview.IntentWebviewActivity;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Must be an instance of the type that the matching case casts to; its type is not checked
     * before the cast.
     */
    public final Object target;
    /**
     * Fixed at construction; selects the switch case on every click.
     */
    public final int action;
    public ViewClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            // Confirm button of ActionDialogFragment: notifies the listener if one was found, then
            // dismisses either way.
            case 0: {
                ActionDialogFragment fragment = (ActionDialogFragment) target;
                if (fragment.listener != null) {
                    fragment.listener.onConfirm();
                }
                fragment.dismiss();
                break;
            }
            case 1: {
                RequestStatusDialog dialog = (RequestStatusDialog) target;
                // Only the gray button logs an event, and only when the tracker's page is a
                // PhotoRequestPage; a null tracker yields null, which fails instanceof. Any other
                // button dismisses without logging.
                switch (view.getId()) {
                    case R.id.gray_btn:
                        AnalyticsTracker tracker = dialog.tracker;
                        if ((tracker != null ? tracker.page : null) instanceof PhotoRequestPage) {
                            dialog.trackEvent("no_btn");
                        }
                        break;
                }
                // Allows dismissal even after the host has saved its state, where plain dismiss
                // would throw.
                dialog.dismissAllowingStateLoss();
                break;
            }
            // Review button of the rating prompt: logs an event, tries the store app link, falls
            // back to the web listing when no app handles it, then records that the user reviewed.
            case 2: {
                OncePageViewDialog dialog = (OncePageViewDialog) target;
                int format = OncePageViewDialog.INITIAL;
                // The review event is logged before any navigation is tried.
                dialog.trackEvent("review");
                try { // PlayStoreへ遷移
                    Uri uri = Uri.parse("market://details?id=jp.co.weltalin.android.partnerofficial");
                    Intrinsics.checkNotNullExpressionValue(uri, "uri");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // NEW_TASK plus MULTIPLE_TASK opens the store in a separate task instead of on
                    // top of this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // Started from the dialog fragment, so the fragment must still be attached to
                    // its host.
                    dialog.startActivity(intent);
                } catch (ActivityNotFoundException e) { // ブラウザ遷移
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.co.weltalin.android.partnerofficial");
                    Intrinsics.checkNotNullExpressionValue(uri, "uri");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    dialog.startActivity(intent);
                }
                // Written only after one of the two startActivity calls returns normally; if the
                // browser launch also throws, the exception leaves before this line.
                ReviewPrefs.prefs.edit().putBoolean("is_reviewed", true).apply();
                break;
            }
            case 3: {
                CommentInputFragment fragment = (CommentInputFragment) target;
                // While a post is in flight the close click is ignored entirely, with no event and
                // no dismissal.
                if (!fragment.posting) {
                    fragment.trackEvent("close_btn");
                    fragment.dismiss();
                }
                break;
            }
            case 4: {
                ResultDialogFragment fragment = (ResultDialogFragment) target;
                // Only dialog type 1 logs the close event; every type is dismissed.
                if (fragment.dialogType == 1) {
                    fragment.trackEvent("close_btn");
                }
                fragment.dismiss();
                break;
            }
            case 5: {
                CommentPostFragment fragment = (CommentPostFragment) target;
                // Repeated taps during a post do nothing.
                if (fragment.posting) return;
                fragment.trackEvent("niceWzMsg_btn");
                // Hidden first so a message from an earlier failed attempt does not linger; it
                // returns only if validation fails again with non-empty text.
                fragment.titleView.setVisibility(View.GONE);
                String message = fragment.commentInput.getText().toString();
                TextValidator.ValidationResult result = TextValidator.validateMessage(message);
                // Valid text is sent with the fragment's own error and relation callbacks; invalid
                // text never leads to a request.
                if (result.isValid()) {
                    // Set before the request so that this case and case 3 ignore taps until
                    // posting is cleared.
                    fragment.setPosting(true);
                    fragment.sendRequest(fragment.errorCallback, fragment.relationCallback, message);
                } else {
                    String validationMessage = BaseCommentFragment.buildValidationMessage(result);
                    // An empty validation message leaves the title hidden.
                    if (!androidx.activity.PartnerUtils.isNullOrEmpty(validationMessage)) {
                        fragment.titleView.setText(validationMessage);
                        fragment.titleView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 6: {
                NiceDialog fragment = (NiceDialog) target;
                // Taps while loading are ignored without dismissal.
                if (fragment.loading) return;
                // Dialog ids 2008 and 2009 log no_btn, 2005 and 2006 log cancel_btn, 2007 logs
                // close_btn2; any other id logs nothing but is still dismissed.
                switch (fragment.dialogId) {
                    case 2008:
                    case 2009:
                        fragment.trackEvent("no_btn");
                        break;
                    case 2005:
                    case 2006:
                        fragment.trackEvent("cancel_btn");
                        break;
                    case 2007:
                        fragment.trackEvent("close_btn2");
                        break;
                }
                fragment.dismiss();
                break;
            }
            case 7: {
                MatchingDialogFragment fragment = (MatchingDialogFragment) target;
                int val = MatchingDialogFragment.INITIAL_VALUE;
                // The close event is logged on every click before dismissal.
                fragment.trackEvent("close_btn");
                fragment.dismiss();
                break;
            }
            case 8: {
                PhotoPairDialogFragment fragment = (PhotoPairDialogFragment) target;
                String page = null;
                // The close view logs close_btn and the pager logs backbtn; a click from any other
                // view dismisses without an event.
                switch (view.getId()) {
                    case R.id.close_view:
                        page = "close_btn";
                        fragment.trackEvent(page);
                        break;
                    case R.id.matching_pager:
                        fragment.trackEvent("backbtn");
                        break;
                }
                fragment.dismiss();
                break;
            }
            // Cases 9 through 14 hand the click to a method on the target; only case 10 adds logic
            // of its own.
            case 9: {
                SearchResultFragment searchResultFragment = ((SearchResultFragment) target);
                searchResultFragment.onSearchClick(view);
                break;
            }
            case 10: {
                GroupListFragment fragment10 = (GroupListFragment) target;
                int initialValue10 = GroupListFragment.initialTab;
                BaseFragment currentFragment = fragment10.getCurrentFragment();
                // The search click is logged only when the current tab is a TimelineFragment and
                // the profile has loaded; srch_set is sent when hasUnsetStatus is true, srch
                // otherwise.
                if (currentFragment instanceof TimelineFragment) {
                    MyProfile profile = fragment10.myProfile;
                    if (profile != null) {
                        ((TimelineFragment) currentFragment).sendClickLog(ProfileHelper.hasUnsetStatus(profile) ? "srch_set" : "srch");
                    }
                }

                // The condition screen opens whether or not a log was sent.
                RoutingManager.startFragmentForResultFromActivity(fragment10, fragment10.getActivity(), RoutingManager.Key.TIMELINE_CONDITION);
                break;
            }
            case 11: {
                BaseTagTimelineFragment fragment11 = (BaseTagTimelineFragment) target;
                int initialValue11 = BaseTagTimelineFragment.INVALID_ID;
                // Cases 11 and 12 only trigger the target's post-count method.
                fragment11.loadPostCount();
                break;
            }
            case 12: {
                TimelineFragment fragment12 = (TimelineFragment) target;
                int initialValue12 = TimelineFragment.DEFAULT_VALUE;
                fragment12.checkPostCount();
                break;
            }
            case 13: {
                LikeListAdapter.LikeViewHolder holder13 = (LikeListAdapter.LikeViewHolder) target;
                int initialValue13 = LikeListAdapter.LikeViewHolder.VIEW_TYPE_LIKE;
                holder13.onActionClicked();
                break;
            }
            case 14: {
                MessageRelationViewHolder holder14 = (MessageRelationViewHolder) target;
                holder14.onClick(view);
                break;
            }
            case 15: {
                CardNiceToMeView nice15 = (CardNiceToMeView) target;
                CardNiceToMeView.UserActionListener userListener15 = nice15.userActionListener;
                // With no listener the tap does nothing; a listener of any type other than
                // NiceToMeCardListener fails the cast below.
                if (userListener15 != null) {
                    Profile profile15 = nice15.profile;
                    NiceToMeCardListener cardListener15 = (NiceToMeCardListener) userListener15;
                    String pid = profile15.getPid();
                    RequestStatusDialog requestDialog = new RequestStatusDialog();
                    // Index 0, the profile's pid and the fixed type and page strings become the
                    // dialog's arguments; the dialog is shown in the card listener fragment's
                    // child manager under the tag dialog.
                    Bundle args = RequestStatusDialog.createArguments(0, pid, "sub", "2080438870");
                    requestDialog.setArguments(args);
                    requestDialog.show(cardListener15.fragment.getChildFragmentManager(), "dialog");
                }
                break;
            }
            case 16: {
                MessageImageViewHolder holder16 = (MessageImageViewHolder) target;
                String url = (String) view.getTag();
                // The image URL travels in the view's tag; a null or empty tag opens nothing.
                if (!androidx.activity.PartnerUtils.isNullOrEmpty(url)) {
                    int initialValue16 = ExchangeScalePhotoActivity.UNSET;
                    Bundle key = CodeUtils.createStringBundle("bundle_key_url", url);
                    RoutingManager.startActivity(holder16.context, RoutingManager.Key.EXCHANGE_SCALE_PHOTO, key);
                }
                break;
            }
            case 17: {
                ProfileImagesViewHolder holder17 = (ProfileImagesViewHolder) target;
                // Without a callback the tap does nothing.
                MessageViewHolder.Callback callback = holder17.listener;
                if (callback != null) {
                    // Unlike case 16, the tag is passed on without an empty check, and the
                    // callback must be an ExchangeMessageDetailActivity.
                    String url17 = (String) view.getTag();
                    ((ExchangeMessageDetailActivity) callback).openImage(url17);
                }

                break;
            }
            case 18: {
                ConfirmNiceView nice18 = (ConfirmNiceView) target;
                ConfirmNiceView.UserActionListener userActionListener18 = nice18.f;
                if (userActionListener18 != null) {
                    NiceViewListener listener18 = (NiceViewListener) userActionListener18;
                    NiceConfirmController controller18 = listener18.controller;
                    // While a request is running the tap is ignored, including the dismiss and the
                    // analytics below.
                    if (!controller18.requesting) {
                        // Status stays empty when nicable is null, and an empty status matches
                        // none of the named reasons, so such a tap ends in showError with an empty
                        // string.
                        String status = "";
                        Nicable nicable18 = controller18.nicable;
                        if (nicable18 != null) {
                            status = nicable18.getComment().getReason();
                            // fall back to the other nice type when this one is disabled
                            if ("comment_disable".equals(status)) {
                                status = nicable18.getNormal().getReason();
                            }
                        }
                        ((DismissListener) controller18.dismissListener).onDismiss();
                        // The current view has just been dismissed; no_coin opens NiceDialog 2004,
                        // limited calls showNiceDialog, free or ok continue below, and any other
                        // reason goes to showError.
                        if ("no_coin".equals(status)) {
                            controller18.showDialog(NiceDialog.newInstance(2004, controller18.profile, controller18.nicable, controller18.myProfile, controller18.ageVerify, controller18.niceSource));
                        } else if ("limited".equals(status)) {
                            controller18.showNiceDialog();
                        } else if (!"free".equals(status) && !"ok".equals(status)) {
                            controller18.showError(status);
                        } else {
                            // Non-null here, because only a non-null nicable can produce a free or
                            // ok status.
                            NicableData nice = controller18.nicable.getNormal();
                            // Example: with status ok, a normal nice costing 3 coins that is
                            // enabled opens NiceDialog 2006, while a cost of 0 or a disabled nice
                            // opens the comment post screen instead.
                            if (nice.getCoin() > 0 && nice.isEnable()) {
                                controller18.showDialog(NiceDialog.newInstance(2006, controller18.profile, controller18.nicable, controller18.myProfile, controller18.ageVerify, controller18.niceSource));
                            } else {
                                Profile profile = controller18.profile;
                                Nicable nicable = controller18.nicable;
                                MyProfile myProfile = controller18.myProfile;
                                AgeVerify ageVerify = controller18.ageVerify;
                                String niceSource = controller18.niceSource;
                                CommentPostFragment postFragment = new CommentPostFragment();
                                // The comment post screen gets the controller's source, age check,
                                // own profile, nicable and target profile as arguments.
                                postFragment.setArguments(ProfileArgsFragment.createArguments(niceSource, ageVerify, myProfile, nicable, profile));
                                controller18.showDialog(postFragment);
                            }
                        }

                        // Both events are logged on every tap made while no request is running,
                        // whichever dialog was chosen.
                        AnalyticsTracker analytics = controller18.analytics;
                        if (analytics != null) {
                            analytics.logClick("niceWzMsg_btn", "_", "0");
                        }
                        if (analytics != null) {
                            analytics.logAction("nice", "message");
                        }
                    }
                }
                break;
            }
            case 19: {
                ProfileViewHolder holder19 = (ProfileViewHolder) target;
                int initialValue19 = ProfileViewHolder.VIEW_TYPE_PROFILE;
                SearchDataViewHolder.ItemClickListener listener19 = holder19.clickListener;
                // Nothing happens without a listener.
                if (listener19 != null) {
                    int index19 = holder19.position;
                    // The holder's item and position are reported with a fixed 1.
                    listener19.onItemClick(holder19.item, 1, index19);
                }
                break;
            }
            case 20: {
                SearchResultViewHolder holder20 = (SearchResultViewHolder) target;
                int initialValue20 = SearchResultViewHolder.VIEW_TYPE_RESULT;
                holder20.notifyItemClicked();
                break;
            }
            case 21: {
                PostItemView item = (PostItemView) target;
                int initialValue21 = PostItemView.DEFAULT_VALUE;
                // In profile preview the tap does not navigate.
                if (!item.isProfilePreview()) {
                    RoutingManager.start(item.context, RoutingManager.Key.EXCHANGE_MESSAGE_DETAIL);
                }
                break;
            }
            case 22: {
                TagListAdapter.TagItemViewHolder holder22 = (TagListAdapter.TagItemViewHolder) target;
                // The adapter's listener is assumed to be the TimelineTagSuggestActivity.
                TagListAdapter.TagListListener listener22 = ((TagListAdapter) holder22.getBindingAdapter()).listener;
                Tag tag22 = holder22.tag;
                TimelineTagSuggestActivity activity22 = (TimelineTagSuggestActivity) listener22;
                List<Tag> list22 = activity22.selectedTags;
                // At most 20 tags may be selected: with 19 selected the tap takes the add branch,
                // while with 20 or more it shows the limit dialog with an OK button and -2 as its
                // button index.
                if (list22 != null && list22.size() >= 20) {
                    if (20 <= activity22.selectedTags.size()) {
                        TextDialogFragment textdialogFragment = TextDialogFragment.newInstanceWithButtonIndex(DialogId.TIMELINE_TAG_SUGGEST_ACTIVITY_MAX_COUNT, androidx.activity.PartnerUtils.getStringRes(R.string.action_post_post_tag_max_reached), androidx.activity.PartnerUtils.getStringRes(R.string.action_post_post_tag_max_reached_msg),
                                androidx.activity.PartnerUtils.getStringRes(R.string.common_ok), -2);
                        textdialogFragment.show(activity22.getSupportFragmentManager(), null);
                    }
                } else {
                    // After adding, the adapter gets the refreshed list and the text input is
                    // cleared for the next tag.
                    activity22.addTag(tag22);
                    List<Tag> tags = activity22.selectedTags;
                    activity22.tagAdapter.updateTags(tags);
                    EditText editText = (EditText) activity22.binding.tagInput;
                    editText.setText("");
                }

                break;
            }
            case 23: {
                RecommendViewHolder holder23 = (RecommendViewHolder) target;
                int initialValue23 = RecommendViewHolder.TYPE_RECOMMEND;
                Intrinsics.checkNotNullParameter(holder23, "this$0");
                RecommendViewHolder.ItemClickListener listener23 = holder23.clickListener;
                if (listener23 != null) {
                    // Only the add-profile button reports, with link type NEW, 0 and the holder's
                    // position; other views and a null listener do nothing.
                    if (view.getId() == R.id.add_profile_btn) {
                        ProfileSearchListActivity.ProfileSearchLinkType type23 = ProfileSearchListActivity.ProfileSearchLinkType.NEW;
                        listener23.onItemClick(type23, 0, holder23.position);
                    }
                }

                break;
            }
            case 24: {
                MemberStatusActivity activity24 = (MemberStatusActivity) target;
                Intrinsics.checkNotNullParameter(activity24, "this$0");
                // Routes to the subscribed settings screen with no extra bundle.
                RoutingManager.startActivity(activity24, RoutingManager.Key.SUBSCRIBED_SETTING, null);
                break;
            }
            case 25: {
                IntentWebviewActivity activity25 = (IntentWebviewActivity) target;
                Intrinsics.checkNotNullParameter(activity25, "this$0");
                // After a completed withdrawal the button leads to login; otherwise it just closes
                // the page.
                if (activity25.isWithdrawalComplete()) {
                    SessionUtils.launchLogin(activity25);
                } else {
                    activity25.finish();
                }
                break;
            }
            case 26: {
                AccountManagementActivity activity26 = (AccountManagementActivity) target;
                AccountManagementActivity.Companion companion26 = AccountManagementActivity.Companion;
                Intrinsics.checkNotNullParameter(activity26, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // checkRepeate and validateLinkData run before the network check, so they run even
                // when offline.
                activity26.checkRepeate(view);
                activity26.validateLinkData(AccountManagementActivity.registerSlk);
                Context context = activity26.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                // Offline, an error dialog with code 201 and a network error message is shown
                // under the tag AccountManagementActivity; online, FIDO registration starts for a
                // result with request code 101.
                if (!ErrorParser.isNetworkAvailable(context)) {
                    FragmentManager fragmentManager = activity26.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                    ErrorDialogFragment.Companion errorCompanion = ErrorDialogFragment.Companion;
                    ErrorDialogFragment.ErrorDialogConfig config = new ErrorDialogFragment.ErrorDialogConfig(201, "ネットワークに接続したうえで再試行してください。", "ネットワークエラー", "OK", null);
                    errorCompanion.getClass();
                    ErrorDialogFragment.Companion.show(fragmentManager, "AccountManagementActivity", config);
                } else {
                    FidoRegisterActivity.Companion fidoCompanion = FidoRegisterActivity.Companion;
                    Context appContext = activity26.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                    fidoCompanion.getClass();
                    Intent registerIntent = FidoRegisterActivity.Companion.createIntent(appContext, null);
                    // The result for request code 101 comes back to this activity's
                    // onActivityResult.
                    activity26.startActivityForResult(registerIntent, 101);
                }
                break;
            }
            case 27: {
                ProgressFragment fragment27 = (ProgressFragment) target;
                ProgressFragment.ProgressFragmentCompanion companion27 = ProgressFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment27, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The button is disabled at once, and a DelayedEnableRunnable for it is posted
                // 1000 ms later.
                view.setEnabled(false);
                (new Handler()).postDelayed((new DelayedEnableRunnable(view, 1)), 1000L);
                if (YJLoginManager.getInstance().f() != null) {
                    androidx.appcompat.widget.m_2 data = ProgressFragment.linkData;
                    if (((String) data.a) != null) {
                        List positions = (List) data.b;
                        Intrinsics.checkNotNullExpressionValue(positions, "linkData.slkPosList");
                        if (((SlkPos) CollectionsKt.first(positions)).slk != null) {
                            List positionList = (List) data.b;
                            Intrinsics.checkNotNullExpressionValue(positionList, "linkData.slkPosList");
                            String pos = ((SlkPos) CollectionsKt.first(positionList)).pos;
                        }
                    }
                }

                // The screen returns RESULT_OK (-1) with the service_url argument, which is null
                // when there are no arguments.
                Intent intent = new Intent();
                String url27 = null;
                Bundle args = fragment27.getArguments();
                if (args != null) {
                    url27 = args.getString("service_url");
                }
                intent.putExtra("service_url", url27);
                Activity activity27 = fragment27.requireActivity();
                activity27.setResult(-1, intent);
                // setResult comes before finish so the caller receives the URL.
                activity27.finish();
                break;
            }
            // Any action outside 0 to 27 lands here, so the target must be an AccountFragment.
            default: {
                AccountFragment fragment28 = (AccountFragment) target;
                AccountFragment.AccountFragmentCompanion companion28 = AccountFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment28, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Uses the same 1000 ms disable as case 27, with 2 passed to the runnable; the
                // result is reported before the activity finishes.
                view.setEnabled(false);
                (new Handler()).postDelayed((new DelayedEnableRunnable(view, 2)), 1000L);
                fragment28.notifyResult(AccountFragment.result);
                fragment28.requireActivity().finish();
                break;
            }
        }
    }
}
