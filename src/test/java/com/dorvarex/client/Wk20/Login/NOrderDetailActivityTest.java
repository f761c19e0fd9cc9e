/*
 * Opens the order detail page for an order id. It checks that a completed order shows its fields,
 * hides the cancel option and opens the review screen for that order, and that an unknown id shows
 * the server's message. open returns as soon as the activity is set up, so each test waits for
 * loaded data itself.
 */
package com.dorvarex.client.Wk20.Login;

import android.content.Intent;
import android.view.View;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Order.CommetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NOrderDetailActivityTest extends ServerTestBase {

    private NOrderDetailActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NOrderDetailActivity.class).putExtra("order_id", orderId);
        return Robolectric.buildActivity(NOrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrderAndOpensItsReview() throws Exception {
        NOrderDetailActivity activity = open("2001");
        View page = activity.getWindow().getDecorView();
        // The order number appears only after the request returns, so it is the signal that every
        // field is filled.
        waitFor(() -> text(page, R.id.order_no_text).equals("2001"));
        assertEquals("已完成", text(page, R.id.status_text));
        assertEquals("示例快餐店", text(page, R.id.shop_name_text));
        assertEquals("56.00", text(page, R.id.money_text));
        // A completed order has no cancel option.
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_layout).getVisibility());
        activity.findViewById(R.id.appraise_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommetActivity.class.getName(), next.getComponent().getClassName());
        // The review screen gets the same order id the page was opened with.
        assertEquals("2001", next.getStringExtra("order_id"));
    }

    @Test
    public void unknownOrderShowsTheServerMessage() throws Exception {
        open("9999");
        // An unknown id has no page to fill; the server's message comes up as a toast.
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
