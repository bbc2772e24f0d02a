package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import app.bestmatch.MessageListFragment;
import app.classification.ReviewPrefs;
import app.dialog.OncePageViewDialog;
import app.dialog.TextDialogFragment;
import app.exchange.fragments.ExchangeConditionFragment;
import holder.ProfileImagesViewHolder;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeScalePhotoActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.MessageRelation;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;
import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The messages tab, its first row (Hanako) tapped, the message screen started and loaded. */
    static ExchangeMessageDetailActivity openConversationWithHanako() throws Exception {
        FragmentActivity nav = Screens.open(RoutingManager.Key.EXCHANGE_TAB, ExchangeConditionFragment.createArguments(1));
        assertTrue(Screens.until(() -> {
            MessageListFragment l = Screens.find(nav.getSupportFragmentManager(), MessageListFragment.class);
            return l != null && l.adapter != null && !l.adapter.items.isEmpty() && l.adapter.items.get(0) instanceof MessageRelation;
        }));
        MessageListFragment list = Screens.find(nav.getSupportFragmentManager(), MessageListFragment.class);
        MessageRelation hanako = (MessageRelation) list.adapter.items.get(0);
        assertEquals("p0002", hanako.getProfile().getPid());

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.lastController.pause().stop();
        ExchangeMessageDetailActivity a = (ExchangeMessageDetailActivity) Screens.start(Screens.nextStarted());
        assertTrue(Screens.until(() -> a.adapter.getItemCount() >= 3 && a.sendable != null));
        return a;
    }

    /**
     * Job 19: the messages tab lists the conversation with Hanako; opening it shows the thread; a text over 1000
     * characters is refused with a dialog; a short text is POSTed to /message and the input cleared.
     */
    @Test
    public void readAndSendMessages() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            ExchangeMessageDetailActivity a = openConversationWithHanako();
            assertTrue(a.sendButton.isEnabled());

            int before = s.api.store().messages.size();
            a.messageText.setText("x".repeat(1001));
            a.sendButton.performClick();
            assertTrue(Screens.until(() -> Screens.find(a.getSupportFragmentManager(), TextDialogFragment.class) != null));
            assertEquals(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_OVER,
                    Screens.find(a.getSupportFragmentManager(), TextDialogFragment.class).getArguments().get("id"));
            Screens.find(a.getSupportFragmentManager(), TextDialogFragment.class).dismiss();

            a.messageText.setText("How about Saturday?");
            a.sendButton.performClick();
            assertTrue(Screens.until(() -> s.api.store().messages.size() == before + 1 && a.messageText.length() == 0));
            List<Store.Msg> msgs = s.api.store().messages;
            Store.Msg sent = msgs.get(msgs.size() - 1);
            assertEquals(s.pid, sent.from);
            assertEquals("p0002", sent.to);
            assertEquals("How about Saturday?", sent.body);
        } finally {
            s.stop();
        }
    }

    /** Job 19: a photo Hanako sent shows in the conversation; a tap on it opens the zoom screen on that photo. */
    @Test
    public void photoInAConversationOpensZoomed() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            s.api.store().send("p0002", s.pid, "", "4", "member/p0002/sub1.png", s.api.store().now());
            ExchangeMessageDetailActivity a = openConversationWithHanako();
            int at = 0;
            while (!(a.adapter.messages.get(at) instanceof Message && "4".equals(((Message) a.adapter.messages.get(at)).getMessageType()))) at++;
            int photo = at;
            a.recyclerView.scrollToPosition(photo);
            assertTrue(Screens.untilTicking(() -> a.recyclerView.findViewHolderForAdapterPosition(photo) != null));
            ((ProfileImagesViewHolder) a.recyclerView.findViewHolderForAdapterPosition(photo)).views.first.performClick();
            Intent zoom = Screens.nextStarted();
            assertEquals(s.api.store().photoBase + "/member/p0002/sub1.png", RoutingManager.IntentExtras.getBundle(zoom).getString("bundle_key_url"));
            ExchangeScalePhotoActivity z = (ExchangeScalePhotoActivity) Screens.start(zoom);
            assertNotNull(((PhotoView) z.findViewById(2131296779)).getDrawable());
        } finally {
            s.stop();
        }
    }

    /**
     * Job 20: with reviews.txt loaded and the third message sent, the rate-the-app prompt shows; its opinion button opens
     * the feedback page and marks the app reviewed, so the next message brings no prompt.
     */
    @Test
    public void rateTheAppPrompt() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            Screens.serveStaticHost(s.api);
            ReviewPrefs.prefs.edit().putInt("messages_count", 2).putBoolean("is_reviewed", false).remove("last_show_datetime").commit();
            ExchangeMessageDetailActivity a = openConversationWithHanako();
            assertTrue(Screens.until(() -> a.reviews != null));
            a.messageText.setText("See you then.");
            a.sendButton.performClick();
            assertTrue(Screens.until(() -> Screens.find(a.getSupportFragmentManager(), OncePageViewDialog.class) != null));
            OncePageViewDialog prompt = Screens.find(a.getSupportFragmentManager(), OncePageViewDialog.class);
            assertTrue(Screens.until(() -> prompt.binding != null));

            prompt.getView().findViewById(2131296450).performClick();
            Intent opened = Screens.nextStarted();
            assertEquals("https://feedback.example/voc/app-android", opened.getDataString());
            assertTrue(ReviewPrefs.prefs.getBoolean("is_reviewed", false));
        } finally {
            s.stop();
        }
    }
}
