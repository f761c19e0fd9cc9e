/*
 * Runs the payment screen for one order. It loads the pay methods allowed for order_id, lets the
 * user pick one, submits the choice to the server, and then acts on the pay method that comes
 * back: a wallet-balance charge, the WeChat or Alipay SDK, a QR-code or USDT screen, or a checkout
 * web page. initParms sets the order, amount, currency and exit behaviour from launch extras, and
 * doBusiness builds the list and calls getYue. Both the pay button and an item tap lead to pay().
 * Later success signals (EventBus strings, the Alipay thread, onResume after ABA_MOBILE,
 * PayCallback) pass order_id to PayLoopUtil30, whose onSucceed calls WMSuccess. State shared
 * across these paths: pickType, pay_pass, af_pay_method, payReq and aliPayParams.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.dorvarex.client.Ui.Gk20.NewHome.WebJsonBean;
import com.dorvarex.client.Ui.Gk20.NewHome.WgtJsonBean;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.PayLoopUtil30;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Mine.KsherKTBActivity;
import com.dorvarex.client.Wk20.Mine.NewChongzhiActivity;
import com.dorvarex.client.Wk20.Mine.PayPasswordActivity;
import com.dorvarex.client.WkGroupBuying.GroupBuyingOrderDetailActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import th.co.lianlianpay.sdk.callback.PayCallback;
import th.co.lianlianpay.sdk.constants.LianSdkResult;
import th.co.lianlianpay.sdk.core.payment.PayType;
import th.co.lianlianpay.sdk.model.PayResult;

public class PayActivity30 extends BaseActivity {
    ImageView iv_back;
    TextView tv_detail;
    TextView tv_price;
    TextView tv_pay;
    RecyclerView rv_pay;

    /**
     * Backing list for commonAdapter. Only getYue fills it, replacing its whole content. pickType
     * indexes into it, so pay() and the click handlers need it to hold that index.
     */
    List<com.dorvarex.client.Ui.Order.PayType> payTypeList = new ArrayList<>();
    CommonAdapter<com.dorvarex.client.Ui.Order.PayType> commonAdapter;
    /**
     * Holds the 4-character code typed in the password dialog. pay() sends it as "paypass" only
     * when it is non-empty, and it keeps its value after a payment, so a later pay() on this
     * screen sends it again.
     */
    String pay_pass = "";
    /**
     * Index of the chosen row in payTypeList. It starts at 0 and only an item tap changes it.
     */
    int pickType = 0;
    /**
     * "1" or "2" means the screen was opened from web content. These values choose which EventBus
     * bean the back button posts, and they make the QR, PromptPay and USDT branches finish this
     * screen after starting the next one.
     */
    String isWebView = "";
    String order_id = "";
    TextView tv_yue, rl_togo;
    /**
     * amount is a string and is parsed with Float.parseFloat for the balance check. af_pay_method
     * is set only after the server accepts a submission, and onResume and the success callbacks
     * read it.
     */
    String amount = "", type = "", currency = "", af_pay_method = "";
    TextView tv_shopname, tv_currency, tv_bottom_reminder;
    /**
     * "1" (the default) makes WMSuccess open OrderDetailActivity30. Any other value just finishes
     * the screen.
     */
    String go_detail = "1";
    /**
     * "coupon" routes WMSuccess to GroupBuyingOrderDetailActivity. initParms sets it to "goods"
     * when the key is absent, but it stays "" if the bundle is empty.
     */
    String payType = "";

    /**
     * Runs on the main thread for String events on the default EventBus. Only "WXPAYSUCCESS" and
     * "PromtPaySuccess" are acted on, and both start the same PayLoopUtil30 check for the current
     * order_id. onSucceed leads to WMSuccess, while onFail only logs, so the screen stays open and
     * the user can pay again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String aloue) {
        if (aloue.equals("WXPAYSUCCESS")) {
            PayLoopUtil30.getInstance().setContext(PayActivity30.this)
                    .setOrder_id(order_id).onClick(new PayLoopUtil30.onBack() {
                @Override
                public void onSucceed() {
                    Log.d(TAG, "onSucceed: ");
                    AFPayTongJi(af_pay_method);
                    WMSuccess();

                }

                @Override
                public void onFail() {
                    Log.d(TAG, "onFail: ");
                }
            }).start();
        } else if (aloue.equals("PromtPaySuccess")) {
            PayLoopUtil30.getInstance().setContext(PayActivity30.this)
                    .setOrder_id(order_id).onClick(new PayLoopUtil30.onBack() {
                @Override
                public void onSucceed() {
                    Log.d(TAG, "onSucceed: ");
                    AFPayTongJi(af_pay_method);
                    WMSuccess();

                }

                @Override
                public void onFail() {
                    Log.d(TAG, "onFail: ");
                }
            }).start();
        }
    }

    /**
     * Copies launch extras into fields, and only when the bundle is non-empty; otherwise every
     * field keeps its initializer. amount and type have no default, so they are null when their
     * key is missing. The other keys fall back to the defaults given here.
     */
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            payType = parms.getString("payType", "goods");
            order_id = parms.getString("order_id", "");
            currency = parms.getString("currency", "");
            amount = parms.getString("amount");
            isWebView = parms.getString("isWebView", "");
            type = parms.getString("type");
            go_detail = parms.getString("go_detail", "1");
            Log.d(TAG, "initParms: " + isWebView);
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_pay_waimai_30;
    }

    /**
     * Looks up every view this screen uses. setListener and doBusiness dereference these fields,
     * so this lookup has to happen before them.
     */
    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rl_togo = $(R.id.rl_togo);
        tv_price = $(R.id.tv_price);
        tv_detail = $(R.id.tv_detail);
        tv_pay = $(R.id.tv_pay);//支付按钮
        tv_yue = $(R.id.tv_yue);
        tv_shopname = $(R.id.tv_shopname);
        tv_currency = $(R.id.tv_currency);
        tv_bottom_reminder = $(R.id.tv_bottom_reminder);
        rv_pay = $(R.id.rv_pay);
    }


    @Override
    public void setListener() {
        // Opens the top-up screen and passes this order's currency, so the top-up matches what is
        // being paid.
        rl_togo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map map = new HashMap();
                map.put("af_content", "充值");

                Intent intent = new Intent(PayActivity30.this, NewChongzhiActivity.class);
                intent.putExtra("currency", currency);
                startActivity(intent);
            }
        });
        // Tells web content that the payment was left unpaid, then closes. For "1" it posts a
        // WebJsonBean with state "0" and the launch type. For "2" it posts a WgtJsonBean calling
        // wgtOrderPayEnd with payStatus "0". Any other isWebView value posts nothing, and every
        // path finishes.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWebView.equals("1")) {
                    WebJsonBean bean = new WebJsonBean();
                    bean.setState("0");
                    bean.setType(type);
                    EventBus.getDefault().post(bean);
                } else if (isWebView.equals("2")) {
                    WgtJsonBean bean = new WgtJsonBean();
                    bean.setMethod("wgtOrderPayEnd");
                    bean.getMap().put("payStatus", "0");
                    EventBus.getDefault().post(bean);
                }


                finish();
            }
        });
        // Pays with the row at pickType, but only when isClickFast() returns true.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast() && pickType < payTypeList.size()) {
                    // pickType starts at 0, so tapping pay without choosing an item pays with the
                    // first listed type. A tap is ignored while the list does not hold that index.
                    if (payTypeList.get(pickType).getCode().equals("Money")) {
                        // Balance is enough when the row's money is at least the order amount, and
                        // an equal value passes. For example, money 50.0 with amount "50" opens
                        // the password dialog, while amount "50.01" shows the insufficient-balance
                        // toast and nothing is sent.
                        if (payTypeList.get(pickType).getMoney() >= Float.parseFloat(amount)) {
                            // Shows the payment-password dialog. Entering a full code stores it
                            // and submits at once. tv_again_pwd leaves for PayPasswordActivity and
                            // iv_close only dismisses; neither of these submits.
                            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_pay_pwd) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {

                                    CodeInputView input = v.findViewById(R.id.civ_pwd);
                                    input.setListener(new CodeInputView.OnTextChangListener() {
                                        @Override
                                        public void afterTextChanged(String code) {
                                            // Submits only at exactly 4 characters, so a shorter
                                            // code does nothing and the dialog stays open.
                                            if (code.length() == 4) {
                                                pay_pass = code;
                                                pay();
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    TextView tv_again_pwd = v.findViewById(R.id.tv_again_pwd);
                                    tv_again_pwd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(PayActivity30.this, PayPasswordActivity.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });
                                    ImageView iv_close = v.findViewById(R.id.iv_close);
                                    iv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).setMaskColor(Color.parseColor("#4D000000"));
                        } else {
                            ToastUtil.showToastLong(getString(R.string.yuebuzu));
                        }
                    } else {
                        // Non-balance methods need no password and are submitted directly.
                        pay();
                    }

                }
            }
        });
    }

    /**
     * Shared WeChat request. pay() fills it from the server's data before starting weChatPay,
     * which reads it on that thread. Each WeChat payment overwrites the same instance.
     */
    PayReq payReq = new PayReq();

    //**********************微信支付相关**********************//

    public class weChatPay extends Thread {
        @Override
        public void run() {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(PayActivity30.this, BaseApplication.WXAPPID); //初始化一个WXAPIImpl
            iwxapi.registerApp(BaseApplication.WXAPPID); // 将该app注册到微信
            iwxapi.sendReq(payReq);                            //发起请求
        }
    }

    //**********************支付宝支付相关**********************//
    String aliPayParams;

    /**
     * Runs the Alipay SDK on a worker thread. Looper.prepare() gives this thread a Looper, so code
     * here that needs one, such as creating a Toast, can run. Looper.loop() at the end blocks,
     * which keeps the thread alive after the result is handled.
     */
    public class aliPay extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            PayTask alipay = new PayTask(PayActivity30.this);
            // payV2 blocks this thread until the Alipay flow returns its result map. PayResult
            // then extracts the status from that map.
            Map<String, String> result = alipay.payV2(aliPayParams, true);//参数1为要支付的订单信息
            com.dorvarex.client.Ui.Order.PayResult payResult = new com.dorvarex.client.Ui.Order.PayResult(result);//将得到的map集合转为Result对象
            String resultInfo = payResult.getResultStatus();//得到支付状态
            // Only status "9000" goes on to the server-side check. Any other status, including a
            // missing one, shows the pay_fail toast and leaves the screen open.
            if (TextUtils.equals(resultInfo, "9000")) {//判断是否支付成功
                PayLoopUtil30.getInstance().setContext(PayActivity30.this)
                        .setOrder_id(order_id).onClick(new PayLoopUtil30.onBack() {
                    @Override
                    public void onSucceed() {
                        Log.d(TAG, "onSucceed: ");
                        AFPayTongJi(af_pay_method);
                        WMSuccess();
                        showToast(getResources().getString(R.string.pay_success));
                    }

                    @Override
                    public void onFail() {
                        Log.d(TAG, "onFail: ");
                    }
                }).start();

            } else {
                showToast(getResources().getString(R.string.pay_fail));
            }
            Looper.loop();
        }
    }

    /**
     * Builds a one-column list of pay methods and shows the amount and currency exactly as passed
     * in. getYue then loads the methods, so the list is empty until its response arrives.
     */
    @Override
    public void doBusiness(Context mContext) {

        rv_pay.setLayoutManager(new GridLayoutManager(PayActivity30.this, 1));
        commonAdapter = new CommonAdapter<com.dorvarex.client.Ui.Order.PayType>(PayActivity30.this, R.layout.item_pay_type_aba, payTypeList) {
            @Override
            protected void convert(ViewHolder holder, com.dorvarex.client.Ui.Order.PayType o, int i) {
                holder.setText(R.id.tv_label, o.getText());
                GlideLoadUtils.getInstance().glideLoad(PayActivity30.this, o.getImg(), (ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_sub_title, o.getIntro());
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Records the row tap with the current page, order_id and button text
                        // before acting on the choice.
                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("OrderId", order_id);
                        map.put("Button_Name", o.getText());
                        map.put("Page_Title", "选择支付方式");
                        map.put("Page_ID", "D167");
                        map.put("Page_Name", "选择支付方式页");
                        // (事件名，事件参数)
                        UmengUtil30.getInstance().tongji(PayActivity30.this, "Store_Payment_Process", map);


                        // A tap selects the row and immediately runs the same flow as the pay
                        // button: balance check and password dialog, or a direct pay(). Choosing a
                        // method therefore submits at once, and this path has no isClickFast
                        // check.
                        pickType = i;
                        if (pickType == -1) {
                            ToastUtil.showToast(PayActivity30.this, getString(R.string.PleaseSeletePayWay), 2000);
                        } else {
                            if (payTypeList.get(pickType).getCode().equals("Money")) {
                                if (payTypeList.get(pickType).getMoney() >= Float.parseFloat(amount)) {

                                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_pay_pwd) {
                                        @Override
                                        public void onBind(CustomDialog dialog, View v) {

                                            CodeInputView input = v.findViewById(R.id.civ_pwd);
                                            input.setListener(new CodeInputView.OnTextChangListener() {
                                                @Override
                                                public void afterTextChanged(String code) {
                                                    if (code.length() == 4) {
                                                        pay_pass = code;
                                                        pay();
                                                        dialog.dismiss();
                                                    }
                                                }
                                            });
                                            TextView tv_again_pwd = v.findViewById(R.id.tv_again_pwd);
                                            tv_again_pwd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(PayActivity30.this, PayPasswordActivity.class);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            });
                                            ImageView iv_close = v.findViewById(R.id.iv_close);
                                            iv_close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }).setMaskColor(Color.parseColor("#4D000000"));
                                } else {
                                    ToastUtil.showToastLong(getString(R.string.yuebuzu));
                                }
                            } else {
                                pay();
                            }
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            // Uses the adapter position as the stable item id.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_pay.setAdapter(commonAdapter);
        rv_pay.setNestedScrollingEnabled(false);
        tv_shopname.setText(getString(R.string.dingdan));
        //展示价格
        tv_price.setText(amount);


        tv_currency.setText(currency);

        getYue();
    }

    /**
     * Submits the chosen method for order_id. The JSON body holds "code" from the selected row,
     * "paypass" when a password was entered, and "merge_pay" set to "0". For example, a balance
     * row with code 1234 sends code "Money", paypass "1234" and merge_pay "0". On a "200" response
     * the first matching else-if branch below decides what happens next, so the order of the
     * checks matters.
     */
    public void pay() {
        tongji("placeOrderClick", "buttonTitle", "提交订单");
        // This dialog is dismissed in the error paths and in each branch below.
        showProgressDialog();
        Map params = new HashMap();
        params.put("code", payTypeList.get(pickType).getCode());
        if (!pay_pass.equals("")) {
            params.put("paypass", pay_pass);
        }

        params.put("merge_pay", "0");
        // pay_method is captured when the request starts. The code checks inside the callback,
        // however, read payTypeList.get(pickType) again when the response arrives.
        final String pay_method = payTypeList.get(pickType).getPay_method();
        String execParams = GsonUtil.parseMapToJson(params);
        AppApi.getInstance().post_order_pay30(order_id, execParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    Map<String, Object> map = UmengUtil30.getInstance().getMap();
                    map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                    map.put("OrderId", order_id);
                    map.put("Button_Name", "支付完成");
                    map.put("Page_Title", "支付完成");
                    map.put("Page_ID", "D167");
                    map.put("Page_Name", "支付完成");
                    // (事件名，事件参数)
                    UmengUtil30.getInstance().tongji(PayActivity30.this, "Store_Payment_Process", map);


                    // Recorded only when the server accepts the submission. onResume uses it to
                    // decide whether to start the ABA_MOBILE check.
                    af_pay_method = pay_method;//记录支付方式，用来tongji支付情况
                    // Balance payments finish with this response alone: the profile refresh event
                    // is posted and WMSuccess runs without asking PayLoopUtil30 to confirm.
                    if (pay_method.equals("MONEY") || payTypeList.get(pickType).getCode().equals("Money")) {
                        tongji("paymentMode", "buttonTitle", "余额支付");
                        EventBus.getDefault().post("refreshProfileData");
                        AFPayTongJi(af_pay_method);
                        WMSuccess();
                        dismissProgressDialog();
                    } else if (pay_method.equals("WECHAT_APP") || payTypeList.get(pickType).getCode().equals("KS_Large_Wechat_App") || payTypeList.get(pickType).getCode().equals("LL_Wechat_App")) {//微信支付
                        tongji("paymentMode", "buttonTitle", "微信支付");
                        //唤起微信全局APPID
                        String str_data = GsonUtil.getFieldValue(s, "data");

                        payReq.appId = BaseApplication.WXAPPID;
                        payReq.partnerId = GsonUtil.getFieldValue(str_data, "partnerid");
                        payReq.prepayId = GsonUtil.getFieldValue(str_data, "prepay_id");
                        payReq.packageValue = GsonUtil.getFieldValue(str_data, "package");
                        payReq.nonceStr = GsonUtil.getFieldValue(str_data, "noncestr");
                        payReq.timeStamp = GsonUtil.getFieldValue(str_data, "timestamp");
                        payReq.sign = GsonUtil.getFieldValue(str_data, "paysign");

                        new weChatPay().start();
                        dismissProgressDialog();
                    } else if (pay_method.equals("ALIPAY_APP") || payTypeList.get(pickType).getCode().equals("KS_AliPay_App") || payTypeList.get(pickType).getCode().equals("LL_Alipay")) {//支付宝支付
                        tongji("paymentMode", "buttonTitle", "支付宝支付");
                        String str_data = GsonUtil.getFieldValue(s, "data");

                        String str_data1 = GsonUtil.getFieldValue(str_data, "order_str");
                        aliPayParams = str_data1;
                        new aliPay().start();
                        dismissProgressDialog();
                    } else if (payTypeList.get(pickType).getCode().equals("cash")) {//现金支付
                        WMSuccess();
                        dismissProgressDialog();
                    } else if (pay_method.equals("PROMPTPAY") || payTypeList.get(pickType).getCode().equals("KS_PromptPay")) {//PromptPay
                        tongji("paymentMode", "buttonTitle", "PromptPay");
                        dismissProgressDialog();

                        String dataJsonString = GsonUtil.getFieldValue(s, "data");
                        Intent prompayIntent = new Intent(PayActivity30.this, PrompayActivity30.class);

                        prompayIntent.putExtra("qrcode", GsonUtil.getFieldValue(dataJsonString, "qrcode"));
                        prompayIntent.putExtra("money", GsonUtil.getFieldValue(dataJsonString, "amount"));
                        prompayIntent.putExtra("count_down", GsonUtil.getFieldValue(dataJsonString, "count_down"));
                        prompayIntent.putExtra("type", "ZF");//用来表示是支付进入
                        prompayIntent.putExtra("trade_no", GsonUtil.getFieldValue(dataJsonString, "trade_no"));//平台订单号
                        prompayIntent.putExtra("order_id", order_id);//当前订单号
                        prompayIntent.putExtra("currency", GsonUtil.getFieldValue(dataJsonString, "currency"));//货币类型
                        prompayIntent.putExtra("isWebView_type", type);//h5传递字段区分支付方式
                        prompayIntent.putExtra("isWebView", isWebView);//用于区分本地跳入还是h5跳入的支付（1为h5跳入的支付2为闲置wgt）


                        startActivity(prompayIntent);
                        if (isWebView.equals("1") || isWebView.equals("2")) {
                            finish();
                        }
                    } else if (pay_method.equals("QR")) {
                        tongji("paymentMode", "buttonTitle", "PromptPay");
                        dismissProgressDialog();
                        String dataJsonString = GsonUtil.getFieldValue(s, "data");
                        Intent prompayIntent = new Intent(PayActivity30.this, PrompayActivity30.class);

                        prompayIntent.putExtra("qrcode", GsonUtil.getFieldValue(dataJsonString, "qrcode"));
                        prompayIntent.putExtra("money", GsonUtil.getFieldValue(dataJsonString, "amount"));
                        prompayIntent.putExtra("count_down", GsonUtil.getFieldValue(dataJsonString, "count_down"));
                        prompayIntent.putExtra("type", "ZF");//用来表示是支付进入
                        prompayIntent.putExtra("trade_no", GsonUtil.getFieldValue(dataJsonString, "trade_no"));//平台订单号
                        prompayIntent.putExtra("order_id", order_id);//当前订单号
                        prompayIntent.putExtra("currency", GsonUtil.getFieldValue(dataJsonString, "currency"));//货币类型
                        prompayIntent.putExtra("isWebView_type", type);//h5传递字段区分支付方式
                        prompayIntent.putExtra("isWebView", isWebView);//用于区分本地跳入还是h5跳入的支付（1为h5跳入的支付2为闲置wgt）
                        prompayIntent.putExtra("title", GsonUtil.getFieldValue(dataJsonString, "title"));
                        prompayIntent.putExtra("subtitle", GsonUtil.getFieldValue(dataJsonString, "subtitle"));
                        prompayIntent.putExtra("desc", GsonUtil.getFieldValue(dataJsonString, "desc"));
                        prompayIntent.putExtra("intro", GsonUtil.getFieldValue(dataJsonString, "intro"));
                        prompayIntent.putExtra("tips", GsonUtil.getFieldValue(dataJsonString, "tips"));


                        startActivity(prompayIntent);
                        if (isWebView.equals("1") || isWebView.equals("2")) {
                            finish();
                        }

                    } else if (pay_method.equals("USDT") || payTypeList.get(pickType).getCode().equals("service_pay_USDT-Tronapi")) {
                        tongji("paymentMode", "buttonTitle", "service_pay_USDT-Tronapi");
                        dismissProgressDialog();
                        String dataJsonString = GsonUtil.getFieldValue(s, "data");
                        Intent prompayIntent = new Intent(PayActivity30.this, TaiDaBiPayActivity30.class);

                        prompayIntent.putExtra("trade_no", GsonUtil.getFieldValue(dataJsonString, "trade_no"));
                        prompayIntent.putExtra("qrcode", GsonUtil.getFieldValue(dataJsonString, "qrCode"));
                        prompayIntent.putExtra("money", GsonUtil.getFieldValue(dataJsonString, "amount"));
                        prompayIntent.putExtra("count_down", GsonUtil.getFieldValue(dataJsonString, "count_down"));
                        prompayIntent.putExtra("type", "ZF");//用来表示是支付进入
                        prompayIntent.putExtra("trade_no", GsonUtil.getFieldValue(dataJsonString, "trade_no"));//平台订单号
                        prompayIntent.putExtra("order_id", order_id);//当前订单号
                        prompayIntent.putExtra("coin_address", GsonUtil.getFieldValue(dataJsonString, "coin_address"));
                        prompayIntent.putExtra("coin_code", GsonUtil.getFieldValue(dataJsonString, "coin_code"));
                        prompayIntent.putExtra("isWebView_type", type);//h5传递字段区分支付方式
                        prompayIntent.putExtra("isWebView", isWebView);//用于区分本地跳入还是h5跳入的支付（1为h5跳入的支付2为闲置wgt）
                        startActivity(prompayIntent);
                        if (isWebView.equals("1") || isWebView.equals("2")) {
                            finish();
                        }

                    } else if (pay_method.equals("CARD") || payTypeList.get(pickType).getCode().equals("service_pay_KsherKTB") || payTypeList.get(pickType).getCode().equals("LL_Card") || payTypeList.get(pickType).getCode().equals("KS_Card")) {//卡支付
                        String returnData = GsonUtil.getFieldValue(s, "data");
                        String returnUrl = GsonUtil.getFieldValue(returnData, "pay_url");
                        if (!returnUrl.equals("")) {
                            Intent kteIntent = new Intent(PayActivity30.this, KsherKTBActivity.class);
                            kteIntent.putExtra("pay_url", returnUrl);
                            startActivity(kteIntent);
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(returnData, "message"));
                        }
                        dismissProgressDialog();
                    } else if (pay_method.equals("ABA_MOBILE") || pay_method.equals("EXT_APP") || pay_method.equals("H5")) {

                        String data = GsonUtil.getFieldValue(s, "data");
                        String pay_url = GsonUtil.getFieldValue(data, "checkout_qr_url");
                        String goto_app = GsonUtil.getFieldValue(data, "pay_url");

                        if (!pay_url.isEmpty()) {
                            Intent kteIntent = new Intent(PayActivity30.this, KsherKTBActivity.class);
                            kteIntent.putExtra("pay_url", pay_url);
                            kteIntent.putExtra("goto_app", goto_app);
                            startActivity(kteIntent);



                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                        }
                        dismissProgressDialog();
                    }

                } else {
                    // On a non-200 code, the progress dialog is dismissed here, and the server's
                    // message is shown when it sent one.
                    dismissProgressDialog();
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            // Network or HTTP failure: closes the progress dialog and shows the generic
            // KeyParams.NotWork message.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Result callbacks for the th.co.lianlianpay SDK. A PAY_SUCCESS status starts the same
     * PayLoopUtil30 check as the other methods, and any other status shows the SDK's own message.
     * onPayPrepared closes the progress dialog; onPayStart and onPayQuery only log.
     */
    private PayCallback payCallback = new PayCallback() {

        /**
         * 支付调用后结果
         * @param payResult {@link PayResult}
         * */
        @Override
        public void onPayResult(PayResult payResult) {
            if (LianSdkResult.PAY_SUCCESS.getStatus().equals(payResult.getStatus())) {
                if (LianSdkResult.PAY_SUCCESS.getStatus().equals(payResult.getStatus())) {
                    PayLoopUtil30.getInstance().setContext(PayActivity30.this)
                            .setOrder_id(order_id).onClick(new PayLoopUtil30.onBack() {
                        @Override
                        public void onSucceed() {
                            Log.d(TAG, "onSucceed: ");
                            AFPayTongJi(af_pay_method);
                            WMSuccess();
                            showToast(getResources().getString(R.string.pay_success));
                        }

                        @Override
                        public void onFail() {
                            Log.d(TAG, "onFail: ");
                        }
                    }).start();
                } else {
                    showToast(getResources().getString(R.string.pay_fail));
                }
            } else {
                Toast.makeText(PayActivity30.this, payResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 支付开始调用
         * */
        @Override
        public void onPayStart() {
            Log.d(TAG, "onPayStart: ");
        }

        /**
         * 支付准备完成后调用
         * */
        @Override
        public void onPayPrepared(PayType payType) {
            Log.d(TAG, "onPayPrepared: ");
            dismissProgressDialog();
        }

        /**
         * 查询后调用
         * */
        @Override
        public void onPayQuery(PayResult payResult) {
            Log.i(TAG, JSON.toJSONString(payResult));
        }
    };

    /**
     * 字符串转hashmap
     */
    Map getCustomer(String json) {
        Map cMap = new HashMap<String, String>();
        json = json.replace("CustomerVO", "");
        json = json.replace("(", "");
        json = json.replace(")", "");
        json = json.replace(" ", "");
        List<String> result = Arrays.asList(json.split(","));
        for (int i = 0; i < result.size(); i++) {
            List<String> rs = Arrays.asList(result.get(i).split("="));
            if (rs.size() == 2) {
                cMap.put(rs.get(0), rs.get(1));
            }

        }
        return cMap;
    }

    /**
     * Activity.startActivity goes through this method, so every launch from this screen, including
     * WMSuccess, is gated by CheckDoubleUtil. When checkDoubleClick returns false, the launch is
     * silently skipped, although callers such as WMSuccess still call finish().
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }

    }


    /**
     * Every resume after an accepted ABA_MOBILE submission, such as coming back from the bank app
     * or checkout page, starts another PayLoopUtil30 check for order_id. It is skipped when
     * order_id is null or empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (af_pay_method.equals("ABA_MOBILE")) {
            if (order_id != null && !order_id.equals("")) {
                PayLoopUtil30.getInstance().setContext(PayActivity30.this)
                        .setOrder_id(order_id).onClick(new PayLoopUtil30.onBack() {
                    @Override
                    public void onSucceed() {
                        Log.d(TAG, "onSucceed: ");
                        AFPayTongJi(af_pay_method);
                        WMSuccess();
                        showToast(getResources().getString(R.string.pay_success));
                    }

                    @Override
                    public void onFail() {
                        Log.d(TAG, "onFail: ");
                    }
                }).start();
            }
        }


    }

    /**
     * Loads the pay methods and their balances for order_id. On "200" with non-empty data it
     * replaces payTypeList and refreshes the adapter. Otherwise the list keeps its previous
     * content and any server message is shown.
     */
    public void getYue() {
        showProgressDialog();
        AppApi.getInstance().get_pay_type(order_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String strData = GsonUtil.getFieldValue(s, "data");

                    if (EmptyUtils.isNotEmpty(strData) && EmptyUtils.isNotEmpty(strData)) {
                        payTypeList.clear();
                        payTypeList.addAll(GsonUtil.jsonToArrayList(strData, com.dorvarex.client.Ui.Order.PayType.class));

                        commonAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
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
     * Leaves the screen after a confirmed payment. Coupon orders go to
     * GroupBuyingOrderDetailActivity; otherwise go_detail "1" opens OrderDetailActivity30 with
     * ShowHb "1", and any other value just finishes. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
     * copy of the target in the task and clears the activities above it.
     */
    public void WMSuccess() {
        if (payType.equals("coupon")) {
            Intent intent = new Intent(this, GroupBuyingOrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (go_detail.equals("1")) {
            Intent intent = new Intent(this, OrderDetailActivity30.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("ShowHb", "1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }

    }

    /**
     * Left empty because every click on this screen is handled by the listeners set in setListener
     * and the adapter.
     */
    @Override
    public void widgetClick(View view) {

    }
}
