/*
 * Tests the shop detail page for shop 901 and the screens it opens: booking, directions, map,
 * reviews, photos, favourites and the package option popup. Each test stores the user's position
 * first, and open() waits until the page's data has been shown. next() takes the last started
 * intent, checks its target and opens that screen, so each click's screen is built from the intent
 * the page really sent. Some tests edit the stored shop before opening it, to change what the page
 * is given.
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YYShopsDetailsActivityTest extends ServerTestBase {

    @Before
    public void userNearSiam() {
        // The stored latitude and longitude are the user's position that the "距您2.3km" distance is
        // measured from.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE)
                .edit().putString("lat", "13.7466").putString("long", "100.5347").commit();
    }

    private YYShopsDetailsActivity open() throws InterruptedException {
        YYShopsDetailsActivity activity = Robolectric.buildActivity(YYShopsDetailsActivity.class,
                new Intent().putExtra("shop_id", "901")).setup().get();
        // Waits until both the shop name and the photo count are non-empty, so the tests start
        // from a filled page.
        waitFor(() -> text(activity, R.id.tv_shop_name).length() > 0 && text(activity, R.id.tv_photo_num).length() > 0);
        return activity;
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void shopPageLeadsToBookingMapDirectionsReviewsAndPhotos() throws Exception {
        YYShopsDetailsActivity activity = open();
        assertEquals("Sabai 泰式按摩", text(activity, R.id.tv_shop_name));
        assertEquals("4.8", text(activity, R.id.tv_lable));
        assertEquals("2条评价", text(activity, R.id.tv_pinglun));
        assertEquals("距您2.3km", text(activity, R.id.tv_juli));
        assertEquals("营业中", text(activity, R.id.tv_shop_state));
        assertEquals("Mali", text(activity, R.id.tv_pingjia_name));
        assertEquals("2人评价", text(activity, R.id.tv_num_pingjia));
        assertEquals("共3张", text(activity, R.id.tv_photo_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tupian).getVisibility());

        // booking needs a picked service; its price shows as the total
        activity.findViewById(R.id.tv_pay).performClick();
        // With no service picked, booking starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Picking the first service sets the total to its price of ฿400.
        row(activity.findViewById(R.id.rl_yuding), 0).findViewById(R.id.ll_item).performClick();
        assertEquals("฿400", text(activity, R.id.tv_zongjia));
        activity.findViewById(R.id.tv_pay).performClick();
        Intent date = shadowOf(activity).getNextStartedActivity();
        assertEquals(YYDateActvity.class.getName(), date.getComponent().getClassName());
        // The date screen gets the picked service's product id 9011 and is_book "1".
        assertEquals("9011", date.getStringExtra("product_id"));
        assertEquals("1", date.getStringExtra("is_book"));

        activity.findViewById(R.id.ll_wenlu).performClick();
        AskWayActivity way = next(activity, AskWayActivity.class);
        assertEquals("สบาย นวดแผนไทย", text(way, R.id.tv_head));
        assertEquals("ซอยสุขุมวิท 11 กรุงเทพฯ", text(way, R.id.tv_detail));

        activity.findViewById(R.id.ll_dianpudizhi).performClick();
        YYMapActivity map = next(activity, YYMapActivity.class);
        assertEquals("Sukhumvit Soi 11, Bangkok", text(map, R.id.tv_addr));

        activity.findViewById(R.id.ll_pingjia_gengduo).performClick();
        YYPingLunActivity reviews = next(activity, YYPingLunActivity.class);
        // The review screen loads its count from the server, so the test waits for it.
        waitFor(() -> text(reviews, R.id.tv_num).equals("2条评价"));
        RecyclerView rows = reviews.findViewById(R.id.rv_pinglun);
        // The second review shows the anonymous-user name rather than a reviewer's name.
        assertEquals("匿名用户", ((TextView) row(rows, 1).findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.ll_photo).performClick();
        YYShopPhotoActivity photos = next(activity, YYShopPhotoActivity.class);
        assertEquals("共3张", text(photos, R.id.tv_photo_num));
        assertEquals(3, ((RecyclerView) photos.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
    }

    @Test
    public void favouriteIsStoredAndTakenBack() throws Exception {
        YYShopsDetailsActivity activity = open();
        // The first press stores a favourite record for shop 901, and the second press removes it;
        // each is awaited by its toast before the server's list is checked.
        activity.findViewById(R.id.iv_shouchang).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("901", server.list("errand_yy_favs").get(0).get("shop_id"));
        activity.findViewById(R.id.iv_shouchang).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.list("errand_yy_favs").isEmpty());
    }

    @Test
    public void packageOptionsPriceTheirSkuAndShowWhatItHolds() throws Exception {
        YYShopsDetailsActivity activity = open();
        row(activity.findViewById(R.id.rl_taocan), 0).findViewById(R.id.ll_item).performClick();
        View decor = activity.getWindow().getDecorView();
        // The popup's views are attached to the window's decor view only after the click, so the
        // test waits for its option list.
        waitFor(() -> decor.findViewById(R.id.rl_shangpinfenlei1) != null);
        // the popup's own views: the nearest ancestor of its option list that holds a total
        View popup = decor.findViewById(R.id.rl_shangpinfenlei1);
        // The shop page has its own tv_zongjia, so the climb stops at the nearest ancestor that
        // has one; an ancestor further up could return the page's total instead of the popup's.
        while (popup.findViewById(R.id.tv_zongjia) == null) {
            popup = (View) popup.getParent();
        }
        TextView total = popup.findViewById(R.id.tv_zongjia);
        // With no option picked the total is ฿0 and the detail link is hidden.
        assertEquals("฿0", total.getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.tv_detail).getVisibility());
        // Picking the second option of the first group prices the SKU at ฿1500 and shows the
        // detail link.
        row(popup.findViewById(R.id.rl_shangpinfenlei1), 1).findViewById(R.id.tv_title).performClick();
        assertEquals("฿1500", total.getText().toString());
        popup.findViewById(R.id.tv_detail).performClick();
        waitFor(() -> decor.findViewById(R.id.rl_detail) != null);
        // The first detail row lists the three items the package holds.
        View items = row(decor.findViewById(R.id.rl_detail), 0);
        assertEquals(3, ((RecyclerView) items.findViewById(R.id.rl_content)).getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void a33CharacterOptionTitleFillsItsRow() throws Exception {
        // Reaches the first value of the first SKU group of the stored shop's first package, so
        // the page reads the new title when it opens.
        Map<String, Object> products = (Map<String, Object>) server.list("errand_yy_shops").get(0).get("products");
        Map<String, Object> pkg = ((List<Map<String, Object>>) products.get("packages")).get(0);
        Map<String, Object> group = ((List<Map<String, Object>>) pkg.get("sku_config")).get(0);
        // Keeps the first 33 characters of the string.
        String title = "九十分钟泰式传统精油按摩加足部护理与热石理疗含茶点与休息室使用权益".substring(0, 33);
        ((List<Map<String, Object>>) group.get("skus_value")).get(0).put("title", title);
        YYShopsDetailsActivity activity = open();
        row(activity.findViewById(R.id.rl_taocan), 0).findViewById(R.id.ll_item).performClick();
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.rl_shangpinfenlei1) != null);
        View chip = row(decor.findViewById(R.id.rl_shangpinfenlei1), 0);
        // The chip shows all 33 characters as set.
        assertEquals(title, ((TextView) chip.findViewById(R.id.tv_title)).getText().toString());
    }
}
