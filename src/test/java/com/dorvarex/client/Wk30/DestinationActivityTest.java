/*
 * Opens the destination list through ScreenTestBase's start helper and waits for its cities. It
 * checks the first city's name and tags, then taps it to confirm that city's home screen starts
 * with the city's id and the type "city".
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DestinationActivityTest extends ScreenTestBase {

    @Test
    public void listsTheCitiesAndOpensTheOnePicked() throws Exception {
        DestinationActivity activity = start(DestinationActivity.class, null);
        RecyclerView cities = activity.findViewById(R.id.rl_list);
        // Both conditions are needed. The adapter count shows the data arrived, and a child count
        // above zero shows rows were laid out to read and click.
        waitFor(() -> cities.getAdapter().getItemCount() == 4 && cities.getChildCount() > 0);
        View bangkok = cities.getChildAt(0);
        assertEquals("曼谷", text(bangkok, R.id.tv_city));
        assertEquals(4, ((ViewGroup) bangkok.findViewById(R.id.flex_tags)).getChildCount());
        bangkok.findViewById(R.id.ll_item).performClick();
        Intent next = nextScreen(activity);
        assertEquals(BusinessHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("id"));
        assertEquals("city", next.getStringExtra("type"));
    }
}
