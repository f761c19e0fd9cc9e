/*
 * Runs the app's four-tab main screen on a pager and takes work from its tabs and from event-bus
 * messages. doBusiness starts a batch of mostly asynchronous requests for push registration, the
 * device header, the version check, the unread count, launch-image data, customer-service data and
 * error-log upload. Pay stores order_id and then hands off by pay_method, either to an SDK thread
 * or to a payment screen. The WeChat and Alipay success paths and the "WXPAYSUCCESS" event all
 * read that shared order_id to open the polling screen. Incoming chat messages show a five-second
 * overlay banner when overlay drawing is allowed, and the back key needs two presses within two
 * seconds to quit.
 */
package com.dorvarex.client.Wk30;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.dorvarex.client.Adapter.AdapterFragment;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.Bean.ReadMassageBean;
import com.dorvarex.client.Bean.WeShare;
import com.dorvarex.client.Chat.NewChatActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Receiver.ImMsg;
import com.dorvarex.client.Ui.Gk20.NewHome.WgtJsonBean;
import com.dorvarex.client.Ui.Home.PayParam;
import com.dorvarex.client.Ui.Login.WebViewQuestionnaireActivity;
import com.dorvarex.client.Ui.Order.TaiDaBiPayActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.IMEIUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.LaunchADUtil;
import com.dorvarex.client.Util.MActivityManager;
import com.dorvarex.client.Util.NoScrollViewPager;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.UmengUtil30.Umeng_Exposure_ID_Bean;
import com.dorvarex.client.Util.WuKongUtil;
import com.dorvarex.client.Util.gtsdk.LogOutBean;
import com.dorvarex.client.Util.permission.rom.HuaweiUtils;
import com.dorvarex.client.Util.permission.rom.MeizuUtils;
import com.dorvarex.client.Util.permission.rom.MiuiUtils;
import com.dorvarex.client.Util.permission.rom.OppoUtils;
import com.dorvarex.client.Util.permission.rom.QikuUtils;
import com.dorvarex.client.Util.permission.rom.RomUtils;
import com.dorvarex.client.Wk20.Mine.KsherKTBActivity;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;
import com.dorvarex.client.Wk20.Mine.WeWorkBean;
import com.dorvarex.client.Wk20.Order.PayLoopActivity;
import com.dorvarex.client.Wk20.util.ToastDialog;
import com.dorvarex.client.Wk30.Bean.CurrentItemBean;
import com.dorvarex.client.Wk30.Util30.LocationTool;
import com.google.android.gms.location.LocationListener;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import th.co.lianlianpay.sdk.callback.PayCallback;
import th.co.lianlianpay.sdk.constants.LianSdkResult;
import th.co.lianlianpay.sdk.core.payment.PayType;
import th.co.lianlianpay.sdk.model.PayResult;

/**
 * Passed as the listener to LocationTool.startLocaton in initView. onLocationChanged only logs, so
 * no location data is kept here.
 */
public class MainActivity30 extends BaseActivity implements LocationListener {

    /**
     * Page indexes follow the order in initViewPaper: 0 home, 1 destination, 2 message, 3 user.
     * The bottom buttons, the CurrentItemBean handler, onEvent(String) and onNewIntent all switch
     * tabs by these indexes.
     */
    public NoScrollViewPager viewpager;

    /**
     * ll_bot is the bar whose background getis_audit swaps. ll_bot1 to ll_bot4 are the buttons for
     * pages 0 to 3.
     */
    LinearLayout ll_bot, ll_bot1, ll_bot2, ll_bot3, ll_bot4, ll_click;

    TextView tv_1, tv_2, tv_3, tv_4;
    ImageView iv_1, iv_2, iv_3, iv_4;
    /**
     * Time of the last back press that showed the exit hint. It starts at zero, so the first press
     * always shows the hint rather than quitting.
     */
    long mExitTime;
    /**
     * order_id is the order of the payment in progress: Pay sets it, the "pay_loop" event clears
     * it, and each success path reads it to open PayLoopActivity. update_context holds the update
     * dialog's body text.
     */
    String order_id = "", update_context = "";

    private WindowManager wm;
    private WindowManager.LayoutParams params;
    /**
     * Holds the countdown of the most recently shown banner; each ShowPopWindow call replaces it,
     * and the banner's click handler calls it.
     */
    CountDownTimer timer;
    /**
     * Cached server flag read by getis_audit; only the value "0" keeps the destination tab visible
     * regardless of isZWUI.
     */
    String is_audit = "";
    /**
     * Last unread count parsed by messageUnread; a missing or non-numeric value becomes 0.
     */
    int unread = 0;
    /**
     * Normal and selected icons for the message tab. messageUnread swaps both to the badge
     * variants when unread is above 0, and onPageSelected reads them, so the badge stays after tab
     * changes.
     */
    int v3_back = R.mipmap.tab_icon_kefu2, v3_back_s = R.mipmap.tab_icon_kefu1;
    boolean isOpenOther = false;
    String miniUrl = "";

