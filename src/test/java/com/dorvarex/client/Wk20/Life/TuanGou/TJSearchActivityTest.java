/*
 * Checks the group-buy search screen. Tapping a hot word runs a search, lists the matching goods
 * and records the word in the history kept in the load_cache preferences. A word that matches no
 * goods switches the state view to EMPTY.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.Login.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TJSearchActivityTest extends ServerTestBase {

    @Test
    public void hotWordFindsItsGoodsAndIsKeptInTheHistory() throws Exception {
        TJSearchActivity activity = Robolectric.buildActivity(TJSearchActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.rv_search);
        // The hot words come from the server, so the test waits for both rows to appear.
        waitFor(() -> hot.getAdapter().getItemCount() == 2);
        View word = row(hot, 0);
        assertEquals("香米", text(word, R.id.tv_name));
        word.findViewById(R.id.ll_click).performClick();
        MultiStateView state = activity.findViewById(R.id.multiplestatusView);
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
        assertEquals("泰国香米 5kg", text(row(activity.findViewById(R.id.rv_shop), 0), R.id.tv_title));
        // History is stored as a JSON array string under the key history; one search adds one
        // entry.
        assertEquals("[\"香米\"]", activity.getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("history", ""));

        // words no goods holds leave the empty view
        ((EditText) activity.findViewById(R.id.et_search)).setText("咖啡");
        activity.findViewById(R.id.iv_search).performClick();
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);
    }
}
