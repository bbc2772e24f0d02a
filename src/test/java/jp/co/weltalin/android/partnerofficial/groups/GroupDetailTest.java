/*
 * Drives the group detail screen under Robolectric against the signed-in session's in-memory
 * store. One test opens a group by id and name, joins it and then leaves it, and checks the
 * store's member list after each step. The other starts the screen from view links that lack a
 * usable id and expects the error view. Each test starts its session first and stops it in a
 * finally block, so a failed assertion still ends the session before the next test.
 */
package jp.co.weltalin.android.partnerofficial.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.partnerofficial.activity.group.GroupDetailActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {

    /** A group the member is not in shows "join"; joining and then leaving (after the confirm) change the membership. */
    @Test
    public void joinAndLeave() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // Index 2 of the store's group list is the group the assertions expect to be titled
            // Board games and not yet joined by the session's member; reordering the store's
            // groups changes which group this picks.
            Store.Group games = s.api.store().groups.get(2);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_group_id", games.id);
            bundle.putString("bundle_key_group_name", games.name);
            GroupDetailActivity a = Screens.open(RoutingManager.Key.GROUP_DETAIL, bundle);
            // Waiting until the content layout is visible lets the detail load finish before the
            // title and the join button are read.
            assertTrue(Screens.until(() -> a.binding.contentLayout.getVisibility() == View.VISIBLE));
            assertEquals("Board games", a.binding.titleText.getText().toString());
            assertEquals(View.VISIBLE, a.binding.joinButton.getVisibility());

            a.binding.joinButton.performClick();
            // The leave button appearing marks the end of the join round trip, and only then is
            // the store's member list checked.
            assertTrue(Screens.until(() -> a.binding.leaveButton.getVisibility() == View.VISIBLE));
            assertTrue(games.members.contains(s.pid));

            a.binding.leaveButton.performClick();
            // Leaving asks first. HideBlockTest.dialog finds the dialog by its tag, and the
            // dialog's id argument tells the withdrawal confirm apart from other dialogs.
            Screens.until(() -> HideBlockTest.dialog(a) != null);
            assertEquals(DialogId.GROUP_DETAIL_ACTIVITY_WITHDRAWAL, HideBlockTest.dialog(a).getArguments().get("id"));
            HideBlockTest.dialog(a).positiveButton.performClick();
            assertTrue(Screens.until(() -> a.binding.joinButton.getVisibility() == View.VISIBLE));
            assertFalse(games.members.contains(s.pid));
        } finally {
            s.stop();
        }
    }

    /** An old group link without a usable id shows the error view, not an endless load or a crash. */
    @Test
    public void linkWithoutUsableId() throws Exception {
        SignedIn s = SignedIn.start();
        try {
            // One link has no id parameter and the other has an id whose value is a word; both are
            // expected to end on the error view with the progress bar gone.
            for (String link : new String[] {"yj-partner://group", "yj-partner://group?id=games"}) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        .setClass(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
                // The view intent is started directly instead of through the routing keys used
                // above, the way a link from outside the app arrives.
                GroupDetailActivity a = (GroupDetailActivity) Screens.start(intent);
                assertEquals(View.VISIBLE, a.binding.errorLayout.getVisibility());
                assertEquals(View.GONE, a.binding.progressBar.getVisibility());
            }
        } finally {
            s.stop();
        }
    }
}
