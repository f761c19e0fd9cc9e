/*
 * Lets the user create a new address or edit an existing one, depending on whether an addr_id
 * arrived in the start parameters, and sends the form to the server through AppApi. In edit mode
 * doBusiness calls getDetail, which fills the form from the server's detail object; in create mode
 * the fields start empty and type stays "4". The save button checks the form, optionally uploads a
 * picked image first, and then goes to edit() or save(). Each of those builds a JSON string by
 * hand from the views and from the shared fields type, sex, lat, lng, picUrl and addr_id. A
 * successful create, edit or delete posts the string "RefreshAddressList" on the default EventBus
 * and finishes the activity.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Setting.AddAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideEngine;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class NewAddAddressActivity extends BaseActivity {
    TextView tv_address;

    TextView tv_delete;
    EditText et_detail,et_contact,et_mobile;
    TextView tv_home,tv_company,tv_school,tv_save,tv_title;
    /**
     * type is the address category sent to the server: the three category buttons set "1", "2" or
     * "3", and the default "4" leaves all three buttons unhighlighted. addr_id stays "" in create
     * mode and holds the server id in edit mode.
     */
    String type = "4",addr_id="";

    /**
     * Set only by onEvent, from the received item's address.
     */
    String homeAddress = "";

    ConstraintLayout rl_pickmap;
   ImageView iv_addpic;
    /**
     * The locally picked, compressed image. While it is set, every press of save uploads it before
     * saving, because nothing clears it after an upload.
     */
    File imgMine;

    /**
     * Sent as addr_pic. It is filled either from the server in getDetail or from the upload
     * response, and it stays "" when neither has run.
     */
    String picUrl="";

    RelativeLayout rl_lxfs,rl_sex;
    TextView tv_wechat,tv_line,tv_lxfs;

    ImageView iv_sex,iv_back;

    TextView choose_address_text;
    LinearLayout ll_nan,ll_nv,ll_buyuan,gender_layout,lxfs_layout;

    EditText et_address_remark,et_wechat;

    /**
     * Gender code sent as gender: ll_nan sets 1, ll_nv sets 2 and ll_buyuan sets 0. getDetail maps
     * 1 and 2 to their icons and any other value to the buyuan icon.
     */
    int sex = 1;
    String addr="";
    /**
     * lat and lng stay null until onEvent or getDetail sets them. If they are still null, string
     * concatenation in save() and edit() writes the text null between the quotes.
     */
    String lat;
    String lng;
    /**
     * Runs on the main thread because it writes to views. getAddress() goes to tv_address, which
     * save and edit send as subaddr. getDetail() goes to choose_address_text, which is sent as
     * addr. lat and lng are stored as they are and are later sent unescaped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAddress item) {
        this.homeAddress = item.getAddress();
        this.lat = item.getLat();
        this.lng = item.getLng();
        this.tv_address.setText(homeAddress);
        choose_address_text.setText(item.getDetail());
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_add_address_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // addr_id is only overwritten when the bundle is non-empty. initView, doBusiness and the
        // save handler all read it to choose between edit and create.
        if (EmptyUtils.isNotEmpty(parms)) {
            addr_id = parms.getString("addr_id");
        }
    }


    @Override
    public void initView() {
        tv_wechat = $(R.id.tv_wechat);
        tv_line = $(R.id.tv_line);
        rl_lxfs = $(R.id.rl_lxfs);
        tv_lxfs = $(R.id.tv_lxfs);
        lxfs_layout = $(R.id.lxfs_layout);

        iv_sex = $(R.id.iv_sex);
        gender_layout = $(R.id.gender_layout);


        choose_address_text = $(R.id.choose_address_text);
        rl_sex = $(R.id.rl_sex);

        iv_addpic = $(R.id.iv_addpic);

        iv_back = $(R.id.iv_back);
        ll_nan = $(R.id.ll_nan);
        ll_nv = $(R.id.ll_nv);
        ll_buyuan = $(R.id.ll_buyuan);
        et_address_remark = $(R.id.et_address_remark);
        et_detail = $(R.id.et_detail);
        et_contact = $(R.id.et_contact);
        et_mobile = $(R.id.et_mobile);
        tv_home = $(R.id.tv_home);
        tv_company = $(R.id.tv_company);
        tv_school = $(R.id.tv_school);
        tv_save = $(R.id.tv_save);
        tv_title = $(R.id.tv_title);


        tv_address = $(R.id.tv_address);
        rl_pickmap = $(R.id.rl_pickmap);

        tv_delete = $(R.id.tv_delete);
        et_wechat = $(R.id.et_wechat);

        // A non-empty addr_id means edit mode, which shows the delete button and the edit title.
        // Otherwise the delete button is hidden and the add title is used.
        if (EmptyUtils.isNotEmpty(addr_id)) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_title.setText(getResources().getString(R.string.address_edit));
        } else {
            //新建
            tv_delete.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.address_add));

        }

        // Tapping gender_layout toggles the rl_sex chooser. Tapping rl_sex itself or any of its
        // three options hides it again.
        gender_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rl_sex.getVisibility() == View.VISIBLE){
                    rl_sex.setVisibility(View.GONE);
                }else{
                    rl_sex.setVisibility(View.VISIBLE);
                }
            }
        });

        // The same toggle for rl_lxfs. Choosing an entry writes its literal text into tv_lxfs, and
        // save and edit send that text as contact_type.
        lxfs_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rl_lxfs.getVisibility() == View.VISIBLE){
                    rl_lxfs.setVisibility(View.GONE);
                }else{
                    rl_lxfs.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_lxfs.setVisibility(View.GONE);
                // Example: after this tap, contact_type in the request body is "wechat".
                tv_lxfs.setText("wechat");
            }
        });
        tv_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_lxfs.setVisibility(View.GONE);
                tv_lxfs.setText("line");
            }
        });

        // A tap on the chooser area itself closes it without changing sex.
        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_sex.setVisibility(View.GONE);
            }
        });
        ll_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option sets the code, swaps the icon and closes the chooser, so sex and the
                // icon stay in step.
                sex = 1;
                iv_sex.setImageResource(R.drawable.icon_new_nan);
                rl_sex.setVisibility(View.GONE);

            }
        });

        ll_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = 2;
                iv_sex.setImageResource(R.drawable.icon_new_nv);
                rl_sex.setVisibility(View.GONE);
            }
        });

        ll_buyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDetail shows this same icon for 0 and for any value other than 1 or 2.
                sex = 0;
                iv_sex.setImageResource(R.drawable.icon_new_buyuan);
                rl_sex.setVisibility(View.GONE);
            }
        });

        iv_addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens only when isClickFast() returns true. It shows images only,
                // allows at most one selection, and offers a camera entry.
                if (isClickFast()) {
                    PictureSelector.create(NewAddAddressActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(1)
                            .setCompressEngine(new CompressFileEngine() {
                                @Override
                                public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                    // Every source Uri is handed to Luban. ignoreBy(100) sets
                                    // Luban's size threshold, in kilobytes, below which a file is
                                    // not recompressed.
                                    Luban.with(context).load(source).ignoreBy(100)
                                            .setCompressListener(new OnNewCompressListener() {
                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onSuccess(String source, File compressFile) {
                                                    // Each result is reported back to PictureSelector
                                                    // under its source key, but only when a callback
                                                    // listener exists.
                                                    if (call != null) {
                                                        call.onCallback(source, compressFile.getAbsolutePath());

                                                    }
                                                }

                                                @Override
                                                public void onError(String source, Throwable e) {
                                                    if (call != null) {
                                                        // On a compression error, the path reported for that
                                                        // source is null.
                                                        call.onCallback(source, null);
                                                    }
                                                }
                                            }).launch();
                                }
                            })
                            .isDisplayCamera(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (EmptyUtils.isNotEmpty(result)) {
                                        // Only the first result is read, which matches
                                        // setMaxSelectNum(1).
                                        String compressPath = result.get(0).getCompressPath();
                                        // When the compress path is null, imgMine keeps its
                                        // previous value, so an earlier pick, if there was one, is
                                        // still the one previewed and uploaded.
                                        if (compressPath != null) {
                                            imgMine = new File(compressPath);
                                        }
                                        if (EmptyUtils.isNotEmpty(imgMine)) {
                                            // Loads the preview with the application context into
                                            // the same view that opens the picker.
                                            Glide.with(getApplicationContext())
                                                    .load(imgMine)
                                                    .into(iv_addpic);
                                        }

                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });

    }

    @Override
    public void setListener() {
        rl_pickmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map picker screen.
                startActivity(NewMapPickAddressActivity.class);
            }
        });

        // The three category buttons act as a single choice: the tapped one gets common_t1_bg and
        // the other two get common_edit_bg. getDetail repeats this mapping when it loads an
        // address.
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
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the house detail must be non-empty, then the contact, then
                // the mobile. The first failure shows its own toast and nothing is sent.
                if (EmptyUtils.isNotEmpty(et_detail.getText().toString())) {
                    if (EmptyUtils.isNotEmpty(et_contact.getText().toString())) {
                        // Only the character count is checked, not the content. Example:
                        // "0912345678" has 10 characters and passes, while a 9-character number
                        // gets the mobile_hint_number toast.
                        if (et_mobile.getText().toString().length() == 10 || et_mobile.getText().toString().length() == 11) {
                                //新增和编辑
                                if (isClickFast()) {
                                    // With a picked image, upload() runs first and calls edit() or
                                    // save() itself once the server answers. Without one, the
                                    // current picUrl is sent as it is: the loaded addr_pic in edit
                                    // mode, or "" in create mode.
                                    if (EmptyUtils.isNotEmpty(imgMine)) {
                                        //找到了图片

                                        upload();

                                    } else {//没有添加图片
                                        if (EmptyUtils.isNotEmpty(addr_id)) {
                                            edit();
                                        } else {
                                            save();
                                        }
                                    }
                                }
                        } else {
                            showToast(getResources().getString(R.string.mobile_hint_number));
                        }
                    }else{
                        showToast(getResources().getString(R.string.name_hinnt));
                    }
                } else {
                    showToast(getResources().getString(R.string.address_hiit));
                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before deleting. The left listener body is empty, and only
                // the right button calls delete().
                new ToastDialogNoInfo(NewAddAddressActivity.this,
                        getResources().getString(R.string.notice),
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
                        }).show();
            }
        });

    }

    // Escapes a value for embedding inside a JSON string literal
    private static String jsonEscape(String value) {
        // JSONObject.quote returns the value wrapped in double quotes with special characters
        // escaped. The substring strips the two outer quotes so the result fits inside the quotes
        // that save and edit write themselves. Example: a"b quotes to "a\"b" and comes back as
        // a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Sends imgMine as a one-element file list. On success it takes the same edit-or-save branch
     * on addr_id as the no-image path in the save handler. On error it shows a long toast and
     * dismisses the progress dialog.
     */
    public void upload() {
        List<File> file = new ArrayList<>();
        file.add(imgMine);
        AppApi.getInstance().upload(file, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // The raw response body becomes picUrl without parsing, and save and edit later
                // insert it unescaped as addr_pic.
                picUrl = s;
                if (EmptyUtils.isNotEmpty(addr_id)){
                        edit();
                    } else {
                        save();
                    }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }
    /**
     * Sends a body with only addr_id. Only an error field equal to "0" posts the refresh event and
     * finishes. Any other reply dismisses the dialog without a message.
     */
    public void delete() {
        showProgressDialog();
        AppApi.getInstance().deleteddress("{\"addr_id\":\"" + addr_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The error field is read from the top level of the response string through
                // GsonUtil.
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
     * Creates an address. The body matches edit() except that it has no addr_id, and success shows
     * the add_succ toast before posting the event and finishing.
     */
    public void save() {
        showProgressDialog();
        AppApi.getInstance().createAddress(
                " {\"addr_pic\":\"" + picUrl + "\"," +//上传图片
                        "\"addr_bak\":\"" + jsonEscape(et_address_remark.getText().toString()) + "\"," +//备注
                        "\"contact_type\":\"" + jsonEscape(tv_lxfs.getText().toString()) + "\"," +//联系方式格式
                        "\"subaddr\":\"" + jsonEscape(tv_address.getText().toString()) + "\"," +//地址
                        "\"wechat_id\":\"" + jsonEscape(et_wechat.getText().toString()) + "\"," +//微信账号
                        "\"no_upstair\":\"" + "" + "\"," +
                        "\"gender\":\"" + sex + "\"," +//1先生  2女士
                        "\"contact\":\"" + jsonEscape(et_contact.getText().toString()) + "\"," +
                        "\"mobile\":\"" + jsonEscape(et_mobile.getText().toString()) + "\"," +//手机号
                        "\"house\":\"" + jsonEscape(et_detail.getText().toString()) + "\"," +
                        "\"addr\":\"" + jsonEscape(choose_address_text.getText().toString()) + "\"," +
                        "\"lat\":\"" + lat + "\"," +
                        "\"lng\":\"" + lng + "\"," +
                        "\"type\":\"" + type + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Success means error is non-empty and equals "0". Otherwise the server's message
                // field is shown as a toast. The progress dialog is dismissed in both cases.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    showToast(getResources().getString(R.string.add_succ));
                    EventBus.getDefault().post("RefreshAddressList");
                    finish();
                } else {
                    String message = GsonUtil.getFieldValue(s, "message");
                    showToast(message);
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
     * Loads one address by addr_id and reads the nested data then detail objects. If error is not
     * "0", or data or detail is empty, the form stays as it is and only the dialog is dismissed.
     */
    public void getDetail() {
        showProgressDialog();
        AppApi.getInstance().selectAddress("{\"addr_id\":\"" + addr_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            String detail = GsonUtil.getFieldValue(data, "detail");
                            if (EmptyUtils.isNotEmpty(detail)) {
                                et_detail.setText(GsonUtil.getFieldValue(detail, "house"));

                                et_contact.setText(GsonUtil.getFieldValue(detail, "contact"));
                                et_mobile.setText(GsonUtil.getFieldValue(detail, "mobile"));
                                tv_address.setText(GsonUtil.getFieldValue(detail, "subaddr"));

                                tv_lxfs.setText(GsonUtil.getFieldValue(detail, "contact_type"));
                                // lat, lng and type overwrite the shared fields, so saving without
                                // changes sends the loaded values back.
                                lat = GsonUtil.getFieldValue(detail, "lat");
                                lng = GsonUtil.getFieldValue(detail, "lng");
                                type = GsonUtil.getFieldValue(detail, "type");

                                et_wechat.setText(GsonUtil.getFieldValue(detail, "wechat_id"));

                                et_address_remark.setText(GsonUtil.getFieldValue(detail, "addr_bak"));

                                // Keeping the server's addr_pic in picUrl means edit() resends it
                                // unless a new image is uploaded.
                                picUrl = GsonUtil.getFieldValue(detail, "addr_pic");

                                if (EmptyUtils.isNotEmpty(picUrl)) {
                                    Glide.with(getApplicationContext())
                                            .load(picUrl)
                                            .into(iv_addpic);
                                }
                                choose_address_text.setText(GsonUtil.getFieldValue(detail, "addr"));

                                // Uses the same mapping as the category buttons. "4" clears all
                                // three highlights, and any other value leaves the backgrounds
                                // unchanged.
                                if (type.equals("1")) {
                                    tv_home.setBackgroundResource(R.drawable.common_t1_bg);
                                    tv_company.setBackgroundResource(R.drawable.common_edit_bg);
                                    tv_school.setBackgroundResource(R.drawable.common_edit_bg);
                                } else if (type.equals("2")) {
                                    tv_home.setBackgroundResource(R.drawable.common_edit_bg);
                                    tv_company.setBackgroundResource(R.drawable.common_t1_bg);
                                    tv_school.setBackgroundResource(R.drawable.common_edit_bg);
                                } else if (type.equals("3")) {
                                    tv_home.setBackgroundResource(R.drawable.common_edit_bg);
                                    tv_company.setBackgroundResource(R.drawable.common_edit_bg);
                                    tv_school.setBackgroundResource(R.drawable.common_t1_bg);
                                }else if (type.equals("4")) {
                                    tv_home.setBackgroundResource(R.drawable.common_edit_bg);
                                    tv_company.setBackgroundResource(R.drawable.common_edit_bg);
                                    tv_school.setBackgroundResource(R.drawable.common_edit_bg);
                                }

                                // gender must parse as an integer string, otherwise
                                // Integer.parseInt throws here.
                                sex = Integer.parseInt(GsonUtil.getFieldValue(detail,"gender"));

                                if (sex == 1){
                                    iv_sex.setImageResource(R.drawable.icon_new_nan);
                                }else if(sex == 2){
                                    iv_sex.setImageResource(R.drawable.icon_new_nv);
                                }else{
                                    iv_sex.setImageResource(R.drawable.icon_new_buyuan);
                                }
                            }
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
     * Updates an existing address. The body is the same as save() with addr_id added at the end.
     * Success posts the refresh event and finishes without a toast, and failure shows the server's
     * message.
     */
    public void edit() {
        showProgressDialog();
        AppApi.getInstance().updateAddress(
                "{\"addr_pic\":\"" + picUrl + "\"," +//上传图片
                        "\"addr_bak\":\"" + jsonEscape(et_address_remark.getText().toString()) + "\"," +//备注
                        "\"contact_type\":\"" + jsonEscape(tv_lxfs.getText().toString()) + "\"," +//联系方式格式
                        "\"subaddr\":\"" + jsonEscape(tv_address.getText().toString()) + "\"," +//地址
                        "\"wechat_id\":\"" + jsonEscape(et_wechat.getText().toString()) + "\"," +//微信账号
                        "\"no_upstair\":\"" + "" + "\"," +
                        "\"gender\":\"" + sex + "\"," +//1先生  2女士
                        "\"contact\":\"" + jsonEscape(et_contact.getText().toString()) + "\"," +
                        "\"mobile\":\"" + jsonEscape(et_mobile.getText().toString()) + "\"," +//手机号
                        "\"house\":\"" + jsonEscape(et_detail.getText().toString()) + "\"," +
                        "\"addr\":\"" + jsonEscape(choose_address_text.getText().toString()) + "\"," +
                        "\"lat\":\"" + lat + "\"," +
                        "\"lng\":\"" + lng + "\"," +
                        "\"type\":\"" + type + "\"," +
                        "\"addr_id\":\"" + addr_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    EventBus.getDefault().post("RefreshAddressList");
                    finish();
                } else {
                    String message = GsonUtil.getFieldValue(s, "message");
                    showToast(message);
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
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Only edit mode fetches the stored address. Create mode starts from the empty form and
        // the default field values.
        if (EmptyUtils.isNotEmpty(addr_id)) {
            getDetail();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
