/*
 * Runs the payment step for one order. The launch bundle decides what is paid: state "10" is the
 * first payment, taken from the bean extra, and state "40" is the balance, taken from the
 * xiangqingbean extra. The order's payment methods are fetched into a three-column grid, and the
 * pay button posts the order id with the selected method code. On success the code picks a
 * hand-off: the WeChat SDK, the Alipay SDK on a worker thread, or a QR or link screen. PayLoopUtil
 * is then started with the stored order_id from the Alipay thread, the SDK callback or an EventBus
 * string event. The screen closes when that poll reports success.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.galenleo.widgets.CodeInputView;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.TaiDaBiPayActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.PayLoopUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Mine.KsherKTBActivity;
import com.dorvarex.client.Wk20.Mine.PayPasswordActivity;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import th.co.lianlianpay.sdk.callback.PayCallback;
import th.co.lianlianpay.sdk.constants.LianSdkResult;
import th.co.lianlianpay.sdk.core.payment.PayType;
import th.co.lianlianpay.sdk.model.PayResult;

public class FuKuanActivity extends BaseActivity {
    private ImageView returnIcon;
    private TextView tvTitle;
    private TextView tvQian;
    private TextView tvBiaoqian;
    private FrameLayout flWxzf;
    private LinearLayout llWxzf;
    private TextView tvWeixinzhifu;
    private FrameLayout flZhifubao;
    private LinearLayout llZhifubao;
    private TextView tvZhangqizhifu;
    private FrameLayout flPrompay;
    private LinearLayout llPrompay;
    private TextView tvPrompay;
    private LinearLayout llLijizhifu;
    private TextView tvPayState;

    /**
     * Payment methods for the current order. The grid adapter is built over this same list
     * instance, so initdata clears and refills it in place instead of assigning a new list.
     */
    List<com.dorvarex.client.Ui.Order.PayType> payTypeList = new ArrayList<>();
    CommonAdapter<com.dorvarex.client.Ui.Order.PayType> commonAdapter;
    /**
     * Index of the selected entry in payTypeList, starting at 0. It is set by tapping a grid cell
     * and read both when paying and again when the pay response arrives. Reloading the list does
     * not reset it.
     */
    int pickType = 0;

    /**
     * "10" selects the first-payment path through bean and "40" the balance path through
     * dingDanXiangQingBean. Any other value leaves both beans null and the order id empty in
     * initdata and pay().
     */
    String order_state = "";
    /**
     * When this is "1", back navigation reopens the order list before closing. initParms
     * overwrites the default with whatever the bundle holds under "rukou".
     */
    String rukou = "2";
    QZDingDanBean bean;
    DingDanXiangQingBean dingDanXiangQingBean;

    /**
     * Four-digit password typed in the dialog for the "money" method. pay() sends it only when it
     * is not empty, and nothing in this class clears it afterwards.
     */
    String pay_pass = "";

    /**
     * Copy of the order id made by pay(). The PayLoopUtil callers read it after the payment, and
     * it stays "" until pay() has run once.
     */
    String order_id = "";

    /**
     * One request object reused by every WeChat branch of pay(). Each branch overwrites its fields
     * before weChatPay sends it.
     */
    PayReq payReq = new PayReq();
    /**
     * Order string passed from pay() to the aliPay thread, which reads it when it starts.
     */
    String aliPayParams;
    private RecyclerView rlPay;

    @Override
    public void initParms(Bundle parms) {
        // getString returns null for a missing key, and the equals call below would then throw.
        // The launching screen must therefore always supply "state".
        order_state = parms.getString("state");
        rukou = parms.getString("rukou");
        if (order_state.equals("10")){
            bean = (QZDingDanBean) parms.getSerializable("bean");
        }else if (order_state.equals("40")){
            dingDanXiangQingBean = (DingDanXiangQingBean) parms.getSerializable("xiangqingbean");
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_qz_fukuan;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        returnIcon = (ImageView) findViewById(R.id.return_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvQian = (TextView) findViewById(R.id.tv_qian);
        tvBiaoqian = (TextView) findViewById(R.id.tv_biaoqian);
        flWxzf = (FrameLayout) findViewById(R.id.fl_wxzf);
        llWxzf = (LinearLayout) findViewById(R.id.ll_wxzf);
        tvWeixinzhifu = (TextView) findViewById(R.id.tv_weixinzhifu);
        flZhifubao = (FrameLayout) findViewById(R.id.fl_zhifubao);
        llZhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
        tvZhangqizhifu = (TextView) findViewById(R.id.tv_zhangqizhifu);
        flPrompay = (FrameLayout) findViewById(R.id.fl_prompay);
        llPrompay = (LinearLayout) findViewById(R.id.ll_prompay);
        tvPrompay = (TextView) findViewById(R.id.tv_prompay);
        llLijizhifu = (LinearLayout) findViewById(R.id.ll_lijizhifu);
        tvPayState = (TextView) findViewById(R.id.tv_pay_state);
        rlPay = (RecyclerView) findViewById(R.id.rl_pay);

        // parseInt requires order_amount to be a whole-number string. For example, "1500" is shown
        // as 1500, while "1500.00" throws NumberFormatException.
        if (order_state.equals("10")){
            int money = Integer.parseInt(bean.getOrder_amount());
            tvQian.setText(money+"");
            tvBiaoqian.setText(bean.getProduct_name());
            tvPayState.setText(getString(R.string.shoufu));
        }
        // For the balance state, append_price is shown exactly as the bean holds it, without
        // parsing.
        if (order_state.equals("40")){
            tvQian.setText(dingDanXiangQingBean.getAppend_price());
            tvBiaoqian.setText(dingDanXiangQingBean.getProduct_name());
            tvPayState.setText(getString(R.string.weikuan));
        }
    }

    @Override
    public void setListener() {
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onKeyDown. Entry "1" opens QZDingDanActivity with the order title and
                // key "10" and then closes this screen; any other entry only closes it.
                if (rukou.equals("1")){
                    Intent intent = new Intent(FuKuanActivity.this,QZDingDanActivity.class);
                    intent.putExtra("title",getString(R.string.dingdan));
                    intent.putExtra("key","10");
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }

            }
        });

        llLijizhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid is empty until initdata's response arrives, or when the server returns
                // no items. In that case the tap is ignored instead of indexing past the end of
                // the list.
                if (pickType >= payTypeList.size()){
                    return;
                }
                // Only the "money" method asks for the payment password. Every other code goes
                // straight to pay().
                if (payTypeList.get(pickType).getCode().equals("money")){
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_pay_pwd) {
                        @Override
                        public void onBind(final CustomDialog dialog, View v) {
                            CodeInputView civ_pwd = v.findViewById(R.id.civ_pwd);
                            civ_pwd.setListener(new CodeInputView.OnTextChangListener() {
                                @Override
                                public void afterTextChanged(String text) {
                                    // There is no confirm button. Typing the fourth digit, for
                                    // example "1234", stores pay_pass, starts pay() and closes the
                                    // dialog in one step.
                                    if (text.length()==4){
                                        pay_pass = text;
                                        pay();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            TextView tv_again_pwd = v.findViewById(R.id.tv_again_pwd);
                            tv_again_pwd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The link to reset the password opens PayPasswordActivity and
                                    // closes the dialog without paying.
                                    Intent intent = new Intent(FuKuanActivity.this, PayPasswordActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            ImageView iv_close = v.findViewById(R.id.iv_close);
                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).setMaskColor(Color.parseColor("#4D000000"));
                }else {
                    // Non-"money" methods call pay() directly, so pay_pass keeps whatever value it
                    // already holds.
                    pay();
                }
            }
        });
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Payment methods are laid out three per row.
        rlPay.setLayoutManager(new GridLayoutManager(FuKuanActivity.this, 3));
        commonAdapter = new CommonAdapter<com.dorvarex.client.Ui.Order.PayType>(FuKuanActivity.this, R.layout.ui_pay_type, payTypeList) {
            @Override
            protected void convert(ViewHolder viewHolder, com.dorvarex.client.Ui.Order.PayType item, int position) {

                viewHolder.setText(R.id.tv_label, item.getText());
                GlideLoadUtils.getInstance().glideLoad(FuKuanActivity.this,item.getImg(),(ImageView)viewHolder.getView(R.id.iv_img));
                // A cell is drawn as selected only when its position equals pickType, so exactly
                // one cell is highlighted while the list is non-empty.
                if (position == pickType) {
                    viewHolder.setBackgroundRes(R.id.rl_bg, R.mipmap.zhifu_xuanzhong);
                } else {
                    viewHolder.setBackgroundRes(R.id.rl_bg, R.mipmap.zhifu_weixuanzhong);
                }
                viewHolder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap stores the bound position and then redraws every cell. Redrawing
                        // all of them is what clears the highlight on the previously chosen cell.
                        pickType = position;
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }

            @Override
            public long getItemId(int position) {
                // Item ids are the positions themselves.
                return position;
            }
        };
        rlPay.setAdapter(commonAdapter);
        // Nested scrolling is turned off so the grid scrolls together with its parent instead of
        // on its own.
        rlPay.setNestedScrollingEnabled(false);

        // The methods are loaded only after the adapter exists, because the success callback calls
        // commonAdapter.notifyDataSetChanged.
        initdata();
    }

    void initdata() {
        // This local variable shadows the order_id field, so the field stays unchanged here; only
        // pay() sets it.
        String order_id = "";
        if (order_state.equals("10")){
            order_id = bean.getOrder_id();
        }else if (order_state.equals("40")){
            order_id = dingDanXiangQingBean.getOrder_id_append();
        }
        // The body is a one-key JSON object built by concatenation. For example, id A1 gives
        // {"order_id": "A1"}.
        String ent = "{\"order_id\": \"" + order_id + "\"}";
        AppApi.getInstance().newpaymeths(ent, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // The response succeeds only when "error" is "0". The methods sit at data.items,
                // and an empty or missing items value leaves the current list and selection as
                // they are.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        if (EmptyUtils.isNotEmpty(items)) {
                            payTypeList.clear();
                            payTypeList.addAll(GsonUtil.jsonToArrayList(items,com.dorvarex.client.Ui.Order.PayType.class));
                            commonAdapter.notifyDataSetChanged();
                        }
                        String nocashshow = GsonUtil.getFieldValue(data, "nocashshow");
                    }
                } else {
                    // When the server rejects the request, its message is shown only if it has
                    // one; otherwise nothing is shown.
                    String message = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(message)) {
                        ToastUtil.showToastLong(message);
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any network or HTTP failure shows the fixed KeyParams.NotWork text.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });

    }



    /**
     * Posts the selected method for the current order. For example, it sends
     * {"order_id":"A1","code":"wxpay","use_money":false}, with pay_pass added when set. When the
     * server accepts it, the method code picked at response time decides the next step.
     */
    public void pay() {
        showProgressDialog();
        String order_id = "";
        if (order_state.equals("10")){
            order_id = bean.getOrder_id();
        }else if (order_state.equals("40")){
            order_id = dingDanXiangQingBean.getOrder_id_append();
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // Stores the id in the field so that PayLoopUtil, started later from a callback, polls the
        // same order.
        this.order_id = order_id;
        // pickType is an index into payTypeList. The pay button checks it before calling here,
        // since an empty list (payment methods not yet loaded, or the server returned no items)
        // makes get(pickType) throw.
        map.put("code", payTypeList.get(pickType).getCode());
        // use_money is always sent as false from this screen.
        map.put("use_money", false);
        if (!pay_pass.equals("")){
            map.put("pay_pass", pay_pass);
        }
        String ent = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().payNew(ent, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The code is read again from the current pickType when the response arrives,
                    // not from the value sent in the request.
                    if (payTypeList.get(pickType).getCode().equals("money")) {
                        tongji("paymentMode", "buttonTitle", "余额支付");
                        String message = GsonUtil.getFieldValue(s, "message");
                        ToastUtil.showToastLong(message);
                        dismissProgressDialog();
                        // Balance payments finish on the server, so the app only shows its message
                        // and closes the screen.
                        finish();
                    } else if (payTypeList.get(pickType).getCode().equals("wxpay")) {
                        tongji("paymentMode", "buttonTitle", "微信支付");
                        // For "wxpay", the request fields come from data.partnerid, prepayid,
                        // package, noncestr, timestamp and sign_string. The app id comes from
                        // BaseApplication.
                        String data = GsonUtil.getFieldValue(s, "data");
                        payReq.appId = BaseApplication.WXAPPID;
                        payReq.partnerId = GsonUtil.getFieldValue(data, "partnerid");
                        payReq.prepayId = GsonUtil.getFieldValue(data, "prepayid");
                        payReq.packageValue = GsonUtil.getFieldValue(data, "package");
                        payReq.nonceStr = GsonUtil.getFieldValue(data, "noncestr");
                        payReq.timeStamp = GsonUtil.getFieldValue(data, "timestamp");
                        payReq.sign = GsonUtil.getFieldValue(data, "sign_string");
                        new weChatPay().start();
                        dismissProgressDialog();
                    }else if (payTypeList.get(pickType).getCode().equals("ksher_wxpay")) {
                        tongji("paymentMode", "buttonTitle", "微信支付");
                        dismissProgressDialog();

                        String data = GsonUtil.getFieldValue(s, "data");
                        payReq.appId = BaseApplication.WXAPPID;
                        payReq.partnerId = GsonUtil.getFieldValue(data, "appid");
                        payReq.prepayId = GsonUtil.getFieldValue(data, "prepay_id");
                        payReq.packageValue = GsonUtil.getFieldValue(data, "package");
                        payReq.nonceStr = GsonUtil.getFieldValue(data, "noncestr");
                        payReq.timeStamp = GsonUtil.getFieldValue(data, "timestamp");
                        payReq.sign = GsonUtil.getFieldValue(data, "paysign");
                        new weChatPay().start();
                    }else if (payTypeList.get(pickType).getCode().equals("service_pay_KsherWechatApp")) {
                        tongji("paymentMode", "buttonTitle", "微信支付");
                        dismissProgressDialog();

                        String data = GsonUtil.getFieldValue(s, "data");
                        payReq.appId = BaseApplication.WXAPPID;
                        payReq.partnerId = GsonUtil.getFieldValue(data, "appid");
                        payReq.prepayId = GsonUtil.getFieldValue(data, "prepay_id");
                        payReq.packageValue = GsonUtil.getFieldValue(data, "package");
                        payReq.nonceStr = GsonUtil.getFieldValue(data, "noncestr");
                        payReq.timeStamp = GsonUtil.getFieldValue(data, "timestamp");
                        payReq.sign = GsonUtil.getFieldValue(data, "paysign");
                        new weChatPay().start();
                    }else if (payTypeList.get(pickType).getCode().equals("ksher_alipay")) {
                        dismissProgressDialog();
                        String data = GsonUtil.getFieldValue(s, "data");
                        data = GsonUtil.getFieldValue(data, "data");
                        data = GsonUtil.getFieldValue(data, "order_str");
                        aliPayParams = data;
                        new aliPay().start();
                    }else if (payTypeList.get(pickType).getCode().equals("service_pay_OceanPay_WechatApp")) {
                        tongji("paymentMode", "buttonTitle", "微信支付");
                        String data = GsonUtil.getFieldValue(s, "data");
                        payReq.appId = GsonUtil.getFieldValue(data,"appid");
                        payReq.partnerId = GsonUtil.getFieldValue(data, "partnerid");
                        payReq.prepayId = GsonUtil.getFieldValue(data, "prepay_id");
                        payReq.packageValue = GsonUtil.getFieldValue(data, "package");
                        payReq.nonceStr = GsonUtil.getFieldValue(data, "noncestr");
                        payReq.timeStamp = GsonUtil.getFieldValue(data, "timestamp");
                        payReq.sign = GsonUtil.getFieldValue(data, "paysign");
                        new weChatPay().start();
                        dismissProgressDialog();
                    }else if (payTypeList.get(pickType).getCode().equals("service_pay_OceanPay_AlipayApp")) {
                        tongji("paymentMode", "buttonTitle", "支付宝支付");
                        String data = GsonUtil.getFieldValue(s, "data");
                        data = GsonUtil.getFieldValue(data, "data");
                        data = GsonUtil.getFieldValue(data, "order_str");
                        aliPayParams = data;
                        new aliPay().start();
                        dismissProgressDialog();
                    }else if (payTypeList.get(pickType).getCode().equals("cash")) {
                        String message = GsonUtil.getFieldValue(s, "message");
                        ToastUtil.showToastLong(message);
                        dismissProgressDialog();
                        finish();
                    }else if (payTypeList.get(pickType).getCode().equals("service_pay_KsPromptPay")
                        || payTypeList.get(pickType).getCode().equals("service_pay_OceanPay_Promptpay") ) {
                        tongji("paymentMode", "buttonTitle", "PromptPay");

                        String data = GsonUtil.getFieldValue(s, "data");
                        Intent intent = new Intent(FuKuanActivity.this, PrompayActivity.class);
                        intent.putExtra("qrcode",GsonUtil.getFieldValue(data, "qrcode"));
                        intent.putExtra("money",GsonUtil.getFieldValue(data, "amount"));
                        intent.putExtra("count_down",GsonUtil.getFieldValue(data, "count_down"));
                        intent.putExtra("type","ZF");
                        intent.putExtra("trade_no",GsonUtil.getFieldValue(data, "trade_no"));
                        startActivity(intent);
                        dismissProgressDialog();
                    }else if (payTypeList.get(pickType).getCode().equals("service_pay_USDT-Tronapi")) {
                        tongji("paymentMode", "buttonTitle", "service_pay_USDT-Tronapi");
                        dismissProgressDialog();
                        String data = GsonUtil.getFieldValue(s, "data");
                        Intent intent1 = new Intent(FuKuanActivity.this, TaiDaBiPayActivity.class);
                        intent1.putExtra("trade_no",GsonUtil.getFieldValue(data, "trade_no"));
                        intent1.putExtra("qrcode",GsonUtil.getFieldValue(data, "qrCode"));
                        intent1.putExtra("money",GsonUtil.getFieldValue(data, "amount"));
                        intent1.putExtra("count_down",GsonUtil.getFieldValue(data, "count_down"));
                        intent1.putExtra("type","ZF");
                        intent1.putExtra("trade_no",GsonUtil.getFieldValue(data, "trade_no"));

                        intent1.putExtra("coin_address",GsonUtil.getFieldValue(data, "coin_address"));
                        intent1.putExtra("coin_code",GsonUtil.getFieldValue(data, "coin_code"));
                        startActivity(intent1);
                    }else if (payTypeList.get(pickType).getCode().equals("service_pay_KsherKTB")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String pay_url = GsonUtil.getFieldValue(data, "pay_url");
                        if (pay_url.equals("")){
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                        }else {
                            Intent intent1 = new Intent(FuKuanActivity.this, KsherKTBActivity.class);
                            intent1.putExtra("pay_url",pay_url);
                            startActivity(intent1);
                        }
                        dismissProgressDialog();

                    }
                } else {
                    String message = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(message)) {
                        dismissProgressDialog();
                        ToastUtil.showToastLong(message);
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The progress dialog is closed before the network error text is shown.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Parses a toString-style text into a map. For example, "CustomerVO(a=1, b=2)" loses the
     * prefix, parentheses and spaces, becomes "a=1,b=2" and yields {a=1, b=2}. Any part that does
     * not split into exactly two pieces on "=" is dropped.
     */
    Map getCustomer(String customerString) {
        Map map = new HashMap();
        List<String> list = Arrays.asList(customerString.replace("CustomerVO", "").replace("(", "").replace(")", "").replace(" ", "").split(","));
        for (int i = 0; i < list.size(); i++) {
            List<String> list2 = Arrays.asList(list.get(i).split("="));
            if(list2.size() == 2) {
                map.put(list2.get(0), list2.get(1));
            }
        }
        return map;
    }

    /**
     * Sends the prepared payReq through the WeChat SDK on a separate thread. sendReq only hands
     * the request to WeChat, and no payment result comes back to this thread.
     */
    public class weChatPay extends Thread {
        @Override
        public void run() {
            IWXAPI api;
            api = WXAPIFactory.createWXAPI(FuKuanActivity.this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(payReq);
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread.
     * Looper.prepare gives this thread a message queue, which the toasts shown from it require.
     */
    public class aliPay extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            PayTask alipay = new PayTask(FuKuanActivity.this);
            // Passing true lets the SDK show its own loading indicator while it works.
            Map<String, String> result = alipay.payV2(aliPayParams, true);

            // Wraps the raw result map so that the status string can be compared below.
            com.dorvarex.client.Ui.Order.PayResult payResult = new com.dorvarex.client.Ui.Order.PayResult(result);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                PayLoopUtil.getInstance().setContext(FuKuanActivity.this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
                    @Override
                    public void onSucceed() {
                        // The SDK reported success, but this screen closes only when PayLoopUtil
                        // confirms the order.
                        Log.d(TAG, "onSucceed: ");
                        showToast(getResources().getString(R.string.pay_success));
                        finish();
                    }

                    @Override
                    public void onFail() {
                        Log.d(TAG, "onFail: ");
                    }
                }).start();

            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                showToast(getResources().getString(R.string.pay_fail));
            }
            // loop() keeps the thread processing its queued messages and does not return while the
            // looper runs; nothing in this class quits it.
            Looper.loop();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The method returns true for every key, so all key events are consumed here, not only
        // Back. The Back handling itself mirrors the return icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rukou.equals("1")){
                Intent intent = new Intent(FuKuanActivity.this,QZDingDanActivity.class);
                intent.putExtra("title",getString(R.string.dingdan));
                intent.putExtra("key","10");
                startActivity(intent);
                finish();
            }else {
                finish();
            }

        }
        return true;
    }

    /**
     * Callback object for the th.co.lianlianpay SDK. Its prepared hook hides the progress dialog,
     * a success status starts order polling, and any other status shows the SDK's message.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayPrepared(PayType payType) {
            //支付预创建成功，需商户在此处关闭进度条
            dismissProgressDialog();
        }

        @Override
        public void onPayStart() {
        }

        @Override
        public void onPayResult(PayResult result) {
            if (LianSdkResult.PAY_SUCCESS.getStatus().equals(result.getStatus())) {
                if (LianSdkResult.PAY_SUCCESS.getStatus().equals(result.getStatus())) {

                    // As in the Alipay thread, the screen closes only after PayLoopUtil confirms
                    // the order, not on the SDK status alone.
                    PayLoopUtil.getInstance().setContext(FuKuanActivity.this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
                        @Override
                        public void onSucceed() {
                            Log.d(TAG, "onSucceed: ");
                            showToast(getResources().getString(R.string.pay_success));
                            finish();
                        }

                        @Override
                        public void onFail() {
                            Log.d(TAG, "onFail: ");
                        }
                    }).start();

                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    showToast(getResources().getString(R.string.pay_fail));
                }
            } else {
                // A non-success result shows the SDK's own message briefly and leaves the screen
                // open.
                Toast.makeText(FuKuanActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPayQuery(PayResult result) {
            // Query results are only logged, serialized to JSON with fastjson.
            Log.i(TAG, JSON.toJSONString(result));
        }

    };

    /**
     * Runs on the main thread for any String posted on EventBus, whatever its text, and starts
     * polling order_id. If pay() has not run, that id is still "".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        PayLoopUtil.getInstance().setContext(FuKuanActivity.this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
            @Override
            public void onSucceed() {
                Log.d(TAG, "onSucceed: ");
                showToast(getResources().getString(R.string.pay_success));
                finish();
            }

            @Override
            public void onFail() {
                Log.d(TAG, "onFail: ");
            }
        }).start();
    }
}
