/*
 * Forwards messages handled on this Handler's thread to a callback, together with an activity that
 * is held only weakly, so a queued message never keeps the activity alive. sendWhat posts a
 * message that carries only a what code. handleMessage later resolves the weak reference and calls
 * the callback only when both the activity and the callback are still present; otherwise the
 * message is dropped.
 */
package app.photo;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;

/**
 * Activity用のMessageHandler
 *
 * MessageHandlerはコールバック伝播のみを担う
 */
public final class ActivityMessageHandler extends Handler {
    public static final int DEFAULT_WHAT = 0;

    public interface MessageCallback {
        /**
         * MessageHandlerによるHandleMessageコールバックをActivityに伝播するinterface
         * @param activity タスク中のActivityオブジェクト
         * @param msg {@link ActivityMessageHandler#handleMessage(Message)}からそのまま渡されてくる
         */
        void onMessage(BaseActivity activity, Message msg);
    }

    public final MessageCallback callback;
    public final WeakReference<BaseActivity> activityRef;

    /**
     * Messageを送信する
     * @param what Message種類別id
     * @param messageHandler ソースのMessageHandler
     */
    public static void sendWhat(int what, Handler messageHandler) {
        // A null handler makes the send a no-op, so callers may pass a handler that was never
        // created.
        if (messageHandler == null) return;
        messageHandler.sendMessage(messageHandler.obtainMessage(what));
    }

    /**
     * Constructor
     *
     * @param activity 自身が保持するActivityオブジェクト。Weak参照なのでガベコレ対象
     * @param callback メッセージを各Activityに戻すためのコールバック
     */
    public ActivityMessageHandler(BaseActivity activity, MessageCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the activity has been garbage collected, get returns null and the message is
        // discarded without reaching the callback.
        BaseActivity activity = activityRef != null ? activityRef.get() : null;
        if (activityRef == null || activity == null) return;
        if (callback == null) return;
        callback.onMessage(activity, msg);
    }
}
