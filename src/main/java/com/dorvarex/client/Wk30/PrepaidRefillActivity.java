/*
 * Runs a prepaid phone top-up screen: the user types a number on a custom keypad or the system
 * keyboard, a carrier is found for it, and the matching fee items or data packages are listed for
 * one to be picked and ordered. The config request supplies the country prefix, the required
 * number length, the currency, the intro text and which tabs appear. Once the number reaches that
 * length, check_mobile names the carrier, or a provider picker dialog lets the user choose one.
 * rechargeType then decides whether the single-step fee list or the two-step package and
 * child-item lists load. The selected indices, provider_id and phoneNum are shared fields, and
 * both confirm buttons read them to create an order and open the payment screen.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.LaunchADUtil;
import com.dorvarex.client.Util.MyScrollView;
import com.dorvarex.client.Util.NumKeyboard;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.GetProviderListBean;
import com.dorvarex.client.Wk30.Bean.MrechargeConfigBean;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PrepaidRefillActivity extends BaseActivity {

    /**
     * Despite its name this is an ImageView; initDate gives it a language-specific image and
     * nothing else changes it.
     */
    private ImageView tvTip;

    private NumKeyboard numKeyboard;
    private RelativeLayout rlNumKeyBoard;
    private EditText etPhone;
    private View vTopUp;
    private View vSetMeal;
    private LinearLayout llSetMeal;
    private TextView tvPrepaidRefill;
    private RecyclerView rlRootList;
    private RecyclerView rlChildList;
    private LinearLayout llRootSetMeal;
    private LinearLayout llChildSetMeal;
    private LinearLayout llSetMealOk;
    private TextView tvSetMealNext;
    private TextView tvSetMealLastStep;
    private TextView tvSetMealOk;
    private TextView tvSetMeal;
    private TextView tvTopUp;
    private TextView tvRechargeRecord;
    private LinearLayout llTopUp;
    private TextView tvSamplePhoneNumber;
    private TextView tvCountry;
    private LinearLayout llCountry;
    private ImageView ivCountry;
    /**
     * Starts as an empty bean and is replaced only when the config response has "switch" equal to
     * "1".
     */
    private MrechargeConfigBean mrechargeConfigBean = new MrechargeConfigBean();
    private MyScrollView nestScrollView;

    /**
     * Set either from the check_mobile result or by tapping a provider in the picker dialog, and
     * sent as provider_id to load_fee_items and load_data_package; it stays empty until one of
     * those happens.
     */
    String provider_id = "";
    /**
     * "1" means the fee tab and "2" the package tab; getAcquireCarrier and the provider dialog
     * read it to decide which list to load after a carrier is known.
     */
    String rechargeType = "1";
    CommonAdapter<PrePaidRefillTelephoneChargeBean> PrePaidRefillTelephoneChargeAdapter;
    CommonAdapter<PrePaidRefillDataPackageBean> dataPackageAdapter;
    CommonAdapter<PrePaidRefillDataPackageChildBean> dataPackagechildAdapter;
    List<PrePaidRefillTelephoneChargeBean> prePaidRefillTelephoneChargeList = new ArrayList<>();
    List<PrePaidRefillDataPackageBean> dataPackageList = new ArrayList<>();
    List<PrePaidRefillDataPackageChildBean> dataPackagechildList = new ArrayList<>();
    /**
     * These indices use -1 for no selection and are set only by tapping a row; the confirm and
     * next handlers check both that the index is not negative and that it is below the list size
     * before using it.
     */
    int prePaidRefillTelephoneChargeIndex = -1;
    int packageIndex = -1;
    int packageChildIndex = -1;
    /**
     * Built as codePre, a hyphen, then the trimmed field text; for example codePre "12" and typed
     * digits "3456" give "12-3456". It is rebuilt before each direct carrier lookup, and both
     * order requests send it as "mobile".
     */
    String phoneNum = "";
    private ImageView imgAd;
    /**
     * Holds the ad object taken from the launch response; it is null until initLaunch succeeds,
     * and the ad tap handler parses it into a map.
     */
    private String launchAdJson;
    private LinearLayout ivBack;
    /**
     * Despite its name this list shows the config intro text, and it is made visible whenever no
     * item list is being shown.
     */
    private RecyclerView llNodata;

    /**
     * Filled only when the config holds an example with both number and desc; the tab handlers use
     * them to put the hint back after a carrier name replaced it.
     */
    private String sampleNumber;
    private String sampleDesc;


    /**
     * Holds at most one entry, the parsed config bean, so the intro list has at most one row.
     */
    private List<MrechargeConfigBean> stringList = new ArrayList<>();
    private CommonAdapter<MrechargeConfigBean> stringCommonAdapter;
    /**
     * Stays 20 until the config supplies code_length; a number counts as complete only when its
     * length equals this value exactly, never when it is longer or shorter.
     */
    private int codeLength = 20;
    /**
     * Taken from the config country and used as the prefix of phoneNum; it remains null until the
     * config response arrives.
     */
    private String codePre;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        // The system keyboard is kept hidden when the window opens because digits normally come
        // from the custom NumKeyboard, and pan mode moves the window instead of resizing the
        // layout when a keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return R.layout.activity_prepaid_refill;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        tvTip = findViewById(R.id.tv_tip);
        numKeyboard = findViewById(R.id.num_keyboard);
        rlNumKeyBoard = findViewById(R.id.rl_num_key_board);
        etPhone = findViewById(R.id.et_phone);
        ivBack = findViewById(R.id.iv_back);
        llCountry = findViewById(R.id.ll_country);
        ivCountry = findViewById(R.id.iv_country);
        tvCountry = findViewById(R.id.tv_country);
        tvSamplePhoneNumber = findViewById(R.id.tv_samplePhoneNumber);
        llTopUp = findViewById(R.id.ll_Top_up);
        tvTopUp = findViewById(R.id.tv_Top_up);
        vTopUp = findViewById(R.id.v_Top_up);
        llSetMeal = findViewById(R.id.ll_set_meal);
        tvSetMeal = findViewById(R.id.tv_set_meal);
        vSetMeal = findViewById(R.id.v_set_meal);
        tvRechargeRecord = findViewById(R.id.tv_rechargeRecord);
        llRootSetMeal = findViewById(R.id.ll_root_set_meal);
        rlRootList = findViewById(R.id.rl_root_list);
        llChildSetMeal = findViewById(R.id.ll_child_set_meal);
        rlChildList = findViewById(R.id.rl_child_list);
        tvPrepaidRefill = findViewById(R.id.tv_prepaidRefill);
        tvSetMealNext = findViewById(R.id.tv_set_meal_next);
        llSetMealOk = findViewById(R.id.ll_set_meal_ok);
        tvSetMealLastStep = findViewById(R.id.tv_set_meal_lastStep);
        tvSetMealOk = findViewById(R.id.tv_set_meal_ok);
        nestScrollView = findViewById(R.id.nestScrollView);
        imgAd = findViewById(R.id.img_ad);
        llNodata = findViewById(R.id.ll_nodata);


        // initDate must run before getMrechargeConfig, because the config callback calls
        // notifyDataSetChanged on stringCommonAdapter, which initDate creates; initLaunch and the
        // config request both run asynchronously.
        initDate();
        initLaunch();
        getMrechargeConfig();
    }

    private void initDate() {
        // The language code saved under "lang_new" picks the tip image; a code that matches no
        // case leaves the layout's default image in place.
        String lang = getSharedPreferences("lang_new");
        Log.e("by_check", lang);
        switch (lang) {
            case "zh_rTW":
                tvTip.setImageResource(R.drawable.ic_wind_chime_fan);
                break;

            case "cn":
                tvTip.setImageResource(R.drawable.ic_wind_chime);
                break;

            case "en":
                tvTip.setImageResource(R.drawable.ic_wind_chime_english);
                break;

            case "km":
                tvTip.setImageResource(R.drawable.ic_wind_chime_km);
                break;

            case "ko":
                tvTip.setImageResource(R.drawable.ic_wind_chime_ko);
                break;
            case "th":
                tvTip.setImageResource(R.drawable.ic_wind_chime_th);
                break;

            case "vi":
                tvTip.setImageResource(R.drawable.ic_wind_chime_vi);
                break;

            default:
        }

        // Each intro row holds a nested vertical list of the config's intro strings, built fresh
        // with its own adapter every time the row is bound.
        llNodata.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        stringCommonAdapter = new CommonAdapter<MrechargeConfigBean>(this, R.layout.layout_prepaid, stringList) {
            @Override
            protected void convert(ViewHolder holder, MrechargeConfigBean mejiben, int position) {
                RecyclerView rlv_textview = holder.getView(R.id.rlv_textview);
                rlv_textview.setLayoutManager(new LinearLayoutManager(PrepaidRefillActivity.this, LinearLayoutManager.VERTICAL, false));
                // The nested adapter is attached while its list is still empty and filled
                // afterwards, so notifyDataSetChanged is what makes the strings appear.
                List<String> getIntro = new ArrayList<>();
                CommonAdapter<String> getnointod = new CommonAdapter<String>(PrepaidRefillActivity.this, R.layout.item_prepaid_refill_activity_textveiw, getIntro) {
                    @Override
                    protected void convert(ViewHolder holder, String s, int position) {
                        holder.setText(R.id.tv_prepaid_refill_text, s);
                        // Only the last intro string is drawn bold and in the picker centre
                        // colour; with three strings, only the one at position 2 is emphasised.
                        if (getIntro.size() - 1 == position) {
                            TextView tv_prepaid_refill_text = holder.getView(R.id.tv_prepaid_refill_text);
                            tv_prepaid_refill_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tv_prepaid_refill_text.setTextColor(getResources().getColor(R.color.pickerview_center_text_color));
                        }

                    }
                };
                rlv_textview.setAdapter(getnointod);
                // Nested scrolling is turned off so the inner list does not take scroll gestures
                // from the outer one.
                rlv_textview.setNestedScrollingEnabled(false);
                if (EmptyUtils.isNotEmpty(mejiben) && EmptyUtils.isNotEmpty(mejiben.getIntro())) {
                    getIntro.addAll(mejiben.getIntro());
                    getnointod.notifyDataSetChanged();

                }
            }

        };
        llNodata.setAdapter(stringCommonAdapter);

    }

    @Override
    public void setListener() {
        // Places a data-package order: the request needs a selected child item, and its body
        // carries the item id, type "data" and phoneNum.
        tvSetMealOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packageChildIndex != -1 && dataPackagechildList.size() > packageChildIndex) {
                    PrePaidRefillDataPackageChildBean mPrePaidRefillDataPackageChildBean = dataPackagechildList.get(packageChildIndex);
                    Map<String, Object> mapConfig = new HashMap<>();
                    mapConfig.put("item_id", mPrePaidRefillDataPackageChildBean.getItem_id());
                    mapConfig.put("type", "data");
                    mapConfig.put("mobile", phoneNum);
                    String body = GsonUtil.parseMapToJson(mapConfig);
                    showProgressDialog();
                    // The progress dialog is dismissed in both callbacks; any error code other
                    // than "0" simply returns, so the user stays on this screen without a message.
                    AppApi.getInstance().phone_create_order(body, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d(TAG, "onSuccess: ");
                            dismissProgressDialog();
                            String error = GsonUtil.getFieldValue(s, "error");
                            if (!"0".equals(error)) {
                                return;
                            }
                            String data = GsonUtil.getFieldValue(s, "data");
                            // The payment screen receives the order id and amount from the
                            // response, the currency saved by the config callback, and isWebView
                            // "3", which is passed on as it is.
                            Intent mIntent = new Intent(PrepaidRefillActivity.this, PayActivityWaiMai30.class);
                            mIntent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                            mIntent.putExtra("amount", GsonUtil.getFieldValue(data, "amount"));
                            mIntent.putExtra("currency", getSharedPreferences("currency_re"));
                            mIntent.putExtra("isWebView", "3");
                            startActivity(mIntent);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgressDialog();
                        }
                    });
                }


            }
        });
        // Places a fee top-up order in the same way as the package confirm, but with the selected
        // fee item and type "fee".
        tvPrepaidRefill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The size check keeps a selection made on an earlier, longer list from indexing
                // past the end of a shorter reloaded list.
                if (prePaidRefillTelephoneChargeIndex != -1 && prePaidRefillTelephoneChargeList.size() > prePaidRefillTelephoneChargeIndex) {
                    PrePaidRefillTelephoneChargeBean mPrePaidRefillTelephoneChargeBean = prePaidRefillTelephoneChargeList.get(prePaidRefillTelephoneChargeIndex);
                    Map<String, Object> mapConfig = new HashMap<>();
                    mapConfig.put("item_id", mPrePaidRefillTelephoneChargeBean.getItem_id());
                    mapConfig.put("type", "fee");
                    mapConfig.put("mobile", phoneNum);
                    String body = GsonUtil.parseMapToJson(mapConfig);
                    showProgressDialog();
                    AppApi.getInstance().phone_create_order(body, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dismissProgressDialog();
                            String error = GsonUtil.getFieldValue(s, "error");
                            if (!"0".equals(error)) {
                                return;
                            }
                            String data = GsonUtil.getFieldValue(s, "data");
                            Intent mIntent = new Intent(PrepaidRefillActivity.this, PayActivityWaiMai30.class);
                            mIntent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                            mIntent.putExtra("amount", GsonUtil.getFieldValue(data, "amount"));
                            mIntent.putExtra("currency", getSharedPreferences("currency_re"));
                            mIntent.putExtra("isWebView", "3");
                            startActivity(mIntent);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgressDialog();
                        }
                    });
                }


            }
        });
        tvRechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrepaidRefillActivity.this, RechargeRecordActivity.class);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        numKeyboard.setOnNumKeyBoardLister(new NumKeyboard.NumKeyBoardLister() {
            @Override
            public void onNumLister(int num) {
                // Each keypad digit goes on the end of the text and the cursor is moved to the
                // end, so typing always appends and never inserts.
                etPhone.getText().append(String.valueOf(num));
                etPhone.setSelection(etPhone.length());
            }

            @Override
            public void onDelLister() {
                // Removes only the last character, so "123" becomes "12"; on empty text nothing
                // happens, and the new text also passes through the TextWatcher below.
                if (EmptyUtils.isNotEmpty(etPhone.getText().toString())) {
                    int newIndex = etPhone.getText().toString().length();//删除最末端
                    etPhone.setText(etPhone.getText().delete(newIndex - 1, newIndex));
                    etPhone.setSelection(etPhone.getText().length());
                }
            }

            @Override
            public void onDownLister() {
                // The keypad's done key looks up the carrier for whatever has been typed, without
                // the exact-length check the TextWatcher applies, and then hides the keypad.
                phoneNum = codePre + "-" + etPhone.getText().toString().trim();
                getAcquireCarrier();
                rlNumKeyBoard.setVisibility(View.GONE);

            }

            @Override
            public void onDisKeyBoard() {

            }
        });
        etPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field shows the custom keypad; the keypad is hidden again by the
                // done key or when a carrier lookup returns.
                rlNumKeyBoard.setVisibility(View.VISIBLE);
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reaching exactly codeLength starts the carrier lookup and hides the system
                // keyboard; with codeLength 9, the ninth digit triggers it. Any other length,
                // including after deleting back to 8, greys both action buttons, shows the intro
                // list and hides both item lists.
                if (editable.length() == codeLength) {
                    phoneNum = codePre + "-" + etPhone.getText().toString().trim();
                    getAcquireCarrier();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else {
                    tvPrepaidRefill.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                    tvSetMealNext.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                    llNodata.setVisibility(View.VISIBLE);
                    rlRootList.setVisibility(View.GONE);
                    rlChildList.setVisibility(View.GONE);
                    tvPrepaidRefill.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                }

            }
        });
        etPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Enter is handled on every action except key-up, so a press fires on key-down;
                // returning true consumes the key, and any other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    Log.e("by_check", "调用接口数据");
                    // Like the keypad done key, Enter looks up the carrier without checking the
                    // number length.
                    phoneNum = codePre + "-" + etPhone.getText().toString().trim();
                    getAcquireCarrier();
                    return true;
                }
                return false;
            }
        });

        llSetMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to packages clears the fee and package selections but not
                // packageChildIndex. A full-length number reloads the package list for the current
                // number. packageChildIndex is kept until the child items load again.
                rechargeType = "2";
                tvSetMeal.setTextColor(Color.parseColor("#FF672E"));
                vTopUp.setVisibility(View.GONE);
                vSetMeal.setVisibility(View.VISIBLE);
                tvTopUp.setTextColor(Color.parseColor("#333333"));

                tvSetMealNext.setVisibility(View.VISIBLE);
                tvPrepaidRefill.setVisibility(View.GONE);
                llSetMealOk.setVisibility(View.GONE);

                prePaidRefillTelephoneChargeIndex = -1;
                packageIndex = -1;


                if (etPhone.getText().length() == codeLength) {
                    getAcquireCarrier();
                } else {
                    llNodata.setVisibility(View.VISIBLE);
                    rlRootList.setVisibility(View.GONE);
                    tvPrepaidRefill.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                    tvSetMealNext.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                    // The carrier name from an earlier lookup replaced the hint text, so the
                    // example number and description are shown again while the number is
                    // incomplete.
                    tvSamplePhoneNumber.setText(getString(R.string.samplePhoneNumberRe) + sampleNumber + "/" + sampleDesc);
                }


            }
        });

        // Switches to the fee tab: only the fee button stays visible, and both fee and package
        // selections are cleared. The root and child package sections are reset by telephoneCharge
        // when the fee list loads.
        llTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeType = "1";
                tvTopUp.setTextColor(Color.parseColor("#FF672E"));
                vTopUp.setVisibility(View.VISIBLE);
                vSetMeal.setVisibility(View.GONE);
                tvSetMeal.setTextColor(Color.parseColor("#333333"));
                llSetMealOk.setVisibility(View.GONE);
                tvSetMealNext.setVisibility(View.GONE);
                tvPrepaidRefill.setVisibility(View.VISIBLE);

                prePaidRefillTelephoneChargeIndex = -1;
                packageIndex = -1;


                // A full-length number loads the fee list at once; otherwise the screen returns to
                // the intro list with a grey button and the example hint.
                if (etPhone.getText().length() == codeLength) {
                    getAcquireCarrier();
                } else {
                    llNodata.setVisibility(View.VISIBLE);
                    rlRootList.setVisibility(View.GONE);
                    tvPrepaidRefill.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                    tvSamplePhoneNumber.setText(getString(R.string.samplePhoneNumberRe) + sampleNumber + "/" + sampleDesc);

                }


            }
        });

        // Goes back from the child item list to the root package list. Unlike the package tab
        // handler, it shows the root section and hides the child section right away, so the step
        // back works even when the number is incomplete.
        tvSetMealLastStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeType = "2";
                tvSetMeal.setTextColor(Color.parseColor("#FF672E"));
                vTopUp.setVisibility(View.GONE);
                vSetMeal.setVisibility(View.VISIBLE);
                tvTopUp.setTextColor(Color.parseColor("#333333"));

                tvSetMealNext.setVisibility(View.VISIBLE);
                tvPrepaidRefill.setVisibility(View.GONE);
                llSetMealOk.setVisibility(View.GONE);

                prePaidRefillTelephoneChargeIndex = -1;
                packageIndex = -1;
                llRootSetMeal.setVisibility(View.VISIBLE);
                llChildSetMeal.setVisibility(View.GONE);


                if (etPhone.getText().length() == codeLength) {
                    getAcquireCarrier();
                } else {
                    llNodata.setVisibility(View.VISIBLE);
                    rlRootList.setVisibility(View.GONE);
                    tvPrepaidRefill.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                    tvSetMealNext.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                    tvSamplePhoneNumber.setText(getString(R.string.samplePhoneNumberRe) + sampleNumber + "/" + sampleDesc);
                }


            }
        });

        // Next loads the child items of the selected root package; it does nothing until a package
        // has been tapped.
        tvSetMealNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataPackageList.size() > packageIndex && packageIndex >= 0) {
                    PrePaidRefillDataPackageBean mPrePaidRefillDataPackageBean = dataPackageList.get(packageIndex);
                    setealchild(mPrePaidRefillDataPackageBean.getPackage_id());
                }

            }
        });
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored ad JSON becomes a map that JumpTool uses to choose where to go;
                // launchAdJson is set only after initLaunch succeeds.
                HashMap<String, Object> launchAdMap = GsonUtil.parseJsonToMap(launchAdJson);
                JumpTool.getInstance().jumpActivity(PrepaidRefillActivity.this, launchAdMap);
            }
        });


    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void doBusiness(Context mContext) {
        // Turns off both nested scrolling and the custom scroll view's own scrolling through its
        // setScroll flag.
        nestScrollView.setNestedScrollingEnabled(false);
        nestScrollView.setScroll(false);

    }

    /**
     * Looks up the carrier for phoneNum with channel "centertopup". Error "0" takes the provider
     * id and name from data and loads the list for the current tab. Error "211" or "212" shows the
     * server message. Any other value, including a missing one, opens the provider picker instead.
     */
    void getAcquireCarrier() {
        Map<String, String> mapConfig = new HashMap<>();
        mapConfig.put("channel", "centertopup");
        mapConfig.put("mobile", phoneNum);
        String body = GsonUtil.parseMapToJson(mapConfig);
        showProgressDialog();
        AppApi.getInstance().check_mobile(body, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // The keypad is hidden on success and on error, so every lookup ends with the
                // keypad closed.
                rlNumKeyBoard.setVisibility(View.GONE);

                String error = GsonUtil.getFieldValue(s, "error");
                Log.e("by_check", "接口返回值：" + s.toString());
                Log.e("kll", error);
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String data = GsonUtil.getFieldValue(s, "data");
                    String name = GsonUtil.getFieldValue(data, "name");
                    provider_id = GsonUtil.getFieldValue(data, "id");
                    // The carrier name takes the place of the example hint until a tab switch with
                    // an incomplete number puts the hint back.
                    tvSamplePhoneNumber.setText(getString(R.string.MVNO) + ":" + name);
                    if (rechargeType.equals("1")) {
                        telephoneCharge();
                    } else {
                        setealRoot();
                    }

                } else if (EmptyUtils.isNotEmpty(error) && error.equals("212")) {
                    try {
                        String message = GsonUtil.getFieldValue(s, "message");
                        ToastUtil.showToastShort(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (EmptyUtils.isNotEmpty(error) && error.equals("211")) {
                    try {
                        String message = GsonUtil.getFieldValue(s, "message");
                        ToastUtil.showToastShort(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The progress dialog was already dismissed above, and getProviderList does
                    // not show another one, so the picker opens with no spinner.
                    getProviderList();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                rlNumKeyBoard.setVisibility(View.GONE);

                // Only an exception whose text is exactly this timeout message shows a toast;
                // every other failure closes the dialog and keypad without a message.
                if (e.toString().equals("java.net.SocketTimeoutException: timeout")) {
                    ToastUtil.showToastShort(R.string.timeout);
                }

            }
        });
    }

    /**
     * Sends phoneNum under the key "type" and, on error "0", shows a full-screen dialog with the
     * returned providers in a single horizontal row. A response with any other error code, or a
     * failed request, shows nothing.
     */
    private void getProviderList() {
        Map<String, String> mapConfig = new HashMap<>();
        mapConfig.put("type", phoneNum);
        String body = GsonUtil.parseMapToJson(mapConfig);
        AppApi.getInstance().get_provider_list(body, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    List<GetProviderListBean> getDateBeank = GsonUtil.jsonToArrayList(items, GetProviderListBean.class);
                    // The dialog stays open while a tapped provider's list loads behind it; only
                    // the confirm button closes it.
                    CustomDialog.build().setFullScreen(true).setCustomView(new OnBindView<CustomDialog>(R.layout.pop_provider_list) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            RecyclerView rvProvider = v.findViewById(R.id.rv_provider);
                            TextView tvConfirm = v.findViewById(R.id.tv_confirm);

                            rvProvider.setLayoutManager(new GridLayoutManager(PrepaidRefillActivity.this, 1, RecyclerView.HORIZONTAL, false));
                            CommonAdapter<GetProviderListBean> commonAdapter = new CommonAdapter<GetProviderListBean>(PrepaidRefillActivity.this, R.layout.item_imageview_name, getDateBeank) {
                                @Override
                                protected void convert(ViewHolder holder, GetProviderListBean dateBean, int position) {
                                    Log.e("by_check", String.valueOf(dateBean.getIcon()));
                                    holder.setText(R.id.tv_name, dateBean.getName());
                                    Glide.with(PrepaidRefillActivity.this).load(dateBean.getIcon()).into((ImageView) holder.getView(R.id.iv_head));
                                    // Each provider's own show flag decides whether its tv_show
                                    // marker is visible, so the flags hold the selection while
                                    // rows are rebound.
                                    if (getDateBeank.get(position).isShow()) {
                                        holder.setVisible(R.id.tv_show, true);
                                    } else {
                                        holder.setVisible(R.id.tv_show, false);
                                    }
                                    holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Tapping a provider sets its flag and clears every
                                            // other flag, so exactly one marker shows. It then
                                            // stores that provider's id and name and loads the
                                            // list for the current tab, the same as a successful
                                            // check_mobile.
                                            dateBean.setShow(true);
                                            notifyItemChanged(position);
                                            try {
                                                for (int i = 0; i < getDateBeank.size(); i++) {
                                                    if (position == i) {
                                                        getDateBeank.get(i).setShow(true);
                                                    } else {
                                                        getDateBeank.get(i).setShow(false);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            notifyDataSetChanged();
                                            String name = dateBean.getName();
                                            provider_id = dateBean.getId();
                                            tvSamplePhoneNumber.setText(getString(R.string.MVNO) + ":" + name);
                                            if (rechargeType.equals("1")) {
                                                telephoneCharge();
                                            } else {
                                                setealRoot();
                                            }
                                        }
                                    });
                                }
                            };
                            rvProvider.setAdapter(commonAdapter);

                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        }
                    }).setMaskColor(getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();


                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });

    }


    //    充值：按运营商加载话费充值项
    void telephoneCharge() {
        // The old fee items are replaced by the new response; the button turns orange only when at
        // least one item came back. The selected fee index is not reset here, because the tab
        // handlers reset it.
        Map<String, String> mapConfig = new HashMap<>();
        mapConfig.put("provider_id", provider_id);
        String body = GsonUtil.parseMapToJson(mapConfig);
        showProgressDialog();
        AppApi.getInstance().load_fee_items(body, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    prePaidRefillTelephoneChargeList.clear();
                    prePaidRefillTelephoneChargeList.addAll(GsonUtil.jsonToArrayList(items, PrePaidRefillTelephoneChargeBean.class));

                    if (prePaidRefillTelephoneChargeList.size() != 0) {
                        llNodata.setVisibility(View.GONE);
                        tvPrepaidRefill.setBackground(getDrawable(R.drawable.bg_orange_predetermined));
                        rlRootList.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.VISIBLE);
                        tvPrepaidRefill.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                        rlRootList.setVisibility(View.GONE);
                    }
                    // A successful fee load always shows the root section and hides the child
                    // section and package confirm bar, whichever package step was on screen
                    // before.
                    llSetMealOk.setVisibility(View.GONE);
                    llChildSetMeal.setVisibility(View.GONE);
                    llRootSetMeal.setVisibility(View.VISIBLE);

                    // The adapter and its three-column layout are rebuilt after every load,
                    // because the same RecyclerView also shows the package list.
                    settelephonecharge();

                    Log.d(TAG, "onSuccess: ");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    //    套餐：先加载一级套餐列表，选择后再加载二级套餐项
    void setealRoot() {
        // Loads the root package list for provider_id in the same way as telephoneCharge, but
        // colours the next button and reuses rlRootList with a single column.
        Map<String, String> mapConfig = new HashMap<>();
        mapConfig.put("provider_id", provider_id);
        String body = GsonUtil.parseMapToJson(mapConfig);
        showProgressDialog();
        AppApi.getInstance().load_data_package(body, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    dataPackageList.clear();
                    dataPackageList.addAll(GsonUtil.jsonToArrayList(items, PrePaidRefillDataPackageBean.class));

                    if (dataPackageList.size() != 0) {
                        llNodata.setVisibility(View.GONE);
                        tvSetMealNext.setBackground(getDrawable(R.drawable.bg_orange_predetermined));
                        rlRootList.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.VISIBLE);
                        tvSetMealNext.setBackground(getDrawable(R.drawable.bg_gray_predetermined));
                        rlRootList.setVisibility(View.GONE);
                    }

                    // The view always returns to the root package step after a load, so an open
                    // child list is closed when the carrier or tab changes.
                    llChildSetMeal.setVisibility(View.GONE);
                    llRootSetMeal.setVisibility(View.VISIBLE);
                    llSetMealOk.setVisibility(View.GONE);
                    setdataPackage();

                    Log.d(TAG, "onSuccess: ");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }


    void setdataPackage() {
        // One package per row; the highlight is chosen at bind time by comparing packageIndex with
        // the row position.
        rlRootList.setLayoutManager(new GridLayoutManager(this, 1));

        dataPackageAdapter = new CommonAdapter<PrePaidRefillDataPackageBean>(this, R.layout.item_phone_package, dataPackageList) {
            @Override
            protected void convert(ViewHolder holder, PrePaidRefillDataPackageBean o, int position) {
                holder.setText(R.id.tv_title, o.getTitle());

                if (packageIndex == position) {
                    holder.setVisible(R.id.iv_selete, true);
                    holder.setBackgroundRes(R.id.fl_item, R.drawable.bg_phone_expense_s);

                } else {
                    holder.setVisible(R.id.iv_selete, false);
                    holder.setBackgroundRes(R.id.fl_item, R.drawable.bg_phone_expense_n);
                }
                holder.setOnClickListener(R.id.fl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap stores the position and redraws every row, so the old highlight
                        // clears and only the new row is marked.
                        packageIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rlRootList.setAdapter(dataPackageAdapter);
    }

    void settelephonecharge() {
        // Fee items appear three to a row, using the two-line title layout, with tv_title hidden.
        rlRootList.setLayoutManager(new GridLayoutManager(this, 3));
        PrePaidRefillTelephoneChargeAdapter = new CommonAdapter<PrePaidRefillTelephoneChargeBean>(this, R.layout.item_phone_plan, prePaidRefillTelephoneChargeList) {
            @Override
            protected void convert(ViewHolder holder, PrePaidRefillTelephoneChargeBean o, int position) {
                holder.setVisible(R.id.rl_title_re, true);
                holder.setVisible(R.id.tv_title, false);
                holder.setText(R.id.tv_title_re, o.getTitle());
                holder.setText(R.id.tv_title_tow_re, o.getSub_title());

                if (prePaidRefillTelephoneChargeIndex == position) {
                    holder.setVisible(R.id.iv_selete, true);
                    holder.setBackgroundRes(R.id.fl_item, R.drawable.bg_phone_expense_s);

                } else {
                    holder.setVisible(R.id.iv_selete, false);
                    holder.setBackgroundRes(R.id.fl_item, R.drawable.bg_phone_expense_n);
                }
                holder.setOnClickListener(R.id.fl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a fee item works the same way as selecting a package: the
                        // index is stored and all rows are redrawn.
                        prePaidRefillTelephoneChargeIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rlRootList.setAdapter(PrePaidRefillTelephoneChargeAdapter);
    }

    /**
     * Fetches the child items of one root package by package_id, the second step before the
     * package confirm can work.
     */
    void setealchild(String package_id) {
        Map<String, String> mapConfig = new HashMap<>();
        mapConfig.put("package_id", package_id);
        String body = GsonUtil.parseMapToJson(mapConfig);
        showProgressDialog();
        AppApi.getInstance().load_data_items(body, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    dataPackagechildList.clear();
                    // The child index is reset together with the list, so a selection from another
                    // package can never point into the new items.
                    packageChildIndex = -1;
                    dataPackagechildList.addAll(GsonUtil.jsonToArrayList(items, PrePaidRefillDataPackageChildBean.class));

                    // With items, the screen switches to the child step with the confirm bar
                    // visible. With none, it stays on the root step. setchildmeal runs in both
                    // cases.
                    if (dataPackagechildList.size() != 0) {
                        llRootSetMeal.setVisibility(View.GONE);
                        llChildSetMeal.setVisibility(View.VISIBLE);
                        tvSetMealNext.setVisibility(View.GONE);
                        tvPrepaidRefill.setVisibility(View.GONE);
                        llSetMealOk.setVisibility(View.VISIBLE);
                        rlChildList.setVisibility(View.VISIBLE);

                    } else {
                        llChildSetMeal.setVisibility(View.GONE);
                        llRootSetMeal.setVisibility(View.VISIBLE);
                    }

                    setchildmeal();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    void setchildmeal() {
        rlChildList.setLayoutManager(new GridLayoutManager(this, 1));
        dataPackagechildAdapter = new CommonAdapter<PrePaidRefillDataPackageChildBean>(this, R.layout.item_phone_package_child, dataPackagechildList) {
            @Override
            protected void convert(ViewHolder holder, PrePaidRefillDataPackageChildBean model, int position) {
                // The price is the saved currency string followed by the amount as text; a
                // currency of "$" and an amount of "5" show "$5".
                holder.setText(R.id.tv_price, getSharedPreferences("currency_re") + model.getAmount());
                holder.setText(R.id.tv_title, model.getDesc());

                if (packageChildIndex == position) {
                    holder.setBackgroundRes(R.id.iv_selete, R.mipmap.package_cost_s);
                } else {
                    holder.setBackgroundRes(R.id.iv_selete, R.mipmap.package_cost_n);
                }
                holder.setOnClickListener(R.id.ll_selete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap selects one child item and redraws the list, which swaps the
                        // selected and unselected mipmaps; the confirm handler reads this index.
                        packageChildIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rlChildList.setAdapter(dataPackagechildAdapter);
    }

    private void initLaunch() {

        Map<String, String> mapLaunch = new HashMap<>();
        // The ad code is the value stored in LaunchADUtil, or its Lauchch_code_phone field when
        // nothing is stored.
        mapLaunch.put("code", (EmptyUtils.isEmpty(LaunchADUtil.getInstance(this).getLauchch_code_phone()) ? LaunchADUtil.getInstance(this).Lauchch_code_phone : LaunchADUtil.getInstance(this).getLauchch_code_phone()));


        AppApi.getInstance().getLaunch30(mapLaunch, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                // This endpoint reports success with "code" equal to "200", not the "error" field
                // the other requests use.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // The ad object is read from data under the key named by Lauchch_code_phone,
                    // not under the stored code sent in the request.
                    launchAdJson = GsonUtil.getFieldValue(data, LaunchADUtil.getInstance(PrepaidRefillActivity.this).Lauchch_code_phone);
                    String icon_url = GsonUtil.getFieldValue(launchAdJson, "icon_url");
                    if (EmptyUtils.isNotEmpty(icon_url)) {
                        Log.e("check_by", icon_url);
                        getimgAdHeight(icon_url);
                    }


                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    private void getimgAdHeight(String getIconUrlk) {

        // The banner height is a quarter of the screen width, so a 1080 px wide screen gives 270
        // px. Integer.MIN_VALUE is the value Glide uses for original size, so only the height is
        // set.
        int getHeight = getResources().getDisplayMetrics().widthPixels / 4;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Glide is called on the UI thread, and any exception from the load is ignored,
                // leaving the ad image empty.
                try {
                    Glide.with(PrepaidRefillActivity.this).load(getIconUrlk).override(Integer.MIN_VALUE, getHeight)
                            .into(imgAd);
                } catch (Exception e) {
                }
            }
        });

    }

    private void getMrechargeConfig() {
        AppApi.getInstance().getMrechargeConfig(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = GsonUtil.getFieldValue(s, "data");
                // Any "switch" value other than "1" shows a dialog that cannot be cancelled, and
                // its button closes the screen. A missing value counts as not "1".
                if ("1".equals(GsonUtil.getFieldValue(data, "switch"))) {
                    // The whole data object becomes the config bean, and it is also the only row
                    // of the intro list that initDate set up.
                    mrechargeConfigBean = GsonUtil.parseJsonToBean(data, MrechargeConfigBean.class);
                    stringList.clear();
                    if (EmptyUtils.isEmpty(mrechargeConfigBean)) {
                        MrechargeConfigBean mMrechargeConfigBean = new MrechargeConfigBean();
                    } else {
                        stringList.add(mrechargeConfigBean);
                    }
                    stringCommonAdapter.notifyDataSetChanged();
                    if (EmptyUtils.isNotEmpty(mrechargeConfigBean.getAdvs())) {
                        // The advs code is stored for LaunchADUtil. initLaunch has already built
                        // its request by the time this runs, so the stored value serves later
                        // calls.
                        LaunchADUtil.getInstance(PrepaidRefillActivity.this).setLauchch_code_phone(mrechargeConfigBean.getAdvs());
                    }
                    if (EmptyUtils.isNotEmpty(mrechargeConfigBean.getCountry())) {
                        GlideLoadUtils.getInstance().glideLoad(PrepaidRefillActivity.this, mrechargeConfigBean.getCountry().getIcon(), ivCountry);
                        tvCountry.setText(mrechargeConfigBean.getCountry().getName());
                        if (EmptyUtils.isNotEmpty(mrechargeConfigBean.getCountry().getCode_length())) {
                            // code_length limits the field through DisplayUtil.noSpecial and sets
                            // the exact length that starts a carrier lookup; Integer.parseInt
                            // throws NumberFormatException on non-numeric text.
                            DisplayUtil.noSpecial(etPhone, Integer.parseInt(mrechargeConfigBean.getCountry().getCode_length()));
                            codeLength = Integer.parseInt(mrechargeConfigBean.getCountry().getCode_length());
                        }
                        // codePre is set only from a config that includes a country, and every
                        // phoneNum is built from it.
                        codePre = mrechargeConfigBean.getCountry().getCode_pre();
                    }
                    if (EmptyUtils.isNotEmpty(mrechargeConfigBean)) {
                        // The example hint is shown only when the config includes an example object.
                        if (EmptyUtils.isNotEmpty(mrechargeConfigBean.getExample()) && EmptyUtils.isNotEmpty(mrechargeConfigBean.getExample().getNumber()) && EmptyUtils.isNotEmpty(mrechargeConfigBean.getExample().getDesc())) {
                            sampleNumber = mrechargeConfigBean.getExample().getNumber();
                            sampleDesc = mrechargeConfigBean.getExample().getDesc();
                            tvSamplePhoneNumber.setText(getString(R.string.samplePhoneNumberRe) + mrechargeConfigBean.getExample().getNumber() + "/" + mrechargeConfigBean.getExample().getDesc());
                        }
                    }
                    // A tab shows only when its item group in the config is non-empty; when items
                    // is missing entirely, both tabs keep their layout visibility.
                    if (EmptyUtils.isNotEmpty(mrechargeConfigBean.getItems())) {
                        if (EmptyUtils.isNotEmpty(mrechargeConfigBean.getItems().getFee())) {
                            llTopUp.setVisibility(View.VISIBLE);
                        } else {
                            llTopUp.setVisibility(View.GONE);
                        }
                        if (EmptyUtils.isNotEmpty(mrechargeConfigBean.getItems().getData())) {
                            llSetMeal.setVisibility(View.VISIBLE);
                        } else {
                            llSetMeal.setVisibility(View.GONE);
                        }
                    }
                    // The currency is saved for the item prices and the payment screen.
                    // It is saved only when the config includes a country.
                    if (EmptyUtils.isNotEmpty(mrechargeConfigBean.getCountry())) {
                        putSharedPreferences("currency_re", mrechargeConfigBean.getCountry().getCurrency());
                    }
                } else {
                    // This branch keeps the user from using the screen: the dialog cannot be
                    // cancelled, and its only button closes the activity.
                    CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.alert_prepaid_refill_switch) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            TextView tv_sure = v.findViewById(R.id.tv_sure);
                            tv_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });

                        }
                    }).setMaskColor(Color.parseColor("#b3666666"))
                            .setCancelable(false)
                            .show(PrepaidRefillActivity.this);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed config request leaves the default length of 20, a null prefix and the
                // layout's default tabs and hint.
                super.onError(call, response, e);
            }
        });
    }

    //    页面事件统计
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here under the same page name that onPause ends, and the same name
        // is also logged as an event on every resume.
        MobclickAgent.onPageStart("话费充值首页");
        MobclickAgent.onEvent(PrepaidRefillActivity.this, "话费充值首页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page started in onResume, so each start is matched by an end with the same
        // name.
        MobclickAgent.onPageEnd("话费充值首页");
    }
}
