/*
 * Maps an index, fixed at construction, to one click action on a target object that the chosen
 * case casts to a specific screen, fragment or dialog type. Most cases close the target, route to
 * another screen through RoutingManager, log an event, or forward the click to a method on the
 * target. A few build a request or a dialog. The index and the target type must agree, or the cast
 * throws ClassCastException. Any index not matched by a numbered case, negative or above 28, falls
 * to the default and is treated as a TextDialogFragment.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;

import app.api.request.RequestDispatcher;
import app.bestmatch.BestMatchFragment;
import app.bestmatch.HowToFragment;
import app.bestmatch.PhotoPreviewDialog;
import app.bestmatch.ProfileDetailFragment;
import app.bestmatch.ProfilePhotoFragment;
import app.classification.AnalyticsTracker;
import app.classification.AppPrefs2;
import app.classification.SessionUtils;
import app.dialog.ImageDialogFragment;
import app.dialog.ListPickerDialogFragment;
import app.dialog.TextDialogFragment;
import app.menu.MyPagePostCountCallback;
import app.menu.MyPagePostErrorHandler;
import app.photo.PhotoSelectHelper;
import app.request.PostCountRequest;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupSearchResultActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyReviewActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyTopActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthTopActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingFootprintActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMainPhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPhotoActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePartnerActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/** Click listener shared by several screens; {@link #index} selects the handler for {@link #target}. */
public final class ClickDispatcher implements View.OnClickListener {
	public final int index;
	public final Object target;

