package jp.co.weltalin.android.partnerofficial;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build end to end: the app's classes and aapt's resources under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

    @Test
    public void literalIdsOfTheCodeKeepTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        // SplashActivity sets layout 2131492950 as its content.
        assertEquals("layout", context.getResources().getResourceTypeName(2131492950));
        assertEquals(2131492950, context.getResources().getIdentifier(
                context.getResources().getResourceEntryName(2131492950), "layout", context.getPackageName()));
    }
}
