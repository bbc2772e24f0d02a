/*
 * Immutable snapshot of remote settings: a request timeout in milliseconds, an absolute expiry
 * timestamp and a retry policy. The no-argument constructor fills every field from fixed defaults.
 * The JSON constructor uses those same defaults only for keys that are absent. Both constructors
 * set the expiry relative to the wall clock at the moment of construction.
 */
package app.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfiguration {
    public final int timeoutMillis;
    public final long expirationTime;
    public final RetryPolicy retryPolicy;

    public RemoteConfiguration() {
        final int defaultTimeout = 10000; // 10 seconds to milliseconds
        // Evaluated as int (900000) and widened, so the default snapshot lapses fifteen minutes
        // after it is built.
        final long defaultExpiration = 15 * 60 * 1000; // 15 minute to milliseconds
        final int defaultMaxAttempts = 4;
        final int defaultInitialWaitTime = 1000;
        final double defaultBackoffMultiplier = 1.5;

        timeoutMillis = defaultTimeout;
        expirationTime = System.currentTimeMillis() + defaultExpiration;
        retryPolicy = new RetryPolicy(
                defaultMaxAttempts,
                defaultInitialWaitTime,
                defaultBackoffMultiplier);
    }

    public RemoteConfiguration(String json, long timeToLiveMillis) throws JSONException {
        final String defaultTimeoutMilliKey = "timeoutMillis";
        final String defaultRetryKey = "retry";
        final String defaultMaxAttemptsKey = "max_attempts";
        final String defaultInitialWaitTimeKey = "initial_wait_time";
        final String defaultBackoffMultiplierKey = "wait_multiplier";

        final int defaultTimeout = 10000;
        final int defaultMaxAttempts = 4;
        final int defaultInitialWaitTime = 1000;
        final double defaultBackoffMultiplier = 1.5;

        final JSONObject config = new JSONObject(json);
        // The retry object is mandatory: if it is missing or not an object, getJSONObject throws
        // JSONException. Its three inner keys and the top-level timeout fall back to the defaults
        // when absent.
        final JSONObject retry = config.getJSONObject(defaultRetryKey);

        retryPolicy = new RetryPolicy(
                retry.optInt(defaultMaxAttemptsKey, defaultMaxAttempts),
                retry.optInt(defaultInitialWaitTimeKey, defaultInitialWaitTime),
                retry.optDouble(defaultBackoffMultiplierKey, defaultBackoffMultiplier));
        timeoutMillis = config.optInt(defaultTimeoutMilliKey, defaultTimeout);
        // Expiry is absolute: built at time T with a TTL of 300000 it becomes T + 300000.
        expirationTime = System.currentTimeMillis() + timeToLiveMillis;
    }

    @Override
    public final String toString() {
        // The expiry field is printed under the label expirationDate.
        return "RemoteConfiguration{" +
                "timeoutMillis=" + timeoutMillis +
                ", expirationDate=" + expirationTime +
                ", retry=" + retryPolicy +
                '}';
    }
}
