package jp.co.weltalin.android.partnerofficial.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.customlog.service.LogServiceHolder;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingPushActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.setting.SettingTopActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.groups.GroupSearchTest;
import jp.co.weltalin.android.partnerofficial.testing.FixedHosts;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.push.PushSubscriptionServer;

/**
 * The push tag sync: the push SDK that PartnerApplication starts sends the push settings' topics to the
 * subscription server (its fixed hosts carried to the stand-in), under this device's consumer URI and the member's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTagsTest {
    private static final String TOKEN = "fcm-token-of-this-device";
    private SignedIn session;
    private PushSubscriptionServer push;
    private FixedHosts hosts;

    @Before
    public void start() throws Exception {
        session = SignedIn.start();
        Screens.clearStaticCaches();
        push = PushSubscriptionServer.start(0);
        hosts = FixedHosts.route(session.idp, push);
        // The host's part: this device registered its FCM token before (stored as PushRegistrar.register stores it);
        // Google Play services are missing here, so the app's own token step fails and the SDK goes on with it. The
        // SDK reads it when the app starts, so it is started again as a new process would.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pushsdk", Context.MODE_PRIVATE).edit().putString("consumeruri", TOKEN).commit();
        LogServiceHolder.instance.init(app, LogServiceHolder.instance.settings);
    }

    @After
    public void stop() throws Exception {
        hosts.close();
        push.stop();
        session.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFlippedSwitchRemovesAndSetsItsTopic() throws Exception {
        SettingTopActivity top = Screens.open(RoutingManager.Key.SETTING, null);
        // The daily sync of the loaded profile subscribes its enabled topics.
        assertTrue(Screens.until(() -> "1".equals(push.topics(TOKEN).get("message")) && "1".equals(push.topics(TOKEN).get("nice"))));
        GroupSearchTest.assertReachable(top.binding.thirteenthItemLayout);
        top.binding.thirteenthItemLayout.performClick();
        SettingPushActivity settings = (SettingPushActivity) Screens.start(Screens.nextStarted());

        GroupSearchTest.assertReachable(settings.binding.messageLayout);
        settings.binding.messageLayout.performClick();
        assertTrue(Screens.until(() -> !push.topics(TOKEN).containsKey("message")));
        PushSubscriptionServer.Call remove = push.calls.get(push.calls.size() - 1);
        assertEquals("unSub", remove.operation);
        assertEquals("otherauth", remove.kind);
        assertEquals(session.pid, remove.params.get("userid"));
        assertEquals("profileid", remove.params.get("userid_type"));
        assertEquals("1", push.topics(TOKEN).get("nice"));

        assertTrue(Screens.until(() -> settings.pendingViewId == -1));
        settings.binding.messageLayout.performClick();
        assertTrue(Screens.until(() -> "1".equals(push.topics(TOKEN).get("message"))));
        assertEquals("1", session.api.store().member(session.pid).s("push_message"));
    }

    /**
     * The daily sync of a screen's profile load reads the device's topics and sends only the difference: a topic the
     * profile turned off is removed, one it has on and the server lacks is set, one on both sides is left alone.
     */
    @Test
    public void theDailySyncSendsOnlyTheDifference() throws Exception {
        session.api.store().member(session.pid).p.addProperty("push_promo", "0");
        session.api.store().member(session.pid).p.addProperty("push_nice", "0");
        push.subscribe(TOKEN, "promo", "1");
        push.subscribe(TOKEN, "message", "1");

        Screens.open(RoutingManager.Key.SETTING, null);
        assertTrue(Screens.until(() -> push.topics(TOKEN).containsKey("judge") && !push.topics(TOKEN).containsKey("promo")));
        assertEquals(Set.of("message", "matching", "summary", "judge"), push.topics(TOKEN).keySet());
        List<String> sent = new ArrayList<>();
        for (PushSubscriptionServer.Call call : push.calls) {
            sent.add(call.operation + " " + new TreeSet<>(Arrays.asList(call.params.getOrDefault("topic_id", "").split(","))));
        }
        assertEquals(List.of("usersTopicid []", "sub [judge, matching, summary]", "unSub [promo]"), sent);
    }
}
