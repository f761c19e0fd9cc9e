/*
 * Robolectric tests of the "me" tab of MainActivity30, reached through R.id.ll_bot4, and of
 * LoginActivity30. The main test starts logged out, where entries raise a login prompt. It then
 * logs in with a password, which must store the token in the "load_cache" preferences, in
 * AppApi.token and in the server's account_tokens map. Finally it checks the logged-in tab, where
 * each row starts a specific screen with specific extras. Repeated starts of the same screen are
 * spaced by sleeps of 510 ms, just over the half-second guard the tests rely on.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Gk20.NewHome.WebActivity;
import com.dorvarex.client.Ui.Login.ShowSelectLanguageActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Mine.FuliActivity;
import com.dorvarex.client.Wk20.Mine.NewMyHongbaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFragment30Test extends ServerTestBase {

    /**
     * Reads the current text of the view with that id; it throws ClassCastException if the view is
     * not a TextView.
     */
    private static String text(MainActivity30 main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps an entry of the me tab and answers the screen it opened (null: none). */
    private static Intent tap(MainActivity30 main, int id) {
        // getNextStartedActivity() removes the intent it returns, so looping until null empties
        // the queue; the empty body is enough.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what was opened before
        }
        main.findViewById(id).performClick();
        // Because the queue was emptied first, this is the first intent started by this click, or
        // null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Returns the class name of the opened screen, or null, so results compare directly with
     * X.class.getName().
     */
    private static String opened(MainActivity30 main, int id) {
        Intent next = tap(main, id);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void entriesAskForLoginAndOpenTheirScreensOnceLoggedIn() throws Exception {
        ActivityController<MainActivity30> controller = Robolectric.buildActivity(MainActivity30.class).setup();
        MainActivity30 main = controller.get();
        // Switches to the me tab. The logged-out state is recognised by the login/register label
        // in tv_name.
        main.findViewById(R.id.ll_bot4).performClick();
        waitFor(() -> text(main, R.id.tv_name).equals("登录/注册"));

        // logged out: the entries and the cooperation row ask for the login first (the same
        // screen opens only half a second after the last time, an earlier test's too)
        Thread.sleep(510);
        // Both the balance row and the cooperation row must start LoginActivity30 and show the
        // login toast while no user is logged in.
        for (int id : new int[]{R.id.ll_yue, R.id.ln_text}) {
            assertEquals(LoginActivity30.class.getName(), opened(main, id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            Thread.sleep(510); // the same screen opens again only after half a second
        }

        // login with the password through the login screen
        LoginActivity30 login = Robolectric.buildActivity(LoginActivity30.class).setup().get();
        // tv_switch moves the login screen to the password form before the phone and password are
        // typed.
        login.findViewById(R.id.tv_switch).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("812345678");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes itself after a successful reply, so isFinishing() marks the
        // end of the request.
        waitFor(login::isFinishing);
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("token", "");
        // The saved token must be one the server issued for account 1, and AppApi.token must hold
        // the same value.
        assertEquals("1", server.map("account_tokens").get(token));
        assertEquals(token, AppApi.token);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("User", "").contains("\"nickname\":\"Guest\""));
        assertTrue(main.isLogin());

        // back on the tab: the profile, points, balance and order badges of the user
        server.map("user").put("balance", "56.00");
        // Pausing and resuming makes the tab request the profile again, so the balance of 56.00
        // just written into the server's user map is shown.
        controller.pause().resume();
        waitFor(() -> text(main, R.id.tv_name).equals("Guest") && text(main, R.id.tv_money).equals("56.00"));
        // settle() lets the remaining replies (points and order badges) be handled before their
        // texts are read.
        settle();
        assertEquals("120", text(main, R.id.tv_integral));
        assertEquals("฿", text(main, R.id.tv_money_type));
        assertEquals("1", text(main, R.id.tv_daifukuan_point));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_edit).getVisibility());

        assertEquals(MyBalanceActivity30.class.getName(), opened(main, R.id.ll_yue));
        assertEquals(MyCollectActivity30.class.getName(), opened(main, R.id.ll_shoucang));
        assertEquals("商务合作", ((TextView) ((ViewGroup) main.findViewById(R.id.ln_text)).getChildAt(0)).getText().toString());
        assertEquals(CooperationActivity30.class.getName(), opened(main, R.id.ln_text));
        // The language screen is told which activity launched it through the "markActivity" extra.
        Intent language = tap(main, R.id.ll_tv_language);
        assertEquals(ShowSelectLanguageActivity.class.getName(), language.getComponent().getClassName());
        assertEquals("MainActivity30", language.getStringExtra("markActivity"));
        Intent rider = tap(main, R.id.ll_qishouruzhu);
        assertEquals(WebActivity.class.getName(), rider.getComponent().getClassName());
        // Only the prefix (the configured URL plus "&time=") is compared, not the full address.
        assertTrue(rider.getStringExtra("url").startsWith(AppApi.StaffSet + "&time="));
        // Both sign-up rows open WebActivity, so the second tap waits past the guard.
        Thread.sleep(510);
        assertTrue(tap(main, R.id.ll_shangjiaruzhu).getStringExtra("url").startsWith(AppApi.MerchantSet + "&time="));
        assertEquals(MyIntegralActivity30.class.getName(), opened(main, R.id.ll_jifen));
        assertEquals(PersonalDataActivity30.class.getName(), opened(main, R.id.tv_edit));
        assertEquals(SetNewActivity.class.getName(), opened(main, R.id.iv_set));
        assertEquals(MyEvaluationActivity.class.getName(), opened(main, R.id.ll_pingjia));
        assertEquals(ContactCustomerServiceActivity30.class.getName(), opened(main, R.id.ll_kefuzhongxin));
        Intent contacts = tap(main, R.id.ll_dangan);
        assertEquals(SelectContactActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("1", contacts.getStringExtra("state"));
        // the order rows open the order list on their status
        String[] statuses = {null, "", "WAIT_PAY", "IN_PROGRESS", "WAIT_COMMENT"};
        // Rows and statuses pair by index. ll_all_order sends no index_type extra (null),
        // ll_quanbu sends an empty string, and the last three send WAIT_PAY, IN_PROGRESS and
        // WAIT_COMMENT.
        int[] rows = {R.id.ll_all_order, R.id.ll_quanbu, R.id.ll_daifukuan, R.id.ll_jinxingzhong, R.id.ll_daipingjia};
        for (int i = 0; i < rows.length; i++) {
            Intent orders = tap(main, rows[i]);
            assertEquals(MyOrderActivity30.class.getName(), orders.getComponent().getClassName());
            assertEquals(statuses[i], orders.getStringExtra("index_type"));
            // Every row opens MyOrderActivity30, so each tap waits past the guard.
            Thread.sleep(510);
        }
        // the address row shows only where a phone prefix ("defaultCode") is known
        assertEquals(View.GONE, main.findViewById(R.id.ll_dizhi).getVisibility());

        // red packets and the welfare centre need a served area (beseUrl, set by the home tab's city)
        String served = main.getSharedPreferences("beseUrl");
        // With beseUrl emptied, the red packet row starts nothing and only shows the area-not-open
        // toast.
        main.putSharedPreferences("beseUrl", "");
        assertNull(tap(main, R.id.ll_red_packet_card));
        assertEquals("该地区未开放外卖", ShadowToast.getTextOfLatestToast());
        // With the saved value put back, the same row opens NewMyHongbaoActivity on tab "1".
        main.putSharedPreferences("beseUrl", served);
        Intent hongbao = tap(main, R.id.ll_red_packet_card);
        assertEquals(NewMyHongbaoActivity.class.getName(), hongbao.getComponent().getClassName());
        assertEquals("1", hongbao.getStringExtra("CurrentTab"));
        assertEquals(FuliActivity.class.getName(), opened(main, R.id.ll_youhuizhongxin));
        // The coupon and gift-exchange rows both open FuliActivity, hence the wait between them.
        Thread.sleep(510);
        assertEquals(FuliActivity.class.getName(), opened(main, R.id.ll_libaoduihuan));
    }

    /**
     * An empty password shows the password hint toast. A wrong one shows the text from the server
     * reply, and the screen stays open and logged out.
     */
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity30 login = Robolectric.buildActivity(LoginActivity30.class).setup().get();
        login.findViewById(R.id.tv_switch).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("812345678");
        // No password has been typed yet, so only the hint toast is expected.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.login30_password_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("000000");
        Thread.sleep(510); // a second tap within half a second is dropped
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
        assertTrue(!login.isLogin());
    }

    /**
     * Destroys the main activity right after the me tab starts its profile request, then lets the
     * reply arrive and drains the main looper. The test has no assertions: it passes as long as
     * handling the late reply throws nothing.
     */
    @Test
    public void profileReplyAfterLeavingTheScreenIsDropped() throws Exception {
        ActivityController<MainActivity30> controller = Robolectric.buildActivity(MainActivity30.class).setup();
        controller.get().findViewById(R.id.ll_bot4).performClick();
        // left before the profile reply comes in
        controller.pause().stop().destroy();
        settle();
        // The sleep gives a reply from another thread time to arrive before the main looper is run
        // once more.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }
}
