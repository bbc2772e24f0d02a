package jp.co.weltalin.android.partnerofficial.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The README's start command: boots Robolectric (the host) through AppSession and exits with its result. */
public final class AppStart {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(AppSession.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
