/*
 * Checks the starred-shops screen: it lists the shop favourites from the server and opens one, and
 * it shows the empty state when none are left. The open helper waits for MultiStateView to leave
 * LOADING, so tests read the list only after the response has been applied. Rows are read with the
 * shared Rows helpers.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyStaredActivityTest extends ServerTestBase {

    private MyStaredActivity open() throws InterruptedException {
        MyStaredActivity activity = Robolectric.buildActivity(MyStaredActivity.class).setup().get();
        MultiStateView state = activity.findViewById(R.id.multiplestatusView);
        waitFor(() -> state.getViewState() != MultiStateView.ViewState.LOADING);
        return activity;
    }

    @Test
    public void listsTheStarredShopsAndOpensOne() throws Exception {
        MyStaredActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_appraise);
        View shop = row(list, 0);
        assertEquals("正宗泰式家常菜", text(shop, R.id.tv_yijuhua));
        // tv_2 shows the shop's delivery time with a "min" suffix.
        assertEquals("30min", text(shop, R.id.tv_2));
        // Only one shop is starred, so there is no second row.
        assertNull(row(list, 1));
        shop.findViewById(R.id.ll_click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShopActiviry.class.getName(), next.getComponent().getClassName());
        // The shop page is opened with the starred shop's id, "1", as the shop_id extra.
        assertEquals("1", next.getStringExtra("shop_id"));
    }

    @Test
    public void noStarredShopShowsTheEmptyView() throws Exception {
        // Only favourites whose relate_type is "shop" are removed; any others remain, yet the
        // screen must report EMPTY, so it counts shop favourites alone.
        server.list("shop_favorites").removeIf(fav -> "shop".equals(fav.get("relate_type")));
        assertEquals(MultiStateView.ViewState.EMPTY, ((MultiStateView) open().findViewById(R.id.multiplestatusView)).getViewState());
    }
}
