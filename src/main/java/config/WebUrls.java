package config;

/**
 * Addresses of the service's web pages that the routing table opens.
 */
public final class WebUrls {

    /** The supplementary registration page, for a member whose birthday is not set yet. */
    public static final String SUPPREG_URL = "https://app.example/suppreg";

    private WebUrls() {
    }
}
