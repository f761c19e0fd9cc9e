/*
 * Follows a recharge from the balance screen to a paid trade. It covers the balance card and its
 * log, the recharge screen the card opens, the QR payment screen and the balance after payment.
 * The recharge screen creates the trade on the server, and the test flips its pay status there.
 * The first status check therefore reports unpaid, and the second finishes the payment screen. The
 * balance screen is kept in its controller, then paused and resumed so it shows the new balance
 * and log.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Mine.NewChongzhiActivity01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivity30Test extends ServerTestBase {

    /** Logs user 1 in the way LoginActivity30 stores it. */
    private void login() {
        // The same token is set in three places. The server's token table maps it to user 1, and
        // the client holds it in the load_cache preferences and in AppApi.token.
        server.map("account_tokens").put("t4-token", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("token", "t4-token").commit();
        AppApi.token = "t4-token";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at 1080 by up to 4000 pixels on every call, so its children
     * exist before they are counted or read. Called inside waitFor, it lays the list out again on
     * each poll.
     */
    private static RecyclerView list(android.app.Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void rechargeStaysUnpaidUntilPaidThenTheBalanceGrows() throws Exception {
        login();
        // Balance 56.00 is what the card shows with the ฿ sign, and what the recharge screen shows
        // without it.
        server.map("user").put("balance", "56.00");
        ActivityController<MyBalanceActivity30> controller = Robolectric.buildActivity(MyBalanceActivity30.class).setup();
        MyBalanceActivity30 balance = controller.get();
        waitFor(() -> list(balance, R.id.rv_my_ponation).getChildCount() == 1 && list(balance, R.id.rv_list).getChildCount() == 2);
        View currency = list(balance, R.id.rv_my_ponation).getChildAt(0);
        assertEquals("฿56.00", text(currency, R.id.tv_money));
        assertEquals("泰铢余额", text(currency, R.id.tv_title));
        View log = list(balance, R.id.rv_list).getChildAt(0);
        assertEquals("外卖订单 #2001 支付", text(log, R.id.tv_title));
        assertEquals("-56.00", text(log, R.id.tv_price));

        currency.findViewById(R.id.tv_recharge).performClick();
        Intent next = shadowOf(balance).getNextStartedActivity();
        assertEquals(NewChongzhiActivity01.class.getName(), next.getComponent().getClassName());
        // The recharge screen gets the card's currency sign as the "currency" extra.
        assertEquals("฿", next.getStringExtra("currency"));

        // pick 300, agree and pay with the QR channel: a QR screen for an unpaid trade
        NewChongzhiActivity01 recharge = Robolectric.buildActivity(NewChongzhiActivity01.class, next).setup().get();
        waitFor(() -> list(recharge, R.id.rv_pick).getChildCount() == 3 && list(recharge, R.id.rv_pay).getChildCount() == 1);
        assertEquals("56.00", ((TextView) recharge.findViewById(R.id.tv_balance)).getText().toString());
        // Row 1 of the three amounts is 300. The channel list is awaited again after the pick,
        // then the terms are agreed and channel 0 is tapped, which leads to the QR screen.
        list(recharge, R.id.rv_pick).getChildAt(1).findViewById(R.id.ll_item).performClick();
        waitFor(() -> list(recharge, R.id.rv_pay).getChildCount() == 1);
        recharge.findViewById(R.id.ll_readAndAgree).performClick();
        list(recharge, R.id.rv_pay).getChildAt(0).findViewById(R.id.ll_item).performClick();
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent qr = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PrompayActivity30.class.getName(), qr.getComponent().getClassName());
        // The trade the recharge screen stored holds the picked amount, 300.00. Its trade number
        // is the one handed to the QR screen.
        Map<String, Object> trade = server.list("order_recharges").get(0);
        assertEquals("300.00", trade.get("amount"));
        assertEquals(trade.get("trade_no"), qr.getStringExtra("trade_no"));

        PrompayActivity30 prompay = Robolectric.buildActivity(PrompayActivity30.class, qr).setup().get();
        prompay.findViewById(R.id.tv_check).performClick();
        // the status is asked a few times, two seconds apart
        for (int i = 0; i < 100 && !prompay.getString(R.string.prompay_unpaid).equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        assertEquals(prompay.getString(R.string.prompay_unpaid), ShadowToast.getTextOfLatestToast());
        assertTrue(!prompay.isFinishing());

        // the test's own call marks the trade paid: the balance and its log show the recharge
        trade.put("pay_status", "1");
        Thread.sleep(510); // a second tap within half a second is dropped
        prompay.findViewById(R.id.tv_check).performClick();
        waitFor(prompay::isFinishing);
        // Pausing and resuming the held controller plays the return to the balance screen. The new
        // balance 356.00 is the old 56.00 plus the 300 recharge, and the log gains a third row on
        // top showing +300.00.
        controller.pause().resume();
        waitFor(() -> text(list(balance, R.id.rv_my_ponation).getChildAt(0), R.id.tv_money).equals("฿356.00"));
        waitFor(() -> list(balance, R.id.rv_list).getChildCount() == 3);
        assertEquals("+300.00", text(list(balance, R.id.rv_list).getChildAt(0), R.id.tv_price));
    }
}
