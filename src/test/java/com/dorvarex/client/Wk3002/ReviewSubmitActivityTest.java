/*
 * Drives ReviewSubmitActivity under Robolectric against the server inherited from ServerTestBase,
 * opening it for a goods id or an order id and checking what lands in the server's
 * "order_comments" list and "uploads" store. The helpers build on each other: filledIn calls
 * login, then open, then fills the text, amount and people fields, and pick taps a placeholder of
 * the media grid before handing files to the picture selector's result listener. The tests cover a
 * full send with scores and a photo, a resend after a photo could not be read, a video whose send
 * fails, and the messages for missing fields.
 */
package com.dorvarex.client.Wk3002;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.WKRatingBar;
import com.dorvarex.stub.BackendServer;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dorvarex.client.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReviewSubmitActivityTest extends ServerTestBase {

    /** Signs user 1 in the way LoginActivity30 leaves it: the token in "load_cache" and in AppApi. */
    public static void login(BackendServer server) {
        // commit() writes the preferences synchronously, so the token is stored before the
        // activity is built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", 0).edit().putString("token", "TK1").commit();
        AppApi.token = "TK1";
        server.map("account_tokens").put("TK1", "1");
    }

    /** Taps a rating bar at the given share of its width. */
    private static void rate(WKRatingBar bar, float share) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at x = width × share and y = 1, inside the bar's top edge; the first
        // test expects 0.7 of the width to be stored as "4.0" and 0.99 as "5.0".
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * share, 1, 0));
    }

    private ReviewSubmitActivity open(String extra, String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewSubmitActivity.class);
        intent.putExtra(extra, id);
        ReviewSubmitActivity activity = Robolectric.buildActivity(ReviewSubmitActivity.class, intent).setup().get();
        // Text in tv_good_name marks that the goods details have arrived, so callers can read and
        // fill the screen right after open returns.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_good_name)).getText().length() > 0);
        return activity;
    }

    /** The goods' review screen with its text, amount and people filled in. */
    private ReviewSubmitActivity filledIn() throws InterruptedException {
        login(server);
        ReviewSubmitActivity activity = open("GoodsId", "301");
        ((EditText) activity.findViewById(R.id.et_tourism_feel)).setText("冬阴功很正宗，河景也好");
        ((EditText) activity.findViewById(R.id.tv_sel)).setText("600");
        ((EditText) activity.findViewById(R.id.et_people_num)).setText("2");
        return activity;
    }

    /**
     * Files picked from the album that the placeholder opens (0 photos, 1 videos; the picker
     * ignores a tap within 0.6 s of the clock's start).
     */
    private static void pick(ReviewSubmitActivity activity, int placeholder, String mimeType, File... files) {
        // One second on the clock puts the tap past the picker's 0.6 s window; without it the tap
        // would be ignored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(activity.findViewById(R.id.rv_pic_list), placeholder).findViewById(R.id.iv_cover).performClick();
        // Each file becomes a LocalMedia whose real and compressed paths both name the file, so
        // either path the activity reads leads to the same bytes.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setMimeType(mimeType);
            media.setFileName(file.getName());
            media.setRealPath(file.getAbsolutePath());
            media.setCompressPath(file.getAbsolutePath());
            picked.add(media);
        }
        // The picked list goes straight to the selector config's onResultCallListener, the
        // callback the album calls on confirm; it is read after the tap, which is what opens the
        // selector.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    @Test
    public void reviewWithScoresTextAndPhotoIsStored() throws Exception {
        login(server);
        ReviewSubmitActivity activity = open("GoodsId", "301");
        assertEquals("示例餐厅", ((TextView) activity.findViewById(R.id.tv_good_name)).getText().toString());
        assertEquals("服务", ((TextView) activity.findViewById(R.id.tv_score_three)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_three).getVisibility());
        // Overall at 0.99 and taste at 0.7 come back below as "score" 5.0 and "score_1" 4.0.
        rate(activity.findViewById(R.id.star_icon_sum_review), 0.99f);
        rate(activity.findViewById(R.id.star_icon_taste), 0.7f);
        rate(activity.findViewById(R.id.star_icon_environment), 0.99f);
        rate(activity.findViewById(R.id.star_icon_service), 0.99f);
        ((EditText) activity.findViewById(R.id.et_tourism_feel)).setText("冬阴功很正宗，河景也好");
        ((EditText) activity.findViewById(R.id.tv_sel)).setText("600");
        ((EditText) activity.findViewById(R.id.et_people_num)).setText("2");

        // a photo picked from the album joins the grid in front of the placeholders
        File photo = File.createTempFile("dish", ".png");
        // The photo needs bytes on disk; the next test shows that a file which cannot be read
        // fails its upload.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pick(activity, 0, "image/png", photo);
        // tv_pic_num counts picked media against a limit of nine.
        assertEquals("1/9", ((TextView) activity.findViewById(R.id.tv_pic_num)).getText().toString());

        activity.findViewById(R.id.tv_send_code).performClick();
        // The activity finishing itself is the sign that the send succeeded.
        waitFor(activity::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is the review just sent: the other tests show one review already stored, so new
        // ones go in front.
        Map<String, Object> review = server.list("order_comments").get(0);
        assertEquals("301", review.get("goods_id"));
        assertEquals("5.0", review.get("score"));
        assertEquals("4.0", review.get("score_1"));
        assertEquals("5.0", review.get("score_3"));
        assertEquals("冬阴功很正宗，河景也好", review.get("content"));
        assertEquals("600", review.get("consumption_amount"));
        assertEquals(1, ((List<?>) review.get("photos_url")).size());
        // The upload store is keyed by the file name, so the temp photo's name must appear there.
        assertTrue(((Map<?, ?>) server.store.get("uploads")).containsKey(photo.getName()));
    }

    @Test
    public void aSecondSendAfterAFailedUploadWaitsForEveryPhoto() throws Exception {
        ReviewSubmitActivity activity = filledIn();
        // the second photo cannot be read the first time
        File first = File.createTempFile("dish", ".png");
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        // Same folder, but no file is written under this name yet, so the first send cannot read
        // it.
        File second = new File(first.getParent(), "later" + first.getName());
        pick(activity, 0, "image/png", first, second);
        activity.findViewById(R.id.tv_send_code).performClick();
        settle();
        // The count stays at the one review present before, so the failed upload stored no review.
        assertEquals(1, server.list("order_comments").size());

        // Now the file exists, and the second send can read it.
        Files.write(second.toPath(), new byte[]{4, 5, 6});
        activity.findViewById(R.id.tv_send_code).performClick();
        waitFor(activity::isFinishing);
        // Both photos are on the stored review, so the resend did not finish with only the first
        // one.
        assertEquals(2, ((List<?>) server.list("order_comments").get(0).get("photos_url")).size());
    }

    @Test
    public void aVideoThatCannotBeSentEndsTheWaitWithTheNetworkMessage() throws Exception {
        ReviewSubmitActivity activity = filledIn();
        pick(activity, 1, "video/mp4", File.createTempFile("clip", ".mp4"));

        // the stand-in has no storage service: its form names no place to send the video to
        activity.findViewById(R.id.tv_send_code).performClick();
        // The wait needs both the network message toast and the progress dialog closed, so the
        // send has fully ended before the next step.
        waitFor(() -> KeyParams.NotWork.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // nor can the form be had from a server that is gone
        server.stop();
        // Clearing the last toast means the next wait can only pass on a toast from the second
        // send.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> KeyParams.NotWork.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // Neither failed send closes the screen, so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingTextAmountOrPeopleGetTheScreensMessage() throws Exception {
        login(server);
        // from a group-buying order: the review is about the order's goods
        ReviewSubmitActivity activity = open("OrderId", "2002");
        assertEquals("示例餐厅", ((TextView) activity.findViewById(R.id.tv_good_name)).getText().toString());
        View send = activity.findViewById(R.id.tv_send_code);
        // Each tap stops at the first field that fails: empty text gives 请输入评价内容, "好吃" gives 不能再少了
        // while "很好吃的泰国菜" passes, then the amount and the people are asked for in that order.
        send.performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_tourism_feel)).setText("好吃");
        send.performClick();
        assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_tourism_feel)).setText("很好吃的泰国菜");
        send.performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tv_sel)).setText("300");
        send.performClick();
        assertEquals("请输入人数", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Still only the review present before: none of these taps stored anything.
        assertEquals(1, server.list("order_comments").size());
    }
}
