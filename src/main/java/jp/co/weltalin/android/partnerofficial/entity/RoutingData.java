/*
 * Pairs a RoutingManager key with a Bundle of parameters; both are stored as given, have no
 * setters, and may be null.
 */
package jp.co.weltalin.android.partnerofficial.entity;

import android.os.Bundle;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;

public class RoutingData {

    private Bundle param;
    private RoutingManager.Key routingKey;

    public RoutingData(RoutingManager.Key key, Bundle param) {
        this.routingKey = key;
        this.param = param;
    }

    public final Bundle getParam() {
        return param;
    }

    public final RoutingManager.Key getRoutingKey() {
        return routingKey;
    }
}
