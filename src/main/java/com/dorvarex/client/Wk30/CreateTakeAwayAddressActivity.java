/*
 * Collects a delivery address, contact name, phone with area code, contact method, address
 * category and an optional photo, then saves it as a new address or updates an existing one. A
 * non-empty addr_id switches the screen to edit mode: doBusiness loads the record through
 * getDetail, and submitting goes to edit instead of save. Coordinates come from
 * onEvent(AddAddress) or from the loaded record, and moveMap shows them in an embedded web map. On
 * submit, tvSubmintMethod validates the form and calls upload first when a photo was picked;
 * upload then calls save or edit. The area-code prompt uses the same rules in the submit handler
 * and in onActivityResult.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Setting.AddAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideEngine;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.MapWebView;
import com.dorvarex.client.Util.ToastUtil;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.HuaweiMapEx;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.SupportMapFragment;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * onMapReady is this class's OnMapReadyCallback entry; it turns the map into a fixed,
 * non-interactive view and shows the device location when permitted.
 */
public class CreateTakeAwayAddressActivity extends BaseActivity implements OnMapReadyCallback {
    private ImageView ivBack;
    private ImageView ivHead;

    private TextView tvCity;
    private TextView tvAddress;
    private EditText tvDetailAdress;
    private TextView tvSubmint;
    private ImageView ivDetailAdressPhoto;

    private EditText tvConsignee;
    private TextView etArea;
    private EditText etPhoneNumber;
    private LinearLayout llLocation;
    private EditText tvRemark;
    private LinearLayout llHome;
    private ImageView ivHome;
    private TextView tvHome;
    private LinearLayout llCompany;
    private ImageView ivCompany;
    private TextView tvCompany;
    private LinearLayout llSchool;
    private ImageView ivSchool;
    private TextView tvSchool;
    private EditText etWechat;
    private TextView tvTitle;

    private RelativeLayout rlPromptNote;
    private TextView tvOnlineMark;
    private TextView tvPrompt;
    private TextView tvPromptNote;
    private MapWebView mapView;
    private FrameLayout flMap;

    /**
     * Sent as contact_type in save and edit. A pick in the contact-type dialog replaces it, and so
     * does the value loaded by getDetail.
     */
    private String contact_type = "wechat";
    private TextView tvWechat;
    /**
     * An empty value means create mode, anything else means edit mode. It decides the title in
     * initView, whether doBusiness loads details, and whether save or edit is called on submit.
     */
    String addr_id = "";
    /**
     * Holds the address text from the last AddAddress event; the same text is written into tvCity,
     * which is what gets submitted.
     */
    String homeAddress = "";
    /**
     * Filled from the record's gender field in getDetail; it keeps 1 when that field is missing or
     * not a number.
     */
    int sex = 1;
    /**
     * Sent as addr_pic. It holds the raw response body from upload, or the addr_pic loaded in
     * getDetail, and stays empty when no photo exists.
     */
    String picUrl = "";
    /**
     * Address category sent as type: 1 home, 2 company, 3 school. The default 4 matches none of
     * the chip handlers, so no chip is highlighted until the user picks one or a record is loaded.
     */
    String type = "4";
    /**
     * Matches the AreaActivity result in onActivityResult; other request codes are ignored there.
     */
    int REQUEST_CODE = 9999;
    /**
     * Raw JSON array from getlinkType, parsed again each time the contact-type dialog opens. It
     * stays empty until that request succeeds.
     */
    String linkType = "";
    String addr = "";

    @Override
    public int bindLayout() {
        // Runs inside bindLayout, before the returned layout id can be inflated, so the map SDK is
        // initialised before any map view in that layout is created.
        MapsInitializer.initialize(this);
        return R.layout.activity_create_take_away_address;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // parms can be absent when the screen is opened without extras; addr_id then stays empty
        // and the screen runs in create mode.
        if (EmptyUtils.isNotEmpty(parms)) {
            addr_id = parms.getString("addr_id", "");
        }
    }

