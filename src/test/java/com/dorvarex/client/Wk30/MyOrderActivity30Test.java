/*
 * Tests the order list's tabs and row actions against orders the tests hold on the server. It
 * covers paying, cancelling, ordering again and deleting a takeaway order, paying a restaurant
 * order, showing a bought deal, and an early pay tap. Each tab is a fragment told apart by its
 * "type" argument. Rows are found by the text they show rather than by position, since the lists
 * hold other orders too. Actions go through a row's buttons or through the popup its "more" button
 * opens, and each effect is checked both on screen and in the server's stored records.
 */
package com.dorvarex.client.Wk30;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.WkGroupBuying.GroupBuyingOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MyOrderActivity30Test extends OrderTestBase {

    /**
     * The "type" argument of each tab fragment, in pager order. Index 0, the all tab, uses the
     * empty string.
     */
    private static final String[] TABS = {"", "WAIT_PAY", "IN_PROGRESS", "WAIT_COMMENT"};

    /** The list of one tab (0 all, 1 to pay, 2 in progress, 3 to review). */
    public static RecyclerView tab(MyOrderActivity30 activity, int index) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, and the first with the wanted type wins. If
            // none matches, it returns null and the caller fails on its next call.
            if (fragment.getArguments() != null && TABS[index].equals(fragment.getArguments().getString("type"))) {
                return fragment.getView().findViewById(R.id.rl_list);
            }
        }
        return null;
    }

    /** A button of the row's "more" tip. */
    private static void more(View row, String label) throws InterruptedException {
        // The tip is a popup window, so it is taken from the application's latest popup. Its
        // button is polled for before being clicked.
        row.findViewById(R.id.tv_more).performClick();
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> row(tip, label) != null);
        row(tip, label).findViewById(R.id.tv_text).performClick();
    }

    @Test
    public void tabsListTheStoredOrdersAndTheRowsActOnThem() throws Exception {
        // The id from order(false) is the order that the pay extra and the final deletion check
        // refer to. The "WAIT_PAY" extra opens the screen on tab item 1.
        String id = order(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity30.class).putExtra("index_type", "WAIT_PAY");
        MyOrderActivity30 activity = Robolectric.buildActivity(MyOrderActivity30.class, intent).setup().get();
        waitFor(() -> tab(activity, 1).getAdapter().getItemCount() == 2 && row(tab(activity, 1), "冬阴功汤") != null);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // Each tab fragment loads its list separately, so each count is awaited on its own.
        waitFor(() -> tab(activity, 0).getAdapter().getItemCount() == 6);
        waitFor(() -> tab(activity, 3).getAdapter().getItemCount() == 1);

        View row = row(tab(activity, 1), "冬阴功汤");
        assertEquals("待付款", text(row, R.id.tv_state));
        assertEquals("฿265.00", text(row, R.id.tv_price));
        assertEquals("去支付", text(row, R.id.tv_pay));
        row.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("order_id"));

        // cancelling after confirming; the row then offers ordering again and deleting
        more(row, "取消订单");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its label, the app's confirm string, inside the dialog's
        // window.
        find(confirm.getWindow().getDecorView(), activity.getString(R.string.queding)).performClick();
        // The row is looked up afresh on each poll instead of reusing the view held above. The
        // server record then reads CANCEL.
        waitFor(() -> text(row(tab(activity, 1), "冬阴功汤"), R.id.tv_state).equals(activity.getString(R.string.yiquxiao)));
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals("CANCEL", order.get("status"));

        // ordering again puts the goods back into the cart and opens the shop
        View cancelled = row(tab(activity, 1), "冬阴功汤");
        cancelled.findViewById(R.id.tv_pay_again).performClick();
        // The started intent is polled for because the shop opens only after the ordering-again
        // step. The cart's first line then has num 2, and the shop id passed is 1.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShopActiviry.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shop_id"));
        assertEquals("2", server.list("cart_lines").get(0).get("num"));

        more(row(tab(activity, 1), "冬阴功汤"), activity.getString(R.string.del_order));
        // Deleting leaves one row in the to-pay tab and removes every server record with this
        // order id.
        waitFor(() -> tab(activity, 1).getAdapter().getItemCount() == 1);
        assertNull(server.list("order_orders").stream().filter(o -> id.equals(o.get("order_id"))).findFirst().orElse(null));
    }

    @Test
    public void aRestaurantOrderOpensItsPaymentFromTheRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity30.class).putExtra("index_type", "WAIT_PAY");
        MyOrderActivity30 activity = Robolectric.buildActivity(MyOrderActivity30.class, intent).setup().get();
        // The restaurant order is found by its shop and package text. Its pay button sends order
        // 2004 to PayActivity30, which is checked once its balance channel row has appeared.
        waitFor(() -> row(tab(activity, 1), "示例餐厅 双人套餐") != null);
        row(tab(activity, 1), "示例餐厅 双人套餐").findViewById(R.id.tv_pay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("2004", next.getStringExtra("order_id"));
        PayActivity30 pay = Robolectric.buildActivity(PayActivity30.class, next).setup().get();
        View page = pay.getWindow().getDecorView();
        waitFor(() -> row(page, "余额支付") != null);
        assertEquals("฿", text(page, R.id.tv_currency));
        // The price is shown without the currency sign, which sits in its own view.
        assertEquals("88.0", text(page, R.id.tv_price));
    }

    @Test
    public void boughtDealShowsItsValidityAndItsPackage() throws Exception {
        // Buys one of deal 801 through a server call before the screen opens, so the all tab, with
        // the empty type, can list it by its validity line.
        call("coupon_submit", "data", "{\"coupon_id\":\"801\",\"num\":\"1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity30.class).putExtra("index_type", "");
        MyOrderActivity30 activity = Robolectric.buildActivity(MyOrderActivity30.class, intent).setup().get();
        // the list shows the deal's validity, the detail its package
        String validity = activity.getString(R.string.termOfValidity) + ":2030-12-31";
        waitFor(() -> row(tab(activity, 0), validity) != null);
        row(tab(activity, 0), validity).findViewById(R.id.ll_item).performClick();
        GroupBuyingOrderDetailActivity detail = Robolectric.buildActivity(GroupBuyingOrderDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail fills in later. Finding the package group's text in its window is the whole
        // check.
        waitFor(() -> find(detail.getWindow().getDecorView(), "主菜(3选2)") != null);
    }

    @Test
    public void payTappedBeforeThePayTypesLoadDoesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity30.class).putExtra("order_id", "9999");
        // Order 9999 gets no pay types. After settle(), a pay tap must start no screen.
        PayActivity30 pay = Robolectric.buildActivity(PayActivity30.class, intent).setup().get();
        settle();
        pay.findViewById(R.id.tv_pay).performClick();
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
