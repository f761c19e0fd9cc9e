/*
 * Checks the favourites screen MyCollectActivity30, whose three tab fragments each list one kind
 * of kept item from the server's data. Tabs are found by fragment type after setup(). Their lists
 * are measured and laid out by hand so that child rows exist to read and tap. The tests cover
 * reading and opening one row per tab, paging past the first 30 goods, and the empty view.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivity30Test extends ServerTestBase {

    private static RecyclerView list(Fragment tab) {
        RecyclerView rv = tab.getView().findViewById(R.id.rv_list);
        // A fixed 1080 width and up to 4000 height, followed by layout, make the RecyclerView
        // create child views in the test, so getChildCount counts real rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The goods, shop and special tabs (Glide keeps a fragment of its own beside them). */
    private static Fragment[] tabs(MyCollectActivity30 activity) {
        Fragment[] tabs = new Fragment[3];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Puts each tab fragment in its slot by type; any other fragment gets -1 and is
            // skipped, and a tab not yet added leaves its slot null.
            int i = f instanceof MyCollectGoodsFragment ? 0 : f instanceof MyCollectShopFragment ? 1 : f instanceof SpecialCollectionFragment ? 2 : -1;
            if (i >= 0) {
                tabs[i] = f;
            }
        }
        return tabs;
    }

    @Test
    public void eachTabListsItsFavouritesAndOpensThem() throws Exception {
        MyCollectActivity30 activity = Robolectric.buildActivity(MyCollectActivity30.class).setup().get();
        Fragment[] tabs = tabs(activity);
        // list() lays the tabs out again on every poll, so the wait ends once all three show one
        // row.
        waitFor(() -> list(tabs[0]).getChildCount() == 1 && list(tabs[1]).getChildCount() == 1 && list(tabs[2]).getChildCount() == 1);

        View goods = list(tabs[0]).getChildAt(0);
        assertEquals("湄南河景观餐厅", text(goods, R.id.tv_title));
        assertEquals("฿499", text(goods, R.id.tv_new_price));
        // A goods row opens topic details with the goods id, and a shop row opens the shop with
        // its shop id.
        goods.findViewById(R.id.ll_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailsTypeOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("goods_id"));

        View shop = list(tabs[1]).getChildAt(0);
        assertEquals("泰式小厨", text(shop, R.id.tv_title));
        shop.findViewById(R.id.ll_item).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShopActiviry.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("shop_id"));

        assertEquals("曼谷必吃榜", text(list(tabs[2]).getChildAt(0), R.id.tv_title));
        assertEquals("1280人看过", text(list(tabs[2]).getChildAt(0), R.id.tv_click));
    }

    @Test
    public void moreGoodsThanAPageComeInPages() throws Exception {
        // 31 kept goods: a page of 30, then one more
        for (int i = 0; i < 30; i++) {
            // Thirty goods favourites on top of the one already on the server make the 31 the test
            // counts on.
            server.list("shop_favorites").add(Map.of("relate_type", "goods", "relate_id", "101"));
        }
        MyCollectActivity30 activity = Robolectric.buildActivity(MyCollectActivity30.class).setup().get();
        Fragment goods = tabs(activity)[0];
        waitFor(() -> goods.getView().findViewById(R.id.rv_list) != null && list(goods).getAdapter().getItemCount() == 30);
        ((SmartRefreshLayout) goods.getView().findViewById(R.id.sr_refreshlayout)).autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> list(goods).getAdapter().getItemCount() > 30);
        settle();
        // The second page adds exactly one item, so the count stops at 31 rather than repeating
        // the first page.
        assertEquals(31, list(goods).getAdapter().getItemCount());
    }

    @Test
    public void noFavouritesShowTheEmptyView() throws Exception {
        // Clearing the server's list leaves every tab without favourites; only the goods tab's
        // empty view is checked.
        server.list("shop_favorites").clear();
        MyCollectActivity30 activity = Robolectric.buildActivity(MyCollectActivity30.class).setup().get();
        Fragment goods = tabs(activity)[0];
        waitFor(() -> goods.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list(goods).getChildCount());
    }
}
