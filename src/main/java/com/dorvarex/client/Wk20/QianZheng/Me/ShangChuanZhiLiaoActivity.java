/*
 * Lets the user supply each material item a visa product requires, as pictures or typed text,
 * before moving to the confirmation screen. The product's material_items list is the shared state:
 * the row adapter, the picker and upload callbacks, the text watchers and the archive prefill all
 * write into each item's getPhotoArr list. The screen is then re-bound from that same list, and
 * the same product bean is handed on to the next screen. initParms runs first and may skip the
 * screen entirely when there are no items. doBusiness builds the list and calls initdata, which
 * loads the archive detail and the privacy id when an archive bean was passed in. The "next"
 * button checks required items and forwards the bean together with the passport info and phone
 * extras.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideEngine;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Mine.NLianxikefuDetailsActivity;
import com.dorvarex.client.Wk20.QianZheng.HopeTools.QZHopeDetailActivity;
import com.dorvarex.client.Wk20.QianZheng.QZHome.ChanPinFUWuBean;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class ShangChuanZhiLiaoActivity extends BaseActivity {
    //协议
    private TextView tvYinsixieyi;
    private ImageView returnIcon;
    private TextView tvTitle;
    private RecyclerView rlZizhi;
    private ImageView ivLianxikefu;
    private TextView tvXiayibu;
    /**
     * Service list taken from the "qian" extra; it is only passed through to the next screen.
     */
    List<ChanPinFUWuBean> qianList = new ArrayList<>();
    /**
     * Row adapter over the product's material_items list; it is the same list object the callbacks
     * change, so they only need notifyItemChanged or notifyDataSetChanged.
     */
    CommonAdapter<ShangPinXiangQingBean.MaterialItemsDTO> zizhiAdapter;
    List<ShangPinXiangQingBean.MaterialItemsDTO> zizhiList = new ArrayList<>();
    ShangPinXiangQingBean shangPinXiangQingBean;// 商品详情
    /**
     * Passport info; set from the upload response of an item keyed "index" or built from archive
     * fields in initdata, and null if neither happened.
     */
    HuZhaoXinXiBean huZhaoXinXiBean; // 护照信息
    boolean isFJXM;
    /**
     * Archive bean from the "dangAnBean" extra; when it is null initdata makes no requests, so
     * nothing is prefilled and yinsiID stays empty.
     */
    DangAnBean dangAnBean;
    /**
     * Row position whose add-picture button was tapped last; the asynchronous picker and upload
     * callbacks read it to know which item receives the new path.
     */
    int index = 0;
    /**
     * Privacy document id filled by the site-config request in initdata; until that answers, the
     * agreement link opens with an empty id.
     */
    String yinsiID = "";
    /**
     * Archive detail; null until the archive request in initdata succeeds, and the danganID and
     * phone extras are only added once it is set.
     */
    DangAnXiangQingBean dangAnXiangQingBean;

    /**
     * Reused buffer that is cleared and rebuilt from the archive phones each time the next screen
     * is started.
     */
    List<DianHuaLieBiaoBean> phoneList = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        shangPinXiangQingBean = (ShangPinXiangQingBean) parms.getSerializable("bean");
        qianList = (List<ChanPinFUWuBean>) parms.getSerializable("qian");
        isFJXM = parms.getBoolean("fzxm");
        dangAnBean = (DangAnBean) parms.getSerializable("dangAnBean");
        // With no material items there is nothing to collect, so the screen forwards straight to
        // the confirmation activity with the same extras and finishes itself.
        if (shangPinXiangQingBean.getMaterial_items() == null || shangPinXiangQingBean.getMaterial_items().size() == 0) {
            // 如果没有资料填写，不展示这个界面
            //直接进入下一步
            for (int i = 0; shangPinXiangQingBean.getMaterial_items() != null && i < shangPinXiangQingBean.getMaterial_items().size(); i++) {
                // 判断必须要传的是否都传了
                if (shangPinXiangQingBean.getMaterial_items().get(i).getRequired().equals("1") && shangPinXiangQingBean.getMaterial_items().get(i).getPhotoArr().size() == 0) {
                    ToastUtil.showToastLong(getString(R.string.qingshangchuanwanchengdexixin));
                    return;
                }
            }
            Intent intent = new Intent(this, QianZhengZhiLiaoQueRenActivity.class);
            intent.putExtra("xiangqing", shangPinXiangQingBean);
            intent.putExtra("huzhaoxinxi", huZhaoXinXiBean);
            intent.putExtra("qian", (Serializable) qianList);
            intent.putExtra("dangAnBean", dangAnBean);
            intent.putExtra("fzxm", isFJXM);
            // The archive id and phone list are added only when the detail and both of its fields
            // are non-null.
            if (dangAnXiangQingBean != null) {
                if (dangAnXiangQingBean.getId() != null && dangAnXiangQingBean.getPhone() != null) {
                    intent.putExtra("danganID", dangAnXiangQingBean.getId());
                    phoneList.clear();
                    for (int i = 0; i < dangAnXiangQingBean.getPhone().size(); i++) {
                        phoneList.add(new DianHuaLieBiaoBean(dangAnXiangQingBean.getPhone().get(i).getCode(), dangAnXiangQingBean.getPhone().get(i).getPhone()));
                    }
                    intent.putExtra("phone", (Serializable) phoneList);
                }
            }
            // Request code 99 is the same one the next button uses; onActivityResult only passes
            // results on to the superclass.
            startActivityForResult(intent, 99);
            // Finishing right away means the user never sees this empty screen, and the back
            // button from the next screen does not return here.
            finish();
        }
    }

    @Override
    public void initView() {
        tvYinsixieyi = findViewById(R.id.tv_yinsixieyi);
        returnIcon = findViewById(R.id.return_icon);
        tvTitle = findViewById(R.id.tv_title);
        rlZizhi = findViewById(R.id.rl_zizhi);
        ivLianxikefu = findViewById(R.id.iv_lianxikefu);
        tvXiayibu = findViewById(R.id.tv_xiayibu);
    }

    @Override
    public void setListener() {
        // Opens the privacy agreement using whatever yinsiID holds at tap time.
        tvYinsixieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShangChuanZhiLiaoActivity.this, QZHopeDetailActivity.class);
                intent.putExtra("id", yinsiID);
                startActivity(intent);
            }
        });
        // Opens customer service for a visa business type, using the product id as the order id.
        ivLianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShangChuanZhiLiaoActivity.this, NLianxikefuDetailsActivity.class);
                intent.putExtra("biz_type", "visa");
                intent.putExtra("order_id", shangPinXiangQingBean.getId());
                startActivity(intent);
            }
        });
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Validates and then moves on without finishing, so the user can come back and edit the
        // materials.
        tvXiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A required item has required equal to "1"; it counts as filled once its
                // getPhotoArr holds at least one entry, which for text items means the typed value
                // is stored there.
                for (int i = 0; i < shangPinXiangQingBean.getMaterial_items().size(); i++) {
                    // 判断必须要传的是否都传了
                    if (shangPinXiangQingBean.getMaterial_items().get(i).getRequired().equals("1") && shangPinXiangQingBean.getMaterial_items().get(i).getPhotoArr().size() == 0) {
                        ToastUtil.showToastLong(getString(R.string.qingshangchuanwanchengdexixin));
                        return;
                    }
                }
                // The product bean goes forward carrying the user's uploads and texts in each
                // item's getPhotoArr.
                Intent intent = new Intent(ShangChuanZhiLiaoActivity.this, QianZhengZhiLiaoQueRenActivity.class);
                intent.putExtra("xiangqing", shangPinXiangQingBean);
                intent.putExtra("huzhaoxinxi", huZhaoXinXiBean);
                intent.putExtra("qian", (Serializable) qianList);
                intent.putExtra("fzxm", isFJXM);
                intent.putExtra("dangAnBean", dangAnBean);
                if (dangAnXiangQingBean != null) {
                    if (dangAnXiangQingBean.getId() != null && dangAnXiangQingBean.getPhone() != null) {
                        intent.putExtra("danganID", dangAnXiangQingBean.getId());
                        // Clears the buffer before rebuilding it, so repeated taps do not
                        // duplicate numbers; each code and phone pair becomes a
                        // DianHuaLieBiaoBean.
                        phoneList.clear();
                        for (int j = 0; j < dangAnXiangQingBean.getPhone().size(); j++) {
                            phoneList.add(new DianHuaLieBiaoBean(dangAnXiangQingBean.getPhone().get(j).getCode(), dangAnXiangQingBean.getPhone().get(j).getPhone()));
                        }

                        intent.putExtra("phone", (Serializable) phoneList);
                    }
                }

                // The activity stays open; a later tap sends fresh extras built from the current
                // item state.
                startActivityForResult(intent, 99);
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shangchuanzhiliao;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {
        // The outer list is vertical; each row holds its own horizontal photo list.
        rlZizhi.setLayoutManager(new LinearLayoutManager(ShangChuanZhiLiaoActivity.this, LinearLayoutManager.VERTICAL, false));
        // Binds each material item; rows are recycled, so every branch below must set visibility
        // and text for both the shown and the hidden states.
        zizhiAdapter = new CommonAdapter<ShangPinXiangQingBean.MaterialItemsDTO>(ShangChuanZhiLiaoActivity.this, R.layout.item_shangchuanzhiliao, shangPinXiangQingBean.getMaterial_items()) {
            @Override
            protected void convert(ViewHolder holder, ShangPinXiangQingBean.MaterialItemsDTO item, int position) {
                Log.d(TAG, "convert: " + shangPinXiangQingBean.getMaterial_items());
                // Rows are numbered from one, so an item named "Passport" at position 0 shows as
                // "1.Passport".
                holder.setText(R.id.tv_type, (position + 1) + "." + item.getName());
                GlideLoadUtils.getInstance().glideLoad(ShangChuanZhiLiaoActivity.this, item.getImage(), holder.getView(R.id.iv_zhanshitu));
                EditText et_text = (EditText)holder.getView(R.id.et_text);
                // The watcher added on the last bind is kept in the EditText's tag; removing it
                // first stops a recycled field from writing into the item it showed before, and
                // keeps the setText below from firing it.
                Object oldWatcher = et_text.getTag(R.id.et_text);
                if (oldWatcher instanceof TextWatcher) {
                    et_text.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // Required items show the required mark and hide the optional hint; optional items
                // do the reverse.
                if (item.getRequired().equals("1")) { // 如果是必传的显示必填标识
                    holder.setVisible(R.id.tv_zhongyao, true);
                    holder.setVisible(R.id.tv_tishikeshangchuanzhangshu, false);
                } else {
                    holder.setVisible(R.id.tv_zhongyao, false);
                    holder.setVisible(R.id.tv_tishikeshangchuanzhangshu, true);
                }
                // "image" and "images" items show the picture area and hide the text field; they
                // differ only in the hint shown.
                if (item.getType().equals("image")) {
                    holder.setText(R.id.tv_tishikeshangchuanzhangshu, getString(R.string.ruguoyouqingshangchuan));
                    holder.setVisible(R.id.ll_text,false);
                    holder.getView(R.id.ll_standard).setVisibility(View.VISIBLE);
                } else if (item.getType().equals("images")) {
                    holder.setText(R.id.tv_tishikeshangchuanzhangshu, getString(R.string.ruguoyouqingshangchuanduozhang));
                    holder.setVisible(R.id.ll_text,false);
                    holder.getView(R.id.ll_standard).setVisibility(View.VISIBLE);
                } else if (item.getType().equals("text")) {
                    if (item.getRequired().equals("1")) {
                        holder.setVisible(R.id.tv_tishikeshangchuanzhangshu, false);
                    } else {
                        holder.setVisible(R.id.tv_tishikeshangchuanzhangshu, true);
                    }
                    holder.setVisible(R.id.ll_text,true);
                    holder.getView(R.id.ll_standard).setVisibility(View.GONE);
                    holder.setText(R.id.tv_tishikeshangchuanzhangshu, getString(R.string.kexuantianxie));
                    et_text.setHint(getString(R.string.qingshuruneirong,item.getName()));
                      // Restores the stored text on bind, or clears the field so a recycled view
                      // does not show another item's text.
                      if (item.getPhotoArr() != null && item.getPhotoArr().size() != 0){
                          et_text.setText(item.getPhotoArr().get(0));
                      } else {
                          et_text.setText("");
                      }

                } else {
                    // 不展示文字
                    holder.setVisible(R.id.tv_tishikeshangchuanzhangshu, false);
                }
                holder.setOnClickListener(R.id.fl_tianjiatupian, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves the row position before the picker opens, because the result
                        // arrives asynchronously and only index links it back to this item.
                        index = position;
                        PictureSelector.create(ShangChuanZhiLiaoActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .setCompressEngine(new CompressFileEngine() {
                                    @Override
                                    public void onStartCompress(Context context, ArrayList<Uri> arrayList, OnKeyValueResultCallbackListener call) {
                                        // Compresses the picked images with Luban, with
                                        // ignoreBy(100) as the size threshold, and returns each
                                        // result to the picker through the key-value callback
                                        // keyed by the source.
                                        Luban.with(context).load(arrayList).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(String source, File compressFile) {
                                                // Hands the compressed file's absolute path back for
                                                // this source so the picker can set the media's
                                                // compress path.
                                                if (call != null) {
                                                    call.onCallback(source, compressFile.getAbsolutePath());
                                                }
                                            }

                                            @Override
                                            public void onError(String source, Throwable e) {
                                                // A null path on failure lets the selection go on
                                                // without a compressed file; onResult then falls
                                                // back to the real path.
                                                if (call != null) {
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
                                        // Only one image can be selected, so only the first result
                                        // is used.
                                        if (result.size() >= 1) {
                                            // An "image" item holds one picture, so its list is
                                            // emptied before the upload adds the new path;
                                            // "images" items add to theirs.
                                            if(shangPinXiangQingBean.getMaterial_items().get(index).getType().equals("image")){
                                                shangPinXiangQingBean.getMaterial_items().get(index).getPhotoArr().clear();
                                            }
                                            // Prefers the compressed file and uses the original
                                            // path when no compressed path was set.
                                            String tuPianPath = result.get(0).getCompressPath() != null ? result.get(0).getCompressPath() : result.get(0).getRealPath();
                                            // The item keyed "index" is uploaded with type
                                            // "index", which makes shangChuanTuPian parse passport
                                            // info from the response; all others use "image".
                                            if (shangPinXiangQingBean.getMaterial_items().get(index).getKey().equals("index")) {
                                                shangChuanTuPian(tuPianPath, "index");
                                            } else {
                                                shangChuanTuPian(tuPianPath, "image");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

                // Horizontal list of the item's uploaded photos; nested scrolling is off so it
                // does not compete with the outer list.
                RecyclerView rv_zhaopian = holder.getView(R.id.rv_zhaopian);
                rv_zhaopian.setNestedScrollingEnabled(false);
                rv_zhaopian.setLayoutManager(new LinearLayoutManager(ShangChuanZhiLiaoActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // The child adapter is built on the item's own getPhotoArr list, so a removal
                // there is seen after the parent row re-binds.
                rv_zhaopian.setAdapter(new CommonAdapter<String>(ShangChuanZhiLiaoActivity.this, R.layout.item_shangchuanzhiliao_child, item.getPhotoArr()) {
                    @Override
                    protected void convert(ViewHolder holder, String item1, int position1) {
                        GlideLoadUtils.getInstance().glideLoad(ShangChuanZhiLiaoActivity.this, item1, holder.getView(R.id.iv_qianzheng_tupian));
                        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the tapped photo from the item's list and re-binds the
                                // whole parent row, which creates a new child adapter with the new
                                // positions.
                                item.getPhotoArr().remove(position1);
                                zizhiAdapter.notifyItemChanged(position);
                            }
                        });
                    }
                });
                // "images" shows the scrolling photo list; "image" shows only the first photo in a
                // single view with its own close button.
                if (item.getType().equals("images")) {
                    rv_zhaopian.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.iv_danzhang, false);
                } else if (item.getType().equals("image")) {
                    rv_zhaopian.setVisibility(View.GONE);
                    // Both the single preview and its close button are hidden when the item has no
                    // photo yet.
                    if (item.getPhotoArr().size() != 0) {
                        holder.setVisible(R.id.iv_danzhang, true);
                        GlideLoadUtils.getInstance().glideLoad(ShangChuanZhiLiaoActivity.this, item.getPhotoArr().get(0), holder.getView(R.id.iv_danzhang));
                        holder.setVisible(R.id.iv_guanbi, true);
                    } else {
                        holder.setVisible(R.id.iv_danzhang, false);
                        holder.setVisible(R.id.iv_guanbi, false);
                    }
                } else if (item.getType().equals("text")) {
                    rv_zhaopian.setVisibility(View.GONE);
                }
                // The single-image close button empties the item's list and re-binds the row.
                holder.setOnClickListener(R.id.iv_guanbi, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.getPhotoArr().clear();
                        zizhiAdapter.notifyItemChanged(position);
                    }
                });

                // Mirrors typed text into the item; it only writes for "text" items, so it does
                // nothing on picture rows.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (item.getType().equals("text")) {
                            // Replaces element 0 when a value exists, otherwise adds it, so the
                            // list stays at one entry; typing "ab" gives ["a"] and then ["ab"].
                            if(shangPinXiangQingBean.getMaterial_items().get(position).getPhotoArr().size() > 0){
                                shangPinXiangQingBean.getMaterial_items().get(position).getPhotoArr().set(0, et_text.getText().toString());
                            }else {
                                shangPinXiangQingBean.getMaterial_items().get(position).getPhotoArr().add(et_text.getText().toString());
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                // Stores the watcher under the EditText's id as the tag key so the next bind of
                // this view can find and remove it.
                et_text.setTag(R.id.et_text, textWatcher);
                et_text.addTextChangedListener(textWatcher);
            }
        };
        rlZizhi.setAdapter(zizhiAdapter);
        rlZizhi.setNestedScrollingEnabled(false);
        // Runs after the adapter is attached, so the archive callback can notify it.
        initdata();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads one image file with the given type; the returned photo path is appended to the item
     * at index and that row is re-bound.
     */
    void shangChuanTuPian(String path, String type) {
        // The progress dialog is dismissed at the start of onSuccess and in onError, so a reply
        // that carries a non-zero error still closes it.
        showProgressDialog();
        File f = new File(path);
        AppApi.getInstance().post_QZ_shangchuantupioan(f, type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // The server marks success with an error field equal to "0"; any other value, or a
                // missing data field, leaves the item unchanged.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // For the passport item the whole data object is parsed as passport info,
                        // replacing any info built earlier from the archive.
                        if (type.equals("index")) {
                            huZhaoXinXiBean = GsonUtil.parseJsonToBean(data, HuZhaoXinXiBean.class);
                        }
                        String photo = GsonUtil.getFieldValue(data, "photo");
                        // index is read when the reply arrives, not when the upload started.
                        shangPinXiangQingBean.getMaterial_items().get(index).getPhotoArr().add(photo);
                        zizhiAdapter.notifyItemChanged(index);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Calls the superclass callback, then closes the dialog; the item list is not
                // changed.
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Makes two independent requests, archive detail and site config, and only when an archive
     * bean was passed in.
     */
    void initdata() {
        if (dangAnBean != null) {
            // The request body is the JSON form of {"id": archive id}.
            HashMap map = new HashMap<>();
            map.put("id", dangAnBean.getId());
            String jsonfrommap = GsonUtil.parseMapToJson(map);
            AppApi.getInstance().getDangAnXiangQing(jsonfrommap, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.d(TAG, "onSuccess: ");
                    String error = GsonUtil.getFieldValue(s, "error");
                    // Prefill happens only on an error value of "0" with non-empty data; on any
                    // other reply dangAnXiangQingBean stays null.
                    if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            dangAnXiangQingBean = GsonUtil.parseJsonToBean(data, DangAnXiangQingBean.class);
                            // 用档案中的资料填充对应的资料项
                            for (int i = 0; shangPinXiangQingBean.getMaterial_items() != null && i < shangPinXiangQingBean.getMaterial_items().size(); i++) {
                                for (int j = 0; j < dangAnXiangQingBean.getImages().size(); j++) {
                                    if (shangPinXiangQingBean.getMaterial_items().get(i).getKey().equals(dangAnXiangQingBean.getImages().get(j).getKey())) {
                                        // For the passport item, passport info is built from the
                                        // archive's passport number, name and gender instead of
                                        // from an upload.
                                        if(shangPinXiangQingBean.getMaterial_items().get(i).getKey().equals("index")){
                                            // 提取护照信息
                                            HuZhaoXinXiBean.InfoDTO infoDTO = new HuZhaoXinXiBean.InfoDTO();
                                            infoDTO.setPassport_number(dangAnXiangQingBean.getPassport_no()); // 护照号
                                            HuZhaoXinXiBean.InfoDTO.ExtraInfoDTO extraInfoDTO = new HuZhaoXinXiBean.InfoDTO.ExtraInfoDTO();
                                            HuZhaoXinXiBean.InfoDTO.ExtraInfoDTO.LocalLanguageDTO localLanguageDTO = new HuZhaoXinXiBean.InfoDTO.ExtraInfoDTO.LocalLanguageDTO();
                                            localLanguageDTO.setName(dangAnXiangQingBean.getName());
                                            // Gender "1" becomes 男 (male) and any other value
                                            // becomes 女 (female); "2" gives 女.
                                            localLanguageDTO.setSex(dangAnXiangQingBean.getGender().equals("1") ? "男" : "女");
                                            extraInfoDTO.setLocal_language(localLanguageDTO);
                                            infoDTO.setExtra_info(extraInfoDTO);
                                            // 绑定护照信息
                                            if(huZhaoXinXiBean == null){
                                                huZhaoXinXiBean = new HuZhaoXinXiBean();
                                            }
                                            huZhaoXinXiBean.setInfo(infoDTO);
                                        }
                                        // 添加资料是为了展示
                                        shangPinXiangQingBean.getMaterial_items().get(i).getPhotoArr().addAll(dangAnXiangQingBean.getImages().get(j).getImage());
                                        Log.d(TAG, "onSuccess: ");
                                    }
                                }
                            }
                            // Re-binds all rows at once, because many items may have changed.
                            zizhiAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // 获取隐私协议ID
            HashMap map1 = new HashMap<>();
            map1.put("key", "site");
            String jsonfrommap1 = GsonUtil.parseMapToJson(map1);
            AppApi.getInstance().get_QZ_quanZhanPeiZhi(jsonfrommap1, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        // The id is read from the "yssjjmcn" field of data; the value is only
                        // stored when error is "0".
                        yinsiID = GsonUtil.getFieldValue(data, "yssjjmcn");
                    }
                }
            });
        }
    }
}