    @Override
    public void initView() {
        mapView = findViewById(R.id.map_view);
        flMap = findViewById(R.id.fl_map);
        tvTitle = findViewById(R.id.tv_title);
        llHome = findViewById(R.id.ll_home);
        ivHome = findViewById(R.id.iv_home);
        tvHome = findViewById(R.id.tv_home);
        llCompany = findViewById(R.id.ll_company);
        ivCompany = findViewById(R.id.iv_company);
        tvCompany = findViewById(R.id.tv_company);
        llSchool = findViewById(R.id.ll_school);
        ivSchool = findViewById(R.id.iv_school);
        tvSchool = findViewById(R.id.tv_school);
        tvWechat = findViewById(R.id.tv_wechat);
        // The initial label goes with the default contact_type of wechat, and the dialog pick
        // replaces both. getDetail, however, puts the raw contact_type value here rather than a
        // display text.
        tvWechat.setText("WeChat");
        etWechat = findViewById(R.id.et_wechat);

        ivBack = findViewById(R.id.iv_back);
        llLocation = findViewById(R.id.ll_location);
        ivHead = findViewById(R.id.iv_head);
        tvCity = findViewById(R.id.tv_city);
        tvAddress = findViewById(R.id.tv_address);
        tvDetailAdress = findViewById(R.id.tv_detail_adress);
        ivDetailAdressPhoto = findViewById(R.id.iv_detail_adress_photo);
        tvConsignee = findViewById(R.id.tv_consignee);
        etArea = findViewById(R.id.et_area);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        tvRemark = findViewById(R.id.tv_remark);

        llHome = findViewById(R.id.ll_home);
        llCompany = findViewById(R.id.ll_company);
        llSchool = findViewById(R.id.ll_school);
        tvOnlineMark = findViewById(R.id.tv_online_mark);
        tvPrompt = findViewById(R.id.tv_prompt);
        tvPromptNote = findViewById(R.id.tv_prompt_note);
        rlPromptNote = findViewById(R.id.rl_prompt_note);
        tvPrompt.setText(this.getString(R.string.YourContactNumberIsNotALocalThaiNumberTheRiderMayNotBeAbleToCallSuccessfullyPleasePayAttentionToThePlatformProgressInformationOrSMS));
        String text = this.getString(R.string.YourContactNumberIsNotALocalThaiNumberTheRiderMayNotBeAbleToCallSuccessfullyPleasePayAttentionToThePlatformProgressInformationOrSMS);
        // Colours the first three characters orange and the rest gray. For a text of length 40 the
        // spans cover [0,3) and [3,40). The string must have at least three characters, or setSpan
        // throws IndexOutOfBoundsException.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff672e")), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB3B3B3")), 3, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPrompt.setText(style);

        tvSubmint = findViewById(R.id.tv_submint);
        // Reads addr_id, so initParms must already have run for an edit to show the edit title.
        if (addr_id.equals("")) {
            tvTitle.setText(getString(R.string.xinjianwaimaidizhi));
        } else {
            tvTitle.setText(this.getString(R.string.EditAddress));
        }

    }


