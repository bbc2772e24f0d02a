/*
 * Runs each push from a broadcast through to a notification and its tap. push() builds the
 * broadcast intent, and deliver() sends it, idles the main looper, and checks that a job naming
 * PartnerPushService is pending. It then creates that service itself and hands it the same intent,
 * so the test does the scheduling part. Posted notifications are read back through the shadow
 * NotificationManager. The tap's saved intent is started so that LoadingNavigatorActivity's
 * routing can be followed. A SignedIn session is started before each test and stopped after it.
 */
package jp.co.weltalin.android.partnerofficial.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;
import jp.co.weltalin.android.partnerofficial.push.PartnerPushService;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import push.PushJobService;

/**
 * A push broadcast reaches the manifest's receiver, which queues it for PartnerPushService; the service
 * posts the notification, and its tap opens LoadingNavigatorActivity, which routes to the push's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private SignedIn session;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
        Screens.serveStaticHost(session.api);
    }

    @After
    public void stop() {
        session.stop();
    }

    /**
     * The package is set so that only this app's receiver gets the broadcast. topic_id is left out
     * when null, which lets a test send a push the receiver will not queue. Every push carries the
     * same message text.
     */
    private Intent push(String topicId, String feedType, String title) {
        Intent push = new Intent("jp.co.weltalin.pushpf.RECEIVE").setPackage(app.getPackageName());
        if (topicId != null) {
            push.putExtra("topic_id", topicId);
        }
        return push.putExtra("feed_type", feedType).putExtra("title", title).putExtra("message", "You have a new match");
    }

    /** The host's part: the broadcast delivered, then the queued job handed to the service named in the job. */
    private PartnerPushService deliver(Intent push) {
        app.sendBroadcast(push);
        // Lets the receiver run on the main looper before the job is looked up.
        Screens.idle();
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(PushJobService.JOB_ID);
        // No pending job means the receiver dropped the push; null tells the caller that nothing
        // reached the service.
        if (job == null) {
            return null;
        }
        assertEquals(PartnerPushService.class.getName(), job.getService().getClassName());
        PartnerPushService service = Robolectric.buildService(PartnerPushService.class).create().get();
        // The service gets the broadcast intent itself rather than anything stored in the job.
        service.onHandleWork(push);
        return service;
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensTheMessages() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Without topic_id no job is queued, so deliver returns null and no notification appears.
        assertNull(deliver(push(null, "matching", "Dropped")));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        deliver(push("t1", "matching", "New match"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New match", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification is posted on channel "all", and that channel must also have been
        // created.
        assertEquals("all", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("all"));

        // The saved intent is the one wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingNavigatorActivity.class.getName(), tap.getComponent().getClassName());
        Screens.start(tap);
        // Routing from the loading screen happens later, so this waits up to 4000 for the next
        // started activity.
        Intent next = Screens.nextStarted(4000);
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("GlobalNavActivity"));
        assertEquals("EXCHANGE_TAB", String.valueOf(next.getExtras().get("ROUTING_KEY")));
    }

    /** A message push replaces the earlier notification of the same partner; other pushes each add their own. */
    @Test
    public void messagesOfOnePartnerShareANotification() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        deliver(push("t1", "message", "From Hanako").putExtra("mpid", "p0002"));
        deliver(push("t1", "nice", "A like"));
        deliver(push("t1", "message", "From Hanako again").putExtra("mpid", "p0002"));
        // Three pushes give two notifications: the second message from mpid p0002 replaces the
        // first, and the nice push keeps its own.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        assertTrue(shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "From Hanako again".equals(n.extras.getString(Notification.EXTRA_TITLE))));
    }
}
