/*
 * Drives the goods detail screen for goods 401: its header, its first package with the spec inside
 * it, and the synopsis screen a package opens. It also covers the FAQ answer screen and the
 * reserve button with and without a signed-in user. Each child screen is built from the intent the
 * detail screen just started, so it reads the extras that screen passed. A last test opens goods
 * 999 and checks that like and share start nothing.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk3002.ReviewSubmitActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest extends ServerTestBase {

    /**
     * The 401 tests start here. A non-empty title is the sign that the detail has loaded, so
     * callers can read rows at once.
     */
    private GoodsDetailsActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("goods_id", "401");
        GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_goods_title)).getText().length() > 0);
        return activity;
    }

    @Test
    public void tourShowsItsPackageSynopsisAndFaq() throws Exception {
        GoodsDetailsActivity activity = open();
        assertEquals("曼谷大皇宫一日游", ((TextView) activity.findViewById(R.id.tv_goods_title)).getText().toString());
        assertEquals("每天 08:00 酒店大堂集合", ((TextView) activity.findViewById(R.id.tv_business_hours)).getText().toString());
        // the package's spec at the stored booking price
        View pack = row(activity.findViewById(R.id.rl_packages), 0);
        assertEquals("一日游 成人票", text(pack, R.id.tv_title));
        // Specs form a nested list inside each package row. Row 0 of the package's rl_bill list is
        // the spec read here, priced with two decimals and the ฿ sign.
        View spec = row(pack.findViewById(R.id.rl_bill), 0);
        assertEquals("成人票", text(spec, R.id.tv_title));
        assertEquals("฿350.00", text(spec, R.id.tv_new_price));

        // the package's synopsis: its groups, folded and unfolded by a tap
        pack.findViewById(R.id.ll_detail).performClick();
        // getNextStartedActivity also takes the intent off the queue, so each later lookup sees
        // only screens started after it.
        GoodsDetailsSynopsisActivity synopsis = Robolectric.buildActivity(GoodsDetailsSynopsisActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("一日游 成人票", ((TextView) synopsis.findViewById(R.id.tv_title)).getText().toString());
        View group = row(synopsis.findViewById(R.id.rl_list), 0);
        assertEquals("费用包含", text(group, R.id.tv_title));
        // The group's body is its own list under the same rl_list id as the outer list. It must
        // therefore be looked up from the group row, not from the activity.
        RecyclerView body = group.findViewById(R.id.rl_list);
        assertEquals("大皇宫门票、午餐和中文导游", text(row(body, 1), R.id.tv_content));
        // The group starts unfolded, since its content was just read. A tap on the fold bar hides
        // the body.
        group.findViewById(R.id.ll_fold).performClick();
        assertEquals(View.GONE, body.getVisibility());

        // a question of the FAQ and its answer
        View faq = row(activity.findViewById(R.id.rl_faq), 0);
        assertEquals("儿童怎么买票？", text(faq, R.id.tv_title));
        faq.findViewById(R.id.ll_item).performClick();
        FaqSynopsisActivity answer = Robolectric.buildActivity(FaqSynopsisActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView blocks = answer.findViewById(R.id.rl_list);
        // The answer screen loads its blocks itself, hence the wait for two rows: a title block
        // and then a content block.
        waitFor(() -> blocks.getAdapter().getItemCount() == 2);
        assertEquals("儿童票", text(row(blocks, 0), R.id.tv_title));
        assertEquals("身高1.2米以下的儿童免票，请在集合时出示证件。", text(row(blocks, 1), R.id.tv_content));
    }

    @Test
    public void bookingNeedsASignedInUser() throws Exception {
        GoodsDetailsActivity activity = open();
        // The same spec as in the first test: row 0 of the first package's spec list.
        View spec = row(row(activity.findViewById(R.id.rl_packages), 0).findViewById(R.id.rl_bill), 0);
        // With no signed-in user, the reserve tap shows a login toast and starts the login screen
        // instead of the option screen.
        spec.findViewById(R.id.tv_reserve).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity30.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signs the user in through ReviewSubmitActivityTest's helper. The same tap then reaches
        // the option screen with spec id 901 and goods id 401.
        ReviewSubmitActivityTest.login(server);
        spec.findViewById(R.id.tv_reserve).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PredeterminedOptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("901", next.getStringExtra("spec_id"));
        assertEquals("401", next.getStringExtra("id"));
    }

    @Test
    public void likeAndShareOfAGoodsWithoutDetailDoNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("goods_id", "999");
        GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        // Goods 999 gives no title to wait for, so settle() is used instead of a condition.
        settle();
        activity.findViewById(R.id.iv_nav_like).performClick();
        activity.findViewById(R.id.nav_nav_share).performClick();
        // Null means neither tap started any screen, including a share chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
