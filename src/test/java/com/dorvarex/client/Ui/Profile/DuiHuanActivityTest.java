/*
 * Drives the code-redemption screen against the test server and checks what each kind of code
 * yields. The redeem helper types a code, taps the button and returns the screen the activity
 * launched. A test builds the success screen from that intent and reads its message there. A
 * refused code instead returns null and leaves the server's reason in the tip view. Balance
 * changes are read straight from the server's stored user, and red-packet and coupon codes are
 * followed through to the pages that list them.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Rows;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.Mine.NewMyHongbaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuiHuanActivityTest extends ServerTestBase {

    /**
     * Waits for one of two outcomes: the activity finishing after a successful redemption, or the
     * tip layout becoming visible with the server's refusal. Without this wait the
     * started-activity check would run before the response is handled. The returned intent is null
     * when nothing was started.
     */
    private Intent redeem(DuiHuanActivity activity, String code) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_duihuan)).setText(code);
        activity.findViewById(R.id.tv_duihuan).performClick();
        waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.rl_tip).getVisibility() == View.VISIBLE);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void redeemedCodeShowsItsAmountAndIsUsedUp() throws Exception {
        DuiHuanActivity activity = Robolectric.buildActivity(DuiHuanActivity.class).setup().get();
        Intent next = redeem(activity, "GIFT100");
        // GIFT100 is a balance card, so its success screen states the amount and the stored
        // balance reads "100.00".
        assertEquals(DuiHuanSuccessAcyivity.class.getName(), next.getComponent().getClassName());

        DuiHuanSuccessAcyivity success = Robolectric.buildActivity(DuiHuanSuccessAcyivity.class, next).setup().get();
        assertEquals("已将฿100.00充入您的余额", ((TextView) success.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("100.00", ((Map<?, ?>) server.store.get("user")).get("balance"));

        // the same code a second time gets the server's message in the tip
        DuiHuanActivity again = Robolectric.buildActivity(DuiHuanActivity.class).setup().get();
        // A null intent means no success screen was started, so the second use of the same code
        // was refused.
        assertNull(redeem(again, "GIFT100"));
        assertEquals("兑换码已被使用", ((TextView) again.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void redPacketCardPointsToTheRedPacketPage() throws Exception {
        DuiHuanActivity activity = Robolectric.buildActivity(DuiHuanActivity.class).setup().get();
        Intent next = redeem(activity, "HONGBAO5");
        DuiHuanSuccessAcyivity success = Robolectric.buildActivity(DuiHuanSuccessAcyivity.class, next).setup().get();
        assertEquals("请到【我的】>【红包】查看", ((TextView) success.findViewById(R.id.tv_amount)).getText().toString());
        // A red-packet card leaves the stored balance at "0.00"; the value arrives as a packet on
        // the red-packet page instead.
        assertEquals("0.00", ((Map<?, ?>) server.store.get("user")).get("balance"));
        // the red packet page lists it first
        MyHongbaoActivity hongbao = Robolectric.buildActivity(MyHongbaoActivity.class).setup().get();
        // The packet list loads asynchronously, and the loading overlay turning GONE marks the
        // response as handled.
        waitFor(() -> hongbao.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals("满20减5", MyHongbaoActivityTest.text(MyHongbaoActivityTest.list(hongbao).getChildAt(0), R.id.tv_manjian));
    }

    @Test
    public void couponCardAddsACouponToTheCouponPage() throws Exception {
        DuiHuanActivity activity = Robolectric.buildActivity(DuiHuanActivity.class).setup().get();
        DuiHuanSuccessAcyivity success = Robolectric.buildActivity(DuiHuanSuccessAcyivity.class, redeem(activity, "COUPON8")).setup().get();
        assertEquals("请到【我的】>【优惠券】查看", ((TextView) success.findViewById(R.id.tv_amount)).getText().toString());
        // The CurrentTab extra "1" opens the coupon tab directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyHongbaoActivity.class).putExtra("CurrentTab", "1");
        NewMyHongbaoActivity coupons = Robolectric.buildActivity(NewMyHongbaoActivity.class, intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv_hongbao);
        // Polling for a count of 2 waits until the list holds the redeemed coupon, which is
        // expected at row 0.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("兑换优惠券", Rows.text(Rows.row(list, 0), R.id.tv_label));
        assertEquals("满60可用", Rows.text(Rows.row(list, 0), R.id.tv_manjian));
    }

    @Test
    public void emptyCodeIsNotSent() {
        DuiHuanActivity activity = Robolectric.buildActivity(DuiHuanActivity.class).setup().get();
        activity.findViewById(R.id.tv_duihuan).performClick();
        // An empty code is caught on the device before any request, so the toast can be read
        // without waiting and the screen stays open.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
