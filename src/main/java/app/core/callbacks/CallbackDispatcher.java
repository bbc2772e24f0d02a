package app.core.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;

import org.json.JSONException;
import org.json.JSONObject;

import account.storage.AccountStorage;
import actions.ValueHandler;
import analytics.AnalyticsBridgeRegistrar;
import app.completable.CreatedCompletable;
import app.oidc.UserInfoSession;
import app.photo2.GalleryFragment;
import app.tracking.AppUtils;
import app.voice.panel.VoicePanel;
import app.voice.panel.VoiceUiController;
import app.voice.panel.VoiceUiEventBridge;
import async.AsyncExecutors;
import audio.recognition.LevelMeter;
import cct.CctSender;
import connector.AnalyticsBridge;
import deferred.DeferredValue;
import deferred.ValueProvider;
import dispatch.DispatchRunnable;
import encoding.EncodeException;
import eventstore.EventRepository;
import eventstore.EventStore;
import eventstore.MetricsRepository;
import function.Mapper;
import listeners.ResultListener;
import logging.LogUtil;
import messaging.RegistrationRpc;
import metrics.DroppedEvent;
import net.jalvovia.HttpClient;
import routing.RoutingViewModel;
import runtime.EventContext;
import scheduling.EventUploader;
import scheduling.PendingWorkScheduler;
import sources.CompletableStarter;
import sqlite.SqlDatabase;
import sync.Guard;
import transport.PayloadEncoding;
import upload.UploadResponse;

/**
 * A dispatcher that routes functional callbacks to category-specific handlers
 * based on the callback variant and the associated payload value.
 */
public final class CallbackDispatcher implements Mapper, Guard.Section, EventStore.Operation, DeferredValue.Handler, Continuation, CompletableStarter, ActivityResultCallback, ValueHandler, LevelMeter, ResultListener {
    /**
     * mode selects the branch that apply, execute and then take, and payload is cast to the type
     * that branch expects. A mode paired with the wrong payload type fails with ClassCastException
     * when the callback runs.
     */
    public final int mode;
    public final Object payload;

    /**
     * Arguments come payload first, then mode, which is the reverse of the EventLoadCallback
     * constructor.
     */
    public CallbackDispatcher(Object obj, int interfaceType) {
        this.mode = interfaceType;
        this.payload = obj;
    }

    @Override
    public final void onDismiss() {
        VoiceUiController controller = (VoiceUiController) this.payload;
        VoicePanel voicePanel = controller.panel;
        // Runs only while a panel exists and its root view is still attached to a parent.
        // Otherwise dismissal does nothing.
        if (voicePanel != null && voicePanel.rootView.getParent() != null) {
            VoicePanel startedPanel = controller.start();
            VoiceUiEventBridge voiceUiEventBridge = new VoiceUiEventBridge(controller);
            RevealAnimationLayout revealAnimationLayout = startedPanel.revealLayout;
            revealAnimationLayout.getClass();
            // The event bridge is deferred until the reveal layout has been laid out, not run
            // right away.
            revealAnimationLayout.runWhenLaidOut(new DispatchRunnable(5, revealAnimationLayout, voiceUiEventBridge));
            VoicePanel currentPanel = controller.panel;
            if (currentPanel != null) {
                currentPanel.postBeat();
            }
            controller.cancelCallbacks();
        }
    }

    @Override
    public final void accept(Object obj) {
        RoutingViewModel.handleError((RoutingViewModel) this.payload, (Throwable) obj);
    }

