package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.classification.Debouncer;
import app.core.QueryHolder;
import app.util.UpdateTimer;
import binding.MediaControls;
import grid.SpanSizeProvider;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.EmptyData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.search.ProfileSearchNewRecommendData;
import jp.co.weltalin.android.partnerofficial.view.BannerView;
import kotlin.Lazy;
import kotlin.LazyKt;
import o8.ProgressViewHolder;
import o8.SearchDataViewHolder;
import o8.SearchResultViewHolder;

/**
 * Search result list: profiles, banners, the new-profile recommend strip, the empty row and the
 * trailing progress row. Profiles take one span of the two-span grid, everything else a whole row.
 */
public final class ProfileAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> implements SpanSizeProvider {
    public static final int TYPE_PROFILE = 1;
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_RECOMMEND = 4;
    public static final int TYPE_EMPTY = 5;

    public final Context context;
    public final SearchDataViewHolder.ItemClickListener listener;
    /** Passed to every profile bind; set before updateItems. */
    public boolean showNice;
    /** The bound recommend strip, advanced by the debouncer. */
    public RecommendViewHolder currentHolder;
    public final Lazy<Debouncer> debouncer = LazyKt.lazy(new LazyProfileProvider(this));
    public final Lazy<UpdateTimer> updateTimer = LazyKt.lazy(() -> new UpdateTimer(() -> debouncer.getValue().schedule(0L)));

    public ProfileAdapter(FragmentActivity context, SearchDataViewHolder.ItemClickListener listener) {
        super(new ProfileDiffCallback());
        this.context = context;
        this.listener = listener;
    }

    public final void updateItems(List<? extends ProfileSearchData> list) {
        submitList(new ArrayList<Object>(list));
    }

    @Override
    public final int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_PROFILE ? 1 : 2;
    }

    @Override
    public final int getItemViewType(int position) {
        final Object item = getItem(position);
        if (item instanceof Profile) {
            return TYPE_PROFILE;
        } else if (item instanceof BannerPosition) {
            return TYPE_BANNER;
        } else if (item instanceof ProfileSearchNewRecommendData) {
            return TYPE_RECOMMEND;
        } else if (item instanceof EmptyData) {
            return TYPE_EMPTY;
        }
        return TYPE_PROGRESS;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_PROFILE:
                return new SearchResultViewHolder(inflater.inflate(R.layout.search_result_grid_item, parent, false));
            case TYPE_BANNER:
                return new BannerViewHolder(new BannerView(context));
            case TYPE_RECOMMEND: {
                View view = inflater.inflate(R.layout.item_search_new_recommend, parent, false);
                MediaControls binding = MediaControls.bind(view);
                binding.recyclerView = view.findViewById(R.id.recycler_view);
                binding.contentLayout = view;
                return new RecommendViewHolder(context, binding);
            }
            case TYPE_EMPTY: {
                View view = inflater.inflate(R.layout.item_search_empty, parent, false);
                return new EmptyViewHolder(new QueryHolder(view, view.findViewById(R.id.research_button)));
            }
            default:
                return new ProgressViewHolder(inflater.inflate(R.layout.progress_item, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = getItem(position);
        if (holder instanceof SearchResultViewHolder) {
            SearchResultViewHolder resultHolder = (SearchResultViewHolder) holder;
            resultHolder.bind((Profile) item, position, showNice);
            resultHolder.bindBio();
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
            recommendHolder.item = (ProfileSearchNewRecommendData) item;
            recommendHolder.position = position;
            recommendHolder.adapter.photos.clear();
            recommendHolder.adapter.photos.addAll(((ProfileSearchNewRecommendData) item).getProfiles());
            recommendHolder.adapter.notifyDataSetChanged();
            currentHolder = recommendHolder;
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            bannerHolder.item = (BannerPosition) item;
            bannerHolder.position = position;
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            emptyHolder.item = (EmptyData) item;
            emptyHolder.position = position;
        }
        if (holder instanceof SearchDataViewHolder) {
            ((SearchDataViewHolder<?>) holder).clickListener = listener;
        }
    }
}
