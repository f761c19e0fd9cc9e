package com.dorvarex.client.Wk3002;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk30.PredeterminedOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MealDetailActivityTest extends ServerTestBase {

    @Test
    public void setMealOfADetailShowsItsBlocksAndBooksItsSpec() throws Exception {
        TopicDetailsTypeOneActivity detail = TopicDetailsTypeOneActivityTest.open("401");
        View spec = row(row(detail.findViewById(R.id.rl_order), 0).findViewById(R.id.rl_order), 0);
        assertEquals("฿350.00", text(spec, R.id.tv_new_price));
        spec.findViewById(R.id.ll_more).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        MealDetailActivity meal = Robolectric.buildActivity(MealDetailActivity.class, next).setup().get();
        assertEquals("立即团购：฿350.00", ((TextView) meal.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView blocks = meal.findViewById(R.id.rl_list);
        assertEquals("成人票", text(row(blocks, 0), R.id.tv_title));
        assertEquals("身高1.2米以上", text(row(blocks, 1), R.id.tv_content));
        assertEquals(View.VISIBLE, row(blocks, 2).findViewById(R.id.ll_jz_video).getVisibility());

        meal.findViewById(R.id.tv_price).performClick();
        next = shadowOf(meal).getNextStartedActivity();
        assertEquals(PredeterminedOptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", next.getStringExtra("spec_id"));
        assertEquals("401", next.getStringExtra("id"));
        assertEquals("套餐详情", next.getStringExtra("name"));
    }
}
