/*
 * Sends blocking GET and form POST requests with OkHttp and exposes the outcome through public
 * fields. Each send builds a new client from timeoutMillis, interceptor and cache, runs the call
 * on the calling thread, then has readResponse copy the status, headers, Date header and body into
 * fields. Callers read those fields after the call returns. Each request overwrites them.
 */
package net.jalvovia;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.connection.RealCall;
import okhttp3.Cache;

public final class HttpClient
{
    /**
     * Overwritten by readResponse on each send, except that responseBody keeps its previous value
     * when a response has no body.
     */
    public String responseBody = "";
    public HttpHeaders responseHeaders = new HttpHeaders();
    public int statusCode = 0;
    public String statusMessage = "";
    public OkHttpClient client = null;
    public List<String> headerNames;
    public Cache cache = null;
    public Interceptor interceptor = null;
    /**
     * Used for both the connect and the read timeout, so 30000 means 30 seconds each.
     */
    public int timeoutMillis = 30000;
    /**
     * Holds the server's Date header as whole seconds since the epoch.
     */
    public long dateSeconds = 0;

    public final OkHttpClient buildClient()
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // With HTTP/1.1 as the only protocol, none of the checks below can throw and removing
        // SPDY_3 changes nothing. They matter only if this list is edited.
        List<Protocol> protocolList = Arrays.asList(new Protocol[] {Protocol.HTTP_1_1});
        Intrinsics.checkNotNullParameter(protocolList, "protocols");
        ArrayList<Protocol> protocols = new ArrayList<>(protocolList);
        Protocol priorKnowledge = Protocol.H2_PRIOR_KNOWLEDGE;
        if (!protocols.contains(priorKnowledge) && !protocols.contains(Protocol.HTTP_1_1))
        {
            String message = "protocols must contain h2_prior_knowledge or http/1.1: " + protocols;
            throw new IllegalArgumentException(message.toString());
        }

        if (protocols.contains(priorKnowledge) && protocols.size() > 1)
        {
            String message = "protocols containing h2_prior_knowledge cannot use other protocols: " + protocols;
            throw new IllegalArgumentException(message.toString());
        }

        if (protocols.contains(Protocol.HTTP_1_0))
        {
            String message = "protocols must not contain http/1.0: " + protocols;
            throw new IllegalArgumentException(message.toString());
        }

        if (protocols.contains(null))
        {
            String message = "protocols must not contain null";
            throw new IllegalArgumentException(message.toString());
        }

        protocols.remove(Protocol.SPDY_3);

        List<Protocol> unmodifiableProtocols = Collections.unmodifiableList(protocols);
        Intrinsics.checkNotNullExpressionValue(unmodifiableProtocols, "Collections.unmodifiableList(protocolsCopy)");
        builder.protocols(unmodifiableProtocols);

        // Redirects are not followed, so a 3xx reply comes back as statusCode, with its Location
        // in responseHeaders.
        builder.followRedirects(false);

        builder.followSslRedirects(false);

        // The write timeout is left at the OkHttp default.
        long timeout = timeoutMillis;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        builder.connectTimeout(timeout, unit);
        builder.readTimeout(timeoutMillis, unit);

        Interceptor requestInterceptor = interceptor;
        // The interceptor and cache apply only if they are set before a send call, because every
        // send builds its own client.
        if (requestInterceptor != null)
        {
            builder.addInterceptor(requestInterceptor);
        }

        Cache clientCache = cache;
        if (clientCache != null)
        {
            builder.cache(clientCache);
        }

