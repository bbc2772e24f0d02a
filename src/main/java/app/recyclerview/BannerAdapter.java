/*
 * Shows each entry of the public banners list as one image in a RecyclerView. onBindViewHolder
 * tags each item view with its position and loads the banner's image URL into it.
 * onCreateViewHolder gives each new view a BannerClickListener, which reads that tag back to find
 * the banner and hands the click to host.
 */
package app.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.image.ImageLoader;
import jp.co.weltalin.android.partnerofficial.entity.Banner;

public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    public final Object lock = new Object();
    public final BannerHost host;
    public final ArrayList<Banner> banners = new ArrayList<>();

    public BannerAdapter(BannerHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled view reports its current position to
        // the click listener.
        final Banner banner = banners.get(position);
        holder.itemView.setTag(position);
        ImageLoader.withView(holder.itemView)
                .loadUrl((ImageView) holder.itemView, banner.getBannerUrl(), null, 2131231118);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        // The inflated root is cast to ImageView when bound, so the layout's root view must be an
        // ImageView.
        View itemView = LayoutInflater.from(context).inflate(2131493152, parent, false);
        itemView.setOnClickListener(new BannerClickListener(this));
        return new BannerViewHolder(itemView);
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }


    public interface BannerHost {

    }
}
