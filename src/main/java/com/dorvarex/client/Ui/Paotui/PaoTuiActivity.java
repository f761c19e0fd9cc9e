/*
 * Collects an errand order on one screen and sends it to the server. Pickup and drop-off
 * addresses, goods and weight, and the delivery time come in as bus events from popups, and each
 * choice is written into the shared add bean. Once both addresses and a weight are set, juliJisuan
 * asks the server for a fee. Its reply sets the freight, the time slots, the default red packet
 * and the distance text, and clears earlier time and red packet picks. The price line is always
 * total minus hongbao plus tip, followed by distance. Checkout checks the three required fields,
 * submits the bean, then opens a detail or pay screen based on the reply.
 */
package com.dorvarex.client.Ui.Paotui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.HongBao;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PickHongbaoActivity;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跑腿
 */
public class PaoTuiActivity extends BaseActivity {
    TextView tv_fanwei;
    ImageView iv_back;
    RelativeLayout rl_wupin, rl_time, rl_hongbao, rl_qujian, rl_songjian;
    TextView tv_address, tv_detail, tv_address_song, tv_detail_song, tv_goods, tv_sendtime,
            tv_hongbao, tv_price, tv_jiesuan;
    EditText et_remark, et_tip;
    RelativeLayout rl_error;
    /**
     * Id of the red packet sent with the order; empty when none is applied, and cleared on every
     * fee reply.
     */
    String hongbao_id = "";
    /**
     * Red packets offered by the last in-range fee reply, handed to the picker screen as JSON.
     */
    List<HongBao> hongBaoData = new ArrayList<>();
    /**
     * hongbao is the applied packet amount and total is the freight from the last fee reply; both
     * feed the price line.
     */
    double hongbao = 0, total = 0;
    PaotuiAdd add = new PaotuiAdd();//用户确认的下单信息
    /**
     * Decides which side the next mAddress event fills: true for pickup, false for drop-off.
     */
    boolean isQu = false;
    /**
     * Index of the chosen time slot; 0 shows the immediate-delivery text and is passed to the time
     * popup as the current choice.
     */
    int timePick = 0;
    /**
     * Time slots of the first day in the last fee reply; the same list object is handed to the
     * time popup.
     */
    List<Times> times = new ArrayList<>();
    /**
     * Sent as pei_time: either the current time in seconds, set by a fee reply, or a slot's
     * fetch_time_int; empty until one of these arrives.
     */
    String uploadTime = "";
    /**
     * Suffix built from the reply's juli field, e.g. "(3.5km)", appended after the price.
     */
    String distance = "";
    /**
     * Tip parsed from et_tip; 0 when the field is empty or not a number.
     */
    double tip = 0;

    @Override
    public int bindLayout() {
        return R.layout.ui_paotui;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        tv_fanwei = (TextView) $(R.id.tv_fanwei);
        iv_back = (ImageView) $(R.id.iv_back);
        rl_wupin = (RelativeLayout) $(R.id.rl_wupin);
        tv_address = (TextView) $(R.id.tv_address);
        tv_detail = (TextView) $(R.id.tv_detail);
        tv_address_song = (TextView) $(R.id.tv_address_song);
        tv_detail_song = (TextView) $(R.id.tv_detail_song);
        tv_goods = (TextView) $(R.id.tv_goods);
        tv_sendtime = (TextView) $(R.id.tv_sendtime);
        tv_hongbao = (TextView) $(R.id.tv_hongbao);
        tv_price = (TextView) $(R.id.tv_price);
        tv_jiesuan = (TextView) $(R.id.tv_jiesuan);
        et_remark = (EditText) $(R.id.et_remark);
        et_tip = (EditText) $(R.id.et_tip);
        rl_error = (RelativeLayout) $(R.id.rl_error);
        rl_hongbao = (RelativeLayout) $(R.id.rl_hongbao);
        rl_time = (RelativeLayout) $(R.id.rl_time);
        rl_qujian = (RelativeLayout) $(R.id.rl_qujian);
        rl_songjian = (RelativeLayout) $(R.id.rl_songjian);
    }