    /**
     * Result handler in the LianLian SDK's callback shape. On a success status it opens the
     * polling screen for order_id when one is set; any other status shows the SDK's own message.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayResult(PayResult result) {
            if (LianSdkResult.PAY_SUCCESS.getStatus().equals(result.getStatus())) {
                if (LianSdkResult.PAY_SUCCESS.getStatus().equals(result.getStatus())) {
                    // An empty order_id means Pay has not stored an order or the "pay_loop" event
                    // cleared it, so no polling screen opens.
                    if (order_id != null && !order_id.equals("")) {
                        Intent intent = new Intent(MainActivity30.this, PayLoopActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivity(intent);
                    }
                } else {
                    showToast(getResources().getString(R.string.pay_fail));
                }
            } else {
                Toast.makeText(MainActivity30.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPayPrepared(PayType type) {
            // Closes the progress dialog once the SDK reports the payment type is prepared.
            dismissProgressDialog();
        }

        @Override
        public void onPayQuery(PayResult result) {
            Log.i(TAG, JSON.toJSONString(result));
        }

        @Override
        public void onPayStart() {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WgtJsonBean wgtJsonBean) {
        Map map = wgtJsonBean.getMap();
        GsonUtil.parseMapToJson(map);
    }

    /**
     * The index must be 0 to 3, because it indexes a four-element array; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CurrentItemBean currentItemBean) {
        // The tab's own button switches it, so the message tab keeps its login check and read
        // mark
        new LinearLayout[]{ll_bot1, ll_bot2, ll_bot3, ll_bot4}[currentItemBean.getCurrentItem()].performClick();
    }

    /**
     * Clears the stored token and user entries only. It does not change the tab or refresh any
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogOutBean currentItemBean) {
        putSharedPreferences("token", "");
        putSharedPreferences("User", "");
    }

    /**
     * Reads the "invite" entry as JSON and, when it is non-empty, opens its "url" field in the
     * questionnaire web view. Nothing here clears the entry.
     */
    @Override
    public void initParms(Bundle parms) {
        String iv = getSharedPreferences("invite");
        if (!iv.equals("")) {
            String url = GsonUtil.getFieldValue(iv, "url");
            Intent intent = new Intent(MainActivity30.this, WebViewQuestionnaireActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "调查问卷");
            startActivity(intent);

        }

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main30;
    }

