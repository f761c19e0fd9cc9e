/*
 * Exercises the shop screen NewShopActiviry against the test server's shop, menu and cart data.
 * Each test opens a shop by id and waits for its first goods row. It then taps add, minus, spec
 * and extras controls and checks both the bottom bar's count and total and the server's
 * cart_lines, read through count(). Totals are the goods prices plus per-goods packing, and the
 * checkout button either shows what is missing to the shop's minimum or starts
 * NewSubOrderActivity30. Two tests drive the ActivityController by hand and hold the server's lock
 * to tap or leave before the shop's replies are handled.
 */
package com.dorvarex.client.Wk20.Order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.NewSubOrderActivity30;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NewShopActiviryTest extends OrderTestBase {

    /**
     * setup() runs the whole start-up; after firstGoods appears, settle() lets the remaining
     * start-up replies land before any tap.
     */
    private NewShopActiviry open(String shopId, String firstGoods) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewShopActiviry.class).putExtra("shop_id", shopId);
        NewShopActiviry shop = Robolectric.buildActivity(NewShopActiviry.class, intent).setup().get();
        waitFor(() -> menuRow(shop, firstGoods) != null);
        settle();
        return shop;
    }

    /** A goods' row of the menu (the cart panel lists the same titles). */
    private static View menuRow(NewShopActiviry shop, String title) {
        // Searches inside the viewpager only, so a same-titled row in the cart panel is never
        // matched.
        return row(shop.findViewById(R.id.viewpager), title);
    }

    /**
     * Returns the server's quantity for the cart line with this key as a string, or "0" when no
     * such line exists.
     */
    private String count(String sku) {
        // the stand-in answers holding its own lock, and may be changing the lines right now
        synchronized (server) {
            for (Map<String, Object> line : server.list("cart_lines")) {
                if (sku.equals(line.get("sku"))) {
                    return String.valueOf(line.get("num"));
                }
            }
        }
        return "0";
    }

    @Test
    public void menuFillsTheCartAtTheStoredPricesAndLeadsToCheckout() throws Exception {
        // Shop 1 has 50.0 as its minimum, shown before the shop_qisong text while the cart is
        // empty.
        NewShopActiviry shop = open("1", "冬阴功汤");
        View root = shop.getWindow().getDecorView();
        assertEquals("泰式小厨", text(root, R.id.shop_name_text));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.cs_bot).getVisibility());
        assertEquals("฿50.0" + shop.getString(R.string.shop_qisong), text(root, R.id.tv_jiesuan));

        // a plain goods twice: 2 x 120 and 2 x 5 packing
        menuRow(shop, "冬阴功汤").findViewById(R.id.iv_add).performClick();
        waitFor(() -> text(root, R.id.tv_num).equals("1"));
        menuRow(shop, "冬阴功汤").findViewById(R.id.iv_add).performClick();
        waitFor(() -> text(root, R.id.tv_num).equals("2"));
        // 2 x 120 for the soup plus 2 x 5 packing gives 250.00; once above the 50 minimum the
        // button switches to shop_jiesuan.
        assertEquals("฿250.00", text(root, R.id.tv_total));
        assertEquals(shop.getString(R.string.shop_jiesuan), text(root, R.id.tv_jiesuan));
        assertEquals("2", count("101:0:"));

        // a goods with specs: the large size, extra hot, priced by the stand-in before it is added
        menuRow(shop, "泰式炒河粉").findViewById(R.id.tv_guige).performClick();
        // The spec picker is a PopupWindow, so its views come from Robolectric's latest popup, not
        // from the activity's window.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> text(pop, R.id.tv_price).equals("฿80.00") && row(pop, "大份") != null);
        row(pop, "大份").findViewById(R.id.ll_click).performClick();
        row(pop, "特辣").findViewById(R.id.ll_click).performClick();
        // The large size and extra hot together bring the base 80.00 to 100.00, as the server
        // prices them.
        waitFor(() -> text(pop, R.id.tv_price).equals("฿100.00"));
        pop.findViewById(R.id.tv_show_null).performClick();
        waitFor(() -> text(root, R.id.tv_num).equals("3"));
        assertEquals("1", count("102:1022:特辣:"));
        // 250 + 100 + 3 packing for this goods = 353.00; the spec choice gives it its own cart key
        // beside 101:0:.
        assertEquals("฿353.00", text(root, R.id.tv_total));

        // one soup less
        menuRow(shop, "冬阴功汤").findViewById(R.id.iv_minus).performClick();
        waitFor(() -> text(root, R.id.tv_num).equals("2"));
        assertEquals("1", count("101:0:"));
        // Removing one soup takes off 120 + 5, so 353 - 125 = 228.00, and the soup line drops to
        // 1.
        assertEquals("฿228.00", text(root, R.id.tv_total));

        shop.findViewById(R.id.tv_jiesuan).performClick();
        Intent checkout = shadowOf(shop).getNextStartedActivity();
        assertEquals(NewSubOrderActivity30.class.getName(), checkout.getComponent().getClassName());
        assertEquals("1", checkout.getStringExtra("shop_id"));
        // minAmount reaches checkout with two decimals, unlike the 50.0 shown on the button.
        assertEquals("50.00", checkout.getStringExtra("minAmount"));
    }

    @Test
    public void extrasArePricedAndKeptAsTheirOwnLine() throws Exception {
        NewShopActiviry shop = open("1", "冬阴功汤");
        View root = shop.getWindow().getDecorView();
        RecyclerView types = shop.findViewById(R.id.rv_type);
        // The dessert category moves the menu to its goods, which must happen before the goods
        // with extras can be found.
        row(types, "甜品").findViewById(R.id.tv_type).performClick();
        waitFor(() -> menuRow(shop, "芒果糯米饭") != null);
        menuRow(shop, "芒果糯米饭").findViewById(R.id.tv_guige).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> text(pop, R.id.tv_price).equals("฿60.00") && row(pop, "椰浆") != null);
        // two coconut creams and a mango on top: 60 + 2 x 10 + 20, each step priced by the stand-in
        for (String extra : new String[]{"椰浆", "椰浆", "芒果"}) {
            row(pop, extra).findViewById(R.id.iv_add_group).performClick();
            // Each extra tap is repriced by the server; settling before the next tap lets each
            // answer land first.
            settle();
        }
        // tv_yixuan lists the chosen extras with their counts, each ended by 、; 60 + 2 x 10 + 20 =
        // 100.00.
        assertEquals("椰浆*2、芒果*1、", text(pop, R.id.tv_yixuan));
        assertEquals("฿100.00", text(pop, R.id.tv_price));
        pop.findViewById(R.id.tv_show_null).performClick();
        // The extras and their counts are part of this cart key, so the line stays apart from a
        // plain line of the same goods.
        waitFor(() -> count("103:0:31:311:2:312:1:").equals("1"));
        // 100 and 2 packing
        waitFor(() -> text(root, R.id.tv_total).equals("฿102.00"));
    }

    @Test
    public void otherTemplateListsByCategoryAndSearchesTheSameCart() throws Exception {
        // Shop 2 uses the other menu template, which shows a search bar and has a different first
        // goods.
        NewShopActiviry shop = open("2", "招牌冬阴功");
        View root = shop.getWindow().getDecorView();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_search).getVisibility());
        menuRow(shop, "招牌冬阴功").findViewById(R.id.iv_add).performClick();
        waitFor(() -> text(root, R.id.tv_num).equals("1"));
        assertEquals("฿155.00", text(root, R.id.tv_total));

        row(root, "主食").findViewById(R.id.tv_type).performClick();
        // The category tap filters the list: the fried rice shows and a soup from another category
        // is gone, rather than the list only scrolling.
        waitFor(() -> menuRow(shop, "菠萝炒饭") != null && menuRow(shop, "海鲜椰子汤") == null);

        shop.findViewById(R.id.ll_search).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        // The search screen is built from the recorded intent; it first lists three of the shop's
        // goods, then only titles holding the typed words after IME_ACTION_DONE.
        NewFoodActivityV2 search = Robolectric.buildActivity(NewFoodActivityV2.class, next).setup().get();
        // the shop's goods by sales, then those whose title holds the words
        RecyclerView found = search.findViewById(R.id.rv_food);
        waitFor(() -> found.getAdapter().getItemCount() == 3 && row(found, "招牌冬阴功") != null);
        EditText title = search.findViewById(R.id.tv_title);
        title.setText("炒饭");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> found.getAdapter().getItemCount() == 1 && row(found, "菠萝炒饭") != null);
        // the list's cart fetch must be back first, or its older cart would replace the new one
        settle();
        row(found, "菠萝炒饭").findViewById(R.id.iv_add).performClick();
        waitFor(() -> count("203:0:").equals("1"));
        assertEquals("1", count("201:0:"));
        waitFor(() -> text(search.getWindow().getDecorView(), R.id.tv_total).equals("฿227.00"));
    }

    @Test
    public void soldOutMinimumAmountClearingAndSigningIn() throws Exception {
        NewShopActiviry shop = open("1", "冬阴功汤");
        View root = shop.getWindow().getDecorView();
        // the drinks category, last in the short category list, moves the menu to its goods
        RecyclerView types = shop.findViewById(R.id.rv_type);
        // The category list is scrolled so its third row gets a view and can be found.
        types.scrollToPosition(2);
        waitFor(() -> row(types, "饮品") != null);
        row(types, "饮品").findViewById(R.id.tv_type).performClick();
        waitFor(() -> menuRow(shop, "椰子冰") != null);
        // A sold-out goods shows tv_finish and hides its add and minus controls.
        assertEquals(View.VISIBLE, menuRow(shop, "椰子冰").findViewById(R.id.tv_finish).getVisibility());
        assertEquals(View.GONE, menuRow(shop, "椰子冰").findViewById(R.id.ll_action).getVisibility());

        // 35 of the 50 the shop delivers from: the button tells what is missing and leads nowhere
        menuRow(shop, "泰式奶茶").findViewById(R.id.iv_add).performClick();
        waitFor(() -> text(root, R.id.tv_num).equals("1"));
        // 50 - 35 leaves 15.0, shown between shop_cha and shop_qisong, and tapping the button
        // starts no screen.
        assertEquals(shop.getString(R.string.shop_cha) + "฿15.0" + shop.getString(R.string.shop_qisong), text(root, R.id.tv_jiesuan));
        shop.findViewById(R.id.tv_jiesuan).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());

        // emptying the cart after confirming
        shop.findViewById(R.id.tv_clear).performClick();
        // The clear button asks first; its btn_commit appears later, and once it is confirmed the
        // server's cart is empty and the total shows no_foodtip.
        waitFor(() -> root.findViewById(R.id.btn_commit) != null);
        root.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> server.list("cart_lines").isEmpty() && text(root, R.id.tv_total).equals(shop.getString(R.string.no_foodtip)));

        // signed out, adding asks to sign in and changes nothing
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("token", "").commit();
        AppApi.token = "";
        menuRow(shop, "泰式奶茶").findViewById(R.id.iv_add).performClick();
        assertEquals(shop.getString(R.string.login_plz), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity30.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.list("cart_lines").isEmpty());
    }

    @Test
    public void foodTabTappedBeforeTheShopHasLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewShopActiviry.class).putExtra("shop_id", "1");
        // setup() would handle the shop's reply before the tap
        ActivityController<NewShopActiviry> controller = Robolectric.buildActivity(NewShopActiviry.class, intent).create();
        NewShopActiviry shop = controller.get();
        shop.findViewById(R.id.ll_1).performClick();
        controller.start().postCreate(null).resume().visible();
        waitFor(() -> menuRow(shop, "冬阴功汤") != null);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.cs_bot).getVisibility());
    }

    @Test
    public void leavingBeforeTheShopsTabsHaveLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewShopActiviry.class).putExtra("shop_id", "1");
        ActivityController<NewShopActiviry> controller;
        // the stand-in answers the shop's request once it is free, and the reply waits on the looper
        synchronized (server) {
            controller = Robolectric.buildActivity(NewShopActiviry.class, intent).create();
        }
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Polls OkGo's dispatcher until the shop call has finished, so its reply is queued on the
        // paused main looper but not yet handled.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            Thread.sleep(20);
        }
        NewShopActiviry shop = controller.get();
        // the tabs that the reply makes ask the stand-in, and the user leaves before it answers
        synchronized (server) {
            // Resuming handles the queued reply, which adds the tab fragments; their requests get
            // no answer while the lock is held, and the screen is destroyed before that.
            controller.start().postCreate(null).resume().visible();
            waitFor(() -> !shop.getSupportFragmentManager().getFragments().isEmpty());
            controller.pause().stop().destroy();
        }
        // Once the lock is released, the late answers are handled against a destroyed screen; the
        // test passes if nothing throws and the screen reports destroyed.
        settle();
        assertTrue(shop.isDestroyed());
    }
}
