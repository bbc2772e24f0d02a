package jp.co.weltalin.android.partnerofficial.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.yconnect.sso.LoginResult;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterError;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterException;

/** Job 3: without Play services the passkey registration ends with its "not available" result. */
@RunWith(RobolectricTestRunner.class)
public class FidoTest {

    @Test
    public void registrationWithoutPlayServicesReportsNotAvailable() throws Exception {
        SignedIn session = SignedIn.start();
        try {
            Activity register = Robolectric.buildActivity(FidoRegisterActivity.class,
                    FidoRegisterActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
            for (int i = 0; i < 200 && !register.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertTrue(register.isFinishing());
            LoginResult result = LoginResult.Companion.parseResult(shadowOf(register).getResultIntent());
            assertTrue(String.valueOf(result), result instanceof LoginResult.Failure);
            Throwable error = ((LoginResult.Failure) result).getError();
            assertEquals(FidoRegisterError.NOT_AVAILABLE_ERROR, ((FidoRegisterException) error).getError());
        } finally {
            session.stop();
        }
    }
}
