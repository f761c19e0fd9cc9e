/*
 * Drives the group-buy goods page against the test server: buying a spec at the group price,
 * starring and unstarring, joining an open group, and listing reviews. logIn runs before each test
 * and maps the token t8-token to user 1 in three places: the server's token map, the load_cache
 * preferences, which also set the currency sign shown in prices, and the static AppApi.token. open
 * starts the page with a goods id and an optional group id and returns only once the state view
 * shows content. buy waits before each tap so that repeated taps in one test are not dropped.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.MyOrderActivity30;
import com.dorvarex.client.Wk30.MyOrderActivity30Test;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest extends ServerTestBase {

    @Before
    public void logIn() {
        // The server resolves t8-token to user 1, so orders and stars below are stored for that
        // user.
        server.map("account_tokens").put("t8-token", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit()
                .putString("token", "t8-token").putString("currency", "฿").commit();
        AppApi.token = "t8-token";
    }

    /** The goods page as a list row or a group's join button opens it. */
    private GoodsDetailActivity open(String cid, String ptId) throws InterruptedException {
        // ptId is null for a plain open; a group id makes the page start in the group buy, as the
        // join test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("cid", cid).putExtra("ptId", ptId);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        MultiStateView state = activity.findViewById(R.id.multiplestatusView);
        // The page fills in after its request returns, so the test waits for the CONTENT state
        // before reading any field.
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
        return activity;
    }

    /** The order button, past the screen's guard against quick repeated taps. */
    private static void buy(GoodsDetailActivity activity) throws InterruptedException {
        // Each call costs this sleep, so the three buys in the first test add about a second and a
        // half.
        Thread.sleep(510);
        activity.findViewById(R.id.tv_buy_toPay).performClick();
    }

    @Test
    public void groupBuyOfASpecIsConfirmedAndOrderedUnpaid() throws Exception {
        GoodsDetailActivity activity = open("701", null);
        View page = activity.getWindow().getDecorView();
        assertEquals("泰国香米 5kg", text(page, R.id.tv_title));
        assertEquals("3人团", text(page, R.id.tv_rentuan));
        assertEquals("฿199.00", text(page, R.id.tv_tuangoujia));
        assertEquals("评价 （2)", text(page, R.id.tv_comment));

        // The buy panel stays hidden until a buy mode is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_buy).getVisibility());
        activity.findViewById(R.id.ll_tuangou).performClick();
        waitFor(() -> text(page, R.id.tv_buy_pirce).equals("฿199.00"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_buy).getVisibility());
        // Picking spec row 1 changes the price from 199.00 to 379.00 and shows its stock of 2.
        row(activity.findViewById(R.id.rv_shuxing), 1).findViewById(R.id.ll_click).performClick();
        assertEquals("฿379.00", text(page, R.id.tv_buy_pirce));
        assertEquals("库存：2", text(page, R.id.tv_buy_kucun));

        buy(activity);
        // The quantity starts at zero, so a buy before any add is refused on the client.
        assertEquals("请选择要购买的数量", ShadowToast.getTextOfLatestToast());
        // Three adds give 3, more than the stock of 2, so the next buy fails with the server's
        // 库存不足. One minus brings it back to 2, which goes through.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.iv_add).performClick();
        }
        buy(activity);
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.iv_minus).performClick();
        buy(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(TJSubmitOrderActivity.class.getName(), confirm.getComponent().getClassName());

        // the confirmation prices two 10kg bags at the group price, with the courier's postage, to the first address
        TJSubmitOrderActivity submit = Robolectric.buildActivity(TJSubmitOrderActivity.class, confirm).setup().get();
        View form = submit.getWindow().getDecorView();
        // The confirmation loads the address and the order in separate requests; waiting for one
        // and then calling settle lets the other land before the totals are read.
        waitFor(() -> text(form, R.id.tv_address).equals("Siam Paragon3楼 301"));
        settle();
        // 2 × 379.00 = 758.00, plus 30.00 postage, gives the 788.00 total.
        assertEquals("฿788.00", text(form, R.id.tv_heji));
        assertEquals("฿220.00", text(form, R.id.tv_youhuu));
        assertEquals("฿30.00", text(form, R.id.tv_peisongFee));
        assertEquals("x2", text(row(submit.findViewById(R.id.rv_food), 0), R.id.tv_num));
        ((EditText) submit.findViewById(R.id.et_remark)).setText("放门口");
        submit.findViewById(R.id.tv_fuqian).performClick();
        waitFor(submit::isFinishing);

        // Placing the order writes two rows: the group order, holding the remark, and a payment
        // order left unpaid with pay_status 0.
        Map<String, Object> order = server.list("legacy_pt_orders").get(0);
        Map<String, Object> payment = server.list("order_orders").get(0);
        assertEquals("放门口", order.get("mark"));
        assertEquals("788.00", payment.get("pay_amount"));
        assertEquals("0", payment.get("pay_status"));
        // The pay screen gets both ids: order_id is the payment order and pt_orderid is the group
        // order.
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        assertEquals(payment.get("order_id"), pay.getStringExtra("order_id"));
        assertEquals(order.get("order_id"), pay.getStringExtra("pt_orderid"));
        assertEquals("฿788.00", pay.getStringExtra("tj_price"));

        // its payment is listed in 全部订单
        Intent all = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity30.class).putExtra("index_type", "");
        MyOrderActivity30 orders = Robolectric.buildActivity(MyOrderActivity30.class, all).setup().get();
        waitFor(() -> MyOrderActivity30Test.tab(orders, 0).getAdapter().getItemCount() > 0);
        // The row shows the quantity of 2 chosen on the goods page.
        assertEquals("数量：2 件", text(row(MyOrderActivity30Test.tab(orders, 0), 0), R.id.tv_unit_num));
    }

    @Test
    public void starringIsStoredAndUndone() throws Exception {
        GoodsDetailActivity activity = open("702", null);
        ImageView love = activity.findViewById(R.id.iv_love);
        love.performClick();
        // The icon changes only after the server answers, so the test waits on the drawable's
        // resource id.
        waitFor(() -> shadowOf(love.getDrawable()).getCreatedFromResId() == R.drawable.icon_tg_loved);
        assertEquals("702", server.list("legacy_pt_collects").get(0).get("id"));
        // A second tap right after the first would fall inside the page's repeated-tap guard.
        Thread.sleep(510);
        love.performClick();
        waitFor(() -> shadowOf(love.getDrawable()).getCreatedFromResId() == R.drawable.icon_tg_love);
        // Unstarring removes the collect row rather than marking it.
        assertTrue(server.list("legacy_pt_collects").isEmpty());
    }

    @Test
    public void anOpenGroupIsJoinedFromItsPage() throws Exception {
        GoodsDetailActivity activity = open("701", null);
        activity.findViewById(R.id.rl_pinkpop).performClick();
        // The open groups appear in a popup window, found through the application shadow rather
        // than the activity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(pop.findViewById(R.id.rv_list), 0).findViewById(R.id.rl_click).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(PinTuanActivity.class.getName(), group.getComponent().getClassName());

        PinTuanActivity pinTuan = Robolectric.buildActivity(PinTuanActivity.class, group).setup().get();
        waitFor(() -> pinTuan.findViewById(R.id.tv_join).getVisibility() == View.VISIBLE);
        assertEquals("团长小美", text(row(pinTuan.findViewById(R.id.rv_member), 0), R.id.tv_name));
        pinTuan.findViewById(R.id.tv_join).performClick();
        Intent join = shadowOf(pinTuan).getNextStartedActivity();
        // Join passes the group id 601 along with the goods id, so the goods page opens in that
        // group.
        assertEquals("601", join.getStringExtra("ptId"));

        // joining opens the goods straight in the group buy, without the single buy
        GoodsDetailActivity joined = open(join.getStringExtra("cid"), join.getStringExtra("ptId"));
        waitFor(() -> text(joined.getWindow().getDecorView(), R.id.tv_buy_pirce).equals("฿199.00"));
        // With a group id the single-buy option is hidden and the buy button reads 拼团购买.
        assertEquals(View.GONE, joined.findViewById(R.id.ll_dandu).getVisibility());
        assertEquals("拼团购买", text(joined.getWindow().getDecorView(), R.id.tv_buy_toPay));
    }

    @Test
    public void allReviewsOfTheGoodsAreListed() throws Exception {
        GoodsDetailActivity activity = open("701", null);
        activity.findViewById(R.id.rl_all).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        AllCommetActivity reviews = Robolectric.buildActivity(AllCommetActivity.class, all).setup().get();
        // Two reviews match the count of 2 shown on the goods page.
        waitFor(() -> reviews.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.rv_list).getAdapter().getItemCount() == 2);
        assertEquals("米很香，拼团价很划算", text(row(reviews.findViewById(R.id.rv_list), 0), R.id.tv_content));
        // With reviews present, the empty-state view is not shown.
        assertTrue(reviews.findViewById(R.id.tv_none).getVisibility() != View.VISIBLE);
    }
}
