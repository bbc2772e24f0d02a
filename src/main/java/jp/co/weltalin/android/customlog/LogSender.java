package jp.co.weltalin.android.customlog;

import java.util.Observable;

import org.json.JSONObject;

/**
 * Hands each beacon response (status and body) to the observers added through CustomLogger.
 */
public final class LogSender extends Observable {

    public void send(JSONObject json) {
        setChanged();
        notifyObservers(json);
    }
}