    @Override
    public final Object apply(Object obj) {
        // Any throwable, checked or not, leaves apply unwrapped through rethrowUnchecked.
        try {
            switch (this.mode) {
                // Runs the payload string as SQL on the given database and returns null.
                case 0:
                    ((SqlDatabase) obj).execute((String) this.payload);
                    return null;
                case 1:
                    CctSender sender = (CctSender) this.payload;
                    CctSender.Request request = (CctSender.Request) obj;
                    sender.getClass();
                    URL url = request.url;
                    if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
                        String.format("Making request to: %s", new Object[]{url});
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s). The read timeout comes from
                    // the sender.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(sender.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed. A 301, 302 or 307 is handed back to the caller
                    // with its Location URL instead.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The body is gzip-compressed as it is written, to match this header.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Only failures while opening and writing the request are mapped to status codes.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try (OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                            sender.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                        } catch (Throwable writeError) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                            }
                            throw writeError;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException connectError) {
                        LogUtil.tag("CctTransportBackend");
                        return new CctSender.Response(500, null, 0L);
                    } catch (IOException | EncodeException encodeError) {
                        LogUtil.tag("CctTransportBackend");
                        return new CctSender.Response(400, null, 0L);
                    }
                    // The status is read only after the body has been fully written and its stream
                    // closed.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
                        String.format("Status Code: %d", new Object[]{Integer.valueOf(responseCode)});
                    }
                    LogUtil.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    LogUtil.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        // A redirect with no Location header makes new URL throw
                        // MalformedURLException, which propagates out of apply.
                        return new CctSender.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Every other non-200 status, including other 2xx codes, is returned without
                    // reading the body.
                    if (responseCode != 200) {
                        return new CctSender.Response(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = httpURLConnection.getInputStream()) {
                        // The body is decompressed only when the server declares gzip encoding.
                        InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        CctSender.Response response;
                        try {
                            UploadResponse uploadResponse = UploadResponse.parse(new BufferedReader(new InputStreamReader(responseStream)));
                            // Only a 200 response carries the parsed waitMillis. All other
                            // outcomes report 0.
                            response = new CctSender.Response(responseCode, null, uploadResponse.waitMillis);
                        } catch (Throwable readError) {
                            if (responseStream != null) {
                                try {
                                    responseStream.close();
                                } catch (Throwable closeError) {
                                    readError.addSuppressed(closeError);
                                }
                            }
                            throw readError;
                        }
                        if (responseStream != null) {
                            responseStream.close();
                        }
                        return response;
                    }
                case 6:
                    // Groups metadata rows by event id. Column 0 is the id, and columns 1 and 2
                    // are name and value. The map is filled in place and the method returns null.
                    Map map = (Map) this.payload;
                    Cursor cursor = (Cursor) obj;
                    PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // The keys are boxed Long values, so later lookups must also use Long and
                        // not Integer.
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet();
                            map.put(eventId, set);
                        }
                        set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                default:
                    // Each row holds a count in column 0 and a string in column 1. Both are
                    // recorded as dropped with reason MAX_RETRIES_REACHED.
                    EventStore eventStore = (EventStore) this.payload;
                    Cursor cursor2 = (Cursor) obj;
                    PayloadEncoding encoding2 = EventStore.DEFAULT_ENCODING;
                    eventStore.getClass();
                    while (cursor2.moveToNext()) {
                        int count = cursor2.getInt(0);
                        String string = cursor2.getString(1);
                        eventStore.recordDroppedEvent(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, string);
                    }
                    return null;
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        GalleryFragment galleryFragment = (GalleryFragment) this.payload;
        Uri uri = (Uri) obj;
        List<String> list = GalleryFragment.REQUIRED_PERMISSIONS;
        // A null Uri is reported as an unknown error instead of being passed on.
        if (uri == null) {
            galleryFragment.notifyUnknownError();
        } else {
            galleryFragment.onImagePicked(uri);
        }
    }

    @Override
    public final void handle(ValueProvider provider) {
        ((AnalyticsBridgeRegistrar) this.payload).getClass();
        AnalyticsBridge analyticsBridge = (AnalyticsBridge) provider.get();
        analyticsBridge.attach();
        analyticsBridge.attach();
    }

    @Override
    public final Object execute() {
        // Mode 2 returns the result of cleanUp, 3 resets the upload metrics and 4 returns the
        // loaded metrics. Any other mode hands every active context to the job scheduler.
        switch (this.mode) {
            case 2:
                EventRepository eventRepository = (EventRepository) this.payload;
                return eventRepository.cleanUp();
            case 3:
                ((EventUploader) this.payload).metricsStore.reset();
                return null;
            case 4:
                return ((MetricsRepository) this.payload).loadMetrics();
            default:
                PendingWorkScheduler pendingWorkScheduler = (PendingWorkScheduler) this.payload;
                Iterator<EventContext> it = pendingWorkScheduler.eventStore.loadActiveContexts().iterator();
                while (it.hasNext()) {
                    pendingWorkScheduler.jobScheduler.schedule(it.next(), 1);
                }
                return null;
        }
    }

    @Override
    public final void subscribe(CreatedCompletable.Emitter emitter) {
        try {
            Context context = (Context) this.payload;
            YJLoginManager.getInstance().getClass();
            UserInfoSession userInfoSession = new UserInfoSession(context.getApplicationContext());
            HttpParameters httpParameters = userInfoSession.parameters;
            httpParameters.put("schema", "openid");
            HttpClient httpClient = userInfoSession.httpClient;
            httpParameters.toQueryString();
            HttpHeaders httpHeaders = userInfoSession.requestHeaders;
            for (String headerName : httpHeaders.keySet()) {
                httpHeaders.get(headerName);
            }
            try {
                // A checked IOException from this call is turned into the exceptions below, and
                // those leave through rethrowUnchecked.
                httpClient.sendGet("https://userinfo.yahooapis.jp/yconnect/v2/attribute", httpParameters, httpHeaders);
            } catch (IOException requestError) {
                // A refresh-token failure that needs reauthentication is rethrown as is. Any other
                // request failure becomes an ApiClientException carrying the client's status and
                // response headers.
                if (requestError instanceof RefreshTokenException) {
                    RefreshTokenException refreshTokenException = (RefreshTokenException) requestError;
                    if (refreshTokenException.needsReauthentication()) {
                        throw refreshTokenException;
                    }
                }
                throw new ApiClientException("Failed Request.(status code: " + httpClient.statusCode + " status message: " + httpClient.statusMessage + ")", httpClient.responseHeaders.toString());
            }
            int statusCode = userInfoSession.statusCode = httpClient.statusCode;
            userInfoSession.statusMessage = httpClient.statusMessage;
            HttpHeaders responseHeaders = userInfoSession.responseHeaders = httpClient.responseHeaders;
            String responseBody = httpClient.responseBody;
            // On a non-200 status, error and error_description come from the WWW-Authenticate
            // header. Without that header, only the status is reported.
            if (statusCode != 200) {
                String authenticateHeader = responseHeaders.get("WWW-Authenticate");
                if (authenticateHeader == null) {
                    throw new ApiClientException("Failed Request.(status code: " + userInfoSession.statusCode + " status message: " + userInfoSession.statusMessage + ")", userInfoSession.responseHeaders.toString());
                }
                HashMap attributes = AppUtils.parseAttributes(authenticateHeader);
                attributes.toString();
                String error = (String) attributes.get("error");
                String errorDescription = (String) attributes.get("error_description");
                throw new ApiClientException(error, errorDescription + " [be thrown by a]");
            }
            try {
                JSONObject json = new JSONObject(responseBody);
                // The regex escape matches a literal plus sign, so the first "+81" becomes "0".
                // For example, "+8190..." becomes "090...".
                json.put("phone_number", json.optString("phone_number").replaceFirst("\\u002B81", "0"));
                // optString yields an empty string for a missing field, so absent attributes are
                // stored as empty strings, not null.
                userInfoSession.userInfo = new UserInfoObject(json.optString("sub"));
                userInfoSession.userInfo.setLocale(json.optString("locale"));
                userInfoSession.userInfo.setName(json.optString("name"));
                userInfoSession.userInfo.setGivenName(json.optString("given_name"));
                userInfoSession.userInfo.setGivenNameJaKana(json.optString("given_name#ja-Kana-JP"));
                userInfoSession.userInfo.setGivenNameJaHani(json.optString("given_name#ja-Hani-JP"));
                userInfoSession.userInfo.setFamilyName(json.optString("family_name"));
                userInfoSession.userInfo.setFamilyNameJaKana(json.optString("family_name#ja-Kana-JP"));
                userInfoSession.userInfo.setFamilyNameJaHani(json.optString("family_name#ja-Hani-JP"));
                userInfoSession.userInfo.setNickname(json.optString("nickname"));
                userInfoSession.userInfo.setPicture(json.optString("picture"));
                userInfoSession.userInfo.setEmail(json.optString("email"));
                userInfoSession.userInfo.setEmailVerified(json.optString("email_verified"));
                userInfoSession.userInfo.setGender(json.optString("gender"));
                userInfoSession.userInfo.setBirthdate(json.optString("birthdate"));
                userInfoSession.userInfo.setPhoneNumber(json.optString("phone_number"));
                // address is a nested JSON object held as a string, and it is parsed only when
                // non-blank. A malformed value raises JSONException, which is reported as
                // ApiClientException.
                if (json.optString("address").trim().length() != 0) {
                    JSONObject address = new JSONObject(json.optString("address"));
                    userInfoSession.userInfo.setCountry(address.optString("country"));
                    userInfoSession.userInfo.setPostalCode(address.optString("postal_code"));
                    userInfoSession.userInfo.setRegion(address.optString("region"));
                    userInfoSession.userInfo.setLocality(address.optString("locality"));
                    userInfoSession.userInfo.setStreetAddress(address.optString("street_address"));
                }
                userInfoSession.userInfo.setRawJson(json);
            } catch (JSONException jsonError) {
                throw new ApiClientException("JSON error when converted UserInfo response to JSON.", jsonError.getMessage() + " [be thrown by b]");
            }
            UserInfoObject userInfoObject = userInfoSession.userInfo;
            Context applicationContext = context.getApplicationContext();
            AccountStorage accountStorage = AccountStorage.getInstance();
            // The lookup and the save both run while holding the storage's monitor. Nothing is
            // saved when there is no current account id, yet the emitter still completes.
            synchronized (accountStorage) {
                String accountId = accountStorage.getCurrentAccountId(applicationContext);
                if (!TextUtils.isEmpty(accountId) && userInfoObject != null) {
                    accountStorage.saveUserInfo(applicationContext, accountId, userInfoObject);
                }
            }
            emitter.complete();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final Object then(Task task) {
        try {
            switch (this.mode) {
                case 9:
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                    ExecutorService executorService = AsyncExecutors.executor;
                    // trySet leaves a source that is already completed unchanged instead of
                    // throwing.
                    if (task.isSuccessful()) {
                        taskCompletionSource.trySetResult(task.getResult());
                    } else {
                        Exception exception = task.getException();
                        // A failed task must carry an exception. A null one throws
                        // NullPointerException here.
                        Objects.requireNonNull(exception);
                        taskCompletionSource.trySetException(exception);
                    }
                    return null;
                default:
                    // Precedence is registration_id, then unregistered, then error. An error of
                    // "RST" becomes INSTANCE_ID_RESET. A null bundle, or one with none of these
                    // keys, becomes SERVICE_NOT_AVAILABLE.
                    RegistrationRpc registrationRpc = (RegistrationRpc) this.payload;
                    registrationRpc.getClass();
                    // If the task failed with an IOException, getResult rethrows that exception
                    // directly.
                    Bundle bundle = (Bundle) task.getResult(IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    String string = bundle.getString("registration_id");
                    if (string != null) {
                        return string;
                    }
                    String string2 = bundle.getString("unregistered");
                    if (string2 != null) {
                        return string2;
                    }
                    String string3 = bundle.getString("error");
                    if ("RST".equals(string3)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (string3 != null) {
                        throw new IOException(string3);
                    }
                    bundle.toString();
                    new Throwable();
                    throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at call sites, so the compiler lets checked
        // exceptions through. The RuntimeException return type is never produced; it only lets
        // callers write "throw".
        throw (T) thrown;
    }
}
