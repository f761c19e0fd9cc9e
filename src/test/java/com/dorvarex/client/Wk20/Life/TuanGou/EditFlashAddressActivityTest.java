/*
 * Walks one errand address through add, edit and delete, and checks that a save the server refuses
 * keeps the form open with the server's message. The first test shares one server row, the map
 * saved, across three screens. It reads the same map again after the edit because the stored row
 * itself is updated. The second test removes the stored row between loading and saving to force a
 * refusal.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.AddressTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Setting.AddAddress;
import com.dorvarex.client.Wk20.Mine.NewMapPickAddressActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditFlashAddressActivityTest extends AddressTestBase {

    @Test
    public void addressIsAddedThenGetsItsPostalCodeAndIsDeleted() throws Exception {
        EditFlashAddressActivity add = start(EditFlashAddressActivity.class);
        assertEquals("新增地址", text(add, R.id.tv_title));
        // A new address has no postal code row yet; it shows up when an existing address is
        // opened.
        assertEquals(View.GONE, add.findViewById(R.id.rl_flash).getVisibility());
        add.findViewById(R.id.tv_save).performClick();
        // Checks run in order: the detail address comes first, and the mobile is checked only
        // after it, as the later toast shows.
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_pickmap).performClick();
        assertEquals(NewMapPickAddressActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // Posting the picked place on the default EventBus stands in for the map screen returning
        // a result; its name fills choose_address_text.
        EventBus.getDefault().post(new AddAddress("Lumphini Park", "Rama IV Rd, Pathum Wan, Bangkok", "13.7314", "100.5414"));
        assertEquals("Lumphini Park", text(add, R.id.choose_address_text));
        type(add, R.id.et_detail, "Gate 2");
        type(add, R.id.et_contact, "Mali");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mobile, "0812345678");
        add.findViewById(R.id.gender_layout).performClick();
        add.findViewById(R.id.ll_buyuan).performClick();
        add.findViewById(R.id.tv_school).performClick();
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        // The new address is the first row of errand_addresses. Its addr_id is reused below to
        // open the same row for editing.
        Map<String, Object> saved = server.list("errand_addresses").get(0);
        String id = (String) saved.get("addr_id");
        assertEquals("Lumphini Park", saved.get("addr"));
        assertEquals("Rama IV Rd, Pathum Wan, Bangkok", saved.get("subaddr"));
        assertEquals("0", saved.get("gender"));
        assertEquals("3", saved.get("type"));
        // A new address is saved with an empty flash_id; the edit below sets it.
        assertEquals("", saved.get("flash_id"));

        // editing it: the postal code list starts from the code of the address's point
        EditFlashAddressActivity edit = start(EditFlashAddressActivity.class, "addr_id", id);
        waitFor(() -> text(edit, R.id.et_contact).equals("Mali"));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_delete).getVisibility());
        edit.findViewById(R.id.rl_flash).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The picker intent carries the address's latitude, 13.7314 from the posted place, so the
        // code list can start from that point.
        assertEquals("13.7314", pick.getStringExtra("lat"));
        // The captured intent is started by hand so the picker runs against the same server.
        PickFlashActivity codes = start(PickFlashActivity.class, pick);
        RecyclerView list = codes.findViewById(R.id.rv_flash);
        waitFor(() -> text(codes, R.id.et_keyword).equals("10330") && list.getAdapter().getItemCount() == 1);
        // getZip's own reload and the keyword watcher both ask for 10330: let both replies land
        settle();
        type(codes, R.id.et_keyword, "bangkok");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Row 1 shows a shorter text than the one copied back to tv_flash, which adds the
        // sub-district.
        assertEquals("Bangkok Khlong Toei Bangkok 10110", text(row(list, 1), R.id.tv_content));
        row(list, 1).findViewById(R.id.rl_click).performClick();
        assertTrue(codes.isFinishing());
        assertEquals("Bangkok Khlong Toei Khlong Toei Nuea 10110", text(edit, R.id.tv_flash));
        type(edit, R.id.et_contact, "Mali S.");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        // saved is the stored row itself, so it now holds the chosen code's id and the edited
        // contact.
        assertEquals("2", saved.get("flash_id"));
        assertEquals("Mali S.", saved.get("contact"));

        EditFlashAddressActivity again = start(EditFlashAddressActivity.class, "addr_id", id);
        waitFor(() -> text(again, R.id.tv_flash).equals("Bangkok Khlong Toei Khlong Toei Nuea 10110"));
        again.findViewById(R.id.tv_delete).performClick();
        clickInDialog("确定删除");
        waitFor(again::isFinishing);
        // After the delete the row is gone from the stored list, so the list no longer contains
        // that map.
        assertFalse(server.list("errand_addresses").contains(saved));
    }

    @Test
    public void aRefusedSaveShowsTheServersMessage() throws Exception {
        EditFlashAddressActivity edit = start(EditFlashAddressActivity.class, "addr_id", "2");
        waitFor(() -> text(edit, R.id.et_contact).equals("王先生"));
        // the address was deleted meanwhile
        server.list("errand_addresses").remove(0);
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the screen open so the user can see the message.
        assertFalse(edit.isFinishing());
    }
}
