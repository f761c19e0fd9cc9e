/*
 * Follows a "search_goods" router link into the goods and specials search, then checks that a
 * goods row and a special row each open their own page. list() lays the RecyclerView out on each
 * call so its children match the adapter's current items. text() and list() are package-private
 * and static, and GoodsAdapterTest uses text() too.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk30.SearchChildGoodsSpecialResultActivity;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.dorvarex.client.Ui.Login.WebView30Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsNewAdapterTest extends ServerTestBase {

    /**
     * The list is measured and laid out on every call, so a waitFor that calls it again and again
     * sees rows added after the server replies.
     */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsAndSpecialRowsOpenTheirPages() throws Exception {
        // a "search_goods" link of the router opens the goods and specials search
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> link = new HashMap<>();
        link.put("types", "search_goods");
        // The router picks the screen from the map's "types" entry.
        JumpTool.getInstance().jumpActivity(from, link);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchChildGoodsSpecialResultActivity.class.getName(), intent.getComponent().getClassName());
        SearchChildGoodsSpecialResultActivity activity = Robolectric.buildActivity(SearchChildGoodsSpecialResultActivity.class, intent).setup().get();
        // The goods tab shows five rows once loaded.
        waitFor(() -> list(activity, R.id.rv_list).getChildCount() == 5);

        // The third row is goods 103.
        View temple = list(activity, R.id.rv_list).getChildAt(2);
        assertEquals("卧佛寺门票", text(temple, R.id.tv_address));
        temple.performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("103", goods.getStringExtra("goods_id"));

        // Switching to the specials tab reloads the list, which then holds two rows.
        activity.findViewById(R.id.tv_tab_special).performClick();
        waitFor(() -> list(activity, R.id.rv_list).getChildCount() == 2);
        View special = list(activity, R.id.rv_list).getChildAt(0);
        assertEquals("曼谷必吃榜", text(special, R.id.tv_address));
        // The special row's ll_item opens WebView30Activity, and its url ends in the special's
        // page_id=501.
        special.findViewById(R.id.ll_item).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView30Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("page_id=501"));
    }
}
