/*
 * Checks under Robolectric that CommentRanksActivity's ranking list follows the business type,
 * category and city picked, against the server that ServerTestBase provides. Each test builds the
 * activity, waits for the first list, then taps rows of the type, category and city pickers and
 * waits for the rows or the empty view to change. The second test first empties the server's
 * cities and the second business type's categories, so the ranking must load without those
 * filters.
 */
package com.dorvarex.client.Wk3002;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentRanksActivityTest extends ServerTestBase {

    @Test
    public void rankingFollowsBusinessCategoryAndCity() throws Exception {
        // setup() takes the activity through create, start, resume and visible, as a launch would,
        // before the list view is looked up.
        CommentRanksActivity activity = Robolectric.buildActivity(CommentRanksActivity.class).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rlv_list);
        // first business, category and city: Thai food in Bangkok
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("湄南河景观餐厅", text(row(goods, 0), R.id.tv_shop_name));
        assertEquals("2024-05-01更新", ((TextView) activity.findViewById(R.id.tv_update_time)).getText().toString());

        // 景点 > 海岛: none in Bangkok
        row(activity.findViewById(R.id.rv_select_type), 1).findViewById(R.id.tv_type_name).performClick();
        // 景点 lists its own first category, 寺庙, in Bangkok
        waitFor(() -> goods.getAdapter().getItemCount() == 2 && "卧佛寺门票".equals(text(row(goods, 0), R.id.tv_shop_name)));
        row(activity.findViewById(R.id.rv_select_cate), 1).findViewById(R.id.tv_type_name_cate).performClick();
        // The empty view is looked up once and polled, since an empty result shows ll_nodata
        // rather than being told apart by the row count alone.
        View empty = activity.findViewById(R.id.ll_nodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // the city panel: 普吉
        activity.findViewById(R.id.rl_all_city).performClick();
        row(activity.findViewById(R.id.rv_select_city), 2).findViewById(R.id.item_tv_city).performClick();
        // Both conditions are needed: the empty view left from the island category must go and
        // exactly one row must appear, so a stale state cannot pass the wait.
        waitFor(() -> empty.getVisibility() == View.GONE && goods.getAdapter().getItemCount() == 1);
        assertEquals("皮皮岛一日游", text(row(goods, 0), R.id.tv_shop_name));
        assertEquals("普吉", ((TextView) activity.findViewById(R.id.tv_all_city)).getText().toString());
    }

    @Test
    public void withoutCitiesOrCategoriesTheRankingTakesThemAll() throws Exception {
        // The lists are cleared before the activity is built, so its very first loads already see
        // no cities and no categories under the second type.
        server.list("shop_cities").clear();
        ((List<?>) server.list("shop_categories").get(1).get("childs")).clear();
        CommentRanksActivity activity = Robolectric.buildActivity(CommentRanksActivity.class).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rlv_list);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals("湄南河景观餐厅", text(row(goods, 0), R.id.tv_shop_name));
        // 景点 has no categories: not the food category picked before, all its goods
        row(activity.findViewById(R.id.rv_select_type), 1).findViewById(R.id.tv_type_name).performClick();
        waitFor(() -> goods.getAdapter().getItemCount() > 0 && !"湄南河景观餐厅".equals(text(row(goods, 0), R.id.tv_shop_name)));
        // The empty-view check comes after settle(), so an empty reply arriving after the new rows
        // would still fail the test.
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nodata).getVisibility());
    }
}
