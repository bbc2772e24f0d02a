package app.handlers;

import app.recyclerview.EndlessScrollListener;

import jp.co.weltalin.android.partnerofficial.activity.SkipUserListActivity;

/** Loads the next page of skipped users when the list reaches its end. */
public final class SkipUserListTask extends EndlessScrollListener {
	public final SkipUserListActivity activity;

	public SkipUserListTask(SkipUserListActivity activity) {
		super(0);

		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		final SkipUserListActivity activity = this.activity;
		// This skips when the activity or this listener is already loading, so the same page is
		// not requested twice.
		if (!activity.loading && !loading) {
			activity.loadSkipUsers(activity.page);
		}
	}
}