        return builder.build();
    }

    /**
     * Send Get Request
     *
     * @param url Request URL
     * @param params Request parameter
     * @param contentHeaders Request header
     */
    public final void sendGet(String url, HttpParameters params, HttpHeaders contentHeaders) throws IOException
    {
        // Because the client is rebuilt here, changes to timeoutMillis, interceptor or cache take
        // effect on the next request.
        this.client = this.buildClient();

        if(params != null) {
            String paramQuery = params.toQueryString();
            StringBuilder sb = new StringBuilder(url);

            String query = "";
            // A blank query string adds no "?", so the URL is sent unchanged.
            if(paramQuery.trim().length() != 0) {
                query = "?" + paramQuery;
            }

            sb.append(query);
            url = sb.toString();
        }

        Headers headers;
        if(contentHeaders == null) {
            // Null headers become an empty header set.
            headers = (new HttpHeaders()).toHeaders();
        } else {
            headers = contentHeaders.toHeaders();
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(headers);
        Request request = requestBuilder.build();

        RealCall call = new RealCall(this.client, request, false);
        // execute() blocks the calling thread until a response arrives or a timeout fails the
        // call.
        Response response = call.execute();
        try
        {
            // If reading fails, the response is still closed, and any close error is attached as
            // suppressed so the read error is the one thrown.
            readResponse(response);
        }
        catch (Throwable error)
        {
            try
            {
                response.close();
            }
            catch (Throwable closeError)
            {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        response.close();
    }

    public final void sendPost(String url, HttpParameters parameters, HttpHeaders headers) throws IOException {
        this.client = this.buildClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        if(parameters != null) {
            for (String key : parameters.keySet()) {
                String value = parameters.get(key);
                // Null form values are skipped rather than sent as empty fields.
                if(value == null) {
                    continue;
                }
                formBuilder.add(key, value);
            }
        }

        FormBody body = formBuilder.build();

        Request.Builder requestB = new Request.Builder();
        requestB.url(url);
        requestB.post(body);

        if(headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // Null-valued headers are skipped the same way.
                if(value == null) {
                    continue;
                }

                requestB.addHeader(key, value);
            }
        }

        RealCall call = new RealCall(this.client, requestB.build(), false);
        Response response = call.execute();

        try {
            readResponse(response);
        } catch (Throwable error) {
            try {
                response.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        response.close();
    }

    public final void readResponse(Response response) throws IOException {
        this.statusMessage = response.message();
        this.statusCode = response.code();
        HttpHeaders headers = new HttpHeaders();

        Headers rawHeaders = response.headers();

        Comparator comparator = String.CASE_INSENSITIVE_ORDER;
        Intrinsics.checkNotNullExpressionValue(comparator, "CASE_INSENSITIVE_ORDER");
        // Names are collected case-insensitively, so "Content-Type" and "content-type" become one
        // entry. OkHttp's get() then returns the last value received under that name.
        TreeSet mySet = new TreeSet(comparator);
        int count = rawHeaders.size();

        for(int i = 0; i < count; ++i)
        {
            mySet.add(rawHeaders.name(i));
        }

        Set keys = Collections.unmodifiableSet((Set) mySet);
        Intrinsics.checkNotNullExpressionValue(keys, "Collections.unmodifiableSet(result)");

        for (String name : (Set<String>) keys) {
            headers.put(name, rawHeaders.get(name));
        }

        this.responseHeaders = headers;
        String date = response.header("date");

        // The US locale and GMT zone let English day and month names and the zone text parse
        // whatever the device locale is.
        DateFormat dateFormat = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss zzz", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateFormat.setCalendar(new GregorianCalendar());

        // Without a Date header, dateSeconds is 0, which callers read as no server time.
        long parseSeconds = 0;
        if (date != null) {
            try {
                // The millisecond time is divided by 1000, dropping any remainder.
                parseSeconds = dateFormat.parse(date).getTime() / 1000;
            }
            catch(ParseException e){
                // A malformed Date header becomes an unchecked IllegalArgumentException, which a
                // catch for IOException will not catch. In that case the body is not read.
                throw new IllegalArgumentException(e);
            }
        }

        this.dateSeconds = parseSeconds;
        // Unlike responseHeaders, this keeps every name exactly as OkHttp reports it.
        this.headerNames = new ArrayList<>(rawHeaders.names());
        ResponseBody body = response.body();
        if(body != null) {
            // string() reads the entire body into memory.
            this.responseBody = body.string();
        }
    }
}
