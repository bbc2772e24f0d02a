/*
 * Loads and updates the user's own profile with MyProfileRequest and PutMyProfileRequest, queued
 * through the inherited execute. They share a profile cache held in ToastUtils's static fields.
 * getProfile and loadProfile serve a clone while the stamp is under 300000 ms old. Successful
 * fetches in getProfile and fetchProfile store the result through ToastUtils.cacheProfile, and
 * sendProfileUpdate zeroes the stamp. The suspend-style methods wrap the coroutine continuation in
 * a SafeContinuation, which a success lambda or an error listener resumes with Result.Success or
 * Result.Failure. The callback-style methods pass listeners straight to the request.
 */
package app.api.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import adid.ToastUtils;
import app.callback.ErrorCallback;
import app.classification.ClassificationFormatter;
import app.request.MyProfileRequest;
import app.tracking.AppUtils;
import app.request.PutMyProfileRequest;
import app.util.TimeUtils;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.SafeContinuation;
import com.android.volley.Response;
import com.android.volley.ParseError;

/**
 * プロフィールAPI
 */
public final class ProfileApi extends RequestDispatcher {

    /**
     * Instance from ToastUtils.getInstance(); the profile cache itself is read and written through
     * ToastUtils's static members, not through this field.
     */
    public final ToastUtils cache;

    public ProfileApi() {
        cache = ToastUtils.getInstance();
    }

    public ProfileApi(int i) {
        super(0);
        cache = ToastUtils.getInstance();
    }

    /** プロフィールを取得（suspend版） */
    public final Object getProfile(Continuation<? super Result<? extends MyProfile, ? extends ErrorData>> continuation) {
        // SafeContinuation allows one resume; getOrThrow at the end returns the value directly if
        // a resume already happened, or COROUTINE_SUSPENDED so the caller suspends until a
        // listener resumes it.
        SafeContinuation c = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        MyProfile cachedProfile;
        // The cache counts as fresh while profileCachedAt is under 300000 ms (five minutes) old;
        // the caller then gets a clone rather than the shared cached object.
        if (!TimeUtils.isExpired(ToastUtils.profileCachedAt, 300000L)) {
            cachedProfile = ToastUtils.cachedProfile.clone();
        } else {
            cachedProfile = null;
        }
        // On a cache hit the continuation is resumed before getOrThrow runs, so the call completes
        // without suspending and no request is queued.
        if (cachedProfile != null) {
            c.resumeWith(new Result.Success<>(cachedProfile));
        } else {
            HashMap params = new HashMap<>();
            // The cache-miss path always sends get_force formatted from false.
            params.put("get_force", ClassificationFormatter.format(false));
            // Stores the fresh profile in the ToastUtils cache before resuming, so a later
            // getProfile or loadProfile within five minutes skips the network.
            Response.Listener listener = response -> {
                MyProfile profile = (MyProfile) response;
                ToastUtils.cacheProfile(profile);
                c.resumeWith(new Result.Success<>(profile));
            };
            // Network or parse errors resume the same continuation with Result.Failure instead of
            // throwing into the coroutine.
            ProfileErrorListener errorListener = new ProfileErrorListener(c);
            execute(new MyProfileRequest(errorListener, listener, params));
        }
        return c.getOrThrow();
    }

    /**
     * 自分のプロフィールロード
     */
    public final void loadProfile(Response.Listener<MyProfile> listener, Response.ErrorListener errorListener) {
        MyProfile cachedProfile;
        // Same five-minute freshness rule as getProfile; a hit answers synchronously and returns
        // before any request is built.
        if (!TimeUtils.isExpired(ToastUtils.profileCachedAt, 300000L)) {
            cachedProfile = ToastUtils.cachedProfile.clone();
        } else {
            cachedProfile = null;
        }
        if (cachedProfile != null) {
            listener.onResponse(cachedProfile);
            return;
        }
        // On a miss the caller's listener is wrapped in a ProfileListener and the request is sent
        // with get_force from false.
        requestProfile(
            false,
            new ProfileListener(this, listener, 0),
            errorListener
        );
    }

    /**
     * プロフィール取得リクエスト
     */
    public final void requestProfile(boolean noCache, Response.Listener<MyProfile> listener, Response.ErrorListener errorListener) {
        try {
            // catch 節のための到達しない throw
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            HashMap params = new HashMap<>();
            // noCache is formatted into the get_force parameter; loadProfile and
            // loadProfileWithCallback both pass false.
            params.put("get_force", ClassificationFormatter.format(noCache));
            execute(new MyProfileRequest(errorListener, listener, params));
        } catch (UnsupportedEncodingException e) {
            // Reports the encoding failure to the caller's error listener as a Volley ParseError,
            // so callers handle it like any other request error.
            errorListener.onErrorResponse(new ParseError(e));
        }
    }

    /** プロフィールを取得（suspend版、キャッシュ無視） */
    public final Object fetchProfile(Continuation<? super Result<? extends MyProfile, ? extends ErrorData>> continuation) {
        SafeContinuation c = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        HashMap params = new HashMap<>();
        // Sends the same get_force value as getProfile's miss path; only the local cache read is
        // skipped, and the success lambda below still refreshes the cache.
        params.put("get_force", ClassificationFormatter.format(false));
        Response.Listener listener = response -> {
            MyProfile profile = (MyProfile) response;
            ToastUtils.cacheProfile(profile);
            c.resumeWith(new Result.Success<>(profile));
        };
        ProfileFetchErrorListener errorListener = new ProfileFetchErrorListener(c);
        execute(new MyProfileRequest(errorListener, listener, params));
        return c.getOrThrow();
    }

    /**
     * プロフィールロード（コールバック版）
     */
    public final void loadProfileWithCallback(Response.Listener onSuccess, ErrorCallback onError) {
        // No cache check here: every call queues a request, and onSuccess is reached through a
        // ProfileSuccessListener wrapper.
        requestProfile(
            false,
            new ProfileSuccessListener(this, onSuccess),
            onError
        );
    }

    /**
     * プロフィール更新
     */
    public final void updateProfile(MyProfile updateProfile, Response.Listener onSuccess, ErrorCallback onError) {
        try {
            // The profile is turned into JSON through AppUtils.profileToJson; if that throws
            // JSONException, nothing is sent and onError gets a ParseError.
            sendProfileUpdate(onError, onSuccess, AppUtils.profileToJson(updateProfile));
        } catch (JSONException e) {
            onError.onErrorResponse(new ParseError(e));
        }
    }

    /**
     * プロフィール更新送信
     */
    public final void sendProfileUpdate(ErrorCallback onError, Response.Listener onSuccess, JSONObject rawProfile) {
        // The cache stamp is zeroed before the request is queued, whatever the outcome of the
        // update.
        ToastUtils.profileCachedAt = 0L;
        BestMatchOrProfileListener profileListener = new BestMatchOrProfileListener(this, onSuccess, 1);
        rawProfile.toString();
        PutMyProfileRequest profileRequest = new PutMyProfileRequest(onError, profileListener, rawProfile);
        // The timeout policy must be set before execute queues the request.
        applyTimeoutPolicy(profileRequest);
        execute(profileRequest);
    }

}
