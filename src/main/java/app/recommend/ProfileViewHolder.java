/*
 * Search-result holder for one recommended profile that reports taps to the inherited click
 * listener along with the bound profile.
 */
package app.recommend;

import android.view.View;

import o8.SearchDataViewHolder;
import o8.SearchResultViewHolder;

import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendProfileData;

public final class ProfileViewHolder extends SearchResultViewHolder {

    public RecommendProfileData profile;

    public ProfileViewHolder(View view) {
        super(view);
    }

    //region public method override

    @Override
    public final void notifyItemClicked() {
        // Copied to a local so the null check and the call see the same listener. With no listener
        // set, a click does nothing.
        SearchDataViewHolder.ItemClickListener listener = clickListener;
        if (listener != null) {
            // The arguments are the profile, a fixed 0 and the holder's inherited position.
            listener.onItemClick(
                    profile,
                    0,
                    position
            );
        }
    }

    //endregion

}
