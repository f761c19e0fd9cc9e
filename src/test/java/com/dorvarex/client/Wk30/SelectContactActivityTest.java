/*
 * Tests the contact list and its add/edit form against the test server, logged in as user 1 before
 * each test. The list opens either plainly (with a state extra) or for a booking (with a num
 * limit). The tests drive the relationship filter, the form's field rows, the area picker, the
 * gender sheet, the date picker and the photo picker. They then check what the server stores and
 * what the list returns. Screens are paused and resumed by hand so one covers another as a real
 * start would. row and frame advance the main looper so a RecyclerView position is bound before it
 * is read.
 */
package com.dorvarex.client.Wk30;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.donkingliang.labels.LabelsView;
import com.kongzue.dialogx.DialogX;
import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Adapter.AddLinkManAdapter;
import com.dorvarex.client.Wk30.Bean.SelectContactBean;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a tall screen, so every row of the list and the form is laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SelectContactActivityTest extends ServerTestBase {

    @Before
    public void login() {
        // The token maps to user 1 on the server. The same token goes into AppApi and the
        // preferences, along with a User record whose id is "1".
        server.map("account_tokens").put("t6-contacts", "1");
        AppApi.token = "t6-contacts";
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit()
                .putString("token", "t6-contacts").putString("User", "{\"id\":\"1\"}").commit();
        // DialogX follows the resumed activity once initialised (the app leaves that to its first
        // dialog, whose guess at the top activity is unreliable under Robolectric)
        DialogX.init(RuntimeEnvironment.getApplication());
    }

    private static void frame() {
        // Runs main-thread tasks posted within the next 50 ms of looper time, enough for a
        // RecyclerView layout pass or a posted update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View row(RecyclerView list, int position) {
        frame();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out; the
        // tall-screen qualifier keeps every row laid out, so this does not fail on lower rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The contact list as the me tab or a booking opens it, once its contacts are in. */
    private ActivityController<SelectContactActivity> openList(Intent intent, int rows) throws InterruptedException {
        ActivityController<SelectContactActivity> controller = Robolectric.buildActivity(SelectContactActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.rl_linkman);
        // The contacts load asynchronously; the adapter count reflects the current filter once
        // they are in.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return controller;
    }

    /** The form, opened over the list as startActivity does (the list pauses). */
    private ActivityController<AddLinkManActivity> openForm(ActivityController<SelectContactActivity> list) {
        // Takes the intent the list last started and pauses the list, so resuming it later behaves
        // as coming back from the form.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        ActivityController<AddLinkManActivity> form = Robolectric.buildActivity(AddLinkManActivity.class, intent).setup();
        frame();
        return form;
    }

    private void save(AddLinkManActivity form) throws InterruptedException {
        // The count is taken before the tap, so only a toast raised by this save ends the wait.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.tv_beicun).performClick();
        // A save ends either by finishing the form on success or by a toast naming what is wrong.
        waitFor(() -> form.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    /** The picker drops a tap within 600 ms of its last one, which may be an earlier test's on a clock begun anew. */
    static void pickerReady() throws ReflectiveOperationException {
        // lastClickTime is a private static field, so it is set through reflection. Setting it to
        // 1000 ms before now puts the last tap outside the 600 ms window.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
    }

    @Test
    public void contactSavedThroughTheFormIsListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class);
        // An empty goods_id with state "1" opens the plain list, titled "联系人".
        intent.putExtra("goods_id", "");
        intent.putExtra("state", "1");
        ActivityController<SelectContactActivity> controller = openList(intent, 2);
        SelectContactActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rl_linkman);
        assertEquals("联系人", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Guest", text(row(list, 0), R.id.tv_name));
        // The phone is shown as area code, dash, number.
        assertEquals("Tel: 86-13800000000", text(row(list, 1), R.id.tv_phone));
        // the relationships make the filter: all, self, family
        LabelsView filter = activity.findViewById(R.id.lv_type);
        assertEquals(3, filter.getChildCount());
        // Label index 2 keeps only the family contact, leaving one row.
        filter.getChildAt(2).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王芳", text(row(list, 0), R.id.tv_name));
        // Back to "all", which restores both rows.
        filter.getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.tv_lxr_man).performClick();
        ActivityController<AddLinkManActivity> formController = openForm(controller);
        AddLinkManActivity form = formController.get();
        // Each entry of rl_certificate is one form field row.
        RecyclerView fields = form.findViewById(R.id.rl_certificate);
        // placeholder, relationship, name, mobile, English name, gender, birth date, email
        assertEquals(8, fields.getAdapter().getItemCount());

        // nothing typed yet: the name's own tip, nothing sent
        save(form);
        // The name is checked before anything is sent; the server still holds only its two seeded
        // contacts.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.list("contact_archives").size());

        // Row 1 holds the relationship labels; the third label is "朋友".
        LabelsView relation = row(fields, 1).findViewById(R.id.lv_type);
        relation.getChildAt(2).performClick();
        assertEquals("朋友", text(row(fields, 1), R.id.tv_relation));
        ((EditText) row(fields, 2).findViewById(R.id.et_content)).setText("李雷");
        ((EditText) row(fields, 3).findViewById(R.id.et_phone_number)).setText("13911112222");
        EditText english = row(fields, 4).findViewById(R.id.et_content);
        // Whitespace only: the text is blank but not empty, which the form lets through.
        english.setText("  ");
        ((EditText) row(fields, 7).findViewById(R.id.et_content)).setText("li@example.com");

        // the area code comes from the area list
        row(fields, 3).findViewById(R.id.et_area).performClick();
        // The area list is opened for a result; pausing the form mimics it being covered.
        Intent areaIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        formController.pause();
        ActivityController<AreaActivity> areaController = Robolectric.buildActivity(AreaActivity.class, areaIntent).setup();
        AreaActivity area = areaController.get();
        RecyclerView areas = area.findViewById(R.id.rl_area);
        waitFor(() -> areas.getAdapter().getItemCount() == 4);
        assertEquals("中国(86)", text(row(areas, 1), R.id.tv_area));
        row(areas, 1).findViewById(R.id.ll_item).performClick();
        // Picking an area finishes with result code 1.
        assertEquals(1, shadowOf(area).getResultCode());
        areaController.pause().stop().destroy();
        // Robolectric does not route results between separately built controllers, so the area's
        // result is handed to the form by hand.
        shadowOf(form).receiveResult(areaIntent, 1, shadowOf(area).getResultIntent());
        formController.resume();
        // Only the digits of "中国(86)" go into the area box.
        assertEquals("86", text(row(fields, 3), R.id.et_area));

        // gender from the options sheet, birth date from the date picker
        row(fields, 5).findViewById(R.id.tv_select).performClick();
        // the sheet is added to the form's window once the main thread runs it
        View decor = form.getWindow().getDecorView();
        // Up to 40 frames of 50 ms, so at most two seconds of looper time, until the sheet's list
        // exists in the window.
        for (int i = 0; i < 40 && decor.findViewById(R.id.rl_list) == null; i++) {
            frame();
        }
        RecyclerView options = decor.findViewById(R.id.rl_list);
        // Option index 1 is "女".
        row(options, 1).findViewById(R.id.tv_title).performClick();
        assertEquals("女", text(row(fields, 5), R.id.tv_select));
        row(fields, 6).findViewById(R.id.tv_select).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March, giving 1995-03-08.
        picker.updateDate(1995, 2, 8);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("1995-03-08", text(row(fields, 6), R.id.tv_select));

        // a blank English name passes the form, and the server's message comes back
        Thread.sleep(600);
        save(form);
        // The blank English name reaches the server, whose message comes back as the toast; still
        // nothing is stored.
        assertEquals("请输入英文名", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.list("contact_archives").size());
        english.setText("LI LEI");
        Thread.sleep(600);
        save(form);
        assertTrue(form.isFinishing());
        // Index 2 is the new record, after the two seeded ones.
        Map<String, Object> saved = server.list("contact_archives").get(2);
        assertEquals("朋友", saved.get("relationship"));
        // The stored mobile joins the picked area 86 and the typed number with a dash.
        assertEquals("86-13911112222", saved.get("mobile"));
        Map<?, ?> archives = (Map<?, ?>) saved.get("archives");
        assertEquals("女", archives.get("gender"));
        assertEquals("1995-03-08", archives.get("birthdate"));

        // back on the list it is there
        formController.pause().stop().destroy();
        // Resuming the list reloads it from the server, now with three contacts.
        controller.resume();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("李雷", text(row(list, 2), R.id.tv_name));
        assertEquals("LI LEI", text(row(list, 2), R.id.tv_english_name));
    }

    @Test
    public void bookingPicksOnlyCompleteContactsUpToItsNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class);
        intent.putExtra("goods_id", "104");
        // goods_id 104 opens the booking mode, titled "选择联系人"; num 1 allows one pick.
        intent.putExtra("num", 1);
        ActivityController<SelectContactActivity> controller = openList(intent, 2);
        SelectContactActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rl_linkman);
        assertEquals("选择联系人", text(activity.getWindow().getDecorView(), R.id.tv_title));

        // the day trip needs a passport photo, which the second contact lacks
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ll_perfect_archives).getVisibility());
        // An incomplete contact shows the prompt to complete it in place of its details.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_man_detail).getVisibility());
        row(list, 1).findViewById(R.id.ll_state).performClick();
        // An incomplete contact cannot be ticked.
        assertEquals("该资料需完善", ShadowToast.getTextOfLatestToast());
        // Guest is complete and takes the one allowed pick.
        row(list, 0).findViewById(R.id.ll_state).performClick();

        // completing it: the form asks for the photo, which is uploaded
        row(list, 1).findViewById(R.id.ll_item).performClick();
        ActivityController<AddLinkManActivity> formController = openForm(controller);
        AddLinkManActivity form = formController.get();
        RecyclerView fields = form.findViewById(R.id.rl_certificate);
        assertEquals("王芳", ((EditText) row(fields, 2).findViewById(R.id.et_content)).getText().toString());
        assertEquals("86", text(row(fields, 3), R.id.et_area));
        // The photo field is the last form row.
        int photo = fields.getAdapter().getItemCount() - 1;
        assertEquals("护照首页", text(row(fields, photo), R.id.tv_name));
        save(form);
        // Saving without the photo is refused with the field's name in the message.
        assertEquals("请上传护照首页", ShadowToast.getTextOfLatestToast());

        pickerReady();
        // Tapping add opens the picker, which installs the result listener used below.
        row(fields, photo).findViewById(R.id.iv_add).performClick();
        File image = File.createTempFile("passport", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(image.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the picker's result listener directly, as if the gallery returned one image whose
        // compressed path is the temp file.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // The upload runs asynchronously; waitFor polls until the server has the file, and frame
        // lets the row show it.
        waitFor(() -> server.list("contact_uploads").size() == 1);
        frame();

        Thread.sleep(600);
        save(form);
        assertTrue(form.isFinishing());
        Map<?, ?> archives = (Map<?, ?>) server.list("contact_archives").get(1).get("archives");
        // The archive stores the URL the upload returned, under passport_first_page.
        assertEquals(server.list("contact_uploads").get(0).get("url"), archives.get("passport_first_page"));

        // complete now, but one traveller is already picked
        formController.pause().stop().destroy();
        controller.resume();
        // Once reloaded, the second contact is marked complete through rlLinkList.
        waitFor(() -> activity.rlLinkList.get(1).getIs_complate() == 1);
        row(list, 1).findViewById(R.id.ll_state).performClick();
        // Guest already fills the limit of one, so the second tick is refused.
        assertEquals("最多选择1位联系人", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_ok).performClick();
        // Confirming finishes with result code 1 and the chosen contacts as the serializable
        // "linkList" extra.
        assertEquals(1, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO> chosen = (List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO>)
                shadowOf(activity).getResultIntent().getSerializableExtra("linkList");
        assertEquals(1, chosen.size());
        assertEquals("Guest", chosen.get(0).getName());
        // The archives travel with the chosen contact.
        assertNotNull(chosen.get(0).getArchives());
    }

    @Test
    public void aTextRowBoundToAnotherFieldWritesOnlyThatField() {
        // Two text fields parsed from JSON: name carries a value, email has none.
        SelectContactBean.FieldsDTO name = GsonUtil.parseJsonToBean("{\"name\":\"name\",\"show_name\":\"姓名\",\"type\":\"text\",\"value\":\"李雷\"}", SelectContactBean.FieldsDTO.class);
        SelectContactBean.FieldsDTO email = GsonUtil.parseJsonToBean("{\"name\":\"email\",\"show_name\":\"邮箱\",\"type\":\"text\"}", SelectContactBean.FieldsDTO.class);
        List<Object> rows = new ArrayList<>(Arrays.asList(name, email));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddLinkManAdapter adapter = new AddLinkManAdapter(host, rows);
        // The FrameLayout only serves as the parent for inflating the row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // scrolled off, the same holder now shows the e-mail row
        adapter.onBindViewHolder(holder, 1);
        ((EditText) holder.itemView.findViewById(R.id.et_content)).setText("li@example.com");
        // The name keeps its value, so text typed after the rebind reaches only the email field
        // now bound.
        assertEquals("李雷", name.getValue());
        assertEquals("li@example.com", email.getValue());
    }

    @Test
    public void contactsTickedUnderAnotherFilterAreReturnedToo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class);
        intent.putExtra("goods_id", "");
        // A limit of two, so both contacts may be ticked.
        intent.putExtra("num", 2);
        ActivityController<SelectContactActivity> controller = openList(intent, 2);
        SelectContactActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rl_linkman);
        // Guest is ticked under "all".
        row(list, 0).findViewById(R.id.ll_state).performClick();
        // family only: Guest (self) is off the list but stays chosen
        ((LabelsView) activity.findViewById(R.id.lv_type)).getChildAt(2).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // 王芳 is ticked while the family filter hides Guest.
        row(list, 0).findViewById(R.id.ll_state).performClick();

        activity.findViewById(R.id.tv_ok).performClick();
        @SuppressWarnings("unchecked")
        List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO> chosen = (List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO>)
                shadowOf(activity).getResultIntent().getSerializableExtra("linkList");
        // Both come back, Guest first, though only 王芳 was visible at confirm.
        assertEquals(2, chosen.size());
        assertEquals("Guest", chosen.get(0).getName());
        assertEquals("王芳", chosen.get(1).getName());
    }

    @Test
    public void aChosenContactEditedMeanwhileIsReturnedAsSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class);
        intent.putExtra("goods_id", "");
        intent.putExtra("num", 1);
        ActivityController<SelectContactActivity> controller = openList(intent, 2);
        SelectContactActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rl_linkman);
        // Guest is ticked before it is edited.
        row(list, 0).findViewById(R.id.ll_state).performClick();
        // renamed on the server while the form was open, then the list reloads
        row(list, 0).findViewById(R.id.ll_item).performClick();
        ActivityController<AddLinkManActivity> formController = openForm(controller);
        // The server record is renamed while the form covers the list.
        server.list("contact_archives").get(0).put("name", "Guest Two");
        formController.pause().stop().destroy();
        controller.resume();
        // Resuming reloads the list, which now holds the new name.
        waitFor(() -> "Guest Two".equals(activity.rlLinkList.get(0).getName()));

        activity.findViewById(R.id.tv_ok).performClick();
        @SuppressWarnings("unchecked")
        List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO> chosen = (List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO>)
                shadowOf(activity).getResultIntent().getSerializableExtra("linkList");
        assertEquals(1, chosen.size());
        // The returned contact is the reloaded one, not the copy ticked earlier.
        assertEquals("Guest Two", chosen.get(0).getName());
    }
}
