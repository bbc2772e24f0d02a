package jp.co.weltalin.android.partnerofficial.activity.exchange;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.request.AgeVerifyRepository;
import app.api.request.PhotoUploader;
import app.api.request.ProfileApi;
import app.api.request.ProfileRequester;
import app.api.request.RequestDispatcher;
import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import app.classification.ReviewPrefs;
import app.dialog.ListPickerDialogFragment;
import app.dialog.OncePageViewDialog;
import app.dialog.TextDialogFragment;
import app.exchange.listeners.AgeVerifyLoadCallback;
import app.exchange.listeners.AgeVerifyLoadErrorCallback;
import app.exchange.listeners.LoadErrorCallback;
import app.exchange.listeners.MessageDetailClickListener;
import app.exchange.listeners.MessageDetailMenuListener;
import app.exchange.listeners.MessageDetailTouchListener;
import app.exchange.listeners.MyProfileLoadCallback;
import app.exchange.listeners.MyProfileLoadErrorCallback;
import app.exchange.listeners.ProfileLoadCallback;
import app.exchange.listeners.ReviewsLoadCallback;
import app.exchange.listeners.ReviewsLoadErrorCallback;
import app.exchange.listeners.SendableLoadCallback;
import app.exchange.listeners.SendableLoadErrorCallback;
import app.exchange.listeners.UploadPhotoLoadCallback;
import app.messages.MessageListAdapter;
import adid.ToastUtils;
import holder.MessageViewHolder;
import app.pageview.ExchangeDetailPage;
import app.pageview.PageBase;
import app.photo.PhotoSelectHelper;
import app.request.ConversationsRequest;
import app.request.ExchangeMessageRequest;
import app.request.GetReviewsRequest;
import app.request.GetSendableRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.Reviews;
import jp.co.weltalin.android.partnerofficial.entity.Sendable;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.http.response.GetConversations;
import jp.co.weltalin.android.partnerofficial.http.response.MessageRelation;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

/**
 * メッセージ詳細 Activity.
 * GET /conversation/{pid} でやりとりを表示し、GET /sendable/{pid} で送信可否を確かめて POST /message で送信する。
 */
