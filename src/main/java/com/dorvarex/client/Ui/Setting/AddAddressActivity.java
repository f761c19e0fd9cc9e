/*
 * Collects a new delivery address and creates it on the server. The form state lives in fields.
 * type, sex and no_upstair change on label and row taps, while lat, lng and the address text
 * arrive only through onEvent when an AddAddress event is posted. initBtn repaints the check icons
 * from sex and no_upstair, and doBusiness calls it once so the defaults show. The save button
 * checks the house number, contact, mobile and map position in that order and reports the first
 * one that is missing. save then builds the JSON body and calls createAddress.
 */
package com.dorvarex.client.Ui.Setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 新增地址: the same form as EditAddressActivity (layout ui_add_address) without delete. A saved
 * address is announced with "RefreshAddressList", so the list that opened this screen reloads.
 */
public class AddAddressActivity extends BaseActivity {

    //返回
    ImageView iv_back;

    //门牌号
    EditText et_detail;

    //联系人
    EditText et_contact;

    //电话号码
    EditText et_mobile;

    //家,公司,学校
    TextView tv_home, tv_company, tv_school;

    //保存
    TextView tv_save;

    //标题
    TextView tv_title;

    //地址
    TextView tv_address;

    //选择地点
    RelativeLayout rl_pickmap;

    //类型,默认---1家,2公司,3学校,4其他
    String type = "4";

    //纬度,经度
    String lat;
    /**
     * lat and lng stay null until onEvent fills them; the save check uses that to tell that no
     * place has been picked.
     */
    String lng;

    //性别,1先生,2女士
    int sex = 1;

    //是否允许上楼---0允许,1不允许
    int no_upstair = 0;

    /**
     * Each pair of rows works like a radio pair: a tap sets sex or no_upstair, and initBtn redraws
     * both icon pairs from those values.
     */
    LinearLayout ll_yunxu, ll_buyunxu, ll_nan, ll_nv;
    ImageView iv_yunxu, iv_buyunxu, iv_nan, iv_nv;

    /**
     * The point picked on the map: its position and the address line that is saved as "addr".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAddress event) {
        // A second pick overwrites all three values. The detail text shown here, not getAddress(),
        // is what save sends as addr.
        lat = event.getLat();
        lng = event.getLng();
        tv_address.setText(event.getDetail());
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_add_address;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        et_detail = $(R.id.et_detail);
        et_contact = $(R.id.et_contact);
        et_mobile = $(R.id.et_mobile);
        tv_home = $(R.id.tv_home);
        tv_company = $(R.id.tv_company);
        tv_school = $(R.id.tv_school);
        tv_save = $(R.id.tv_save);
        tv_title = $(R.id.tv_title);
        tv_address = $(R.id.tv_address);
        // The layout is shared with the edit screen; a new address has nothing to delete.
        $(R.id.tv_delete).setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.address_add));
        rl_pickmap = $(R.id.rl_pickmap);
        ll_yunxu = $(R.id.ll_yunxu);
        ll_buyunxu = $(R.id.ll_buyunxu);
        ll_nan = $(R.id.ll_nan);
        ll_nv = $(R.id.ll_nv);
        iv_nan = $(R.id.iv_nan);
        iv_nv = $(R.id.iv_nv);
        iv_yunxu = $(R.id.iv_yunxu);
        iv_buyunxu = $(R.id.iv_buyunxu);
    }

    /**
     * Syncs the two radio-style icon pairs with sex and no_upstair.
     */
    public void initBtn() {
        // Any sex other than 1 shows female checked, and any no_upstair other than 0 shows "not
        // allowed" checked.
        if (sex == 1) {
            iv_nan.setImageResource(R.mipmap.icon_checked);
            iv_nv.setImageResource(R.mipmap.icon_check_not);
        } else {
            iv_nv.setImageResource(R.mipmap.icon_checked);
            iv_nan.setImageResource(R.mipmap.icon_check_not);
        }
        if (no_upstair == 0) {
            iv_yunxu.setImageResource(R.mipmap.icon_checked);
            iv_buyunxu.setImageResource(R.mipmap.icon_check_not);
        } else {
            iv_buyunxu.setImageResource(R.mipmap.icon_checked);
            iv_yunxu.setImageResource(R.mipmap.icon_check_not);
        }
    }

