/*
 * Robolectric tests of TopicDetailsTypeOneActivity, shown here as the detail screen of restaurant
 * 301. The public open() helper is also used by other tests: it starts the screen with a goods_id
 * extra and returns once the title is filled in. The tests check the deal prices and discounts,
 * the stored review and its sub-scores, the no-score label, and favourite toggling. Favourites are
 * read from the size of the server's shop_favorites list, which holds 3 entries before any tap.
 */
package com.dorvarex.client.Wk3002;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailsTypeOneActivityTest extends ServerTestBase {

    /**
     * A non-empty tv_title means the detail reply was applied, so callers can read the loaded
     * fields right away; reviews may still be loading.
     */
    public static TopicDetailsTypeOneActivity open(String goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsTypeOneActivity.class);
        intent.putExtra("goods_id", goodsId);
        TopicDetailsTypeOneActivity activity = Robolectric.buildActivity(TopicDetailsTypeOneActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_title)).getText().length() > 0);
        return activity;
    }

    @Test
    public void restaurantShowsItsDealsReviewsAndKeepsTheFavourite() throws Exception {
        TopicDetailsTypeOneActivity activity = open("301");
        assertEquals("湄南河边的泰式家常菜", ((TextView) activity.findViewById(R.id.tv_sub_title)).getText().toString());
        // the set meal and the voucher at their stored prices, with the discount and the best platform coupon
        View meal = row(activity.findViewById(R.id.rl_set_meal), 0);
        assertEquals("双人套餐", text(meal, R.id.tv_title));
        assertEquals("฿88.00", text(meal, R.id.tv_new_price));
        assertEquals("7.3折", text(meal, R.id.tv_discount));
        assertEquals("商家特惠฿10.00", text(meal, R.id.tv_discounts_label));
        View voucher = row(activity.findViewById(R.id.rl_voucher), 0);
        assertEquals("50元代金券", text(voucher, R.id.tv_title));
        assertEquals("฿45.00", text(voucher, R.id.tv_new_price));
        // the stored review
        waitFor(() -> row(activity.findViewById(R.id.rv_list_review), 0) != null);
        assertEquals("环境不错，菜也好吃", text(row(activity.findViewById(R.id.rv_list_review), 0), R.id.tv_content));
        assertEquals("1条评分", ((TextView) activity.findViewById(R.id.tv_num_comment)).getText().toString());
        // settle() lets pending replies finish so the favourite tap below starts from a fully
        // loaded screen.
        settle();

        activity.findViewById(R.id.iv_nav_like).performClick();
        // The list starts with 3 entries, so a fourth means the tap added one; the new entry at
        // index 3 points at goods 301.
        waitFor(() -> server.list("shop_favorites").size() == 4);
        assertEquals("301", server.list("shop_favorites").get(3).get("relate_id"));
        // the screen marks it a favourite only once the reply is handled
        settle();
        // A second tap after the reply removes the favourite, so the list drops back to 3.
        activity.findViewById(R.id.iv_nav_like).performClick();
        waitFor(() -> server.list("shop_favorites").size() == 3);

        activity.findViewById(R.id.tv_write_comment).performClick();
        // The write-review button opens ReviewSubmitActivity for the same goods.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("GoodsId"));
    }

    @Test
    public void reviewDetailShowsTheSubScoresWithTheirLabels() throws Exception {
        TopicDetailsTypeOneActivity activity = open("301");
        waitFor(() -> row(activity.findViewById(R.id.rv_list_review), 0) != null);
        row(activity.findViewById(R.id.rv_list_review), 0).findViewById(R.id.ln_item).performClick();
        // The detail activity is built from the intent the review row started, and only its decor
        // view is kept for the lookups below.
        View detail = Robolectric.buildActivity(ReviewCheckDetailActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        waitFor(() -> text(detail, R.id.tv_content).length() > 0);
        assertEquals("口味:5", text(detail, R.id.tv_score_one));
        assertEquals("环境:4", text(detail, R.id.tv_score_tow));
        assertEquals("服务:5", text(detail, R.id.tv_score_three));
    }

    @Test
    public void restaurantWithoutAScoreShowsNotYetRated() throws Exception {
        // Drops the score field from the first travel_goods entry before the detail is opened; the
        // score unit label must then show the not-rated text.
        server.list("travel_goods").get(0).remove("score");
        TopicDetailsTypeOneActivity activity = open("301");
        settle();
        assertEquals("暂无评分", ((TextView) activity.findViewById(R.id.tv_score_unit)).getText().toString());
    }

    @Test
    public void favouriteAndShareBeforeTheDetailHasLoadedDoNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsTypeOneActivity.class);
        // Goods 999 never loads, so favourite and share run with no detail, and the favourites
        // count must stay at its initial 3.
        intent.putExtra("goods_id", "999");
        TopicDetailsTypeOneActivity activity = Robolectric.buildActivity(TopicDetailsTypeOneActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.iv_nav_like).performClick();
        activity.findViewById(R.id.nav_nav_share).performClick();
        assertEquals(3, server.list("shop_favorites").size());
    }
}
