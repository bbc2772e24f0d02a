/*
 * Routes a checked-state change to one of two behaviours chosen by the index given at
 * construction. Index 0 treats the target as the photo crop screen and toggles its grid overlay,
 * and any other index only writes a preference flag, so the target is ignored there.
 */
package app.handlers;

import android.view.View;
import android.widget.CompoundButton;

import app.classification.AppPrefs2;

import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity;
import jp.co.weltalin.android.partnerofficial.view.PhotoGridLineView;

/** Checked-change listener shared by several screens; {@link #index} selects the handler for {@link #target}. */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
	public final int index;
	public final Object target;

	public CheckedChangeDispatcher(Object target, int index) {
		this.index = index;
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
		// The cast in each case assumes the target matches the index, so a mismatched pair fails
		// with ClassCastException.
		switch (index) {

		case 0: {
			MainPhotoCropActivity activity = ((MainPhotoCropActivity) target);
			activity.logEvent("guide_btn");
			((PhotoGridLineView) activity.binding.gridLineView).setVisibility(z ? View.VISIBLE : View.GONE);
			break;
		}

		default: {
			// The flag is stored inverted: checking the box stores false, and unchecking it stores
			// true.
			boolean showDialog = !z;
			AppPrefs2.getPreferences().edit().putBoolean("is_show_face_photo_dialog", showDialog).apply();
			break;
		}
		}
	}
}
