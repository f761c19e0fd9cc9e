package com.dorvarex.client.Base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Mine.WeWorkBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Template for every screen: initParms gets the launching Intent's extras, then the layout is set
 * and initView, setListener and doBusiness run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String CACHE = "load_cache";
    /**
     * getClass gives the concrete screen, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    /** The analytics page that was current when this screen opened. */
    public String Source = "";
    /** The WeChat Work customer-service config, filled by initWeWork. */
    public WeWorkBean weWorkBean;
    private Dialog progressDialog;
    /**
     * Kept per screen and starting at 0, so the first click on a screen is always accepted.
     */
    private long lastClickTime;

    public abstract int bindLayout();

    public abstract View bindView();

    public abstract void initParms(Bundle parms);

    public abstract void initView();

    public abstract void setListener();

    /** Clicks routed through onClick; a screen without such clicks need not override it. */
    public void widgetClick(View v) {
    }

    public abstract void doBusiness(Context mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screens with @Subscribe methods get their events from here on
        if (hasSubscribers(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Source = UmengPageUtil.getInstance().getCurrentPage();
        setSteepStatusBar(true);
        // getExtras is null when the screen was started without extras, so initParms must accept
        // null.
        initParms(getIntent().getExtras());
        View view = bindView();
        // bindView wins; bindLayout is only called when bindView returns null.
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(bindLayout());
        }
        // Views exist only after setContentView, so $ lookups belong in initView or later steps.
        initView();
        setListener();
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    static boolean hasSubscribers(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * The caller's target type fixes T. A view of another type fails with ClassCastException at
     * the assignment, and an unknown id gives null.
     */
    public <T extends View> T $(int resId) {
        return findViewById(resId);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // One dialog per screen, made on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            // The user cannot close it, so every showProgressDialog needs a matching
            // dismissProgressDialog.
            progressDialog.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can fail with BadTokenException, so a late call
        // is ignored.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never made or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void putSharedPreferences(String key, String value) {
        // apply writes to disk in the background, but a read right after in this process already
        // sees the new value.
        getSharedPreferences(CACHE, MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getSharedPreferences(String key) {
        SharedPreferences sp = getSharedPreferences(CACHE, MODE_PRIVATE);
        // A missing key reads as "", never null.
        return sp.getString(key, "");
    }

    public boolean isLogin() {
        return !getSharedPreferences("token").equals("");
    }

    /** True when at least half a second has passed since the last accepted click. */
    public boolean isClickFast() {
        long now = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1400 ms. The second returns false and lastClickTime stays
        // 1000, so a click at 1500 ms is accepted.
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** With true the status bar turns translucent and the layout reaches up under it. */
    public void setSteepStatusBar(boolean steep) {
        if (steep) {
            // false leaves the window as it is; a translucent flag added earlier is not cleared.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Nothing happens for a null view; any view of the window supplies the token.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** An analytics event with one parameter. */
    public void tongji(String event, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        UmengUtil30.getInstance().tongji(this, event, map);
    }

    /** Reports a finished payment, with the pay method, to AppsFlyer. */
    public void AFPayTongJi(String payMethod) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.CONTENT, payMethod);
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_purchase", eventValue);
    }

    /**
     * Records the time of the push registration under "sequence"; MainActivity30 registers again
     * a day later. The push channel itself belongs to the device's push service.
     */
    public void addPush() {
        putSharedPreferences("sequence", String.valueOf(System.currentTimeMillis()));
    }

    /** Ends the session: the stored token and user are cleared and this screen closes. */
    public void ExitLogin() {
        // Both keys are blanked rather than removed, and they read back as "" either way.
        putSharedPreferences("token", "");
        putSharedPreferences("User", "");
        // AppApi.token is the copy that requests send, so clearing only the stored token would
        // leave later requests logged in.
        AppApi.token = "";
        finish();
    }

    /** The logged-in user stored under "User"; an empty user when nobody is logged in. */
    public LoginUser getUser_2() {
        SharedPreferences sp = getSharedPreferences(CACHE, MODE_PRIVATE);
        // The fallback covers a null parse result, such as after ExitLogin blanks "User".
        LoginUser user = GsonUtil.parseJsonToBean(sp.getString("User", ""), LoginUser.class);
        if (user == null) {
            user = new LoginUser();
        }
        // The link to the preferences is set after parsing, because the field is transient and
        // never comes from the JSON.
        user.store = sp;
        return user;
    }

    /**
     * Loads the WeChat Work customer-service config once and keeps it under "wework"; later calls
     * parse the stored copy.
     */
    public void initWeWork() {
        String wework = getSharedPreferences("wework");
        if (wework.equals("")) {
            // Calls made before the response arrives also find nothing stored and send their own
            // request; weWorkBean stays null until a response comes.
            AppApi.getInstance().Lxkfwework(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // As in the screens that load it themselves, the data is kept whatever the
                    // error value; an empty data means a new request next time.
                    String data = GsonUtil.getFieldValue(s, "data");
                    weWorkBean = GsonUtil.parseJsonToBean(data, WeWorkBean.class);
                    putSharedPreferences("wework", data);
                }
            });
        } else {
            weWorkBean = GsonUtil.parseJsonToBean(wework, WeWorkBean.class);
        }
    }

    /**
     * Opens a WeChat Work customer-service chat. It sends the request only when the installed
     * client supports it (API level 671090490 and up), and otherwise does nothing.
     */
    public void startWeWork(String corp_id, String kefu_url) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, BaseApplication.WXAPPID);
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corp_id;
            req.url = kefu_url;
            api.sendReq(req);
        }
    }

    /** The stored user. setFace also writes the new face into the stored copy. */
    public static class LoginUser {
        private String id = "";
        private String face = "";
        /**
         * Marked transient so serializers that honor it, Gson among them, leave it out of the User
         * JSON.
         */
        private transient SharedPreferences store;

        public String getId() {
            return id;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
            // A LoginUser not obtained from getUser_2 changes only in memory.
            if (store == null) {
                return;
            }
            try {
                // Edits the stored JSON itself instead of writing this object back, so keys that
                // LoginUser does not declare are kept.
                JsonObject stored = JsonParser.parseString(store.getString("User", "")).getAsJsonObject();
                stored.addProperty("face", face);
                store.edit().putString("User", stored.toString()).apply();
            } catch (Exception e) {
                // No stored user to update.
            }
        }
    }
}
