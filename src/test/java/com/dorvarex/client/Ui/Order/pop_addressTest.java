/*
 * Tests the pop_address chooser shown over TakeawayAddressActivity, for a signed-in account whose
 * addresses the BackendServer serves. Setup adds a far copy of the first stored address, so the
 * popup splits the addresses between rv_rate and rv_no_rate. Setup also registers Picks to catch
 * the mAddress the popup posts on the bus. Each shown popup is kept in a list, so close can
 * dismiss any still registered on the bus before the next test.
 */
package com.dorvarex.client.Ui.Order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvarex.client.AddressTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Life.TuanGou.EditFlashAddressActivity;
import com.dorvarex.client.Wk30.CreateTakeAwayAddressActivity;
import com.dorvarex.client.Wk30.TakeawayAddressActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class pop_addressTest extends AddressTestBase {
    /** The address the popup hands to the shop or checkout that showed it. */
    public static class Picks {
        final List<mAddress> got = new ArrayList<>();

        @Subscribe
        public void on(mAddress picked) {
            got.add(picked);
        }
    }

    private final Picks picks = new Picks();
    private final List<pop_address> shown = new ArrayList<>();
    private Activity host;

    @Before
    public void signedInWithAFarAddress() {
        // Token t5 is added to the server's account_tokens with value "1" and set as the app's
        // token, so address requests are made as that account.
        server.map("account_tokens").put("t5", "1");
        AppApi.token = "t5";
        // The copy keeps the first address's other fields, so only its id, text and coordinates
        // differ. These coordinates put it outside the shop's range.
        Map<String, Object> far = new LinkedHashMap<>(server.list("errand_addresses").get(0));
        far.put("addr_id", "3");
        far.put("addr", "Chatuchak Weekend Market");
        far.put("lat", "13.7999");
        far.put("lng", "100.5505");
        server.list("errand_addresses").add(far);
        EventBus.getDefault().register(picks);
        host = start(TakeawayAddressActivity.class);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(picks);
        // Popups still registered on the bus are dismissed with dissMiss, so none of them is left
        // open for the next test.
        for (pop_address pop : shown) {
            if (EventBus.getDefault().isRegistered(pop)) {
                pop.dissMiss();
            }
        }
    }

    private pop_address show(pop_address pop) {
        shown.add(pop);
        pop.show(host.getWindow().getDecorView());
        return pop;
    }

    @Test
    public void addressesOutOfTheShopsRangeAreGreyedAndAPickGoesBack() throws Exception {
        // With the arguments "1" and "1", the popup shows two addresses in range and one out of
        // range.
        pop_address pop = show(new pop_address(host, "1", "1"));
        waitFor(() -> pop.rv_rate.getAdapter().getItemCount() == 2 && pop.rv_no_rate.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, pop.tv_no_rate.getVisibility());
        assertEquals("Chatuchak Weekend Market", text(row(pop.rv_no_rate, 0), R.id.tv_address));
        View first = row(pop.rv_rate, 0);
        assertEquals("Siam Paragon", text(first, R.id.tv_address));
        // The user line joins the name, the title and the phone number with four spaces between
        // each.
        assertEquals("王先生    先生    812345678", text(first, R.id.tv_user));

        // an address edited elsewhere is reloaded
        server.list("errand_addresses").get(0).put("house", "5楼 502");
        // Posting RefreshAddressList makes the open popup load the list again, which picks up the
        // house change made on the server.
        EventBus.getDefault().post("RefreshAddressList");
        waitFor(() -> text(row(pop.rv_rate, 0), R.id.tv_house).equals("5楼 502"));

        // Out-of-range rows ignore clicks: nothing is posted and the popup stays open.
        row(pop.rv_no_rate, 0).findViewById(R.id.rl_click).performClick();
        assertTrue(picks.got.isEmpty());
        assertTrue(pop.mPopupWindow.isShowing());
        // An in-range pick posts its mAddress, here with id 2, and closes the popup.
        row(pop.rv_rate, 0).findViewById(R.id.rl_click).performClick();
        assertEquals("2", picks.got.get(0).getAddr_id());
        assertFalse(pop.mPopupWindow.isShowing());
    }

    @Test
    public void addAndEditOpenTheTakeawayFormOrInRecommendModeTheGroupBuyForm() throws Exception {
        pop_address pop = show(new pop_address(host, "1", "1"));
        waitFor(() -> pop.rv_rate.getAdapter().getItemCount() == 2);
        pop.rl_add.performClick();
        assertEquals(CreateTakeAwayAddressActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Row 1 of rv_rate holds address id 1, so its edit button passes addr_id 1 to the takeaway
        // form.
        row(pop.rv_rate, 1).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateTakeAwayAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("addr_id"));

        // The one-argument form with tj lists all three addresses in rv_rate, including the far
        // copy with addr_id 3, which comes last. It sends add and edit to
        // EditFlashAddressActivity.
        pop_address tj = show(new pop_address(host, "tj"));
        waitFor(() -> tj.rv_rate.getAdapter().getItemCount() == 3);
        tj.rl_add.performClick();
        assertEquals(EditFlashAddressActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        row(tj.rv_rate, 2).findViewById(R.id.iv_edit).performClick();
        Intent flash = shadowOf(host).getNextStartedActivity();
        assertEquals(EditFlashAddressActivity.class.getName(), flash.getComponent().getClassName());
        assertEquals("3", flash.getStringExtra("addr_id"));
    }
}
