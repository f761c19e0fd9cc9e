/*
 * Robolectric tests of NUserFragment, hosted by open() in a plain FragmentActivity. The first test
 * signs in, waits for the user centre to load from the server and checks the name, the balance and
 * the badge for orders awaiting review. It then taps every entry and checks which activity each
 * one starts, including the "pink" tab number for the order entries. The second test runs with no
 * token: the fragment shows content at once, and a tapped entry sends the guest to LoginActivity30
 * with a toast.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Profile.InviteActivity;
import com.dorvarex.client.Ui.Profile.MyStaredActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Login.MyOrderActivity;
import com.dorvarex.client.Wk30.LoginActivity30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NUserFragmentTest extends ServerTestBase {

    /** The older me tab in a plain activity (nothing in the app hosts it). */
    private View open(FragmentActivity activity) {
        NUserFragment tab = new NUserFragment();
        // commitNow attaches the fragment synchronously, so getView below is already non-null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    @Test
    public void showsTheUserCentreAndEachEntryOpensItsScreen() throws Exception {
        // signed in as LoginActivity30 leaves it: the token stored and handed to AppApi
        server.map("account_tokens").put("t8-token", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("token", "t8-token").commit();
        AppApi.token = "t8-token";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View tab = open(activity);
        MultiStateView state = tab.findViewById(R.id.multiplestatusView);
        // The user data loads asynchronously, and the view switches to CONTENT once it has
        // arrived.
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
        assertEquals("Guest", text(tab, R.id.name_text));
        assertEquals("0.00", text(tab, R.id.money_text));
        // one order waits for its review
        assertEquals("1", text(tab, R.id.tv_3));
        // Only tv_3 carries a count here, and tv_2 stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_2).getVisibility());

        // LinkedHashMap keeps insertion order, so the entries are tapped in the order listed. Both
        // welfare_text and exchange_text lead to FuliActivity.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.wait_pay_text, MyOrderActivity.class);
        entries.put(R.id.favorite_text, MyStaredActivity.class);
        entries.put(R.id.integrate_text, JifenDuihuanActivity.class);
        entries.put(R.id.invite_text, InviteActivity.class);
        entries.put(R.id.appraise_text, MyCommetActivity.class);
        entries.put(R.id.welfare_text, FuliActivity.class);
        entries.put(R.id.exchange_text, FuliActivity.class);
        entries.put(R.id.address_text, NewMyAddressActivity.class);
        entries.put(R.id.user_icon, SetUserInfoActivity.class);
        entries.put(R.id.red_packet_text, NewMyHongbaoActivity.class);
        entries.put(R.id.money_text, NewMyYueActivity.class);
        entries.put(R.id.commission_text, NewMyYongjinActivity.class);
        entries.put(R.id.cooperation_text, HezuoActivity.class);
        entries.put(R.id.lxkf_text, NLianxikefuActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            tab.findViewById(entry.getKey()).performClick();
            // Each click's intent is taken immediately. If an entry starts nothing,
            // getNextStartedActivity returns null and the test fails at that entry.
            assertEquals(entry.getValue().getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // the order entries open the order list on their tab: to receive, to review
        tab.findViewById(R.id.wait_receive_text).performClick();
        // The order list opens on tab 2 for "to receive" and on tab 3 for "to review". The -1
        // default shows when the extra is missing.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("pink", -1));
        tab.findViewById(R.id.wait_appraise_text).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("pink", -1));
    }

    @Test
    public void aGuestIsSentToLogIn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View tab = open(activity);
        // With no token the fragment reaches CONTENT without waiting for the server.
        assertEquals(MultiStateView.ViewState.CONTENT, ((MultiStateView) tab.findViewById(R.id.multiplestatusView)).getViewState());
        tab.findViewById(R.id.favorite_text).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity30.class.getName(), next.getComponent().getClassName());
    }
}
