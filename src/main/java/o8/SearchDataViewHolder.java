/*
 * Base holder that stores the bound item, its position and a click listener; subclasses set the
 * first two in bind, and the adapter sets the listener.
 */
package o8;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;

public abstract class SearchDataViewHolder<T extends ProfileSearchData> extends RecyclerView.ViewHolder {
    public T item;
    public int position;
    public ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(Object object, int itemType, int position);
    }

    public SearchDataViewHolder(View view) {
        super(view);
    }

}
