/*
 * A screen that loads one saved address by its id, lets the user change it, and then saves or
 * deletes it on the server. initParms reads addr_id from the launch bundle, and doBusiness fetches
 * the record through getDetail to fill the inputs and the selection state. The click listeners
 * change the fields type, sex and no_upstair, which edit later serializes with the input text. A
 * map pick arrives through onEvent and replaces lat, lng and the shown address. A successful save
 * or delete posts the string RefreshAddressList on the default EventBus and closes the screen, and
 * a network failure shows a toast.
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
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Every request body is a hand-built JSON string keyed by addr_id, and each value in it is sent as
 * a JSON string, so the numeric flags also go out quoted.
 */
public class EditAddressActivity extends BaseActivity {


    //返回
    ImageView iv_back;

    //门牌号
    EditText et_detail;

    //联系人
    EditText et_contact;

    //电话号码
    EditText et_mobile;

    //家
    TextView tv_home;

    //公司
    TextView tv_company;

    //学校
    TextView tv_school;

    //保存
    TextView tv_save;

    //删除
    TextView tv_delete;

    //标题
    TextView tv_title;

    //地址
    TextView tv_address;

    //选择地点
    RelativeLayout rl_pickmap;

    //类型,默认---1家,2公司,3学校,4其他
    String type = "4";

    //地址id
    String addr_id = "";


    //事件传回的地址
    String homeAddress="";


    //纬度
    String lat;

    //经度
    String lng;


    //性别,1先生,2女士
    int sex=1;

    //是否允许上楼
    LinearLayout ll_yunxu;
    /**
     * Works as a pair with ll_yunxu: a tap on either one sets no_upstair, and initBtn then swaps
     * the check icons on iv_yunxu and iv_buyunxu.
     */
    LinearLayout ll_buyunxu;
    ImageView iv_yunxu;
    ImageView iv_buyunxu;

    //性别
    LinearLayout ll_nan;
    /**
     * A tap on ll_nan sets sex to 1 and a tap on ll_nv sets it to 2, and iv_nan and iv_nv show
     * which one is checked.
     */
    LinearLayout ll_nv;
    ImageView iv_nan;
    ImageView iv_nv;

    //是否允许上楼---0允许,1不允许
    int no_upstair=0;

    /**
     * Holds the address text from the fetched record. edit sends the text of tv_address, so after
     * a later map pick the sent value differs from this field.
     */
    String addr="";


    /**
     * Runs on the main thread because it writes to tv_address. It replaces the coordinates and the
     * shown text with the picked location. edit reads the address from tv_address, so the event's
     * detail text is what gets saved, and its address value is kept only in homeAddress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAddress event) {
        homeAddress=event.getAddress();
        lat=event.getLat();
        lng=event.getLng();
        tv_address.setText(event.getDetail());
    }

    @Override
    public int bindLayout() {
        // Uses the add-address layout, and initView turns it into an edit screen by showing the
        // delete button and changing the title.
        return R.layout.ui_add_address;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle bundle) {
        // With no bundle, addr_id stays empty, and getDetail, edit and delete then all send an
        // empty id.
        if (EmptyUtils.isNotEmpty(bundle)){
            addr_id=bundle.getString("addr_id");
        }
    }

    @Override
    public void initView() {
        iv_back=$(R.id.iv_back);
        et_detail=$(R.id.et_detail);
        et_contact=$(R.id.et_contact);
        et_mobile=$(R.id.et_mobile);
        tv_home=$(R.id.tv_home);
        tv_company=$(R.id.tv_company);
        tv_school=$(R.id.tv_school);
        tv_save=$(R.id.tv_save);
        tv_title=$(R.id.tv_title);
        tv_address=$(R.id.tv_address);
        tv_delete=$(R.id.tv_delete);
        // Shown here because this screen works on an existing record, which can be removed.
        tv_delete.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.address_edit));
        rl_pickmap=$(R.id.rl_pickmap);

        ll_yunxu=$(R.id.ll_yunxu);
        ll_buyunxu=$(R.id.ll_buyunxu);
        ll_nan=$(R.id.ll_nan);
        ll_nv=$(R.id.ll_nv);
        iv_nan=$(R.id.iv_nan);
        iv_nv=$(R.id.iv_nv);
        iv_yunxu=$(R.id.iv_yunxu);
        iv_buyunxu=$(R.id.iv_buyunxu);
    }

    /**
     * Redraws both radio-style pairs from the state fields. Any sex value other than 1 checks the
     * second option, and any no_upstair value other than 0 checks "not allowed"; for example, a
     * loaded gender of 2 checks iv_nv and clears iv_nan.
     */
    public void initBtn(){
        if (sex==1){
            iv_nan.setImageResource(R.mipmap.icon_checked);
            iv_nv.setImageResource(R.mipmap.icon_check_not);
        }else {
            iv_nv.setImageResource(R.mipmap.icon_checked);
            iv_nan.setImageResource(R.mipmap.icon_check_not);
        }

        if (no_upstair==0){
            iv_yunxu.setImageResource(R.mipmap.icon_checked);
            iv_buyunxu.setImageResource(R.mipmap.icon_check_not);
        }else {
            iv_buyunxu.setImageResource(R.mipmap.icon_checked);
            iv_yunxu.setImageResource(R.mipmap.icon_check_not);
        }
    }



