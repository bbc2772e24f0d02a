package sdk;

/**
 * The application block of a recognizer request: name, version and SDK version. Fields are read
 * back as strings when the request is written out.
 */
public final class ProgressDialogHelper {
    public final int variant;
    public final Object name;
    public final Object version;
    public final Object sdkVersion;

    public ProgressDialogHelper(String name, String version, String sdkVersion, int variant) {
        this.variant = variant;
        this.name = name;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }
}
