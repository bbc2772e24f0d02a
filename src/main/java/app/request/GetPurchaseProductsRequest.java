/*
 * Builds and parses the Volley request that fetches purchase products. The constructor builds the
 * URL from the product type and app version and passes both listeners to ApiRequest.
 * parseNetworkResponse decodes the body, unwraps the result from the PartnerApiResults envelope
 * and hands it back with the response's cache headers.
 */
package app.request;

import app.http.ApiRequest;
import app.api.request.PurchaseProductsErrorListener;
import app.api.request.PurchaseProductsSuccessListener;
import app.error.ErrorParser;
import app.classification.JsonMapper;
import app.photo.RequestParams;

import java.nio.charset.Charset;

import jp.co.weltalin.android.partnerofficial.entity.purchase.ProductType;
import jp.co.weltalin.android.partnerofficial.http.response.GetPurchaseProducts;
import jp.co.weltalin.android.partnerofficial.http.response.PartnerApiResults;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public final class GetPurchaseProductsRequest extends ApiRequest<GetPurchaseProducts> {
    public GetPurchaseProductsRequest(ProductType productType, String appVersion, PurchaseProductsSuccessListener purchaseProductsSuccessListener, PurchaseProductsErrorListener purchaseProductsErrorListener) {
        // Method 0 is GET in Volley, so the query string built by buildUrl carries every
        // parameter.
        super(0, purchaseProductsErrorListener, purchaseProductsSuccessListener, buildUrl(productType, appVersion));
    }

    @Override
    public final Response<GetPurchaseProducts> parseNetworkResponse(NetworkResponse networkResponse) {
        Response apiCallbacks;
        try {
            // The body is decoded with the charset named in the response headers; HttpHeaderParser
            // falls back to its default when none is given.
            String str = new String(networkResponse.data, Charset.forName(HttpHeaderParser.parseCharset(networkResponse.headers)));
            // The type token gives Gson the full generic envelope type, and only its result is
            // kept.
            Object result = ((PartnerApiResults) JsonMapper.fromJson(str, new PurchaseProductsTypeToken().getType())).getResult();
            apiCallbacks = Response.success(result, HttpHeaderParser.parseCacheHeaders(networkResponse));
            return apiCallbacks;
        } catch (Exception e) {
            // Any failure in decoding, mapping or unwrapping, including a null envelope, is
            // reported as a ParseError rather than thrown.
            apiCallbacks = Response.error(new ParseError(e));
            return apiCallbacks;
        }
    }

    private static String buildUrl(ProductType productType, String appVersion) {
        // The query always sends device android and is_trial 0, with the product type's value and
        // the given version.
        String query = RequestParams.toQueryString(MapsKt.mapOf(new Pair[]{new Pair("product_type", productType.getValue()), new Pair("device", "android"), new Pair("version", appVersion), new Pair("is_trial", "0")}));
        return ErrorParser.getEndpoint(32) + "?" + query;
    }
}
