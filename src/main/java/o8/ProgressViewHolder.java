/*
 * Holder for the progress row; it adds nothing beyond the SearchDataViewHolder constructor.
 */
package o8;

import android.view.View;

import jp.co.weltalin.android.partnerofficial.entity.ProgressData;

public final class ProgressViewHolder extends SearchDataViewHolder<ProgressData> {
    public ProgressViewHolder(View view) {
        super(view);
    }
}