    @Override
    public void setListener() {
        ll_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
                initBtn();
            }
        });
        ll_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 2;
                initBtn();
            }
        });
        ll_yunxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_upstair = 0;
                initBtn();
            }
        });
        ll_buyunxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_upstair = 1;
                initBtn();
            }
        });
        rl_pickmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MapPickActivity.class);
            }
        });
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three listeners change type, and each gives exactly one label the
                // checked background. Once one is tapped, the default "4" cannot be restored on
                // this screen.
                type = "1";
                tv_home.setBackgroundResource(R.drawable.bg_address_label_check);
                tv_company.setBackgroundResource(R.drawable.bg_address_label);
                tv_school.setBackgroundResource(R.drawable.bg_address_label);
            }
        });
        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                tv_home.setBackgroundResource(R.drawable.bg_address_label);
                tv_company.setBackgroundResource(R.drawable.bg_address_label_check);
                tv_school.setBackgroundResource(R.drawable.bg_address_label);
            }
        });
        tv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "3";
                tv_home.setBackgroundResource(R.drawable.bg_address_label);
                tv_company.setBackgroundResource(R.drawable.bg_address_label);
                tv_school.setBackgroundResource(R.drawable.bg_address_label_check);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // House number, contact and mobile must be filled, and a place picked on the map.
                if (EmptyUtils.isNotEmpty(et_detail.getText().toString())) {
                    if (EmptyUtils.isNotEmpty(et_contact.getText().toString())) {
                        if (EmptyUtils.isNotEmpty(et_mobile.getText().toString())) {
                            // The map check comes last, so with every field blank the user is told
                            // about the house number first.
                            if (EmptyUtils.isEmpty(lat) || EmptyUtils.isEmpty(lng)) {
                                showToast(getResources().getString(R.string.pcik_addres));
                            } else if (isClickFast()) {
                                save();
                            }
                        } else {
                            showToast(getResources().getString(R.string.mobile_hint));
                        }
                    } else {
                        showToast(getResources().getString(R.string.name_hinnt));
                    }
                } else {
                    showToast(getResources().getString(R.string.address_hiit));
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Paints the defaults (male, upstairs allowed). This needs the icon views already bound by
        // initView.
        initBtn();
    }

    /**
     * 新增地址
     */
    public void save() {
        // The dialog goes up before the request so it covers the whole round trip.
        showProgressDialog();
        //用户输入的文字需转义,以免破坏JSON
        String jsonObject = "{\"no_upstair\":\"" + no_upstair + "\",\"gender\":\"" + sex + "\",\"contact\":" + JSONObject.quote(et_contact.getText().toString()) + ",\"mobile\":" + JSONObject.quote(et_mobile.getText().toString()) + ",\"house\":" + JSONObject.quote(et_detail.getText().toString()) + ",\"addr\":" + JSONObject.quote(tv_address.getText().toString()) + ",\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\",\"type\":\"" + type + "\"}";
        // sex, no_upstair and type go in as quoted strings; for example, sex 2, no_upstair 1 and
        // type "3" give "gender":"2","no_upstair":"1","type":"3". lat and lng are placed between
        // quotes as they are. JSONObject.quote adds its own surrounding quotes and escapes, so a
        // contact typed as Li "Jr" becomes "Li \"Jr\"".
        AppApi.getInstance().createAddress(jsonObject, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only error "0" counts as success; any other reply keeps the form filled for
                // another try.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    showToast(getResources().getString(R.string.add_succ));
                    // MyAddressActivity, PickAddressActivity and pop_pickaddress reload on this event.
                    EventBus.getDefault().post("RefreshAddressList");
                    // finish() comes before dismissProgressDialog below; the dialog is still
                    // closed at the end of this callback.
                    finish();
                } else {
                    String message = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(message)) {
                        showToast(message);
                    }
                }
                // Reached both on success and on server-side errors, so the dialog never stays up
                // after a reply.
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

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // A launch that checkDoubleClick rejects is dropped silently, and nothing opens.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent))
            super.startActivityForResult(intent, requestCode, options);
    }
}
