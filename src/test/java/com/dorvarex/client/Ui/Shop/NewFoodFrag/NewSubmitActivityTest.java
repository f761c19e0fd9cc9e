/*
 * Checks the takeaway checkout screen against OrderTestBase's server. open() puts item "101" in
 * the cart and starts the screen with the shop id, minimum amount and point that the shop page
 * passes. One test seeds an earlier order from the shop, so checkout preselects that order's
 * address, stores an unpaid order and then starts payment. The other test has no address and
 * expects checkout to refuse and open a popup.
 */
package com.dorvarex.client.Ui.Shop.NewFoodFrag;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvarex.client.R;
import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewSubmitActivityTest extends OrderTestBase {

    /** Signed in with a bowl of the shop's soup in the cart; the shop page passes shop and place. */
    private NewSubmitActivity open() {
        inCart("101", "0", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSubmitActivity.class)
                .putExtra("shop_id", "1").putExtra("minAmount", "50").putExtra("lat", "13.7420").putExtra("lng", "100.5560");
        // setup() runs the activity through create, start and resume, so its loading has begun
        // when open returns.
        return Robolectric.buildActivity(NewSubmitActivity.class, intent).setup().get();
    }

    @Test
    public void orderToTheLastAddressIsStoredUnpaid() throws Exception {
        // an earlier order from this shop went to Siam Paragon
        Map<String, Object> earlier = new LinkedHashMap<>();
        earlier.put("order_id", "2100");
        earlier.put("channel_code", "waimai");
        earlier.put("shop_id", "1");
        earlier.put("addr_id", "2");
        // Checkout takes the address of the shop's earlier waimai order, and addr_id "2" resolves
        // to Siam Paragon.
        server.list("order_orders").add(earlier);
        NewSubmitActivity activity = open();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_address).equals("Siam Paragon3楼 301"));
        assertEquals("泰式小厨", text(page, R.id.tv_shopname));
        assertEquals("5.00", text(page, R.id.tv_bzfee));

        // CheckDoubleUtil drops a start of the same screen within half a second, which an earlier test may still hold
        Thread.sleep(500);
        ((EditText) activity.findViewById(R.id.et_remark)).setText("不要香菜 \"少辣\"");
        // The remark has quotes and a space, to show it is stored exactly as typed.
        activity.findViewById(R.id.tv_jiesuan).performClick();
        waitFor(activity::isFinishing);
        // The new order goes in at index 0, ahead of the seeded one.
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals("0", order.get("pay_status"));
        assertEquals("2", order.get("addr_id"));
        assertEquals("不要香菜 \"少辣\"", order.get("intro"));
        assertEquals("135.00", order.get("pay_amount"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        // Payment is started with the id the server gave the new order.
        assertEquals(order.get("order_id"), pay.getStringExtra("order_id"));
    }

    @Test
    public void withoutAnAddressThePickerOpens() throws Exception {
        NewSubmitActivity activity = open();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_shopname).equals("泰式小厨"));
        activity.findViewById(R.id.tv_jiesuan).performClick();
        // The popup is identified by the rv_rate list in its content view.
        assertEquals(activity.getString(R.string.submit_noaddress), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.rv_rate, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_rate).getId());
    }
}
