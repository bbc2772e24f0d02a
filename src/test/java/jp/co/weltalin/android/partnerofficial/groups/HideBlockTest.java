/*
 * Exercises hiding members: the hide and block screen's empty-choice error and hide confirm,
 * releasing a hide from the hide list, and hiding again after the screen is recreated. Results are
 * read back from the store's blocks map, which is keyed first by the signed-in member's id and
 * then by the other member's id; a hide is stored as the value "0". dialog finds the confirm
 * dialog by its tag and is also used by GroupDetailTest. row finds the first bound block row in
 * the hide list.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.TextDialogFragment;
import app.ui.adapter.HideListAdapter;
import jp.co.weltalin.android.partnerofficial.activity.HideBlockActivity;
import jp.co.weltalin.android.partnerofficial.activity.menu.HideListActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Block;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class HideBlockTest {

    /**
     * Returns null while no fragment is tagged dialog; callers poll it with Screens.until until
     * the dialog appears or goes away. The cast assumes that any fragment under that tag is a
     * TextDialogFragment.
     */
    static TextDialogFragment dialog(FragmentActivity activity) {
        return (TextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Confirming with no choice shows the select error; hide, confirm, OK stores a hide (type 0) and closes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void hideAMember() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            HideBlockActivity a = Screens.open(RoutingManager.Key.HIDE_BLOCK, HideBlockActivity.createArguments("p0002"));
            assertTrue(Screens.until(() -> "Hanako".contentEquals(a.binding.nicknameText.getText())));

            // With no switch set, confirm is expected to raise the select error instead of a
            // confirm dialog.
            a.binding.confirmButton.performClick();
            Screens.until(() -> dialog(a) != null);
            assertEquals(DialogId.HIDE_BLOCK_ACTIVITY_SELECT_ERROR, dialog(a).getArguments().get("id"));
            // The test waits for the dismissal to finish so that the later dialog(a) lookups
            // cannot find this error dialog instead of the hide confirm.
            dialog(a).dismiss();
            Screens.until(() -> dialog(a) == null);

            // The switch is checked as reachable on the phone-sized screen before it is tapped.
            GroupSearchTest.assertReachable(a.binding.hideSwitch);
            a.binding.hideSwitch.performClick();
            a.binding.confirmButton.performClick();
            Screens.until(() -> dialog(a) != null);
            assertEquals(DialogId.HIDE_BLOCK_ACTIVITY_CONFIRM_HIDE, dialog(a).getArguments().get("id"));
            dialog(a).positiveButton.performClick();

            // The screen finishing after OK shows that the hide request is done, so the store is
            // then read without polling.
            assertTrue(Screens.until(a::isFinishing));
            Map<String, String> blocks = s.api.store().blocks.get(s.pid);
            assertEquals("0", blocks.get("p0002"));
        } finally {
            s.stop();
        }
    }

    /** The hide list shows a hidden member; releasing it (after the confirm) removes the hide on the server. */
    @Test
    public void releaseFromHideList() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // The hide, with a time from the store's clock next to it, is put straight into the
            // store before the list opens, so the list's first load already holds p0005.
            s.api.store().blocks.computeIfAbsent(s.pid, k -> new LinkedHashMap<>()).put("p0005", "0");
            s.api.store().blockTimes.computeIfAbsent(s.pid, k -> new HashMap<>()).put("p0005", s.api.store().now());
            HideListActivity a = Screens.open(RoutingManager.Key.HIDE_LIST, null);
            // row stays null until the RecyclerView binds a block row, so this waits through both
            // the load and the layout.
            assertTrue(Screens.until(() -> row(a) != null));
            // The row's button carries its Block as a tag, which ties the row being tapped to a
            // member id.
            assertEquals("p0005", ((Block) row(a).button.getTag()).getProfile().getPid());

            row(a).button.performClick();
            Screens.until(() -> dialog(a) != null);
            assertEquals(DialogId.HIDE_LIST_ACTIVITY_CONFIRM_HIDE_RELEASE, dialog(a).getArguments().get("id"));
            dialog(a).positiveButton.performClick();
            // The removal is polled in the store because it happens only after the confirm's
            // request returns.
            assertTrue(Screens.until(() -> !s.api.store().blocks.get(s.pid).containsKey("p0005")));
        } finally {
            s.stop();
        }
    }

    /** After the screen is recreated (a rotation), hiding still acts on the member shown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void hideAfterRecreate() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            HideBlockActivity first = Screens.open(RoutingManager.Key.HIDE_BLOCK, HideBlockActivity.createArguments("p0002"));
            assertTrue(Screens.until(() -> "Hanako".contentEquals(first.binding.nicknameText.getText())));
            // recreate gives a new activity instance, and every step below goes to that instance.
            // The test therefore checks that the recreated screen still acts on p0002.
            HideBlockActivity a = (HideBlockActivity) Screens.lastController.recreate().get();
            Screens.idle();

            a.binding.hideSwitch.performClick();
            a.binding.confirmButton.performClick();
            Screens.until(() -> dialog(a) != null);
            dialog(a).positiveButton.performClick();
            // blocks has no entry for the member until a first block is stored, so containsKey is
            // checked before the lookup.
            assertTrue(Screens.until(() -> s.api.store().blocks.containsKey(s.pid)
                    && "0".equals(s.api.store().blocks.get(s.pid).get("p0002"))));
        } finally {
            s.stop();
        }
    }

    /**
     * Walks every adapter position, but only positions that have a laid-out view holder can match.
     * The first BlockHolder found is returned, and null means none is bound yet, for example
     * before the load ends.
     */
    static HideListAdapter.BlockHolder row(HideListActivity a) {
        for (int i = 0; i < a.adapter.getItemCount(); i++) {
            if (a.recyclerView.findViewHolderForAdapterPosition(i) instanceof HideListAdapter.BlockHolder) {
                return (HideListAdapter.BlockHolder) a.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }
}
