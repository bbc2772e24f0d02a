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
import app.parser.RewardParser;
import app.photo.RequestParams;
import app.toolbox.HttpUtil;

import jp.co.weltalin.android.partnerofficial.entity.Reward;

/**
 * Reward list query. params are turned into the query string when the request is built, so later
 * edits to the map are not sent.
 */
public final class GetRewardsRequest extends ApiRequest<List<Reward>> {

    public GetRewardsRequest(ErrorListener errorListener, ResultCallback<List<Reward>> listener, HashMap<String, String> params) {

        super(0, errorListener, listener, ErrorParser.getEndpoint(29) + "?" + RequestParams.toQueryString(params));
    }

    @Override
    public final ApiCallbacks<List<Reward>> parseNetworkResponse(NetworkResponse networkResponse) {
        // RewardParser does the parsing. A decode or parse failure becomes a JsonError instead of
        // being thrown, so callers hear of it only through the error listener.
        try {
            String rewardPointListJson = new String(networkResponse.data, HttpUtil.parseCharset(networkResponse.headers));
            List<Reward> rewardPointList = RewardParser.parse(rewardPointListJson);
            return new ApiCallbacks<>(rewardPointList, HttpUtil.parseCacheEntry(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return new ApiCallbacks<>(new JsonError(e));
        } catch (AppParseException e) {
            return new ApiCallbacks<>(new JsonError(e));
        }
    }

}
