/*
 * A base for profile edit screens that keeps the current MyProfile under the key my_profile,
 * across the launch bundle and saved state. onCreate reads it from saved state first, otherwise
 * from the routing bundle; onSaveInstanceState writes it back and onRestoreInstanceState reads it
 * again. saveProfile sends an update. On success it replaces the stored profile with the response
 * and calls onProfileLoaded if resumed; on error it calls onProfileLoadFailed. Subclasses supply
 * those two hooks.
 */
package app.menu;

import android.os.Bundle;

import app.callback.ErrorCallback;
import app.api.request.ProfileApi;
import app.dialog.ClassificationSingleChoiceDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

public abstract class MyProfileActivity extends BaseActivity {

    public MyProfile profile;

    public static Bundle createArguments(MyProfile profile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("my_profile", profile);
        return bundle;
    }

    /**
     * Returns null when the key is absent, so callers must handle a missing profile.
     */
    public static MyProfile getProfileFromBundle(Bundle arguments) {
        if (arguments.containsKey("my_profile")) {
            return arguments.getParcelable("my_profile");
        }
        return null;
    }

    /**
     * Within this class, called from saveProfile's success path, and only while the activity is
     * resumed.
     */
    public abstract void onProfileLoaded();

    /**
     * Called on every update error after the base handling, whether the activity is resumed or
     * not.
     */
    public abstract void onProfileLoadFailed();

    public final void saveProfile(MyProfile myProfile) {
        Response.Listener successCallback = new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                MyProfile profile = (MyProfile) response;
                MyProfileActivity activity = MyProfileActivity.this;
                // The stored profile is replaced even when the activity is paused; only the hook
                // call depends on isResumed.
                activity.profile = profile;
                if (activity.isResumed) {
                    activity.onProfileLoaded();
                }
            }
        };

        new ProfileApi(BaseActivity.REQUEST_CODE).updateProfile(
                myProfile,
                successCallback,
                new ErrorCallback(this) {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        MyProfileActivity.this.onProfileLoadFailed();
                    }
                }
        );
    }

    public final void showClassificationDialog(String title, ClassificationName name) {
        ClassificationSingleChoiceDialog dialog = ClassificationSingleChoiceDialog.newInstance(title, name);
        dialog.show(getSupportFragmentManager(), name.name());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = RoutingManager.IntentExtras.getBundle(getIntent());
        // Saved state wins over the launch bundle. With neither present, profile stays null.
        if (savedInstanceState != null) {
            this.profile = savedInstanceState.getParcelable("my_profile");
        } else if (bundle != null) {
            this.profile = bundle.getParcelable("my_profile");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.profile = savedInstanceState.getParcelable("my_profile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null profile is written as a null entry under the same key.
        outState.putAll(createArguments(this.profile));
    }
}
