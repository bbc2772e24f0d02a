/*
 * Shows a profile's image URLs as thumbnails and marks the one at selectedPosition with an
 * indicator. onBindViewHolder starts a load only when a URL differs from the holder's boundUrl,
 * which ThumbnailLoadCallback sets after a successful load. Margins depend on the view type, so
 * the last row also gets a right margin. Each bind attaches a ThumbnailClickListener, which moves
 * selectedPosition, rebinds every row and tells the OnThumbnailSelectedListener.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;
import app.image.ImageLoadListener;
import app.image.ImageLoader;
import app.photo.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

import com.bumptech.glide.request.RequestOptions;

import app.license.LicenseBinding;

/**
 * Adapter for a profile's image thumbnails; highlights the selected one.
 */

public final class ThumbnailAdapter extends RecyclerView.Adapter {

    /**
     * Index of the highlighted thumbnail. It starts at the first item and is changed only by
     * ThumbnailClickListener.
     */
    public int selectedPosition = 0;


    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public final LicenseBinding binding;

        /**
         * The URL last drawn successfully into this holder's image, or null. It lets a rebind skip
         * reloading the same image.
         */
        public String boundUrl;


        public ThumbnailViewHolder(final LicenseBinding binding) {
            super((View) ((FrameLayout) binding.root));
            this.binding = binding;
        }

        /**
         * Returns the adapter that created this holder.
         */
        ThumbnailAdapter getAdapter() {
            return ThumbnailAdapter.this;
        }
    }

    public final List<String> items;

    public final Context context;

    public final Profile profile;

    /**
     * Optional; while it is null, a click only moves the highlight.
     */
    public OnThumbnailSelectedListener listener;


    /**
     * items is kept as given and must not be null, because getItemCount reads its size.
     */
    public ThumbnailAdapter(final Context context, final ArrayList items, final Profile profile) {
        super();
        this.context = context;
        this.items = items;
        this.profile = profile;
    }

    public interface OnThumbnailSelectedListener {
        void onItemSelected(int position, String url);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns 1 for the first row, 2 for the last row and 0 otherwise. With three items the types
     * are 1, 0, 2; a single item is only type 1.
     */
    @Override
    public final int getItemViewType(final int position) {
        if (position == 0) {
            return 1;
        } else {
            return position == this.items.size() - 1 ? 2 : 0;
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        String url = items.get(position);
        int viewType = this.getItemViewType(position);
        ThumbnailAdapter adapter = holder.getAdapter();

        // A null URL, or the one already shown, skips the load. The indicator, margins and click
        // listener below are still refreshed.
        if (url != null && !url.equals(holder.boundUrl)) {
            // The first thumbnail falls back to a default image chosen from the profile's gender,
            // and every other thumbnail to a fixed drawable. That one resource serves as the
            // placeholder, error and fallback image.
            int user_default_image = position == 0 ? ResourceUtils.getDefaultImageRes(adapter.profile.getGender(), 2) : 2131231121;

            ImageLoader loader = ImageLoader.withView((RoundRectImageView) holder.binding.imageView);
            AppCompatImageView image_view = (RoundRectImageView) holder.binding.imageView;
            Integer empty_res_id = user_default_image;
            Integer error_res_id = user_default_image;
            ThumbnailLoadCallback callback = new ThumbnailLoadCallback(holder, user_default_image);
            ImageLoader.clear(image_view);
            ImageLoadListener image_load_listener = new ImageLoadListener(image_view, url, callback);
            RequestOptions options = ImageLoader.buildRequestOptions(url);
            if (empty_res_id != null) {
                options.placeholder(empty_res_id);

            }
            if (error_res_id != null) {
                int resource = error_res_id;
                options.error(resource);
                options.fallback(resource);
            }
            // An empty but non-null URL shows the error image directly, without starting a
            // request.
            if (PartnerUtils.isNullOrEmpty(url)) {
                if (error_res_id != null) {
                    image_view.setImageResource(error_res_id);
                }
                new Exception("Url maybe not empty or null");
            } else {
                loader.requestManager.asDrawable().load(ImageLoader.buildModel(url)).apply(options).listener(image_load_listener).into(image_view);
            }
        }

        // Only the row at selectedPosition shows its indicator (0 is VISIBLE, 8 is GONE).
        if (adapter.selectedPosition == position) {
            ((ImageView) holder.binding.indicator).setVisibility(0);
        } else {
            ((ImageView) holder.binding.indicator).setVisibility(8);
        }

        // Starts from a copy of the container's current params so the top and bottom margins are
        // kept. Every row gets an 8 dp left margin, and only the type-2 row also gets an 8 dp
        // right margin, so with three items only the third row has both.
        ViewGroup.MarginLayoutParams frameLayoutParams = new ViewGroup.MarginLayoutParams(((FrameLayout) holder.binding.container).getLayoutParams());
        int defaultMargin = ResourceUtils.dpToPx(8);

        frameLayoutParams.setMargins(defaultMargin, frameLayoutParams.topMargin, viewType == 2 ? defaultMargin : 0, frameLayoutParams.bottomMargin);
        ((FrameLayout) holder.binding.container).setLayoutParams(frameLayoutParams);

        FrameLayout container = (FrameLayout) holder.binding.container;
        // A new listener with this bind's position is attached on every bind, so after a rebind it
        // always holds the current position.
        container.setOnClickListener(new ThumbnailClickListener(holder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // i always holds the ID being looked up, so the exception below names the view that is
        // missing.
        View root = LayoutInflater.from(context).inflate(2131493202, parent, false);
        int i = 2131296779;
        RoundRectImageView imageView = (RoundRectImageView) ViewFinder.findView(root, 2131296779);
        if (imageView != null) {
            i = 2131296800;
            ImageView indicator = (ImageView) ViewFinder.findView(root, 2131296800);
            if (indicator != null) {
                // The root FrameLayout is passed twice, both as the binding root and as the
                // container that later gets the margins and click listener.
                LicenseBinding binding = new LicenseBinding((FrameLayout) root, imageView, indicator, (FrameLayout) root, 9);
                return new ThumbnailViewHolder(binding);
            }
        }
        String resource = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resource));
    }

}
