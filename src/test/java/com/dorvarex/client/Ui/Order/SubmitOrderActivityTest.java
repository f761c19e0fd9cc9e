/*
 * Checks SubmitOrderActivity as it receives a cart through the "ShopCar" extra. The tests cover
 * pricing with the first red packet the goods reach, an address prefilled from an earlier order of
 * the same shop, and a submit that stores an unpaid order, clears that shop's saved carts and
 * opens PayActivityWaiMai30. A product that is not the shop's is refused and the screen closes. An
 * address picked in the popup becomes the order's address. open() builds the cart JSON and starts
 * the screen with it.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Rows;
import com.dorvarex.client.OrderTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest extends OrderTestBase {

    /** Signed in; the older shop page hands its cart over as "ShopCar": two large noodles, a little spicy. */
    private SubmitOrderActivity open(String productId) {
        // pickSpec 1 selects the second spec (1022 at 100.00) and pickIndex 1 selects the second
        // spice value, as the stored line shows. The product id varies: "102" is accepted and
        // "301" is refused.
        String cart = "{\"shopId\":\"1\",\"foodList\":[{\"product_id\":\"" + productId + "\",\"title\":\"泰式炒河粉\",\"price\":\"100.00\",\"num\":2,\"pickSpec\":1,"
                + "\"specs\":[{\"spec_id\":\"1021\",\"spec_name\":\"小份\",\"price\":\"80.00\"},{\"spec_id\":\"1022\",\"spec_name\":\"大份\",\"price\":\"100.00\"}],"
                + "\"specification\":[{\"key\":\"辣度\",\"val\":[\"不辣\",\"微辣\",\"特辣\"],\"pickIndex\":1}]}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("ShopCar", cart);
        return Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
    }

    @Test
    public void cartIsPricedAndOrderedUnpaidToTheLastAddress() throws Exception {
        // An earlier order of this shop to addr_id "2" makes the screen prefill that address.
        Map<String, Object> earlier = new LinkedHashMap<>();
        earlier.put("order_id", "2100");
        earlier.put("channel_code", "waimai");
        earlier.put("shop_id", "1");
        earlier.put("addr_id", "2");
        server.list("order_orders").add(earlier);
        // carts kept from before: two of this shop, one of another
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        // commit writes synchronously, so the saved carts are in place before the screen opens.
        prefs.edit().putString("shopcar", "[{\"shopId\":\"1\"},{\"shopId\":\"1\"},{\"shopId\":\"2\"}]").commit();
        SubmitOrderActivity activity = open("102");
        View page = activity.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_address).equals("Siam Paragon3楼 301"));
        assertEquals("泰式小厨", text(page, R.id.tv_shopname));
        // the first red packet that the goods reach is taken off: 200 + 6 packing + 15 delivery - 5
        assertEquals("-฿5.00", text(page, R.id.tv_hongbao));
        assertTrue(text(page, R.id.tv_price).endsWith("฿216.00"));

        // CheckDoubleUtil drops a start of the same screen within half a second, which an earlier test may still hold
        Thread.sleep(500);
        activity.findViewById(R.id.tv_jiesuan).performClick();
        // The screen finishes once the submit reply arrives.
        waitFor(activity::isFinishing);
        // The new order is stored at index 0, ahead of the earlier one added above.
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals("216.00", order.get("pay_amount"));
        assertEquals("0", order.get("pay_status"));
        // this shop's carts are gone, the other stays
        assertEquals("[{\"shopId\":\"2\"}]", prefs.getString("shopcar", ""));
        @SuppressWarnings("unchecked")
        Map<String, Object> line = ((List<Map<String, Object>>) order.get("lines")).get(0);
        assertEquals("1022", line.get("spec_id"));
        assertEquals("2", line.get("num"));
        assertEquals("微辣", ((List<Map<String, Object>>) line.get("attr")).get(0).get("val"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the new order's id as its "order_id" extra.
        assertEquals(order.get("order_id"), pay.getStringExtra("order_id"));
    }

    @Test
    public void goodsOfAnotherShopAreRefused() throws Exception {
        SubmitOrderActivity activity = open("301");
        // A refused cart closes the screen and shows the server's message as the toast.
        waitFor(activity::isFinishing);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddressPickedInThePopupIsTheOneOrderedTo() throws Exception {
        SubmitOrderActivity activity = open("102");
        View page = activity.getWindow().getDecorView();
        // No earlier order exists in this test, so the address line shows the submit_noaddress
        // text until one is picked.
        waitFor(() -> text(page, R.id.tv_address).equals(activity.getString(R.string.submit_noaddress)));
        activity.findViewById(R.id.rl_address).performClick();
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_rate);
        // The popup fills from a request, so the test waits until it lists both addresses.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        Rows.row(rows, 0).findViewById(R.id.rl_click).performClick();
        assertEquals("Siam Paragon3楼 301", text(page, R.id.tv_address));
        // The contact line joins the name and mobile with one space.
        assertEquals("王先生 812345678", text(page, R.id.tv_detail));

        Thread.sleep(500);
        activity.findViewById(R.id.tv_jiesuan).performClick();
        waitFor(activity::isFinishing);
        // The order goes to addr_id "2", the address in the popup's first row.
        assertEquals("2", server.list("order_orders").get(0).get("addr_id"));
    }
}
