/*
 * Shows pop_comment_notice_back and pop_comment_success over a bare Activity and records the
 * String events they post on the default EventBus. The collector is registered for the whole test
 * and unregistered in finally, so a failed assertion does not leave it on the bus. The notice runs
 * first because the last check expects both popups' commentBack posts in that order.
 */
package com.dorvarex.client.Ui.Order;

import android.app.Activity;
import android.content.Intent;

import com.dorvarex.client.R;
import com.dorvarex.client.Wk20.Mine.NewMyHongbaoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopCommentTest {

    /** Keeps the events the popups post. */
    public static class Events {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            posted.add(event);
        }
    }

    @Test
    public void leavingAReviewAsksFirstAndTheSuccessLeadsToTheRedPackets() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // "continue" keeps the review screen, "go back" tells it to close
            pop_comment_notice_back notice = new pop_comment_notice_back(screen);
            notice.show(screen.getWindow().getDecorView());
            assertTrue(notice.mPopupWindow.isShowing());
            // Continue only hides the notice and posts nothing.
            notice.view.findViewById(R.id.tv_jixu).performClick();
            assertFalse(notice.mPopupWindow.isShowing());
            assertTrue(events.posted.isEmpty());
            // The same popup object is shown again after it has been dismissed.
            notice.show(screen.getWindow().getDecorView());
            // Back posts commentBack, the event the review screen closes on.
            notice.view.findViewById(R.id.tv_fanhui).performClick();
            assertEquals("[commentBack]", events.posted.toString());

            // after a review: the reward's red packets
            pop_comment_success success = new pop_comment_success(screen);
            success.show(screen.getWindow().getDecorView());
            // The success popup's back button also posts commentBack and hides the popup. It then
            // starts NewMyHongbaoActivity with CurrentTab "1".
            success.view.findViewById(R.id.tv_fanhui).performClick();
            assertFalse(success.mPopupWindow.isShowing());
            assertEquals("[commentBack, commentBack]", events.posted.toString());
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(NewMyHongbaoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("CurrentTab"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
