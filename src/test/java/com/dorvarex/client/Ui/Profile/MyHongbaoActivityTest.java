/*
 * Checks the red-packet list: a general packet shows its threshold and no use button, a shop
 * packet shows a button that opens its shop, and an empty server list shows the empty view. The
 * list helper measures and lays out the RecyclerView by hand so its rows are attached as children
 * before they are read. MyPocketActivityTest also uses the list and text helpers.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Shop.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHongbaoActivityTest extends ServerTestBase {

    static RecyclerView list(android.app.Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_hongbao);
        // Width exactly 1080 and height at most 4000, so the layout pass has room to attach every
        // row these tests read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void redPacketsShowTheirThresholdOrTheirShop() throws Exception {
        MyHongbaoActivity activity = Robolectric.buildActivity(MyHongbaoActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        // The server holds two packets, so two rows are attached.
        assertEquals(2, list(activity).getChildCount());
        View all = list(activity).getChildAt(0);
        assertEquals("通用红包", text(all, R.id.tv_label));
        assertEquals("满30减5", text(all, R.id.tv_manjian));
        // A general packet has no shop to go to, so its use button is GONE.
        assertEquals(View.GONE, all.findViewById(R.id.tv_qushiyong).getVisibility());

        View shop = list(activity).getChildAt(1);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_qushiyong).getVisibility());
        Thread.sleep(510); // the same screen opens only half a second after the last time (an earlier test's)
        shop.findViewById(R.id.tv_qushiyong).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        // The shop's id, "12", travels as the shop_id string extra.
        assertEquals("12", next.getStringExtra("shop_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_null).getVisibility());
    }

    @Test
    public void noRedPacketsShowTheEmptyView() throws Exception {
        // Cleared before the activity is built, so the first load already finds no packets.
        server.list("order_hongbao").clear();
        MyHongbaoActivity activity = Robolectric.buildActivity(MyHongbaoActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_null).getVisibility());
    }
}
