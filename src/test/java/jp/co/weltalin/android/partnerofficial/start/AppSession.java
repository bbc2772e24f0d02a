package jp.co.weltalin.android.partnerofficial.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.weltalin.android.partnerofficial.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * The host's part of a start: the stand-ins up, the launcher activity of the manifest started, the app left to route
 * itself, and what is on screen printed. Not a test of its own (its name keeps it out of surefire's run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.start(0);
        System.setProperty("api_base_url", api.baseUrl());
        try {
            // The startup config's fixed host (static.example) is served by the stand-in, as a hosts file would.
            Screens.serveStaticHost(api);
            Activity activity = Screens.start(Screens.launchIntent());
            for (Intent next; (next = Screens.nextStarted(1000)) != null; ) {
                activity = Screens.start(next);
            }
            System.out.println("Activity: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "");
        } finally {
            api.stop();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() != View.NO_ID && view.getResources() != null && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
