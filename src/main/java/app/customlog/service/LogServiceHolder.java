package app.customlog.service;

import android.content.Context;

import app.subscription.SubscriptionBase;
import app.task.TaskException;

import push.registration.PushRegistrar;

/**
 * The push SDK's one state: its settings, the registrar that keeps the device's consumer URI and
 * the subscription client that sends the topic (tag) requests. Everything is null until init runs.
 */
public final class LogServiceHolder {
    public static final LogServiceHolder instance = new LogServiceHolder();

    public LogSettings settings;
    public PushRegistrar state;
    public SubscriptionBase database;

    /** Builds the registrar and its subscription client from a copy of the settings. */
    public synchronized void init(Context context, LogSettings config) throws TaskException {
        LogSettings copy = (LogSettings) config.clone();
        PushRegistrar registrar = new PushRegistrar(context.getApplicationContext(), copy);
        settings = copy;
        state = registrar;
        database = registrar.subscriptionClient;
    }

    public boolean isInitialized() {
        return state != null;
    }

    /** Initialized and registered, so there is a consumer URI to subscribe topics for. */
    public boolean isReady() {
        return isInitialized() && !state.getConsumerUri().isEmpty();
    }
}
