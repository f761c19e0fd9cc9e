/*
 * Robolectric tests that open the merchant and rider application screens directly and drive them
 * by clicks. The merchant test picks a label, submits, and follows the started intent into the
 * approval screen, whose done button finishes it. The rider test checks that its submit starts
 * nothing.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native partner forms: nothing in the build opens them, so they start from their manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class BecomeMerchantActivityTest {

    @Test
    public void merchantPicksLabelsAndSubmitShowsTheReviewNotice() {
        BecomeMerchantActivity activity = Robolectric.buildActivity(BecomeMerchantActivity.class).setup().get();
        LabelsView labels = activity.findViewById(R.id.labels);
        // Six labels are expected from the screen's own list. Index 4 is the one picked, and a
        // click on that child toggles its selected state, which the next assertion reads back.
        assertEquals(6, labels.getChildCount());
        assertEquals("微信开发", ((TextView) labels.getChildAt(4)).getText().toString());
        labels.getChildAt(4).performClick();
        assertTrue(labels.getChildAt(4).isSelected());

        activity.findViewById(R.id.tv_submint).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplicationApprovedActivity.class.getName(), next.getComponent().getClassName());
        // The approval screen is built from the very intent the submit produced, so any extras it
        // carries reach it as they would in the app.
        ApplicationApprovedActivity approved = Robolectric.buildActivity(ApplicationApprovedActivity.class, next).setup().get();
        approved.findViewById(R.id.tv_done).performClick();
        assertTrue(approved.isFinishing());
    }

    @Test
    public void riderFormHasNoSubmitOfItsOwn() {
        // the screen binds its views only: submit starts nothing
        BecomeRiderActivity activity = Robolectric.buildActivity(BecomeRiderActivity.class).setup().get();
        activity.findViewById(R.id.tv_submint).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
