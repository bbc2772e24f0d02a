/*
 * Row holder for a "more" entry in the recommendation list. It binds a single-text layout, keeps
 * the row's data and listener, and attaches a click handler to the label when it is built.
 */
package app.recommend;

import androidx.recyclerview.widget.RecyclerView;

import app.bestmatch.ClickHandler;
import app.databinding.SingleTextBinding;
import o8.SearchDataViewHolder;

import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewMoreData;

import kotlin.jvm.internal.Intrinsics;

public final class MoreViewHolder extends RecyclerView.ViewHolder {

    public final SingleTextBinding binding;

    public RecommendNewMoreData data;

    public final SearchDataViewHolder.ItemClickListener listener;

    /**
     * View-type value for this row kind, fixed at 0.
     */
    public static final int VIEW_TYPE_MORE = 0;

    public MoreViewHolder(
            SingleTextBinding binding,
            SearchDataViewHolder.ItemClickListener listener
    ) {
        super(binding.label);
        // A null listener fails this check before either field is assigned.
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.binding = binding;
        this.listener = listener;

        // The label is both the holder's root view (passed to super) and the click target. The
        // handler receives this holder and the constant 28.
        binding.label.setOnClickListener(new ClickHandler(this, 28));
    }

}