    @Override
    public void setListener() {
        // Passes the current code so the picker can mark it. The chosen code comes back through
        // onActivityResult with REQUEST_CODE, which also recomputes the prompt.
        etArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AreaActivity returns the picked index only when it is given one
                startActivityForResult(new Intent(CreateTakeAwayAddressActivity.this, AreaActivity.class).putExtra("index", 0).putExtra("mobile_code", etArea.getText().toString()), REQUEST_CODE);
            }
        });
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new list is built from linkType on every open, so a dialog opened before
                // getlinkType finishes does not get later data. Each entry is read as a map with a
                // text key and a contact_type key.
                List<Map> list = new ArrayList<>();
                list.addAll(GsonUtil.jsonToArrayList(linkType, HashMap.class));
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_filtrate) {
                            @Override
                            public void onBind(final CustomDialog dialog, View v) {
                                LinearLayout llClose = v.findViewById(R.id.ll_close);
                                RecyclerView rl_list = v.findViewById(R.id.rl_list);
                                llClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                // A staggered grid with one span gives a single vertical column.
                                rl_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                                rl_list.setAdapter(new CommonAdapter<Map>(CreateTakeAwayAddressActivity.this, R.layout.pop_list_filter, list) {
                                    @Override
                                    protected void convert(ViewHolder holder, final Map itemDTO, int position) {
                                        holder.setText(R.id.tv_title, (String) itemDTO.get("text"));
                                        holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Both the visible label and the submitted
                                                // contact_type change together, and the dialog then
                                                // closes.
                                                tvWechat.setText((String) itemDTO.get("text"));
                                                contact_type = (String) itemDTO.get("contact_type");
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                });
                            }
                        }).setMaskColor(CreateTakeAwayAddressActivity.this.getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.BOTTOM).show();

            }
        });

        ivDetailAdressPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-image picker that also offers the camera tile; each selected image goes
                // through the compress engine below before onResult.
                PictureSelector.create(CreateTakeAwayAddressActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(new CompressFileEngine() {
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                // Luban leaves images smaller than 100 KB uncompressed. Each
                                // source result is reported back through call, keyed by the source
                                // string.
                                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        if (call != null) {
                                            // Gives the picker the compressed file path for this
                                            // source, which later becomes getCompressPath in
                                            // onResult.
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (call != null) {
                                            // A null path leaves no compress path. new File(null)
                                            // in onResult then throws NullPointerException, the
                                            // catch absorbs it, and imgMine keeps its earlier
                                            // value.
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                            }
                        })
                        .setMaxSelectNum(1)
                        .isDisplayCamera(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (EmptyUtils.isNotEmpty(result)) {
                                    try {
                                        LocalMedia localMedia = result.get(0);
                                        // Only the first item counts because at most one image is
                                        // selectable. The compressed file, not the original, is
                                        // what upload sends.
                                        imgMine = new File(localMedia.getCompressPath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The preview shows only when a file was set. picUrl is not
                                    // touched here; it changes only after upload succeeds.
                                    if (EmptyUtils.isNotEmpty(imgMine)) {
                                        Glide.with(getApplicationContext()).load(imgMine).into(ivDetailAdressPhoto);
                                    }
                                }
                            }

                            public void onCancel() {
                            }
                        });
            }
        });
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back here. The location fields change only when onEvent
                // receives an AddAddress.
                startActivity(GetMapLocationAcitivity.class);
            }
        });
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a chip sets type and restyles all three. The chosen one gets the
                // orange background with white text and icon tint, and the other two go gray with
                // #333333 icons. getDetail repeats the same styling for types 1 to 3.
                type = "1";
                tvHome.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.white));
                tvCompany.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                tvSchool.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                llSchool.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                llHome.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_orange_15dp_type3));
                llCompany.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                ivHome.setColorFilter(Color.parseColor("#ffffff"));
                ivSchool.setColorFilter(Color.parseColor("#333333"));
                ivCompany.setColorFilter(Color.parseColor("#333333"));
            }
        });
        llCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                tvCompany.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.white));
                tvHome.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                tvSchool.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));

                llHome.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                llCompany.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_orange_15dp_type3));
                llSchool.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                ivCompany.setColorFilter(Color.parseColor("#ffffff"));
                ivSchool.setColorFilter(Color.parseColor("#333333"));
                ivHome.setColorFilter(Color.parseColor("#333333"));
            }
        });
        llSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "3";
                tvSchool.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.white));
                tvHome.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                tvCompany.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                llHome.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                llSchool.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_orange_15dp_type3));
                llCompany.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                ivSchool.setColorFilter(Color.parseColor("#ffffff"));
                ivCompany.setColorFilter(Color.parseColor("#333333"));
                ivHome.setColorFilter(Color.parseColor("#333333"));

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSubmint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A filled contact ID skips the area-code check entirely. Otherwise, an area code
                // equal to the stored default submits at once. A different code on the matched
                // server submits directly for 856 or 66 and calls showTipe for any other code. On
                // any other server, every code that differs from the default goes through
                // showTipe.
                if (EmptyUtils.isEmpty(etWechat.getText().toString())) {
                    String defaultCode = getSharedPreferences("defaultCode");
                    if (!etArea.getText().toString().equals(defaultCode)) {//联系人电话的区号不等于默认区号
                        String beseUrl = getSharedPreferences("beseUrl");
                        Log.e("by_check", "查看服务器节点" + beseUrl+"查看国家区号"+getSharedPreferences("defaultCode"));
                        // Uri.encode turns the colons and slashes into percent escapes, so this
                        // matches only when beseUrl holds the encoded form of that address.
                        if (beseUrl.contains(Uri.encode("https://region-b.backend.example"))) {
                            if (etArea.getText().toString().equals("856") || etArea.getText().toString().equals("66")) {
                                //该节点下区号为856或66时不显示提示
                                tvSubmintMethod();
                            } else {
                                showTipe();

                            }
                        } else {
                            if (etArea.getText().toString().equals(defaultCode)) {
                                tvSubmintMethod();
                            } else {
                                showTipe();
                            }
                        }
                    } else {
                        tvSubmintMethod();
                    }
                } else {
                    tvSubmintMethod();
                }
            }
        });

    }

    /**
     * The prompt is informational only. It becomes visible and the submission goes ahead in the
     * same click.
     */
    private void showTipe() {
        rlPromptNote.setVisibility(View.VISIBLE);
        tvOnlineMark.setVisibility(View.VISIBLE);
        tvSubmintMethod();
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doBusiness(Context mContext) {
        // In edit mode the detail request is asynchronous. The default area code is set right away
        // below, and the saved code from getDetail overwrites it when the response arrives.
        if (EmptyUtils.isNotEmpty(addr_id)) {
            getDetail();
        }
        // Fetched in both modes because the contact-type dialog needs linkType whether the address
        // is new or being edited.
        getlinkType();
        if (EmptyUtils.isNotEmpty(getSharedPreferences("defaultCode")))
            etArea.setText(getSharedPreferences("defaultCode"));
    }

    /**
     * The locally picked, compressed photo. While it is non-empty, tvSubmintMethod uploads it
     * before saving, so a photo loaded only as picUrl is never uploaded again.
     */
    File imgMine;

    /**
     * Uploads only imgMine. The whole response string is stored as picUrl without parsing, and
     * then edit or save runs according to addr_id, as in tvSubmintMethod.
     */
    public void upload() {
        List<File> files = new ArrayList<>();
        files.add(imgMine);
        AppApi.getInstance().upload(files, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                picUrl = s;
                // isClickFast is checked a second time after the upload. If it returns false here,
                // picUrl keeps the uploaded value but nothing is saved until the next submit.
                if (isClickFast()) {
                    if (EmptyUtils.isNotEmpty(addr_id)) {
                        edit();
                    } else {
                        save();
                    }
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

    public void delete() {
        showProgressDialog();
        // The request body is built by string concatenation as {"addr_id":"<id>"}. Success is an
        // error field of "0", which notifies address lists and closes the screen; any other value
        // only dismisses the dialog.
        AppApi.getInstance().deleteddress("{\"addr_id\":\"" + addr_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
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
     * Builds the create request from the form, with no_upstair always an empty string. lat and lng
     * are whatever onEvent last set; they stay null if no location was picked.
     */
    public void save() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("addr_pic", picUrl);
        map.put("addr_bak", tvRemark.getText().toString().trim());
        map.put("no_upstair", "");
        // addr sends the tvCity text, which shows the picked address, and subaddr sends the
        // tvAddress text; only subaddr is trimmed.
        map.put("addr", tvCity.getText().toString());
        map.put("subaddr", tvAddress.getText().toString().trim());
        Log.e("by_check6", "查看save()编辑的时候传递的addr" + tvCity.getText().toString());
        // house takes the detail-address field, which tvSubmintMethod has already required to be
        // non-empty.
        map.put("house", tvDetailAdress.getText().toString().trim());

        map.put("contact_type", contact_type);
        map.put("wechat_id", etWechat.getText().toString().trim());
        map.put("contact", tvConsignee.getText().toString().trim());
        // Area code and number are joined with a dash. For example, 66 and 812345678 become
        // 66-812345678, the form getDetail splits back apart.
        map.put("mobile", etArea.getText().toString().trim() + "-" + etPhoneNumber.getText().toString().trim());
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("type", type);
        String mapJson = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().createAddress(mapJson, new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                // Success is an error field equal to "0". Any other response shows the server's
                // message field and keeps the form open so the user can retry.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    CreateTakeAwayAddressActivity.this.showToast(getResources().getString(R.string.add_succ));;
                    // Plain string event that lets subscribers elsewhere reload their address
                    // lists before this screen finishes.
                    EventBus.getDefault().post("RefreshAddressList");
                    finish();
                } else {
                    CreateTakeAwayAddressActivity.this.showToast(GsonUtil.getFieldValue(o, "message"));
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
     * Reads the nested path error, then data, then detail. Each level must be non-empty, and if
     * any is missing the form stays as it was and only the dialog is dismissed.
     */
    public void getDetail() {
        showProgressDialog();
        AppApi.getInstance().selectAddress("{\"addr_id\":\"" + addr_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(o, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            String detail = GsonUtil.getFieldValue(data, "detail");
                            if (EmptyUtils.isNotEmpty(detail)) {
                                tvCity.setText(GsonUtil.getFieldValue(detail, "addr"));
                                tvAddress.setText(GsonUtil.getFieldValue(detail, "subaddr"));
                                tvDetailAdress.setText(GsonUtil.getFieldValue(detail, "house"));

                                tvConsignee.setText(GsonUtil.getFieldValue(detail, "contact"));
                                String mobile = GsonUtil.getFieldValue(detail, "mobile");
                                // The stored mobile 66-812345678 splits into 66 and 812345678,
                                // filling both fields. A value with no dash, or with two dashes,
                                // does not give two parts, so the whole string goes into the phone
                                // field and the area code keeps the default set in doBusiness.
                                String[] mo = mobile.split("-");
                                if (mo.length == 2) {
                                    etPhoneNumber.setText(mo[1]);
                                    etArea.setText(mo[0]);
                                    // Here the prompt depends only on whether the loaded code
                                    // differs from the default. The 856 and 66 exception used on
                                    // submit and in onActivityResult does not apply.
                                    if (!etArea.getText().toString().equals(getSharedPreferences("defaultCode"))){
                                        rlPromptNote.setVisibility(View.VISIBLE);
                                        tvOnlineMark.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    etPhoneNumber.setText(GsonUtil.getFieldValue(detail, "mobile"));
                                }

                                lat = GsonUtil.getFieldValue(detail, "lat");
                                lng = GsonUtil.getFieldValue(detail, "lng");

                                // The coordinates are assigned first because moveMap reads lat and
                                // lng and hides the map while either is empty.
                                moveMap();
                                type = GsonUtil.getFieldValue(detail, "type");
                                etWechat.setText(GsonUtil.getFieldValue(detail, "wechat_id"));
                                contact_type = GsonUtil.getFieldValue(detail, "contact_type");
                                tvWechat.setText(contact_type);
                                tvRemark.setText(GsonUtil.getFieldValue(detail, "addr_bak"));
                                picUrl = GsonUtil.getFieldValue(detail, "addr_pic");
                                // A loaded photo is shown from its URL, but imgMine stays unset. A
                                // later submit therefore resends the same picUrl without
                                // uploading.
                                if (EmptyUtils.isNotEmpty(picUrl))
                                    Glide.with(getApplicationContext()).load(picUrl).into(ivDetailAdressPhoto);
                                // The same chip styling as the click handlers. Any type other than
                                // 1, 2 or 3 leaves the chips as the layout draws them.
                                if (type.equals("1")) {
                                    tvHome.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.white));
                                    tvCompany.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                                    tvSchool.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                                    llSchool.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                                    llHome.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_orange_15dp_type3));
                                    llCompany.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                                    ivHome.setColorFilter(Color.parseColor("#ffffff"));
                                    ivSchool.setColorFilter(Color.parseColor("#333333"));
                                    ivCompany.setColorFilter(Color.parseColor("#333333"));
                                } else if (type.equals("2")) {
                                    tvCompany.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.white));
                                    tvHome.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                                    tvSchool.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));

                                    llHome.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                                    llCompany.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_orange_15dp_type3));
                                    llSchool.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                                    ivCompany.setColorFilter(Color.parseColor("#ffffff"));
                                    ivSchool.setColorFilter(Color.parseColor("#333333"));
                                    ivHome.setColorFilter(Color.parseColor("#333333"));
                                } else if (type.equals("3")) {
                                    tvSchool.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.white));
                                    tvHome.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                                    tvCompany.setTextColor(CreateTakeAwayAddressActivity.this.getColor(R.color.text_color));
                                    llHome.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                                    llSchool.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_orange_15dp_type3));
                                    llCompany.setBackground(CreateTakeAwayAddressActivity.this.getDrawable(R.drawable.bg_gray_15dp));
                                    ivSchool.setColorFilter(Color.parseColor("#ffffff"));
                                    ivCompany.setColorFilter(Color.parseColor("#333333"));
                                    ivHome.setColorFilter(Color.parseColor("#333333"));
                                }
                                // Integer.parseInt throws if gender is missing or not numeric;
                                // sex then keeps its previous value.
                                try {
                                    sex = Integer.parseInt(GsonUtil.getFieldValue(detail, "gender"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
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
     * Sends the same fields as save plus addr_id, and updates the record in place. Unlike save,
     * success shows no toast before notifying the lists and finishing.
     */
    public void edit() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("addr_pic", picUrl);
        map.put("addr_bak", tvRemark.getText().toString().trim());
        map.put("no_upstair", "");
        map.put("addr", tvCity.getText().toString());
        map.put("subaddr", tvAddress.getText().toString().trim());
        map.put("house", tvDetailAdress.getText().toString().trim());
        map.put("contact_type", contact_type);
        map.put("wechat_id", etWechat.getText().toString().trim());
        map.put("contact", tvConsignee.getText().toString().trim());
        map.put("mobile", etArea.getText().toString().trim() + "-" + etPhoneNumber.getText().toString().trim());
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("type", type);
        map.put("addr_id", addr_id);
        String mapJson = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().updateAddress(mapJson, new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    EventBus.getDefault().post("RefreshAddressList");
                    finish();
                } else {
                    CreateTakeAwayAddressActivity.this.showToast(GsonUtil.getFieldValue(o, "message"));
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
     * Coordinates are kept as strings exactly as received from AddAddress or the loaded record,
     * and are sent unchanged in save and edit.
     */
    String lat;
    String lng;

    /**
     * Runs on the main thread, so it can write to views. The address goes to tvCity and the detail
     * to tvAddress, which save and edit send as addr and subaddr.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAddress addAddress) {
        homeAddress = addAddress.getAddress();
        //保存经纬度
        lat = addAddress.getLat();
        lng = addAddress.getLng();
        tvCity.setText(homeAddress);
        tvAddress.setText(addAddress.getDetail());
        moveMap();
    }

    /**
     * Only a response whose error field is "0" updates linkType. A failed request leaves the
     * previous value, which starts as an empty string.
     */
    public void getlinkType() {
        AppApi.getInstance().getLikeType(new StringCallback() {
            @Override
            public void onSuccess(String o, Call call, Response response) {
                String error = GsonUtil.getFieldValue(o, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        Log.d(TAG, "onSuccess: ");
                        linkType = GsonUtil.getFieldValue(o, "data");
                    }
                }
            }
        });
    }

    /**
     * The picker returns result code 1 with an index, and an index of -1 means nothing was chosen,
     * so the code stays as it was. The prompt visibility below is recomputed for every result
     * under REQUEST_CODE, including a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 1) {
                int index = data.getIntExtra("index", -1);
                if (index != -1) {
                    data.getStringExtra("mobile_rule");
                    String code = data.getStringExtra("mobile_code");
                    etArea.setText(code);
                }
            }
            String defaultCode = getSharedPreferences("defaultCode");
            // Visibility follows the same branches as the submit click. For example, with a
            // default of 66 on the matched server, choosing 856 hides the prompt and choosing 86
            // shows it; a code equal to the default always hides it.
            if (!etArea.getText().toString().equals(defaultCode)) {//联系人电话的区号不等于默认区号
                String beseUrl = getSharedPreferences("beseUrl");
                Log.e("by_check", "查看服务器节点" + beseUrl+"查看国家区号"+getSharedPreferences("defaultCode"));
                if (beseUrl.contains(Uri.encode("https://region-b.backend.example"))) {
                    if (etArea.getText().toString().equals("856") || etArea.getText().toString().equals("66")) {
                        //该节点下区号为856或66时不显示提示
                        rlPromptNote.setVisibility(View.GONE);
                        tvOnlineMark.setVisibility(View.GONE);
                    } else {
                        rlPromptNote.setVisibility(View.VISIBLE);
                        tvOnlineMark.setVisibility(View.VISIBLE);

                    }
                } else {
                    if (etArea.getText().toString().equals(defaultCode)) {
                        rlPromptNote.setVisibility(View.GONE);
                        tvOnlineMark.setVisibility(View.GONE);
                    } else {
                        rlPromptNote.setVisibility(View.VISIBLE);
                        tvOnlineMark.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                rlPromptNote.setVisibility(View.GONE);
                tvOnlineMark.setVisibility(View.GONE);
            }
        }

    }

    HuaweiMapEx hMap;
    SupportMapFragment mSupportMapFragment;


    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        // All gestures and zoom controls are disabled, so the map is a fixed preview the user
        // cannot pan or zoom.
        hMap = (HuaweiMapEx) huaweiMap;
        hMap.getUiSettings().setZoomControlsEnabled(false);
        hMap.getUiSettings().setRotateGesturesEnabled(false);
        hMap.getUiSettings().setTiltGesturesEnabled(false);
        hMap.getUiSettings().setScrollGesturesEnabled(false);
        hMap.getUiSettings().setZoomGesturesEnabled(false);
        //开启我的位置控件显示
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
        } else {
            huaweiMap.setMyLocationEnabled(true);
            moveMap();
        }
    }

    /**
     * Shows the coordinates in a web page rather than the native map. The page gets lat, lng, the
     * API host and the stored language; without both coordinates the map frame is hidden.
     */
    void moveMap() {
        if (EmptyUtils.isNotEmpty(lat) && EmptyUtils.isNotEmpty(lng)) {
            flMap.setVisibility(View.VISIBLE);

            String api_host = null;
            // api_host is the part of AppApi.url before the marker, so a url of the form
            // P/api.php?API=x gives P. Without the marker it stays null, Uri.encode returns null,
            // and the query gets the text null.
            if (AppApi.url.contains("/api.php?API=")) {
                int position = AppApi.url.indexOf("/api.php?API=");
                api_host = AppApi.url.substring(0, position);
            }
            String vl = "https://h5.webapp.example/tools/waimai_addr/thai/#/pages/currentLocation/currentLocation";
            vl += "?lat=" + lat;
            vl += "&lng=" + lng;
            vl += "&api_host=" + Uri.encode(api_host);
            // The language comes from the stored lang_new value so the page matches the app's
            // language setting.
            vl += "&language=" + getSharedPreferences("lang_new");
            mapView.loadUrl(vl);
        } else {
            flMap.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the detail address first, so when both fields are empty only the address hint is
     * shown. The phone number is not checked. After the isClickFast guard, a picked photo goes
     * through upload, and otherwise edit or save runs directly according to addr_id.
     */
    private void tvSubmintMethod() {
        if (EmptyUtils.isNotEmpty(tvDetailAdress.getText().toString())) {
            if (EmptyUtils.isNotEmpty(tvConsignee.getText().toString())) {
                if (isClickFast()) {
                    if (EmptyUtils.isNotEmpty(imgMine)) {
                        upload();
                    } else {
                        if (EmptyUtils.isNotEmpty(addr_id)) {
                            edit();
                        } else {
                            save();
                        }
                    }
                }
            } else {
                showToast(getResources().getString(R.string.name_hinnt));
            }
        } else {
            showToast(getResources().getString(R.string.address_hiit));
        }
    }
}
