/*
 * View holder for ProfileSearchNewRecommendData rows. It sets up the binding's RecyclerView as a
 * horizontal strip fed by a PhotoStripAdapter and makes the content layout clickable through a
 * ViewClickListener with code 23.
 */
package app.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ViewClickListener;

import binding.MediaControls;
import jp.co.weltalin.android.partnerofficial.common.SmoothScrollLayoutManager;
import jp.co.weltalin.android.partnerofficial.entity.globalnav.search.ProfileSearchNewRecommendData;
import jp.co.weltalin.android.partnerofficial.view.TouchInterceptRelativeLayout;

import o8.PhotoStripAdapter;
import o8.SearchDataViewHolder;

public final class RecommendViewHolder extends SearchDataViewHolder<ProfileSearchNewRecommendData> {
    public RecommendViewHolder(Context context, MediaControls binding) {
        // binding.root must be a TouchInterceptRelativeLayout, and it becomes the item view.
        super((TouchInterceptRelativeLayout)binding.root);

        // binding is stored before the click listener is attached below, because that step reads
        // it through this.binding.
        this.binding = binding;
        PhotoStripAdapter photoStripAdapter = new PhotoStripAdapter();
        this.adapter = photoStripAdapter;
        RecyclerView recyclerView = (RecyclerView)binding.recyclerView;
        final SmoothScrollLayoutManager recyclerViewLayout = new SmoothScrollLayoutManager(recyclerView.getContext());
        recyclerViewLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(recyclerViewLayout);
        recyclerView.setAdapter(photoStripAdapter);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, which
        // lets it skip full relayouts.
        recyclerView.setHasFixedSize(true);
        ((TouchInterceptRelativeLayout)this.binding.contentLayout).setOnClickListener(new ViewClickListener(this, 23));
    }

    public final PhotoStripAdapter adapter;
    public final MediaControls binding;

    public static final int TYPE_RECOMMEND = 0;
}
