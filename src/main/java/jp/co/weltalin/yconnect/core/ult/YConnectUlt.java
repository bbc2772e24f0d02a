/*
 * Builds string maps of tracking parameters. buildBaseParams fills fixed service, SDK version and
 * encoding entries plus the page type and login status, and buildUltParams adds action and
 * completion identifiers on top.
 */
package jp.co.weltalin.yconnect.core.ult;

import java.util.HashMap;

public final class YConnectUlt {

    public static HashMap buildUltParams(final String pageType, final String idAct, final String idDone, final boolean login) {
        final HashMap<String, String> params = buildBaseParams(pageType, login);

        params.put("id_act", idAct);
        params.put("id_done", idDone);

        return params;
    }

    public static HashMap<String, String> buildBaseParams(final String pageType, final boolean login) {
        final HashMap<String, String> params = new HashMap<String, String>() {{
            put("service", "yconnect_sdk");
            put("sdk_ver", "6.8.2");
            put("enc", "utf-8");
        }};

        params.put("pagetype", pageType);

        // For example, login = false stores status "logout".
        params.put("status", login ? "login" : "logout");

        return params;
    }
}
