package jp.co.weltalin.android.partnerofficial.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.partnerofficial.testing.Screens;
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
            Activity register = Screens.start(FidoRegisterActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null));
            assertTrue(Screens.until(register::isFinishing, 5000));
            LoginResult result = LoginResult.Companion.parseResult(shadowOf(register).getResultIntent());
            assertTrue(String.valueOf(result), result instanceof LoginResult.Failure);
            Throwable error = ((LoginResult.Failure) result).getError();
            assertEquals(FidoRegisterError.NOT_AVAILABLE_ERROR, ((FidoRegisterException) error).getError());
        } finally {
            session.stop();
        }
    }
}
