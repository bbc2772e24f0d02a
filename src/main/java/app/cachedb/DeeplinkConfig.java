/*
 * Reads SDK settings from a Properties object once, in the constructor, into public fields, and
 * derives the API host from them. Later readers use the fields directly or call getApiHost.
 */
package app.cachedb;

import java.util.Properties;

public final class DeeplinkConfig {
    public String apiHost;
    public String apiHostOverride;
    public String appId;
    public String mode;
    public String defaultReferer;

    public DeeplinkConfig(Properties properties) {
        apiHost = null;
        apiHostOverride = null;
        appId = null;
        mode = null;
        defaultReferer = null;

        // Get mode
        String modeInput = properties.getProperty("CONFIG_KEY_MODE");
        // An unset key means PROD. A value other than PROD, TEST or DEV leaves mode null, which
        // getApiHost also treats as PROD.
        if (modeInput == null) {
            mode = "PROD";
        } else if (modeInput.equals("PROD")
                || modeInput.equals("TEST")
                || modeInput.equals("DEV")) {
            mode = modeInput;
        }

        // Get appId
        appId = properties.getProperty("CONFIG_KEY_APPID");

        // Get logging
        properties.getProperty("CONFIG_KEY_LOGGING");

        // Get apiHost
        String hostInput = properties.getProperty("CONFIG_KEY_API_HOST");
        if (hostInput != null) {
            apiHost = hostInput;
        }

        // Get apiHostOverride
        String hostOverrideInput = properties.getProperty("CONFIG_KEY_API_HOST");
        if (hostOverrideInput != null) {
            apiHostOverride = hostOverrideInput;
        }

        // Get defaultReferer
        defaultReferer = properties.getProperty("CONFIG_KEY_DEFAULT_REFERER");
    }

    /**
     * A configured apiHost always wins. Otherwise TEST gives the staging host, while DEV, PROD and
     * a null mode all give the same default host.
     */
    public final String getApiHost() {
        if (this.apiHost != null) {
            return this.apiHost;
        }
        String mode = this.mode != null ? this.mode : "PROD";
        if (mode.equals("TEST")) {
            return "stg-deeplink.example";
        } else if ((this.mode != null ? this.mode : "PROD").equals("DEV")) {
            return "deeplink.example";
        } else {
            return "deeplink.example";
        }
    }
}
