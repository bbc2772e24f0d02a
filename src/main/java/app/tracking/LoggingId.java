/*
 * Plain holder pairing a logging id and token with its auto-logging switches; toString prints all
 * three fields.
 */
package app.tracking;

public final class LoggingId {

    public String loggingId;
    public String token;
    public AutoLogging autoLogging;

    @Override
    public final String toString() {
        return "Loggingid{"
                + "loggingid='" + loggingId + '\''
                + ", token='" + token + '\''
                + ", autoLogging=" + autoLogging
                + '}';
    }
}
