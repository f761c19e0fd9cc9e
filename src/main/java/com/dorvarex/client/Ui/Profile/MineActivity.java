/*
 * Shows and edits the user's profile: nickname, mobile, sex, a money value and the avatar.
 * initData fetches the profile into the views, and the rows open editing screens or popups.
 * Picking an avatar previews it at once. upload then sends the file, and updateFace passes the
 * returned value to updateface and posts "refreshProfileData", which onEvent turns into another
 * initData call. onEvent also runs logout on a "logoutClick" event. The progress dialog shown
 * before the upload or logout chain is dismissed by the last callback of that chain.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideEngine;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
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

public class MineActivity extends BaseActivity {
    ImageView iv_back, iv_img, iv_loading;
    RelativeLayout rl_username, rl_mobile, rl_loading, rl_sex, rl_language;
    TextView tv_username, tv_mobile, tv_wechat, tv_logout, tv_sex;
    /**
     * Holds the file chosen in the picker. upload reads it, so it must be assigned before upload
     * runs.
     */
    File imgMine;

    /**
     * Called on the main thread, so initData and logout can touch views and dialogs directly. The
     * two checks are independent string comparisons, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        if (str.equals("refreshProfileData")) {
            initData();
        }
        if (str.equals("logoutClick")) {
            logout();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_mine;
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
        iv_img = $(R.id.iv_img);
        tv_username = $(R.id.tv_username);
        tv_sex = $(R.id.tv_sex);
        tv_wechat = $(R.id.tv_wechat);
        tv_mobile = $(R.id.tv_mobile);
        rl_sex = $(R.id.rl_sex);
        rl_username = $(R.id.rl_username);
        rl_mobile = $(R.id.rl_mobile);
        rl_loading = $(R.id.rl_loading);
        iv_loading = $(R.id.iv_loading);
        rl_language = $(R.id.rl_language);
        Glide.with(this).load(R.mipmap.loading).into(iv_loading);

        rl_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineActivity.this, UpdateUserNameActivity.class);
                // The current nickname text is passed to the editing screen under the key "hint".
                intent.putExtra("hint", tv_username.getText().toString());
                startActivity(intent);
            }
        });
        rl_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineActivity.this, UpdateMobileActivity.class);
                startActivity(intent);
            }
        });
        rl_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineActivity.this, LanguagePickActivity.class);
                startActivity(intent);
            }
        });
        tv_logout = $(R.id.tv_logout);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isClickFast() returns false, the tap is ignored and no picker opens.
                if (!isClickFast()) return;
                // Opens the gallery for images only, with a camera entry, and allows one
                // selection, whose result arrives in onResult.
                PictureSelector.create(MineActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .isDisplayCamera(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> mediaList) {
                                // Guards against an empty result list. Only index 0 is read,
                                // because at most one item can be chosen.
                                if (mediaList.size() >= 1) {
                                    // Uses the compressed path when the picker produced one and
                                    // the real path otherwise; only the first item is used
                                    // because at most one can be selected.
                                    imgMine = new File(EmptyUtils.isNotEmpty(mediaList.get(0).getCompressPath()) ? mediaList.get(0).getCompressPath() : mediaList.get(0).getRealPath());
                                    if (EmptyUtils.isNotEmpty(imgMine)) {
                                        // The dialog shown here is dismissed by updateFace's
                                        // callbacks or by upload's onError, not by upload's
                                        // success callback.
                                        showProgressDialog();
                                        // The local file is shown straight away, before the server
                                        // has accepted it. A later initData call replaces it with
                                        // the server's face value.
                                        Glide.with(getApplicationContext()).load(imgMine).into(iv_img);
                                        upload();
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout popup is anchored to tv_logout. The logout request itself runs in
                // logout, which onEvent calls on a "logoutClick" event.
                new popLogOut(MineActivity.this).show(tv_logout);
            }
        });
        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sex popup is anchored to rl_sex. tv_sex changes only when a later initData
                // call reads a new sex code.
                new popUpdateSex(MineActivity.this).show(rl_sex);
            }
        });
    }

    public void logout() {
        // Shown before the request and dismissed in both the success and error callbacks.
        showProgressDialog();
        AppApi.getInstance().logout(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                // Only an error of "0" leads to ExitLogin(). Any other reply keeps the user on
                // this screen and toasts the server message when one is present.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ExitLogin();
                } else {
                    String message = GsonUtil.getFieldValue(body, "message");
                    if (EmptyUtils.isNotEmpty(message)) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }

    public void initData() {
        AppApi.getInstance().my_center(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                // Same success rule as logout: a non-empty error equal to "0". An empty data or
                // detail object leaves every view as it was.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String detail = GsonUtil.getFieldValue(data, "detail");
                        if (EmptyUtils.isNotEmpty(detail)) {
                            tv_mobile.setText(GsonUtil.getFieldValue(detail, "mobile"));
                            tv_username.setText(GsonUtil.getFieldValue(detail, "nickname"));
                            // Sex codes "0", "1" and "2" map to the strings sex0, sex1 and sex2.
                            // Any other value, or an empty one, leaves tv_sex unchanged.
                            String sex = GsonUtil.getFieldValue(detail, "sex");
                            if (EmptyUtils.isNotEmpty(sex)) {
                                if (sex.equals("0")) {
                                    tv_sex.setText(getResources().getString(R.string.sex0));
                                } else if (sex.equals("1")) {
                                    tv_sex.setText(getResources().getString(R.string.sex1));
                                } else if (sex.equals("2")) {
                                    tv_sex.setText(getResources().getString(R.string.sex2));
                                }
                            }
                            // tv_wechat is filled from the detail's money field.
                            tv_wechat.setText(GsonUtil.getFieldValue(detail, "money"));
                            // Glide loads the face value as the avatar, replacing any local
                            // preview set after picking an image.
                            Glide.with(getApplicationContext()).load(GsonUtil.getFieldValue(detail, "face")).into(iv_img);
                        }
                    }
                } else {
                    String message = GsonUtil.getFieldValue(body, "message");
                    if (EmptyUtils.isNotEmpty(message)) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                    }
                }
                // Runs on both branches, so the overlay is hidden even when the server reports an
                // error.
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                rl_loading.setVisibility(View.GONE);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initData();
    }

    public void upload() {
        // The upload API takes a list, and here it holds only the one avatar file.
        List<File> uploadFiles = new ArrayList<>();
        uploadFiles.add(imgMine);
        AppApi.getInstance().upload(uploadFiles, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The raw response body is wrapped as a face field, so a body of abc becomes
                // {"face":"abc"}. Success does not dismiss the dialog here, because that is left
                // to updateFace's callbacks.
                String img = "{\"face\":\"" + body + "\"}";
                updateFace(img);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }

    public void updateFace(String uploadSignData) {
        AppApi.getInstance().updateface(uploadSignData, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                // With error "0" and a non-empty data object, the returned face is stored through
                // getUser_2().setFace. "refreshProfileData" is then posted, which makes onEvent
                // call initData to reload the profile.
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(body, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            getUser_2().setFace(GsonUtil.getFieldValue(data, "face"));
                            EventBus.getDefault().post("refreshProfileData");
                        }
                    }
                }
                // The server's message is toasted whether or not the update succeeded, as long as
                // it is non-empty.
                String message = GsonUtil.getFieldValue(body, "message");
                if (EmptyUtils.isNotEmpty(message)) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
                // Ends the progress dialog opened when the image was picked, closing the picker,
                // upload and update chain.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Launches, including those from the row click handlers, go ahead only when
        // checkDoubleClick accepts the intent. Rejected ones are dropped silently.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {

            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
