/*
 * Success listener for the tag suggestion request. It stores the response as the activity's unused
 * tags, rebuilds the adapter's list as one header followed by the returned tags, then refreshes
 * that list against the current selection.
 */
package app.timeline.tagui;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.activity.timeline.TimelineTagSuggestActivity;
import jp.co.weltalin.android.partnerofficial.entity.TagHeaderData;
import jp.co.weltalin.android.partnerofficial.entity.TagListData;
import jp.co.weltalin.android.partnerofficial.http.response.Tags;
import com.android.volley.Response;

/**
 * 取得したタグ候補を一覧に反映するリスナー
 */
public final class TagSuggestResultCallback implements Response.Listener {
    public final TimelineTagSuggestActivity activity;

    public TagSuggestResultCallback(TimelineTagSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object object) {
        Tags data = (Tags) object;
        // Responses that arrive while the activity is not resumed are dropped entirely, leaving
        // unusedTags and the list unchanged.
        if (!activity.isResumed) return;
        activity.unusedTags = data;
        ArrayList<TagListData> newItems = new ArrayList<>();
        newItems.add(new TagHeaderData(androidx.activity.PartnerUtils.getStringRes(2131821835)));
        // The header is always added, so an empty or missing tag list still yields a one-item
        // list.
        if (activity.unusedTags != null && activity.unusedTags.getTags() != null && activity.unusedTags.getTags().size() > 0) {
            newItems.addAll(activity.unusedTags.getTags());
        }
        activity.tagAdapter.filteredItems = newItems;
        activity.tagAdapter.updateTags(activity.selectedTags);
    }
}
