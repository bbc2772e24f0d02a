/*
 * Filters a list of tag-list entries by dropping tags whose names appear in a newline-joined
 * query, then passes the result to a callback. The Filter base class runs performFiltering off the
 * main thread and publishResults on it. For that reason, items and callback must be set before
 * filter is called.
 */
package app.tag.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TagListData;

public final class TagFilter extends Filter {
    public List<TagListData> items;
    public FilterCallback callback;

    public interface FilterCallback {
        void onFiltered(List values);
    }

    // drops every tag whose name is one of the newline-separated names
    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        ArrayList arrayList = new ArrayList();
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (charSequence.length() == 0) {
            arrayList.addAll(this.items);
        } else {
            // split drops trailing empty strings, so "a\nb\n" becomes [a, b]; entries that are not
            // Tag, such as headers, are always kept.
            List<String> names = Arrays.asList(charSequence.toString().split("\n"));
            for (TagListData data : this.items) {
                if (!(data instanceof Tag) || !names.contains(((Tag) data).getName())) {
                    arrayList.add(data);
                }
            }
        }
        filterResults.values = arrayList;
        filterResults.count = arrayList.size();
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        FilterCallback filterCallback = this.callback;
        List list = (List) filterResults.values;
        // values is the list built in performFiltering.
        filterCallback.onFiltered(list);
    }
}
