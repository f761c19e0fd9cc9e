/*
 * Tests the takeaway address list and its create/edit form against the test server, which starts
 * with two addresses. One test adds an address through the map page's script bridge and a gallery
 * photo, then edits it and deletes it after confirmation. The other checks the form's
 * missing-field messages, the area picker with its foreign-code notice and the contact-way sheet.
 * Each save is checked in the server's errand_addresses list.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.AddressTestBase;
import com.dorvarex.client.R;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeawayAddressActivityTest extends AddressTestBase {

    @Test
    public void addedAddressIsListedEditedAndDeleted() throws Exception {
        // The default area code 66 is what a new form starts with.
        pref("defaultCode", "66");
        ActivityController<TakeawayAddressActivity> controller = screen(TakeawayAddressActivity.class, null);
        TakeawayAddressActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.rl_list);
        // The two seeded addresses.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("公司", text(row(rows, 0), R.id.tv_label));
        assertEquals("Siam Paragon", text(row(rows, 0), R.id.tv_address));

        // add: the map page opens at the device's point on the stand-in's host, and its pick fills the form
        list.findViewById(R.id.ll_creat_address).performClick();
        // The form is built from the intent the list started.
        CreateTakeAwayAddressActivity add = start(CreateTakeAwayAddressActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("新建外卖地址", text(add, R.id.tv_title));
        assertEquals("66", text(add, R.id.et_area));
        // cur_lat and cur_lng give the map page's starting point, which ends up in its URL.
        pref("cur_lat", "13.7377");
        pref("cur_lng", "100.5603");
        add.findViewById(R.id.ll_location).performClick();
        GetMapLocationAcitivity map = start(GetMapLocationAcitivity.class, shadowOf(add).getNextStartedActivity());
        String url = shadowOf((WebView) map.findViewById(R.id.web_map_view)).getLastLoadedUrl();
        // The server host is URL-encoded as api_host, and the trailing "&" shows more parameters
        // follow. The URL is the failure message.
        assertTrue(url, url.contains("?lat=13.7377&lng=100.5603&api_host=" + Uri.encode(server.host()) + "&"));
        // the page hands its pick to the script bridge, as window.android.pickAddress(json)
        Object bridge = shadowOf((WebView) map.findViewById(R.id.web_map_view)).getJavascriptInterface("android");
        Method pick = bridge.getClass().getMethod("pickAddress", String.class);
        // Needed in case the bridge class itself is not public, which would make the call fail
        // through reflection.
        pick.setAccessible(true);
        pick.invoke(bridge, "{\"address\":\"Terminal 21 Asok\",\"detail\":\"88 Sukhumvit Soi 19, Bangkok\",\"lat\":\"13.7377\",\"lng\":\"100.5603\"}");
        // Runs the UI updates the bridge posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The detail line is shown, while the address name is what gets saved as addr.
        assertEquals("88 Sukhumvit Soi 19, Bangkok", text(add, R.id.tv_address));
        assertEquals(View.VISIBLE, add.findViewById(R.id.fl_map).getVisibility());

        // The school label, which is saved as type "3" and listed as "学校".
        add.findViewById(R.id.ll_school).performClick();
        type(add, R.id.tv_detail_adress, "5楼 502");
        type(add, R.id.tv_consignee, "李小姐");
        type(add, R.id.et_phone_number, "898765432");
        // a photo of the door, picked in the gallery, is uploaded before the address is saved
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        add.findViewById(R.id.iv_detail_adress_photo).performClick();
        File photo = File.createTempFile("door", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands the picked image straight to the picker's result listener.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        add.findViewById(R.id.tv_submint).performClick();
        // the upload takes its time; the saving click guard wants half a second
        Thread.sleep(600);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = server.list("errand_addresses").get(0);
        assertEquals("李小姐", saved.get("contact"));
        // The stored mobile is the area code 66, a dash and the typed number.
        assertEquals("66-898765432", saved.get("mobile"));
        assertEquals("Terminal 21 Asok", saved.get("addr"));
        assertEquals("5楼 502", saved.get("house"));
        assertEquals("3", saved.get("type"));
        assertEquals("13.7377", saved.get("lat"));
        assertEquals("100.5603", saved.get("lng"));
        assertEquals("1", saved.get("addr_pic"));
        // The upload is stored under the photo's file name.
        assertTrue(server.map("uploads").containsKey(photo.getName()));

        // Pausing and resuming reloads the list; the new address comes first.
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View row = row(rows, 0);
        assertEquals("学校", text(row, R.id.tv_label));
        assertEquals("李小姐", text(row, R.id.tv_name));

        // edit: the form loads the address and saves the changed fields
        row.findViewById(R.id.iv_edit).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        // The edit intent carries the stored addr_id.
        assertEquals(saved.get("addr_id"), editIntent.getStringExtra("addr_id"));
        CreateTakeAwayAddressActivity edit = start(CreateTakeAwayAddressActivity.class, editIntent);
        // The form fills in asynchronously, so waitFor polls until the consignee shows.
        waitFor(() -> text(edit, R.id.tv_consignee).equals("李小姐"));
        assertEquals("编辑地址", text(edit, R.id.tv_title));
        assertEquals("898765432", text(edit, R.id.et_phone_number));
        assertEquals("5楼 502", text(edit, R.id.tv_detail_adress));
        type(edit, R.id.tv_consignee, "李女士");
        // The home label: saved as type "1", listed as "家".
        edit.findViewById(R.id.ll_home).performClick();
        edit.findViewById(R.id.tv_submint).performClick();
        waitFor(edit::isFinishing);
        // The same stored map is updated in place, so saved shows the edit.
        assertEquals("李女士", saved.get("contact"));
        assertEquals("1", saved.get("type"));
        assertEquals("66-898765432", saved.get("mobile"));
        assertEquals("Terminal 21 Asok", saved.get("addr"));

        controller.pause().resume();
        waitFor(() -> text(row(rows, 0), R.id.tv_name).equals("李女士"));
        assertEquals("家", text(row(rows, 0), R.id.tv_label));

        // delete after the confirmation
        row(rows, 0).findViewById(R.id.iv_delete).performClick();
        // The delete only goes through after the dialog's confirm button.
        clickInDialog("确定删除");
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, server.list("errand_addresses").size());
        // Only the two seeded addresses remain.
        assertFalse(server.list("errand_addresses").contains(saved));
        assertEquals("Siam Paragon", text(row(rows, 0), R.id.tv_address));
    }

    @Test
    public void missingFieldsGetTheFormsMessagesAndAPickedAreaCodeIsSaved() throws Exception {
        pref("defaultCode", "66");
        ActivityController<CreateTakeAwayAddressActivity> form = screen(CreateTakeAwayAddressActivity.class, null);
        CreateTakeAwayAddressActivity add = form.get();
        // The detail address is checked first, then the name.
        add.findViewById(R.id.tv_submint).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_detail_adress, "12号");
        add.findViewById(R.id.tv_submint).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Nothing is stored while fields are missing.
        assertEquals(2, server.list("errand_addresses").size());

        // the area list marks the form's code; a picked foreign code comes back and brings the notice
        add.findViewById(R.id.et_area).performClick();
        Intent areaIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        form.pause();
        ActivityController<AreaActivity> areaScreen = screen(AreaActivity.class, areaIntent);
        AreaActivity area = areaScreen.get();
        RecyclerView codes = area.findViewById(R.id.rl_area);
        waitFor(() -> codes.getAdapter().getItemCount() == 4);
        settle();
        // Row 0 carries the mark for the form's current code.
        assertEquals(View.VISIBLE, row(codes, 0).findViewById(R.id.iv_seleted).getVisibility());
        assertEquals("老挝(856)", text(row(codes, 2), R.id.tv_area));
        row(codes, 2).findViewById(R.id.ll_item).performClick();
        assertTrue(area.isFinishing());
        areaScreen.pause().stop();
        // The area's result code and intent are handed back to the form by hand.
        shadowOf(add).receiveResult(areaIntent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        form.resume();
        assertEquals("856", text(add, R.id.et_area));
        // A foreign code such as 856 shows the notice.
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_prompt_note).getVisibility());

        // the contact way comes from the stand-in's list
        add.findViewById(R.id.tv_wechat).performClick();
        // Gives the sheet a second of looper time to appear before its "LINE" entry is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(add.getWindow().getDecorView(), "LINE").performClick();
        assertEquals("LINE", text(add, R.id.tv_wechat));
        type(add, R.id.et_wechat, "li_line");
        type(add, R.id.tv_consignee, "李小姐");
        type(add, R.id.et_phone_number, "2055512345");
        add.findViewById(R.id.tv_submint).performClick();
        waitFor(add::isFinishing);
        Map<String, Object> saved = server.list("errand_addresses").get(0);
        // The picked code 856 is joined to the number with a dash.
        assertEquals("856-2055512345", saved.get("mobile"));
        // The contact way is stored in lower case as "line".
        assertEquals("line", saved.get("contact_type"));
        assertEquals("li_line", saved.get("wechat_id"));
    }
}
