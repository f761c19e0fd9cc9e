/*
 * Drives the popCommntTip and pop_sort popups inside a bare Activity that Robolectric builds, and
 * checks what they post on the default EventBus. The host method builds the activity and registers
 * an Events collector before each test, and leave unregisters it afterwards. The shown helper
 * reads whichever popup window the application shadow recorded last, so each lookup must follow
 * the show call it refers to. Events keeps String and Sort posts in one list in arrival order, so
 * a test can compare the whole sequence at once.
 */
package com.dorvarex.client.Ui.Home;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The review tip and the sort chooser: nothing in the build shows them, so a plain activity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {
    private final Events events = new Events();
    private View anchor;

    /**
     * Both subscriber methods add to one list, so the order of String and Sort events across a
     * test is kept and can be checked with a single toString.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }

        @Subscribe
        public void on(Sort sort) {
            got.add(sort);
        }
    }

    @Before
    public void host() {
        // The decor view of a fully set-up activity is the anchor the popups attach to, and it
        // also supplies their context.
        anchor = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        EventBus.getDefault().register(events);
    }

    @After
    public void leave() {
        EventBus.getDefault().unregister(events);
    }

    private static PopupWindow shown() {
        // Returns the last popup window shown anywhere in the application, so after a second show
        // it no longer refers to the first popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void reviewTipSaysNeverOnlyWhenTickedAndGoesToReviews() {
        new popCommntTip(anchor.getContext(), "3").show(anchor);
        PopupWindow tip = shown();
        View view = tip.getContentView();
        assertEquals("您有3个订单待评价", ((TextView) view.findViewById(R.id.tv_daipingjia)).getText().toString());
        // Continuing without ticking the box only dismisses the tip, and nothing reaches the bus.
        view.findViewById(R.id.tv_jixu).performClick();
        assertFalse(tip.isShowing());
        assertEquals(0, events.got.size());

        new popCommntTip(anchor.getContext(), "3").show(anchor);
        view = shown().getContentView();
        // Ticking and then continuing posts never, and a third tip's back button posts
        // GoToComment, which gives the expected two-item list.
        view.findViewById(R.id.ll_check).performClick();
        view.findViewById(R.id.tv_jixu).performClick();
        new popCommntTip(anchor.getContext(), "3").show(anchor);
        shown().getContentView().findViewById(R.id.tv_fanhui).performClick();
        assertEquals("[never, GoToComment]", events.got.toString());
    }

    @Test
    public void sortChooserPostsTheKeyAndLabel() {
        new pop_sort(anchor.getContext()).show(anchor);
        PopupWindow sort = shown();
        sort.getContentView().findViewById(R.id.tv_sales).performClick();
        assertFalse(sort.isShowing());
        Sort picked = (Sort) events.got.get(0);
        assertEquals("sales", picked.getSort());
        assertEquals("销量最高", picked.getTitle());

        // the backdrop closes it with the order unchanged
        new pop_sort(anchor.getContext()).show(anchor);
        // Tapping the backdrop dismisses the chooser without a pick, so the list still holds only
        // the earlier Sort.
        shown().getContentView().findViewById(R.id.ll_bg).performClick();
        assertFalse(shown().isShowing());
        assertEquals(1, events.got.size());
    }
}
