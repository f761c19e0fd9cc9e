/*
 * Opens PayActivity for the seeded takeaway order 2001, picks the PromptPay channel and presses
 * pay, once with the order unpaid and once with it marked paid. The pay helper changes the order's
 * pay_status in the BackendServer's order_orders list before the screen starts. The server's reply
 * then decides between opening PrompayActivity and showing a refusal toast.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends ServerTestBase {

    /** The takeaway order 2001 of the seed, paid or not, paid by PromptPay. */
    private PayActivity pay(String paid) throws InterruptedException {
        // The entry at index 3 is taken as order 2001, the order the intent names. The map is
        // changed in place, so the server answers with the new pay_status.
        Map<String, Object> order = server.list("order_orders").get(3);
        order.put("pay_status", paid);
        // The currency symbol comes from load_cache, which is why the price reads ฿56.00.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("currency", "฿").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order_id", "2001");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        View page = activity.getWindow().getDecorView();
        RecyclerView channels = activity.findViewById(R.id.rv_pay);
        // Both the price and a non-empty channel list must be present before a channel can be
        // chosen.
        waitFor(() -> text(page, R.id.tv_price).equals("฿56.00") && channels.getAdapter().getItemCount() > 0);
        assertEquals("示例快餐店", text(page, R.id.tv_shopname));
        // Every row labelled PromptPay is clicked; the loop does not stop at the first match.
        for (int i = 0; i < channels.getAdapter().getItemCount(); i++) {
            if (text(row(channels, i), R.id.tv_label).equals("PromptPay")) {
                row(channels, i).findViewById(R.id.rl_click).performClick();
            }
        }
        // CheckDoubleUtil drops a start of the same screen within half a second, which an earlier test may still hold
        Thread.sleep(500);
        // Pay is pressed only after the sleep, so the double-tap guard lets the next screen start.
        activity.findViewById(R.id.tv_pay).performClick();
        return activity;
    }

    @Test
    public void promptPayOpensTheQrAndTheOrderStaysUnpaid() throws Exception {
        PayActivity activity = pay("0");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrompayActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("56.00", qr.getStringExtra("money"));
        // Opening the QR screen leaves pay_status at "0" on the server.
        assertEquals("0", server.list("order_orders").get(3).get("pay_status"));
    }

    @Test
    public void aPaidOrderGetsTheServerMessage() throws Exception {
        pay("1");
        waitFor(() -> "订单无需支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
