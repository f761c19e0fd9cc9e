/*
 * Robolectric test following a set meal of restaurant 301 from its detail screen to
 * MealDetailActivity, then to PredeterminedOptionActivity for booking, and finally to the order
 * list. Each activity is built from the intent the previous one started, read through
 * shadowOf(...).getNextStartedActivity(), so the extras are exactly those the app sends. row() and
 * text() from Rows do the view lookups.
 */
package com.dorvarex.client.Wk3002;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk30.MyOrderActivity30;
import com.dorvarex.client.Wk30.MyOrderActivity30Test;
import com.dorvarex.client.Wk30.PredeterminedOptionActivity;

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
public class MealDetailActivityTest extends ServerTestBase {

    @Test
    public void setMealOfARestaurantShowsItsBlocksAndIsBookedByItsName() throws Exception {
        TopicDetailsTypeOneActivity restaurant = TopicDetailsTypeOneActivityTest.open("301");
        // The spec sits in a nested list: row 0 of the outer rl_order list holds its own rl_order
        // list, and row 0 of that is the spec.
        View spec = row(row(restaurant.findViewById(R.id.rl_order), 0).findViewById(R.id.rl_order), 0);
        assertEquals("฿600.00", text(spec, R.id.tv_new_price));
        spec.findViewById(R.id.ll_more).performClick();
        Intent next = shadowOf(restaurant).getNextStartedActivity();
        MealDetailActivity meal = Robolectric.buildActivity(MealDetailActivity.class, next).setup().get();
        // The price button joins its label with the spec price ฿600.00 shown on the restaurant
        // screen.
        assertEquals("立即团购：฿600.00", ((TextView) meal.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView blocks = meal.findViewById(R.id.rl_list);
        assertEquals("河景双人套餐", text(row(blocks, 0), R.id.tv_title));
        assertEquals("冬阴功汤、绿咖喱鸡和两份甜品，靠窗河景座位", text(row(blocks, 1), R.id.tv_content));
        // The third block carries a video, so its video container is visible.
        assertEquals(View.VISIBLE, row(blocks, 2).findViewById(R.id.ll_jz_video).getVisibility());

        // the booking is of the meal, under its name
        meal.findViewById(R.id.tv_price).performClick();
        next = shadowOf(meal).getNextStartedActivity();
        // The booking intent carries spec 902 and restaurant id 301.
        assertEquals("902", next.getStringExtra("spec_id"));
        assertEquals("301", next.getStringExtra("id"));
        PredeterminedOptionActivity booking = Robolectric.buildActivity(PredeterminedOptionActivity.class, next).setup().get();
        assertEquals("河景双人套餐", ((TextView) booking.findViewById(R.id.tv_name)).getText().toString());

        // booked, it is listed in 全部订单 with its number of people
        ((EditText) booking.findViewById(R.id.et_contact)).setText("王先生");
        ((EditText) booking.findViewById(R.id.et_mobile)).setText("812345678");
        booking.findViewById(R.id.tv_submit).performClick();
        // Submitting starts another screen. peekNextStartedActivity() checks for it without taking
        // it off the queue.
        waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        // An empty index_type opens the full order list, the same value the me tab's ll_quanbu row
        // sends.
        Intent all = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity30.class).putExtra("index_type", "");
        MyOrderActivity30 orders = Robolectric.buildActivity(MyOrderActivity30.class, all).setup().get();
        // MyOrderActivity30Test.tab(orders, 0) returns the list of the first tab; any item there
        // means the order reply was handled.
        waitFor(() -> MyOrderActivity30Test.tab(orders, 0).getAdapter().getItemCount() > 0);
        assertEquals("数量：1 件", text(row(MyOrderActivity30Test.tab(orders, 0), 0), R.id.tv_unit_num));
    }
}
