/*
 * Drives the address book screens under Robolectric against the server from AddressTestBase, whose
 * "errand_addresses" list starts with two entries. The first test goes from the list to the edit
 * screen, saves, then deletes twice, checking both the stored fields and the reloaded rows. The
 * second test walks the add form through its validation toasts before a save adds a third row. The
 * last test checks that a form with no map point is refused. Picked places reach the forms as
 * AddAddress events posted on the default EventBus, so no map activity ever runs.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.AddressTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Setting.AddAddress;
import com.dorvarex.client.Ui.Setting.AddAddressActivity;
import com.dorvarex.client.Ui.Setting.EditAddressActivity;
import com.dorvarex.client.Ui.Setting.MapPickActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest extends AddressTestBase {

    @Test
    public void listedAddressIsEditedAndDeletedOnTheEditScreen() throws Exception {
        MyAddressActivity list = start(MyAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_address);
        // The list fills from the server after start, so the test waits for both stored addresses
        // before reading any row.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("家", text(row(rows, 1), R.id.tv_type));
        assertEquals("Asok Montri Rd 12号 5楼", text(row(rows, 1), R.id.tv_address));

        // Tapping a row only records the started edit screen with the row's id as "addr_id". The
        // test then launches it itself by passing that intent to start.
        row(rows, 1).findViewById(R.id.rl_click).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("addr_id"));
        EditAddressActivity edit = start(EditAddressActivity.class, next);
        // The edit form loads the address asynchronously, and the contact name appearing marks the
        // load as done.
        waitFor(() -> text(edit, R.id.et_contact).equals("王先生"));
        assertEquals("编辑地址", text(edit, R.id.tv_title));
        assertEquals("Asok Montri Rd", text(edit, R.id.tv_address));
        assertEquals("12号 5楼", text(edit, R.id.et_detail));
        // a place picked for the form (the event the map pages send) replaces the address and its point
        edit.findViewById(R.id.rl_pickmap).performClick();
        // MapPickActivity is recorded but never run. The place it would send is posted straight
        // onto the bus on the next line.
        assertEquals(MapPickActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // The third and fourth arguments become the stored lat and lng (here 13.7377, and 100.5414
        // in the add test).
        EventBus.getDefault().post(new AddAddress("Terminal 21 Asok", "Terminal 21 Asok", "13.7377", "100.5603"));
        type(edit, R.id.et_contact, "王太太");
        // With the mobile emptied, save stops at the phone-number toast and nothing is sent.
        type(edit, R.id.et_mobile, "");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_mobile, "823456789");
        // These three taps set the stored gender to "2", no_upstair to "1" and type to "3", and
        // type "3" is listed as 学校.
        edit.findViewById(R.id.ll_nv).performClick();
        edit.findViewById(R.id.ll_buyunxu).performClick();
        edit.findViewById(R.id.tv_school).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        // The edited entry is at index 1 of the server list, the same place it holds as row 1 on
        // screen.
        Map<String, Object> saved = server.list("errand_addresses").get(1);
        assertEquals("王太太", saved.get("contact"));
        assertEquals("823456789", saved.get("mobile"));
        assertEquals("Terminal 21 Asok", saved.get("addr"));
        assertEquals("13.7377", saved.get("lat"));
        assertEquals("2", saved.get("gender"));
        assertEquals("1", saved.get("no_upstair"));
        assertEquals("3", saved.get("type"));
        // the list reloads on the edit's refresh event
        waitFor(() -> text(row(rows, 1), R.id.tv_user).equals("王太太  823456789"));
        assertEquals("学校", text(row(rows, 1), R.id.tv_type));

        // The pause keeps this second start of the edit screen more than half a second after the
        // first, the window in which CheckDoubleUtil drops a repeat start.
        Thread.sleep(500);
        row(rows, 0).findViewById(R.id.rl_click).performClick();
        EditAddressActivity other = start(EditAddressActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> text(other, R.id.tv_address).equals("Siam Paragon"));
        other.findViewById(R.id.tv_delete).performClick();
        // Confirms the delete dialog by the text of its button.
        clickInDialog("确定删除");
        waitFor(other::isFinishing);
        assertEquals(1, server.list("errand_addresses").size());
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Only the edited 学校 address is left, so it has moved up to row 0.
        assertEquals("学校", text(row(rows, 0), R.id.tv_type));

        // the last one deleted leaves the list empty
        Thread.sleep(500);
        row(rows, 0).findViewById(R.id.rl_click).performClick();
        EditAddressActivity last = start(EditAddressActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> text(last, R.id.et_contact).equals("王太太"));
        last.findViewById(R.id.tv_delete).performClick();
        clickInDialog("确定删除");
        waitFor(last::isFinishing);
        // Deleting the last address leaves the adapter with no rows at all.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void addScreenAsksForTheRequiredFieldsAndItsAddressJoinsTheList() throws Exception {
        MyAddressActivity list = start(MyAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_address);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // tv_edit on the list opens the add form, not an edit screen.
        list.findViewById(R.id.tv_edit).performClick();
        AddAddressActivity add = start(AddAddressActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("新增地址", text(add, R.id.tv_title));
        assertEquals(View.GONE, add.findViewById(R.id.tv_delete).getVisibility());
        // Fields are checked in order: detail, then name, then mobile. Each save with one more
        // field filled brings up the next toast.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_detail, "1楼");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_contact, "陈先生");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server, which still holds two addresses.
        assertEquals(2, server.list("errand_addresses").size());

        EventBus.getDefault().post(new AddAddress("Lumphini Park", "Lumphini Park", "13.7314", "100.5414"));
        // The form shows the posted place at once, before any save.
        assertEquals("Lumphini Park", text(add, R.id.tv_address));
        type(add, R.id.et_mobile, "834567890");
        // tv_company stores type "2".
        add.findViewById(R.id.tv_company).performClick();
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new address goes in at index 0 of the server list and shows as row 0, with addr and
        // house joined by a space.
        Map<String, Object> saved = server.list("errand_addresses").get(0);
        assertEquals("Lumphini Park", saved.get("addr"));
        assertEquals("1楼", saved.get("house"));
        assertEquals("2", saved.get("type"));
        assertEquals("100.5414", saved.get("lng"));
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Lumphini Park 1楼", text(row(rows, 0), R.id.tv_address));
    }

    @Test
    public void addressWithoutAPlaceOnTheMapIsNotSaved() throws Exception {
        AddAddressActivity add = start(AddAddressActivity.class);
        type(add, R.id.et_detail, "1楼");
        type(add, R.id.et_contact, "陈先生");
        type(add, R.id.et_mobile, "834567890");
        add.findViewById(R.id.tv_save).performClick();
        // settle() lets pending work run, so any save request would already show in the count
        // below.
        settle();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, server.list("errand_addresses").size());
    }
}
