/*
 * View holder for EmptyData rows. QueryHolder.payload becomes the item view and must be a
 * LinearLayout, and holder must be a Button, which gets a ClickHandler with code 25.
 */
package app.home;

import android.widget.Button;
import android.widget.LinearLayout;

import app.bestmatch.ClickHandler;
import app.core.QueryHolder;
import jp.co.weltalin.android.partnerofficial.entity.EmptyData;
import o8.SearchDataViewHolder;

public final class EmptyViewHolder extends SearchDataViewHolder<EmptyData> {
    public EmptyViewHolder(QueryHolder queryHolder) {
        super((LinearLayout)queryHolder.payload);
        ((Button)queryHolder.holder).setOnClickListener(new ClickHandler(
                this, 25));
    }

    public static final int TYPE_EMPTY = 0;
}
