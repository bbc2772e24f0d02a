package net.jalvovia;

import androidx.activity.p_2;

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

import tc.Intrinsics;

import tf.m_2;
import tf.o_2;
import tf.q_2;
import tf.s_2;
import tf.t_2;
import tf.u_2;
import tf.x_2;
import tf.z_2;

import uf.c_2;

import xf.e_2;

/**
 * Each request overwrites the status, headers, date and body fields, so an instance holds the
 * results of only its latest request.
 */
public final class HttpClient
{
    public String responseBody = "";
    public HttpHeaders responseHeaders = new HttpHeaders();
    public int statusCode = 0;
    public String statusMessage = "";
    public s_2 client = null;
    public List<String> headerNames;
    public tf.b_2 cache = null;
    public q_2 interceptor = null;
    public int timeoutMillis = 30000;
    /**
     * Seconds since the epoch, parsed from the Date header of the last response and truncated from
     * milliseconds.
     */
    public long dateSeconds = 0;

    /**
     * A new client is built for every request, so changes to timeoutMillis, interceptor or cache
     * take effect on the next send.
     */
    public final s_2 buildClient()
    {
        s_2.a_2 builder = new s_2.a_2();

        // The list holds only HTTP/1.1, so the checks below always pass. They matter only if this
        // list changes.
        List<t_2> protocolList = Arrays.asList(new t_2[] {t_2.HTTP_1_1});
        Intrinsics.e(protocolList, "protocols");
        ArrayList<t_2> protocols = new ArrayList<>(protocolList);
        t_2 priorKnowledge = t_2.H2_PRIOR_KNOWLEDGE;
        if (!protocols.contains(priorKnowledge) && !protocols.contains(t_2.HTTP_1_1))
        {
            String message = "protocols must contain h2_prior_knowledge or http/1.1: " + protocols;
            throw new IllegalArgumentException(message.toString());
        }

        if (protocols.contains(priorKnowledge) && protocols.size() > 1)
        {
            String message = "protocols containing h2_prior_knowledge cannot use other protocols: " + protocols;
            throw new IllegalArgumentException(message.toString());
        }

        if (protocols.contains(t_2.HTTP_1_0))
        {
            String message = "protocols must not contain http/1.0: " + protocols;
            throw new IllegalArgumentException(message.toString());
        }

        if (protocols.contains(null))
        {
            String message = "protocols must not contain null";
            throw new IllegalArgumentException(message.toString());
        }

        protocols.remove(t_2.SPDY_3);
        Intrinsics.a(protocols, builder.o);

        // The builder keeps an unmodifiable copy, so later edits to protocols cannot reach the
        // client.
        List<t_2> unmodifiableProtocols = Collections.unmodifiableList(protocols);
        Intrinsics.d(unmodifiableProtocols, "Collections.unmodifiableList(protocolsCopy)");
        builder.o = unmodifiableProtocols;

        builder.h = false;

        builder.i = false;

        long timeout = timeoutMillis;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.e(unit, "unit");
        builder.r = c_2.b(timeout, unit);
        builder.s = c_2.b(timeoutMillis, unit);

        q_2 requestInterceptor = interceptor;
        if (requestInterceptor != null)
        {
            builder.c.add(requestInterceptor);
        }

        tf.b_2 clientCache = cache;
        if (clientCache != null)
        {
            builder.g = clientCache;
        }

        return new s_2(builder);
    }

    /**
     * Send Get Request
     *
     * @param url Request URL
     * @param params Request parameter
     * @param contentHeaders Request header
     */
    public final void sendGet(String url, HttpParameters params, HttpHeaders contentHeaders)
    {
        this.client = this.buildClient();

        if(params != null) {
            String paramQuery = params.b();
            StringBuilder sb = p_2.f(url);

            String query = "";
            // A query is added only for non-blank parameters. For example, "a=1" turns url into
            // url + "?a=1", and a blank result leaves url unchanged.
            if(paramQuery.trim().length() != 0) {
                query = "?" + paramQuery;
            }

            sb.append(query);
            url = sb.toString();
        }

        o_2 headers;
        if(contentHeaders == null) {
            headers = (new HttpHeaders()).b();
        } else {
            headers = contentHeaders.b();
        }

        u_2.a_2 requestBuilder = new u_2.a_2();
        requestBuilder.e(url);
        requestBuilder.c = headers.f();
        u_2 request = requestBuilder.b();

        e_2 call = new e_2(this.client, request, false);
        x_2 response = call.c();
        // If reading fails, the response is still closed. A close failure is attached as
        // suppressed so that the read error is the one that propagates.
        try
        {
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

    public final void sendPost(String url, HttpParameters parameters, HttpHeaders headers) {
        this.client = this.buildClient();

        m_2.a_2 formBuilder = new m_2.a_2();

        ArrayList values = formBuilder.b;
        ArrayList names = formBuilder.a;
        if(parameters != null) {
            for (String key : parameters.keySet()) {
                String value = parameters.get(key);
                // Entries with a null value are skipped. Parameters and headers below are treated
                // the same way.
                if(value == null) {
                    continue;
                }
                Intrinsics.e(key, "name");
                tf.p_2.b_2 encoder = tf.p_2.l;
                // Each name and its value are appended in the same iteration, so index i of names
                // always pairs with index i of values.
                names.add(tf.p_2.b_2.a(encoder, key, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, formBuilder.c, 91));
                values.add(tf.p_2.b_2.a(encoder, value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, formBuilder.c, 91));
            }
        }

        m_2 body = new m_2(names, values);

        u_2.a_2 requestB = new u_2.a_2();
        requestB.e(url);
        requestB.d("POST", body);

        if(headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                if(value == null) {
                    continue;
                }

                requestB.a(key, value);
            }
        }

        e_2 call = new e_2(this.client, requestB.b(), false);
        x_2 response = call.c();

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

    public final void readResponse(x_2 response) {
        this.statusMessage = response.h;
        this.statusCode = response.i;
        HttpHeaders headers = new HttpHeaders();

        o_2 rawHeaders = response.k;

        Comparator comparator = String.CASE_INSENSITIVE_ORDER;
        Intrinsics.d(comparator, "CASE_INSENSITIVE_ORDER");
        // With case-insensitive ordering, header names that differ only in case collapse into one
        // key, the first one seen.
        TreeSet mySet = new TreeSet(comparator);
        int count = rawHeaders.f.length / 2;

        for(int i = 0; i < count; ++i)
        {
            mySet.add(rawHeaders.e(i));
        }

        Set keys = Collections.unmodifiableSet((Set) mySet);
        Intrinsics.d(keys, "Collections.unmodifiableSet(result)");

        for (String name : (Set<String>) keys) {
            headers.put(name, rawHeaders.b(name));
        }

        this.responseHeaders = headers;
        // Status and headers are stored before this parse. A malformed Date then fails the read
        // with IllegalArgumentException, leaving those fields already updated.
        String date = x_2.c(response, "date");

        // Locale.US keeps day and month names parseable whatever the device locale is. A fresh
        // formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        DateFormat dateFormat = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss zzz", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateFormat.setCalendar(new GregorianCalendar());

        long parseSeconds;
        try {
            parseSeconds = dateFormat.parse(date).getTime() / 1000;
        }
        catch(ParseException e){
            throw new IllegalArgumentException(e);
        }

        this.dateSeconds = parseSeconds;
        this.headerNames = rawHeaders.h();
        z_2 body = response.l;
        if(body != null) {
            // Without a body, responseBody keeps whatever the previous response set.
            this.responseBody = body.o();
        }
    }
}
