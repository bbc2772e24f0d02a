/*
 * Success listener for the banner fetch: when the fragment is resumed, it stores a banner and then
 * starts the post request.
 */
package app.feed;

import java.util.List;

import com.android.volley.Response;

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;

public final class BannerLoadCallback implements Response.Listener<List<BannerPosition>> {
    public final TimelineFragment fragment;

    public BannerLoadCallback(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(List<BannerPosition> bannerPositions) {
        if (!this.fragment.isResumed()) {
            return;
        }
        // Only the first banner is kept. An empty list leaves the banner field unchanged, and
        // posts still load.
        if (!bannerPositions.isEmpty()) {
            this.fragment.banner = bannerPositions.get(0);
        }
        this.fragment.loadPosts();
    }
}
