/*
 * Checks the order tab's all-orders page against the server's "order_orders" list. The tests cover
 * the row texts, a refund sent from the reason popup, the detail and reorder screens, a refresh
 * that redraws or empties the rows, and a refund the server refuses. open() hosts OrderFragment in
 * a bare FragmentActivity and waits until the all-orders page has rows. pull() repeats what a
 * pull-to-refresh sets. The server's list entries are live maps, so a test edits them to change
 * what the next request returns, and reads them to see what a request stored.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Bean.Order.Items;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Shop.ShopActivity;
import com.dorvarex.client.Util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import org.robolectric.shadows.ShadowToast;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends ServerTestBase {

    /** The old order tab in a plain activity (nothing in the app hosts it); its first page, all orders. */
    private OrderListFragment open(FragmentActivity activity) throws InterruptedException {
        // Added to android.R.id.content with commitNow, so the tab's view exists as soon as the
        // transaction returns.
        OrderFragment tab = new OrderFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Runs the main looper until the tab has created its three child pages.
        waitFor(() -> tab.getChildFragmentManager().getFragments().size() == 3);
        OrderListFragment all = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // The all-orders page is the one whose "type" argument is "0". If no page matches, all
            // stays null and the next line fails with a NullPointerException.
            if ("0".equals(page.getArguments().getString("type"))) {
                all = (OrderListFragment) page;
            }
        }
        View nodata = all.getView().findViewById(R.id.ll_nodata);
        // The no-data view is hidden once the first page's orders have arrived and been drawn.
        waitFor(() -> nodata.getVisibility() == View.GONE);
        return all;
    }

    @Test
    public void listShowsTheOrderAndItsRefundIsStored() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderListFragment all = open(activity);
        RecyclerView list = all.getView().findViewById(R.id.rv_roder);
        View order = row(list, 0);
        // Row 0 shows the order stored at index 3 of the server's list: its shop name, status,
        // item count and a reorder button.
        assertEquals("示例快餐店", text(order, R.id.tv_name));
        assertEquals("已完成", text(order, R.id.tv_status));
        assertEquals("共2件", text(order, R.id.tv_num));
        assertEquals("再来一单", text(order, R.id.tv_btn));

        // the refund popup: a reason picked, a word added, confirmed
        order.findViewById(R.id.tv_tuikuan).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks the second reason row and then types extra words, before confirming.
        row(pop.findViewById(R.id.rv_list), 1).findViewById(R.id.rl_click).performClick();
        ((EditText) pop.findViewById(R.id.et_other)).setText("少了饮料");
        pop.findViewById(R.id.tv_confirm).performClick();
        // A live map, so the waitFor below sees the server's update once the refund request has
        // been handled.
        Map<String, Object> stored = server.list("order_orders").get(3);
        waitFor(() -> "refunding".equals(stored.get("pay_status")));
        // The stored reason is the picked reason's label followed directly by the typed words,
        // with no separator.
        assertEquals("商品错发、漏发少了饮料", stored.get("refund_reason"));

        // the row opens the order's detail
        order.findViewById(R.id.rl_click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        // The detail loads from the server, so its status already reads as refunding.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_order_no).equals("2001"));
        assertEquals("退款中", text(detail.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("56.00", text(detail.getWindow().getDecorView(), R.id.tv_amount));

        // ordering again opens the shop
        order.findViewById(R.id.tv_btn).performClick();
        // Reordering starts the shop screen only after a reply, so the test waits for the intent
        // instead of reading it at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // "11" is the shop id of the listed order.
        assertEquals("11", shop.getStringExtra("shop_id"));
    }

    /** What a pull to refresh does: the first page again, in place of the rows. */
    private static void pull(OrderListFragment list) {
        // Page 1 with isRefresh set makes getData replace the rows instead of appending a further
        // page.
        list.page = 1;
        list.isRefresh = true;
        list.getData();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRefreshRedrawsTheRowsAndAnEmptyOneEmptiesTheList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderListFragment all = open(activity);
        RecyclerView list = all.getView().findViewById(R.id.rv_roder);
        // two goods show as a strip; back to one, the row's image shows again
        List<Object> products = (List<Object>) server.list("order_orders").get(3).get("products");
        products.add(products.get(0));
        pull(all);
        // Two goods show as the rv_food strip. With one product left, the strip hides and the
        // single iv_food image shows.
        waitFor(() -> row(list, 0).findViewById(R.id.rv_food).getVisibility() == View.VISIBLE);
        products.remove(1);
        pull(all);
        waitFor(() -> row(list, 0).findViewById(R.id.rv_food).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_food).getVisibility());

        // an order sent without show_btn shows no refund label
        Map<String, Object> bare = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(all.menuList.get(0)));
        bare.remove("show_btn");
        all.menuList.set(0, GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(bare), Items.class));
        all.mLoadMoreWrapper.notifyDataSetChanged();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_tuikuan).getVisibility());

        // a refresh that finds no order leaves none shown
        server.list("order_orders").remove(3);
        pull(all);
        waitFor(all.menuList::isEmpty);
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void aRefusedRefundShowsTheServersMessage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = open(activity).getView().findViewById(R.id.rv_roder);
        Map<String, Object> stored = server.list("order_orders").get(3);
        // An unpaid status makes the server refuse the refund. Its message is shown as a toast,
        // and the status stays "0".
        stored.put("pay_status", "0");
        row(list, 0).findViewById(R.id.tv_tuikuan).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(pop.findViewById(R.id.rv_list), 1).findViewById(R.id.rl_click).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "订单未支付，无需退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored.get("pay_status"));
    }
}
