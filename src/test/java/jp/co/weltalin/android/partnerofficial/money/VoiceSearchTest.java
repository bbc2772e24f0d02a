package jp.co.weltalin.android.partnerofficial.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import app.exchange.fragments.GroupTopFragment;
import jp.co.weltalin.android.partnerofficial.activity.GlobalNavActivity;
import jp.co.weltalin.android.partnerofficial.activity.group.GroupSearchResultActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.voice.VoiceServer;

/**
 * The group tab's voice button opens the group search listening; the host's audio input gives a recorded tone,
 * the app's encoder and session send it to the recognition stand-in, and its transcript fills the search box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAudioEncoder.class)
public class VoiceSearchTest {
    private SignedIn session;
    private VoiceServer voice;

    @Before
    public void start() throws Exception {
        session = SignedIn.start();
        voice = new VoiceServer();
        voice.start();
        System.setProperty("speech_recognize_url", voice.url());
        System.setProperty("normalize_text_url", voice.normalizeUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            /** A blocking read returns when the samples asked for are there: at four times the real pace here. */
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 2 * 1000L / 16000 / 4);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                ByteBuffer out = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                    out.putShort(i, (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 16000.0)));
                }
                return sizeInBytes;
            }
        });
    }

    @After
    public void stop() {
        ShadowAudioRecord.clearSource();
        System.clearProperty("speech_recognize_url");
        System.clearProperty("normalize_text_url");
        voice.stop();
        session.stop();
    }

    /** The group tab's voice button opens the group search, whose voice panel starts listening once it is revealed. */
    private GroupSearchResultActivity openVoiceSearch() throws Exception {
        GlobalNavActivity nav = Screens.open(RoutingManager.Key.GROUP_TAB, null);
        GroupTopFragment[] tab = new GroupTopFragment[1];
        assertTrue(Screens.until(() -> (tab[0] = Screens.find(nav.getSupportFragmentManager(), GroupTopFragment.class)) != null && tab[0].binding != null));
        tab[0].binding.noticeButton.performClick();
        GroupSearchResultActivity activity = (GroupSearchResultActivity) Screens.start(Screens.nextStarted());
        assertTrue(Screens.untilTicking(() -> activity.voiceUiController.recognizer2.recognizer != null));
        return activity;
    }

    @Test
    public void spokenWordsFillTheSearchBox() throws Exception {
        voice.transcript = "tennis";
        GroupSearchResultActivity activity = openVoiceSearch();
        Screens.until(() -> "tennis".contentEquals(activity.searchEditText.getText()), 20000);
        assertEquals("tennis", activity.searchEditText.getText().toString());
        assertEquals(1, voice.configs.size());
        assertTrue(voice.configs.get(0).contains("\"YOUR_APP_ID\""));
        assertTrue(voice.audio.size() > 0);
        assertTrue(voice.commands.contains("terminate"));
    }

    /** The recognition server refuses the session: the panel shows the voice error and the search box stays empty. */
    @Test
    public void aRefusingServerShowsTheVoiceError() throws Exception {
        voice.refuse = 503;
        GroupSearchResultActivity activity = openVoiceSearch();
        TextView panelText = activity.voiceUiController.start().textView;
        String error = activity.getString(2131821949);
        Screens.until(() -> error.contentEquals(String.valueOf(panelText.getHint())), 20000);
        // The prompt that listening posted for later stays off once the error shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.voiceUiController.config2.initialSilenceTimeout));
        assertEquals(error, String.valueOf(panelText.getHint()));
        assertEquals("", activity.searchEditText.getText().toString());
        assertTrue(voice.audio.size() == 0 && voice.commands.isEmpty());
    }
}
