/*
 * Robolectric tests of TourismMainActivity, reached the same way a home icon reaches it. open()
 * builds an icon map with types "yuyue_20", an empty types_value and attach.detail_tmpl
 * "restaurant". It passes that map to JumpTool.jumpActivity from a blank Activity, then builds
 * TourismMainActivity from the Intent that call recorded. Both tests start only after the
 * recommended-shop list holds three rows. One test filters by a category from the drop-down and
 * opens the one remaining shop. The other picks a sort order and waits for the list to reorder.
 */
package com.dorvarex.client.Wk3002;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class TourismMainActivityTest extends ServerTestBase {

    /** The screen as a "yuyue_20" icon without a value, whose goods are restaurants, opens it. */
    private TourismMainActivity open() throws Exception {
        Map<String, Object> icon = new HashMap<>();
        icon.put("types", "yuyue_20");
        icon.put("types_value", "");
        icon.put("title", "美食");
        Map<String, Object> attach = new HashMap<>();
        attach.put("detail_tmpl", "restaurant");
        icon.put("attach", attach);
        // A bare Activity serves as the launching screen, so shadowOf(home) can hand back the
        // Intent that JumpTool starts. Robolectric records that Intent rather than launching
        // anything.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpTool.getInstance().jumpActivity(home, icon);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The Intent carries whatever JumpTool put into it from the icon map, so the screen starts
        // with the same extras a real jump would give it.
        TourismMainActivity activity = Robolectric.buildActivity(TourismMainActivity.class, intent).setup().get();
        // The tests read row 0 right after open(), so they must not run before the initial load
        // has filled the adapter.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rlv_recommen_shop)).getAdapter().getItemCount() == 3);
        settle();
        return activity;
    }

    @Test
    public void restaurantCategoryListsItsGoodsFiltersThemAndOpensOne() throws Exception {
        TourismMainActivity activity = open();
        RecyclerView shops = activity.findViewById(R.id.rlv_recommen_shop);
        // The search hint checks that the screen was set up for the restaurant template taken from
        // the icon.
        assertEquals("搜索餐厅、菜品", ((TextView) activity.findViewById(R.id.tv_search_key)).getText().toString());
        assertEquals("湄南河景观餐厅", text(row(shops, 0), R.id.tv_item_shop_name));

        // all categories > 火锅 > 全部火锅
        activity.findViewById(R.id.tv_all_class).performClick();
        // The drop-down's content is the first child of ll_DropDownMenu. rl_list_1 holds the
        // top-level entries and rl_list_2 the entries under the one clicked.
        View menu = ((LinearLayout) activity.findViewById(R.id.ll_DropDownMenu)).getChildAt(0);
        row(menu.findViewById(R.id.rl_list_1), 2).performClick();
        View all = row(menu.findViewById(R.id.rl_list_2), 0);
        assertEquals("全部火锅", text(all, R.id.tv_title));
        all.performClick();
        // Filtering happens asynchronously, so the test waits for the list to shrink from three
        // rows to one before reading it.
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("暹罗海鲜火锅", text(row(shops, 0), R.id.tv_item_shop_name));
        // Picking an entry also relabels the category tab with that entry's title.
        assertEquals("全部火锅", ((TextView) activity.findViewById(R.id.tv_all_class)).getText().toString());

        // The click goes to the row's ln_item_shop_custom layout, not to the row view itself. The
        // expected goods_id "102" is the one remaining shop.
        row(shops, 0).findViewById(R.id.ln_item_shop_custom).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailsTypeOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("goods_id"));
    }

    @Test
    public void sortMenuListsTheCategorysSortsAndSortsTheGoods() throws Exception {
        TourismMainActivity activity = open();
        TextView pick = activity.findViewById(R.id.tv_group_purchase_package);
        // The wait ensures the sort menu is opened only after tv_group_purchase_package has been
        // filled in.
        waitFor(() -> pick.getText().toString().equals("团购套餐"));
        activity.findViewById(R.id.tv_sort).performClick();
        // The sort drop-down reuses the category menu's structure; here rl_list_1 holds the three
        // sort options.
        RecyclerView sorts = ((LinearLayout) activity.findViewById(R.id.ll_DropDownMenu)).getChildAt(0).findViewById(R.id.rl_list_1);
        assertEquals(3, sorts.getAdapter().getItemCount());
        assertEquals("智能排序", text(row(sorts, 0), R.id.tv_title));
        assertEquals("好评优先", text(row(sorts, 1), R.id.tv_title));
        // The third option is clicked through its ll_item view. The tab takes the option's name at
        // once, but the shop list reloads, so the new first row needs a wait.
        row(sorts, 2).findViewById(R.id.ll_item).performClick();
        assertEquals("人均最低", ((TextView) activity.findViewById(R.id.tv_sort)).getText().toString());
        RecyclerView shops = activity.findViewById(R.id.rlv_recommen_shop);
        waitFor(() -> text(row(shops, 0), R.id.tv_item_shop_name).equals("清迈古城泰餐"));
    }
}
