/*
 * Checks the order list, a MyOrderActivity whose tabs are NewOrderListFragment pages told apart by
 * a "type" argument. open() starts it with a "pink" extra that picks the first tab, waits for at
 * least four fragments, and returns the list of the page with the given type once its no-data view
 * is hidden. Orders are copies of the fourth order in the server's "order_orders" list. The tests
 * check that each row's buttons follow the stored state.
 */
package com.dorvarex.client.Wk20.Login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends ServerTestBase {

    /** An unpaid takeaway order as checkout stores it, offering pay and cancel. */
    private Map<String, Object> unpaidOrder() {
        // A copy of index 3 keeps that order's other fields, so editing it leaves the original
        // unchanged.
        Map<String, Object> order = new LinkedHashMap<>(server.list("order_orders").get(3));
        order.put("order_id", "2101");
        order.put("status", "WAIT_PAY");
        order.put("order_status", "0");
        order.put("order_status_text", "待付款");
        order.put("pay_status", "0");
        Map<String, Object> info = new LinkedHashMap<>();
        // Each button entry has an act and a label. show_buttons holds pay and more_buttons holds
        // cancel.
        info.put("show_buttons", new ArrayList<>(Arrays.asList(Map.of("act", "pay", "label", "去支付"))));
        info.put("more_buttons", new ArrayList<>(Arrays.asList(Map.of("act", "cancel", "label", "取消订单"))));
        order.put("status_info", info);
        // Put in at index 0, so it is the first row.
        server.list("order_orders").add(0, order);
        // Returns the same map the server holds, so the test can read what the cancel call writes
        // into it.
        return order;
    }

    /** The order list opened on a tab as NUserFragment opens it; the rows of that tab once loaded. */
    private RecyclerView open(int pink, String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("pink", pink);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        // Tab fragments are added asynchronously.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 4);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewOrderListFragment && type.equals(page.getArguments().getString("type"))) {
                View nodata = page.getView().findViewById(R.id.ll_nodata);
                // Waiting for ll_nodata to be hidden means the tab's orders have loaded.
                waitFor(() -> nodata.getVisibility() == View.GONE);
                return page.getView().findViewById(R.id.rv_roder);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void unpaidOrderIsPaidOrCancelledFromItsTab() throws Exception {
        Map<String, Object> order = unpaidOrder();
        // pink 0 opens the unpaid tab, which is tab 0.
        RecyclerView list = open(0, "unpaid");
        assertEquals(0, ((com.flyco.tablayout.SlidingTabLayout) list.getRootView().findViewById(R.id.stl)).getCurrentTab());
        View row = row(list, 0);
        assertEquals("待付款", text(row, R.id.tv_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_qufukuan).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_shenqingshouhou).getVisibility());

        row.findViewById(R.id.tv_qufukuan).performClick();
        // Payment is started through the application context, so the started intent is read from
        // the application's shadow.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        assertEquals("2101", pay.getStringExtra("order_id"));

        row.findViewById(R.id.tv_quxiaodingdan).performClick();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling writes "CANCEL" into the server's own map for the order.
        assertEquals("CANCEL", order.get("status"));
    }

    @Test
    public void afterSalesRequestHidesItsButton() throws Exception {
        // This stored map receives the refund fields that the after-sales request writes.
        Map<String, Object> stored = server.list("order_orders").get(3);
        // another paid order, on its way: first of all orders, not among those to review
        Map<String, Object> other = new LinkedHashMap<>(stored);
        other.put("order_id", "2102");
        other.put("status", "IN_PROGRESS");
        // An empty status_info gives the copy no buttons from that map.
        other.put("status_info", new LinkedHashMap<>());
        server.list("order_orders").add(0, other);
        // pink 3 opens the "uncomment" tab.
        RecyclerView list = open(3, "uncomment");
        RecyclerView all = null;
        for (Fragment page : ((MyOrderActivity) list.getContext()).getSupportFragmentManager().getFragments()) {
            // Keeps the list of the page whose type is "0", the tab that shows all orders.
            all = page instanceof NewOrderListFragment && "0".equals(page.getArguments().getString("type")) ? page.getView().findViewById(R.id.rv_roder) : all;
        }
        // An effectively final copy, so the lambda below can use it.
        RecyclerView allOrders = all;
        // Waits until the all-orders tab has loaded both the copy and the stored order.
        waitFor(() -> allOrders.getAdapter().getItemCount() >= 2);
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_comment).getVisibility());
        row.findViewById(R.id.tv_shenqingshouhou).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first reason in the popup is 收到商品与描述不符, which the refund_reason check below expects.
        row(pop.findViewById(R.id.rv_list), 0).findViewById(R.id.rl_click).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        // The request sets the stored order's pay_status to "refunding".
        waitFor(() -> "refunding".equals(stored.get("pay_status")));
        assertEquals("收到商品与描述不符", stored.get("refund_reason"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_shenqingshouhou).getVisibility());
        // the tab of all orders keeps the other order's button
        assertEquals(View.VISIBLE, row(allOrders, 0).findViewById(R.id.tv_shenqingshouhou).getVisibility());
    }
}
