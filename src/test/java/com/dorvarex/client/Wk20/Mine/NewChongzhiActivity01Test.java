/*
 * Robolectric tests of the recharge screen, opened with a currency extra and fed by the test
 * server's recharge tiers and pay channels. Paying requires the agreement checkbox, which toggles
 * on each tap. Both a channel tap and the confirm button are refused with the same toast while it
 * is off. With the agreement on and the server stopped, confirm shows KeyParams.NotWork and starts
 * nothing. A second test gives a tier a decimal amount and checks the channel row still shows and
 * no empty summary block appears.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.KeyParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewChongzhiActivity01Test extends ServerTestBase {

    /**
     * Same measure-and-layout step as FuliActivityTest.list, taking the activity instead of a View
     * so Robolectric binds the rows.
     */
    private static RecyclerView list(NewChongzhiActivity01 activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void payNeedsTheAgreementAndTellsOfANetworkFailure() throws Exception {
        // Signs in the same way as the other tests: server token table, preferences and
        // AppApi.token.
        server.map("account_tokens").put("t4-token", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("token", "t4-token").commit();
        AppApi.token = "t4-token";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChongzhiActivity01.class).putExtra("currency", "฿");
        NewChongzhiActivity01 recharge = Robolectric.buildActivity(NewChongzhiActivity01.class, intent).setup().get();
        // One pay channel is expected once the server data loads.
        waitFor(() -> list(recharge, R.id.rv_pay).getChildCount() == 1);

        // a channel tapped before the agreement: no trade
        list(recharge, R.id.rv_pay).getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals("请先同意平台充值协议", ShadowToast.getTextOfLatestToast());
        recharge.findViewById(R.id.ll_readAndAgree).performClick();
        // Two taps toggle the agreement on and then off again, so the confirm below is still
        // refused.
        recharge.findViewById(R.id.ll_readAndAgree).performClick();
        recharge.findViewById(R.id.ll_ConfirmRecharge).performClick();
        assertEquals("请先同意平台充值协议", ShadowToast.getTextOfLatestToast());
        // No recharge row reached the server while the agreement was off.
        assertTrue(server.list("order_recharges").isEmpty());

        // agreed, but the server can't be reached
        recharge.findViewById(R.id.ll_readAndAgree).performClick();
        // Stopping the server makes the confirm request fail rather than be refused.
        server.stop();
        recharge.findViewById(R.id.ll_ConfirmRecharge).performClick();
        waitFor(() -> KeyParams.NotWork.equals(ShadowToast.getTextOfLatestToast()));
        // A failed request opens no payment screen.
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void decimalAmountsListTheirChannelsWithoutAnEmptySummary() throws Exception {
        // Changed before the activity is built, so the first load already reads "99.50".
        server.list("order_recharge_tiers").get(0).put("chong", "99.50");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChongzhiActivity01.class).putExtra("currency", "฿");
        NewChongzhiActivity01 recharge = Robolectric.buildActivity(NewChongzhiActivity01.class, intent).setup().get();
        waitFor(() -> list(recharge, R.id.rv_pay).getChildCount() == 1);
        assertEquals(View.VISIBLE, list(recharge, R.id.rv_pay).getChildAt(0).findViewById(R.id.ll_item).getVisibility());
        // the tiers carry no sim entries, so no summary block shows under them
        assertEquals(View.GONE, list(recharge, R.id.rv_pick).getChildAt(0).findViewById(R.id.ll_view_h).getVisibility());
    }
}
