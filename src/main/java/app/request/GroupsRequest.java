/*
 * Fetches groups from ErrorParser.getEndpoint(18) with method 0 and parses the body through
 * PartnerUtils.parseGroups. The query comes from a LinkedHashMap, which iterates in insertion
 * order, so the parameters reach toQueryString in the order the caller added them. The nested
 * SortType classes each carry a value string. Some of them have a shared INSTANCE and a fixed
 * name, while the others hold null.
 */
package app.request;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.LinkedHashMap;

import jp.co.weltalin.android.partnerofficial.http.response.Groups;

import app.error.ErrorParser;
import androidx.activity.PartnerUtils;
import app.photo.RequestParams;
import app.http.ApiRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import json.AppParseException;
import com.android.volley.toolbox.HttpHeaderParser;

public final class GroupsRequest extends ApiRequest<Groups> {

    public GroupsRequest(
            final Response.ErrorListener errorListener,
            final Response.Listener<Groups> listener,
            final LinkedHashMap<String, String> extraParams
    ) {
        super(0,
                errorListener,
                listener,
                ErrorParser.getEndpoint(18)
                        + "?"
                        + RequestParams.toQueryString(extraParams));
    }

    @Override
    public final Response<Groups> parseNetworkResponse(NetworkResponse response) {
        try {
            // Charset.forName throws UnsupportedCharsetException for a name the runtime does not
            // support. That is caught and returned as a ParseError, the same as a parse failure.
            String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)));
            Groups result = PartnerUtils.parseGroups(json);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(result, cacheEntry);
        } catch (UnsupportedCharsetException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        } catch (AppParseException e2) {
            ParseError error = new ParseError(e2);
            return Response.error(error);
        }
    }

    /**
     * Each subclass fixes value in its constructor. NewSortType gives new, PopularSortType gives
     * popular and RecommendedSortType gives recommended, each with a public INSTANCE.
     * OldestSortType, FeaturedSortType, TrendingSortType and DefaultSortType pass null, have
     * protected constructors and have no INSTANCE.
     */
    public static abstract class SortType {

        /**
         * Set once in the constructor. It is null for the four subclasses that pass none, so any
         * reader must handle a null value.
         */
        public final String value;

        public SortType(final String value) {
            this.value = value;
        }

        public static final class NewSortType extends SortType {

            public static final NewSortType INSTANCE = new NewSortType();

            public NewSortType() {
                super("new");
            }
        }

        public static final class OldestSortType extends SortType {

            protected OldestSortType() {
                super(null);
            }
        }

        public static final class PopularSortType extends SortType {

            public static final PopularSortType INSTANCE = new PopularSortType();

            public PopularSortType() {
                super("popular");
            }
        }

        public static final class RecommendedSortType extends SortType {

            public static final RecommendedSortType INSTANCE = new RecommendedSortType();

            public RecommendedSortType() {
                super("recommended");
            }
        }

        public static final class FeaturedSortType extends SortType {

            protected FeaturedSortType() {
                super(null);
            }
        }

        public static final class TrendingSortType extends SortType {

            protected TrendingSortType() {
                super(null);
            }
        }

        public static final class DefaultSortType extends SortType {

            protected DefaultSortType() {
                super(null);
            }
        }
    }
}
