/*
 * Receives one page of GetInformations for InfoActivity. While the activity is resumed, it records
 * whether more pages remain, advances the paging offset and clears the scroll listener's loading
 * flag. It then removes the adapter's progress row and appends the new items.
 */
package app.activity.callback;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;
import app.photo.RequestParams;
import app.ui.adapter.InformationAdapter;
import jp.co.weltalin.android.partnerofficial.activity.menu.InfoActivity;
import jp.co.weltalin.android.partnerofficial.entity.Information;
import jp.co.weltalin.android.partnerofficial.http.response.GetInformations;

public final class InfoLoadCallback implements Response.Listener {

    public final InfoActivity infoActivity;

    public InfoLoadCallback(InfoActivity infoActivity) {
        this.infoActivity = infoActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        GetInformations getInformations = (GetInformations) obj;
        InfoActivity activity = this.infoActivity;
        if (activity.isResumed) {
            // isLoadingInfo holds whether another page is expected, as RequestParams.hasNext
            // judges from the response's total, start index and page size.
            activity.isLoadingInfo = RequestParams.hasNext(getInformations.getTotalResults(), getInformations.getStartIndex(), getInformations.getItemsPerPage());
            // The offset grows by a fixed 30 per response, however many items actually came back.
            activity.page += 30;
            activity.scrollListener.loading = false;
            if (activity.adapter != null) {
                activity.adapter.removeProgress();
                // Append the loaded page to the adapter's items
                InformationAdapter adapter = activity.adapter;
                List<Information> informations = getInformations.getInformations();
                ArrayList items = adapter.items;
                if (items != null && informations != null) {
                    // size is read before addAll, so the notification covers exactly the new
                    // range; e.g. 30 old items plus 30 new gives notifyItemRangeInserted(30, 30).
                    int size = items.size();
                    items.addAll(informations);
                    adapter.notifyItemRangeInserted(size, informations.size());
                }
            }
        }
    }
}
