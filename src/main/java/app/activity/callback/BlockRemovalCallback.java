/*
 * Handles a successful block-removal response on the hide list. It clears the activity's pending
 * block. If the screen is resumed, it removes that block's row from the adapter, lowers the header
 * count by one, hides the progress view and shows a toast from a string resource.
 */
package app.activity.callback;

import android.view.View;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.activity.menu.HideListActivity;
import jp.co.weltalin.android.partnerofficial.entity.Block;
import jp.co.weltalin.android.partnerofficial.entity.view.HideHeaderData;

import adid.ToastUtils;

import androidx.activity.PartnerUtils;

import app.ui.adapter.HideListAdapter;

import com.android.volley.Response;

public final class BlockRemovalCallback implements Response.Listener {

    public final HideListActivity activity;

    public final Block block;

    public BlockRemovalCallback(HideListActivity activity, Block block) {
        this.activity = activity;
        this.block = block;
    }

    @Override
    public final void onResponse(Object response) {
        // Cleared before the resume check, so the pending block is reset even when the screen is
        // in the background.
        activity.pendingBlock = null;
        if (!activity.isResumed) {
            return;
        }
        final HideListAdapter listAdapter = activity.adapter;
        final int i = listAdapter.items.indexOf(block);
        removal: {
            if (i >= 0) {
                synchronized (listAdapter.lock) {
                    // Re-checked under the adapter lock because the list may shrink between
                    // indexOf and remove; the labeled break skips both the removal and the notify.
                    if (listAdapter.items.size() <= i) {
                        break removal;
                    }
                    listAdapter.items.remove(i);
                }
                listAdapter.notifyItemRemoved(i);
            }
        }
        final HideListAdapter adapter = activity.adapter;
        final ArrayList items = adapter.items;
        if (items.get(0) instanceof HideHeaderData) {
            adapter.updateHeader(((HideHeaderData) items.get(0)).getCount() - 1);
        }
        activity.progressView.setVisibility(View.GONE);
        ToastUtils.showToast(0, PartnerUtils.getStringRes(2131821100));
    }
}
