/*
 * Tests the prepaid phone top-up screen. It finds the carrier from the typed number, lists that
 * carrier's amounts or data packages, orders the picked item unpaid and starts the takeaway pay
 * screen. open signs in by putting a token on the server, in the cached preferences and on AppApi,
 * then waits for the country to load. The lists are measured and laid out by hand before their
 * rows are read. ordered checks the started pay intent against the single stored order.
 */
package com.dorvarex.client.Wk30;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Util.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrepaidRefillActivityTest extends ServerTestBase {

    private PrepaidRefillActivity open() throws InterruptedException {
        // The same token is registered on the server, saved in the preferences and set on AppApi,
        // so the screen finds it by either route.
        server.map("account_tokens").put("t4-token", "1");
        // commit, not apply, writes the value at once, before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("token", "t4-token").commit();
        AppApi.token = "t4-token";
        PrepaidRefillActivity activity = Robolectric.buildActivity(PrepaidRefillActivity.class).setup().get();
        // The country name appearing marks the first load as done.
        waitFor(() -> text(activity, R.id.tv_country).equals("泰国"));
        return activity;
    }

    /**
     * This class extends ServerTestBase, so it has its own text reader that works on an activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View parent, int id) {
        RecyclerView rv = parent.findViewById(id);
        // The list is measured and laid out at up to 1080 by 4000 pixels on each read, so its
        // child views exist and match the adapter before they are counted or clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static RecyclerView list(Activity activity, int id) {
        // Views in the activity are read from its decor view; the carrier popup is read through
        // the root view instead.
        return list(activity.getWindow().getDecorView(), id);
    }

    /**
     * Returns the first stored order once its id, amount, currency "฿" and unpaid status "0" match
     * the pay intent.
     */
    private Map<String, Object> ordered(PrepaidRefillActivity activity, String amount) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        assertEquals(amount, pay.getStringExtra("amount"));
        assertEquals("฿", pay.getStringExtra("currency"));
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals(order.get("order_id"), pay.getStringExtra("order_id"));
        assertEquals(amount, order.get("pay_amount"));
        assertEquals("0", order.get("pay_status"));
        return order;
    }

    @Test
    public void topUpOfTheNumbersCarrierIsOrderedUnpaid() throws Exception {
        PrepaidRefillActivity activity = open();
        // Before a number is typed, the hint shows a sample number.
        assertEquals("示例号码：812345678/去掉开头的0", text(activity, R.id.tv_samplePhoneNumber));
        // the full number looks its carrier up and lists the carrier's amounts
        ((EditText) activity.findViewById(R.id.et_phone)).setText("812345678");
        // This carrier offers three amount rows.
        waitFor(() -> list(activity, R.id.rl_root_list).getChildCount() == 3);
        assertEquals("运营商:AIS", text(activity, R.id.tv_samplePhoneNumber));
        View second = list(activity, R.id.rl_root_list).getChildAt(1);
        assertEquals("฿100", ((TextView) second.findViewById(R.id.tv_title_re)).getText().toString());
        // The second row is ฿100, so the order below is for "100.00".
        second.findViewById(R.id.fl_item).performClick();
        activity.findViewById(R.id.tv_prepaidRefill).performClick();
        Map<String, Object> order = ordered(activity, "100.00");
        // The stored mobile is the typed number prefixed with the country code 66 and a dash.
        assertEquals("66-812345678", ((Map<?, ?>) order.get("exts")).get("mobile"));
        assertEquals("mrecharge", order.get("channel_code"));
    }

    @Test
    public void unknownCarrierIsPickedByHandForADataPackage() throws Exception {
        PrepaidRefillActivity activity = open();
        // ll_set_meal switches to data packages before the number is typed.
        activity.findViewById(R.id.ll_set_meal).performClick();
        // no carrier has the prefix 99: the carriers are offered to pick from
        ((EditText) activity.findViewById(R.id.et_phone)).setText("991234567");
        // The carrier picker is searched from the root view, where the popup's views are found.
        waitFor(() -> activity.getWindow().getDecorView().getRootView().findViewById(R.id.rv_provider) != null);
        View pop = activity.getWindow().getDecorView().getRootView();
        waitFor(() -> list(pop, R.id.rv_provider).getChildCount() == 3);
        // The second of the three carriers is picked through its head image.
        list(pop, R.id.rv_provider).getChildAt(1).findViewById(R.id.iv_head).performClick();
        waitFor(() -> list(activity, R.id.rl_root_list).getChildCount() == 1);
        assertEquals("运营商:dtac", text(activity, R.id.tv_samplePhoneNumber));
        list(activity, R.id.rl_root_list).getChildAt(0).findViewById(R.id.fl_item).performClick();
        activity.findViewById(R.id.tv_set_meal_next).performClick();
        // The chosen group holds one package, which is selected and ordered at 79.00.
        waitFor(() -> list(activity, R.id.rl_child_list).getChildCount() == 1);
        list(activity, R.id.rl_child_list).getChildAt(0).findViewById(R.id.ll_selete).performClick();
        activity.findViewById(R.id.tv_set_meal_ok).performClick();
        Map<String, Object> order = ordered(activity, "79.00");
        // The package's name is stored as the goods title.
        assertEquals("流量套餐 7天 5GB", order.get("goods_title"));
    }

    @Test
    public void aRejectedTopUpOpensNoPayment() throws Exception {
        PrepaidRefillActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("812345678");
        waitFor(() -> list(activity, R.id.rl_root_list).getChildCount() == 3);
        list(activity, R.id.rl_root_list).getChildAt(1).findViewById(R.id.fl_item).performClick();
        server.list("wallet_fee_items").clear();          // the server no longer knows the item
        activity.findViewById(R.id.tv_prepaidRefill).performClick();
        // settle lets the refused reply be applied before checking that no pay screen started.
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anItemPickedBeforeIsNotOrderedWhenThePackageIsOpenedAgain() throws Exception {
        PrepaidRefillActivity activity = open();
        activity.findViewById(R.id.ll_set_meal).performClick();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("812345678");
        // With data packages, this number's carrier has one group, holding two packages.
        waitFor(() -> list(activity, R.id.rl_root_list).getChildCount() == 1);
        list(activity, R.id.rl_root_list).getChildAt(0).findViewById(R.id.fl_item).performClick();
        activity.findViewById(R.id.tv_set_meal_next).performClick();
        waitFor(() -> list(activity, R.id.rl_child_list).getChildCount() == 2);
        // The second package is picked, the one that must not carry over.
        list(activity, R.id.rl_child_list).getChildAt(1).findViewById(R.id.ll_selete).performClick();
        // back to the packages, the same package again: nothing picked this time
        activity.findViewById(R.id.ll_set_meal).performClick();
        // isShown makes sure the group list is showing again, not merely still holding its rows.
        waitFor(() -> list(activity, R.id.rl_root_list).getChildCount() == 1 && list(activity, R.id.rl_root_list).isShown());
        list(activity, R.id.rl_root_list).getChildAt(0).findViewById(R.id.fl_item).performClick();
        activity.findViewById(R.id.tv_set_meal_next).performClick();
        // the reply for the package, not the rows still showing from before
        settle();
        waitFor(() -> list(activity, R.id.rl_child_list).getChildCount() == 2 && list(activity, R.id.rl_child_list).isShown());
        // ok is pressed with nothing picked in the reloaded package list.
        activity.findViewById(R.id.tv_set_meal_ok).performClick();
        settle();
        // No pay screen starts, so the earlier pick was not kept.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
