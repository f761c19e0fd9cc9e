/*
 * Robolectric tests of ReviewListActivity and ReviewCheckDetailActivity for goods 301. The tests
 * prepare data and read back the effect of taps directly in the server's order_comments list.
 * Likes are checked through the review's diggers list: a logged-in like adds "1" and a second like
 * removes it, while a logged-out like only shows the login toast.
 * ReviewSubmitActivityTest.login(server) provides the signed-in user where one is needed.
 */
package com.dorvarex.client.Wk3002;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewListActivityTest extends ServerTestBase {

    @SuppressWarnings("unchecked")
    private void storeBadReviewWithPhoto() {
        server.list("order_comments").add(0, new Gson().fromJson("{\"id\":\"5\",\"goods_id\":\"301\",\"score\":\"2\",\"content\":\"太咸了，不推荐\","
                + "\"created_at\":\"2024-05-06 12:00\",\"user\":{\"nickname\":\"阿明\",\"face\":\"\"},\"photos_url\":[\"http://127.0.0.1/img/r5.jpg\"],"
                + "\"thumbs_url\":[{\"thumb_url\":\"http://127.0.0.1/img/r5.jpg\",\"orign_url\":\"http://127.0.0.1/img/r5.jpg\"}],\"videos_url\":[],"
                + "\"score_configs\":{\"fields\":[]},\"diggers\":[]}", Map.class));
    }

    /**
     * The filter extra picks the initial tab, and the empty string selects the full list. The
     * method returns only once the adapter holds at least one review.
     */
    private ReviewListActivity open(String filter) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewListActivity.class);
        intent.putExtra("GoodsId", "301");
        intent.putExtra("filter", filter);
        ReviewListActivity activity = Robolectric.buildActivity(ReviewListActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_list_review)).getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void filtersAndTheDetailCountsALikeOnceAndTakesItBack() throws Exception {
        ReviewSubmitActivityTest.login(server);
        storeBadReviewWithPhoto();
        ReviewListActivity list = open("");
        RecyclerView reviews = list.findViewById(R.id.rv_list_review);
        // Two reviews: the inserted one plus the one already stored.
        assertEquals(2, reviews.getAdapter().getItemCount());

        // the "bad" tab keeps the two-star review only
        row(list.findViewById(R.id.rv_list_one), 3).findViewById(R.id.tv_one).performClick();
        waitFor(() -> reviews.getAdapter().getItemCount() == 1);
        assertEquals("太咸了，不推荐", text(row(reviews, 0), R.id.tv_content));

        // The same list object is read after each tap below, so a like and its withdrawal must
        // change this list in place.
        List<?> diggers = (List<?>) server.list("order_comments").get(0).get("diggers");

        // the detail shows the review; a like is counted once for the user and taken back
        row(reviews, 0).findViewById(R.id.ln_item).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        ReviewCheckDetailActivity detail = Robolectric.buildActivity(ReviewCheckDetailActivity.class, next).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_content).length() > 0);
        assertEquals("太咸了，不推荐", text(detail.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("示例餐厅", text(detail.getWindow().getDecorView(), R.id.tv_shop_name));
        assertEquals("2024年05月06日", text(detail.getWindow().getDecorView(), R.id.tv_time));
        detail.findViewById(R.id.ln_good_help).performClick();
        // counted by the stand-in, and the reply handled by the screen (its progress dialog closed)
        waitFor(() -> diggers.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", diggers.get(0));
        detail.findViewById(R.id.ln_good_help).performClick();
        // A second tap on the same review removes the like again.
        waitFor(diggers::isEmpty);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachSubScoreShowsItsOwnScore() throws Exception {
        // Adds three sub-scores and their labels to the first stored review; score_1 to score_3
        // pair with the labels in order.
        server.list("order_comments").get(0).putAll(new Gson().fromJson("{\"score_1\":\"3.0\",\"score_2\":\"4.0\",\"score_3\":\"5.0\","
                + "\"score_configs\":{\"fields\":[{\"label\":\"口味\"},{\"label\":\"环境\"},{\"label\":\"服务\"}]}}", Map.class));
        View review = row(open("").findViewById(R.id.rv_list_review), 0);
        assertEquals("口味:3.0", text(review, R.id.tv_score_one));
        // The third label pairs with score_3, so the third field shows 5.0.
        assertEquals("服务:5.0", text(review, R.id.tv_score_three));
    }

    @Test
    public void likeNeedsASignedInUserAndTheFilterFromTheRestaurantPicksItsTab() throws Exception {
        storeBadReviewWithPhoto();
        // The photo_video filter leaves only the review with a photo, so the inserted one is the
        // single row.
        ReviewListActivity list = open("photo_video");
        RecyclerView reviews = list.findViewById(R.id.rv_list_review);
        assertEquals(1, reviews.getAdapter().getItemCount());
        assertEquals("太咸了，不推荐", text(row(reviews, 0), R.id.tv_content));
        row(reviews, 0).findViewById(R.id.rl_give_like).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Without a login the tap only raises the toast, and diggers stays empty.
        assertEquals(0, ((List<?>) server.list("order_comments").get(0).get("diggers")).size());
    }

    @Test
    public void aLikeOnADetailThatDidNotLoadIsSentAsALike() throws Exception {
        ReviewSubmitActivityTest.login(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewCheckDetailActivity.class);
        // The detail is opened by requestId alone.
        intent.putExtra("requestId", "1");
        // the review is not found while the detail loads
        server.list("order_comments").get(0).put("id", "gone");
        ReviewCheckDetailActivity detail = Robolectric.buildActivity(ReviewCheckDetailActivity.class, intent).setup().get();
        // While the id is renamed the detail request finds no review; settle() lets that load end
        // before the id is restored.
        settle();
        server.list("order_comments").get(0).put("id", "1");
        detail.findViewById(R.id.ln_good_help).performClick();
        // The tap must still add "1", so a detail with no loaded state sends a like rather than a
        // withdrawal.
        waitFor(() -> List.of("1").equals(server.list("order_comments").get(0).get("diggers")));
    }
}
