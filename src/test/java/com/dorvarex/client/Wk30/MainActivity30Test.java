/*
 * Tests the main screen's four bottom tabs and what drives them: the unread badge on the message
 * tab, the login gate in front of that tab, the version dialog and routes sent through JumpTool.
 * The tests change the server data between starts to pick a case, such as raising the served
 * version or marking it forced. The last test sends a push route from the application context and
 * checks that it starts in a new task.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Wk20.Mine.NewMyHongbaoActivity;
import com.dorvarex.client.Wk30.Util30.JumpTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity30Test extends ScreenTestBase {

    /**
     * Reads the resource id the message tab's icon drawable was created from. The badge state can
     * then be compared against the two tab icon resources.
     */
    private static int icon(MainActivity30 main) {
        return shadowOf(((ImageView) main.findViewById(R.id.iv_3)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchAndTheMessageTabAsksForLoginFirst() throws Exception {
        MainActivity30 main = start(MainActivity30.class, null);
        // three unread messages put the badge on the message tab; the version is current
        waitFor(() -> icon(main) == R.mipmap.tab_icon_kefu2_2);
        // tv_version exists only in the update dialog, so a null lookup on the whole window means
        // no dialog was shown.
        assertNull(main.getWindow().getDecorView().findViewById(R.id.tv_version));

        // Tabs 2 and 4 need no login and move the pager to items 1 and 3.
        main.findViewById(R.id.ll_bot2).performClick();
        assertEquals(1, main.viewpager.getCurrentItem());
        main.findViewById(R.id.ll_bot4).performClick();
        assertEquals(3, main.viewpager.getCurrentItem());

        main.findViewById(R.id.ll_bot3).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity30.class.getName(), nextScreen(main).getComponent().getClassName());
        // When the message tab is refused, the pager stays on the tab it was on, item 3.
        assertEquals(3, main.viewpager.getCurrentItem());

        // logged in, the tab opens and its messages are marked read, which clears the badge
        logIn();
        main.findViewById(R.id.ll_bot3).performClick();
        assertEquals(2, main.viewpager.getCurrentItem());
        waitFor(() -> icon(main) == R.mipmap.tab_icon_kefu1);
        // The server's first message now has read set to TRUE, matching the cleared badge.
        assertEquals(Boolean.TRUE, server.list("messages").get(0).get("read"));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndAForcedOneCannotBePutOff() throws Exception {
        // Raising the served version above the installed 1.0 makes the dialog appear with a
        // postpone button.
        server.map("home_app_version").put("version", "2");
        MainActivity30 main = start(MainActivity30.class, null);
        waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.tv_version) != null);
        View dialog = (View) main.getWindow().getDecorView().findViewById(R.id.tv_version).getParent();
        assertEquals("发现新版本", text(dialog, R.id.tv_title));
        assertEquals("当前版本：1.0", text(dialog, R.id.tv_version));
        assertEquals("修复了一些问题，体验更流畅", text(dialog, R.id.tv_content));
        assertEquals("以后再说", text(dialog, R.id.tv_disaggre));
        // Agreeing starts a VIEW intent on the served download link rather than an in-app screen.
        dialog.findViewById(R.id.tv_agree).performClick();
        Intent store = nextScreen(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://download.app.example/client.apk", store.getDataString());

        // With is_force set, a fresh start shows the second button row with a single update button
        // and hides the first row.
        server.map("home_app_version").put("is_force", "1");
        MainActivity30 forced = start(MainActivity30.class, null);
        waitFor(() -> forced.getWindow().getDecorView().findViewById(R.id.tv_version) != null);
        View force = (View) forced.getWindow().getDecorView().findViewById(R.id.tv_version).getParent();
        assertEquals(View.GONE, force.findViewById(R.id.ll_update1).getVisibility());
        assertEquals(View.VISIBLE, force.findViewById(R.id.ll_update2).getVisibility());
        assertEquals("立即更新", text(force, R.id.tv_agree1));
    }

    @Test
    public void serverRoutesToMessagesAndHomeSwitchTabs() throws Exception {
        // The home tab gets a fixed device location before it loads its bubble keys, the third of
        // which names the message route.
        deviceAt(13.7460, 100.5330);
        MainActivity30 main = start(MainActivity30.class, null);
        // the home page's "消息中心" bubble names the message route
        RecyclerView bubbles = main.findViewById(R.id.rl_bubble_keys);
        waitFor(() -> bubbles.getChildCount() == 3);
        assertEquals("消息中心", text(bubbles.getChildAt(2), R.id.tv_title));
        // as through the tab's own button: logged out it asks for login, logged in it marks the messages read
        bubbles.getChildAt(2).findViewById(R.id.ll_item).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // When refused, the pager stays on the home tab, item 0.
        assertEquals(0, main.viewpager.getCurrentItem());
        logIn();
        bubbles.getChildAt(2).findViewById(R.id.ll_item).performClick();
        assertEquals(2, main.viewpager.getCurrentItem());
        waitFor(() -> Boolean.TRUE.equals(server.list("messages").get(0).get("read")));

        Map<String, String> index = new HashMap<>();
        index.put("types", "index");
        // The "index" route, called with the main screen as context, switches the pager back to
        // the home tab.
        JumpTool.getInstance().jumpActivity(main, index);
        assertEquals(0, main.viewpager.getCurrentItem());
    }

    @Test
    public void pushedHongbaoRouteStartsInItsOwnTask() {
        // logIn() comes first, so the route is taken as it would be for a signed-in user.
        logIn();
        Map<String, String> push = new HashMap<>();
        push.put("types", "user");
        push.put("types_value", "hongbao");
        push.put("push", "1");
        // Because this starts from the application context with push set to 1, the intent must
        // carry FLAG_ACTIVITY_NEW_TASK, which Android needs when a non-activity context starts an
        // activity. The mask check ignores any other flags.
        JumpTool.getInstance().jumpActivity(RuntimeEnvironment.getApplication(), push);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewMyHongbaoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
