/*
 * Routes clicks from many screens through one listener type: each instance pairs a kind number
 * with the object it acts on, and onClick casts target to the type that kind expects before doing
 * that screen's work. Many kinds just finish the screen, sometimes after logging an event. Others
 * open dialogs, validate input, start network requests whose results go to callback classes, or
 * navigate through RoutingManager. An instance keeps its kind and target for its whole life, so
 * the pairing chosen at construction fixes what every click does.
 */
package app.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.b_2;
import androidx.activity.PartnerUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.activity.callback.SmsAuthCodeErrorCallback;
import app.activity.callback.SmsCaptchaCallback;
import app.api.request.GroupManager;
import app.api.request.PostByNoManager;
import app.api.request.RequestDispatcher;
import app.bestmatch.BestMatchFragment;
import app.classification.AppPrefs2;
import app.dialog.ImageDialogFragment;
import app.dialog.ListPickerDialogFragment;
import app.dialog.TextDialogFragment;
import app.exchange.fragments.SearchResultFragment;
import app.group.GroupJoinListener;
import app.menu.MyPagePostCountCallback;
import app.menu.MyPagePostErrorHandler;
import app.photo.PhotoFileUtils;
import app.photo.PhotoSelectHelper;
import app.photo.TextValidator;
import app.request.PostCountRequest;
import app.request.PutMembersRequest;
import app.tracking.AppUtils;
import globalnav.observer.GlobalNavStateObserver;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.BeforeLoginWebViewActivity;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.MigrateActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.PostDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupListActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyPhotoActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyTopActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.HideListActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.InfoActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceListActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthPhoneNumberActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingFootprintActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingNiceLimitActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMainPhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescTemplatesActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageNicknameEditActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineArticleActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagFilterActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSearchResultActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.TextJudge;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.BestMatchButtonState;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.GlobalNavigationViewState;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

