/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the kind chosen at
 * construction selects a switch branch, and that branch casts target to the single type it
 * expects. Each branch then reads and updates the target's own fields, such as loading or posting
 * flags, and from there sends a network request, shows or dismisses a dialog, or starts navigation
 * through RoutingManager. Kind and target must be paired correctly, because a mismatched pair
 * fails with ClassCastException at click time, not at construction. Kinds 0 to 28 have their own
 * branches, and any other value falls to the default branch.
 */
package app.bestmatch;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;

import app.activity.callback.NoOpVoidCallback;
import app.api.request.EmptyRequestC;
import app.api.request.RequestDispatcher;
import app.request.PutRelationRequest;
import app.request.PutStatusRequest;
import app.callback.ErrorCallback;
import app.classification.AnalyticsTracker;
import app.classification.ReviewPrefs;
import app.comment.ui.BaseCommentFragment;
import app.comment.ui.CommentInputFragment;
import app.comment.ui.CommentPostFragment;
import app.comment.ui.DismissListener;
import app.comment.ui.NiceBaseDialog;
import app.comment.ui.NiceDialog;
import app.comment.ui.ProfileArgsFragment;
import app.comment.ui.PhotoPairDialogFragment;
import app.comment.ui.RelationResultCallback;

import app.common.ui.ProfileHelper;
import app.dialog.DialogRequest;
import app.dialog.ImageDialogFragment;
import app.dialog.PutRelationCallback;
import app.dialog.PutRelationErrorCallback;

import app.dialog.RequestStatusDialog;
import app.dialog.OncePageViewDialog;
import app.dialog.TextDialogFragment;
import app.exchange.fragments.ExchangeConditionFragment;
import app.exchange.fragments.GroupTopFragment;
import app.feed.BaseTagTimelineFragment;
import app.feed.TagSearchFragment;
import app.feed.TimelineFragment;
import holder.MessageViewHolder;
import holder.ReasonViewHolder;
import app.home.EmptyViewHolder;
import app.photo.RequestParams;
import app.photo.TextValidator;
import app.memberstatus.presenter.MemberStatusActions;
import app.messages.LikeListAdapter;
import app.messages.MessageRelationViewHolder;
import app.messages.PostDetailAdapter;
import app.messages.ProfileListAdapter;
import app.nice.confirm.NiceConfirmController;
import app.nice.confirm.NiceViewListener;
import app.pageview.PhotoRequestPage;

import app.recommend.MoreViewHolder;
import o8.SearchDataViewHolder;
import app.tracking.AppUtils;
import app.ui.adapter.InformationAdapter;
import app.ui.link.LinkAction;


import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.InfoActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.Information;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.NicableData;
import jp.co.weltalin.android.partnerofficial.entity.PhRequestable;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.enums.ReasonMask;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewMoreData;
import jp.co.weltalin.android.partnerofficial.view.nice.ConfirmNiceView;
import jp.co.weltalin.android.partnerofficial.views.memberstatus.MemberStatusActivity;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;
import jp.co.weltalin.android.partnerofficial.views.webview.IntentWebviewActivity;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import com.android.volley.Response;
import com.android.volley.ParseError;

