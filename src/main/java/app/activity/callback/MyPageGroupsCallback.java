/*
 * Success handler for the My Page groups request. It stores the Groups on the activity and
 * releases the second list token on the list dispatcher. If the screen is resumed, it shows an
 * intro banner with a join-group click listener when there are no groups; otherwise it shows a
 * group list with a count title.
 */
package app.activity.callback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.menu.MyPageActivity;
import jp.co.weltalin.android.partnerofficial.http.response.Groups;

import partner.ui.GroupListAdapter;

import com.android.volley.Response;

public final class MyPageGroupsCallback implements Response.Listener {

    public final MyPageActivity activity;

    public MyPageGroupsCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        final Groups groups = (Groups) response;
        activity.groups = groups;
        // Released before the resume check, so the dispatcher gets the release even when the
        // screen is in the background.
        activity.listDispatcher.release(activity.listListenerB);
        if (!activity.isResumed) {
            return;
        }
        if (groups.getTotalResults() == 0) {
            MyPageActivity.setupBanner(activity.introLayout,
                    2131821390,
                    2131821389,
                    2131821388,
                    new JoinGroupClickListener(activity));
            activity.introLayout.setVisibility(View.VISIBLE);
            activity.photoLayout.setVisibility(View.GONE);
        } else {
            activity.interestList.setAdapter(new GroupListAdapter(activity, groups.getGroups(),
                    activity));
            final TextView title = ((FrameLayout) activity.binding.profileHeader.payload).findViewById(R.id.title);
            // The title is a formatted string resource filled with the total count; for example, a
            // total of 3 is passed as "3".
            title.setText(PartnerUtils.getFormattedString(2131820999, String.valueOf(groups.getTotalResults())));
            activity.introLayout.setVisibility(View.GONE);
            activity.photoLayout.setVisibility(View.VISIBLE);
        }
    }
}
