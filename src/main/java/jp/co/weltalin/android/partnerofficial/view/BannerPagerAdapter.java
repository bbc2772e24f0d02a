package jp.co.weltalin.android.partnerofficial.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.image.ImageLoader;
import jp.co.weltalin.android.partnerofficial.entity.Banner;

/**
 * Pages of BannerView: one banner image per page; a tap is passed to the listener with the
 * banner.
 */
public final class BannerPagerAdapter extends PagerAdapter {

    public interface Listener {
        void onBannerClick(Banner banner);
    }

    public final Context context;
    /** Replaced by BannerView on a later bind; getCount reads it directly. */
    public List<Banner> banners;
    public Listener listener;

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public final int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final Banner banner = banners.get(position);
        // The layout root is the banner ImageView, as in the my page banner list.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(2131493152, container, false);
        ImageLoader.withView(imageView).loadUrl(imageView, banner.getBannerUrl(), null, 2131231118);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(banner);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
