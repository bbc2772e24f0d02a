/*
 * Reports a purchase by POSTing a RequestParameter, serialized by JsonMapper, to the
 * getEndpoint(33) base. It then takes the PostIabPurchase out of the PartnerApiResults envelope in
 * the reply. RequestParameter is an immutable holder whose three fields become the JSON keys.
 * PartnerApiResultsType supplies the generic type needed to read the envelope.
 */
package app.request;

import java.nio.charset.Charset;
import java.util.Objects;

import app.error.ErrorParser;
import app.api.request.PostIabPurchaseCallback;
import app.api.request.PostIabPurchaseErrorListener;
import app.classification.JsonMapper;
import app.http.PostRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.annotations.SerializedName;
import jp.co.weltalin.android.partnerofficial.http.response.PartnerApiResults;
import jp.co.weltalin.android.partnerofficial.http.response.PostIabPurchase;

public final class PostIabPurchaseRequest extends PostRequest<PostIabPurchase> {

    public PostIabPurchaseRequest(
            RequestParameter request, PostIabPurchaseCallback listener, PostIabPurchaseErrorListener errorListener) {
        super(
                Request.Method.POST,
                errorListener,
                listener,
                ErrorParser.getEndpoint(33),
                JsonMapper.getInstance().toJson(request));
    }

    @Override
    public final Response<PostIabPurchase> parseNetworkResponse(NetworkResponse response) {
        try {
            // Charset.forName throws unchecked exceptions for an unknown or malformed name. That
            // is why this method catches Exception and not only UnsupportedEncodingException.
            Charset charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers));
            String json = new String(response.data, charset);
            // The reply is read as a PartnerApiResults typed by the token, and the value from
            // getResult() is cast to PostIabPurchase. A reply of another shape, or a failed cast,
            // lands in the catch below.
            PostIabPurchase result = (PostIabPurchase) ((PartnerApiResults) JsonMapper.fromJson(json, new PartnerApiResultsType().getType())).getResult();
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public static final class RequestParameter {

        @SerializedName("product_id")
        public final String productId;

        @SerializedName("token")
        public final String token;

        @SerializedName("action_type")
        public final String actionType;

        public RequestParameter(String productId, String token, String actionType) {
            this.productId = productId;
            this.token = token;
            this.actionType = actionType;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RequestParameter)) return false;
            RequestParameter that = (RequestParameter) o;
            // Objects.equals counts two nulls as equal, and a null field never throws during this
            // comparison.
            if (!Objects.equals(productId, that.productId)) return false;
            if (!Objects.equals(token, that.token)) return false;
            return Objects.equals(actionType, that.actionType);
        }

        @Override
        public final int hashCode() {
            int result = productId.hashCode();
            // Worked example: productId "a" (hash 97), token null and actionType "b" (hash 98)
            // give 97, then 97*31+0 = 3007, then 3007*31+98 = 93315.
            result = 31 * result + (token != null ? token.hashCode() : 0);
            result = 31 * result + actionType.hashCode();
            return result;
        }

        @Override
        public final String toString() {
            // Produces text such as RequestParameter(productId=p, token=t, actionType=x); null
            // fields print as "null".
            return "RequestParameter(" +
                    "productId=" + productId +
                    ", token=" + token +
                    ", actionType=" + actionType +
                    ")";
        }
    }
}
