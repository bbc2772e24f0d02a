/*
 * Handles a tap on a banner view by looking up the banner through the position tag set at bind
 * time, logging the click, and opening its link either as an external view intent or through
 * RoutingManager's web screen.
 */
package app.recyclerview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.core.CodeUtils;
import app.exchange.fragments.MyPageFragment;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Banner;

public final class BannerClickListener implements View.OnClickListener {

    public final BannerAdapter adapter;

    public BannerClickListener(BannerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Each guard returns silently: no host, no tag, or a tag outside the current list, for
        // example after the list shrank.
        if (adapter.host == null) {
            return;
        }
        final Integer clickedPosition = (Integer) v.getTag();
        if (clickedPosition == null) {
            return;
        }
        int clickedIndex = clickedPosition;
        if (clickedIndex < 0) {
            return;
        }
        if (clickedIndex >= adapter.banners.size()) {
            return;
        }
        Banner clickedBanner = adapter.banners.get(clickedPosition);
        // host must be a MyPageFragment, or this cast throws.
        MyPageFragment host = (MyPageFragment) adapter.host;
        // Logs a 1-based index: the third banner, position 2, is sent as "3".
        host.sendClickLog("banner", "_", String.valueOf(clickedIndex + 1));
        if (clickedBanner.isOpenBrowser() || clickedBanner.getLinkUrl().startsWith("yj-partner")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickedBanner.getLinkUrl()));
            host.startActivity(intent);
        } else {
            final Bundle extras = CodeUtils.createStringBundle("load_url", clickedBanner.getLinkUrl());
            RoutingManager.startActivity(host.getActivity(), RoutingManager.Key.WEB, extras);
        }
    }
}
