/*
 * Callback for one fetchLink call: onSuccess carries the chosen destination and its route
 * parameters, and onError carries the failure.
 */
package app.cachedb;

import app.databinding.DirectionInfo;
import app.errors.SdkException;
import app.routing.params.DefaultParams;

public interface DeeplinkListener {
    void onSuccess(DirectionInfo param, DefaultParams params);

    void onError(SdkException se);
}
