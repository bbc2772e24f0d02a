/*
 * Serves as one shared click handler for buttons on many screens. The kind set at construction
 * picks a branch, and each branch casts the stored activity to the screen that kind belongs to.
 * The caller must pair each kind with the matching activity class, because a mismatch fails the
 * cast with ClassCastException at click time. Most branches close the screen or forward to an
 * activity method. A few build success and error callbacks around the activity and start a network
 * request. Every kind above 28 falls into the tag-suggest branch.
 */
package app.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.callback.ImageUploadErrorListener;
import app.activity.callback.ImageUploadListener;
import app.activity.callback.SmsAuthErrorCallback;
import app.activity.callback.SmsAuthPhoneNumberErrorCallback;
import app.activity.callback.SmsAuthSuccessCallback;
import app.activity.callback.SmsCaptchaSentCallback;
import app.api.request.AgeVerifyRepository;
import app.api.request.PostByNoManager;
import app.api.request.RequestDispatcher;
import app.classification.SessionUtils;
import app.core.CollectionWrapper;
import loading.LoadingLayoutBinding;
import com.android.volley.ParseError;
import app.photo.PhotoFileUtils;
import app.request.ImageUploadRequest;
import app.request.PostNoContentRequest;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.AbuseActivity;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.activity.NiceToMeConditionActivity;
import jp.co.weltalin.android.partnerofficial.activity.PartnerLoginActivity;
import jp.co.weltalin.android.partnerofficial.activity.PhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.activity.TimelineConditionActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeScalePhotoActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupCreateRuleActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyPhotoActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyReviewActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.AgeVerifyTopActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.NiceAddActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthCodeActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthPhoneNumberActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.SmsAuthTopActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingNiceLimitActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageInterestEditActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescEditActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageMyDescTemplatesActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPageNicknameEditActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePhotoUploadActivity;
import jp.co.weltalin.android.partnerofficial.activity.mypage.MyPagePostActivity;
import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineArticleActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineLikeActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelinePhotoDisplayActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSearchResultActivity;
import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.SmsCaptchaId;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int kind;

    /**
     * Held as the base type and narrowed per branch, so it must be the class that the kind
     * expects.
     */
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    // each kind belongs to a button on a different screen
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AbuseActivity abuseActivity = (AbuseActivity) this.activity;
                // moveTaskToBack(true) sends the whole task to the background instead of finishing
                // this screen, and it works even when this activity is not the task's root.
                abuseActivity.moveTaskToBack(true);
                return;
            }
            // Kinds 1, 18, 19 and 20 pass the clicked view on to a handler method of their
            // activity.
            case 1:
                ((HideBlockActivity) this.activity).onClickSwitch(view);
                return;
            case 2:
                ((NiceToMeConditionActivity) this.activity).finish();
                return;
            case 3: {
                PartnerLoginActivity loginActivity = (PartnerLoginActivity) this.activity;
                loginActivity.logEvent("start_btn");
                // The progress layout is shown before either path and is not hidden again in this
                // branch.
                loginActivity.progressLayout.setVisibility(View.VISIBLE);
                // With a session already present, the profile is loaded directly. Otherwise the
                // one-tap login screen starts for a result under the shared login request code,
                // which the activity can match when the result returns.
                if (SessionUtils.isLoggedIn()) {
                    loginActivity.loadProfile();
                } else {
                    YJLoginManager.getInstance();
                    int requestCode = RoutingIds.loginRequestCode;
                    loginActivity.startActivityForResult(new Intent(loginActivity.getApplicationContext(),
                            OneTapLoginViewActivity.class), requestCode);
                }
                return;
            }
            case 4: {
                PhotoCropActivity cropActivity = (PhotoCropActivity) this.activity;
                // The crop view yields the bitmap, which is written as JPEG over the activity's
                // photo file. The photo id, the file and the select type then go back to the
                // caller as extras.
                Bitmap bitmap = cropActivity.cropView.cropBitmap();
                try {
                    PhotoFileUtils.saveJpeg(bitmap, cropActivity.photoFile);
                    Intent intent = new Intent();
                    intent.putExtras(PhotoCropActivity.createArguments(cropActivity.photoId, cropActivity.photoFile, cropActivity.photoSelectType));
                    // -1 is Activity.RESULT_OK. It is set only after the save succeeded, so a
                    // failed write never reports success.
                    cropActivity.setResult(-1, intent);
                    cropActivity.finish();
                } catch (IOException e) {
                    // the screen stays open when the cropped image can't be saved
                    Toast.makeText(cropActivity, R.string.failed, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5:
                ((TimelineConditionActivity) this.activity).finish();
                return;
            case 6:
                ((ExchangeScalePhotoActivity) this.activity).finish();
                return;
            case 7:
                ((GroupCreateRuleActivity) this.activity).finish();
                return;
            case 8: {
                GroupDetailActivity groupActivity = (GroupDetailActivity) this.activity;
                groupActivity.logEvent("back_btn");
                groupActivity.finish();
                return;
            }
            case 9: {
                AgeVerifyPhotoActivity photoActivity = (AgeVerifyPhotoActivity) this.activity;
                ((LoadingLayoutBinding) photoActivity.binding.footerText).root.setVisibility(View.VISIBLE);
                // This upload is dispatched through the age-verify repository, while the SMS code
                // branch uses a plain RequestDispatcher.
                RequestDispatcher dispatcher = new AgeVerifyRepository();
                File file = photoActivity.photoFile;
                ImageUploadListener uploadListener = new ImageUploadListener(photoActivity);
                ImageUploadErrorListener errorListener = new ImageUploadErrorListener(photoActivity, photoActivity);
                ImageUploadRequest request = new ImageUploadRequest(file, uploadListener, errorListener);
                // The timeout policy is applied before the request is queued, so it covers this
                // upload.
                RequestDispatcher.applyTimeoutPolicy(request);
                dispatcher.execute(request);
                return;
            }
            case 10: {
                AgeVerifyReviewActivity reviewActivity = (AgeVerifyReviewActivity) this.activity;
                // Reports RESULT_OK (-1) to the screen that started the review, then closes.
                reviewActivity.setResult(-1);
                reviewActivity.finish();
                return;
            }
            case 11:
                ((AgeVerifyTopActivity) this.activity).startHomeRouting();
                return;
            case 12: {
                FootprintListActivity footprintActivity = (FootprintListActivity) this.activity;
                // Logs back_btn with the fixed parameters "_" and "0" before closing.
                footprintActivity.logEventWithParams("back_btn", "_", "0");
                footprintActivity.finish();
                return;
            }
            case 13:
                ((NiceAddActivity) this.activity).finish();
                return;
            case 14: {
                SmsAuthCodeActivity codeActivity = (SmsAuthCodeActivity) this.activity;
                // Any code length other than 6 makes the click do nothing: no overlay, no request
                // and no error.
                String code = codeActivity.binding.codeInput.getText().toString();
                // the code is sent only once all six digits are entered
                if (code.length() == 6) {
                    codeActivity.progressOverlay.setVisibility(View.VISIBLE);
                    RequestDispatcher dispatcher = new RequestDispatcher();
                    SmsAuthSuccessCallback successCallback = new SmsAuthSuccessCallback(codeActivity);
                    SmsAuthErrorCallback errorCallback = new SmsAuthErrorCallback(codeActivity, codeActivity);
                    SmsCaptchaId captchaId = codeActivity.captchaId;
                    try {
                        // The body pairs the two captcha ids stored on the activity with the typed
                        // code, for example captcha_id1, captcha_id2 and "code":"123456".
                        JSONObject body = new JSONObject();
                        body.put("captcha_id1", captchaId.getCaptchaId1());
                        body.put("captcha_id2", captchaId.getCaptchaId2());
                        body.put("code", code);
                        // The request carries the body as a string. Its success and error
                        // callbacks both target the SMS code activity.
                        PostNoContentRequest request = new PostNoContentRequest(errorCallback, successCallback, body.toString());
                        RequestDispatcher.applyTimeoutPolicy(request);
                        dispatcher.execute(request);
                    } catch (JSONException e) {
                        // A failure to build the JSON goes to the same error callback as a network
                        // error, wrapped in Volley's ParseError.
                        errorCallback.onErrorResponse(new ParseError(e));
                    }
                }
                return;
            }
            case 15: {
                SmsAuthPhoneNumberActivity phoneActivity = (SmsAuthPhoneNumberActivity) this.activity;
                // The loading layout is shown first. The pending phone number is then sent, and
                // the sent callback keeps that number alongside the response.
                phoneActivity.binding.progressLayout.root.setVisibility(View.VISIBLE);
                String phoneNumber = phoneActivity.pendingPhone;
                PostByNoManager manager = new PostByNoManager(BaseActivity.REQUEST_CODE);
                SmsCaptchaSentCallback sentCallback = new SmsCaptchaSentCallback(phoneActivity, phoneNumber);
                manager.requestByNo(new SmsAuthPhoneNumberErrorCallback(phoneActivity, phoneActivity), sentCallback, phoneNumber);
                return;
            }
            case 16:
                ((SmsAuthTopActivity) this.activity).finish();
                return;
            case 17:
                ((SettingNiceLimitActivity) this.activity).finish();
                return;
            case 18:
                ((MyPageInterestEditActivity) this.activity).onClickClearText(view);
                return;
            case 19:
                ((MyPageMyDescEditActivity) this.activity).onClickTransion(view);
                return;
            case 20:
                ((MyPageMyDescTemplatesActivity) this.activity).onClickChangeTemplate(view);
                return;
            case 21:
                ((MyPageNicknameEditActivity) this.activity).finish();
                return;
            case 22:
                ((MyPagePhotoUploadActivity) this.activity).finish();
                return;
            case 23:
                ((MyPagePostActivity) this.activity).finish();
                return;
            case 24: {
                ProfileSearchListActivity searchActivity = (ProfileSearchListActivity) this.activity;
                // Logs back_btn before closing.
                searchActivity.sendClickLog("back_btn");
                searchActivity.finish();
                return;
            }
            case 25:
                ((TimelineArticleActivity) this.activity).finish();
                return;
            case 26: {
                TimelineLikeActivity likeActivity = (TimelineLikeActivity) this.activity;
                // Opens the MY_POST route without finishing the like screen.
                RoutingManager.start(likeActivity, RoutingManager.Key.MY_POST);
                return;
            }
            case 27:
                ((TimelinePhotoDisplayActivity) this.activity).finish();
                return;
            case 28:
                ((TimelineTagSearchResultActivity) this.activity).finish();
                return;
            // Every kind not matched above lands here, so the activity must be the tag-suggest
            // screen. It reports 0, Activity.RESULT_CANCELED, before closing.
            default: {
                TimelineTagSuggestActivity suggestActivity = (TimelineTagSuggestActivity) this.activity;
                suggestActivity.setResult(0);
                suggestActivity.finish();
                return;
            }
        }
    }
}
