/*
 * Looks up the device advertising id through Google Play services, using the context of the
 * supplied DeferredLinkClient, and adds it to a caller's parameter map under "idfa" when one is
 * available.
 */
package app.deeplink;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Map;

import app.cachedb.DebugLog;

public final class AdIdFetcher implements DeferredLinkClient.DeferredLinkCallback {
    public final DeferredLinkClient linkClient;

    public AdIdFetcher(DeferredLinkClient linkClient) {
        this.linkClient = linkClient;
    }

    /**
     * Returns true only when an id was found and put into paramMap. A null info object, the
     * limited-tracking id or any of the four caught exceptions leave the map untouched and return
     * false. The Play services lookup throws IllegalStateException on the main thread, so that
     * case ends in the catch below.
     */
    public final boolean addIdfa(Map<String, String> paramMap) {
        DeferredLinkClient linkClient = this.linkClient;
        String idfa;
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(linkClient.context);
            if (advertisingIdInfo != null) {
                idfa = advertisingIdInfo.getId();
                // An all-zero id means ad tracking is limited
                if (idfa.equals("00000000-0000-0000-0000-000000000000")) {
                    idfa = null;
                }
            } else {
                idfa = null;
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException e) {
            DebugLog.logError();
            idfa = null;
        }
        if (idfa != null) {
            paramMap.put("idfa", idfa);
            return true;
        } else {
            DebugLog.logInfo();
            return false;
        }
    }
}