    @Override
    public void setListener() {

        // Each selector changes only its state field and then redraws through initBtn, so the
        // icons stay in line with sex and no_upstair.
        ll_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex=1;
                initBtn();
            }
        });

        ll_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex=2;
                initBtn();
            }
        });

        ll_buyunxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_upstair=1;
                initBtn();
            }
        });

        ll_yunxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_upstair=0;
                initBtn();
            }
        });



        // Opens the map picker. The location on this screen changes only when onEvent receives an
        // AddAddress event.
        rl_pickmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MapPickActivity.class);
            }
        });



        // Tapping a label sets type to 1, 2 or 3 and highlights only that label. No tap sets type
        // back to 4, which only a fetched record can produce.
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="1";
                tv_home.setBackgroundResource(R.drawable.bg_address_label_check);
                tv_company.setBackgroundResource(R.drawable.bg_address_label);
                tv_school.setBackgroundResource(R.drawable.bg_address_label);
            }
        });

        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="2";
                tv_home.setBackgroundResource(R.drawable.bg_address_label);
                tv_company.setBackgroundResource(R.drawable.bg_address_label_check);
                tv_school.setBackgroundResource(R.drawable.bg_address_label);
            }
        });


        tv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="3";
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
        // Checks the house number first, then the contact, then the mobile, and the first empty
        // one shows its hint. The picked address in tv_address is not checked before saving.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isNotEmpty(et_detail.getText().toString())){
                    if (EmptyUtils.isNotEmpty(et_contact.getText().toString())){
                        if (EmptyUtils.isNotEmpty(et_mobile.getText().toString())){
                            // edit runs only when isClickFast returns true, so a tap that fails
                            // this check does nothing and shows no message.
                            if (isClickFast()){
                                edit();
                            }

                        }else {
                            showToast(getResources().getString(R.string.mobile_hint));
                        }
                    }else {
                        showToast(getResources().getString(R.string.name_hinnt));
                    }
                }else {
                    showToast(getResources().getString(R.string.address_hiit));
                }

            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. The left button has an empty handler, and only the
                // right one calls delete.
                new ToastDialogNoInfo(EditAddressActivity.this, getResources().getString(R.string.notice),getResources().getString(R.string.delete_notice), getResources().getString(R.string.delete_cancle), getResources().getString(R.string.delete_confirm), new ToastDialogNoInfo.LeftListener() {
                    @Override
                    public void onClick1(View v) {
                    }
                }, new ToastDialogNoInfo.RightListener() {
                    @Override
                    public void onClick2(View v) {
                        delete();
                    }
                }).show();

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // getDetail writes into the views, so it relies on initView having bound them already.
        getDetail();
    }

    public void delete(){
        showProgressDialog();
        String jsonObject = "{\"addr_id\":\"" + addr_id + "\"}";
        AppApi.getInstance().deleteddress(jsonObject,new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    // Any other error code, or a missing error field, leaves the screen open with
                    // no message, and only the dialog is dismissed.
                    if (error.equals("0")) {
                        // Posts a plain String, so only subscribers that take a String event
                        // receive this refresh signal.
                        EventBus.getDefault().post("RefreshAddressList");
                        finish();
                    }
                }
                // Placed after the error check, so the dialog is dismissed on both the success
                // path and the silent-failure path.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // On a transport failure the dialog closes and the fixed network message from
                // KeyParams is shown.
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });

    }


    public void getDetail(){
        showProgressDialog();
        String jsonObject = "{\"addr_id\":\"" + addr_id + "\"}";
        // The response is unwrapped one level at a time: the error field, then data, then detail
        // inside data. Each nested object is read as a JSON string and parsed again.
        AppApi.getInstance().selectAddress(jsonObject,new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            String detail = GsonUtil.getFieldValue(data, "detail");
                            // If data or detail is empty, the inputs stay blank and type, sex and
                            // no_upstair keep their defaults of 4, 1 and 0.
                            if (EmptyUtils.isNotEmpty(detail)) {
                                //门牌
                                et_detail.setText(GsonUtil.getFieldValue(detail, "house"));

                                //姓名
                                et_contact.setText(GsonUtil.getFieldValue(detail, "contact"));

                                //电话
                                et_mobile.setText(GsonUtil.getFieldValue(detail, "mobile"));

                                //地址
                                addr=GsonUtil.getFieldValue(detail, "addr");
                                tv_address.setText(addr);

                                //纬度
                                lat=GsonUtil.getFieldValue(detail, "lat");

                                //经度
                                lng=GsonUtil.getFieldValue(detail, "lng");

                                //类别
                                type=GsonUtil.getFieldValue(detail, "type");
                                // Type 4 clears all three highlights. A value outside 1 to 4
                                // leaves the backgrounds as they were.
                                if (type.equals("1")){
                                    tv_home.setBackgroundResource(R.drawable.bg_address_label_check);
                                    tv_company.setBackgroundResource(R.drawable.bg_address_label);
                                    tv_school.setBackgroundResource(R.drawable.bg_address_label);
                                }else if (type.equals("2")){
                                    tv_home.setBackgroundResource(R.drawable.bg_address_label);
                                    tv_company.setBackgroundResource(R.drawable.bg_address_label_check);
                                    tv_school.setBackgroundResource(R.drawable.bg_address_label);
                                }else if (type.equals("3")){
                                    tv_home.setBackgroundResource(R.drawable.bg_address_label);
                                    tv_company.setBackgroundResource(R.drawable.bg_address_label);
                                    tv_school.setBackgroundResource(R.drawable.bg_address_label_check);
                                }else if (type.equals("4")){
                                    tv_home.setBackgroundResource(R.drawable.bg_address_label);
                                    tv_company.setBackgroundResource(R.drawable.bg_address_label);
                                    tv_school.setBackgroundResource(R.drawable.bg_address_label);
                                }
                                // The server must return integer strings for no_upstair and
                                // gender, because Integer.parseInt rejects anything else.
                                no_upstair=Integer.parseInt(GsonUtil.getFieldValue(detail, "no_upstair"));
                                sex=Integer.parseInt(GsonUtil.getFieldValue(detail, "gender"));
                                // Runs after both fields are parsed so the icons show the loaded
                                // values; for example, no_upstair 1 checks iv_buyunxu.
                                initBtn();
                            }
                        }
                    }
                }
                // Runs after every branch above, including the case where the error code is not 0,
                // so a failed lookup still clears the dialog.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });

    }


    /**
     * 修改地址
     */
    public void edit(){
        // Builds the body in two ways. The flags, coordinates, type and addr_id are placed inside
        // literal quotes as they are, while the four text fields go through JSONObject.quote,
        // which adds its own quotes. For example, a contact of Wang "B" goes out as "Wang \"B\"",
        // and no_upstair 1 goes out as "1".
        showProgressDialog();
        //用户输入的文字需转义,以免破坏JSON
        String jsonObject = "{\"no_upstair\":\"" + no_upstair + "\",\"gender\":\"" + sex + "\",\"contact\":" + JSONObject.quote(et_contact.getText().toString()) + ",\"mobile\":" + JSONObject.quote(et_mobile.getText().toString()) + ",\"house\":" + JSONObject.quote(et_detail.getText().toString()) + ",\"addr\":" + JSONObject.quote(tv_address.getText().toString()) + ",\"lat\":\"" + lat + "\",\"lng\":\"" + lng +"\",\"type\":\"" + type + "\",\"addr_id\":\"" + addr_id + "\"}";
        // The success handling matches delete: error 0 posts RefreshAddressList and closes the
        // screen, and any other result just dismisses the dialog.
        AppApi.getInstance().updateAddress(jsonObject,new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        EventBus.getDefault().post("RefreshAddressList");
                        finish();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }


    /**
     * Activity.startActivity passes through this method, so plain launches such as the map picker
     * are filtered too. A launch goes ahead only when checkDoubleClick returns true for the
     * intent.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent))
            super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Left empty because every click is wired directly in setListener.
     */
    @Override
    public void widgetClick(View v) {
    }
}
