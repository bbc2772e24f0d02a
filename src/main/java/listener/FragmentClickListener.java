package listener;

import android.view.View;

import app.dialog.ImageDialogFragment;
import app.exchange.fragments.GroupTopFragment;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

/**
 * Click listener of a fragment's button, picked by kind. Kind 13 is the group tab's guide button:
 * it shows the group guide that the tab shows by itself on its first visit.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        GroupTopFragment groupTopFragment = (GroupTopFragment) this.target;
        ImageDialogFragment.newInstance(DialogId.GROUP_TOP_FRAGMENT_FIRST_GROUP, ImageDialogFragment.ImageType.GROUP_GUIDE_FIRST, androidx.activity.PartnerUtils.getStringRes(2131821011), -1).show(groupTopFragment.getChildFragmentManager(), "guide");
    }
}
