package app.request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import app.config.ErrorParser;
import app.http.ApiRequest;
import app.json.AppParseException;
import app.net.ApiCallbacks;
import app.net.ApiCallbacks.ErrorListener;
import app.net.ApiCallbacks.ResultCallback;
import app.net.JsonError;
import app.net.NetworkResponse;
import app.parser.BannerPositionParser;
import app.photo.RequestParams;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;

/**
 * Banner positions query. params become the query string at construction, so later edits to the
 * map are not sent.
 */
public final class GetBannerPositionsRequest extends ApiRequest<List<BannerPosition>> {

    public GetBannerPositionsRequest(ErrorListener errorListener, ResultCallback<List<BannerPosition>> listener, HashMap<String, String> params) {

        super(0, errorListener, listener, ErrorParser.getEndpoint(30) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final ApiCallbacks<List<BannerPosition>> parseNetworkResponse(NetworkResponse networkResponse) {
        // A NullPointerException during parsing is also caught, so a null met while parsing
        // reaches the error listener as a JsonError rather than escaping the request.
        try {
            String bannerPositionListJson = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            List<BannerPosition> bannerPositionList = BannerPositionParser.parse(bannerPositionListJson);
            return new ApiCallbacks<>(bannerPositionList, HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (AppParseException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (NullPointerException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }

}
