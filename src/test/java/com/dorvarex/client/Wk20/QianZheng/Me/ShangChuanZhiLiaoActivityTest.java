/*
 * Tests the visa material upload screen for stored product 31, from filling its rows through the
 * confirmation screen to the order the server stores and the payment screen that follows. open()
 * fills the intent the way the product page does and adds an archive id when one is given. pick()
 * presses a row's add-photo area and hands a temporary file to the picture selector's result
 * listener, then waits for the upload to finish. Rows are reached through row(), which lays the
 * list out first. An uploaded photo is stored in the order as the server host plus /uploads/qz/
 * plus the file name.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.QianZheng.HopeTools.QZHopeDetailActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShangChuanZhiLiaoActivityTest extends ServerTestBase {
    /**
     * Holds the photo files made by pick(); the rule deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the upload screen for the stored visa product 31 as the product page does, with the applicant's archive when given. */
    private ShangChuanZhiLiaoActivity open(String archiveId) {
        Gson gson = new Gson();
        // The product bean is the server's stored map passed through Gson. "qian" is an empty list
        // and "fzxm" is false.
        Intent intent = new Intent()
                .putExtra("bean", gson.fromJson(gson.toJson(server.list("errand_qz_products").get(0)), ShangPinXiangQingBean.class))
                .putExtra("qian", new ArrayList<>())
                .putExtra("fzxm", false);
        if (archiveId != null) {
            // Builds an archive bean that has only its id: "3" gives {"id":"3"}.
            intent.putExtra("dangAnBean", gson.fromJson("{\"id\":\"" + archiveId + "\"}", DangAnBean.class));
        }
        return Robolectric.buildActivity(ShangChuanZhiLiaoActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a photo file for a document row, as the picture selector hands it back, and waits for its upload. */
    private void pick(ShangChuanZhiLiaoActivity activity, int position, String file) throws Exception {
        // the selector ignores an open within 600 ms of the last one, counted in a static field that outlives a test
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the target is null. Setting it to 1000 ms before now is past the
        // 600 ms window, so each pick opens even when picks come one right after another.
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        // Opening the selector comes first because the result listener called below is read from
        // the selector's current config.
        row(activity.findViewById(R.id.rl_zizhi), position).findViewById(R.id.fl_tianjiatupian).performClick();
        File photo = folder.newFile(file);
        // Three bytes give the photo some content.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Only the compress path is set. The uploaded file keeps its name, as the stored material
        // URL later shows.
        media.setCompressPath(photo.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Returns a one-photo result to the screen, as the selector would once a photo was chosen.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        // the upload's progress dialog closes with the reply
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void archiveAndUploadedDocumentsAreConfirmedAndOrdered() throws Exception {
        // Archive "3" is later stored in the order as dangan_id.
        ShangChuanZhiLiaoActivity activity = open("3");
        RecyclerView rows = activity.findViewById(R.id.rl_zizhi);
        // the archive fills in the passport page
        waitFor(() -> activity.shangPinXiangQingBean.getMaterial_items().get(0).getPhotoArr().size() == 1);
        settle();
        // Once the page is filled, row 0 shows the iv_danzhang view.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.iv_danzhang).getVisibility());
        pick(activity, 1, "photo_wang.jpg");
        // Row 1 now holds the one picked photo; row 2 takes text instead of photos.
        assertEquals(1, ((RecyclerView) row(rows, 1).findViewById(R.id.rv_zhaopian)).getAdapter().getItemCount());
        ((EditText) row(rows, 2).findViewById(R.id.et_text)).setText("工程师");

        // the privacy promise named in the site settings
        activity.findViewById(R.id.tv_yinsixieyi).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(QZHopeDetailActivity.class.getName(), privacy.getComponent().getClassName());
        QZHopeDetailActivity help = Robolectric.buildActivity(QZHopeDetailActivity.class, privacy).setup().get();
        waitFor(() -> text(help, R.id.tv_title).equals("隐私数据加密承诺"));

        // With rows 0 to 2 filled, next step starts the confirmation screen instead of refusing.
        activity.findViewById(R.id.tv_xiayibu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QianZhengZhiLiaoQueRenActivity.class.getName(), next.getComponent().getClassName());
        QianZhengZhiLiaoQueRenActivity confirm = Robolectric.buildActivity(QianZhengZhiLiaoQueRenActivity.class, next).setup().get();
        assertEquals("姓名：王小明", text(confirm, R.id.tv_name));
        assertEquals("性别：男", text(confirm, R.id.tv_sex));
        assertEquals("护照号：E12345678", text(confirm, R.id.tv_passport));
        // The archive's two phone numbers, each with its country code, are joined by a newline.
        assertEquals("+66 812345678\n+86 13800001111", text(confirm, R.id.tv_phone));
        RecyclerView documents = confirm.findViewById(R.id.rv_ziliao);
        // Document numbers count from 1, so the row at position 1 is labelled "2.".
        assertEquals("2.白底证件照", ((TextView) row(documents, 1).findViewById(R.id.tv_type)).getText().toString());
        assertEquals(1, ((RecyclerView) row(documents, 1).findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        assertEquals("工程师", ((TextView) row(documents, 2).findViewById(R.id.tv_text)).getText().toString());

        // Submitting stores the order on the server and then finishes the confirmation screen.
        confirm.findViewById(R.id.tv_tijiao).performClick();
        waitFor(confirm::isFinishing);
        Map<String, Object> order = server.list("errand_qz_orders").get(0);
        // The new order 7004 is read from index 0 of the stored orders, with status "10" for
        // awaiting its first payment.
        assertEquals("7004", order.get("order_id"));
        assertEquals("10", order.get("status"));
        assertEquals("3", order.get("dangan_id"));
        List<?> materials = (List<?>) order.get("materials");
        // The material value is a one-item list: the server host, /uploads/qz/, then the picked
        // file's name.
        assertEquals(List.of(server.host() + "/uploads/qz/photo_wang.jpg"), ((Map<?, ?>) materials.get(1)).get("value"));
        assertEquals(List.of("工程师"), ((Map<?, ?>) materials.get(2)).get("value"));
        assertEquals(2, ((List<?>) order.get("phone")).size());
        // on to the first payment of the new order
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(FuKuanActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets state "10" and the new order's bean, so it takes the first-payment
        // path.
        assertEquals("10", pay.getStringExtra("state"));
        assertEquals("7004", ((QZDingDanBean) pay.getSerializableExtra("bean")).getOrder_id());
    }

    @Test
    public void requiredDocumentsAreAskedForAndAPassportPageIsRead() throws Exception {
        // With no archive nothing is filled in, so next step shows the toast and starts no screen.
        ShangChuanZhiLiaoActivity activity = open(null);
        activity.findViewById(R.id.tv_xiayibu).performClick();
        assertEquals("请上传完整的信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a page the scan can't read is not kept
        pick(activity, 0, "blurry.jpg");
        // After the unreadable page the passport row's photo list stays empty.
        assertTrue(activity.shangPinXiangQingBean.getMaterial_items().get(0).getPhotoArr().isEmpty());
        // The readable page's scan supplies the name, sex and passport number that the
        // confirmation screen shows.
        pick(activity, 0, "passport_li.jpg");
        pick(activity, 1, "photo_li.jpg");
        activity.findViewById(R.id.tv_xiayibu).performClick();
        QianZhengZhiLiaoQueRenActivity confirm = Robolectric.buildActivity(QianZhengZhiLiaoQueRenActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("姓名：李娜", text(confirm, R.id.tv_name));
        assertEquals("性别：女", text(confirm, R.id.tv_sex));
        assertEquals("护照号：EA7654321", text(confirm, R.id.tv_passport));
        // With no archive there are no phone numbers, so the phone line is hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.tv_phone).getVisibility());
    }

    @Test
    public void aProductWithoutAMaterialListGoesStraightOnWithTheArchive() throws Exception {
        // Removing material_items from the stored product before the screen opens leaves it with
        // no rows to fill.
        server.list("errand_qz_products").get(0).remove("material_items");
        ShangChuanZhiLiaoActivity activity = open("3");
        // the archive's reply still arrives after the screen has moved on
        settle();
        // The screen starts the confirmation screen at once and finishes itself.
        assertEquals(QianZhengZhiLiaoQueRenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
