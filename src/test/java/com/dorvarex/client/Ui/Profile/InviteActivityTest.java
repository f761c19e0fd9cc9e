/*
 * Checks the invitation screen and its detail page for a signed-in user and for a signed-out one.
 * The login helper registers a token on the server, sets it in AppApi and stores it with a minimal
 * user in the load_cache preferences; the signed-out test skips it. After loading, the signed-in
 * test reads the commission, team counts and ranking list, opens and closes the rules popup, and
 * tries sharing. It then follows the detail intent and reads each level's tab title and fragment
 * list. The page and names helpers find a level's fragment by its "level" argument and join the
 * nicknames its list shows.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest extends ServerTestBase {

    /**
     * The token goes into three places that must agree: the server's account_tokens map, the
     * static AppApi.token, and the cached preferences the screens read.
     */
    private void login() {
        server.map("account_tokens").put("t6-invite", "1");
        AppApi.token = "t6-invite";
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit()
                .putString("token", "t6-invite").putString("User", "{\"id\":\"1\"}").commit();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The nicknames a team page shows. */
    private static String names(Fragment page) {
        // Idling the main looper for 50 ms lets pending adapter and layout work reach the list
        // before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = page.getView().findViewById(R.id.rv_roder);
        StringBuilder names = new StringBuilder();
        // Only rows attached as children are read, and rows without a nickname view are skipped;
        // for level 1 the result is "小明 阿兰".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null) {
                names.append(name.getText()).append(' ');
            }
        }
        return names.toString().trim();
    }

    private static Fragment page(InviteDetailActivity detail, String level) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // Several MyInviteFragment instances can be attached at once; the "level" argument,
            // "1" or "2", tells them apart.
            if (fragment instanceof MyInviteFragment && level.equals(fragment.getArguments().getString("level"))) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void ranksRulesAndTheTeamOfEachLevel() throws Exception {
        login();
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        // commission and team sizes come from the team the user invited
        assertEquals("23.70", text(root, R.id.tv_my));
        // tv_2 and tv_1 hold the team sizes per level: 2 first-level invitees and 1 second-level,
        // the same counts the detail tabs show later.
        assertEquals("2", text(root, R.id.tv_2));
        assertEquals("1", text(root, R.id.tv_1));
        RecyclerView rank = activity.findViewById(R.id.rv_rank);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The ranking holds 3 entries, led by "Nok" with 520.00.
        assertEquals(3, rank.getAdapter().getItemCount());
        assertEquals("Nok", text(rank.getChildAt(0), R.id.tv_nickname));
        assertEquals("520.00", text(rank.getChildAt(0), R.id.tv_money));

        activity.findViewById(R.id.tv_guize).performClick();
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The rules popup shows the server's profile_distribution intro text unchanged, and its OK
        // button dismisses it.
        assertEquals(server.map("profile_distribution").get("intro"), text(rules.getContentView(), R.id.tv_content));
        rules.getContentView().findViewById(R.id.tv_ok).performClick();
        assertFalse(rules.isShowing());

        // sharing goes to WeChat, which this device lacks
        activity.findViewById(R.id.tv_invite).performClick();
        // No WeChat install is present here, so the share tap only produces this toast.
        assertEquals("检测到您未安装“微信”", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_detail).performClick();
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        SlidingTabLayout tabs = detail.findViewById(R.id.stl);
        // Each tab title carries its level's count in parentheses, e.g. (2) for the first level.
        assertEquals("一级邀请(2)", tabs.getTitleView(0).getText().toString());
        assertEquals("二级邀请(1)", tabs.getTitleView(1).getText().toString());
        // Both lists are polled together because each fragment loads its own data.
        waitFor(() -> names(page(detail, "1")).equals("小明 阿兰") && names(page(detail, "2")).equals("Somchai"));
    }

    @Test
    public void signedOutUserGetsTheServersMessage() throws Exception {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        // Without a token the server's refusal is shown as a toast and the ranking adapter stays
        // empty.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_rank)).getAdapter().getItemCount());
    }
}
