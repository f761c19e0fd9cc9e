/*
 * Drives the search screen against the test server. It waits for the hot keywords, searches a
 * typed, picked or default keyword, and checks the started results intent and the saved history.
 * It then opens the results screen from that intent and checks the shop and restaurant rows, the
 * screens their clicks open, and the empty view after a filter.
 */
package com.dorvarex.client.Wk30;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivity30Test extends ServerTestBase {

    /**
     * A RecyclerView creates no child rows until it is measured and laid out. Fixing it 1080 wide
     * and letting it grow to 4000 tall lays out every row, so getChildCount counts the rows.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void keywordOpensResultsWhoseRowsOpenTheShopAndTheRestaurant() throws Exception {
        SearchActivity30 search = Robolectric.buildActivity(SearchActivity30.class).setup().get();
        // The hot keywords arrive asynchronously, so waitFor polls until five rows exist.
        waitFor(() -> list(search, R.id.rv_hot).getChildCount() == 5);
        ((EditText) search.findViewById(R.id.et_search)).setText("泰");
        search.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        // The search button starts the results screen directly, with the keyword as its title
        // extra.
        assertEquals(SearchResultActivity02.class.getName(), next.getComponent().getClassName());
        assertEquals("泰", next.getStringExtra("title"));
        // History is kept as a JSON array of keyword strings.
        assertEquals("[\"泰\"]", search.getSharedPreferences("history"));

        // all kinds: the takeaway shop and the restaurant whose names hold the keyword
        SearchResultActivity02 results = Robolectric.buildActivity(SearchResultActivity02.class, next).setup().get();
        waitFor(() -> list(results, R.id.rv_list).getChildCount() == 2);
        // Row 0 is the takeaway shop; row 1 is the restaurant.
        View shop = list(results, R.id.rv_list).getChildAt(0);
        assertEquals("泰式小厨", text(shop, R.id.tv_shop));
        shop.performClick();
        Intent opened = shadowOf(results).getNextStartedActivity();
        assertEquals(NewShopActiviry.class.getName(), opened.getComponent().getClassName());
        // The shop id travels as the string "1", not as a number.
        assertEquals("1", opened.getStringExtra("shop_id"));
        View restaurant = list(results, R.id.rv_list).getChildAt(1);
        assertEquals("清迈古城泰餐", text(restaurant, R.id.tv_title));
        // The restaurant row reacts on its inner ll_item rather than on the row view itself.
        restaurant.findViewById(R.id.ll_item).performClick();
        opened = shadowOf(results).getNextStartedActivity();
        assertEquals(TopicDetailsTypeOneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("105", opened.getStringExtra("goods_id"));

        // the goods filter has none: the empty view
        list(results, R.id.rv_filter).getChildAt(3).findViewById(R.id.ll_click).performClick();
        waitFor(() -> results.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        // No rows are left once the empty view shows.
        assertEquals(0, list(results, R.id.rv_list).getChildCount());
    }

    @Test
    public void emptyBoxSearchesTheDefaultKeywordAndHistoryKeepsTheNewestFirst() throws Exception {
        // With an empty default keyword, a search from the empty box shows the hint toast and
        // starts nothing.
        server.map("account_search_index").put("default_keywords", "");
        SearchActivity30 first = Robolectric.buildActivity(SearchActivity30.class).setup().get();
        waitFor(() -> list(first, R.id.rv_hot).getChildCount() == 5);
        first.findViewById(R.id.tv_search).performClick();
        assertEquals(first.getString(R.string.search30_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        server.map("account_search_index").put("default_keywords", "冬阴功");
        SearchActivity30 search = Robolectric.buildActivity(SearchActivity30.class).setup().get();
        // The hint changes only once the search index has loaded, so it serves as the sign that
        // the default keyword is known.
        waitFor(() -> "冬阴功".contentEquals(((EditText) search.findViewById(R.id.et_search)).getHint()));
        // The second hot keyword, index 1, is "芒果"; tapping it searches at once.
        list(search, R.id.rv_hot).getChildAt(1).findViewById(R.id.tv_key).performClick();
        assertEquals("芒果", shadowOf(search).getNextStartedActivity().getStringExtra("title"));
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("冬阴功", shadowOf(search).getNextStartedActivity().getStringExtra("title"));
        // The newer search comes first: "冬阴功" was searched after "芒果".
        assertEquals("[\"冬阴功\",\"芒果\"]", search.getSharedPreferences("history"));
    }
}
