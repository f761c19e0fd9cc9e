/*
 * Sends a category icon through the app's JumpTool router and checks the category screen it opens.
 * A bare host activity makes the jump, and the next intent that host started becomes the category
 * screen's launch intent. The test then waits for the goods list before reading the title, the
 * search hint, the icons, the prices and the detail route of a tapped row.
 */
package com.dorvarex.client.Wk30;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk30.Util30.JumpTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessHomeActivity01Test extends ServerTestBase {

    @Test
    public void sightsCategoryShowsItsIconsAndGoodsAndOpensOne() throws Exception {
        // a "yuyue_30" icon without a value whose goods are no restaurants
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The icon map has the shape the router reads. "types" picks the route, "title" becomes
        // the screen title as asserted below, and "attach" carries the detail template.
        Map<String, Object> icon = new HashMap<>();
        icon.put("types", "yuyue_30");
        icon.put("title", "景点");
        Map<String, Object> attach = new HashMap<>();
        attach.put("detail_tmpl", "default");
        icon.put("attach", attach);
        JumpTool.getInstance().jumpActivity(home, icon);
        BusinessHomeActivity01 activity = Robolectric.buildActivity(BusinessHomeActivity01.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        // The goods arrive asynchronously, so the test polls until both rows are in the adapter.
        // It then calls settle() before the header and icon views are read.
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("景点", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("搜索景点、门票", ((TextView) activity.findViewById(R.id.tv_search_name)).getText().toString());
        // The icons sit in a paged grid. The first page's GridView is child 0 of the pager and
        // holds both icons of this category.
        GridView icons = (GridView) ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals(2, icons.getAdapter().getCount());
        assertEquals("卧佛寺门票", text(row(goods, 0), R.id.tv_title));
        assertEquals("฿200", text(row(goods, 0), R.id.tv_price));

        // Tapping the second goods row must start the goods detail screen with that row's id, 104,
        // as the "goods_id" extra.
        row(goods, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("goods_id"));
    }
}