public class ExchangeMessageDetailActivity extends BaseActivity implements MessageViewHolder.Callback,
        ListPickerDialogFragment.ItemSelectListener, PhotoSelectHelper.PhotoSelectCallback {

    /**
     * sendableState before anything was loaded.
     */
    public static final int UNSET = 0;

    public String partnerId;
    public String exchangeId;
    public String nickName;
    public Profile partnerProfile;
    public MyProfile profile;
    public AgeVerify ageVerify;
    public Reviews reviews;
    public Sendable sendable;
    /**
     * UNSET, 1 and 2 while loading, 3 when sendable has loaded, 4 when it failed.
     */
    public int sendableState = UNSET;
    public boolean sending = false;
    /**
     * The message whose report button was tapped, until the report dialog is answered.
     */
    public String reportMessageId;

    public TextView nickNameText;
    public EditText messageText;
    public View optionPanel;
    public View attentionView;
    public View sendButton;
    public RecyclerView recyclerView;
    public MessageListAdapter adapter;
    public final RequestDispatcher dispatcher = new RequestDispatcher(REQUEST_CODE);

    /**
     * The message was posted: the input is cleared and the conversation loaded again.
     */
    public final class ExchangeMessageCallback implements Response.Listener {
        @Override
        public final void onResponse(Object o) {
            if (!isResumed) {
                return;
            }
            messageText.setText("");
            setSendingState(false);
            loadMessages();
            ToastUtils.logEvent(3);
            showReviewRequestIfDue();
        }
    }

    /**
     * The rate-the-app prompt (reviews.txt): shown while show_flag is set and the app is not yet
     * reviewed, once the messages sent reach the count for the user's gender and later_hour hours
     * have passed since it was last shown.
     */
    public final void showReviewRequestIfDue() {
        SharedPreferences prefs = ReviewPrefs.prefs;
        if (reviews == null || !reviews.isShowFlag() || prefs.getBoolean("is_reviewed", false)) {
            return;
        }
        Reviews.Conditions conditions = profile != null && "2".equals(profile.getGender())
                ? reviews.getConditionsWoman() : reviews.getConditionsMan();
        if (conditions == null || prefs.getInt("messages_count", 0) < conditions.getMessagesCount()) {
            return;
        }
        if (System.currentTimeMillis() - prefs.getLong("last_show_datetime", 0) < reviews.getLaterHour() * 3600_000L) {
            return;
        }
        new OncePageViewDialog().show(getSupportFragmentManager(), null);
    }

    public final class ExchangeMessageErrorCallback extends ErrorCallback {
        public ExchangeMessageErrorCallback() {
            super(ExchangeMessageDetailActivity.this);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            setSendingState(false);
        }
    }

    public final Response.Listener conversationCallback = new Response.Listener() {
        @Override
        public final void onResponse(Object o) {
            if (!isResumed) {
                return;
            }
            GetConversations conversations = (GetConversations) o;
            List<MessageRelation> relations = conversations == null ? null : conversations.getMessageRelations();
            if (relations == null || relations.isEmpty()) {
                return;
            }
            List<Message> messages = relations.get(0).getMessages();
            synchronized (adapter.lock) {
                adapter.messages.clear();
            }
            adapter.notifyDataSetChanged();
            if (messages != null && !messages.isEmpty()) {
                adapter.addMessages(messages, true);
                recyclerView.scrollToPosition(0);
            }
        }
    };

    public static Bundle createArguments(Profile profile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("profile", profile);
        bundle.putString("pid", profile == null ? null : profile.getPid());
        return bundle;
    }

    public static Bundle buildArguments(Profile profile) {
        return createArguments(profile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_message_detail);
        Bundle args = RoutingManager.IntentExtras.getBundle(getIntent());
        if (args != null) {
            partnerProfile = args.getParcelable("profile");
            partnerId = args.getString("pid");
        }
        if (partnerProfile != null && partnerProfile.getNickName() != null) {
            nickName = partnerProfile.getNickName().getValue();
        }
        exchangeId = partnerId;
        nickNameText = findViewById(R.id.message_detail_nickname);
        nickNameText.setText(nickName);
        messageText = findViewById(R.id.message_detail_input);
        optionPanel = findViewById(R.id.message_detail_option_panel);
        attentionView = findViewById(R.id.message_detail_attention);
        sendButton = findViewById(R.id.message_detail_send_button);
        recyclerView = findViewById(R.id.message_detail_recycler_view);
        // The adapter keeps the newest message first with each date header after its day, so the
        // list is laid out from the bottom up.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        adapter = new MessageListAdapter(this, new ArrayList<>(), this);
        adapter.partnerId = partnerId;
        adapter.profile = partnerProfile;
        recyclerView.setAdapter(adapter);
        ((ImageButton) findViewById(R.id.message_detail_back_button)).setOnClickListener(new MessageDetailClickListener(this, 1));
        findViewById(R.id.message_detail_profile_button).setOnClickListener(new MessageDetailClickListener(this, 0));
        findViewById(R.id.message_detail_sub_menu_button).setOnClickListener(new MessageDetailMenuListener(this, 1));
        findViewById(R.id.message_detail_photo_button).setOnClickListener(new MessageDetailMenuListener(this, 0));
        sendButton.setOnClickListener(new MessageDetailMenuListener(this, 2));
        messageText.setOnTouchListener(new MessageDetailTouchListener(this));
        applyAccount(new ExchangeDetailPage());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PartnerUtils.isNullOrEmpty(partnerId)) {
            return;
        }
        // The input is enabled once the user's profile, age verification and sendable are in.
        sendableState = 1;
        CompletionTracker tracker = new CompletionTracker();
        CompletionTracker.Token profileToken = tracker.acquire();
        CompletionTracker.Token ageVerifyToken = tracker.acquire();
        CompletionTracker.Token sendableToken = tracker.acquire();
        tracker.onEmpty = new SendStepRunnable(this, 1);
        new ProfileApi(REQUEST_CODE).loadProfile(new MyProfileLoadCallback(this, tracker, profileToken),
                new MyProfileLoadErrorCallback(this, this, tracker, profileToken));
        new AgeVerifyRepository(REQUEST_CODE).getAgeVerifyOrFetch(new AgeVerifyLoadCallback(this, tracker, ageVerifyToken),
                new AgeVerifyLoadErrorCallback(this, this, tracker, ageVerifyToken));
        dispatcher.execute(new GetSendableRequest(new SendableLoadErrorCallback(this, this, tracker, sendableToken),
                new SendableLoadCallback(this, tracker, sendableToken), partnerId));
        dispatcher.execute(new GetReviewsRequest(new ReviewsLoadCallback(this), new ReviewsLoadErrorCallback(this)));
        new ProfileRequester(REQUEST_CODE).requestProfile(partnerId, false, new ProfileLoadCallback(this),
                new LoadErrorCallback(this, this));
        loadMessages();
    }

    public final void loadMessages() {
        dispatcher.execute(new ConversationsRequest(new LoadErrorCallback(this, this), conversationCallback, partnerId,
                ConversationsRequest.buildParams(1, 100, null, null, null, null, null, "1")));
    }

    public final void sendClickLog(String category) {
        logEvent(category);
    }

    public final FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }

    public final PageBase getPage() {
        return getAccount();
    }

    public final void setSending(boolean sending) {
        this.sending = sending;
        updateSendButton();
    }

    public final void setSendingState(boolean sending) {
        setSending(sending);
        updateInputArea();
    }

    public final void updateSendButton() {
        sendButton.setEnabled(!sending && sendable != null && sendable.isEnable());
    }

    public final void updateInputArea() {
        messageText.setEnabled(!sending);
    }

    /**
     * The attention is hidden once the user has sent a first message that was reviewed.
     */
    public final boolean shouldHideAttention() {
        return sendable != null && sendable.isSentFirstMessageReviewed();
    }

    public final void showNotSendable(Sendable sendable) {
        String reason = sendable == null ? null : sendable.getReason();
        TextDialogFragment.newInstance(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ERROR, null,
                PartnerUtils.isNullOrEmpty(reason) ? getString(R.string.message_detail_not_sendable) : reason,
                getString(android.R.string.ok), null).show(getDialogFragmentManager(), null);
    }

    public final void handleUnsendable(Sendable sendable) {
        showNotSendable(sendable);
    }

    public final void showVerifyAgeDialog() {
        boolean female = profile != null && "2".equals(profile.getGender());
        TextDialogFragment.newInstance(female ? DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_FEMALE
                        : DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_MALE, null,
                getString(R.string.message_detail_not_sendable), getString(android.R.string.ok), null)
                .show(getDialogFragmentManager(), null);
    }

    public final void showVerifyPendingDialog() {
        boolean female = profile != null && "2".equals(profile.getGender());
        TextDialogFragment.newInstance(female ? DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_FEMALE_REVIEW
                        : DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_MALE_REVIEW, null,
                getString(R.string.message_detail_not_sendable), getString(android.R.string.ok), null)
                .show(getDialogFragmentManager(), null);
    }

    public final void showFreeMemberDialog() {
        TextDialogFragment.newInstance(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_FREE_MALE, null,
                getString(R.string.message_detail_not_sendable), getString(android.R.string.ok), null)
                .show(getDialogFragmentManager(), null);
    }

    /**
     * Checks and sends a text (type "0"); see SendStepRunnable.
     */
    public final void sendMessage(String type, String text, File file) {
        postMessage(type, text, file);
    }

    /**
     * POST /message {ppid, type, body}. For a photo (type "4") body is the uploaded path.
     */
    public final void postMessage(String type, String body, File file) {
        setSendingState(true);
        try {
            JSONObject json = new JSONObject();
            json.put("ppid", partnerId);
            json.put("type", type);
            json.put("body", body);
            dispatcher.execute(new ExchangeMessageRequest(new ExchangeMessageErrorCallback(), new ExchangeMessageCallback(), json));
        } catch (JSONException e) {
            setSendingState(false);
        }
    }

    /**
     * The photo button: runs the photo step of the send flow.
     */
    public final void onClick(View view) {
        if (view.getId() == R.id.message_detail_profile_button) {
            sendClickLog("prf_menu");
            Bundle bundle = ProfileDetailPagerActivity.createArguments(0, app.bestmatch.ProfileDetailFragment.DisplayType.NORMAL);
            bundle.putString("pid", partnerId);
            RoutingManager.startForResultWithBundle(this, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, bundle);
            return;
        }
        sendClickLog("photo_btn");
        setSending(true);
        new SendStepRunnable(this, 2).run();
    }

    /**
     * Shows or hides the option panel.
     */
    public final void onClickButtonSubMenu(View view) {
        sendClickLog("sub_menu");
        optionPanel.setVisibility(optionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The send button: checks the text and sends it.
     */
    public final void onClickAction() {
        if (sending) {
            return;
        }
        sendClickLog("send_btn");
        setSending(true);
        new SendStepRunnable(this, 3).run();
    }

    /**
     * The button of a photo row from the partner: its tag is the message id, reported like a text row's.
     */
    public final void openImage(String url) {
        onTagClicked(url);
    }

    /**
     * The button of a text row from the partner: its tag is the message id. Asks whether to report
     * that message.
     */
    public final void onTagClicked(String url) {
        if (PartnerUtils.isNullOrEmpty(url)) {
            return;
        }
        reportMessageId = url;
        TextDialogFragment.newInstance(DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ABUSE_REPORT, null,
                getString(R.string.message_detail_abuse_report), getString(android.R.string.ok),
                getString(android.R.string.cancel)).show(getDialogFragmentManager(), null);
    }

    /**
     * OK on the report dialog opens the report screen for that message (type 1 with its mid).
     */
    @Override
    public void onButtonClicked(View view, DialogId dialogId, int which) {
        if (dialogId != DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ABUSE_REPORT) {
            super.onButtonClicked(view, dialogId, which);
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            Bundle bundle = new Bundle();
            bundle.putInt("abuse_report_type", 1);
            bundle.putParcelable("profile", partnerProfile);
            bundle.putString("mid", reportMessageId);
            RoutingManager.startActivity(this, RoutingManager.Key.ABUSE_REPORT, bundle);
        }
    }

    /**
     * The photo source picker (dialog 20) of SendStepRunnable: a source opens its picker, cancel
     * ends sending.
     */
    @Override
    public final void onItemSelected(int id, ParcelablePair item) {
        if (!new PhotoSelectHelper(getSupportFragmentManager()).showSelectFragment(id, item.first)) {
            setSending(false);
        }
    }

    /**
     * The picked photo is uploaded, then posted as a message of type "4" (UploadPhotoLoadCallback).
     */
    @Override
    public final void onPhotoReady(int id, File photo, String extension) {
        setSendingState(true);
        new PhotoUploader(REQUEST_CODE).uploadPhoto(photo, "message", new UploadPhotoLoadCallback(this, photo),
                new ExchangeMessageErrorCallback());
    }

    @Override
    public final void onError(Exception e) {
        setSending(false);
        PartnerApplication.showSnackbar(recyclerView, e.getMessage());
    }
}
