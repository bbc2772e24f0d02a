package jp.co.weltalin.android.partnerofficial.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

import app.bestmatch.MessageListFragment;
import app.classification.ReviewPrefs;
import app.dialog.ListPickerDialogFragment;
import app.dialog.OncePageViewDialog;
import app.dialog.TextDialogFragment;
import app.exchange.fragments.ExchangeConditionFragment;
import jp.co.weltalin.android.partnerofficial.R;
import holder.MessageImageViewHolder;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeMessageDetailActivity;
import jp.co.weltalin.android.partnerofficial.activity.exchange.ExchangeScalePhotoActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.MessageDateData;
import jp.co.weltalin.android.partnerofficial.entity.MessageListData;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.MessageRelation;
import jp.co.weltalin.android.partnerofficial.testing.FixedHosts;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;
import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The messages tab, its first row (Hanako) tapped, the message screen started and loaded. */
    public static ExchangeMessageDetailActivity openConversationWithHanako() throws Exception {
        FragmentActivity nav = Screens.open(RoutingManager.Key.EXCHANGE_TAB, ExchangeConditionFragment.createArguments(1));
        assertTrue(Screens.until(() -> {
            MessageListFragment l = Screens.find(nav.getSupportFragmentManager(), MessageListFragment.class);
            // Polls until the fragment, its adapter and a first item exist, and that item is a
            // MessageRelation, so the cast below cannot fail.
            return l != null && l.adapter != null && !l.adapter.items.isEmpty() && l.adapter.items.get(0) instanceof MessageRelation;
        }));
        MessageListFragment list = Screens.find(nav.getSupportFragmentManager(), MessageListFragment.class);
        MessageRelation hanako = (MessageRelation) list.adapter.items.get(0);
        assertEquals("p0002", hanako.getProfile().getPid());

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tab screen is paused and stopped before the detail starts, as when a new activity
        // covers it.
        Screens.lastController.pause().stop();
        ExchangeMessageDetailActivity a = (ExchangeMessageDetailActivity) Screens.start(Screens.nextStarted());
        // The screen counts as loaded only with at least three adapter items and a non-null
        // sendable; tests use it right after this.
        assertTrue(Screens.until(() -> a.adapter.getItemCount() >= 3 && a.sendable != null));
        return a;
    }

    /** The thread from the top of the screen: a date header's date, or a message's body and its row's time. */
    static List<String> shown(ExchangeMessageDetailActivity a) {
        // Rows are gathered and sorted by their top edge because the RecyclerView's child order
        // need not match the order on screen.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) rows.add(a.recyclerView.getChildAt(i));
        rows.sort(Comparator.comparingInt(View::getTop));
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            // getChildAdapterPosition maps each row back to its adapter item; a date header adds
            // its date, a message adds its body, a space and the row's time text.
            MessageListData item = a.adapter.messages.get(a.recyclerView.getChildAdapterPosition(row));
            texts.add(item instanceof MessageDateData ? ((MessageDateData) item).getDate()
                    : ((Message) item).getBody() + " " + ((TextView) row.findViewById(2131297717)).getText());
        }
        return texts;
    }

    /**
     * The messages tab lists the conversation with Hanako; opening it shows the thread oldest first, each day
     * under its date header, each row with its time; a text over 1000 characters is refused with a dialog; a photo
     * picked from the gallery is uploaded and shown as the newest message; a short text is then POSTed to /message
     * and the input cleared. The screen is tall enough for the whole thread.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void readAndSendMessages() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            ExchangeMessageDetailActivity a = openConversationWithHanako();
            assertTrue(a.sendButton.isEnabled());
            List<String> thread = new ArrayList<>();
            for (Store.Msg m : s.api.store().messages) {
                // The expected list has a date line before every stored message, so it matches
                // shown() only when each message falls on its own day. Dates use Japanese day
                // names, while times use the default locale.
                thread.add(new SimpleDateFormat("yyyy/MM/dd (E)", Locale.JAPANESE).format(new Date(m.time)));
                thread.add(m.body + " " + new SimpleDateFormat("HH:mm").format(new Date(m.time)));
            }
            assertEquals(thread, shown(a));

            // The message count before sending lets the later waits detect exactly one and then
            // two new messages.
            int before = s.api.store().messages.size();
            // 1001 characters goes one past the limit checked here, so the send must be refused
            // with the over-length dialog.
            a.messageText.setText("x".repeat(1001));
            a.sendButton.performClick();
            assertTrue(Screens.until(() -> Screens.find(a.getSupportFragmentManager(), TextDialogFragment.class) != null));
            assertEquals(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_BEFORE_SEND_ERROR_OVER,
                    Screens.find(a.getSupportFragmentManager(), TextDialogFragment.class).getArguments().get("id"));
            // Dismissed so the later fragment lookups on this screen do not find it.
            Screens.find(a.getSupportFragmentManager(), TextDialogFragment.class).dismiss();

            // The storage permission is granted before the photo menu is opened, so picking goes
            // straight to the chooser.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            a.findViewById(R.id.message_detail_sub_menu_button).performClick();
            a.findViewById(R.id.message_detail_photo_button).performClick();
            assertTrue(Screens.until(() -> Screens.find(a.getSupportFragmentManager(), ListPickerDialogFragment.class) != null));
            ListPickerDialogFragment picker = Screens.find(a.getSupportFragmentManager(), ListPickerDialogFragment.class);
            ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, 0, 0);
            assertTrue(Screens.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cafe.png");
            // A 160 by 120 PNG written to the cache dir is returned as the picked data, as a
            // gallery result would be.
            ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", picture);
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            // Done when the store holds exactly one more message and the screen is no longer
            // sending.
            assertTrue(Screens.until(() -> s.api.store().messages.size() == before + 1 && !a.sending));
            Store.Msg photo = s.api.store().messages.get(before);
            // The new message must have type 4, the same type that photoInAConversationOpensZoomed
            // looks for, and its image path must have an upload in the store.
            assertEquals("4", photo.type);
            assertTrue(photo.imagePath, s.api.store().uploads.containsKey(photo.imagePath));
            // For a photo message the row's body is photoBase, a slash and the upload path,
            // followed by a space and the time.
            assertTrue(Screens.until(() -> shown(a).get(shown(a).size() - 1).startsWith(s.api.store().photoBase + "/" + photo.imagePath + " ")));

            a.messageText.setText("How about Saturday?");
            a.sendButton.performClick();
            // The text counts as sent once the store has the second new message and the input
            // field is empty.
            assertTrue(Screens.until(() -> s.api.store().messages.size() == before + 2 && a.messageText.length() == 0));
            List<Store.Msg> msgs = s.api.store().messages;
            Store.Msg sent = msgs.get(msgs.size() - 1);
            assertEquals(s.pid, sent.from);
            assertEquals("p0002", sent.to);
            assertEquals("How about Saturday?", sent.body);
        } finally {
            s.stop();
        }
    }

    /**
     * A photo the user sent shows in the conversation at the size it was uploaded; a tap on it opens the zoom
     * screen on that photo, again at that size.
     */
    @Test
    public void photoInAConversationOpensZoomed() throws Exception {
        SignedIn s = SignedIn.start();
        // try-with-resources closes the host routing before finally stops the session.
        try (FixedHosts hosts = FixedHosts.route(null, null, null, null, null, s.api)) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", png);
            // The upload is stored under the same path the sent message points to, so the screen
            // can fetch it from the store.
            s.api.store().uploads.put("upload/message/cafe.png", png.toByteArray());
            s.api.store().send(s.pid, "p0002", "", "4", "upload/message/cafe.png", s.api.store().now());
            ExchangeMessageDetailActivity a = openConversationWithHanako();
            int at = 0;
            while (!(a.adapter.messages.get(at) instanceof Message && "4".equals(((Message) a.adapter.messages.get(at)).getMessageType()))) at++;
            // Copied into a final local so the lambdas below can use it.
            int photo = at;
            // A row gets a view holder only once it is laid out, so the test scrolls to it and
            // waits for the holder.
            a.recyclerView.scrollToPosition(photo);
            assertTrue(Screens.untilTicking(() -> a.recyclerView.findViewHolderForAdapterPosition(photo) != null));
            ImageView shown = (ImageView) ((MessageImageViewHolder) a.recyclerView.findViewHolderForAdapterPosition(photo)).views.primaryView;
            // Intrinsic sizes of 160 by 120 show the drawable kept the uploaded size without
            // scaling.
            assertTrue(Screens.untilTicking(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() == 160));
            assertEquals(120, shown.getDrawable().getIntrinsicHeight());
            shown.performClick();
            Intent zoom = Screens.nextStarted();
            // The zoom intent's bundle carries the full photo URL built from photoBase and the
            // upload path.
            assertEquals(s.api.store().photoBase + "/upload/message/cafe.png", RoutingManager.IntentExtras.getBundle(zoom).getString("bundle_key_url"));
            ExchangeScalePhotoActivity zoomScreen = (ExchangeScalePhotoActivity) Screens.start(zoom);
            PhotoView zoomed = zoomScreen.findViewById(2131296779);
            // The zoom screen's drawable must also arrive at the uploaded 160 by 120.
            assertTrue(Screens.untilTicking(() -> zoomed.getDrawable() != null && zoomed.getDrawable().getIntrinsicWidth() == 160));
            assertEquals(120, zoomed.getDrawable().getIntrinsicHeight());
        } finally {
            s.stop();
        }
    }

    /** The conversation with a partner who has no main photo opens and draws its messages. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void conversationWithAPartnerWithoutPhotoOpens() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // Setting main_photo to JSON null gives the partner no main photo before the screen
            // opens.
            s.api.store().member("p0002").p.add("main_photo", JsonNull.INSTANCE);
            ExchangeMessageDetailActivity a = openConversationWithHanako();
            List<Store.Msg> msgs = s.api.store().messages;
            // The screen draws its rows when the newest stored message's body heads the last row.
            assertTrue(Screens.until(() -> shown(a).get(shown(a).size() - 1).startsWith(msgs.get(msgs.size() - 1).body + " ")));
        } finally {
            s.stop();
        }
    }

    /**
     * With reviews.txt loaded and the third message sent, the rate-the-app prompt shows; its opinion button opens
     * the feedback page and marks the app reviewed, so the next message brings no prompt.
     */
    @Test
    public void rateTheAppPrompt() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // The review config is fetched from the static host, so that host is served before the
            // screen opens; a.reviews turning non-null shows it loaded.
            Screens.serveStaticHost(s.api);
            // With a count of 2 the next send is the third message; is_reviewed false and no
            // last_show_datetime leave nothing to hold back the prompt. commit writes the values
            // before the screen reads them.
            ReviewPrefs.prefs.edit().putInt("messages_count", 2).putBoolean("is_reviewed", false).remove("last_show_datetime").commit();
            ExchangeMessageDetailActivity a = openConversationWithHanako();
            assertTrue(Screens.until(() -> a.reviews != null));
            a.messageText.setText("See you then.");
            a.sendButton.performClick();
            assertTrue(Screens.until(() -> Screens.find(a.getSupportFragmentManager(), OncePageViewDialog.class) != null));
            OncePageViewDialog prompt = Screens.find(a.getSupportFragmentManager(), OncePageViewDialog.class);
            // binding is set only once the dialog's view exists; clicking before that would find
            // no button.
            assertTrue(Screens.until(() -> prompt.binding != null));

            prompt.getView().findViewById(2131296450).performClick();
            Intent opened = Screens.nextStarted();
            assertEquals("https://feedback.example/voc/app-android", opened.getDataString());
            // Marking the app reviewed here is what keeps the next message from bringing the
            // prompt again.
            assertTrue(ReviewPrefs.prefs.getBoolean("is_reviewed", false));
        } finally {
            s.stop();
        }
    }

    /** A message with no mask reason, as an unmasked one has, goes through a parcel. */
    @Test
    public void unmaskedMessageGoesThroughAParcel() {
        // Only the body is set, so the mask reason and every other field keep their default values
        // through the parcel round trip.
        Message message = new Message();
        message.setBody("Hello");
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // The write leaves the position at the end, so it is rewound before CREATOR reads the
        // message back.
        parcel.setDataPosition(0);
        assertEquals("Hello", Message.CREATOR.createFromParcel(parcel).getBody());
        // Returns the parcel obtained above to its pool.
        parcel.recycle();
    }
}
