/*
 * Handles callbacks for several parts of the app, each callback method casting payload to the one
 * type it works with. onComplete starts the voice panel with a reveal animation. accept forwards a
 * Throwable to RoutingViewModel.handleError. onActivityResult hands a picked image Uri to a
 * GalleryFragment. subscribe fetches the user's profile attributes over HTTP, turns the JSON reply
 * into a UserInfoObject, saves it under the current account and then completes the emitter; any
 * failure leaves subscribe as the original exception.
 */
package app.core.callbacks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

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
import app.oidc.UserInfoSession;
import app.photo2.GalleryFragment;
import app.tracking.AppUtils;
import app.sharedata.CompletionListener;
import app.voice.panel.VoicePanel;
import app.voice.panel.VoiceUiController;
import app.voice.panel.VoiceUiEventBridge;
import audio.recognition.LevelMeter;
import net.jalvovia.HttpClient;
import routing.RoutingViewModel;

/**
 * A dispatcher that routes functional callbacks to category-specific handlers
 * based on the callback variant and the associated payload value.
 */
public final class CallbackDispatcher implements CompletionListener, Consumer, CompletableOnSubscribe, ActivityResultCallback, LevelMeter {
    /**
     * mode names the use (11 fetches the user info in subscribe, 14 is the level meter of a
     * VoiceRecognizerController, 15 closes the voice panel in onComplete), and payload is cast to the
     * type that use expects. A mode paired with the wrong payload type fails with ClassCastException
     * when the callback runs.
     */
    public final int mode;
    public final Object payload;

    /**
     * The constructor takes the payload first and the mode second, the reverse of the field order,
     * so callers must pass them in that order.
     */
    public CallbackDispatcher(Object obj, int interfaceType) {
        this.mode = interfaceType;
        this.payload = obj;
    }

    @Override
    public final void onComplete() {
        VoiceUiController controller = (VoiceUiController) this.payload;
        VoicePanel voicePanel = controller.panel;
        // Nothing happens unless the controller has a panel whose root view is attached to a
        // parent.
        if (voicePanel != null && voicePanel.rootView.getParent() != null) {
            VoicePanel startedPanel = controller.start();
            VoiceUiEventBridge voiceUiEventBridge = new VoiceUiEventBridge(controller);
            RevealAnimationLayout revealAnimationLayout = startedPanel.revealLayout;
            revealAnimationLayout.getClass();
            // The reveal waits until the layout has been laid out, and the bridge's onDone runs
            // when the animation ends.
            revealAnimationLayout.runWhenLaidOut(() -> revealAnimationLayout.animateReveal(false, voiceUiEventBridge::onDone));
            // The panel field is read again instead of reusing startedPanel, so postBeat goes to
            // whatever panel the controller holds after start(), and is skipped if that is null.
            VoicePanel currentPanel = controller.panel;
            if (currentPanel != null) {
                currentPanel.postBeat();
            }
            controller.cancelCallbacks();
        }
    }

    @Override
    public final void accept(Object obj) {
        // obj must be a Throwable; any other value fails here with ClassCastException.
        RoutingViewModel.handleError((RoutingViewModel) this.payload, (Throwable) obj);
    }

    @Override
    public final void onActivityResult(Object obj) {
        GalleryFragment galleryFragment = (GalleryFragment) this.payload;
        Uri uri = (Uri) obj;
        List<String> list = GalleryFragment.REQUIRED_PERMISSIONS;
        // A null Uri is reported as an unknown error and never reaches onImagePicked.
        if (uri == null) {
            galleryFragment.notifyUnknownError();
        } else {
            galleryFragment.onImagePicked(uri);
        }
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        // The whole body is wrapped so that checked exceptions such as IOException can leave this
        // method through rethrowUnchecked; RxJava's Completable.create catches a Throwable thrown
        // from subscribe and delivers it as onError.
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
                httpClient.sendGet("https://userinfo.yahooapis.jp/yconnect/v2/attribute", httpParameters, httpHeaders);
            } catch (IOException requestError) {
                // A RefreshTokenException that needs reauthentication is rethrown unchanged so
                // callers can tell it apart; any other IOException becomes an ApiClientException
                // carrying the client's status and response headers.
                if (requestError instanceof RefreshTokenException) {
                    RefreshTokenException refreshTokenException = (RefreshTokenException) requestError;
                    if (refreshTokenException.needsReauthentication()) {
                        throw refreshTokenException;
                    }
                }
                throw new ApiClientException("Failed Request.(status code: " + httpClient.statusCode + " status message: " + httpClient.statusMessage + ")", httpClient.responseHeaders.toString());
            }
            // The status, message and headers are copied onto the session, so the messages built
            // below read the same values the client received.
            int statusCode = userInfoSession.statusCode = httpClient.statusCode;
            userInfoSession.statusMessage = httpClient.statusMessage;
            HttpHeaders responseHeaders = userInfoSession.responseHeaders = httpClient.responseHeaders;
            String responseBody = httpClient.responseBody;
            // For a non-200 reply, a WWW-Authenticate header supplies the exception's error and
            // error_description attributes; without that header a generic failure with the status
            // code is thrown instead.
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
                json.put("phone_number", json.optString("phone_number").replaceFirst("\\u002B81", "0"));
                // optString returns "" for any missing key, so each absent attribute becomes an
                // empty string, not null.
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
                // The address is parsed only when it is not blank; optString gives a nested object
                // as JSON text, which is parsed again, and text that is not an object raises
                // JSONException.
                if (json.optString("address").trim().length() != 0) {
                    JSONObject address = new JSONObject(json.optString("address"));
                    userInfoSession.userInfo.setCountry(address.optString("country"));
                    userInfoSession.userInfo.setPostalCode(address.optString("postal_code"));
                    userInfoSession.userInfo.setRegion(address.optString("region"));
                    userInfoSession.userInfo.setLocality(address.optString("locality"));
                    userInfoSession.userInfo.setStreetAddress(address.optString("street_address"));
                }
                // The stored raw JSON already holds the rewritten phone number.
                userInfoSession.userInfo.setRawJson(json);
            } catch (JSONException jsonError) {
                throw new ApiClientException("JSON error when converted UserInfo response to JSON.", jsonError.getMessage() + " [be thrown by b]");
            }
            UserInfoObject userInfoObject = userInfoSession.userInfo;
            Context applicationContext = context.getApplicationContext();
            AccountStorage accountStorage = AccountStorage.getInstance();
            // Locking the storage singleton keeps reading the current account id and saving
            // together; the save is skipped when the id is null or empty.
            synchronized (accountStorage) {
                String accountId = accountStorage.getCurrentAccountId(applicationContext);
                if (!TextUtils.isEmpty(accountId) && userInfoObject != null) {
                    accountStorage.saveUserInfo(applicationContext, accountId, userInfoObject);
                }
            }
            // Completion is signalled only after the profile has been saved or the save skipped.
            emitter.onComplete();
        } catch (Throwable throwable) {
            // rethrowUnchecked always throws by itself; the throw keyword here only tells the
            // compiler that this path ends.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable, checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
