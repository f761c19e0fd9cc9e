/*
 * Exercises the profile screen and the editors it opens: name, gender, mobile number, photo,
 * logout and language. Before each test, login registers the token t6-mine for user 1 with the
 * server, AppApi and the load_cache preferences. After each test, the static language field and
 * the default Locale are restored because the language test changes them. Edits are made in child
 * activities built from the intents MineActivity starts, and results are checked on the profile
 * screen and in the server's account_users record. The photo tests tap the avatar, then hand a
 * picked file straight to the picker's result listener.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest extends ServerTestBase {
    /**
     * The load_cache preferences, kept so tests can check what uploads and logout write there.
     */
    private SharedPreferences prefs;
    /**
     * Captured when the test instance is created, before any test can change the default.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void login() {
        server.map("account_tokens").put("t6-mine", "1");
        AppApi.token = "t6-mine";
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        // The cached user starts with an empty face value, so a later upload's URL shows up in it
        // plainly.
        prefs.edit().putString("token", "t6-mine").putString("User", "{\"id\":\"1\",\"face\":\"\"}").commit();
    }

    @After
    public void keepTheLanguage() {
        // AppApi.Language is static, so without resetting it to "" the chosen language would carry
        // into later tests.
        AppApi.Language = "";
        Locale.setDefault(locale);
    }

    private MineActivity open() throws InterruptedException {
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(MineActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a view from the most recently shown popup; the caller must first tap the control that
     * opens it.
     */
    private static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** The picker drops a tap within 600 ms of its last one, which may be an earlier test's on a clock begun anew. */
    static void pickerReady() throws ReflectiveOperationException {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so null is the target; setting it 1000 ms before now puts the last
        // tap outside the 600 ms window, e.g. now 5000 gives 4000.
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
    }

    @Test
    public void nameSexMobileAndPhotoChangeAndShowAgain() throws Exception {
        MineActivity activity = open();
        assertEquals("Guest", text(activity, R.id.tv_username));
        assertEquals("男", text(activity, R.id.tv_sex));
        assertEquals("812345678", text(activity, R.id.tv_mobile));
        // A reference to the server's stored record, read again after each edit to see what the
        // server saved.
        Map<String, Object> user = server.list("account_users").get(0);

        activity.findViewById(R.id.rl_username).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The current name travels to the editor as the "hint" extra.
        assertEquals("Guest", next.getStringExtra("hint"));
        UpdateUserNameActivity name = Robolectric.buildActivity(UpdateUserNameActivity.class, next).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("阿明");
        name.findViewById(R.id.tv_save).performClick();
        // The profile screen is not rebuilt, so the test polls its text until the new name
        // appears.
        waitFor(() -> text(activity, R.id.tv_username).equals("阿明"));
        assertTrue(name.isFinishing());
        assertEquals("阿明", user.get("nickname"));

        activity.findViewById(R.id.rl_sex).performClick();
        popup(R.id.tv_sex2).performClick();
        waitFor(() -> text(activity, R.id.tv_sex).equals("女"));
        // Picking the second option stores gender "2" on the server and shows 女 on the profile.
        assertEquals("2", user.get("gender"));

        // a new number needs the code sent to it
        activity.findViewById(R.id.rl_mobile).performClick();
        UpdateMobileActivity mobile = Robolectric.buildActivity(UpdateMobileActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) mobile.findViewById(R.id.et_mobile)).setText("898765432");
        mobile.findViewById(R.id.tv_get_code).performClick();
        // The server files the code under "66-" followed by the number; waiting for that key
        // ensures the code exists before it is read back and typed in.
        waitFor(() -> server.map("account_codes").containsKey("66-898765432"));
        ((EditText) mobile.findViewById(R.id.et_code)).setText((String) server.map("account_codes").get("66-898765432"));
        mobile.findViewById(R.id.tv_save).performClick();
        waitFor(() -> text(activity, R.id.tv_mobile).equals("898765432"));
        assertTrue(mobile.isFinishing());

        // the picked photo is uploaded and becomes the face
        pickerReady();
        activity.findViewById(R.id.iv_img).performClick();
        File photo = File.createTempFile("face", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calling the result listener directly with one item stands in for the user choosing a
        // photo; the file holds three bytes so the upload has content.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first recorded upload's URL must become the face both on the server and inside the
        // cached User JSON.
        String face = (String) server.list("profile_uploads").get(0).get("url");
        assertEquals(face, user.get("face"));
        assertTrue(prefs.getString("User", "").contains(face));
    }

    @Test
    public void wrongInputsGetTheirMessages() throws Exception {
        // Built without an intent, so the editor has no hint and an empty name.
        UpdateUserNameActivity name = Robolectric.buildActivity(UpdateUserNameActivity.class).setup().get();
        name.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        UpdateMobileActivity mobile = Robolectric.buildActivity(UpdateMobileActivity.class).setup().get();
        mobile.findViewById(R.id.tv_get_code).performClick();
        // A missing number is caught on the device, so the toast is read without waiting.
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) mobile.findViewById(R.id.et_mobile)).setText("898765432");
        ((EditText) mobile.findViewById(R.id.et_code)).setText("000000");
        mobile.findViewById(R.id.tv_save).performClick();
        // A wrong code is checked by the server, so its message is awaited; the stored mobile then
        // stays 812345678.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mobile.isFinishing());
        assertEquals("812345678", server.list("account_users").get(0).get("mobile"));
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheStoredUser() throws Exception {
        MineActivity activity = open();
        activity.findViewById(R.id.tv_logout).performClick();
        // Logout needs confirming in a popup before anything happens.
        popup(R.id.tv_confirm).performClick();
        waitFor(activity::isFinishing);
        // The default "x" shows that both keys were rewritten as empty strings rather than left
        // unset.
        assertEquals("", prefs.getString("token", "x"));
        assertEquals("", prefs.getString("User", "x"));
        // The server drops the token too, so the session cannot be reused.
        assertFalse(server.map("account_tokens").containsKey("t6-mine"));
    }

    @Test
    public void languagePickedFromTheProfileIsKept() throws Exception {
        MineActivity activity = open();
        activity.findViewById(R.id.rl_language).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        LanguagePickActivity pick = Robolectric.buildActivity(LanguagePickActivity.class, next).setup().get();
        // Before the pick, the marker beside the Chinese option is the visible one.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.tv_now_china).getVisibility());
        pick.findViewById(R.id.ll_eng).performClick();
        assertTrue(pick.isFinishing());
        // The choice is saved as "en" under lang_new and also set in AppApi.Language.
        assertEquals("en", prefs.getString("lang_new", ""));
        assertEquals("en", AppApi.Language);

        // A fresh picker reads the saved choice back and marks English instead of Chinese.
        LanguagePickActivity again = Robolectric.buildActivity(LanguagePickActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_now_eng).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_now_china).getVisibility());
    }

    @Test
    public void photoWithoutACompressedCopyIsUploaded() throws Exception {
        MineActivity activity = open();
        pickerReady();
        activity.findViewById(R.id.iv_img).performClick();
        File photo = File.createTempFile("face", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getAbsolutePath());      // no compressed copy, as this picker gives
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The success toast shows that the upload went ahead with only the real path set.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
