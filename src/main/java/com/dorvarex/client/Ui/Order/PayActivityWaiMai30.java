/*
 * Lets the user choose a payment method for an order, pays it through the server, and then opens
 * the right result screen. getYue, run from onResume, fills payTypeList with the methods and
 * balances. The adapter built in doBusiness shows that list. A row tap or the pay button sets
 * pickType, and a balance or combined payment first asks for a four-digit code. pay() then
 * branches on the server's answer: balance and cash finish at once, WeChat and Alipay run on SDK
 * threads, and QR, card and crypto methods hand off to other screens. Later results come back
 * through onEvent, the Alipay thread, payCallback or onResume, which each poll PayLoopUtil before
 * calling WMSuccess.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.dorvarex.client.Ui.Order.DaShang.DaShangSuccessActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.PayLoopUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Life.TuanGou.TJOrderDetailActivity;
import com.dorvarex.client.Wk20.Mine.KsherKTBActivity;
import com.dorvarex.client.Wk20.Mine.NewChongzhiActivity01;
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

public class PayActivityWaiMai30 extends BaseActivity {

    ImageView iv_back;
    TextView rl_togo;
    TextView tv_yue;
    TextView tv_price;
    TextView tv_currency;
    TextView tv_detail;
    TextView tv_pay;
    TextView tv_bottom_reminder;
    TextView tv_shopname;

    /**
     * Order that getYue loads methods for and that pay() submits. It is also the id behind every
     * PayLoopUtil status poll and the regular order-detail screens.
     */
    String order_id = "";

    String order_detail_id = "";

    RecyclerView rv_pay;

    /**
     * Payment rows from the last getYue response. After each load the row with code "money", if
     * there is one, is at index 0. The combined-payment check in the row click reads index 0 for
     * that reason.
     */
    List<PayType> payTypeList = new ArrayList<>();

    CommonAdapter<PayType> commonAdapter;

    /**
     * Last four-digit code typed in a password dialog. pay() sends it whenever it is non-empty and
     * does not clear it afterwards.
     */
    String pay_pass = "";

    /**
     * How the caller wants the result. "1" reports through a WebJsonBean, "2" through a
     * WgtJsonBean with method wgtOrderPayEnd, and "3" makes WMSuccess only finish. Any other
     * value, including the default "", leads to the order-detail screen on success.
     */
    String isWebView = "";

    /**
     * Echoed back in each WebJsonBean and passed to the QR and crypto screens as isWebView_type.
     */
    String type = "";

    String currency = "";

    /**
     * When non-empty, the screen pays a tip. The header shows this value, WMSuccess opens the tip
     * result screen, and the balance check uses it when detail is empty.
     */
    String amount;

    /**
     * Set after a successful payNew response and sent to AFPayTongJi. The card branch keeps the
     * raw pay_method here, so onResume starts polling only after a method whose pay_method is
     * exactly "CARD".
     */
    String af_pay_method = "";

    /**
     * Currency handed to the top-up screen. It defaults to the stored "currency" preference when
     * the extra is missing.
     */
    String currency_code = "";

    /**
     * A non-empty value marks a group-buy order. The header then shows tj_price, and the detail
     * link and WMSuccess open TJOrderDetailActivity with this id instead of order_id.
     */
    String pt_orderid;

    String shop_name = "";

    String shop_id = "";

    /**
     * Set by getYue from the response. Only "1" shows the combined-payment toggle on the balance
     * row. It stays "0" until the first response arrives.
     */
    String merge_pay = "0";

    /**
     * True only for the single pay() call started from the combined-payment dialog. pay() sends it
     * as the boolean merge_pay field.
     */
    boolean use_money = false;

    /**
     * Group-order total shown in the header. It is also the last fallback for the amount in the
     * balance check.
     */
    String tj_price = "";

    /**
     * Read from the "juli" extra and sent to getYue together with order_id.
     */
    String distance = "";

    /**
     * Index of the chosen row in payTypeList. It starts at 0, so the pay button uses the first row
     * (the balance row when present) until a row is tapped. A tap sets it to that row's adapter
     * position.
     */
    int pickType = 0;

    /**
     * Order detail JSON, either from the extra or fetched in doBusiness. Its "amount" and
     * "shop_title" fill the header, and its amount comes first in payAmountText.
     */
    String detail = "";

    /**
     * Handles String events posted on the bus. "WXPAYSUCCESS" and "PromtPaySuccess" each start a
     * PayLoopUtil status poll for order_id, and any other string is ignored. Only onSucceed
     * records analytics and leaves through WMSuccess; onFail just logs, so the user stays on this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String string) {
        if (string.equals("WXPAYSUCCESS")) {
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
            }).start();
        } else if (string.equals("PromtPaySuccess")) {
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
            }).start();
        }
    }

    /**
     * Reads the launch extras. amount, tj_price, pt_orderid, detail and type have no default, so a
     * missing key leaves them null. currency and currency_code fall back to the stored "currency"
     * preference. If the bundle is empty, every field keeps its initial value.
     */
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
            currency = parms.getString("currency", getSharedPreferences("currency"));
            distance = parms.getString("juli", "");
            amount = parms.getString("amount");
            tj_price = parms.getString("tj_price");
            pt_orderid = parms.getString("pt_orderid");
            detail = parms.getString("detail");
            isWebView = parms.getString("isWebView", "");
            type = parms.getString("type");
            currency_code = parms.getString("currency_code", getSharedPreferences("currency"));
            shop_name = parms.getString("shop_name", "");
            shop_id = parms.getString("shop_id", "");
            Log.d(TAG, "initParms: " + isWebView);
        }

        // Records a page view with the current source page. This runs on every call, even when the
        // bundle is empty.
        Map<String, Object> map = new HashMap<>();
        map.put("Page_Name", "D153");
        map.put("Page_Title", "选择支付方式页");
        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
        UmengUtil30.getInstance().tongji(this, "Page_View", map);
        Log.e("UmengUtil30", "收集24页面浏览-选择支付方式页" + UmengPageUtil.getInstance().getCurrentPage());
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rl_togo = $(R.id.rl_togo);
        tv_price = $(R.id.tv_price);
        tv_currency = $(R.id.tv_currency);
        tv_detail = $(R.id.tv_detail);
        tv_pay = $(R.id.tv_pay);
        tv_yue = $(R.id.tv_yue);
        tv_shopname = $(R.id.tv_shopname);
        tv_bottom_reminder = $(R.id.tv_bottom_reminder);
        rv_pay = $(R.id.rv_pay);
    }


    /**
     * On the back key, tells a web caller ("1") or widget caller ("2") that the payment did not
     * finish, through state or payStatus "0", then closes the screen. It does not call super and
     * returns false for every key code.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            if (isWebView.equals("1")) {
                WebJsonBean webJsonBean = new WebJsonBean();
                webJsonBean.setType(type);
                webJsonBean.setState("0");
                EventBus.getDefault().post(webJsonBean);
            } else if (isWebView.equals("2")) {
                WgtJsonBean wgtJsonBean = new WgtJsonBean();
                wgtJsonBean.setMethod("wgtOrderPayEnd");
                wgtJsonBean.getMap().put("payStatus", "0");
                EventBus.getDefault().post(wgtJsonBean);
            }
            finish();
        }

        return false;
    }


    @Override
    public void setListener() {
        // The back arrow repeats the back-key behaviour, so both exits report the same unpaid
        // state.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWebView.equals("1")) {
                    WebJsonBean webJsonBean = new WebJsonBean();
                    webJsonBean.setState("0");
                    webJsonBean.setType(type);
                    EventBus.getDefault().post(webJsonBean);
                } else if (isWebView.equals("2")) {
                    WgtJsonBean wgtJsonBean = new WgtJsonBean();
                    wgtJsonBean.setMethod("wgtOrderPayEnd");
                    wgtJsonBean.getMap().put("payStatus", "0");
                    EventBus.getDefault().post(wgtJsonBean);
                }
                finish();
            }
        });
        // The pickType < size check keeps the button idle while payTypeList is still empty before
        // getYue answers: 0 < 0 fails. For any method other than balance it calls pay() directly,
        // without the combined-payment dialog that a row tap can show.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast() && pickType < payTypeList.size()) {
                    // The balance check takes the order's "detail" JSON if present, otherwise the
                    // amount extra, otherwise tj_price; with none of them it does nothing yet.
                    if (payTypeList.get(pickType).getCode().equals("money")) {
                        String amountText = payAmountText();
                        if (EmptyUtils.isEmpty(amountText)) {
                            return;
                        }
                        float amount = Float.parseFloat(amountText);
                        // Compares the row's balance with the parsed total. For example, a balance
                        // of 300 against "265.00" opens the code dialog, while a balance of 200
                        // shows the insufficient-balance toast and sends nothing.
                        if (payTypeList.get(pickType).getMoney() >= amount) {
                            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_pay_pwd) {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    CodeInputView civ_pwd = v.findViewById(R.id.civ_pwd);
                                    civ_pwd.setListener(new CodeInputView.OnTextChangListener() {
                                        @Override
                                        public void afterTextChanged(String str) {
                                            // Payment starts as soon as the fourth digit is typed;
                                            // shorter input just waits. The dialog closes after
                                            // pay() has sent the request.
                                            if (str.length() == 4) {
                                                pay_pass = str;
                                                pay();
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    // Opens the payment-password screen and closes the dialog, so
                                    // the user can set a code and tap pay again.
                                    TextView tv_again_pwd = v.findViewById(R.id.tv_again_pwd);
                                    tv_again_pwd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(PayActivityWaiMai30.this, PayPasswordActivity.class);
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
        // Opens top-up in the order's currency. When the user comes back, onResume runs getYue
        // again and the list shows the new balance.
        rl_togo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayActivityWaiMai30.this, NewChongzhiActivity01.class);
                intent.putExtra("currency", currency_code);
                startActivity(intent);
            }
        });
        // Opens the group-order or regular order detail, depending on pt_orderid.
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of that screen
        // in the task, and this screen then finishes.
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EmptyUtils.isEmpty(pt_orderid)) {
                    Intent intent = new Intent(PayActivityWaiMai30.this, NOrderDetailActivity362.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PayActivityWaiMai30.this, TJOrderDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_id", pt_orderid);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Binds the adapter to the shared payTypeList, so getYue's in-place clear and addAll plus
     * notifyDataSetChanged refresh it without a new adapter. Then it fills the header from
     * whichever source is available.
     */
    @Override
    public void doBusiness(Context mContext) {
        // A one-column grid lays the rows out as a plain vertical list.
        rv_pay.setLayoutManager(new GridLayoutManager(this, 1));

        commonAdapter = new CommonAdapter<PayType>(PayActivityWaiMai30.this, R.layout.item_pay_type_aba, payTypeList) {
            @Override
            protected void convert(ViewHolder holder, PayType payType, int position) {

                // The toggle appears only on the balance row, and only when the server sent
                // merge_pay "1". Every other row hides it, so a recycled view never shows a stale
                // toggle.
                if (merge_pay.equals("1") && payType.getCode().equals("money")) {
                    holder.setVisible(R.id.ll_combined_payment, true);
                } else {
                    holder.setVisible(R.id.ll_combined_payment, false);
                }
                // The icon follows the flag stored on the PayType object, so the same state shows
                // again whenever the row is rebound.
                if (payType.isShow_Combined_payment) {
                    holder.setBackgroundRes(R.id.iv_combined_payment, R.drawable.combined_payment_y);
                } else {
                    holder.setBackgroundRes(R.id.iv_combined_payment, R.drawable.combined_payment_n);
                }
                // A tap flips the stored flag and swaps the icon in place without notifying the
                // adapter. The flag is read later, when another row is picked.
                holder.setOnClickListener(R.id.ll_combined_payment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payType.setShow_Combined_payment(!payType.isShow_Combined_payment());
                        if (payType.isShow_Combined_payment) {
                            holder.setBackgroundRes(R.id.iv_combined_payment, R.drawable.combined_payment_y);
                        } else {
                            holder.setBackgroundRes(R.id.iv_combined_payment, R.drawable.combined_payment_n);
                        }
                    }
                });
                holder.setText(R.id.tv_label, payType.getText());
                GlideLoadUtils.getInstance().glideLoad(PayActivityWaiMai30.this, payType.getImg(), holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_sub_title, payType.getIntro());
                // A row tap both selects and pays. A balance row goes through the balance check
                // and code dialog. Any other row is paid at once, unless the balance toggle is on.
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Source", Source);
                        map.put("Merchant_ID", shop_id);
                        map.put("Merchant_Name", shop_name);
                        map.put("Button_Name", payType.getText());
                        map.put("Product_ID", "");
                        map.put("Product_Name", "");
                        map.put("Page_Title", "外卖-选择支付方式页");
                        map.put("Page_ID", "D153");
                        map.put("Page_Name", "外卖-选择支付方式页");
                        UmengUtil30.getInstance().tongji(PayActivityWaiMai30.this, "Takeaway_Payment_Process", map);
                        // Captures the position passed to convert for this binding. Every later
                        // read of payTypeList uses this index.
                        pickType = position;
                        if (pickType == -1) {
                            ToastUtil.showToast(PayActivityWaiMai30.this, getString(R.string.PleaseSeletePayWay), 2000);
                        } else {
                            if (payTypeList.get(pickType).getCode().equals("money")) {
                                String amountText = payAmountText();
                                if (EmptyUtils.isEmpty(amountText)) {
                                    return;
                                }
                                float amount = Float.parseFloat(amountText);
                                if (payTypeList.get(pickType).getMoney() >= amount) {
                                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_pay_pwd) {
                                        @Override
                                        public void onBind(CustomDialog dialog, View v) {
                                            CodeInputView civ_pwd = v.findViewById(R.id.civ_pwd);
                                            civ_pwd.setListener(new CodeInputView.OnTextChangListener() {
                                                @Override
                                                public void afterTextChanged(String str) {
                                                    if (str.length() == 4) {
                                                        pay_pass = str;
                                                        pay();
                                                        dialog.dismiss();
                                                    }
                                                }
                                            });
                                            TextView tv_again_pwd = v.findViewById(R.id.tv_again_pwd);
                                            tv_again_pwd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(PayActivityWaiMai30.this, PayPasswordActivity.class);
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
                                // Combined payment needs two things: the picked row allows it
                                // (use_money "1") and the toggle is on for the row at index 0, the
                                // balance row after getYue's reordering. Then the code dialog runs
                                // and pay() is sent with use_money set. With use_money "0" and the
                                // toggle on, a toast refuses. With the toggle off, pay() runs
                                // directly.
                                if (payType.getUse_money().equals("1") && payTypeList.get(0).isShow_Combined_payment()) {
                                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_pay_pwd) {

                                        @Override
                                        public void onBind(CustomDialog dialog, View v) {
                                            CodeInputView civ_pwd = v.findViewById(R.id.civ_pwd);
                                            civ_pwd.setListener(new CodeInputView.OnTextChangListener() {
                                                @Override
                                                public void afterTextChanged(String str) {
                                                    if (str.length() == 4) {
                                                        pay_pass = str;
                                                        // use_money is set here and cleared by pay()
                                                        // once it has been sent.
                                                        use_money = true;
                                                        pay();
                                                        dialog.dismiss();
                                                    }
                                                }
                                            });
                                            TextView tv_again_pwd = v.findViewById(R.id.tv_again_pwd);
                                            tv_again_pwd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(PayActivityWaiMai30.this, PayPasswordActivity.class);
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
                                } else if (payType.getUse_money().equals("0") && payTypeList.get(0).isShow_Combined_payment()) {
                                    ToastUtil.showToastLong(getString(R.string.This_payment_method_does_not_support_combined_payments));
                                } else {
                                    pay();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }

            // Item ids are the row positions, so an id names a place in the list, not a payment
            // method.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_pay.setAdapter(commonAdapter);
        rv_pay.setNestedScrollingEnabled(false);
        // The header source is chosen in order: group order, then tip amount, then the detail
        // extra, otherwise a request. For example, with pt_orderid empty and amount "50", the
        // header shows "50" in the passed currency with a blank shop name.
        if (EmptyUtils.isNotEmpty(pt_orderid)) {
            tv_shopname.setText("拼团订单");
            tv_price.setText(tj_price);
        } else if (EmptyUtils.isNotEmpty(amount)) {//打赏
            tv_shopname.setText("");
            tv_price.setText(amount);
            tv_currency.setText(currency);
        } else if (EmptyUtils.isNotEmpty(detail)) {
            tv_price.setText(GsonUtil.getFieldValue(detail, "amount"));
            tv_currency.setText(currency);
            tv_shopname.setText(GsonUtil.getFieldValue(detail, "shop_title"));
        } else {
            // The request body is a one-field JSON object holding order_id. The response's
            // data.detail then fills the header in the same way as the detail extra.
            String data = "{\"order_id\": \"" + order_id + "\"}";
            AppApi.getInstance().detail(data, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An "error" field of "0" means success in every response this class handles.
                    // Any other value, or a missing field, shows the server's message if there is
                    // one.
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            // Stores detail for the balance check in the pay handlers; while this
                            // request is still running detail is null and the check falls back to
                            // amount or tj_price.
                            detail = GsonUtil.getFieldValue(data, "detail");
                            if (EmptyUtils.isNotEmpty(detail)) {
                                tv_price.setText(GsonUtil.getFieldValue(detail, "amount"));
                                tv_currency.setText(currency);
                                tv_shopname.setText(GsonUtil.getFieldValue(detail, "shop_title"));
                            }
                        }
                    } else {
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message")))
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                    // Runs after both success and error replies, so the progress dialog never
                    // stays up after a reply that parses.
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

    /**
     * Sends the chosen method to payNew. The body looks like
     * {"order_id":…,"code":…,"merge_pay":false}, with "pay_pass" added once a code has been typed.
     * use_money is reset right after it is put in the map, so a combined-payment request never
     * carries over to the next call.
     */
    public void pay() {
        tongji("placeOrderClick", "buttonTitle", "提交订单");
        showProgressDialog();
        Map map = new HashMap();
        map.put("order_id", order_id);
        map.put("code", payTypeList.get(pickType).getCode());
        map.put("merge_pay", use_money);
        use_money = false;
        if (!pay_pass.isEmpty()) {
            map.put("pay_pass", pay_pass);
        }
        // The method is read before the request is sent. The branches below test this pay_method
        // or the row's code at pickType, and only the first branch that matches runs.
        String pay_method = payTypeList.get(pickType).getPay_method();
        String data = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().payNew(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // By default the analytics label is the raw method. The balance and WeChat
                    // branches overwrite it with their own labels.
                    af_pay_method = pay_method;
                    if (pay_method.equals("MONEY") || payTypeList.get(pickType).getCode().equals("Money")) {
                        tongji("paymentMode", "buttonTitle", "余额支付");
                        af_pay_method = "余额支付";
                        // The balance payment is already settled by this reply, so there is no
                        // polling. The "refreshProfileData" event tells subscribers to reload the
                        // balance before the success screen opens.
                        EventBus.getDefault().post("refreshProfileData");
                        AFPayTongJi(af_pay_method);
                        WMSuccess();
                        dismissProgressDialog();
                    } else if (pay_method.equals("WECHAT_APP") || payTypeList.get(pickType).getCode().equals("KS_Large_Wechat_App") || payTypeList.get(pickType).getCode().equals("LL_Wechat_App")) {
                        tongji("paymentMode", "buttonTitle", "微信支付");
                        af_pay_method = "微信支付";
                        // Copies the signed WeChat request fields from data into the shared
                        // payReq, then sends them on a worker thread. Completion comes later as
                        // the "WXPAYSUCCESS" event.
                        String data = GsonUtil.getFieldValue(s, "data");
                        payReq.appId = GsonUtil.getFieldValue(data, "appid");
                        payReq.partnerId = GsonUtil.getFieldValue(data, "partnerid");
                        payReq.prepayId = GsonUtil.getFieldValue(data, "prepay_id");
                        payReq.packageValue = GsonUtil.getFieldValue(data, "package");
                        payReq.nonceStr = GsonUtil.getFieldValue(data, "noncestr");
                        payReq.timeStamp = GsonUtil.getFieldValue(data, "timestamp");
                        payReq.sign = GsonUtil.getFieldValue(data, "paysign");
                        new weChatPay().start();
                        dismissProgressDialog();
                    } else if (pay_method.equals("ALIPAY_APP") || payTypeList.get(pickType).getCode().equals("KS_AliPay_App") || payTypeList.get(pickType).getCode().equals("LL_Alipay")) {
                        tongji("paymentMode", "buttonTitle", "支付宝支付");
                        // Stores the signed order string in aliPayParams before starting the
                        // thread, because aliPay.run reads that field.
                        String data = GsonUtil.getFieldValue(s, "data");
                        String order_str = GsonUtil.getFieldValue(data, "order_str");
                        aliPayParams = order_str;
                        new aliPay().start();
                        dismissProgressDialog();
                    } else if (payTypeList.get(pickType).getCode().equals("cash")) {
                        WMSuccess();
                        dismissProgressDialog();
                    } else if (pay_method.equals("PROMPTPAY") || payTypeList.get(pickType).getCode().equals("KS_PromptPay")) {
                        tongji("paymentMode", "buttonTitle", "PromptPay");
                        dismissProgressDialog();
                        String data = GsonUtil.getFieldValue(s, "data");
                        Intent intent = new Intent(PayActivityWaiMai30.this, PrompayActivity.class);
                        intent.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrcode"));
                        intent.putExtra("money", GsonUtil.getFieldValue(data, "amount"));
                        intent.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                        intent.putExtra("type", "ZF");
                        intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("isWebView_type", type);
                        intent.putExtra("isWebView", isWebView);
                        startActivity(intent);
                        if (isWebView.equals("1") || isWebView.equals("2")) {
                            finish();
                        }
                    } else if (pay_method.equals("QR")) {
                        tongji("paymentMode", "buttonTitle", "PromptPay");
                        dismissProgressDialog();
                        String data = GsonUtil.getFieldValue(s, "data");
                        Intent intent = new Intent(PayActivityWaiMai30.this, PrompayActivity.class);
                        intent.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrcode"));
                        intent.putExtra("money", GsonUtil.getFieldValue(data, "amount"));
                        intent.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                        intent.putExtra("type", "ZF");
                        intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("isWebView_type", type);
                        intent.putExtra("isWebView", isWebView);
                        intent.putExtra("title", GsonUtil.getFieldValue(data, "title"));
                        intent.putExtra("subtitle", GsonUtil.getFieldValue(data, "subtitle"));
                        intent.putExtra("desc", GsonUtil.getFieldValue(data, "desc"));
                        intent.putExtra("intro", GsonUtil.getFieldValue(data, "intro"));
                        intent.putExtra("tips", GsonUtil.getFieldValue(data, "tips"));
                        startActivity(intent);
                        if (isWebView.equals("1") || isWebView.equals("2")) {
                            finish();
                        }
                    } else if (pay_method.equals("USDT") || payTypeList.get(pickType).getCode().equals("service_pay_USDT-Tronapi")) {
                        tongji("paymentMode", "buttonTitle", "service_pay_USDT-Tronapi");
                        dismissProgressDialog();
                        String data = GsonUtil.getFieldValue(s, "data");
                        Intent intent = new Intent(PayActivityWaiMai30.this, TaiDaBiPayActivity.class);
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
                        if (isWebView.equals("1") || isWebView.equals("2")) {
                            finish();
                        }
                    } else if (pay_method.equals("CARD") || payTypeList.get(pickType).getCode().equals("service_pay_KsherKTB") || payTypeList.get(pickType).getCode().equals("LL_Card") || payTypeList.get(pickType).getCode().equals("KS_Card")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String pay_url = GsonUtil.getFieldValue(data, "pay_url");
                        if (!pay_url.isEmpty()) {
                            Intent intent = new Intent(PayActivityWaiMai30.this, KsherKTBActivity.class);
                            intent.putExtra("pay_url", pay_url);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                        }
                        dismissProgressDialog();
                    } else if (pay_method.equals("EXT_APP") || pay_method.equals("H5") || pay_method.equals("ABA_MOBILE")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String pay_url = GsonUtil.getFieldValue(data, "checkout_qr_url");
                        String goto_app = GsonUtil.getFieldValue(data, "pay_url");

                        if (!pay_url.isEmpty()) {
                            Intent intent = new Intent(PayActivityWaiMai30.this, KsherKTBActivity.class);
                            intent.putExtra("pay_url", pay_url);
                            intent.putExtra("goto_app", goto_app);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                        }
                        dismissProgressDialog();
                    }
                } else {
                    // On an error the progress dialog is dismissed, with or without a message.
                    dismissProgressDialog();
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            // Transport failures dismiss the dialog and show the generic network message. Nothing
            // about the selection changes, so the user can tap again.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Returns the first non-empty source: detail's "amount", then the amount extra, then tj_price
     * with any leading non-digit characters removed. For example, detail and amount empty with
     * tj_price "$12" gives "12". It returns null only when all three are missing.
     */
    private String payAmountText() {
        if (EmptyUtils.isNotEmpty(detail)) {
            return GsonUtil.getFieldValue(detail, "amount");
        } else if (EmptyUtils.isNotEmpty(amount)) {
            return amount;
        }
        // tj_price is the shown total, with the currency sign in front (e.g. "฿265.00")
        return tj_price == null ? null : tj_price.replaceAll("^\\D+", "");
    }

    /**
     * Turns a "CustomerVO(k=v, …)" style string into a map. The name, parentheses and every space
     * are removed, then the text is split on commas and each entry on "=". For example,
     * "CustomerVO(id=7, level=2)" gives {id=7, level=2}. An entry with no "=" or with more than
     * one is dropped, and spaces inside values are lost.
     */
    Map getCustomer(String str) {
        Map keyValuesMap = new HashMap();
        List<String> entries = Arrays.asList(str.replace("CustomerVO", "").replace("(", "").replace(")", "").replace(" ", "").split(","));
        for (int i = 0; i < entries.size(); i++) {
            List<String> keyValue = Arrays.asList(entries.get(i).split("="));
            if (keyValue.size() == 2) {
                keyValuesMap.put(keyValue.get(0), keyValue.get(1));
            }
        }
        return keyValuesMap;
    }

    /**
     * Runs the Alipay checkout off the main thread, because payV2 blocks until the user finishes
     * or cancels.
     */
    public class aliPay extends Thread {
        @Override
        public void run() {
            // Gives this worker thread its own message queue, so code that needs a Looper on the
            // current thread can run here.
            Looper.prepare();
            PayTask alipay = new PayTask(PayActivityWaiMai30.this);
            Map<String, String> result = alipay.payV2(aliPayParams, true);
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Status 9000 alone does not finish the order. The server status is polled first,
                // and only onSucceed reports success and calls WMSuccess.
                PayLoopUtil.getInstance().setContext(PayActivityWaiMai30.this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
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
            // Keeps this thread processing its message queue. loop() does not return until the
            // looper is quit.
            Looper.loop();
        }
    }

    /**
     * Registers the app id with WeChat and sends the payReq that pay() filled in just before
     * starting this thread.
     */
    public class weChatPay extends Thread {
        @Override
        public void run() {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(PayActivityWaiMai30.this, BaseApplication.WXAPPID);
            msgApi.registerApp(BaseApplication.WXAPPID);
            msgApi.sendReq(payReq);
        }
    }

    /**
     * Both fields are shared between pay() and the payment threads. Each is written in the reply
     * handler just before its thread starts.
     */
    PayReq payReq = new PayReq();
    String aliPayParams;

    /**
     * Activity.startActivity routes through this overload, so every launch from this screen first
     * passes CheckDoubleUtil's duplicate check, and a launch it rejects is dropped.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * After the card page returns, polls the order status on every resume while af_pay_method is
     * "CARD". It records success under the label "ABA_MOBILE". Then it reloads methods and
     * balances in all cases.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (af_pay_method.equals("CARD")) {
            if (order_id != null && !order_id.isEmpty()) {
                PayLoopUtil.getInstance().setContext(this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
                    @Override
                    public void onSucceed() {
                        Log.d(TAG, "onSucceed: ");
                        AFPayTongJi("ABA_MOBILE");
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
        getYue();
    }

    /**
     * Loads the payment methods for order_id and distance. It sets merge_pay and the bottom
     * reminder text, and replaces payTypeList in place. pickType is not reset, so the same index
     * now refers to the reloaded list.
     */
    public void getYue() {
        showProgressDialog();
        Map map = new HashMap();
        map.put("order_id", order_id);
        map.put("distance", distance);
        String data = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().newpaymeths30(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        // merge_pay is updated before the list is refreshed, so the rebind after
                        // notifyDataSetChanged uses the new toggle visibility.
                        merge_pay = GsonUtil.getFieldValue(data, "merge_pay");
                        if (EmptyUtils.isNotEmpty(items)) {
                            payTypeList.clear();
                            payTypeList.addAll(GsonUtil.jsonToArrayList(items, PayType.class));
                            // balance payment is moved to the top of the list
                            for (int i = 0; i < payTypeList.size(); i++) {
                                PayType payType = payTypeList.get(i);
                                if (payType.code.equals("money")) {
                                    payTypeList.remove(i);
                                    payTypeList.add(0, payType);
                                    break;
                                }
                            }
                            commonAdapter.notifyDataSetChanged();
                        }

                        // The server's "nocashshow" text fills the bottom reminder every time data
                        // is present, even when items is empty.
                        String nocashshow = GsonUtil.getFieldValue(data, "nocashshow");

                        tv_bottom_reminder.setText(nocashshow);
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

    @Override
    public int bindLayout() {
        return R.layout.ui_pay_waimai_30;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Callback for a LianLianPay SDK checkout. onPayPrepared closes the progress dialog, and
     * onPayQuery only logs the result as JSON through fastjson.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayStart() {
            Log.d(TAG, "onPayStart: ");
        }

        @Override
        public void onPayPrepared(th.co.lianlianpay.sdk.core.payment.PayType payType) {
            Log.d(TAG, "onPayPrepared: ");
            dismissProgressDialog();
        }

        @Override
        public void onPayResult(th.co.lianlianpay.sdk.model.PayResult payResult) {
            // Success polls the server status before WMSuccess, as the other asynchronous methods
            // do. Any other status shows the SDK's own message in a short toast.
            if (LianSdkResult.PAY_SUCCESS.getStatus().equals(payResult.getStatus())) {
                if (LianSdkResult.PAY_SUCCESS.getStatus().equals(payResult.getStatus())) {
                    PayLoopUtil.getInstance().setContext(PayActivityWaiMai30.this).setOrder_id(order_id).onClick(new PayLoopUtil.onBack() {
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
                Toast.makeText(PayActivityWaiMai30.this, payResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPayQuery(th.co.lianlianpay.sdk.model.PayResult payResult) {
            Log.i(TAG, JSON.toJSONString(payResult));
        }
    };

    /**
     * Picks where to go after a confirmed payment, in this order: group order detail, tip result,
     * web bean with state "1", widget bean with payStatus "1", a plain finish for "3", otherwise
     * the regular order detail. Every branch finishes this screen.
     */
    public void WMSuccess() {
        if (EmptyUtils.isNotEmpty(pt_orderid)) {
            Intent intent = new Intent(PayActivityWaiMai30.this, TJOrderDetailActivity.class);
            intent.putExtra("order_id", pt_orderid);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (EmptyUtils.isNotEmpty(amount)) {
            if (isWebView.equals("3")) {
                finish();
            } else {
                Intent intent = new Intent(PayActivityWaiMai30.this, DaShangSuccessActivity.class);
                intent.putExtra("amount", amount);
                startActivity(intent);
                finish();
            }
        } else if (isWebView.equals("1")) {
            WebJsonBean webJsonBean = new WebJsonBean();
            webJsonBean.setState("1");
            webJsonBean.setType(type);
            EventBus.getDefault().post(webJsonBean);
            finish();
        } else if (isWebView.equals("2")) {
            WgtJsonBean wgtJsonBean = new WgtJsonBean();
            wgtJsonBean.setMethod("wgtOrderPayEnd");
            wgtJsonBean.getMap().put("payStatus", "1");
            EventBus.getDefault().post(wgtJsonBean);
            finish();
        } else if (isWebView.equals("3")) {
            finish();
        } else {
            // The regular order detail opens with ShowHb "1". CLEAR_TOP closes any activities
            // above an existing instance of it.
            Intent intent = new Intent(PayActivityWaiMai30.this, NOrderDetailActivity362.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("ShowHb", "1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

}
