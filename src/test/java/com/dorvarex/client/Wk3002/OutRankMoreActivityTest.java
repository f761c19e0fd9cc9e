/*
 * Robolectric test of OutRankMoreActivity reached through JumpTool's link dispatch. A map with
 * types "ranklist" and types_value "1" is handed to jumpActivity() on a bare host activity, and
 * the intent that call starts is used to build the ranking screen. The test then checks the two
 * ranked goods in order, the list title, and the screens that a goods row and the more-rankings
 * button start.
 */
package com.dorvarex.client.Wk3002;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
public class OutRankMoreActivityTest extends ServerTestBase {

    @Test
    public void rankingListsItsGoodsBestFirstAndOpensThem() throws Exception {
        // A plain Activity is enough as the launcher, because only its queue of started activities
        // is read afterwards.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> link = new HashMap<>();
        link.put("types", "ranklist");
        link.put("types_value", "1");
        JumpTool.getInstance().jumpActivity(home, link);
        OutRankMoreActivity activity = Robolectric.buildActivity(OutRankMoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView goods = activity.findViewById(R.id.rlv_rank_shop);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        // the Bangkok Thai food goods by score
        assertEquals("湄南河景观餐厅", text(row(goods, 0), R.id.tv_item_name));
        // The rank is shown with two digits, so first place reads "01".
        assertEquals("01", text(row(goods, 0), R.id.tv_rank_num));
        assertEquals("示例餐厅", text(row(goods, 1), R.id.tv_item_name));
        assertEquals("“湄南河边的泰式家常菜“", text(row(goods, 1), R.id.tv_recommendation_reason));
        assertEquals("泰餐好评榜", ((TextView) activity.findViewById(R.id.tv_sw_rank)).getText().toString());

        // Clicks the item container of the second row, which must open the detail of goods 301.
        row(goods, 1).findViewById(R.id.ln_item_out_rank).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailsTypeOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("goods_id"));
        // The more-rankings button opens CommentRanksActivity.
        activity.findViewById(R.id.tv_more_brank).performClick();
        assertEquals(CommentRanksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
