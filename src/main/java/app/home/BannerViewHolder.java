/*
 * Binds banner rows. The row's view must itself be a BannerView, because the constructor casts it
 * and throws ClassCastException otherwise.
 */
package app.home;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.view.BannerView;
import o8.SearchDataViewHolder;

public final class BannerViewHolder extends SearchDataViewHolder<BannerPosition> {
    public final BannerView bannerView;

    public BannerViewHolder(View view) {
        super(view);
        this.bannerView = (BannerView)view;
    }
}