public final class ActivityClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 28 have their own case, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int kind;

    /**
     * The screen the click acts on. Its runtime type must match what the chosen kind casts it to,
     * or onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * Stores the pair unchanged; nothing here ties target's type to kind, so a mismatch only shows
     * up when the view is clicked.
     */
    public ActivityClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Each kind handles a click on a different screen, held in target.
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                BeforeLoginWebViewActivity activity = (BeforeLoginWebViewActivity) this.target;
                activity.finish();
                return;
            }
            case 1: {
                GlobalNavActivity activity = (GlobalNavActivity) this.target;
                // Only a SearchResultFragment under that id gets the click logged. Any other
                // fragment, or none, skips the logging, but the best-match handling below still
                // runs.
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(2131296989);
                if (fragment instanceof SearchResultFragment) {
                    ((SearchResultFragment) fragment).logClick("justpu");
                }
                GlobalNavStateObserver globalNavStateObserver = activity.bonusPresenter;
                // LiveData.getValue can return null before any state is posted; null fails the
                // instanceof test below, so the click then does nothing more.
                GlobalNavigationViewState globalNavigationViewState = (GlobalNavigationViewState) globalNavStateObserver.viewModel.stateLiveData.getValue();
                if (globalNavigationViewState instanceof GlobalNavigationViewState.Idle) {
                    GlobalNavigationViewState.Idle idle = (GlobalNavigationViewState.Idle) globalNavigationViewState;
                    Profile profile = idle.getMyProfile();
                    // Without a profile the gender cannot be read, so neither the fragment nor the
                    // dialog is shown.
                    if (profile != null) {
                        BestMatchButtonState buttonState = idle.getBestMatchButtonState();
                        // Approval opens the best-match screen directly and Solicit shows an
                        // invitation dialog; any other button state is ignored.
                        if (buttonState instanceof BestMatchButtonState.Visible.Approval) {
                            ((GlobalNavActivity) globalNavStateObserver.view).showBestMatchFragment();
                        } else if (buttonState instanceof BestMatchButtonState.Visible.Solicit) {
                            DialogId dialogId;
                            ImageDialogFragment.ImageType imageType;
                            // When AppUtils.isTwoFlag is true for the gender, the male dialog id
                            // and image type are chosen, otherwise the female ones. The id and
                            // image type must stay in the same variant.
                            if (AppUtils.isTwoFlag(profile.getGender())) {
                                dialogId = DialogId.PROFILE_SEARCH_FRAGMENT_BESTMATCH_MALE_UPDATE_INFO;
                                imageType = ImageDialogFragment.ImageType.PROFILE_SEARCH_FRAGMENT_BESTMATCH_MALE_UPDATE_INFO;
                            } else {
                                dialogId = DialogId.PROFILE_SEARCH_FRAGMENT_BESTMATCH_FEMALE_UPDATE_INFO;
                                imageType = ImageDialogFragment.ImageType.PROFILE_SEARCH_FRAGMENT_BESTMATCH_FEMALE_UPDATE_INFO;
                            }
                            // showDialogOnce is keyed by dialogId.name(), so the male and female
                            // variants are tracked under separate keys.
                            ImageDialogFragment dialog = ImageDialogFragment.newInstance(dialogId, imageType, PartnerUtils.getStringRes(2131820826), -1);
                            ((GlobalNavActivity) globalNavStateObserver.view).showDialogOnce(dialog, dialogId.name());
                        }
                    }
                }
                return;
            }
            case 2: {
                HideBlockActivity activity = (HideBlockActivity) this.target;
                DialogFragment dialog = null;
                boolean hidden = activity.hidden;
                // Four outcomes: neither hide nor block set shows an error dialog, only hide shows
                // the hide confirmation, and only block shows the block confirmation. When both
                // are set, dialog stays null and nothing is shown.
                if (!hidden && !activity.blocked) {
                    dialog = TextDialogFragment.newInstanceWithButtonIndex(DialogId.HIDE_BLOCK_ACTIVITY_SELECT_ERROR, PartnerUtils.getStringRes(2131821088), PartnerUtils.getStringRes(2131821089), PartnerUtils.getStringRes(2131820734), -2);
                } else {
                    if (hidden && !activity.blocked) {
                        dialog = TextDialogFragment.newInstance(DialogId.HIDE_BLOCK_ACTIVITY_CONFIRM_HIDE, PartnerUtils.getStringRes(2131821093), PartnerUtils.getStringRes(2131821092), PartnerUtils.getStringRes(2131821957), PartnerUtils.getStringRes(2131821476));
                    } else if (!hidden && activity.blocked) {
                        dialog = TextDialogFragment.newInstance(DialogId.HIDE_BLOCK_ACTIVITY_CONFIRM_BLOCK, PartnerUtils.getStringRes(2131820684), PartnerUtils.getStringRes(2131820683), PartnerUtils.getStringRes(2131821957), PartnerUtils.getStringRes(2131821476));
                    }
                }
                if (dialog != null) {
                    dialog.show(activity.getSupportFragmentManager(), "dialog");
                }
                return;
            }
            case 3: {
                MainPhotoCropActivity activity = (MainPhotoCropActivity) this.target;
                activity.logEvent("decide_btn");
                // The crop is taken from the view's current state, so the saved image is what the
                // user has framed at the moment of the click.
                Bitmap bitmap = activity.cropView.cropBitmap();
                try {
                    // The JPEG is written to activity.photoFile before the result is built, so the
                    // caller gets a file that already holds the crop.
                    PhotoFileUtils.saveJpeg(bitmap, activity.photoFile);
                    Intent intent = new Intent();
                    intent.putExtras(MainPhotoCropActivity.createArguments(activity.photoId, activity.photoFile, activity.photoSelectType, activity.isCreateProfilePhoto));
                    // -1 is Activity.RESULT_OK. The extras carry the photo id, file, select type
                    // and create-profile flag back to the caller.
                    activity.setResult(-1, intent);
                    activity.finish();
                } catch (IOException e) {
                    // On a write failure the screen stays open and no result is set, so the user
                    // can press the button again.
                    Toast.makeText(activity, R.string.failed, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Kinds 4, 20 and 24 pass the clicked view on to a method of the target; the other
            // kinds ignore v.
            case 4:
                ((MigrateActivity) this.target).onClickAgree(v);
                return;
            case 5: {
                PhotoRequestedToMeActivity activity = (PhotoRequestedToMeActivity) this.target;
                activity.logEvent("back_btn");
                activity.finish();
                return;
            }
            case 6: {
                PostDetailActivity activity = (PostDetailActivity) this.target;
                activity.finish();
                return;
            }
            case 7: {
                GroupDetailActivity activity = (GroupDetailActivity) this.target;
                activity.sendFragmentEvent("joingrp_btn1");
                // 0 is View.VISIBLE. The progress container is shown before the join request is
                // sent, and nothing in this branch hides it again.
                activity.progressContainer.setVisibility(0);
                RequestDispatcher client = new GroupManager(BaseActivity.REQUEST_CODE);
                GroupJoinListener listener = new GroupJoinListener(activity);
                PutMembersRequest request = new PutMembersRequest(activity.errorListener, listener, activity.groupId);
                // The timeout policy is applied before execute, so the request is queued with it
                // already set. GroupJoinListener gets success and activity.errorListener gets
                // failure.
                RequestDispatcher.applyTimeoutPolicy(request);
                client.execute(request);
                return;
            }
            case 8: {
                GroupListActivity activity = (GroupListActivity) this.target;
                activity.finish();
                return;
            }
            case 9: {
                AgeVerifyPhotoActivity activity = (AgeVerifyPhotoActivity) this.target;
                activity.finish();
                return;
            }
            case 10: {
                AgeVerifyTopActivity activity = (AgeVerifyTopActivity) this.target;
                // Passes 0 as the first argument where kind 22 passes the photo id. With
                // setCancelable(false), back or an outside tap cannot dismiss the picker.
                DialogFragment dialog = ListPickerDialogFragment.newInstance(0, PartnerUtils.getStringRes(2131821514), PhotoSelectHelper.getPhotoSelectItems());
                dialog.setCancelable(false);
                dialog.show(activity.getSupportFragmentManager(), null);
                return;
            }
            case 11: {
                FavoriteActivity activity = (FavoriteActivity) this.target;
                // The event is logged on every click, even when navigation is skipped because
                // myProfile is still null.
                activity.logEventWithParams("srchfav", "_", "0");
                if (activity.myProfile != null) {
                    RoutingManager.start(activity, RoutingManager.Key.SEARCH_TAB);
                }
                return;
            }
            case 12: {
                HideListActivity activity = (HideListActivity) this.target;
                activity.finish();
                return;
            }
            case 13: {
                InfoActivity activity = (InfoActivity) this.target;
                // Going through the back dispatcher rather than finish lets any registered back
                // callbacks handle the click.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 14: {
                NiceListActivity activity = (NiceListActivity) this.target;
                activity.finish();
                return;
            }
            case 15: {
                SmsAuthCodeActivity activity = (SmsAuthCodeActivity) this.target;
                // The code request is sent only when PartnerUtils.isNullOrEmpty is false for the phone number.
                // Otherwise the click does nothing. The overlay is shown before sending.
                if (!PartnerUtils.isNullOrEmpty(activity.phoneNumber)) {
                    activity.progressOverlay.setVisibility(0);
                    String phoneNumber = activity.phoneNumber;
                    PostByNoManager manager = new PostByNoManager(BaseActivity.REQUEST_CODE);
                    SmsCaptchaCallback callback = new SmsCaptchaCallback(activity);
                    // The activity is passed as both arguments of SmsAuthCodeErrorCallback, and
                    // SmsCaptchaCallback receives the success response.
                    manager.requestByNo(new SmsAuthCodeErrorCallback(activity, activity), callback, phoneNumber);
                }
                return;
            }
            case 16: {
                SmsAuthPhoneNumberActivity activity = (SmsAuthPhoneNumberActivity) this.target;
                activity.finish();
                return;
            }
            case 17: {
                SettingFootprintActivity activity = (SettingFootprintActivity) this.target;
                activity.finish();
                return;
            }
            case 18: {
                SettingNiceLimitActivity activity = (SettingNiceLimitActivity) this.target;
                // With no button checked the id is -1 (View.NO_ID), the lookup returns null and
                // the click does nothing.
                int selectedId = activity.radioGroup.getCheckedRadioButtonId();
                View findViewById = activity.radioGroup.findViewById(selectedId);
                if (findViewById != null) {
                    activity.noticeLayout.setVisibility(0);
                    MyProfile myProfile = new MyProfile();
                    // The checked button's tag holds the limit and must be a String or the cast
                    // throws. A new MyProfile carrying only that field goes to loadProfile.
                    myProfile.setLimitNicePerDay((String) findViewById.getTag());
                    activity.loadProfile(myProfile);
                }
                return;
            }
            case 19: {
                MyPageMainPhotoUploadActivity activity = (MyPageMainPhotoUploadActivity) this.target;
                activity.logEvent("close_btn");
                activity.finish();
                return;
            }
            case 20:
                ((MyPageMyDescTemplatesActivity) this.target).onClickChangeTemplate(v);
                return;
            case 21: {
                MyPageNicknameEditActivity activity = (MyPageNicknameEditActivity) this.target;
                // Every failing rule is collected before anything is reported. For example, an
                // 11-character name adds only OVER, and an empty name adds only SHORT, because
                // EMPTY needs a length above 0.
                String nickname = activity.nicknameInput.getText().toString();
                List<TextValidator.ValidationError> arrayList = new ArrayList<>();
                if (nickname.length() < 1) {
                    arrayList.add(TextValidator.ValidationError.SHORT);
                }
                if (nickname.length() > 10) {
                    arrayList.add(TextValidator.ValidationError.OVER);
                }
                // Any control character, such as a tab, adds REGEX even when the length is within
                // 1 to 10.
                if (Pattern.compile("[\\p{Cntrl}]").matcher(nickname).find()) {
                    arrayList.add(TextValidator.ValidationError.REGEX);
                }
                String removeSpacesAndNewlines = PartnerUtils.removeSpacesAndNewlines(nickname);
                // EMPTY marks a non-empty name for which PartnerUtils.removeSpacesAndNewlines
                // returns an empty string.
                if (nickname.length() > 0 && removeSpacesAndNewlines.isEmpty()) {
                    arrayList.add(TextValidator.ValidationError.EMPTY);
                }
                // With no errors, a MyProfile holding only the nickname is sent to saveProfile
                // after the keyboard is hidden and the progress layout is shown.
                if (arrayList.size() == 0) {
                    MyProfile myProfile2 = new MyProfile();
                    myProfile2.setNickName(new TextJudge());
                    myProfile2.getNickName().setValue(activity.nicknameInput.getText().toString());
                    if (activity.getCurrentFocus() != null) {
                        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
                    }
                    activity.progressLayout.setVisibility(0);
                    activity.saveProfile(myProfile2);
                    return;
                }
                // SHORT and OVER share one message, while REGEX and EMPTY each add their own.
                // Every message after the first starts on a new line, so OVER plus REGEX gives two
                // lines.
                StringBuilder sb = new StringBuilder();
                if (arrayList.contains(TextValidator.ValidationError.SHORT) || arrayList.contains(TextValidator.ValidationError.OVER)) {
                    sb.append(PartnerUtils.getStringRes(2131821904));
                }
                if (arrayList.contains(TextValidator.ValidationError.REGEX)) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(PartnerUtils.getStringRes(2131821905));
                }
                if (arrayList.contains(TextValidator.ValidationError.EMPTY)) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(PartnerUtils.getStringRes(2131821906));
                }
                activity.errorText.setText(sb.toString());
                return;
            }
            case 22: {
                MyPagePhotoUploadActivity activity = (MyPagePhotoUploadActivity) this.target;
                int position = activity.photoId;
                ArrayList<ParcelablePair> photoSelectItems = PhotoSelectHelper.getPhotoSelectItems();
                // Unlike kind 10, this picker stays cancelable and is shown with the tag "dialog".
                ListPickerDialogFragment.newInstance(position, PartnerUtils.getStringRes(2131821514), photoSelectItems).show(activity.getSupportFragmentManager(), "dialog");
                return;
            }
            case 23: {
                MyPagePostActivity activity = (MyPagePostActivity) this.target;
                // The footer is made visible before the post-count request is sent.
                // MyPagePostCountCallback and MyPagePostErrorHandler receive the outcome.
                activity.footerLayout.setVisibility(0);
                RequestDispatcher dispatcher = new RequestDispatcher();
                MyPagePostCountCallback countCallback = new MyPagePostCountCallback(activity);
                MyPagePostErrorHandler errorHandler = new MyPagePostErrorHandler(activity, activity);
                dispatcher.execute(new PostCountRequest(countCallback, errorHandler));
                return;
            }
            case 24:
                ((ProfileDetailPagerActivity) this.target).onClick(v);
                return;
            case 25: {
                TimelineArticleActivity activity = (TimelineArticleActivity) this.target;
                // startForResult, unlike the plain start used by kind 26, routes a result back to
                // TimelineArticleActivity.
                RoutingManager.startForResult(activity, RoutingManager.Key.TIMELINE_CONDITION);
                return;
            }
            case 26: {
                TimelineLikeActivity activity = (TimelineLikeActivity) this.target;
                RoutingManager.start(activity, RoutingManager.Key.TIMELINE_TAB);
                return;
            }
            case 27: {
                TimelineTagFilterActivity activity = (TimelineTagFilterActivity) this.target;
                activity.finish();
                return;
            }
            case 28: {
                TimelineTagSearchResultActivity activity = (TimelineTagSearchResultActivity) this.target;
                // The field is cleared and focused first. The keyboard task is posted to the
                // handler, so it runs after this click handler returns rather than inside it.
                activity.searchInput.setText("");
                activity.searchInput.requestFocus();
                activity.handler.post(activity.showKeyboardTask);
                return;
            }
            default: {
                BestMatchFragment fragment = (BestMatchFragment) this.target;
                // A click is ignored while an animation is running or before the tutorial has been
                // shown, so repeated taps cannot start overlapping runs.
                if (!fragment.animating && AppPrefs2.isTutorialShown()) {
                    int delay = 0;
                    // In display mode 2 the current card animates out first and the follow-up is
                    // posted 450 ms later. Any other mode posts it with no delay.
                    if (fragment.displayMode == 2) {
                        fragment.animateCardOut();
                        delay = 450;
                    }
                    // animating is set before posting, so a click arriving during the 0 to 450 ms
                    // wait is rejected by the check above.
                    fragment.animating = true;
                    fragment.handler.postDelayed(new b_2(fragment, 8), delay);
                }
                return;
            }
        }
    }
}
