/*
 * Holds a header name and query-parameter prefix as instance fields.
 */
package app.constants;

public final class RequestHeaders {

    public final String headerName = "X-Z-Chihaya";
    public final String paramPrefix = "r=";
}