    @Override
    public void initView() {
        // Only looks up views and starts location. Listeners are attached in setListener, and the
        // pager gets its adapter only in initViewPaper.
        viewpager = $(R.id.viewpager);
        ll_bot = $(R.id.ll_bot);
        ll_bot1 = $(R.id.ll_bot1);
        ll_bot2 = $(R.id.ll_bot2);
        ll_bot3 = $(R.id.ll_bot3);
        ll_bot4 = $(R.id.ll_bot4);
        tv_1 = $(R.id.tv_1);
        tv_2 = $(R.id.tv_2);
        tv_3 = $(R.id.tv_3);
        tv_4 = $(R.id.tv_4);
        iv_1 = $(R.id.iv_1);
        iv_2 = $(R.id.iv_2);
        iv_3 = $(R.id.iv_3);
        iv_4 = $(R.id.iv_4);
        LocationTool.getInstance().startLocaton(this);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void setListener() {
        // Passing false to setCurrentItem jumps without animation; onPageSelected then recolors
        // the bar. Each button also sends "Um_Event_Navbar_Index" with its tab title to tongji.
        ll_bot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0, false);
                tongji("Um_Event_Navbar_Index", "title", "首页");
            }
        });
        ll_bot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1, false);
                tongji("Um_Event_Navbar_Index", "title", "目的地");
            }
        });
        ll_bot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message tab requires login. A logged-out user gets a toast and the login
                // screen, and the pager stays on its current page. When logged in,
                // systemMessageRead marks messages read and then refreshes the badge.
                if (isLogin()) {
                    viewpager.setCurrentItem(2, false);
                    tongji("Um_Event_Navbar_Index", "title", "消息");
                    systemMessageRead();
                } else {
                    ToastUtil.showToastLong("请先登录");
                    startActivity(LoginActivity30.class);
                }

            }
        });
        ll_bot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(3, false);
                tongji("Um_Event_Navbar_Index", "title", "我的");
            }
        });
    }

    /**
     * Opens the progress dialog here on the main thread. returnBitMap closes it from its worker
     * thread on each path it handles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeShare weShare) {
        showProgressDialog();
        returnBitMap(weShare);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadMassageBean readMassageBean) {
        // Refreshes the message-tab badge whenever a read event arrives.
        messageUnread();
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * These calls are started in this order, but most of them only send requests, so their
     * callbacks can return in any order. addUdid sets the device header before the calls that
     * follow it. initViewPaper also prepares the overlay parameters that ShowPopWindow uses.
     */
    @Override
    public void doBusiness(Context mContext) {
        BaseApplication.getInstance().initJPush();
        checkPush();
        addUdid();
        checkversion();
        this.initPermission();
        messageUnread();
        isLogin();
        initYouxuan();
        initViewPaper();
        initWeWork();
        initLianXiKeFu();
        initLaunch();
        seterror();
    }

    /**
     * Registers push for logged-in users at most once per 24 hours, measured from the millisecond
     * time in "sequence". A missing or empty value registers at once, and an unparsable value
     * counts as 0, so the gap exceeds a day. Example: stored 1,000,000 and now 87,400,001 gives a
     * gap of 86,400,001, which is over 86,400,000, so addPush runs. Nothing here writes
     * "sequence".
     */
    void checkPush() {
        if (isLogin()) {
            String sequence = getSharedPreferences("sequence");
            long time = System.currentTimeMillis();
            if (sequence != null && !sequence.equals("")) {
                long timeSw = 0;
                try {
                    timeSw = Long.parseLong(sequence);
                } catch (Exception e) {
                }

                if (time - timeSw > (24 * 60 * 60 * 1000)) {
                    addPush();
                }
            } else {
                addPush();
            }
        }

    }

    /**
     * Posts to the decor view so the clipboard is read after the window is attached. Android 10
     * and later let an app read the clipboard only while it has focus.
     */
    void getClip() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The posted runnable already runs on the main thread, so runOnUiThread runs
                    // this block at once rather than queueing it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (cmb != null) {
                                ClipData cd = cmb.getPrimaryClip();
                                if (cd != null && cd.getItemCount() > 0) {

                                    ClipData.Item item = cd.getItemAt(0);

                                    if (item != null) {

                                        String str = item.getText().toString();

                                        try {

                                            // Only the first clip item is checked. A number
                                            // strictly between 10000 and 1000000 is stored under
                                            // "Clip": "12345" is kept, while "10000" and "abc" are
                                            // not. Non-numeric text throws NumberFormatException,
                                            // which the catch below swallows.
                                            int j = Integer.parseInt(str);

                                            if (j > 10000 && j < 1000000) {

                                                putSharedPreferences("Clip", str);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Uses the is_audit value cached by the previous fetch to decide the tab layout, then
     * refreshes that cache from the server. A new server value therefore takes effect only the
     * next time this runs. When the flag is not "0" and isZWUI is true, the destination button is
     * hidden and the bar switches background.
     */
    void getis_audit() {
        is_audit = getSharedPreferences("is_audit");

        if (!is_audit.equals("0") && WuKongUtil.getInstance().isZWUI()) {
            ll_bot2.setVisibility(View.GONE);
            ll_bot.setBackgroundResource(R.drawable.icon_bot11);
        } else {
            ll_bot2.setVisibility(View.VISIBLE);
            ll_bot.setBackgroundResource(R.drawable.icon_bot1);
        }


        AppApi.getInstance().get_wxapp_status(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String is_audit = GsonUtil.getFieldValue(data, "is_audit");
                        putSharedPreferences("is_audit", is_audit);

                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fetches launch-screen data keyed by Lauchch_code and caches it through LaunchADUtil. A new,
     * non-empty icon_url is downloaded first, and the info is saved only in onSucceed, so a failed
     * download keeps the old cached info. An unchanged or empty icon_url saves the info at once.
     */
    void initLaunch() {
        Map map = new HashMap();
        map.put("code", LaunchADUtil.getInstance(this).Lauchch_code);
        AppApi.getInstance().getLaunch30(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.e("by_check:getLaunch30", s);
                // This endpoint reports success as code "200", unlike those that use error "0".
                String error = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String scree = GsonUtil.getFieldValue(data, LaunchADUtil.getInstance(MainActivity30.this).Lauchch_code);
                        String old = LaunchADUtil.getInstance(MainActivity30.this).getLaunchInfo();
                        if (!GsonUtil.getFieldValue(scree, "icon_url").equals(GsonUtil.getFieldValue(old, "icon_url")) && !GsonUtil.getFieldValue(scree, "icon_url").equals("")) {

                            LaunchADUtil.getInstance(MainActivity30.this).savePhtoto(GsonUtil.getFieldValue(scree, "icon_url"), new LaunchADUtil.LaunchInterface() {
                                @Override
                                public void onSucceed() {
                                    Log.d(TAG, "onSucceed: ");
                                    LaunchADUtil.getInstance(MainActivity30.this).setLaucnchInfo(scree);
                                }

                                @Override
                                public void onFail() {
                                    Log.d(TAG, "onFail: ");
                                }
                            });
                        } else {
                            LaunchADUtil.getInstance(MainActivity30.this).setLaucnchInfo(scree);
                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Sends the code from WuKongUtil.getV3 and compares the server's integer version with this
     * build's versionCode. Only a strictly higher server version shows a dialog. Example: server
     * 105 with 104 installed shows one; server 104 shows nothing.
     */
    @SuppressLint("NewApi")
    private void checkversion() {

        Map m = new HashMap();
        String v3 = WuKongUtil.getInstance().getV3();
        m.put("code", v3);

        String json = GsonUtil.parseMapToJson(m);

        AppApi.getInstance().get_version30(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(error) && error.equals("200")) {

                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {


                        try {
                            int version = Integer.parseInt(GsonUtil.getFieldValue(data, "version"));
                            int i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            String Currentstr = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                            String is_force = GsonUtil.getFieldValue(data, "is_force");//1.强制更新  0.不强制更新
                            update_context = GsonUtil.getFieldValue(data, "intro");
                            String show_btn = GsonUtil.getFieldValue(data, "show_btn");
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            // show_btn must be a JSON array of at least two strings, left button
                            // text first. Fewer items throw IndexOutOfBoundsException, and a
                            // non-numeric version throws NumberFormatException; the catch below
                            // takes both, so no dialog appears.
                            List<String> list = GsonUtil.parseJsonToList(show_btn, type);
                            String leftbtn = list.get(0);
                            String rightbtn = list.get(1);
                            String url = GsonUtil.getFieldValue(data, "url");
                            String title = GsonUtil.getFieldValue(data, "title");
                            if (version > i) {
                                // For a forced update only the right button is shown and the
                                // dialog cannot be cancelled. Tapping it opens the store, and the
                                // dialog stays up.
                                if (is_force.equals("1")) {

                                    CustomDialog.build()
                                            .setCustomView(new OnBindView<CustomDialog>(R.layout.alert_update) {
                                                @Override
                                                public void onBind(CustomDialog dialog12, View v) {
                                                    TextView tv_version = v.findViewById(R.id.tv_version);
                                                    tv_version.setText("当前版本：" + Currentstr);
                                                    TextView tv_title = v.findViewById(R.id.tv_title);
                                                    tv_title.setText(title);
                                                    TextView tv_content = v.findViewById(R.id.tv_content);
                                                    LinearLayout ll_update1 = v.findViewById(R.id.ll_update1);
                                                    TextView tv_disaggre = v.findViewById(R.id.tv_disaggre);
                                                    TextView tv_agree = v.findViewById(R.id.tv_agree);
                                                    LinearLayout ll_update2 = v.findViewById(R.id.ll_update2);
                                                    TextView tv_agree1 = v.findViewById(R.id.tv_agree1);
                                                    tv_agree1.setText(rightbtn);
                                                    tv_content.setText(update_context);
                                                    ll_update2.setVisibility(View.VISIBLE);
                                                    tv_agree1.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            try {
                                                                // A failure to open the store is swallowed, so the
                                                                // dialog simply stays.
                                                                WuKongUtil.getInstance().openStore(MainActivity30.this, url);
                                                            } catch (Exception e) {

                                                            }

                                                        }
                                                    });
                                                }
                                            })
                                            .setMaskColor(Color.parseColor("#4D000000"))
                                            .setCancelable(false)
                                            .show(MainActivity30.this);


                                } else {
                                    // For an optional update both buttons are shown: the right one
                                    // opens the store, and the left one dismisses the dialog.
                                    CustomDialog.build()
                                            .setCustomView(new OnBindView<CustomDialog>(R.layout.alert_update) {
                                                @Override
                                                public void onBind(CustomDialog dialog1, View v) {
                                                    TextView tv_version = v.findViewById(R.id.tv_version);
                                                    tv_version.setText("当前版本：" + Currentstr);
                                                    TextView tv_title = v.findViewById(R.id.tv_title);
                                                    tv_title.setText(title);
                                                    TextView tv_content = v.findViewById(R.id.tv_content);
                                                    LinearLayout ll_update1 = v.findViewById(R.id.ll_update1);
                                                    TextView tv_disaggre = v.findViewById(R.id.tv_disaggre);
                                                    TextView tv_agree = v.findViewById(R.id.tv_agree);
                                                    LinearLayout ll_update2 = v.findViewById(R.id.ll_update2);
                                                    TextView tv_agree1 = v.findViewById(R.id.tv_agree1);
                                                    tv_content.setText(update_context);
                                                    ll_update1.setVisibility(View.VISIBLE);
                                                    tv_agree.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            try {
                                                                WuKongUtil.getInstance().openStore(MainActivity30.this, url);
                                                            } catch (Exception e) {

                                                            }
                                                        }
                                                    });
                                                    tv_agree.setText(rightbtn);
                                                    tv_disaggre.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            dialog1.dismiss();
                                                        }
                                                    });
                                                    tv_disaggre.setText(leftbtn);

                                                }
                                            })
                                            .setMaskColor(Color.parseColor("#4D000000"))
                                            .show(MainActivity30.this);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    // A non-"200" code shows the server's message text.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });


    }

    private void messageUnread() {
        // 获取未读消息数，更新消息tab图标
        AppApi.getInstance().getMessageUnread(new StringCallback() {
            // Picks the icon pair from the count, then applies the selected or normal icon
            // depending on whether page 2 is current. The badge therefore updates without changing
            // which tab looks selected.
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(error) && error.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    if (EmptyUtils.isNotEmpty(data)) {
                        try {
                            unread = Integer.parseInt(GsonUtil.getFieldValue(data, "unread"));
                        } catch (Exception e) {
                            unread = 0;
                        }

                        if (unread == 0) {
                            v3_back = R.mipmap.tab_icon_kefu2;
                            v3_back_s = R.mipmap.tab_icon_kefu1;
                        } else {
                            v3_back = R.mipmap.tab_icon_kefu2_2;
                            v3_back_s = R.mipmap.tab_icon_kefu1_1;
                        }
                        if (viewpager.getCurrentItem() == 2) {
                            iv_3.setImageResource(v3_back_s);
                        } else {
                            iv_3.setImageResource(v3_back);
                        }
                    }
                } else {
                    // A non-"200" response leaves the icons unchanged and toasts the server
                    // message.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void systemMessageRead() {
        // 标记系统消息已读，成功后刷新未读数
        AppApi.getInstance().getsystemMessageRead(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(error)) {
                    // Only a "200" result refreshes the badge; any other result leaves it as it
                    // was.
                    if (error.equals("200")) {
                        messageUnread();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Sets weWorkBean from the "wework" cache, and fetches and caches the data only when the cache
     * is empty. Once cached, the value is never refetched here.
     */
    void initLianXiKeFu() {
        String wework = getSharedPreferences("wework");
        if (wework.equals("")) {
            AppApi.getInstance().Lxkfwework(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error)) {
                        if (error.equals("0")) {

                        }
                    }
                    // The data field is parsed and cached whatever value the error field holds.
                    String data = GsonUtil.getFieldValue(s, "data");

                    weWorkBean = GsonUtil.parseJsonToBean(data, WeWorkBean.class);
                    putSharedPreferences("wework", data);
                }
            });
        } else {
            weWorkBean = GsonUtil.parseJsonToBean(wework, WeWorkBean.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the clipboard on every resume, so a code copied in another app is picked up when
        // the user returns.
        getClip();
    }

    /**
     * Downloads the share image on a worker thread and shares it as the mini-program cover. A
     * malformed URL or a failed download closes the progress dialog; a failed download also
     * shows the network-error toast.
     */
    public void returnBitMap(WeShare weShare) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // The share content string is both the image URL and, further down, the
                    // mini-program description.
                    myFileUrl = new URL(weShare.getContent());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    return;
                }
                try {
                    //获得连接
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // 分享小程序，缩放后的图片作封面
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // decodeStream returns null when the bytes are not a decodable image; the
                    // stream is closed and the share is dropped.
                    if (bitmap == null) {
                        is.close();
                        dismissProgressDialog();
                        return;
                    }
                    // imageZoom shrinks images whose JPEG size exceeds 128 KB before they become
                    // the card thumbnail.
                    shareMiniprogram(imageZoom(bitmap), MainActivity30.this, weShare.getTitle(), weShare.getPages(), weShare.getContent());
                    dismissProgressDialog();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    // The toast is posted to the main thread because this code runs on the worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastLong(KeyParams.NotWork);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        Log.d(TAG, "onLocationChanged: ");
    }

    @SuppressLint("WrongConstant")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Clears order_id, so a later "WXPAYSUCCESS" event opens no polling screen.
        if (msg.equals("pay_loop")) {
            try {
                order_id = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msg.equals("WXPAYSUCCESS")) {
            if (order_id != null && !order_id.equals("")) {
                Intent intent = new Intent(MainActivity30.this, PayLoopActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
            }
        }
        // "GoToComment" and "markActivity" jump to tabs 1 and 3 directly. They skip the bottom
        // buttons' analytics, but onPageSelected still recolors the bar.
        if (msg.equals("GoToComment")) {
            viewpager.setCurrentItem(1, false);
        }
        if (msg.equals("never")) {
            putSharedPreferences("never", "never");
        }

        if (msg.equals("markActivity")) {
            viewpager.setCurrentItem(3, false);
        }
    }

    /**
     * Both are filled by Pay on the main thread before the matching payment thread starts and
     * reads them.
     */
    PayReq payReq = new PayReq();
    String aliPayParams;

    /**
     * Parses the request only to get order_id and pay_method, and stores order_id before the
     * network call so each route and later success event sees it. The raw JSON goes to payNew. On
     * error "0", WECHAT_APP and ALIPAY_APP start SDK threads, while PROMPTPAY, USDT and CARD open
     * their own payment screens with the returned data.
     */
    public void Pay(final String jsonPayList) {
        PayParam param = GsonUtil.parseJsonToBean(jsonPayList, PayParam.class);
        order_id = param.getOrder_id();
        AppApi.getInstance().payNew(jsonPayList, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String error = GsonUtil.getFieldValue(s, "error");
                String data = "";
                // Success requires error "0"; pay_method then picks the branch.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    if (param.getPay_method().equals("WECHAT_APP")) {
                        tongji("paymentMode", "buttonTitle", "微信支付");
                        data = GsonUtil.getFieldValue(s, "data");
                        payReq.appId = GsonUtil.getFieldValue(data, "appid");
                        payReq.partnerId = GsonUtil.getFieldValue(data, "partnerid");
                        payReq.prepayId = GsonUtil.getFieldValue(data, "prepay_id");
                        payReq.packageValue = GsonUtil.getFieldValue(data, "package");
                        payReq.nonceStr = GsonUtil.getFieldValue(data, "noncestr");
                        payReq.timeStamp = GsonUtil.getFieldValue(data, "timestamp");
                        payReq.sign = GsonUtil.getFieldValue(data, "paysign");
                        weChatPay wxpay = new weChatPay();
                        wxpay.start();

                        dismissProgressDialog();


                    } else if (param.getPay_method().equals("ALIPAY_APP")) {
                        tongji("paymentMode", "buttonTitle", "支付宝支付");
                        data = GsonUtil.getFieldValue(s, "data");
                        String order_str = GsonUtil.getFieldValue(data, "order_str");
                        aliPayParams = order_str;
                        aliPay aliPay = new aliPay();
                        aliPay.start();
                        dismissProgressDialog();


                    } else if (param.getPay_method().equals("PROMPTPAY")) {
                        tongji("paymentMode", "buttonTitle", "PromptPay");
                        dismissProgressDialog();
                        String data1 = GsonUtil.getFieldValue(s, "data");
                        Intent it = new Intent(MainActivity30.this, PrompayActivity.class);
                        it.putExtra("qrcode", GsonUtil.getFieldValue(data1, "qrcode"));
                        it.putExtra("money", GsonUtil.getFieldValue(data1, "amount"));
                        it.putExtra("count_down", GsonUtil.getFieldValue(data1, "count_down"));
                        it.putExtra("type", "CZ");
                        it.putExtra("trade_no", GsonUtil.getFieldValue(data1, "trade_no"));
                        it.putExtra("order_id", order_id);
                        startActivity(it);


                    } else if (param.getPay_method().equals("USDT")) {
                        tongji("paymentMode", "buttonTitle", "service_pay_USDT-Tronapi");
                        dismissProgressDialog();
                        String data1 = GsonUtil.getFieldValue(s, "data");

                        Intent intent = new Intent(MainActivity30.this, TaiDaBiPayActivity.class);
                        intent.putExtra("trade_no", GsonUtil.getFieldValue(data1, "trade_no"));
                        // This response uses the key "qrCode", while the PROMPTPAY branch reads
                        // "qrcode".
                        intent.putExtra("qrcode", GsonUtil.getFieldValue(data1, "qrCode"));
                        intent.putExtra("money", GsonUtil.getFieldValue(data1, "amount"));
                        intent.putExtra("count_down", GsonUtil.getFieldValue(data1, "count_down"));
                        intent.putExtra("type", "ZF");
                        intent.putExtra("trade_no", GsonUtil.getFieldValue(data1, "trade_no"));
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("coin_address", GsonUtil.getFieldValue(data1, "coin_address"));
                        intent.putExtra("coin_code", GsonUtil.getFieldValue(data1, "coin_code"));
                        startActivity(intent);

                    } else if (param.getPay_method().equals("CARD")) {

                        data = GsonUtil.getFieldValue(s, "data");

                        String pay_url = GsonUtil.getFieldValue(data, "pay_url");
                        // An empty pay_url shows the message found inside data, not the top-level
                        // message.
                        if (!pay_url.equals("")) {

                            Intent intent = new Intent(MainActivity30.this, KsherKTBActivity.class);
                            intent.putExtra("pay_url", pay_url);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                        }
                        dismissProgressDialog();


                    }


                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))) {
                    dismissProgressDialog();
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Parses text in toString form, such as CustomerVO(id=7, level=2), into a map. It strips the
     * class name, brackets and every space, splits on commas, then splits each part on "=", giving
     * {id=7, level=2}. Parts without exactly one "=" are dropped, values lose inner spaces, and a
     * value containing a comma is split apart.
     */
    Map getCustomer(String message) {
        Map map = new HashMap();
        message=message.replace("CustomerVO","");
        message=message.replace("(","");
        message=message.replace(")","");
        message=message.replace(" ","");

        //字符串转数组
        List list = Arrays.asList(message.split(","));
        for (int i = 0; i < list.size(); i++) {
            List list1 = Arrays.asList(list.get(i).toString().split("="));
            if (list1.size() == 2) {
                map.put(list1.get(0), list1.get(1));
            }
        }
        return map;
    }

    /**
     * Set from initYouxuan's response; it stays empty until that succeeds.
     */
    String youxuan = "";

    /**
     * Sends payReq, as filled by Pay, to the WeChat SDK on its own thread. The API object is
     * created and registered on each run.
     */
    public class weChatPay extends Thread {
        @Override
        public void run() {

            IWXAPI msgApi = WXAPIFactory.createWXAPI(MainActivity30.this, "YOUR_WECHAT_APP_ID");
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            msgApi.sendReq(payReq);
        }
    }

    /**
     * payV2 blocks until the user finishes, so it runs off the main thread. Looper.prepare lets
     * the SDK create handlers on this thread, and Looper.loop keeps the thread alive afterwards.
     */
    public class aliPay extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            PayTask alipay = new PayTask(MainActivity30.this);
            Map<String, String> result = alipay.payV2(aliPayParams, true);
            com.dorvarex.client.Ui.Order.PayResult payResult = new com.dorvarex.client.Ui.Order.PayResult(result);
            String resultInfo = payResult.getResultStatus();

            // Only resultStatus "9000" opens the polling screen; any other status ends without
            // feedback.
            if (TextUtils.equals(resultInfo, "9000")) {
                Intent intent = new Intent(MainActivity30.this, PayLoopActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
            }
            Looper.loop();
        }
    }

    /**
     * Fetches the youxuan value. An empty error or data field keeps the previous value, and a
     * network failure shows the generic toast.
     */
    public void initYouxuan() {
        AppApi.getInstance().uniVersionCode(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            youxuan = GsonUtil.getFieldValue(data, "youxuan");
                        }
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Builds the four pages in the fixed order the whole class indexes by. An offscreen limit of 4
     * keeps all pages alive, so switching tabs does not recreate them.
     */
    public void initViewPaper() {
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new HomeFragment30_02());
        fragments.add(new DestinationFragment());
        fragments.add(new MessageFragment30_3611());
        fragments.add(new UserFragment30());

        FragmentManager fm = getSupportFragmentManager();
        AdapterFragment adapterFragment = new AdapterFragment(fm, fragments);
        viewpager.setAdapter(adapterFragment);
        viewpager.setOffscreenPageLimit(4);
        //设置滑动监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tv_1.setTextColor(Color.parseColor("#FF672E"));
                        tv_2.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_3.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_4.setTextColor(Color.parseColor("#A4A4A4"));
                        iv_1.setImageResource(R.mipmap.tab_icon_shouye1);
                        iv_2.setImageResource(R.mipmap.tab_icon_waimai2);
                        iv_3.setImageResource(v3_back);
                        iv_4.setImageResource(R.mipmap.tab_icon_wode2);
                        EventBus.getDefault().post(new Umeng_Exposure_ID_Bean());
                        UmengUtil30.getInstance().tongji(MainActivity30.this, "Bottom_Navigation_Home", UmengUtil30.getInstance().getMap());
                        break;
                    case 1:
                        tv_1.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_2.setTextColor(Color.parseColor("#FF672E"));
                        tv_3.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_4.setTextColor(Color.parseColor("#A4A4A4"));
                        iv_1.setImageResource(R.mipmap.tab_icon_shouye2);
                        iv_2.setImageResource(R.mipmap.tab_icon_waimai1);
                        iv_3.setImageResource(v3_back);
                        iv_4.setImageResource(R.mipmap.tab_icon_wode2);
                        UmengUtil30.getInstance().tongji(MainActivity30.this, "Bottom_Navigation_Destinations", UmengUtil30.getInstance().getMap());
                        break;
                    case 2:
                        tv_1.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_2.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_3.setTextColor(Color.parseColor("#FF672E"));
                        tv_4.setTextColor(Color.parseColor("#A4A4A4"));
                        iv_1.setImageResource(R.mipmap.tab_icon_shouye2);
                        iv_2.setImageResource(R.mipmap.tab_icon_waimai2);
                        iv_3.setImageResource(v3_back_s);
                        iv_4.setImageResource(R.mipmap.tab_icon_wode2);

                        UmengUtil30.getInstance().tongji(MainActivity30.this, "Bottom_Navigation_Messages", UmengUtil30.getInstance().getMap());
                        break;
                    case 3:
                        tv_1.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_2.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_3.setTextColor(Color.parseColor("#A4A4A4"));
                        tv_4.setTextColor(Color.parseColor("#FF672E"));
                        iv_1.setImageResource(R.mipmap.tab_icon_shouye2);
                        iv_2.setImageResource(R.mipmap.tab_icon_waimai2);
                        iv_3.setImageResource(v3_back);
                        iv_4.setImageResource(R.mipmap.tab_icon_wode1);
                        EventBus.getDefault().post(new Umeng_Exposure_ID_Bean());
                        UmengUtil30.getInstance().tongji(MainActivity30.this, "Bottom_Navigation_My", UmengUtil30.getInstance().getMap());
                        break;

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Prepares the overlay parameters that ShowPopWindow needs, so banners depend on this
        // having run.
        initWindowManager(this);
    }

    /**
     * Activity.startActivity goes through this method, so every launch from this screen passes
     * CheckDoubleUtil, which can drop a repeated launch of the same intent.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * Offers to open this app's notification settings when notifications are off; the left button
     * does nothing. Both the standard package extra and the app_package and app_uid pair are sent.
     * If no screen handles the action, it falls back to the app details page.
     */
    public void checkNotifySetting() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            //未打开通知
            new ToastDialog(this, "通知权限", "尚未开启通知权限，请开启", "取消", "确认",
                    new ToastDialog.LeftListener() {
                        @Override
                        public void onClick1(View v) {
                        }
                    }, new ToastDialog.RightListener() {
                @Override
                public void onClick2(View v) {
                    try {
                        //跳转到应用通知详情页
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //跳转到应用通知详情页失败，跳转应用详情页
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default back handling never finishes the activity; exit
        // decides instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Quits through BaseApplication.exit when two presses fall within 2000 ms. Example: a press at
     * 10,000 shows the hint and records the time; a press at 11,500 (gap 1,500) quits, while one
     * at 12,500 (gap 2,500) shows the hint again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            BaseApplication app = BaseApplication.getInstance();
            app.exit();
        }
    }

    /**
     * Sends a mini-program card to a WeChat chat. home becomes the title, id the description, page
     * the mini-program path, and logo the thumbnail. It returns early with a toast when WeChat is
     * not installed.
     */
    public static void shareMiniprogram(Bitmap logo, Context context, String home, String page, String id) {
        IWXAPI wx = WXAPIFactory.createWXAPI(context, BaseApplication.WXAPPID);//微信分配的appid
        if (!wx.isWXAppInstalled()) {//检测手机是否安装了微信
            ToastUtil.showToastLong("检测到您未安装“微信”");
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.qq.com";// 兼容低版本的网页链接
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = "YOUR_MINIPROGRAM_ID";//小程序原始id
        miniProgram.path = page;//小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = home;// 小程序 标题
        msg.description = id;// 小程序页面描述
        msg.setThumbImage(logo);//小程序 封面图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;// 分享到会话
        wx.sendReq(req);
    }

    /**
     * Measures the bitmap as JPEG at quality 100 and leaves it unchanged when that is at most 128
     * KB. Otherwise it divides both sides by the square root of the ratio, which cuts the pixel
     * count by about the ratio. Example: 512 KB gives a ratio of 4, so a 1000×800 image becomes
     * 500 wide and 800/2×0.8 = 320 high.
     */
    public static Bitmap imageZoom(Bitmap bitMap) {
        //目标空间大小   单位：KB
        double maxSize = 128.00;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length / 1024.0;
        //获取bitmap大小 是目标大小的多少倍
        double i = mid / maxSize;
        if (i <= 1) {
            return bitMap;
        }
        //按平方根倍缩放宽度和高度（高度再乘0.8）
        return zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                bitMap.getHeight() / Math.sqrt(i) * 0.8);
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage ：源图片资源
     * @param newWidth ：缩放后宽度
     * @param newHeight ：缩放后高度
     * @return 缩放后的图片
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    private void initWindowManager(Context activity) {
        // Uses the application context's WindowManager so the banner is not tied to this
        // activity's window. TYPE_APPLICATION_OVERLAY needs API 26 or later and overlay
        // permission, which checkPermission tests before each banner.
        wm = (WindowManager) activity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);// 获取WindowManager

        // 以下都为WindowManager.LayoutParams相关属性
        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;// 悬浮窗类型
        params.format = PixelFormat.TRANSLUCENT;// 支持透明
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 悬浮窗口宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 悬浮窗口高度
        params.gravity = Gravity.TOP;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the windows underneath.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    private boolean checkPermission(Context context) {
        // Delegates to commonROMPermissionCheck.
        return commonROMPermissionCheck(context);
    }

    /**
     * Each per-ROM check is a direct call into its ROM utility's overlay-permission test.
     */
    private boolean huaweiPermissionCheck(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private boolean miuiPermissionCheck(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private boolean meizuPermissionCheck(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private boolean qikuPermissionCheck(Context context) {
        return QikuUtils.checkFloatWindowPermission(context);
    }

    private boolean oppoROMPermissionCheck(Context context) {
        return OppoUtils.checkFloatWindowPermission(context);
    }

    /**
     * Meizu ROMs use their own check. Otherwise Settings.canDrawOverlays is called by reflection,
     * and if the lookup or call fails the result stays true, so the banner is still attempted.
     */
    private boolean commonROMPermissionCheck(Context context) {
        //魅族系统单独适配
        if (RomUtils.checkIsMeizuRom()) {
            return meizuPermissionCheck(context);
        } else {
            Boolean result = true;
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e("shuju", Log.getStackTraceString(e));
            }
            return result;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImMsg mImMsg) {
        // Skips the banner while the chat screen is in front by matching its local class name.
        // Moving or renaming that class changes the string this must equal.
        String currentActivity = MActivityManager.getInstance().currentActivity().getLocalClassName();

        if (!currentActivity.equals("Chat.NewChatActivity")) {
            if (checkPermission(MainActivity30.this)) {
                ShowPopWindow(mImMsg.getContent(), mImMsg.getTitle(), mImMsg.getChatId(), mImMsg.getChatName());
            }
        }
    }

    /**
     * Inflates the banner, then adds it from a new thread with its own Looper, so that thread owns
     * the view and CountDownTimer can schedule on it. After 5 seconds onFinish removes the view.
     * Tapping the banner opens that chat, ends the countdown early and posts "refreshUnread".
     */
    public void ShowPopWindow(String content, String title, String chatId, String chatName) {
        View view = LayoutInflater.from(this).inflate(R.layout.toast_xml, null);

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        TextView tv_info = view.findViewById(R.id.tv_title_toast);
        tv_info.setText(title);
        TextView tv_message = view.findViewById(R.id.tv_info_toast);
        tv_message.setText(content);
        LinearLayout ll_click = view.findViewById(R.id.ll_click);
        new Thread(new Runnable() {

            @Override
            public void run() {

                Looper.prepare();

                if (EmptyUtils.isNotEmpty(wm) && EmptyUtils.isNotEmpty(view)) {
                    wm.addView(view, params);
                }

                // 5秒后移除悬浮窗
                timer = new CountDownTimer(5 * 1000, 1000) {

                    @Override

                    public void onTick(long arg0) {

                    }

                    @Override

                    public void onFinish() {
                        if (EmptyUtils.isNotEmpty(wm) && EmptyUtils.isNotEmpty(view)) {
                            wm.removeViewImmediate(view);
                            // Cancelling stops any callbacks still scheduled, so the view is not
                            // removed twice.
                            this.cancel();
                        }

                    }

                }.start();
                Looper.loop();

            }

        }).start();

        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity30.this, NewChatActivity.class);
                intent.putExtra("ChatId", chatId);
                intent.putExtra("ChatName", chatName);
                startActivity(intent);
                // Calling onFinish directly removes the banner at once and cancels its countdown.
                timer.onFinish();
                EventBus.getDefault().post("refreshUnread");

            }
        });
    }


    /**
     * Requests fine location whether or not a rationale would be shown, using request code 1,
     * which the result handler checks. On API 33 and later it also requests notification
     * permission, otherwise storage permission, in that same request when location is asked,
     * else alone using code 0.
     */
    private void initPermission() {
        //被提示过还是无法获得位置权限的处理
        String other = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.POST_NOTIFICATIONS : Manifest.permission.READ_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要提示权限,在权限没有被彻底拒绝时返回true；被拒绝或者第一次获取时返回false
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, other}, 1);
                Log.d("info:", "-----get--Permissions--success--1-");
            } else {
                Log.d("info:", "-----get--Permissions--success--2-");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, other}, 1);
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }

    }

    /**
     * Only request code 1 is inspected, and a denial is only logged; nothing asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //用户选择不再提示也是传到这里
                    Log.d("info:", "-----get--Permissions--success--4-");
                }
            }
        }
    }

    /**
     * Hashes the device UUID with MD5 and adds it as the DEVICE_SN common header, which OkGo
     * attaches to every later request. An empty or null UUID makes crypt throw
     * IllegalArgumentException, which is not caught here.
     */
    void addUdid() {
        String desmac = IMEIUtil.getInstance().getUUID(MainActivity30.this);
        Log.e("check--by", "uuid----" + desmac);
        String md5 = crypt(desmac);
        Log.e("check--by", "md5----" + md5);
        HttpHeaders headers = new HttpHeaders();
        headers.put("DEVICE_SN", md5);
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * Returns the lowercase, 32-character hex MD5 of the string's bytes in the platform default
     * charset.
     */
    public static String crypt(String str) {

        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException("String to encript cannot be null or zero length");
        }
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] hash = md.digest();
            for (int i = 0; i < hash.length; i++) {
                // Each byte is masked to 0–255, and values below 16 get a leading zero, so byte
                // 0x0a becomes "0a" rather than "a" and the length stays fixed.
                if ((0xff & hash[i]) < 0x10) {
                    hexString.append("0" + Integer.toHexString((0xFF & hash[i])));
                } else {
                    hexString.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hexString.toString();
    }

    /**
     * Reads "netAPI" directly from the "errorlog" preferences file and uploads it under "intro".
     * On error "0" it calls putSharedPreferences to blank "netAPI".
     */
    public void seterror() {
        SharedPreferences sp = getSharedPreferences("errorlog", MODE_PRIVATE);
        String netAPI = sp.getString("netAPI", "");
        if (!netAPI.equals("")) {
            Map map = new HashMap();
            map.put("intro", netAPI);
            String json = GsonUtil.parseMapToJson(map);
            AppApi.getInstance().ordererror(json, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error)) {
                        if (error.equals("0")) {
                            putSharedPreferences("netAPI", "");
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    e.printStackTrace();
                }
            });
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {

            // The "position" extra defaults to 0, which matches no case, so a plain relaunch
            // changes nothing.
            int i = intent.getIntExtra("position", 0);
            switch (i) {
                // Position 3 recreates the activity and then selects the user tab. Position 4
                // selects the user tab without recreating. Both lower the offscreen limit to 1.
                case 3:
                    recreate();
                    setIntent(intent);
                    viewpager.setOffscreenPageLimit(1);
                    viewpager.setCurrentItem(3);
                    break;
                case 4:

                    setIntent(intent);
                    viewpager.setOffscreenPageLimit(1);
                    viewpager.setCurrentItem(3);
                    break;
            }
        }
    }
}
