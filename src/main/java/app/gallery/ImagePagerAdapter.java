/*
 * Pages through a list of image URLs with one zoomable PhotoView per page, using that view itself
 * as the page key. Each view either loads its URL through ImageLoader or shows a fixed placeholder
 * drawable.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.PartnerUtils;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager adapter that shows each image URL in a zoomable PhotoView.
 */
public final class ImagePagerAdapter extends PagerAdapter {
    public final List<String> urls;

    /**
     * Keeps the given list reference; a null list gives zero pages.
     */
    public ImagePagerAdapter(final ArrayList urls) {
        this.urls = urls;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.urls == null ? 0 : this.urls.size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // A new view is made for every page that is shown, and destroyItem removes it again.
        PhotoView photoView = new PhotoView(container.getContext());
        String url = urls.get(position);
        Integer placeholder = 2131231113;

        // When PartnerUtils.isNullOrEmpty holds for the url, the placeholder is shown directly and no load is started.
        if (PartnerUtils.isNullOrEmpty(url)) {
            photoView.setImageDrawable(PartnerUtils.getDrawableRes(2131231113));
        } else {
            ImageLoader.withView(photoView).loadUrlWithPlaceholders(photoView, url, placeholder, placeholder);
        }
        // The two -1 values are MATCH_PARENT, so the page fills the pager in both directions.
        container.addView((View) photoView, -1, -1);

        return (Object) photoView;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // An identity check is enough, because instantiateItem returns the view itself as the page
        // object.
        return view == object;
    }
}
