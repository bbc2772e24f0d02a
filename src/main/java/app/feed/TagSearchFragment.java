/*
 * Shows a search entry field above a list built from the user's viewed tags. onCreateView binds
 * the input and the RecyclerView, puts a click handler on the input, and sends a ViewedTagsRequest
 * with "results" set to 20. The response listener builds the list items and either creates a
 * TagSearchAdapter or feeds the existing one. loadData marks the fragment shown, registers a
 * MiscPage and sends a page view, while recyclerView and tagAdapter carry state from view creation
 * to the asynchronous response.
 */
package app.feed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.request.EmptyRequestB;
import app.api.request.RequestDispatcher;
import app.bestmatch.ClickHandler;
import app.callback.ErrorCallback;
import app.crypto2.ViewFinder;
import app.bestmatch.BaseFragment;
import com.android.volley.Response;
import app.pageview.MiscPage;
import app.request.ViewedTagsRequest;
import app.tag.ui.TagSearchAdapter;
import app.error.ErrorParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.Tag;
import jp.co.weltalin.android.partnerofficial.entity.TagSearchFooter;
import jp.co.weltalin.android.partnerofficial.entity.TagSearchHeader;
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog;
import jp.co.weltalin.android.partnerofficial.http.response.ViewedTags;

public class TagSearchFragment extends BaseFragment
        implements TagSearchAdapter.TagSearchListener {

    /**
     * Start index of the subList taken from the viewed tags.
     */
    public static final int defaultIndex = 0;

    @Override
    public final void loadData() {
        shown = true;
        setPage(new MiscPage(5));
        this.initPage();
        ErrorParser.sendPageView(new NormalPageViewLog(null, "2080438914"));

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        super.onCreateView(layoutInflater, viewGroup, bundle);

        View view = layoutInflater.inflate(2131493035, viewGroup, false);

        // id holds the resource being looked up, so a missing view's name ends up in the exception
        // message.
        int id = 2131296615;

        View searchInput = (TextView) ViewFinder.findRequiredView(view, id);
        if (searchInput == null) {
            Resources resources = view.getResources();
            throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(id)));
        } else {
            TextView input = (TextView) searchInput;
            RelativeLayout layout = (RelativeLayout) view;
            id = 2131297224;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findRequiredView(view, id);
            if (recyclerView == null) {
                Resources resources = view.getResources();
                throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(id)));
            } else {
                this.recyclerView = recyclerView;
                ClickHandler clickHandler = new ClickHandler(this, 16);
                input.setOnClickListener(clickHandler);
                getActivity();
                int requestCode = BaseActivity.REQUEST_CODE;
                RequestDispatcher requestDispatcher = new EmptyRequestB(requestCode);

                // Runs when the viewed-tags response arrives. It does nothing if the fragment is
                // not resumed or the response has no tag list.
                Response.Listener cb = new Response.Listener() {
                    @Override
                    public final void onResponse(Object obj) {
                        ViewedTags viewedTags = (ViewedTags) obj;
                        TagSearchFragment fragment = TagSearchFragment.this;
                        if (fragment.isResumed() && viewedTags.getTags() != null) {
                            String stringRes = PartnerUtils.getStringRes(0x7f1104bd);
                            List<Tag> tags = viewedTags.getTags();
                            // The items are one header, at most the first five tags, and a footer
                            // when there are five or more. For example, 7 tags give the header,
                            // tags 0 to 4 and the footer (7 items); 5 tags also give 7 items; 3
                            // tags give the header and 3 tags (4 items) with no footer.
                            ArrayList items = new ArrayList();
                            items.add(new TagSearchHeader(stringRes));
                            if (tags.size() > 5) {
                                items.addAll(tags.subList(defaultIndex, 5));
                            } else {
                                items.addAll(tags);
                            }
                            if (tags.size() >= 5) {
                                items.add(new TagSearchFooter());
                            }
                            // If an adapter exists, the new items are appended to its current
                            // list, so a second response adds a second header and tag set instead
                            // of replacing them. If not, the adapter is created, given a vertical
                            // LinearLayoutManager and attached.
                            TagSearchAdapter adapter = fragment.tagAdapter;
                            if (adapter != null) {
                                List list3 = adapter.items;
                                if (list3 != null) {
                                    list3.addAll(items);
                                }
                                fragment.tagAdapter.notifyDataSetChanged();
                            } else {
                                FragmentActivity activity = fragment.getActivity();
                                fragment.tagAdapter = new TagSearchAdapter(activity, items, fragment);
                                RecyclerView recyclerView = fragment.recyclerView;
                                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                                fragment.recyclerView.setAdapter(fragment.tagAdapter);
                            }
                            // On either path, the adapter then keeps the full tag list rather than
                            // only the five shown, provided its item list is non-null.
                            TagSearchAdapter adapter2 = fragment.tagAdapter;
                            List tags2 = viewedTags.getTags();
                            if (adapter2.items != null && tags2 != null) {
                                adapter2.tags = tags2;
                            }
                        }
                    }
                };
                ErrorCallback errorCallback = new ErrorCallback(this);

                HashMap map = new HashMap();
                // The count is sent as the string "20" under the "results" key.
                map.put("results", String.valueOf(20));

                // Failures go to ErrorCallback with this fragment; success goes to the listener
                // above.
                ViewedTagsRequest req = new ViewedTagsRequest(errorCallback, cb, map);

                requestDispatcher.execute(req);
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Assigned in onCreateView before the request is sent, so the response listener can attach the
     * adapter to it.
     */
    public RecyclerView recyclerView;
    /**
     * Null until the first usable response creates it; later responses reuse it.
     */
    public TagSearchAdapter tagAdapter;
}
