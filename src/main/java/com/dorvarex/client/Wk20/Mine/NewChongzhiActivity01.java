/*
 * Runs a balance top-up screen: it loads recharge amounts and payment channels for one currency,
 * lets the user pick an amount, agree to the recharge terms and pick a channel, and then asks the
 * server for a payment order that it hands to the matching payment path. The chosen amount lives
 * in pickMoeny and the chosen channel in pickType. Changing the amount clears pickType and
 * refetches the channels for that amount, and a channel row is shown only while the amount is
 * below its max_limit. pay() sends amount, currency and channel code, then, by pay_method or code,
 * starts WeChat Pay or Alipay on a background thread or opens a QR, USDT or web checkout screen.
 * When started with isWebView "1", the screen reports its outcome by posting a WebJsonBean of type
 * rechargeBalance on EventBus.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Gk20.NewHome.WebActivity;
import com.dorvarex.client.Ui.Gk20.NewHome.WebJsonBean;
import com.dorvarex.client.Ui.Order.PayResult;
import com.dorvarex.client.Ui.Order.PayType;
import com.dorvarex.client.Ui.Profile.chongzhi;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.PayLoopUtil30;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.ContactCustomerServiceActivity30;
import com.dorvarex.client.Wk30.PrompayActivity30;
import com.dorvarex.client.Wk30.TaiDaBiPayActivity30;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the BaseActivity hooks initParms, initView, setListener, doBusiness and initWeWork.
 * Screen state is kept in plain fields that are shared by the two adapters, the network callbacks
 * and the two payment threads.
 */
