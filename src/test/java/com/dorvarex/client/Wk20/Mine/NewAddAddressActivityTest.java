/*
 * Robolectric tests of the address editor, built on AddressTestBase's helpers (pref, start, type,
 * text, row, clickInDialog and the test server). The add test first picks a place on
 * NewMapPickAddressActivity: nearby places are listed from the stored lat/long, then narrowed by a
 * text search. It then fills in the gender, contact type and fields, and saves to errand_addresses
 * after a phone-number check. The edit test loads address "2" by its addr_id extra, saves changes
 * to that same stored row, reopens it and deletes it through the confirm dialog.
 */
package com.dorvarex.client.Wk20.Mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.AddressTestBase;
import com.dorvarex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAddAddressActivityTest extends AddressTestBase {

    @Test
    public void placeFoundOnTheMapPageIsSavedWithTheNewAddress() throws Exception {
        // The stored point the map page searches around. The saved latitude later comes from the
        // picked place instead.
        pref("lat", "13.7380");
        pref("long", "100.5606");
        NewAddAddressActivity add = start(NewAddAddressActivity.class);
        assertEquals("新增地址", text(add, R.id.tv_title));
        assertEquals(View.GONE, add.findViewById(R.id.tv_delete).getVisibility());

        // the map page lists the places near the stored point, then those found by the typed text
        add.findViewById(R.id.rl_pickmap).performClick();
        // The map page is started from the intent that the add screen recorded, so it receives
        // whatever extras that screen sets.
        NewMapPickAddressActivity map = start(NewMapPickAddressActivity.class, shadowOf(add).getNextStartedActivity());
        RecyclerView places = map.findViewById(R.id.rv_address);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        assertEquals("Terminal 21 Asok", text(row(places, 0), R.id.tv_name));
        type(map, R.id.et_search, "park");
        // The typed search replaces the nearby list, and the wait is for exactly one match.
        waitFor(() -> places.getAdapter().getItemCount() == 1);
        assertEquals("Lumphini Park", text(row(places, 0), R.id.tv_name));
        // Picking a row closes the map page and fills the place name and street into the add
        // screen.
        row(places, 0).findViewById(R.id.rl_click).performClick();
        assertTrue(map.isFinishing());
        assertEquals("Lumphini Park", text(add, R.id.tv_address));
        assertEquals("Rama IV Rd, Pathum Wan, Bangkok", text(add, R.id.choose_address_text));

        add.findViewById(R.id.gender_layout).performClick();
        add.findViewById(R.id.ll_nv).performClick();
        add.findViewById(R.id.lxfs_layout).performClick();
        // Choosing the contact type also closes the rl_lxfs chooser.
        add.findViewById(R.id.tv_line).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.rl_lxfs).getVisibility());
        type(add, R.id.et_detail, "Gate 2");
        type(add, R.id.et_contact, "Mali");
        type(add, R.id.et_wechat, "mali_line");
        // Nine digits are refused with a toast and nothing is sent; the ten-digit number below is
        // accepted.
        type(add, R.id.et_mobile, "081234567");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mobile, "0812345678");
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = server.list("errand_addresses").get(0);
        assertEquals("Rama IV Rd, Pathum Wan, Bangkok", saved.get("addr"));
        assertEquals("Lumphini Park", saved.get("subaddr"));
        assertEquals("Gate 2", saved.get("house"));
        // ll_nv is stored as gender "2", and the tv_line choice as contact_type "line".
        assertEquals("2", saved.get("gender"));
        assertEquals("line", saved.get("contact_type"));
        assertEquals("mali_line", saved.get("wechat_id"));
        // The latitude is the picked place's 13.7314, not the 13.7380 stored in preferences.
        assertEquals("13.7314", saved.get("lat"));
        // No tag was tapped here and the type is "4"; in the edit test tv_home gives "1".
        assertEquals("4", saved.get("type"));
    }

    @Test
    public void storedAddressIsLoadedEditedAndDeleted() throws Exception {
        NewAddAddressActivity edit = start(NewAddAddressActivity.class, "addr_id", "2");
        // The stored address loads asynchronously, and its contact name shows that loading is
        // done.
        waitFor(() -> text(edit, R.id.et_contact).equals("王先生"));
        assertEquals("编辑地址", text(edit, R.id.tv_title));
        assertEquals("Siam Paragon", text(edit, R.id.choose_address_text));
        assertEquals("3楼 301", text(edit, R.id.et_detail));
        type(edit, R.id.et_contact, "Somchai");
        type(edit, R.id.et_mobile, "0891234567");
        type(edit, R.id.et_address_remark, "请放前台");
        edit.findViewById(R.id.tv_home).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        Map<String, Object> saved = server.list("errand_addresses").get(0);
        assertEquals("Somchai", saved.get("contact"));
        assertEquals("0891234567", saved.get("mobile"));
        assertEquals("请放前台", saved.get("addr_bak"));
        assertEquals("1", saved.get("type"));
        // The latitude kept from the stored row is unchanged by editing the text fields.
        assertEquals("13.7466", saved.get("lat"));

        NewAddAddressActivity again = start(NewAddAddressActivity.class, "addr_id", "2");
        waitFor(() -> text(again, R.id.et_address_remark).equals("请放前台"));
        again.findViewById(R.id.tv_delete).performClick();
        clickInDialog("确定删除");
        waitFor(again::isFinishing);
        // The table drops from two rows to one, and no row with addr_id "2" remains.
        assertEquals(1, server.list("errand_addresses").size());
        assertNull(server.list("errand_addresses").stream().filter(a -> "2".equals(a.get("addr_id"))).findFirst().orElse(null));
    }
}
