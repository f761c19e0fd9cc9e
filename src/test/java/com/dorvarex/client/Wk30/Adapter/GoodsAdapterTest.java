/*
 * Checks GoodsAdapter's price display and row click by showing three goods in a RecyclerView
 * inside a bare Activity, without the test server. Each goods item is parsed from JSON by
 * GsonUtil, with only its id and prices changing. text() comes from GoodsNewAdapterTest.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.HomeItemsBean;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.dorvarex.client.Wk30.Adapter.GoodsNewAdapterTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** GoodsAdapter has no screen in the app; it is shown here in a plain list as a host would. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAdapterTest {

    private static HomeItemsBean.GoodsDTO goods(String id, String min, String origin) {
        // Every goods item has the same title, city, category, ฿ currency and one tag; only id,
        // min_price and origin_price come from the arguments.
        return GsonUtil.parseJsonToBean("{\"id\":\"" + id + "\",\"title\":\"卧佛寺门票\",\"city_name\":\"曼谷\",\"category_name\":\"景点\",\"currency\":\"฿\","
                + "\"min_price\":\"" + min + "\",\"origin_price\":\"" + origin + "\",\"tags_show\":[\"热门\"],\"top_name\":\"\"}", HomeItemsBean.GoodsDTO.class);
    }

    @Test
    public void pricesFollowTheRulesAndARowOpensItsGoods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> rows = new ArrayList<>();
        rows.add(goods("103", "80", "100"));
        rows.add(goods("104", "120", "100"));
        rows.add(goods("105", "0", "100"));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new GoodsAdapter(activity, rows));
        // The list is 8000 px tall, enough for all three rows to be laid out, which the child
        // count of 3 relies on.
        activity.setContentView(rv, new LinearLayout.LayoutParams(1080, 8000));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 8000);
        assertEquals(3, rv.getChildCount());

        View cheaper = rv.getChildAt(0);
        // The location is the city and the category joined by "·".
        assertEquals("曼谷·景点", text(cheaper, R.id.tv_location));
        // A min_price of 80 below an origin_price of 100 shows ฿80 and keeps the old price
        // visible.
        assertEquals("฿80", text(cheaper, R.id.tv_new_price));
        assertEquals(View.VISIBLE, cheaper.findViewById(R.id.tv_old_price).getVisibility());
        // no struck-out price above a dearer one, and a free one says so
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.tv_old_price).getVisibility());
        // A min_price of "0" shows 免费 instead of an amount.
        assertEquals("免费", text(rv.getChildAt(2), R.id.tv_new_price));

        cheaper.performClick();
        // A row click starts GoodsDetailsActivity with the row's id as goods_id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("goods_id"));
    }
}
