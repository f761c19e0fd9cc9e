/*
 * Collects a booking form and sends it. The intent extras fill id, name, spec_id and url; the
 * views show the name, a date that is today until another day is picked, and a people count.
 * submit posts these with the trimmed contact and mobile as one JSON body. A success reply hands
 * the new order to PayActivity30 and closes this screen, while any other reply only shows the
 * server message. The fields date and num are the state that the click handlers change and submit
 * reads.
 */
package com.dorvarex.client.Wk30;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 预定: books the option spec_id ("name") of the goods "id" for a day, a number of people and a
 * contact. The server prices it and makes the order, which is paid on PayActivity30. "url" is the
 * goods' customer service.
 */
public class PredeterminedOptionActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_name, tv_date, tv_minus, tv_num, tv_add, tv_service, tv_submit;
    LinearLayout ll_date;
    EditText et_contact, et_mobile;
    /**
     * Each defaults to "", so a missing bundle or extra leaves them empty rather than null; submit
     * sends them as they are.
     */
    String id = "", name = "", spec_id = "", url = "";
    /**
     * Holds yyyy-MM-dd once doBusiness has run, and is changed only through setDate, so the label
     * and the value sent always match.
     */
    String date = "";
    /**
     * People count, never below 1: the minus button stops at 1, and the plus button has no upper
     * limit.
     */
    int num = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_predetermined_option;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            id = parms.getString("id", "");
            name = parms.getString("name", "");
            spec_id = parms.getString("spec_id", "");
            url = parms.getString("url", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_name = $(R.id.tv_name);
        ll_date = $(R.id.ll_date);
        tv_date = $(R.id.tv_date);
        tv_minus = $(R.id.tv_minus);
        tv_num = $(R.id.tv_num);
        tv_add = $(R.id.tv_add);
        et_contact = $(R.id.et_contact);
        et_mobile = $(R.id.et_mobile);
        tv_service = $(R.id.tv_service);
        tv_submit = $(R.id.tv_submit);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        ll_date.setOnClickListener(this);
        tv_minus.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == ll_date) {
            pickDate();
        } else if (v == tv_minus) {
            if (num > 1) {
                num--;
                tv_num.setText("" + num);
            }
        } else if (v == tv_add) {
            num++;
            tv_num.setText("" + num);
        } else if (v == tv_service) {
            Intent intent = new Intent(this, WebServicerActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", getString(R.string.kefu));
            startActivity(intent);
        } else if (v == tv_submit) {
            // Only contact and mobile are checked, and blank-after-trim counts as empty; the date
            // and count always hold a value by this point.
            if (EmptyUtils.isEmpty(et_contact.getText().toString().trim()) || EmptyUtils.isEmpty(et_mobile.getText().toString().trim())) {
                ToastUtil.showToastLong(getString(R.string.predetermined_fill));
            } else if (isClickFast()) {
                submit();
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        tv_name.setText(name);
        tv_num.setText("" + num);
        // With no url passed, the link is hidden, so the WebServicerActivity branch can only be
        // reached when a url exists.
        tv_service.setVisibility(EmptyUtils.isNotEmpty(url) ? View.VISIBLE : View.GONE);
        // today, until the user picks another day
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    void setDate(int year, int month, int day) {
        // Calendar and DatePicker months are zero-based, hence month + 1: month 0 and day 5 give
        // "-01-05" after the zero-padded four-digit year.
        date = String.format("%04d-%02d-%02d", year, month + 1, day);
        tv_date.setText(date);
    }

    void pickDate() {
        Calendar today = Calendar.getInstance();
        // The dialog opens on today, and the chosen day is stored and shown through setDate.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                setDate(year, month, dayOfMonth);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable moment is one second before now, so today stays selectable while
        // earlier days are blocked.
        dialog.getDatePicker().setMinDate(today.getTimeInMillis() - 1000);
        dialog.show();
    }

    void submit() {
        showProgressDialog();
        // Every value is sent as a string, num included; GsonUtil turns the map into the JSON body
        // for booking_submit.
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", id);
        map.put("spec_id", spec_id);
        map.put("num", "" + num);
        map.put("date", date);
        map.put("contact", et_contact.getText().toString().trim());
        map.put("mobile", et_mobile.getText().toString().trim());
        AppApi.getInstance().booking_submit(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The progress dialog is dismissed first, so it closes on both the success and the
                // failure branch.
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // error "0" marks success; a missing error field fails the isNotEmpty check and
                // falls through to the message branch.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // pay_amount is passed on under the key "amount", and payType "goods" marks
                    // this as a goods order; finish() then removes the form, so Back from payment
                    // does not return to it.
                    Intent intent = new Intent(PredeterminedOptionActivity.this, PayActivity30.class);
                    intent.putExtra("order_id", GsonUtil.getFieldValue(data, "order_id"));
                    intent.putExtra("currency", GsonUtil.getFieldValue(data, "currency"));
                    intent.putExtra("amount", GsonUtil.getFieldValue(data, "pay_amount"));
                    intent.putExtra("payType", "goods");
                    startActivity(intent);
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network failure the form also stays open, and KeyParams.NotWork is shown as
                // the toast.
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