// Shared click listener; kind selects which target and action handle the click.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have dedicated cases, and any other value
     * reaches the default case, which expects an IntentWebviewActivity.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. It is stored as Object and cast inside onClick, so its
     * runtime type must match the type the branch for kind casts to.
     */
    public final Object target;

    /**
     * Nothing is checked here; an unmatched target fails only when the view is clicked.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every branch returns right after its work, so no case falls through to the next.
        switch (kind) {
            case 0:
                {
                    BasicProfileFragment profileFragment = (BasicProfileFragment) target;
                    // Nothing happens while an update is already running or while the fragment's
                    // dialog is attached, so a double tap does not send a second update.
                    if (!profileFragment.loading) {
                        Fragment shownDialog = profileFragment.dialogController;
                        if (!(shownDialog != null && shownDialog.isAdded())) {
                            ((ProgressBar) profileFragment.binding.progressBar).setVisibility(0);
                            // loading is set before the request is sent, so further clicks return
                            // early for as long as it stays true.
                            profileFragment.loading = true;
                            Profile profile = profileFragment.editedProfile;
                            // Height and income are reported only as a presence flag "1", while
                            // living, education and occupation send their actual values. For
                            // example, height 170 and education "x" with the other fields empty
                            // give {height=1, edu=x}.
                            HashMap<String, String> map = new HashMap<>();
                            if (profile.getHeight().intValue() != 0) {
                                map.put("height", "1");
                            }
                            if (!androidx.activity.PartnerUtils.isNullOrEmpty(profile.getLiving())) {
                                map.put("housemt", profile.getLiving());
                            }
                            if (!androidx.activity.PartnerUtils.isNullOrEmpty(profile.getEducation())) {
                                map.put("edu", profile.getEducation());
                            }
                            if (!androidx.activity.PartnerUtils.isNullOrEmpty(profile.getOccupation())) {
                                map.put("occupy", profile.getOccupation());
                            }
                            if (!androidx.activity.PartnerUtils.isNullOrEmpty(profile.getIncome())) {
                                map.put("income", "1");
                            }
                            AnalyticsTracker analytics = profileFragment.tracker;
                            if (analytics != null) {
                                analytics.logEvent("reg_prf1", map);
                            }
                            profileFragment.trackClick("set_btn");
                            // The update is sent after the events are logged, with one callback
                            // for the loaded profile and one for completion, both built around
                            // this fragment.
                            profileFragment.profileRequest.updateProfile(profileFragment.editedProfile, new ProfileLoadedCallback(profileFragment), new EditCompletedCallback(profileFragment, profileFragment));
                        }
                    }
                    return;
                }
            case 1:
                {
                    PhotoPreviewDialog dialog = (PhotoPreviewDialog) target;
                    // The chosen photo file is handed to the listener with true as the second
                    // argument. The listener is then cleared before dismissing, so the dialog no
                    // longer holds it.
                    PhotoPreviewDialog.PhotoChoiceListener listener = dialog.listener;
                    if (listener != null) {
                        listener.onPhotoChosen(dialog.photoFile, true);

                    }
                    dialog.listener = null;
                    dialog.dismiss();
                    return;
                }
            // Kinds 2 and 3 forward the click to the positive-button handler of the image or the
            // text dialog.
            case 2:
                ((ImageDialogFragment) target).onPositiveClick(v);
                return;
            case 3:
                ((TextDialogFragment) target).onPositiveClick(v);
                return;
            case 4:
                {
                    RequestStatusDialog dialog = (RequestStatusDialog) target;
                    AnalyticsTracker analytics = dialog.tracker;
                    // yes_btn is logged only when the dialog's tracker is set and its page is a
                    // PhotoRequestPage. The request below runs regardless of this check.
                    if ((analytics != null ? analytics.page : null) instanceof PhotoRequestPage) {
                        dialog.trackEvent("yes_btn");
                    }
                    // started blocks a second request from the same dialog, and a request is sent
                    // only if the requestable exists and reports isEnable().
                    if (!dialog.started) {
                        PhRequestable phRequestable = dialog.requestable;
                        if (phRequestable != null && phRequestable.isEnable()) {
                            dialog.started = true;
                            dialog.secondaryProgressBar.setVisibility(0);
                            // The dispatcher is created on first use and then reused by later
                            // clicks on this dialog.
                            if (dialog.requester == null) {
                                dialog.getActivity();
                                int requestTag = BaseActivity.REQUEST_CODE;
                                dialog.requester = new RequestDispatcher(requestTag);
                            }
                            RequestDispatcher client = dialog.requester;
                            PutRelationCallback listener = new PutRelationCallback(dialog);
                            BaseActivity activity = (BaseActivity) dialog.getActivity();
                            PutRelationErrorCallback errorCallback = new PutRelationErrorCallback(dialog, activity);
                            String partnerId = dialog.ppid;
                            String requestType = dialog.type;
                            try {
                                // The body starts from the common RequestParams values and adds
                                // ppid and type. It is then sent as a "phrequest"
                                // PutRelationRequest with the timeout policy applied.
                                HashMap params = RequestParams.create();
                                JSONObject body = new JSONObject(params);
                                body.put("ppid", partnerId);
                                body.put("type", requestType);
                                PutRelationRequest request = new PutRelationRequest("phrequest", body, listener, errorCallback);
                                RequestDispatcher.applyTimeoutPolicy(request);
                                client.execute(request);
                            } catch (JSONException e) {
                                // A JSON build failure is wrapped in a ParseError and passed to
                                // the same error callback the request was given, so both kinds of
                                // failure share one handling path.
                                errorCallback.onErrorResponse(new ParseError(e));
                            }
                        }
                    }
                    return;
                }
            case 5:
                {
                    OncePageViewDialog dialog = (OncePageViewDialog) target;
                    dialog.trackEvent("opinion");
                    // Opens the feedback page with an ACTION_VIEW intent and then records
                    // is_reviewed as true; apply() writes the preference asynchronously.
                    Uri uri = Uri.parse("https://feedback.example/voc/app-android");
                    dialog.startActivity(new Intent("android.intent.action.VIEW", uri));
                    ReviewPrefs.prefs.edit().putBoolean("is_reviewed", true).apply();
                    return;
                }
            case 6:
                {
                    // Kind 6 only dismisses the request dialog.
                    DialogFragment dialog = (DialogRequest) target;
                    dialog.dismiss();
                    return;
                }
            case 7:
                {
                    CommentInputFragment fragment = (CommentInputFragment) target;
                    // posting prevents a second submission while a comment is being sent.
                    if (!fragment.posting) {
                        fragment.trackEvent("appeal_btn");
                        // The title view (8 is GONE) is hidden first, so an earlier validation
                        // message does not stay visible after a new attempt.
                        fragment.titleView.setVisibility(8);
                        String text = fragment.commentInput.getText().toString();
                        TextValidator.ValidationResult result = TextValidator.validateComment(text);
                        if (result.isValid()) {
                            // Valid text puts the fragment into posting state, shows progress and
                            // disables the input before sending, so the text cannot be edited
                            // while the request runs.
                            fragment.posting = true;
                            fragment.progressBar.setVisibility(0);
                            fragment.commentInput.setEnabled(false);
                            RelationResultCallback resultCallback = fragment.relationCallback;
                            fragment.sendRequest(fragment.errorCallback, resultCallback, text);
                        } else {
                            // Invalid text shows the built message in the title view; a null or
                            // empty message leaves the view hidden.
                            String message = BaseCommentFragment.buildValidationMessage(result);
                            if (!androidx.activity.PartnerUtils.isNullOrEmpty(message)) {
                                fragment.titleView.setText(message);
                                fragment.titleView.setVisibility(0);
                            }
                        }
                    }
                    return;
                }
            case 8:
                {
                    CommentPostFragment dialog = (CommentPostFragment) target;
                    // Closing is ignored while a post is in progress.
                    if (!dialog.posting) {
                        dialog.trackEvent("close_btn");
                        dialog.dismiss();
                    }
                    return;
                }
            case 9:
                {
                    NiceDialog dialog = (NiceDialog) target;
                    // Clicks are ignored while loading. Otherwise the action depends on dialogId:
                    // 2005 sends the request here, 2006 opens a CommentPostFragment, 2008 and 2009
                    // route to ADDITIONAL_OPTION, 2100 routes to MY_PAGE, and any other id does
                    // nothing.
                    if (!dialog.loading) {
                        int type = dialog.dialogId;
                        if (type != 2005) {
                            if (type != 2006) {
                                FragmentActivity activity;
                                RoutingManager.Key key;
                                if (type != 2008 && type != 2009) {
                                    if (type != 2100) {
                                        return;
                                    }
                                    // Both routing branches log their event, dismiss the dialog,
                                    // and then start the route from the dialog's activity.
                                    dialog.trackEvent("set_btn");
                                    dialog.dismiss();
                                    activity = dialog.getActivity();
                                    key = RoutingManager.Key.MY_PAGE;
                                } else {
                                    dialog.trackEvent("yes_btn");
                                    dialog.dismiss();
                                    activity = dialog.getActivity();
                                    key = RoutingManager.Key.ADDITIONAL_OPTION;
                                }
                                RoutingManager.start(activity, key);
                            } else {
                                dialog.trackEvent("nice_btn");
                                dialog.dismiss();
                                Profile profile = dialog.profile;
                                Nicable nicable = dialog.nicable;
                                MyProfile myProfile = dialog.myProfile;
                                AgeVerify ageVerify = dialog.ageVerify;
                                String niceSource = dialog.fromPageSpaceId;
                                // The follow-up dialog is built from the same source, age
                                // verification, own profile, nicable and profile values this
                                // dialog holds. It is shown on this dialog's fragment manager
                                // under the tag "dialog".
                                CommentPostFragment nextDialog = new CommentPostFragment();
                                nextDialog.setArguments(ProfileArgsFragment.createArguments(niceSource, ageVerify, myProfile, nicable, profile));
                                nextDialog.show(dialog.getFragmentManager(), "dialog");
                            }
                        } else {
                            dialog.trackEvent("nice_btn");
                            // setLoading(true) comes before sending, so repeated clicks hit the
                            // loading guard above.
                            dialog.setLoading(true);
                            Response.Listener relationCallback = dialog.onProfileListener;
                            dialog.sendRequest(dialog.onNiceListener, relationCallback, null);
                        }
                    }
                    return;
                }
            case 10:
                {
                    NiceBaseDialog dialog = (NiceBaseDialog) target;
                    NiceConfirmController controller = dialog.confirmView;
                    // Dismisses unless a controller exists with a request running; with no
                    // controller, the dialog always closes.
                    if (controller == null || !controller.requesting) {
                        dialog.dismiss();
                    }
                    return;
                }
            case 11:
                {
                    PhotoPairDialogFragment dialog = (PhotoPairDialogFragment) target;
                    String label = "close_btn";
                    // The label depends on which view was clicked. One id logs close_btn, another
                    // logs backbtn, and any other id logs nothing; the dialog is dismissed in
                    // every case.
                    int id = v.getId();
                    if (id != 2131296420) {
                        if (id == 2131296495) {
                            label = "backbtn";
                            dialog.trackEvent(label);
                        }
                    } else {
                        dialog.trackEvent(label);
                    }
                    dialog.dismiss();
                    return;
                }
            case 12:
                {
                    ExchangeConditionFragment fragment = (ExchangeConditionFragment) target;
                    LinkAction currentPage = fragment.pagerAdapter.primaryItem;
                    // Tracking happens only when the pager's current page is a NiceToMeFragment.
                    // The label is chgsrch if the user's profile has unset flags and srchtome
                    // otherwise. Navigation happens either way.
                    if (currentPage != null && currentPage instanceof NiceToMeFragment) {
                        currentPage.trackClick(ProfileHelper.hasUnsetFlags(fragment.myProfile) ? "chgsrch" : "srchtome");
                    }
                    RoutingManager.startFragmentForResultFromActivity(fragment, fragment.getActivity(), RoutingManager.Key.EXCHANGE_NICETOME_CONDITION);
                    return;
                }
            case 13:
                {
                    GroupTopFragment fragment = (GroupTopFragment) target;
                    fragment.trackClick("wdsrch");
                    RoutingManager.start(fragment.getActivity(), RoutingManager.Key.GROUP_SEARCH_RESULT);
                    return;
                }
            case 14:
                {
                    Fragment fragment = (BaseTagTimelineFragment) target;
                    // Kind 14 passes both the fragment and its activity to
                    // startFragmentForResultFromActivity, while kind 15 below passes only the
                    // activity to startForResult.
                    RoutingManager.startFragmentForResultFromActivity(fragment, fragment.getActivity(), RoutingManager.Key.TIMELINE_CONDITION);
                    return;
                }
            case 15:
                {
                    Fragment fragment = (TimelineFragment) target;
                    RoutingManager.startForResult(fragment.getActivity(), RoutingManager.Key.TIMELINE_CONDITION);
                    return;
                }
            case 16:
                {
                    TagSearchFragment fragment = (TagSearchFragment) target;
                    fragment.trackClick("srchtag");
                    RoutingManager.start(fragment.getActivity(), RoutingManager.Key.TIMELINE_TAG_SEARCH_RESULT);
                    return;
                }
            // Kinds 17 and 18 delegate to the view holder's own handlers.
            case 17:
                ((LikeListAdapter.LikeViewHolder) target).onActionClicked();
                return;
            case 18:
                ((MessageRelationViewHolder) target).onClick(v);
                return;
            case 19:
                {
                    // The adapter is read through getBindingAdapter(). The post's image url is
                    // passed to the photo display screen in the bundle under "url".
                    PostDetailAdapter postDetailAdapter = (PostDetailAdapter) ((PostDetailAdapter.PostViewHolder) target).getBindingAdapter();
                    String url = postDetailAdapter.post.getImageUrl();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    RoutingManager.startActivity(postDetailAdapter.context, RoutingManager.Key.TIMELINE_PHOTO_DISPLAY, bundle);
                    return;
                }
            case 20:
                {
                    ProfileListAdapter.PidViewHolder holder = (ProfileListAdapter.PidViewHolder) target;
                    // Reports the holder's pid and position with type code 2; without a listener
                    // the click is dropped.
                    SearchDataViewHolder.ItemClickListener listener = holder.clickListener;
                    if (listener != null) {
                        int index = holder.mPosition;
                        listener.onItemClick(holder.mPid, 2, index);
                    }
                    return;
                }
            case 21:
                {
                    ReasonViewHolder holder = (ReasonViewHolder) target;
                    // The callback is cast to ExchangeMessageDetailActivity, so it must be that
                    // activity. A null reasonMask does nothing. NO_VERIFY_AGE shows the pending
                    // dialog when the verification state passes AppUtils.isValueTwo and the verify
                    // dialog otherwise. FREE shows the free-member dialog. Any other mask shows a
                    // text error dialog built from two string resources.
                    MessageViewHolder.Callback callback = holder.listener;
                    if (callback != null) {
                        ReasonMask reasonMask = holder.reasonMask;
                        ExchangeMessageDetailActivity activity = (ExchangeMessageDetailActivity) callback;
                        if (reasonMask != null) {
                            if (ReasonMask.NO_VERIFY_AGE.equals(reasonMask)) {
                                AgeVerify ageVerify = activity.ageVerify;
                                if (ageVerify != null && AppUtils.isValueTwo(ageVerify.getAgeVeriState())) {
                                    activity.showVerifyPendingDialog();
                                } else {
                                    activity.showVerifyAgeDialog();
                                }
                            } else if (ReasonMask.FREE.equals(reasonMask)) {
                                activity.showFreeMemberDialog();
                            } else {
                                TextDialogFragment errorDialog = TextDialogFragment.newInstance(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ERROR, null,
                                        androidx.activity.PartnerUtils.getStringRes(2131820899), null,
                                        androidx.activity.PartnerUtils.getStringRes(2131820734));
                                errorDialog.applyPositiveButtonStyle();
                                errorDialog.show(activity.getSupportFragmentManager(), null);
                            }
                        }
                    }
                    return;
                }
            case 22:
                {
                    InformationAdapter.InformationHolder holder = (InformationAdapter.InformationHolder) target;
                    // The row position comes from the clicked view's tag, which must hold an
                    // Integer. It indexes the binding adapter's items, and the entry at that index
                    // must be an Information.
                    int position = (Integer) v.getTag();
                    InformationAdapter adapter = (InformationAdapter) holder.getBindingAdapter();
                    Information information = (Information) adapter.items.get(position);
                    InformationAdapter.InformationCallback listener = adapter.callback;
                    if (listener != null) {
                        InfoActivity activity = (InfoActivity) listener;
                        // A detail fragment already present under "info_detail" prevents a second
                        // one from opening on top of it.
                        if (activity.getSupportFragmentManager().findFragmentByTag("info_detail") == null) {
                            // An unread item is first marked read in the activity's adapter and
                            // its row refreshed, then reported with a PutStatusRequest. The
                            // response is ignored through NoOpVoidCallback, and errors go to
                            // ErrorCallback.
                            if (information.isUnread()) {
                                InformationAdapter informationAdapter = activity.adapter;
                                if (informationAdapter != null) {
                                    ArrayList items = informationAdapter.items;
                                    // The instanceof check skips marking when the entry at that
                                    // position in the activity's adapter is not an Information.
                                    if (items.get(position) instanceof Information) {
                                        ((Information) items.get(position)).markAsRead();
                                        informationAdapter.notifyItemChanged(position);
                                    }
                                }
                                String informationId = information.getId();
                                boolean important = information.isAll();
                                // The sender is created on first use and kept on the activity for
                                // later clicks.
                                if (activity.requestSender == null) {
                                    int requestTag = BaseActivity.REQUEST_CODE;
                                    activity.requestSender = new EmptyRequestC(requestTag);
                                }
                                RequestDispatcher client = activity.requestSender;
                                NoOpVoidCallback resultCallback = new NoOpVoidCallback();
                                ErrorCallback errorCallback = new ErrorCallback(activity);
                                PutStatusRequest request = new PutStatusRequest(informationId, important, resultCallback, errorCallback);
                                RequestDispatcher.applyTimeoutPolicy(request);
                                client.execute(request);
                            }
                            // The detail fragment gets the item as a parcelable under
                            // "bundle_key_info". It is added to R.id.container on the back stack,
                            // so the list stays beneath it and back removes it.
                            Fragment fragment = new InformationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("bundle_key_info", information);
                            fragment.setArguments(bundle);
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            transaction.addToBackStack(null);
                            transaction.add(R.id.container, fragment, "info_detail");
                            transaction.commit();
                        }
                    }
                    return;
                }
            case 23:
                {
                    // Does nothing while a request is running. Otherwise it acts on the normal
                    // nicable reason: "no_coin" shows dialog 2003, "limited" shows the nice
                    // dialog, any reason other than "free" or "ok" goes to showError, and "free"
                    // or "ok" with coin above zero shows dialog 2005. Each of these four dismisses
                    // through dismissListener first. Only "free" or "ok" with zero coin sends the
                    // request at once.
                    ConfirmNiceView.UserActionListener listener = ((ConfirmNiceView) target).f;
                    if (listener != null) {
                        NiceConfirmController controller = ((NiceViewListener) listener).controller;
                        if (!controller.requesting) {
                            NicableData normal = controller.nicable.getNormal();
                            String reason = normal.getReason();
                            // Each equals is called on the literal, so a null reason matches none
                            // of them and reaches showError(null).
                            if ("no_coin".equals(reason)) {
                                ((DismissListener) controller.dismissListener).onDismiss();
                                controller.showDialog(NiceDialog.newInstance(2003, controller.profile, controller.nicable, controller.myProfile, controller.ageVerify, controller.niceSource));
                            } else if ("limited".equals(reason)) {
                                ((DismissListener) controller.dismissListener).onDismiss();
                                controller.showNiceDialog();
                            } else if (!"free".equals(reason) && !"ok".equals(reason)) {
                                ((DismissListener) controller.dismissListener).onDismiss();
                                controller.showError(reason);
                            } else if (normal.getCoin() > 0) {
                                ((DismissListener) controller.dismissListener).onDismiss();
                                controller.showDialog(NiceDialog.newInstance(2005, controller.profile, controller.nicable, controller.myProfile, controller.ageVerify, controller.niceSource));
                            } else {
                                ((ProgressBar) controller.view.binding.progressBar).setVisibility(0);
                                controller.startRequest(controller.relationCallback, controller.errorCallback);
                            }
                            // Both analytics events are logged after whichever branch ran, as long
                            // as the tracker is set.
                            AnalyticsTracker analytics = controller.analytics;
                            if (analytics != null) {
                                analytics.logClick("nice_btn", "_", "0");
                            }
                            if (analytics != null) {
                                analytics.logAction("nice", "submit");
                            }
                        }
                    }
                    return;
                }
            case 24:
                ((app.profile2.ProfileListAdapter.ProfileViewHolder) target).showEditDialog();

                return;
            case 25:
                {
                    SearchDataViewHolder holder = (EmptyViewHolder) target;
                    SearchDataViewHolder.ItemClickListener listener = holder.clickListener;
                    // Reports the holder's item and position with type code 0; without a listener
                    // the click is dropped.
                    if (listener != null) {
                        int position = holder.position;

                        listener.onItemClick(holder.item, 0, position);
                    }
                    return;
                }
            case 26:
                {
                    MemberStatusActivity activity = (MemberStatusActivity) target;
                    ((MemberStatusActions) activity.getPresenter()).onNextActionClicked();
                    return;
                }
            case 27:
                {
                    MonthlyPlanPurchaseActivity activity = (MonthlyPlanPurchaseActivity) target;
                    activity.getPresenter().retry();
                    return;
                }
            case 28:
                {
                    MoreViewHolder holder = (MoreViewHolder) target;
                    RecommendNewMoreData data = holder.data;
                    // data must be set before the row can be clicked. If it is unset,
                    // throwUninitializedPropertyAccessException throws, so the throw that follows
                    // is never reached.
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    // This row always reports position 0 with type code 0.
                    holder.listener.onItemClick(data, 0, 0);
                    return;
                }
            default:
                {
                    // Every kind without its own case lands here, so the target must be an
                    // IntentWebviewActivity.
                    BaseActivity activity = (IntentWebviewActivity) target;
                    activity.startHomeRouting();
                    return;
                }
        }
    }
}
