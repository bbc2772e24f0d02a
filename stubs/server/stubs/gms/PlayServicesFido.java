// Stands in for Google Play services (a host program, not on this machine) where the app asks it for FIDO2:
// Robolectric shadows that answer that Play services is available and that the device has a user-verifying
// platform authenticator, and that hand back the pending intent of the authenticator's screen, holding the
// options the app passed (OPTIONS_EXTRA). The authenticator's answer is the device's part: a test gives it
// as the screen's activity result. Tests name the shadows in @Config(shadows = ...).
package stubs.gms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.fido.fido2.Fido2ApiClient;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class PlayServicesFido {
    /** The serialized PublicKeyCredentialCreationOptions or PublicKeyCredentialRequestOptions. */
    public static final String OPTIONS_EXTRA = "options";

    private PlayServicesFido() {
    }

    @Implements(GoogleApiAvailability.class)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(Fido2ApiClient.class)
    public static class Fido2 {
        @Implementation
        protected Task<Boolean> isUserVerifyingPlatformAuthenticatorAvailable() {
            return Tasks.forResult(true);
        }

        @Implementation
        protected Task<PendingIntent> getRegisterPendingIntent(PublicKeyCredentialCreationOptions options) {
            return Tasks.forResult(authenticator("register", options.serializeToBytes()));
        }

        @Implementation
        protected Task<PendingIntent> getSignPendingIntent(PublicKeyCredentialRequestOptions options) {
            return Tasks.forResult(authenticator("sign", options.serializeToBytes()));
        }

        private static PendingIntent authenticator(String ceremony, byte[] options) {
            Intent screen = new Intent("stubs.gms.fido2." + ceremony).setPackage("com.google.android.gms").putExtra(OPTIONS_EXTRA, options);
            return PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, screen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
