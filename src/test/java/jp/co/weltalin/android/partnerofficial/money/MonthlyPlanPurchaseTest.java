package jp.co.weltalin.android.partnerofficial.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.purchase.ui.PurchaseProductsAdapter;
import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsError;
import jp.co.weltalin.android.partnerofficial.testing.Screens;
import jp.co.weltalin.android.partnerofficial.testing.SignedIn;
import jp.co.weltalin.android.partnerofficial.views.purchase.AdditionalOptionPurchaseActivity;
import jp.co.weltalin.android.partnerofficial.views.purchase.MonthlyPlanPurchaseActivity;

/**
 * The monthly plan screen reads the member's status from the API stand-in and connects to Play billing;
 * with no store behind the real billing library, the connection fails after its retries and the screen gives the
 * app's own answer: the prepare error in place of the products.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyPlanPurchaseTest {
    private SignedIn session;

    @Before
    public void signIn() throws Exception {
        session = SignedIn.start();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void withNoStoreThePlanCannotBeBought() throws Exception {
        MonthlyPlanPurchaseActivity activity = Screens.open(RoutingManager.Key.PURCHASE, null);
        TextView status = activity.findViewById(R.id.member_status_text);
        PurchaseProductsAdapter list = (PurchaseProductsAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        Screens.untilTicking(() -> list.items.size() == 1 && list.items.get(0) == PurchaseProductsError.INSTANCE
                && "Free member".contentEquals(status.getText()));
        assertEquals("Free member", status.getText().toString());
        assertEquals(1, list.items.size());
        assertSame(PurchaseProductsError.INSTANCE, list.items.get(0));
    }

    /** The additional option screen takes its own presenter to the same answer: the prepare error in place of the products. */
    @Test
    public void withNoStoreTheOptionCannotBeBought() throws Exception {
        AdditionalOptionPurchaseActivity activity = Screens.open(RoutingManager.Key.ADDITIONAL_OPTION, null);
        PurchaseProductsAdapter list = (PurchaseProductsAdapter) ((RecyclerView) activity.findViewById(2131297215)).getAdapter();
        Screens.untilTicking(() -> list.items.size() == 1 && list.items.get(0) == PurchaseProductsError.INSTANCE);
        assertEquals(1, list.items.size());
        assertSame(PurchaseProductsError.INSTANCE, list.items.get(0));
    }
}
