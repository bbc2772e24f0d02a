package status;

/**
 * The server status carried as a number in the version header. A response without the header
 * reads as 0, a header that is not prefix + digits as -1.
 */
public enum ApiStatusType {
    NORMAL(0),
    UNKNOWN(-1);

    public final int code;

    ApiStatusType(int code) {
        this.code = code;
    }
}
