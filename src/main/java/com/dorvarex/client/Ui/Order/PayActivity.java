/*
 * Runs the payment screen for one order. It reads the order, amount and caller flags from the
 * launch bundle, reloads the payment methods each time the screen resumes, and lets the user pick
 * one in a three-column grid. Tapping pay sends the chosen method code to the server through
 * pay(). The response decides the next step: finish at once for balance or cash, hand a signed
 * request to the WeChat or Alipay SDK, or open a QR, card or browser page. SDK and EventBus
 * success signals are confirmed by polling the order through PayLoopUtil before WMSuccess() picks
 * where to go, and results for embedded pages are reported through EventBus beans keyed by
 * isWebView.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dorvarex.client.Ui.Order.DaShang.DaShangSuccessActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.PayLoopUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Life.TuanGou.TJOrderDetailActivity;
import com.dorvarex.client.Wk20.Mine.KsherKTBActivity;
import com.dorvarex.client.Wk20.Mine.NewChongzhiActivity;
import com.dorvarex.client.Wk20.Mine.PayPasswordActivity;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;
import com.dorvarex.client.Wk30.OrderDetailRe.NOrderDetailActivity362;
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

public class PayActivity extends BaseActivity {
    RecyclerView rv_pay;
    RelativeLayout rl_togo;
    ImageView iv_back;
    TextView tv_price;
    TextView tv_detail;
    TextView tv_pay;
    TextView tv_yue;
    TextView tv_shopname;
    TextView tv_bottom_reminder;


    /**
     * One shared request object. pay() fills it from the server response and the weChatPay thread
     * reads it when it runs, so each WeChat attempt overwrites the previous values.
     */
    PayReq payReq = new PayReq();
    /**
     * Holds the order string that pay() stores just before starting the aliPay thread. The thread
     * reads it inside run(), so the assignment has to come before start().
     */
    String aliPayParams;

    /**
     * Bound to payTypeList. getYue() calls notifyDataSetChanged on it after replacing the list, so
     * it must exist before a getYue response arrives.
     */
    CommonAdapter<PayType> commonAdapter;

    /**
     * orderid 订单号
     */
    String order_id = "";
    String order_detail_id = "";//订单详情订单号
    /**
     * 币别
     */
    String currency = "";

    /**
     * When set, the screen is a plain amount payment. The header shows this amount, the balance
     * check uses it when detail is null, and WMSuccess opens the success page (or just finishes
     * for isWebView "3").
     */
    String amount;

    /**
     * 拼团订单号
     */
    String pt_orderid;
    /**
     * 拼团价格
     */
    String tj_price = "";

    /**
     * 距离
     */
    String distance = "";

    /**
     * 商品详情信息
     */
    String detail = "";

    /**
     * 支付方式
     */
    List<PayType> payTypeList = new ArrayList<>();
    /**
     * Index into payTypeList of the selected method, starting at the first item. It is not reset
     * when getYue replaces the list, which is why the pay tap checks it against the list size.
     */
    int pickType = 0;
    /**
     * Filled only by the four-digit password dialog. pay() sends it only when it is non-empty, and
     * once set it stays for later pay() calls on this screen.
     */
    String pay_pass = "";
    /**
     * Launch flag. "1" and "2" make back and success post a WebJsonBean or WgtJsonBean for the
     * caller, "3" makes success simply finish, and any other value uses native navigation to the
     * order detail.
     */
    String isWebView = "";
    /**
     * Copied into WebJsonBean and passed to the QR pages as "isWebView_type".
     */
    String type = "";
    /**
     * Set to the server's pay_method only after a successful pay response. It is then replaced by
     * a label for balance and WeChat, and passed to AFPayTongJi once payment is confirmed.
     */
    String af_pay_method = "";//定义接口传进去的支付方式
    /**
     * 连连支付回调
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayPrepared(th.co.lianlianpay.sdk.core.payment.PayType payType) {
            Log.d(TAG, "onPayPrepared: ");
            dismissProgressDialog();
        }

        @Override
        public void onPayStart() {
            Log.d(TAG, "onPayStart: ");
        }

        @Override
        public void onPayResult(th.co.lianlianpay.sdk.model.PayResult payResult) {
            // Compares the result status string with the SDK's success status; any other status
            // falls to the toast of payResult's message.
            if (LianSdkResult.PAY_SUCCESS.getStatus().equals(payResult.getStatus())) {
                if (LianSdkResult.PAY_SUCCESS.getStatus().equals(payResult.getStatus())) {
                    //支付成功
                    PayLoopUtil.getInstance().setContext(PayActivity.this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {

                        @Override
                        public void onSucceed() {
                            Log.d(TAG, "onSucceed: ");
                            // Statistics are recorded before WMSuccess because every WMSuccess
                            // branch finishes the activity.
                            AFPayTongJi(af_pay_method);
                            WMSuccess();
                            showToast(getResources().getString(R.string.pay_success));
                        }

                        @Override
                        public void onFail() {
                            Log.d(TAG, "onFail: ");
                        }
                    }).start();//调用轮询，确认是否支付成功
                } else {
                    //支付失败
                    showToast(getResources().getString(R.string.pay_fail));
                }

            } else {
                //支付失败
                Toast.makeText(PayActivity.this, payResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPayQuery(th.co.lianlianpay.sdk.model.PayResult payResult) {
            Log.i(TAG, JSON.toJSONString(payResult));
        }
    };


    /**
     * Receives plain String events on the main thread. Only the exact, case-sensitive strings
     * "WXPAYSUCCESS" and "PromtPaySuccess" act, and both start the same poll; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String code) {
        if (code.equals("WXPAYSUCCESS")) {//微信交易成功
            // The client-side signal leads to WMSuccess only after PayLoopUtil reports onSucceed
            // for order_id. onFail only logs, so the screen stays open.
            PayLoopUtil.getInstance().setContext(this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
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
            }).start();//调用轮询，确认是否支付成功
        } else if (code.equals("PromtPaySuccess")) {//PP交易成功
            PayLoopUtil.getInstance().setContext(this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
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
            }).start();//调用轮询，确认是否支付成功
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
            currency = parms.getString("currency", "THB");
            distance = parms.getString("juli", "");
            amount = parms.getString("amount");
            tj_price = parms.getString("tj_price");
            pt_orderid = parms.getString("pt_orderid");
            detail = parms.getString("detail");
            isWebView = parms.getString("isWebView", "");
            type = parms.getString("type");
            Log.d(TAG, "initParms: " + isWebView);
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_pay;
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rl_togo = $(R.id.rl_togo);
        tv_price = $(R.id.tv_price);
        tv_detail = $(R.id.tv_detail);
        tv_pay = $(R.id.tv_pay);
        tv_yue = $(R.id.tv_yue);
        tv_shopname = $(R.id.tv_shopname);
        tv_bottom_reminder = $(R.id.tv_bottom_reminder);
        rv_pay = $(R.id.rv_pay);
    }

    @Override
    public void setListener() {
        // Reports status "0" (not paid) to the embedding page for isWebView "1" or "2", then
        // finishes. The hardware back key in onKeyDown does the same.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isWebView.equals("1") ){
                    WebJsonBean bean=new WebJsonBean();
                    bean.setState("0");
                    bean.setType(type);
                    EventBus.getDefault().post(bean);
                }else if(isWebView.equals("2")){
                    WgtJsonBean bean=new WgtJsonBean();
                    bean.setMethod("wgtOrderPayEnd");
                    bean.getMap().put("payStatus","0");
                    EventBus.getDefault().post(bean);
                }
                finish();
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isClickFast() && pickType < payTypeList.size()){
                    // Only the "money" code asks for a password and checks the balance first;
                    // every other method calls pay() directly. A tap is ignored until the methods
                    // list holds pickType.
                    if (payTypeList.get(pickType).getCode().equals("money")) {//如果选择了余额支付
                        // The price comes from the "amount" field of the detail JSON when detail
                        // is non-null, else from the amount field. Float.parseFloat throws if the
                        // chosen string is null or not a number; for example, detail
                        // {"amount":"120.50"} gives 120.5.
                        float price =detail!=null? Float.parseFloat(GsonUtil.getFieldValue(detail,"amount")):Float.parseFloat(amount) ;
                        // Compares the balance carried on the chosen PayType with the price, and
                        // equality is enough. A balance of 50.0 against a price of 50.0 opens the
                        // dialog, while 49.9 shows the insufficient-balance toast.
                        if (payTypeList.get(pickType).getMoney() >= price) {
                            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_pay_pwd) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    CodeInputView civ_pwd = v.findViewById(R.id.civ_pwd);
                                    civ_pwd.setListener(new CodeInputView.OnTextChangListener() {
                                        @Override
                                        public void afterTextChanged(String text) {
                                            // Submits on the fourth character. pay_pass is
                                            // assigned before pay() because pay() reads it, and
                                            // the dialog closes afterwards.
                                            if (text.length() == 4) {
                                                pay_pass = text;
                                                pay();
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    TextView tv_again_pwd = v.findViewById(R.id.tv_again_pwd);
                                    tv_again_pwd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens password setup without paying. When the user
                                            // returns, onResume reloads the methods.
                                            Intent intent = new Intent(PayActivity.this, PayPasswordActivity.class);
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

        rl_togo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens top-up in the current currency. Returning triggers onResume, which reloads
                // the balances through getYue().
                Intent intent = new Intent(PayActivity.this, NewChongzhiActivity.class);
                intent.putExtra("currency", currency);
                startActivity(intent);
            }
        });

        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A group order opens its own detail page by pt_orderid, otherwise the normal
                // order detail by order_id. Both clear the stack above the target and finish this
                // screen.
                if (EmptyUtils.isEmpty(pt_orderid)) {
                    Intent intent = new Intent(PayActivity.this, NOrderDetailActivity362.class);
                    //清除activity栈
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PayActivity.this, TJOrderDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_id", pt_orderid);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Lays the payment methods out three per row.
        rv_pay.setLayoutManager(new GridLayoutManager(PayActivity.this, 3));

        commonAdapter = new CommonAdapter<PayType>(PayActivity.this, R.layout.ui_pay_type, payTypeList) {

            @Override
            protected void convert(ViewHolder holder, PayType payType, int index) {
                holder.setText(R.id.tv_label, payType.getText());
                GlideLoadUtils.getInstance().glideLoad(PayActivity.this, payType.getImg(), holder.getView(R.id.iv_img));
                // Only the cell at pickType gets the checked background.
                if (index == pickType)
                    holder.setBackgroundRes(R.id.rl_bg, R.drawable.bg_white_16dp_checked);
                else
                    holder.setBackgroundRes(R.id.rl_bg, R.drawable.bg_white_16dp);
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the selection, then redraws every cell so the old highlight is
                        // cleared.
                        pickType = index;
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
                // Uses the position itself as the item id.
                return position;
            }
        };

        rv_pay.setAdapter(commonAdapter);
        rv_pay.setNestedScrollingEnabled(false);

        // Header priority is group order, then amount, then detail, then a server fetch. With both
        // pt_orderid and amount set, the group label and tj_price are shown and amount is ignored
        // here.
        if (EmptyUtils.isNotEmpty(pt_orderid)) {
            tv_shopname.setText("拼团订单");
            tv_price.setText(tj_price);
        } else if (EmptyUtils.isNotEmpty(amount)) {//如果传进来的amount不为空
            tv_shopname.setText("");
            // Shows the stored currency text followed by the amount string, with no separator
            // between them.
            tv_price.setText(getSharedPreferences("currency") + amount);
        } else {//如果附带商品详情
            if (EmptyUtils.isNotEmpty(detail)) {
                tv_price.setText(getSharedPreferences("currency") + GsonUtil.getFieldValue(detail, "amount"));
                tv_shopname.setText(GsonUtil.getFieldValue(detail, "shop_title"));
            } else {
                // Builds the request JSON by string concatenation. The fetched detail is stored in
                // the field, so a later balance check parses its "amount".
                AppApi.getInstance().detail("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        // The server marks success with the string "0" in "error"; anything else
                        // shows the server message if one exists.
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                detail = GsonUtil.getFieldValue(data, "detail");
                                if (EmptyUtils.isNotEmpty(detail)) {
                                    tv_price.setText(getSharedPreferences("currency") + GsonUtil.getFieldValue(detail, "amount"));
                                    tv_shopname.setText(GsonUtil.getFieldValue(detail, "shop_title"));
                                }
                            }
                        } else {
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                            }
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                        ToastUtil.showToastLong(KeyParams.NotWork);
                    }
                });
            }

        }


    }

    /**
     * Sends order_id, the chosen method code, use_money false and the password when one is set to
     * payNew. The response is dispatched mainly on the server's pay_method, falling back to the
     * local code, and the first matching else-if wins. For example, code "KS_PromptPay" with
     * pay_method "CARD" takes the PromptPay branch because it comes earlier.
     */
    public void pay() {
        tongji("placeOrderClick","buttonTitle","提交订单");
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // pickType must index into payTypeList; the pay tap checks this before calling.
        map.put("code", payTypeList.get(pickType).getCode());
        map.put("use_money", false);
        if (!pay_pass.equals("")) {
            map.put("pay_pass", pay_pass);
        }
        // Captured when the request is made, while the callback re-reads payTypeList at response
        // time.
        String pay_method = payTypeList.get(pickType).getPay_method();
        String json = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().payNew(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    af_pay_method = pay_method;
                    Map<String, String> map = new HashMap<>();
                    map.put("af_content", af_pay_method);
                    // A balance payment is completed by the server itself, so it goes to WMSuccess
                    // with no polling. It posts "refreshProfileData" so other subscribers can
                    // reload the balance.
                    if (pay_method.equals("MONEY") || payTypeList.get(pickType).getCode().equals("Money")) {
                        //使用余额支付的返回值
                        tongji("paymentMode","buttonTitle","余额支付");
                        af_pay_method = "余额支付";
                        EventBus.getDefault().post("refreshProfileData");
                        AFPayTongJi(af_pay_method);
                        WMSuccess();
                        dismissProgressDialog();
                    } else if (pay_method.equals("WECHAT_APP") || payTypeList.get(pickType).getCode().equals("KS_Large_Wechat_App") || payTypeList.get(pickType).getCode().equals("LL_Wechat_App")) {
                        tongji("paymentMode","buttonTitle","微信支付");
                        //微信支付
                        af_pay_method = "微信支付";
                        String data = GsonUtil.getFieldValue(s, "data");
                        // Copies the signed WeChat fields from "data" into the shared payReq
                        // before the thread starts.
                        payReq.appId = GsonUtil.getFieldValue(data, "appid");
                        payReq.partnerId = GsonUtil.getFieldValue(data, "partnerid");
                        payReq.prepayId = GsonUtil.getFieldValue(data, "prepay_id");
                        payReq.packageValue = GsonUtil.getFieldValue(data, "package");
                        payReq.nonceStr = GsonUtil.getFieldValue(data, "noncestr");
                        payReq.timeStamp = GsonUtil.getFieldValue(data, "timestamp");
                        payReq.sign = GsonUtil.getFieldValue(data, "paysign");
                        // Sends the request off the main thread. Within this screen, completion
                        // then arrives as the "WXPAYSUCCESS" string handled by onEvent.
                        new weChatPay().start();
                        dismissProgressDialog();
                    } else if (pay_method.equals("ALIPAY_APP") || payTypeList.get(pickType).getCode().equals("KS_AliPay_App") || payTypeList.get(pickType).getCode().equals("LL_Alipay")) {
                        //支付宝支付
                        tongji("paymentMode","buttonTitle","支付宝支付");
                        // The Alipay order string is nested under "data" as "order_str".
                        String order_str = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "order_str");
                        aliPayParams = order_str;
                        new aliPay().start();
                        dismissProgressDialog();
                    } else if (payTypeList.get(pickType).getCode().equals("cash")) {
                        //线下现金支付
                        WMSuccess();
                        // Cash orders complete on the server's acceptance alone, with no polling,
                        // so WMSuccess has already navigated by now.
                        dismissProgressDialog();
                    } else if (pay_method.equals("PROMPTPAY") || payTypeList.get(pickType).getCode().equals("KS_PromptPay")) {
                        //PromptPay
                        tongji("paymentMode","buttonTitle","PromptPay");
                        dismissProgressDialog();
                        String data = GsonUtil.getFieldValue(s, "data");
                        // The QR page receives everything it needs to report back itself,
                        // including the webview flags. For isWebView "1" or "2" this screen
                        // finishes at once; otherwise it stays and onEvent waits for
                        // "PromtPaySuccess".
                        Intent intent = new Intent(PayActivity.this, PrompayActivity.class);
                        intent.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrcode"));
                        intent.putExtra("money", GsonUtil.getFieldValue(data, "amount"));
                        intent.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                        intent.putExtra("type", "ZF");
                        intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("isWebView_type", type);
                        intent.putExtra("isWebView", isWebView);
                        startActivity(intent);
                        if(isWebView.equals("1") || isWebView.equals("2"))
                           finish();
                    } else if (pay_method.equals("USDT") || payTypeList.get(
                            pickType).getCode().equals("service_pay_USDT-Tronapi")) {//USDT
                        tongji("paymentMode","buttonTitle","service_pay_USDT-Tronapi");
                        dismissProgressDialog();
                        String data = GsonUtil.getFieldValue(s, "data");
                        // The USDT page reads its QR text from the key "qrCode", unlike the
                        // PromptPay branch's "qrcode", and also gets the coin address and code.
                        Intent intent = new Intent(PayActivity.this, TaiDaBiPayActivity.class);
                        intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                        intent.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrCode"));
                        intent.putExtra("money", GsonUtil.getFieldValue(data, "amount"));
                        intent.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                        intent.putExtra("type", "ZF");
                        intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("coin_address", GsonUtil.getFieldValue(data, "coin_address"));
                        intent.putExtra("coin_code", GsonUtil.getFieldValue(data, "coin_code"));
                        intent.putExtra("isWebView_type", type);
                        intent.putExtra("isWebView", isWebView);
                        startActivity(intent);
                        if(isWebView.equals("1") || isWebView.equals("2"))
                           finish();
                    } else if (pay_method.equals("CARD") || payTypeList.get(pickType).getCode().equals("service_pay_KsherKTB") || payTypeList.get(pickType).getCode().equals("LL_Card") || payTypeList.get(pickType).getCode().equals("KS_Card")) {//KsherKTB
                        // A non-empty pay_url opens the in-app card page; an empty one shows the
                        // server's message instead.
                        String data = GsonUtil.getFieldValue(s, "data");
                        String form = GsonUtil.getFieldValue(data, "pay_url");
                        if (!form.equals("")) {
                            Intent intent = new Intent(PayActivity.this, KsherKTBActivity.class);
                            intent.putExtra("pay_url", form);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                        }
                        dismissProgressDialog();
                    } else if (pay_method.equals("EXT_APP") || pay_method.equals("H5")) {
                        // Opens pay_url in whatever app handles it, in a new task. Any exception
                        // from startActivity, such as no handler for the URL, is swallowed,
                        // leaving the user on this screen.
                        String data = GsonUtil.getFieldValue(s, "data");
                        String pay_url = GsonUtil.getFieldValue(data, "pay_url");
                        if (!pay_url.equals("")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri content_url = Uri.parse(pay_url);
                                intent.setData(content_url);
                                startActivity(intent);
                            } catch (Exception e) {

                            }


                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                        }
                        dismissProgressDialog();
                    }
                } else {
                    // On an error response the dialog is dismissed, and the message is shown when
                    // present.
                    dismissProgressDialog();
                    // The message is shown only when the response carries one.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isWebView.equals("1") ){
                WebJsonBean bean=new WebJsonBean();
                bean.setType(type);
                bean.setState("0");
                EventBus.getDefault().post(bean);
            }else if(isWebView.equals("2")){
                WgtJsonBean bean=new WgtJsonBean();
                bean.setMethod("wgtOrderPayEnd");
                bean.getMap().put("payStatus","0");
                EventBus.getDefault().post(bean);
            }
            finish();

        }
        return false;
    }

    /**
     * Registers the app id with the WeChat API, then sends payReq as it stands when run()
     * executes.
     */
    public class weChatPay extends Thread {
        @Override
        public void run() {
            IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, BaseApplication.WXAPPID);
            api.registerApp(BaseApplication.WXAPPID);
            api.sendReq(payReq);
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on this thread. Looper.prepare gives the
     * thread a looper for the toast and the poll started here, and Looper.loop then blocks to
     * process messages queued on it.
     */
    public class aliPay extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            PayTask alipay = new PayTask(PayActivity.this);
            Map<String, String> result = alipay.payV2(aliPayParams, true);
            PayResult payResult = new PayResult(result);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                PayLoopUtil.getInstance().setContext(PayActivity.this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {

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
                }).start();//调用轮询，确认是否支付成功
            } else {
                showToast(getResources().getString(R.string.pay_fail));
            }
            Looper.loop();
        }
    }

    /**
     * Parses text of the form "CustomerVO(a=1, b=2)" into a map. It strips the name, parentheses
     * and every space, splits on commas and then on "=", and keeps only pieces with exactly two
     * parts. "CustomerVO(id=7, x=y)" gives {id=7, x=y}, while a piece such as "k=a=b" is dropped.
     */
    Map getCustomer(String result) {
        Map<Object, Object> map = new HashMap<>();
        result = result.replace("CustomerVO", "");
        result = result.replace("(", "");
        result = result.replace(")", "");
        result = result.replace(" ", "");
        List<String> list = Arrays.asList(result.split(","));
        for (int i = 0; i < list.size(); i++) {
            List<String> list1 = Arrays.asList(list.get(i).split("="));
            if (list1.size() == 2) {
                map.put(list1.get(0), list1.get(1));
            }
        }
        return map;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity goes through this method, so every launch from this screen passes
        // the CheckDoubleUtil duplicate check first.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads methods and balances on every return to the screen, for example after a top-up.
        getYue();
    }

    /**
     * Posts order_id and distance. The list is replaced only when "items" is non-empty, but the
     * bottom reminder is set from "nocashshow" whenever "data" is present. pickType is left as it
     * was.
     */
    public void getYue() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("distance", distance);
        String json = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().newpaymeths30(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        if (EmptyUtils.isNotEmpty(items)) {
                            payTypeList.clear();
                            List<PayType> list = GsonUtil.jsonToArrayList(items, PayType.class);
                            payTypeList.addAll(list);
                            commonAdapter.notifyDataSetChanged();
                        }
                        String nocashShow = GsonUtil.getFieldValue(data, "nocashshow");
                        tv_bottom_reminder.setText(nocashShow);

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
     * Chooses where to go after a confirmed payment: the group order detail first, then the amount
     * flow, then the webview flags with status "1", and otherwise the order detail with "ShowHb"
     * set to "1". Every branch finishes this activity.
     */
    public void WMSuccess() {
        if (EmptyUtils.isNotEmpty(pt_orderid)) {
            Intent intent = new Intent(PayActivity.this, TJOrderDetailActivity.class);
            intent.putExtra("order_id", pt_orderid);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (EmptyUtils.isNotEmpty(amount)) {
            if(isWebView.equals("3")){
                finish();

            }else {
                Intent intent = new Intent(PayActivity.this, DaShangSuccessActivity.class);
                intent.putExtra("amount",  amount);
                startActivity(intent);
                finish();
            }

        } else {
            if(isWebView.equals("1") ){
                WebJsonBean bean=new WebJsonBean();
                bean.setState("1");
                bean.setType(type);
                EventBus.getDefault().post(bean);
                finish();

            }else if(isWebView.equals("2") ){
                WgtJsonBean bean=new WgtJsonBean();
                bean.setMethod("wgtOrderPayEnd");
                bean.getMap().put("payStatus","1");
                EventBus.getDefault().post(bean);
                finish();
            }else if(isWebView.equals("3")){
                finish();

            }else {
                Intent intent = new Intent(PayActivity.this, NOrderDetailActivity362.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("ShowHb","1");
                //清除activity栈
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