	public ClickDispatcher(Object target, int index) {
		this.index = index;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {

		// Each index from 0 to 28 has its own case. Everything else reaches the default branch.
		switch (index) {

		case 0: {
			final MainPhotoCropActivity activity = ((MainPhotoCropActivity) target);
			activity.logEvent("close_btn");
			Intent intent = new Intent();
			// The activity's current photo id, file, select type and profile-photo flag are packed
			// into the result extras. The caller therefore gets that state back together with
			// RESULT_FIRST_USER rather than RESULT_OK.
			intent.putExtras(MainPhotoCropActivity.createArguments(activity.photoId, activity.photoFile, activity.photoSelectType, activity.isCreateProfilePhoto));
			// setResult runs before finish so that the result is attached when the activity
			// closes.
			activity.setResult(Activity.RESULT_FIRST_USER, intent);
			activity.finish();
			break;
		}

		case 1: {
			SessionUtils.launchLogin((MigrateActivity) target);
			break;
		}

		case 2: {
			PhotoCropActivity activity = ((PhotoCropActivity) target);
			Intent intent = new Intent();
			// Same as case 0 but without the profile-photo flag and with no logged event.
			intent.putExtras(PhotoCropActivity.createArguments(activity.photoId, activity.photoFile, activity.photoSelectType));
			activity.setResult(Activity.RESULT_FIRST_USER, intent);
			activity.finish();
			break;
		}

		case 3: {
			SkipUserListActivity activity = ((SkipUserListActivity) target);
			activity.logEvent("back_btn");
			activity.finish();
			break;
		}

		case 4: {
			ExchangeMessageDetailActivity activity = (((ExchangeMessageDetailActivity) target));
			activity.logEvent("prf_menu");
			String pid = activity.partnerId;
			// The bundle comes from createArguments with position 0 and NORMAL display. The
			// partner id is added afterwards under "pid", so it must be put after the bundle
			// exists.
			Bundle bundle = ProfileDetailPagerActivity.createArguments(0, ProfileDetailFragment.DisplayType.NORMAL);
			bundle.putString("pid", pid);
			RoutingManager.startForResultWithBundle(activity, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, bundle);
			break;
		}

		case 5:
			((PostDetailActivity) target).onClickMenu(view);
			break;

		case 6: {
			GroupDetailActivity activity = ((GroupDetailActivity) target);
			activity.sendFragmentEvent("outgrp_btn");
			// The dialog is tagged with GROUP_DETAIL_ACTIVITY_WITHDRAWAL and passes null for its
			// second text argument. The three string ids are resolved at click time.
			TextDialogFragment.newInstance(DialogId.GROUP_DETAIL_ACTIVITY_WITHDRAWAL, PartnerUtils.getStringRes(2131821034), null, PartnerUtils.getStringRes(2131821957), PartnerUtils.getStringRes(2131821476)).show(activity.getSupportFragmentManager(), "dialog");
			break;
		}

		case 7: {
			GroupListActivity activity = (GroupListActivity) target;
			RoutingManager.start(activity, RoutingManager.Key.GROUP_TAB);
			break;
		}

		case 8:
			((GroupSearchResultActivity) target).finish();
			break;

		case 9: {
			AgeVerifyReviewActivity activity = ((AgeVerifyReviewActivity) target);
			// The route starts before RESULT_OK is set and the activity finishes. The review
			// screen therefore closes right after opening my page.
			RoutingManager.start(activity, RoutingManager.Key.MY_PAGE);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		}

		case 10:
			((AgeVerifyTopActivity) target).finish();
			break;

		case 11: {
			FavoriteActivity activity = (FavoriteActivity) target;
			// The underscore and "0" are passed as fixed event parameters, so this back button
			// logs the same parameters every time.
			activity.logEventWithParams("back_btn", "_", "0");
			activity.finish();
			break;
		}

		case 12: {
			NiceListActivity activity = ((NiceListActivity) target);
			RoutingManager.start(activity, RoutingManager.Key.SEARCH_TAB);
			break;
		}

		case 13:
			((SmsAuthCodeActivity) target).finish();
			break;

		case 14: {
			SmsAuthTopActivity activity = ((SmsAuthTopActivity) target);
			RoutingManager.startForResult(activity, RoutingManager.Key.SMS_AUTH_PHONE_NUMBER);
			break;
		}

		case 15: {
			SettingFootprintActivity activity = ((SettingFootprintActivity) target);
			// The notice is shown before the profile is loaded, so it is visible while loadProfile
			// runs.
			activity.noticeLayout.setVisibility(View.VISIBLE);
			// The new MyProfile carries only the footprint setting, taken from the radio group at
			// click time.
			MyProfile profile = new MyProfile();
			// getCheckedRadioButtonId returns -1 when nothing is checked, which never equals a
			// real view id. No selection therefore stores false, as does choosing any button other
			// than yesRadio.
			profile.setLeaveFootprint(activity.yesRadio.getId() == activity.radioGroup.getCheckedRadioButtonId());
			activity.loadProfile(profile);
			break;
		}

		case 16: {
			MyPageMainPhotoUploadActivity activity = ((MyPageMainPhotoUploadActivity) target);
			activity.logEvent("cancel");
			AnalyticsTracker analyticsTracker = activity.sessionManager;
			// The analytics event is skipped when sessionManager is null, but the log call and the
			// dialog still happen.
			if(analyticsTracker != null) {
				analyticsTracker.sendEvent("main_photo_upload", "retake");
			}
			// The picker gets the photo id as its first argument and offers only the cancel-only
			// item list from PhotoSelectHelper.
			ListPickerDialogFragment.newInstance(activity.photoId, PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getCancelOnlyItems()).show(activity.getSupportFragmentManager(), "dialog");
			break;
		}

		case 17:
			((MyPageMyDescEditActivity) target).onClickTransion(view);
			break;

		case 18: {
			MyPagePostActivity activity = ((MyPagePostActivity) target);
			// The footer is made visible before the post-count request is sent, so it shows while
			// the request is pending.
			activity.footerLayout.setVisibility(View.VISIBLE);
			RequestDispatcher dispatcher = new RequestDispatcher(BaseActivity.REQUEST_CODE);
			MyPagePostCountCallback callback = new MyPagePostCountCallback(activity);
			// The activity is passed twice, matching the two-argument error handler constructor.
			// The success callback takes it once.
			MyPagePostErrorHandler errorCallback = new MyPagePostErrorHandler(activity, activity);
			// The request goes through a new RequestDispatcher built with
			// BaseActivity.REQUEST_CODE. Its outcome reaches the activity only through the two
			// callbacks.
			dispatcher.execute(new PostCountRequest(callback, errorCallback));
			break;
		}

		case 19:
			((ProfileDetailPagerActivity) target).onClick(view);
			break;

		case 20:
			((ProfileDetailPhotoActivity) target).finish();
			break;

		case 21: {
			Activity activity = (TimelineLikeActivity) target;
			activity.finish();
			break;
		}

		case 22:
			((TimelinePartnerActivity) target).finish();
			break;

		case 23: {
			TimelineTagFilterActivity activity = ((TimelineTagFilterActivity) target);
			RoutingManager.startForResult(activity, RoutingManager.Key.TIMELINE_CONDITION);
			break;
		}

		case 24:
			((BestMatchFragment) target).handleBack();
			break;

		case 25: {
			ProfilePhotoFragment fragment = ((ProfilePhotoFragment) target);
			fragment.logClick("no_btn");
			// getActivity() is passed straight to routing, so this relies on the fragment still
			// being attached when the click arrives.
			RoutingManager.start(fragment.getActivity(), RoutingManager.Key.CREATE_PROFILE_BASIC);
			break;
		}

		case 26: {
			PhotoPreviewDialog dialog = (PhotoPreviewDialog) target;
			// A null listener is allowed, and the dialog then just dismisses. Otherwise the chosen
			// photo file is reported with false.
			if(dialog.listener != null) {
				dialog.listener.onPhotoChosen(dialog.photoFile, false);
			}
			// The listener is cleared after the notification and before dismiss, so this click
			// reports the photo at most once.
			dialog.listener = null;
			dialog.dismiss();
			break;
		}

		case 27: {
			HowToFragment fragment = ((HowToFragment) target);
			fragment.logClick("tutorial_1");
			// The tutorial flag is cleared first, before either route is taken.
			AppPrefs2.getPreferences().edit().putBoolean("is_show_tutorial", false).apply();
			// requireActivity() throws if the fragment is detached, unlike getActivity() in case
			// 25.
			FragmentActivity activity = fragment.requireActivity();
			// On SDK_INT 33 and above the push notification tutorial opens and the host activity
			// stays. Below 33 the search tab opens and the host activity finishes.
			if (Build.VERSION.SDK_INT >= 33) {
				RoutingManager.start(activity, RoutingManager.Key.TUTORIAL_PUSH_NOTIFICATIONS);
			} else {
				RoutingManager.start(activity, RoutingManager.Key.SEARCH_TAB);
				activity.finish();
			}
			break;
		}

		case 28:
			((ImageDialogFragment) target).onNegativeClick(view);
			break;

		default:
			((TextDialogFragment) target).onNegativeClick(view);
			break;
		}
	}
}