    @Override
    public void setListener() {
        tv_fanwei.setOnClickListener(view -> new popFanwei(this).show(tv_fanwei));
        iv_back.setOnClickListener(view -> finish());
        rl_wupin.setOnClickListener(view -> new popWeight(this).show(rl_wupin));
        // isQu is set before the popup opens so the address event that follows lands on the right
        // side; the popup gets the id already chosen for that side.
        rl_qujian.setOnClickListener(view -> {
            if (isClickFast()) {
                isQu = true;
                new pop_pickaddress(this, add.getAddr_id()).show(rl_qujian);
            }
        });
        rl_songjian.setOnClickListener(view -> {
            if (isClickFast()) {
                isQu = false;
                new pop_pickaddress(this, add.getO_addr_id()).show(rl_songjian);
            }
        });
        et_tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EmptyUtils.isNotEmpty(s.toString())) {
                    // parseDouble throws on input such as "." alone, which counts as no tip. The
                    // price line is rebuilt with the current freight and red packet.
                    try {
                        tip = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        tip = 0;
                    }
                } else {
                    tip = 0;
                }
                tv_price.setText(getResources().getString(R.string.order_peisongfee) +
                        getSharedPreferences("currency") + (total - hongbao + tip) + distance);
            }
        });
        // Pickup address, drop-off address and weight are checked in that order, and only the
        // first missing one is reported.
        tv_jiesuan.setOnClickListener(view -> {
            if (EmptyUtils.isEmpty(add.getAddr_id())){
                showToast(getResources().getString(R.string.paotui1));
                return;
            }
            if (EmptyUtils.isEmpty(add.getO_addr_id())){
                showToast(getResources().getString(R.string.paotui3));
                return;
            }
            if (EmptyUtils.isEmpty(add.getWeight())){
                showToast(getResources().getString(R.string.paotui8));
                return;
            }
            // The whole add bean is sent as JSON, with the red packet, delivery time, tip and remark
            // chosen on this screen.
            add.setHongbao_id(hongbao_id);
            add.setPei_time(uploadTime);
            add.setTip(tip + "");
            add.setIntro(et_remark.getText().toString());
            submit(GsonUtil.parseBeanToJson(add));
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // The type is set once here and travels with every fee and submit request, since the whole
        // bean is serialized each time.
        add.setType("song");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(mAddress address) {
        // Fills the side chosen by the last address tap; the address line joins addr and house,
        // and the detail line shows contact and mobile.
        if (isQu) {
            add.setAddr_id(address.getAddr_id());
            tv_address.setText(address.getAddr() + address.getHouse());
            tv_detail.setText(address.getContact() + "  " + address.getMobile());
        } else {
            add.setO_addr_id(address.getAddr_id());
            tv_address_song.setText(address.getAddr() + address.getHouse());
            tv_detail_song.setText(address.getContact() + "  " + address.getMobile());
        }
        //算钱
        if (EmptyUtils.isNotEmpty(add.getAddr_id()) && EmptyUtils.isNotEmpty(add.getO_addr_id())
                && EmptyUtils.isNotEmpty(add.getWeight())) {
            juliJisuan(GsonUtil.parseBeanToJson(add));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeightPick pick) {
        add.setGoods(pick.getGoods());
        add.setWeight(pick.getWeight());
        tv_goods.setText(pick.getGoods() + "(" + pick.getWeight() + "kg)");
        //算钱
        if (EmptyUtils.isNotEmpty(add.getAddr_id()) && EmptyUtils.isNotEmpty(add.getO_addr_id())
                && EmptyUtils.isNotEmpty(add.getWeight())) {
            juliJisuan(GsonUtil.parseBeanToJson(add));
        }
    }

    //距离计费
    public void juliJisuan(String json) {
        // The reply carries error, message and data; data holds freight, days, hongbaos and juli.
        AppApi.getInstance().ptFee(json, new StringCallback() {
            @Override
            public void onSuccess(String t, Call call, Response response) {
                String error = GsonUtil.getFieldValue(t, "error");
                // Time, time index and red packet are reset so that no pick from an earlier reply
                // stays paired with the new slot and packet lists.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {//在范围内
                    rl_error.setVisibility(View.GONE);
                    // Seconds since the epoch, so a tap at 1700000000123 ms stores "1700000000".
                    uploadTime = (System.currentTimeMillis() / 1000) + "";//重置时间为立即配送
                    tv_sendtime.setText(getResources().getString(R.string.paotui10));//重置时间为立即配送
                    timePick = 0;//重置
                    hongbao_id = "";//重置
                    hongbao = 0;//重置
                    tv_hongbao.setText(getResources().getString(R.string.submit_zanwu));//重置
                    String data = GsonUtil.getFieldValue(t, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        //钱
                        total = Double.parseDouble(GsonUtil.getFieldValue(data, "freight"));
                        //时间
                        String days = GsonUtil.getFieldValue(data, "days");
                        List<Days> daysLists = new ArrayList<>();
                        // When days is absent, times and the time click listener keep what the
                        // previous reply set; only the first day's slots are ever used.
                        if (EmptyUtils.isNotEmpty(days)) {
                            daysLists.addAll(GsonUtil.jsonToArrayList(days, Days.class));
                            times.clear();
                            if (EmptyUtils.isNotEmpty(daysLists)) {
                                times.addAll(daysLists.get(0).getTimes());
                                rl_time.setOnClickListener(view -> new pop_pttime(PaoTuiActivity.this, timePick, times).show(rl_time));
                            }else{
                                // An empty days list leaves the time row doing nothing on tap.
                                rl_time.setOnClickListener(view -> {
                                });
                            }
                        }
                        //红包
                        String hongbaos = GsonUtil.getFieldValue(data, "hongbaos");
                        if (EmptyUtils.isNotEmpty(hongbaos)) {
                            hongBaoData.clear();
                            hongBaoData.addAll(GsonUtil.jsonToArrayList(hongbaos, HongBao.class));
                            // The first packet is applied by default; tapping the row lets the
                            // user pick another from the same list.
                            if (hongBaoData.size() > 0) {//默认使用第一个红包
                                hongbao = Double.parseDouble(hongBaoData.get(0).getAmount());
                                tv_hongbao.setText("-฿" + hongbao);
                                hongbao_id = hongBaoData.get(0).getHongbao_id();
                                rl_hongbao.setOnClickListener(view -> {
                                    Intent intent = new Intent(PaoTuiActivity.this, PickHongbaoActivity.class);
                                    intent.putExtra("hongbao", GsonUtil.parseListToJson(hongBaoData));
                                    // Request code 77 is the one onActivityResult matches to read
                                    // the chosen packet.
                                    startActivityForResult(intent, 77);
                                });
                            } else {
                                hongbao = 0;//重置
                                tv_hongbao.setText(getResources().getString(R.string.submit_zanwu));//重置
                                rl_hongbao.setOnClickListener(view -> {
                                });
                            }
                        }
                        distance = "(" + GsonUtil.getFieldValue(data, "juli") + "km)";
                        // Example: freight 30, packet 5 and tip 2 give 27.0, followed by "(3.5km)"
                        // after the fee label and currency.
                        tv_price.setText(getResources().getString(R.string.order_peisongfee) +
                                getSharedPreferences("currency") + (total - hongbao + tip) + distance);
                    }
                } else {//超出范围
                    // Out of range: the error view is shown and the packet is cleared, while
                    // total, distance, times and the price text keep their previous values.
                    rl_error.setVisibility(View.VISIBLE);
                    hongbao_id = "";//重置
                    hongbao = 0;//重置
                    tv_hongbao.setText(getResources().getString(R.string.submit_zanwu));//重置
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(t, "message")))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(t, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On network failure only a toast is shown; no state changes.
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    //时间选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(pttimePick pick) {
        // The slot's fetch_time_int is stored even for index 0; the label shows the immediate text
        // for index 0, otherwise the fetch time with the finish time in brackets.
        timePick = pick.getIndex();
        uploadTime = pick.getTimes().getFetch_time_int();
        if (timePick == 0) {
            tv_sendtime.setText(getResources().getString(R.string.paotui10));
        } else {
            tv_sendtime.setText(pick.getTimes().getFetch_time() + "(" + getResources().getString(R.string.order_songda) + pick.getTimes().getFinish_time() + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the packet picker (request 77) replaces the packet; a
        // cancel keeps the current one.
        if (resultCode == RESULT_OK && requestCode == 77) {
            HongBao hongBao = GsonUtil.parseJsonToBean(data.getStringExtra("hongbao"), HongBao.class);
            hongbao = Double.parseDouble(hongBao.getAmount());
            tv_hongbao.setText("-฿" + hongbao);
            hongbao_id = hongBao.getHongbao_id();
            // Example: total 30, new packet 8 and tip 2 give 24.0 on the price line.
            tv_price.setText(getResources().getString(R.string.order_peisongfee) +
                    getSharedPreferences("currency") + (total - hongbao + tip) + distance);
        }
    }

    //下单
    public void submit(String json) {
        AppApi.getInstance().ptSubmit(json, new StringCallback() {
            @Override
            public void onSuccess(String t, Call call, Response response) {
                // On success both branches close this screen, so going back does not return to the
                // filled-in form.
                String error = GsonUtil.getFieldValue(t, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(t, "data");
                    // is_first "1" leads to the order detail screen; any other value leads to the
                    // pay screen with isXf "0".
                    if (GsonUtil.getFieldValue(data, "is_first").equals("1")) {//新用户首单
                        Intent intent = new Intent(PaoTuiActivity.this, PaoTuiDetailActivity.class);
                        intent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                        startActivity(intent);
                        finish();
                    } else {//普通用户
                        Intent intent = new Intent(PaoTuiActivity.this, PaoTuiPayActivity.class);
                        intent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                        intent.putExtra("isXf", "0");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A failed submit keeps the form as it is and only shows the server message,
                    // if there is one.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(t, "message")))
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(t, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failure shows the generic NotWork toast and leaves the form unchanged
                // for another try.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
