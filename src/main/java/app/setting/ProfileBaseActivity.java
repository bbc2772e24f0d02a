/*
 * Base for screens that hold one MyProfile in currentProfile. In onCreate the profile comes from
 * saved state or from the launching intent's bundle; it is written back on save and read again on
 * restore. loadProfile can replace it: a response stores the new profile and then calls the
 * subclass hook onProfileReady, while a failure calls onProfileFailed. profileToBundle packs a
 * profile under the key that all of these read, so other screens can pass it along.
 */
package app.setting;

import android.os.Bundle;
import android.os.Parcelable;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import app.api.request.ProfileApi;

import app.callback.ErrorCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

abstract public class ProfileBaseActivity extends BaseActivity
{
    /**
     * Null until a profile arrives from saved state, the intent, or a successful loadProfile
     * response.
     */
    public MyProfile currentProfile;

    /**
     * This key must match the one read in onCreate and onRestoreInstanceState.
     */
    public static Bundle profileToBundle(MyProfile profile)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_my_profile", profile);
        return bundle;
    }

    abstract public void onProfileReady();

    abstract public void onProfileFailed();

    public final void loadProfile(MyProfile myProfile)
    {
        // Sends myProfile through ProfileApi.updateProfile; both callbacks below call back into
        // this activity.
        new ProfileApi(REQUEST_CODE).updateProfile(myProfile, new Response.Listener()
        {
            @Override
            public void onResponse(Object o)
            {
                // The listener is raw, so the response object is cast; the field is set before
                // onProfileReady so that the hook sees the new profile.
                MyProfile v = (MyProfile) o;
                ProfileBaseActivity.this.currentProfile = v;

                onProfileReady();
            }
        }, new ErrorCallback(this)
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The base error handling runs first, then the subclass hook.
                super.onErrorResponse(error);
                onProfileFailed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = RoutingManager.IntentExtras.getBundle(getIntent());
        Parcelable parcelable;

        // Saved state takes precedence over intent extras. With neither, currentProfile keeps its
        // current value.
        if (savedInstanceState != null)
        {
            parcelable = savedInstanceState.getParcelable("bundle_key_my_profile");
        }
        else if (bundle != null)
        {
            parcelable = bundle.getParcelable("bundle_key_my_profile");
        }
        else {
            return;
        }

        // A bundle without the key yields null here, which clears any earlier value.
        this.currentProfile = (MyProfile) parcelable;
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);

        // Overwrites whatever onCreate read with the saved value.
        if (bundle != null)
        {
            currentProfile = (MyProfile) bundle.getParcelable("bundle_key_my_profile");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // currentProfile may still be null here if no profile was ever received.
        bundle.putAll(profileToBundle(currentProfile));
    }
}
