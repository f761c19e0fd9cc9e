/*
 * Hosts the group-buy home fragment in a bare FragmentActivity and checks it against the server.
 * The first test signs in by giving the token to the server, the preferences and AppApi.token. It
 * then checks the category and goods lists, a category switch, and that goods and search open
 * their screens. The second test makes the category list fail and expects the error state.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Login.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewLifeFragmentTest extends ServerTestBase {

    @Test
    public void browsesTheCategoriesAndOpensGoodsAndSearch() throws Exception {
        // The same token is known to the server's account_tokens, saved in preferences and set on
        // AppApi, so requests are made signed in.
        server.map("account_tokens").put("t8-token", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit()
                .putString("token", "t8-token").putString("currency", "฿").commit();
        AppApi.token = "t8-token";
        // the group-buy home in a plain activity (nothing in the app hosts it)
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewLifeFragment home = new NewLifeFragment();
        // commitNow() adds the fragment right away, so getView() below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View page = home.getView();
        MultiStateView state = page.findViewById(R.id.multiplestatusView);
        // MultiStateView switches to CONTENT once loading has finished.
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
        RecyclerView types = page.findViewById(R.id.rv_type);
        assertEquals("粮油米面", text(row(types, 0), R.id.tv_type));
        RecyclerView goods = page.findViewById(R.id.rv_list);
        View rice = row(goods, 0);
        assertEquals("泰国香米 5kg", text(rice, R.id.tv_title));
        assertEquals("3人团", text(rice, R.id.tv_people));
        // The price is prefixed with the currency saved in preferences.
        assertEquals("฿199.00", text(rice, R.id.tv_price));
        // row() gives null past the last row, so the first category has exactly one item.
        assertNull(row(goods, 1));

        // the second category lists its own goods
        row(types, 1).findViewById(R.id.rl_click).performClick();
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
        // The goods list now holds the second category's items.
        View durian = row(goods, 0);
        assertEquals("金枕榴莲 2个", text(durian, R.id.tv_title));
        durian.findViewById(R.id.ll_click).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is given the goods' id as "cid".
        assertEquals("702", detail.getStringExtra("cid"));

        page.findViewById(R.id.rl_search).performClick();
        assertEquals(TJSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedCategoryListShowsTheErrorView() throws Exception {
        // the category list answers with a server error; the banners come
        server.store.put("legacy_pt_types", "unavailable");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewLifeFragment home = new NewLifeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        MultiStateView state = home.getView().findViewById(R.id.multiplestatusView);
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.ERROR);
    }
}
