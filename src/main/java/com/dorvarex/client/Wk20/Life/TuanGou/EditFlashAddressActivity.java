/*
 * Lets the user create or edit a saved address, optionally linked to a flash address record, and
 * then save or delete it through AppApi. A non-empty addr_id from the launch bundle puts the
 * screen in edit mode: it shows the delete button and the edit title, and doBusiness loads the
 * record through getDetail, which fills the form and the type, gender and flash selections.
 * Without an addr_id the screen is in add mode and the flash rows are hidden. Address and flash
 * choices arrive as AddAddress and Flash events on EventBus. The two onEvent methods store them in
 * lat, lng, fID and the address texts, and save and edit read those fields along with the form.
 * Each successful save, edit or delete posts the string RefreshAddressList on the default bus and
 * closes the screen.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Setting.AddAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Mine.NewMapPickAddressActivity;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditFlashAddressActivity extends BaseActivity {

    LinearLayout gender_layout;
    ImageView iv_back,iv_sex;
    EditText et_detail,et_contact,et_mobile,et_wechat;
    LinearLayout ll_flash,ll_nan,ll_buyuan,ll_nv;
    RelativeLayout rl_sex,rl_notice,rl_flash;
    TextView tv_home, tv_company,tv_school,tv_save,tv_address,tv_delete,tv_title,choose_address_text,tv_flash;
    ConstraintLayout rl_pickmap;
    /**
     * type holds the address category sent to the server: "1", "2" and "3" match the home, company
     * and school tabs, and the default "4" highlights none of them. An empty addr_id means add
     * mode, and it is the value that switches every branch between add and edit.
     */
    String type = "4", addr_id = "",homeAddress="",lat,lng;
    /**
     * sex is sent as a string: 1 and 2 are set by ll_nan and ll_nv, and 0 by ll_buyuan.
     */
    int sex = 1;
    /**
     * fID stays empty until a Flash event arrives or getDetail finds a flash record. It is passed
     * unchanged to both save and edit, so an empty value is sent when no flash record is linked.
     */
    String addr ="",fID = "";


    /**
     * Takes a picked address: homeAddress, lat and lng are stored for the save request. The detail
     * text goes to tv_address and the full address to choose_address_text, and save and edit read
     * both of them back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAddress event) {
        homeAddress=event.getAddress();
        lat=event.getLat();
        lng=event.getLng();
        tv_address.setText(event.getDetail());
        choose_address_text.setText(homeAddress);
    }

    @Override
    public void initParms(Bundle parms) {
        // addr_id is read only when a bundle is present. Otherwise it keeps its empty default and
        // the screen runs in add mode.
        if (EmptyUtils.isNotEmpty(parms)) {
            addr_id = parms.getString("addr_id");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_edit_flash;

    }

    @Override
    public void initView() {
        iv_sex = $(R.id.iv_sex);
        gender_layout=$(R.id.gender_layout);
        rl_notice=$(R.id.rl_notice);

        rl_flash=$(R.id.rl_flash);
        tv_flash=$(R.id.tv_flash);
        ll_flash=$(R.id.ll_flash);

        tv_delete=$(R.id.tv_delete);
        choose_address_text=$(R.id.choose_address_text);
        rl_sex=$(R.id.rl_sex);
        iv_back = $(R.id.iv_back);
        ll_nan=$(R.id.ll_nan);
        ll_nv=$(R.id.ll_nv);
        ll_buyuan=$(R.id.ll_buyuan);

        et_detail = $(R.id.et_detail);
        et_contact = $(R.id.et_contact);
        et_mobile = $(R.id.et_mobile);
        tv_home = $(R.id.tv_home);
        tv_company = $(R.id.tv_company);
        tv_school = $(R.id.tv_school);
        tv_save = $(R.id.tv_save);
        tv_title = $(R.id.tv_title);
        tv_address = $(R.id.tv_address);
        et_wechat = $(R.id.et_wechat);

        rl_pickmap = $(R.id.rl_pickmap);

        // In add mode the flash rows are hidden, because there is no saved record yet for a flash
        // address to attach to.
        if (EmptyUtils.isNotEmpty(addr_id)) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_title.setText(getResources().getString(R.string.address_edit));
        } else {
            tv_delete.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.address_add));
            ll_flash.setVisibility(View.GONE);
            rl_flash.setVisibility(View.GONE);
        }


        // Toggles the gender panel. The panel closes again when tapped directly or when one of the
        // three gender options is picked.
        gender_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rl_sex.getVisibility() == View.VISIBLE){
                    rl_sex.setVisibility(View.GONE);
                }else {
                    rl_sex.setVisibility(View.VISIBLE);
                }

            }
        });
        // The notice overlay is opened by tapping ll_flash and closed by tapping the overlay
        // itself.
        rl_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_notice.setVisibility(View.GONE);
            }
        });
        ll_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_notice.setVisibility(View.VISIBLE);

            }
        });

        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_sex.setVisibility(View.GONE);

            }
        });
        // Each gender option sets sex, swaps the icon to match and closes the panel, so the icon
        // always shows the value that will be sent.
        ll_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex =1;
                iv_sex.setImageResource(R.drawable.icon_new_nan);
                rl_sex.setVisibility(View.GONE);
            }
        });
        ll_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex =2;
                iv_sex.setImageResource(R.drawable.icon_new_nv);
                rl_sex.setVisibility(View.GONE);
            }
        });
        ll_buyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex =0;
                iv_sex.setImageResource(R.drawable.icon_new_buyuan);
                rl_sex.setVisibility(View.GONE);
            }
        });

        // Passes the current coordinates to the flash picker. They are null if neither an
        // AddAddress event nor getDetail has set them yet. The chosen record returns through the
        // Flash onEvent handler rather than through an activity result.
        rl_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditFlashAddressActivity.this, PickFlashActivity.class);
                intent.putExtra("lat",lat);
                intent.putExtra("lng",lng);
                startActivity(intent);
            }
        });
        // Deletion runs only from the right-hand confirm button. The left listener does nothing,
        // so cancelling just closes the dialog.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastDialogNoInfo dialog=new ToastDialogNoInfo(EditFlashAddressActivity.this, getResources().getString(R.string.notice),
                        getResources().getString(R.string.delete_notice),
                        getResources().getString(R.string.delete_cancle),
                        getResources().getString(R.string.delete_confirm),
                        new ToastDialogNoInfo.LeftListener() {
                            @Override
                            public void onClick1(View view) {

                            }
                        },
                        new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View view) {
                                delete();
                            }
                        });
                dialog.show();



            }
        });

    }


    @Override
    public void doBusiness(Context mContext) {
        // Only edit mode has a server record to load; in add mode the form starts empty.
        if (EmptyUtils.isNotEmpty(addr_id)) {
            getDetail();
        }
    }

    /**
     * Deletes the record named by addr_id. On success it tells address lists to refresh and closes
     * the screen.
     */
    public void delete() {


        showProgressDialog();
        // Builds the request body by string concatenation: for example, addr_id "15" gives
        // {"addr_id":"15"}.
        String base64Json = "{\"addr_id\":\"" + addr_id + "\"}";
        AppApi.getInstance().deleteddress(base64Json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Success means the response field error equals "0". Any other value, or a missing
                // field, leaves the screen open and shows no message.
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

    @Override
    public void setListener() {
        // The three type tabs work as one choice: each click sets type and highlights only its own
        // tab with common_t1_bg. There is no tab to return to type "4".
        rl_pickmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NewMapPickAddressActivity.class);
            }
        });
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                tv_home.setBackgroundResource(R.drawable.common_t1_bg);
                tv_company.setBackgroundResource(R.drawable.common_edit_bg);
                tv_school.setBackgroundResource(R.drawable.common_edit_bg);
            }
        });
        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                tv_home.setBackgroundResource(R.drawable.common_edit_bg);
                tv_company.setBackgroundResource(R.drawable.common_t1_bg);
                tv_school.setBackgroundResource(R.drawable.common_edit_bg);
            }
        });
        tv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "3";
                tv_home.setBackgroundResource(R.drawable.common_edit_bg);
                tv_company.setBackgroundResource(R.drawable.common_edit_bg);
                tv_school.setBackgroundResource(R.drawable.common_t1_bg);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checks detail, contact and mobile in that order and stops at the first empty one with
        // its hint toast. For example, a filled detail with an empty contact shows the name hint
        // and sends no request.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (EmptyUtils.isNotEmpty(et_detail.getText().toString())) {
                    if(EmptyUtils.isNotEmpty(et_contact.getText().toString())) {
                        if (EmptyUtils.isNotEmpty(et_mobile.getText().toString())) {
                            // The same addr_id test as initView picks between updating the
                            // existing record and creating a new one.
                            if (EmptyUtils.isNotEmpty(addr_id)) {
                                //编辑
                                edit();
                            } else {
                                //添加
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


    /**
     * Stores the chosen flash record's id as a string and shows its parts joined by single spaces.
     * For example, province P, city C, district D and postal code 100 show as "P C D 100".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Flash event) {
        fID = ""+event.getId();
        tv_flash.setText(event.getProvince_name() +" " + event.getCity_name() +" "+event.getDistrict_name() +" "+event.getPostal_code());
    }
    /**
     * Fetches the record for addr_id and copies its fields into the form, lat, lng, type, sex and
     * fID, so that a later edit sends the loaded values back for anything the user leaves
     * untouched.
     */
    public void getDetail() {
        showProgressDialog();
        AppApi.getInstance().selectTjAddress(addr_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // All fields are read from the nested data object. If data is empty, the form
                // stays blank and only the progress dialog is dismissed.
                String data = GsonUtil.getFieldValue(s, "data");
                if (EmptyUtils.isNotEmpty(data)) {
                    et_detail.setText(GsonUtil.getFieldValue(data, "house"));
                    et_contact.setText(GsonUtil.getFieldValue(data, "contact"));
                    et_mobile.setText(GsonUtil.getFieldValue(data, "mobile"));
                    tv_address.setText(GsonUtil.getFieldValue(data, "subaddr"));
                    lat=GsonUtil.getFieldValue(data, "lat");
                    lng=GsonUtil.getFieldValue(data, "lng");
                    type = GsonUtil.getFieldValue(data, "type");
                    et_wechat.setText(GsonUtil.getFieldValue(data, "wechat_id"));
                    choose_address_text.setText(GsonUtil.getFieldValue(data, "addr"));


                    // Restores the tab highlight to match the loaded type, the same way the tab
                    // click handlers do. A type of "4" clears all three tabs.
                    if (type.equals("1")) {
                        //家庭
                        tv_home.setBackgroundResource(R.drawable.common_t1_bg);
                        tv_company.setBackgroundResource(R.drawable.common_edit_bg);
                        tv_school.setBackgroundResource(R.drawable.common_edit_bg);
                    } else if (type.equals("2")) {
                        //公司
                        tv_home.setBackgroundResource(R.drawable.common_edit_bg);
                        tv_company.setBackgroundResource(R.drawable.common_t1_bg);
                        tv_school.setBackgroundResource(R.drawable.common_edit_bg);
                    } else if (type.equals("3")) {
                        //学校
                        tv_home.setBackgroundResource(R.drawable.common_edit_bg);
                        tv_company.setBackgroundResource(R.drawable.common_edit_bg);
                        tv_school.setBackgroundResource(R.drawable.common_t1_bg);
                    } else if (type.equals("4")) {
                        //其它
                        tv_home.setBackgroundResource(R.drawable.common_edit_bg);
                        tv_company.setBackgroundResource(R.drawable.common_edit_bg);
                        tv_school.setBackgroundResource(R.drawable.common_edit_bg);
                    }
                    // Any gender value other than 1 or 2 shows the neutral icon, matching the 0
                    // set by ll_buyuan.
                    sex = Integer.parseInt(GsonUtil.getFieldValue(data, "gender"));
                    if (sex ==1) {
                        iv_sex.setImageResource(R.drawable.icon_new_nan);
                    } else if(sex ==2) {
                        iv_sex.setImageResource(R.drawable.icon_new_nv);
                    } else {
                        iv_sex.setImageResource(R.drawable.icon_new_buyuan);
                    }

                    // flash_addr is itself a JSON object, so its id and name parts are read from
                    // it with a second getFieldValue pass.
                    String flash = GsonUtil.getFieldValue(data, "flash_addr");

                    if(EmptyUtils.isNotEmpty(flash)) {
                        fID = GsonUtil.getFieldValue(flash, "id");
                        // The flash rows appear only when the linked record has an id. If
                        // flash_addr is missing altogether, their visibility is left as the layout
                        // set it.
                        if(EmptyUtils.isNotEmpty(fID)) {
                            ll_flash.setVisibility(View.VISIBLE);
                            rl_flash.setVisibility(View.VISIBLE);
                            tv_flash.setText(GsonUtil.getFieldValue(flash, "province")+" " +GsonUtil.getFieldValue(flash, "city")+" " +GsonUtil.getFieldValue(flash, "district")+" " + GsonUtil.getFieldValue(flash, "postal_code"));

                        } else {
                            ll_flash.setVisibility(View.GONE);
                            rl_flash.setVisibility(View.GONE);

                        }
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
     * 保存
     */
    public void save() {


        // Creates a new address by passing "0" as the address id. Apart from that id, the
        // arguments match edit: the texts, lat and lng, type, sex as a string, wechat and fID.
        showProgressDialog();
        AppApi.getInstance().falshAddress(tv_address.getText().toString(), "0", fID, et_contact.getText().toString(), et_mobile.getText().toString(), choose_address_text.getText().toString(),
                et_detail.getText().toString(),
                lat,lng,
                type,sex+"",et_wechat.getText().toString(), new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A status of "200" counts as success. On failure the message is read from
                        // data.message, while edit reads it from msg.
                        String status = GsonUtil.getFieldValue(s, "status");
                        if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                            EventBus.getDefault().post("RefreshAddressList");

                            finish();
                        } else {
                            String data = GsonUtil.getFieldValue(s,"data");

                            String errormessage = GsonUtil.getFieldValue(data, "message");
                            showToast(errormessage);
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
     * 保存
     */
    public void edit() {


        showProgressDialog();
        // Same request as save, but with addr_id so the server updates the existing record.
        AppApi.getInstance().falshAddress(tv_address.getText().toString(), addr_id,fID, et_contact.getText().toString(), et_mobile.getText().toString(), choose_address_text.getText().toString(),
                et_detail.getText().toString(),
                lat,lng,
                type,  sex+"",et_wechat.getText().toString(), new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On a status other than "200", the error toast text comes from the
                        // top-level msg field.
                        String status = GsonUtil.getFieldValue(s, "status");
                        if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                            EventBus.getDefault().post("RefreshAddressList");

                            finish();
                        } else {
                            String errormessage = GsonUtil.getFieldValue(s, "msg");
                            showToast(errormessage);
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
     * Clicks are wired with individual listeners in initView and setListener, so this callback has
     * nothing to handle.
     */
    @Override
    public void widgetClick(View v) {

    }
}
