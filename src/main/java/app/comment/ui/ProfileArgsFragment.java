/*
 * Base dialog that carries the viewed profile, its Nicable state, the user's own profile, age
 * verification data and the source page space id. createArguments packs these into a Bundle under
 * fixed keys. onCreate reads them back from the fragment arguments, onSaveInstanceState writes the
 * current values, and onActivityCreated restores them from saved state. Subclasses also use this
 * class to send the nice request, to turn Volley errors into display text, and to open the age
 * verification dialog.
 */
package app.comment.ui;

import android.os.Bundle;

import androidx.activity.PartnerUtils;

import app.api.request.FavoriteRequest;
import app.dialog.BaseDialogFragment;

import app.callback.ErrorCallback;

import app.error.ErrorParser;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Nicable;
import jp.co.weltalin.android.partnerofficial.entity.Profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class ProfileArgsFragment extends BaseDialogFragment {
    private static final String KEY_AGE_VERIFY = "ageverify";
    private static final String KEY_FROM_PAGE_SPACE_ID = "from_page_space_id";
    private static final String KEY_MY_PROFILE = "myprofile";
    private static final String KEY_NICABLE = "nicable";
    private static final String KEY_PROFILE = "profile";
    public AgeVerify ageVerify;
    public String fromPageSpaceId;
    public FavoriteRequest requestHelper;
    public Profile profile;
    public Nicable nicable;
    public MyProfile myProfile;

    /**
     * The launch arguments and the saved state share this layout, so restoreArguments can read
     * either one.
     */
    public static Bundle createArguments(String str, AgeVerify ageVerify, MyProfile myProfile, Nicable nicable, Profile profile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PROFILE, profile);
        bundle.putParcelable(KEY_NICABLE, nicable);
        bundle.putParcelable(KEY_MY_PROFILE, myProfile);
        bundle.putParcelable(KEY_AGE_VERIFY, ageVerify);
        bundle.putString(KEY_FROM_PAGE_SPACE_ID, str);
        return bundle;
    }

    public void restoreArguments(Bundle bundle) {
        // A null bundle, as on first creation in onActivityCreated, keeps the values already read
        // from the arguments.
        if (bundle != null) {
            this.profile = (Profile) bundle.getParcelable(KEY_PROFILE);
            this.nicable = (Nicable) bundle.getParcelable(KEY_NICABLE);
            this.myProfile = (MyProfile) bundle.getParcelable(KEY_MY_PROFILE);
            this.ageVerify = (AgeVerify) bundle.getParcelable(KEY_AGE_VERIFY);
            this.fromPageSpaceId = bundle.getString(KEY_FROM_PAGE_SPACE_ID);
        }
    }

    /**
     * Codes 1102, 1200 and 1300 map to fixed strings. Otherwise, a response with status below 500,
     * a code other than -1007 or -1008 and a non-empty message returns the parsed detail text;
     * anything else, such as status 503, falls back to api_internal_error. Example: status 400
     * with code 1500 and a message returns getDetail().
     */
    public final String toErrorMessage(VolleyError apiError) {
        int i;
        ErrorData parse = ErrorParser.parse(apiError);
        if ("1102".equals(parse.getCode())) {
            i = R.string.api_wrong_password_error;
        } else if ("1200".equals(parse.getCode())) {
            i = R.string.api_wrong_age;
        } else if ("1300".equals(parse.getCode())) {
            i = R.string.api_wrong_gender;
        } else {
            if (parse.getStatusCode() < 500 && !"-1007".equals(parse.getCode()) && !"-1008".equals(parse.getCode()) && !PartnerUtils.isNullOrEmpty(parse.getMessage())) {
                return parse.getDetail();
            }
            i = R.string.api_internal_error;
        }
        return PartnerUtils.getStringRes(i);
    }

    public final void sendRequest(ErrorCallback errorCallback, Response.Listener resultCallback, String str) {
        // The request helper is built once, on first use, and reused for later sends. profile and
        // nicable must already be restored, since both are dereferenced.
        if (this.requestHelper == null) {
            getActivity();
            int requestCode = BaseActivity.REQUEST_CODE;
            this.requestHelper = new FavoriteRequest(requestCode);
        }
        this.requestHelper.postNice(errorCallback, resultCallback, this.profile.getPid(), this.nicable.getStatus(), str, "");
    }

    public final void showAgeVerifyIfNeeded() {
        Profile myProfile = this.myProfile;
        // Opens NiceDialog 2100 only when myProfile exists and the age verification state is "0".
        if (myProfile != null && "0".equals(this.ageVerify.getAgeVeriState())) {
            NiceDialog.newInstance(2100, this.profile, this.nicable, this.myProfile, this.ageVerify, this.fromPageSpaceId).show(getFragmentManager(), "dialog");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        restoreArguments(getArguments());
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Saved state is applied after the arguments read in onCreate, so the values survive when
        // the fragment is re-created.
        restoreArguments(bundle);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putAll(createArguments(this.fromPageSpaceId, this.ageVerify, this.myProfile, this.nicable, this.profile));
    }
}
