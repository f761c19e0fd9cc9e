/*
 * Robolectric test from the detail of goods 101 to RankingAppraiseActivity. Tapping the
 * photo/video counts label starts the screen, which must show the same counts in its own format
 * and list the single review video with its text.
 */
package com.dorvarex.client.Wk3002;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingAppraiseActivityTest extends ServerTestBase {

    @Test
    public void photosAndVideosOfADetailPlayTheReviewVideos() throws Exception {
        TopicDetailsTypeOneActivity detail = TopicDetailsTypeOneActivityTest.open("101");
        TextView counts = detail.findViewById(R.id.tv_top_lable2);
        // The label reports 0 photos and 1 video; the started screen must repeat those numbers.
        assertEquals("图片0,视频1>", counts.getText().toString());
        counts.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        RankingAppraiseActivity activity = Robolectric.buildActivity(RankingAppraiseActivity.class, next).setup().get();
        assertEquals("图片 0 · 视频 1", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        RecyclerView videos = activity.findViewById(R.id.rl_list);
        // The video list loads after setup, so the test waits for its one item before reading row
        // 0.
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        View page = row(videos, 0);
        assertEquals("日落时的河景很美", text(page, R.id.tv_text));
    }
}