public class NewChongzhiActivity01 extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCurrency;
    private TextView tvBalance;
    private RecyclerView rvPick;
    private RecyclerView rvPay;
    private ImageView ivReadAndAgree;
    private TextView tvRechargeAgreement;
    private LinearLayout llReadAndAgree;
    private LinearLayout llConfirmRecharge;
    private TextView tvContactCustomerService;
    String pickMoeny = "";//选择的充值金额
    /**
     * "1" means the screen reports back through EventBus: state "0" on back or the back arrow,
     * state "1" after a polled payment succeeds, and for PromptPay, QR and USDT it closes itself
     * once the next screen is started.
     */
    String isWebView = "";
    /**
     * Passed on as isWebView_type to the PromptPay, QR and USDT screens; the shown code never
     * changes it from "0".
     */
    String type = "0";
    private TextView tvCurrency1;
    private TextView tvDanbi;


    /**
     * This list and dataList are handed to their adapters by reference, so every refresh edits
     * them in place with clear and addAll; assigning a new list object would leave the adapter
     * drawing the old one.
     */
    List<PayType> payTypeList = new ArrayList<>();
    CommonAdapter<chongzhi> commonAdapterCz;
    CommonAdapter<PayType> commonAdapter;
    /**
     * pickType is set back to -1 whenever another amount is picked, because the channel list is
     * then refetched and an old index could point at a different channel or past the end.
     */
    int pickType = -1;//选择的支付方式的索引


    /**
     * Reused for every WeChat order: pay() overwrites all of its fields before weChatPay sends it.
     */
    PayReq payReq = new PayReq();
    /**
     * Set from the order reply in each pay() branch that reads data; onEvent and the Alipay thread
     * poll with whatever value it holds at that moment.
     */
    String trade_no = "";
    String af_pay_method = "";//支付方式参数

    boolean isReadAndAgree = false;//是否同意协议

    /**
     * Backs the amount list; initData appends the server items here and the first item becomes the
     * default amount.
     */
    List<chongzhi> dataList = new ArrayList<>();

    /**
     * Index of the single expanded amount row, or -1 when all are collapsed; because it is one
     * index, opening a row closes any other.
     */
    int isfold = -1;//折叠
    /**
     * Taken from the launch extras, or from the stored "currency" preference when the extra is
     * missing or empty; both network loads send it.
     */
    String currency = "";//币种


    @Override
    public int bindLayout() {
        return R.layout.activity_chongzhi_aba30;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Back key: when isWebView is "1" it first posts state "0" so the web side learns the recharge
     * was abandoned, then closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, including back after finish(), so no key event is reported
        // as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isWebView.equals("1")) {
                WebJsonBean webJsonBean = new WebJsonBean();
                webJsonBean.setType("rechargeBalance");
                webJsonBean.setState("0");
                EventBus.getDefault().post(webJsonBean);
            }
            finish();
        }

        return false;// false 默认返回按键
    }

    @Override
    public void initParms(Bundle parms) {
        // parms may be null, in which case isWebView and currency keep their empty defaults.
        if (EmptyUtils.isNotEmpty(parms)) {
            isWebView = parms.getString("isWebView", "");
            currency = parms.getString("currency", "");
        }

        // Covers both a missing extra and an explicit empty string, since getString with default
        // "" yields "" in either case.
        if (currency.equals("")) {
            currency = getSharedPreferences("currency");
        }
    }

    @Override
    public void initView() {
        llReadAndAgree = findViewById(R.id.ll_readAndAgree);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCurrency = findViewById(R.id.tv_currency);
        tvBalance = findViewById(R.id.tv_balance);
        rvPick = findViewById(R.id.rv_pick);
        rvPay = findViewById(R.id.rv_pay);
        ivReadAndAgree = findViewById(R.id.iv_readAndAgree);
        tvRechargeAgreement = findViewById(R.id.tv_rechargeAgreement);
        llConfirmRecharge = findViewById(R.id.ll_ConfirmRecharge);
        tvContactCustomerService = findViewById(R.id.tv_Contact_Customer_Service);
        tvCurrency1 = findViewById(R.id.tv_currency1);
        tvDanbi = findViewById(R.id.tv_danbi);
    }

    /**
     * 通过eventbus 接收微信支付成功通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only the exact string WXPAYSUCCESS reacts. It starts polling with the trade_no saved by
        // the last WeChat branch of pay(), so pay() must have run first.
        if (event.equals("WXPAYSUCCESS")) {

            // On a successful poll the screen reports or toasts and then closes; onFail only logs,
            // and the screen stays open.
            PayLoopUtil30.getInstance().setContext(this).setTrade_no(trade_no).onClick(new PayLoopUtil30.onBack() {
                @Override
                public void onSucceed() {
                    Log.d(TAG, "onSucceed: ");
                    // The web caller gets state "1" in place of a toast.
                    if (isWebView.equals("1")) {
                        WebJsonBean webJsonBean = new WebJsonBean();
                        webJsonBean.setState("1");
                        webJsonBean.setType("rechargeBalance");
                        EventBus.getDefault().post(webJsonBean);
                    } else {
                        showToast(getResources().getString(R.string.pay_success));
                    }
                    finish();
                }

                @Override
                public void onFail() {
                    Log.d(TAG, "onFail: ");
                }
            }).start();

        }


    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a cached value is parsed again each time and a missing one is
        // fetched again until a reply stores it.
        super.onResume();
        initWeWork();
    }

    @Override
    public void initWeWork() {
        // An empty stored value means nothing is cached yet and triggers the network load.
        String wework = getSharedPreferences("wework");
        if (wework.equals("")) {


            AppApi.getInstance().Lxkfwework(new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {

                    String error = GsonUtil.getFieldValue(s, "error");

                    if (EmptyUtils.isNotEmpty(error)) {
                        error.equals("0");
                    }

                    String data = GsonUtil.getFieldValue(s, "data");

                    // The data string is parsed and also stored raw, so on the next resume the
                    // else branch rebuilds weWorkBean from the cache without a request.
                    weWorkBean = GsonUtil.parseJsonToBean(data, WeWorkBean.class);

                    putSharedPreferences("wework", data);

                }
            });
        } else {
            weWorkBean = GsonUtil.parseJsonToBean(wework, WeWorkBean.class);

        }
    }


    @Override
    public void setListener() {

        tvContactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系客服
                Intent intent = new Intent(NewChongzhiActivity01.this, ContactCustomerServiceActivity30.class);

                startActivity(intent);
            }
        });

        // The agreement page opens in WebActivity with a fixed address and a title taken from
        // string resources.
        tvRechargeAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值协议
                Intent intent = new Intent(NewChongzhiActivity01.this, WebActivity.class);
                intent.putExtra("url", "https://www.recharge-site.example/page/chongzhixieyi.html");
                intent.putExtra("title", getString(R.string.RechargeAgreement));
                startActivity(intent);

            }
        });


        llReadAndAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the old flag before it flips: pic_06 marks the agreed
                // state and pic_04 the unagreed one, the same pair the amount rows use for chosen
                // and not chosen.
                if (isReadAndAgree) {
                    ivReadAndAgree.setBackground(getDrawable(R.mipmap.pic_04));
                } else {
                    ivReadAndAgree.setBackground(getDrawable(R.mipmap.pic_06));
                }
                isReadAndAgree = !isReadAndAgree;
            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as the hardware back key in onKeyDown.
                if (isWebView.equals("1")) {
                    WebJsonBean webJsonBean = new WebJsonBean();
                    webJsonBean.setState("0");
                    webJsonBean.setType("rechargeBalance");
                    EventBus.getDefault().post(webJsonBean);
                }
                finish();
            }
        });

        llConfirmRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A channel is checked before agreement, so with neither set only the channel
                // prompt appears.
                if (pickType == -1) {
                    ToastUtil.showToast(NewChongzhiActivity01.this, getString(R.string.PleaseSeletePayWay), 2000);
                    return;
                }

                if (isReadAndAgree) {
                    pay();
                } else {
                    ToastUtil.showToast(NewChongzhiActivity01.this, getString(R.string.PleaseAgreeToTheWukongPlatformRechargeAgreement), 2000);
                }
            }
        });
    }


    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("currency", currency);
        // First load: fetches the amounts, the balance, the currency label and the channel list
        // for this currency, without an amount.
        AppApi.getInstance().getBalanceRechargeChannels(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String items = GsonUtil.getFieldValue(data, "items");
                        // Appends rather than clearing first; in the shown code this runs once,
                        // from doBusiness.
                        dataList.addAll(GsonUtil.jsonToArrayList(items, chongzhi.class));
                        tvBalance.setText(GsonUtil.getFieldValue(data, "balance"));
                        tvCurrency.setText(GsonUtil.getFieldValue(data, "currency"));
                        if (EmptyUtils.isNotEmpty(dataList)) {
                            // The first amount becomes the default choice; for example, items
                            // whose chong values are "100" and "500" start with "100" chosen and
                            // drawn with pic_06.
                            pickMoeny = dataList.get(0).getChong();
                            commonAdapterCz.notifyDataSetChanged();
                        }
                        String payments = GsonUtil.getFieldValue(data, "payments");

                        // An empty or missing payments field leaves the current channel list as it
                        // is.
                        if (EmptyUtils.isNotEmpty(payments)) {
                            payTypeList.clear();
                            payTypeList.addAll(GsonUtil.jsonToArrayList(payments, PayType.class));
                            commonAdapter.notifyDataSetChanged();
                        }

                        Log.d(TAG, "onSuccess: ");
                    }
                }
            }

            // On failure nothing is shown here beyond what the base callback does, and the lists
            // stay empty.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Refetches only the channels, now sending the chosen amount so the server can answer for it;
     * amounts and balance are not touched.
     */
    public void initUpdateData() {
        Map<String, String> params = new HashMap<>();
        params.put("currency", currency);
        params.put("amount", pickMoeny);
        // The dialog is closed in onSuccess before the code is checked and again in onError, so
        // every reply path closes it.
        showProgressDialog();
        AppApi.getInstance().getBalanceRechargeChannels(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                dismissProgressDialog();

                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");

                        String payments = GsonUtil.getFieldValue(data, "payments");

                        // As in initData, an empty payments field keeps the previous channels;
                        // pickType is already -1 from the amount click.
                        if (EmptyUtils.isNotEmpty(payments)) {
                            payTypeList.clear();
                            payTypeList.addAll(GsonUtil.jsonToArrayList(payments, PayType.class));
                            commonAdapter.notifyDataSetChanged();
                        }

                        Log.d(TAG, "onSuccess: ");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {


        // A one-column grid, so each amount takes a full row.
        rvPick.setLayoutManager(new GridLayoutManager(this, 1));


        // Amount rows. Each row shows the amount, up to three sim summary lines, a nested list of
        // its full entries, a selection marker and a fold toggle.
        commonAdapterCz = new CommonAdapter<chongzhi>(mContext, R.layout.item_chong_new, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, final chongzhi results, final int position) {
                viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Picking an amount redraws the markers, drops the chosen channel and asks
                        // for channels that fit the new amount.
                        pickMoeny = results.getChong();

                        notifyDataSetChanged();
                        pickType = -1;
                        initUpdateData();
                        // The channel rows are redrawn at once with the new pickMoeny, so their
                        // max_limit check uses the new amount even before the refetch returns.
                        commonAdapter.notifyDataSetChanged();
                    }
                });
                viewHolder.setText(R.id.tv_money, results.getChong());
                viewHolder.setText(R.id.tv_currency, results.getCurrency());

                // At most three sim entries are shown, in the fixed slots h1 to h3, and any
                // entries after the third are dropped. With no entries the whole summary block is
                // hidden, and the fold logic further down keeps it hidden.
                if (results.getSim().size() == 0) {
                    viewHolder.setVisible(R.id.ll_view_h, false);
                } else {
                    viewHolder.setVisible(R.id.ll_view_h, true);
                    if (results.getSim().size() >= 1) {
                        viewHolder.setVisible(R.id.ll_label_h1, true);
                        chongzhi.SimDTO simDTO1 = results.getSim().get(0);
                        viewHolder.setText(R.id.tv_title_h1, simDTO1.getTitle());
                        viewHolder.setText(R.id.tv_money_h1, simDTO1.getAmount());
                    } else {
                        viewHolder.setVisible(R.id.ll_label_h1, false);
                    }
                    if (results.getSim().size() >= 2) {
                        viewHolder.setVisible(R.id.ll_label_h2, true);
                        chongzhi.SimDTO simDTO2 = results.getSim().get(1);
                        viewHolder.setText(R.id.tv_title_h2, simDTO2.getTitle());
                        viewHolder.setText(R.id.tv_money_h2, simDTO2.getAmount());
                    } else {
                        viewHolder.setVisible(R.id.ll_label_h2, false);
                    }

                    if (results.getSim().size() >= 3) {
                        viewHolder.setVisible(R.id.ll_label_h3, true);
                        chongzhi.SimDTO simDTO3 = results.getSim().get(2);
                        viewHolder.setText(R.id.tv_title_h3, simDTO3.getTitle());
                        viewHolder.setText(R.id.tv_money_h3, simDTO3.getAmount());
                    } else {
                        viewHolder.setVisible(R.id.ll_label_h3, false);
                    }
                }

                // Each bind builds a new inner adapter over this row's full entries, so the inner
                // list always matches the row now bound.
                RecyclerView rlViewV = viewHolder.getView(R.id.rl_view_v);
                rlViewV.setLayoutManager(new GridLayoutManager(NewChongzhiActivity01.this, 1));
                CommonAdapter<chongzhi.FullDTO> commonAdapter1 = new CommonAdapter<chongzhi.FullDTO>(mContext, R.layout.item_child_chong_new, results.getFull()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, chongzhi.FullDTO results, int position) {
                        viewHolder.setText(R.id.tv_title, results.getTitle());

                        if (results.getNums() != null && !results.getNums().equals("")) {
                            // For example, nums "3" is drawn as X3次; a null or empty value hides
                            // the count.
                            viewHolder.setText(R.id.tv_num, "X" + results.getNums() + "次");
                            viewHolder.setVisible(R.id.tv_num, true);
                        } else {
                            viewHolder.setVisible(R.id.tv_num, false);
                        }
                        // A null or empty intro hides the text line instead of leaving an empty
                        // gap.
                        if (results.getIntro() != null && !results.getIntro().equals("")) {
                            viewHolder.setText(R.id.tv_content, results.getIntro());
                            viewHolder.setVisible(R.id.tv_content, true);
                        } else {
                            viewHolder.setVisible(R.id.tv_content, false);
                        }


                    }
                };
                rlViewV.setAdapter(commonAdapter1);

                // With three amounts, the row at position 2 gives 2 + 1 == 3 and its divider is
                // made INVISIBLE, which keeps its space; every other row shows its divider.
                if (position + 1 == dataList.size()) {
                    View vLine = viewHolder.getView(R.id.v_line);
                    vLine.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.setVisible(R.id.v_line, true);
                }

                // Plain string comparison, so an item is marked only when its chong text equals
                // pickMoeny exactly; "100" and "100.00" would not match.
                if (pickMoeny.equals(results.getChong())) {
                    viewHolder.setBackgroundRes(R.id.iv_selete, R.mipmap.pic_06);
                } else {
                    viewHolder.setBackgroundRes(R.id.iv_selete, R.mipmap.pic_04);
                }

                // The expanded row shows the full list and hides the sim summary; collapsed rows
                // do the reverse.
                if (isfold == position) {
                    viewHolder.setVisible(R.id.ll_view_h, false);
                    rlViewV.setVisibility(View.VISIBLE);
                    viewHolder.setBackgroundRes(R.id.iv_next, R.mipmap.icon_next2);
                } else {
                    rlViewV.setVisibility(View.GONE);
                    // Collapsed rows show the summary only when sim has entries, which matches the
                    // hiding done at the top of convert.
                    viewHolder.setVisible(R.id.ll_view_h, results.getSim().size() > 0);
                    viewHolder.setBackgroundRes(R.id.iv_next, R.mipmap.icon_next1);
                }

                viewHolder.setOnClickListener(R.id.ll_fold, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the open row closes it, and tapping another row moves the single
                        // open slot there; what is drawn depends only on isfold.
                        if (isfold == position) {
                            isfold = -1;
                        } else {
                            isfold = position;
                        }
                        results.setIsfold(!results.isIsfold());
                        notifyDataSetChanged();
                    }
                });


            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

        };
        // The amount adapter is attached before initData starts, so the reply can notify it.
        rvPick.setAdapter(commonAdapterCz);

        // The channel adapter is assigned only below, after this request starts; the reply handler
        // uses commonAdapter, so it relies on the reply arriving after doBusiness returns.
        initData();


        rvPay.setLayoutManager(new GridLayoutManager(this, 1));
        // Channel rows: label, icon, intro and a visibility rule based on the chosen amount and
        // the channel max_limit.
        commonAdapter = new CommonAdapter<PayType>(this, R.layout.item_pay_type_aba, payTypeList) {
            @Override
            protected void convert(ViewHolder viewHolder, PayType results, int position) {
                // position is copied to a final local so the click listener can use it as the new
                // pickType.
                final int index = position;

                viewHolder.setText(R.id.tv_label, results.getText());
                GlideLoadUtils.getInstance().glideLoad(NewChongzhiActivity01.this, results.getImg(), viewHolder.getView(R.id.iv_img));

                // pickMoeny is parsed as a decimal for every payment row. While it is still the
                // empty string it starts with, no payment row is shown. The payment list only
                // fills from the same response that sets pickMoeny, so in the normal order it is
                // already set here.
                final double selMoney = TextUtils.isEmpty(pickMoeny) ? Double.MAX_VALUE : Double.parseDouble(pickMoeny);

                // The comparison is strict: with pickMoeny "100", a channel whose max_limit is 500
                // is shown, while one whose max_limit is exactly 100 is hidden.
                if (selMoney < results.getMax_limit()) {
                    viewHolder.setVisible(R.id.ll_item, true);
                } else {
                    viewHolder.setVisible(R.id.ll_item, false);
                }

                viewHolder.setText(R.id.tv_sub_title, results.getIntro());
                viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The same limit test guards the tap, using the amount captured when the
                        // row was bound.
                        if (selMoney < results.getMax_limit()) {
                            // Tapping a channel both selects it and goes straight through the
                            // confirm checks, so with the agreement ticked a single tap starts
                            // pay().
                            pickType = index;

                            if (pickType == -1) {
                                ToastUtil.showToast(NewChongzhiActivity01.this, getString(R.string.PleaseSeletePayWay), 2000);
                                return;
                            }

                            if (isReadAndAgree) {
                                pay();
                            } else {
                                ToastUtil.showToast(NewChongzhiActivity01.this, getString(R.string.PleaseAgreeToTheWukongPlatformRechargeAgreement), 2000);
                            }
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            // Item ids are the row positions.
            @Override
            public long getItemId(int position) {
                return position;
            }

        };
        rvPay.setAdapter(commonAdapter);
        // The list takes no part in nested scrolling, so its parent handles the scroll.
        rvPay.setNestedScrollingEnabled(false);
    }

    public void getYue() {
        // Loads channels from a different endpoint with a fixed money source. Success here means
        // error "0", not code "200", and the items field replaces the channel list.
        AppApi.getInstance().newpaymeths30("{\"source\": \"money\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String data = GsonUtil.getFieldValue(s, "data");

                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");

                        if (EmptyUtils.isNotEmpty(items)) {
                            payTypeList.clear();
                            payTypeList.addAll(GsonUtil.jsonToArrayList(items, PayType.class));
                            commonAdapter.notifyDataSetChanged();
                        }
                        String nocashshow = GsonUtil.getFieldValue(data, "nocashshow");


                    }
                } else {

                    // A failed reply shows the server message only when one is present.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));

                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport failure shows the shared network message.
                ToastUtil.showToastLong(KeyParams.NotWork);


            }
        });

    }


    public void getMData() {
        // Refreshes only the balance label, from data.money; it uses the same error "0" convention
        // as getYue.
        AppApi.getInstance().log(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String data = GsonUtil.getFieldValue(s, "data");
                    tvBalance.setText(GsonUtil.getFieldValue(data, "money"));
                } else {

                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));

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
     * 支付操作
     */
    public void pay() {
        // The dialog opens here; each success branch below closes it, and the failed-reply and
        // onError paths close it too.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();

        params.put("amount", pickMoeny);
        params.put("currency", currency);
        // Needs pickType to be a valid index into payTypeList; both callers reach here only after
        // pickType has been set from a tapped row or checked against -1.
        params.put("code", payTypeList.get(pickType).getCode());
        // pay_method is read before the request so the reply handler branches on the channel that
        // was sent, even if the list changes meanwhile.
        String pay_method = payTypeList.get(pickType).getPay_method();
        String json = GsonUtil.parseMapToJson(params);
        AppApi.getInstance().payment_balance(json,
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        String code = GsonUtil.getFieldValue(s, "code");
                        if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                            af_pay_method = pay_method;

                            // Branches are tested in order and the first match wins; each matches
                            // either the server pay_method or one of the listed channel codes.
                            if (pay_method.equals("WECHAT_APP") || payTypeList.get(pickType).getCode().equals("KS_Large_Wechat_App")
                            || payTypeList.get(pickType).getCode().equals("LL_Wechat_App")) {

                                tongji("paymentMode", "buttonTitle", "微信支付");

                                String data = GsonUtil.getFieldValue(s, "data");
                                trade_no = GsonUtil.getFieldValue(data, "trade_no");
                                // The app id is the app constant, not a server value; the other
                                // fields come from the order data under the keys shown.
                                payReq.appId = BaseApplication.WXAPPID;
                                payReq.partnerId = GsonUtil.getFieldValue(data, "partnerid");
                                payReq.prepayId = GsonUtil.getFieldValue(data, "prepay_id");
                                payReq.packageValue = GsonUtil.getFieldValue(data, "package");
                                payReq.nonceStr = GsonUtil.getFieldValue(data, "noncestr");
                                payReq.timeStamp = GsonUtil.getFieldValue(data, "timestamp");
                                payReq.sign = GsonUtil.getFieldValue(data, "paysign");
                                // The request is sent from a separate thread; the result returns
                                // later as the WXPAYSUCCESS event that onEvent handles.
                                new weChatPay().start();



                                // The dialog closes as soon as the thread starts, not when the
                                // payment ends.
                                dismissProgressDialog();
                            } else if (pay_method.equals("ALIPAY_APP") || payTypeList.get(pickType).getCode().equals("KS_AliPay_App")
                            || payTypeList.get(pickType).getCode().equals("LL_Alipay")) {
                                tongji("paymentMode", "buttonTitle", "支付宝支付");

                                String data = GsonUtil.getFieldValue(s, "data");
                                trade_no = GsonUtil.getFieldValue(data, "trade_no");
                                String order_str = GsonUtil.getFieldValue(data, "order_str");

                                // The order string is passed through the aliPayParams field, which
                                // the aliPay thread reads when it runs.
                                aliPayParams = order_str;
                                new aliPay().start();

                                dismissProgressDialog();
                            } else if (payTypeList.get(pickType).getCode().equals("cash")) {

                                // A cash channel only closes the dialog; no screen opens and
                                // trade_no is not updated.
                                dismissProgressDialog();
                            } else if (pay_method.equals("PROMPTPAY")|| payTypeList.get(pickType).getCode().equals("KS_PromptPay")) {
                                tongji("paymentMode", "buttonTitle", "PromptPay");


                                // PromptPay opens the QR screen with the order QR code, original
                                // amount, countdown and currency; type "CZ" and an empty order_id
                                // go with it.
                                dismissProgressDialog();
                                String data = GsonUtil.getFieldValue(s, "data");

                                trade_no = GsonUtil.getFieldValue(data, "trade_no");
                                Intent intent = new Intent(NewChongzhiActivity01.this, PrompayActivity30.class);
                                intent.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrcode"));
                                intent.putExtra("money", GsonUtil.getFieldValue(data, "amount_origin"));
                                intent.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                                intent.putExtra("type", "CZ");
                                intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                                intent.putExtra("order_id", "");
                                intent.putExtra("isWebView_type", type);
                                intent.putExtra("isWebView", isWebView);
                                intent.putExtra("currency", GsonUtil.getFieldValue(data, "currency"));

                                startActivity(intent);

                                // With isWebView "1" this screen closes behind the QR screen,
                                // which receives isWebView and can report back itself.
                                if (isWebView.equals("1")) {
                                    finish();
                                }
                            } else if (pay_method.equals("QR")) {
                                // QR uses the same screen as PromptPay and adds the title,
                                // subtitle, desc, intro and tips texts from the reply.
                                tongji("paymentMode", "buttonTitle", "PromptPay");

                                dismissProgressDialog();
                                String data = GsonUtil.getFieldValue(s, "data");

                                trade_no = GsonUtil.getFieldValue(data, "trade_no");
                                Intent intent = new Intent(NewChongzhiActivity01.this, PrompayActivity30.class);
                                intent.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrcode"));
                                intent.putExtra("money", GsonUtil.getFieldValue(data, "amount_origin"));
                                intent.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                                intent.putExtra("type", "CZ");
                                intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                                intent.putExtra("order_id", "");
                                intent.putExtra("isWebView_type", type);
                                intent.putExtra("isWebView", isWebView);
                                intent.putExtra("currency", GsonUtil.getFieldValue(data, "currency"));

                                intent.putExtra("title", GsonUtil.getFieldValue(data, "title"));
                                intent.putExtra("subtitle", GsonUtil.getFieldValue(data, "subtitle"));
                                intent.putExtra("desc", GsonUtil.getFieldValue(data, "desc"));
                                intent.putExtra("intro", GsonUtil.getFieldValue(data, "intro"));
                                intent.putExtra("tips", GsonUtil.getFieldValue(data, "tips"));

                                startActivity(intent);

                                if (isWebView.equals("1")) {
                                    finish();
                                }
                            } else if (pay_method.equals("USDT")||payTypeList.get(pickType).getCode().equals("service_pay_USDT-Tronapi")) {


                                tongji("paymentMode", "buttonTitle", "service_pay_USDT-Tronapi");

                                dismissProgressDialog();
                                String data = GsonUtil.getFieldValue(s, "data");

                                trade_no = GsonUtil.getFieldValue(data, "trade_no");
                                // The USDT reply uses different keys from PromptPay: qrCode for
                                // the code and amount instead of amount_origin, plus coin_address
                                // and coin_code.
                                Intent usdt_w = new Intent(NewChongzhiActivity01.this, TaiDaBiPayActivity30.class);
                                usdt_w.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                                usdt_w.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrCode"));
                                usdt_w.putExtra("money", GsonUtil.getFieldValue(data, "amount"));
                                usdt_w.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                                usdt_w.putExtra("type", "CZ");
                                usdt_w.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                                usdt_w.putExtra("coin_address", GsonUtil.getFieldValue(data, "coin_address"));
                                usdt_w.putExtra("coin_code", GsonUtil.getFieldValue(data, "coin_code"));
                                usdt_w.putExtra("isWebView_type", type);
                                usdt_w.putExtra("currency", GsonUtil.getFieldValue(data, "currency"));
                                usdt_w.putExtra("isWebView", isWebView);
                                startActivity(usdt_w);

                                if (isWebView.equals("1")) {
                                    finish();
                                }

                            } else if (pay_method.equals("CARD") || payTypeList.get(pickType).getCode().equals("service_pay_KsherKTB")
                                    || payTypeList.get(pickType).getCode().equals("LL_Card")
                            || payTypeList.get(pickType).getCode().equals("KS_Card")) {
                                String data = GsonUtil.getFieldValue(s, "data");
                                String payUrl = GsonUtil.getFieldValue(data, "pay_url");
                                trade_no = GsonUtil.getFieldValue(data, "trade_no");

                                // An empty pay_url shows data.message instead of opening the card
                                // page.
                                if (!payUrl.equals("")) {
                                    Intent intent = new Intent(NewChongzhiActivity01.this, KsherKTBActivity.class);
                                    intent.putExtra("pay_url", payUrl);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                                }
                                dismissProgressDialog();

                            } else if (pay_method.equals("EXT_APP") || pay_method.equals("H5") || pay_method.equals("ABA_MOBILE")) {
                                String data = GsonUtil.getFieldValue(s, "data");
                                trade_no = GsonUtil.getFieldValue(data, "trade_no");
                                // For these methods the page to open is checkout_qr_url, and
                                // pay_url is passed on separately as goto_app.
                                String payUrl = GsonUtil.getFieldValue(data, "checkout_qr_url");
                                String goto_app = GsonUtil.getFieldValue(data, "pay_url");

                                if (!payUrl.isEmpty()) {
                                    Intent intent = new Intent(NewChongzhiActivity01.this, KsherKTBActivity.class);
                                    intent.putExtra("pay_url", payUrl);
                                    intent.putExtra("goto_app", goto_app);

                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                                }
                                dismissProgressDialog();

                            }
                        } else {
                            // The dialog is closed on every failed reply; a message is shown when
                            // one exists.
                            dismissProgressDialog();
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));

                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        // Network failure closes the dialog and shows the shared network message;
                        // pickType and trade_no are left unchanged.
                        dismissProgressDialog();
                        ToastUtil.showToastLong(KeyParams.NotWork);


                    }
                });

    }


    @Override
    public void widgetClick(View v) {

    }

    /**
     * Sends payReq from a background thread; the reply arrives later as the WXPAYSUCCESS event.
     */
    public class weChatPay extends Thread {
        @Override
        public void run() {

            // The API object is created and registered with the app id on every run, before the
            // request is sent.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(NewChongzhiActivity01.this, BaseApplication.WXAPPID);
            // 将该app注册到微信
            msgApi.registerApp(BaseApplication.WXAPPID);
            msgApi.sendReq(payReq);
        }
    }

    /**
     * Set by pay() just before the aliPay thread starts; the thread reads it when it runs.
     */
    String aliPayParams;

    /**
     * Runs the blocking Alipay call off the main thread, then polls the order on success or toasts
     * the failure.
     */
    public class aliPay extends Thread {
        @Override
        public void run() {
            // Prepares a Looper so code on this background thread can create Handlers or Toasts;
            // Looper.loop at the end then processes their messages.
            Looper.prepare();


            PayTask alipay = new PayTask(NewChongzhiActivity01.this);
            // Blocks this thread until the Alipay flow returns a result map; true asks the SDK to
            // show its loading view.
            Map<String, String> result = alipay.payV2(aliPayParams, true);


            // The map is wrapped in PayResult only to read the result status compared below.
            PayResult payResult = new PayResult(result);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                PayLoopUtil30.getInstance().setContext(NewChongzhiActivity01.this).setTrade_no(trade_no).onClick(new PayLoopUtil30.onBack() {
                    @Override
                    public void onSucceed() {
                        Log.d(TAG, "onSucceed: ");
                        if (isWebView.equals("1")) {
                            WebJsonBean webJsonBean = new WebJsonBean();
                            webJsonBean.setState("1");
                            webJsonBean.setType("rechargeBalance");
                            EventBus.getDefault().post(webJsonBean);

                        } else {
                            showToast(getResources().getString(R.string.pay_success));
                        }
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
            // loop() does not return unless this thread looper is quit, so the thread stays alive
            // after the payment ends.
            Looper.loop();
        }
    }


}
