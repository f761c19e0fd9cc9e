/*
 * Drives the after-sale refund screen under Robolectric against the orders the test server holds.
 * The first test follows one paid order from the in-progress list into the refund screen. It
 * passes the checks that ask for a reason before any goods, selects one goods line and confirms,
 * then opens the refund detail and reopens the list to see the order in its refund state. The
 * second test opens the refund screen straight from an unpaid order id and checks that selecting
 * and confirming start nothing.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MyOrderApplyRefundActivity360Test extends OrderTestBase {

    /**
     * Tab index 2 of the order list is where these tests read in-progress orders.
     */
    private static RecyclerView inProgress(MyOrderActivity30 list) {
        return MyOrderActivity30Test.tab(list, 2);
    }

    @Test
    public void refundOfSomeGoodsIsStoredAndShownOnItsDetail() throws Exception {
        // The true flag gives the order that shows as waiting for the shop and offers after-sale,
        // unlike the second test's false one.
        String id = order(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity30.class).putExtra("index_type", "IN_PROGRESS");
        MyOrderActivity30 list = Robolectric.buildActivity(MyOrderActivity30.class, intent).setup().get();
        waitFor(() -> row(inProgress(list), "冬阴功汤") != null);
        View row = row(inProgress(list), "冬阴功汤");
        assertEquals("待商家接单", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_apply_after_sale).performClick();

        MyOrderApplyRefundActivity360 refund = Robolectric.buildActivity(MyOrderApplyRefundActivity360.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View root = refund.getWindow().getDecorView();
        waitFor(() -> row(root, "冬阴功汤") != null);
        // The refundable amount is the whole paid 265, which the one-line selection below halves.
        assertEquals(refund.getString(R.string.can_refund_amount) + "฿265", text(root, R.id.tv_can_refund_amount));

        // a reason first, then at least one goods
        refund.findViewById(R.id.rl_comment_confirm).performClick();
        // Confirming with nothing chosen fails on the reason first, so the reason check runs
        // before the goods check.
        assertEquals(refund.getString(R.string.select_refund_reason), ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.rl_right).performClick();
        // The reason list lives in the popup window the right-hand button opened, so it is read
        // from the application's latest popup, not from the activity.
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> row(reasons, "商品质量问题") != null);
        row(reasons, "商品质量问题").findViewById(R.id.tv_text).performClick();
        refund.findViewById(R.id.rl_comment_confirm).performClick();
        assertEquals(refund.getString(R.string.sle_item_for_ref), ShadowToast.getTextOfLatestToast());

        // one of the two soups: half the paid amount
        row(root, "冬阴功汤").findViewById(R.id.img_is_select).performClick();
        // One of the two soups is 265 / 2 = 132.5, shown without a trailing zero.
        assertEquals("132.5", text(root, R.id.tv_sub_account));
        refund.findViewById(R.id.rl_comment_confirm).performClick();
        // peek leaves the started intent in place, so it can be taken again below to build the
        // detail screen.
        waitFor(() -> shadowOf(refund).peekNextStartedActivity() != null);
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals(id, order.get("order_id"));
        assertEquals("refunding", order.get("pay_status"));
        Map<?, ?> info = (Map<?, ?>) order.get("refund_info");
        // The reason is stored by its id, "2" for this one, and is_full "0" marks a partial
        // refund, one of two goods.
        assertEquals("2", info.get("reason_id"));
        assertEquals("0", info.get("is_full"));

        WaiMaiApplyRefundDetailActivity detail = Robolectric.buildActivity(WaiMaiApplyRefundDetailActivity.class,
                shadowOf(refund).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_amount).length() > 0);
        assertEquals("退款中", text(page, R.id.tv_status));
        assertEquals(detail.getString(R.string.waimairefunddetail_amount, "฿132.5"), text(page, R.id.tv_amount));
        assertEquals(detail.getString(R.string.waimairefunddetail_reason, "商品质量问题"), text(page, R.id.tv_reason));
        // The detail lists the refunded line with quantity x1, one of the two ordered.
        assertTrue(row(page, "x1") != null);

        // back in the list the order now leads to the refund's detail
        MyOrderActivity30 again = Robolectric.buildActivity(MyOrderActivity30.class, intent).setup().get();
        waitFor(() -> row(inProgress(again), "冬阴功汤") != null);
        View refunding = row(inProgress(again), "冬阴功汤");
        assertEquals("退款中", text(refunding, R.id.tv_state));
        assertEquals(View.VISIBLE, refunding.findViewById(R.id.tv_refund_detail).getVisibility());
        refunding.findViewById(R.id.tv_refund_detail).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(WaiMaiApplyRefundDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's refund button opens the same detail screen, marked "refundDetail".
        assertEquals("refundDetail", next.getStringExtra("mark"));
    }

    @Test
    public void anUnpaidOrderOffersNothingToRefund() throws Exception {
        String id = order(false);   // the stand-in refuses the refund data: there is nothing to select or confirm
        // The screen is opened with only the order id, without passing through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderApplyRefundActivity360.class).putExtra("order_id", id);
        MyOrderApplyRefundActivity360 refund = Robolectric.buildActivity(MyOrderApplyRefundActivity360.class, intent).setup().get();
        // settle lets the pending replies be applied before the clicks.
        settle();
        refund.findViewById(R.id.img_select).performClick();
        refund.findViewById(R.id.rl_comment_confirm).performClick();
        // Neither the select tap nor the confirm tap starts a screen.
        assertNull(shadowOf(refund).getNextStartedActivity());
    }
}
