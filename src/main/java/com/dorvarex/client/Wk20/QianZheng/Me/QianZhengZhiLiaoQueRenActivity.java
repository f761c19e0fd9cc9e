/*
 * Reviews the collected visa materials and submits them as a new order. initParms reads the
 * product detail, passport, archive bean, a flag, the qian list, the archive id and phones from
 * the extras; doBusiness renders the passport block, the phone lines and one row per material
 * item; tapping submit sends all of it as one JSON body and, on success, opens FuKuanActivity with
 * the new order and closes. The passport and phones are read back by round-tripping their beans
 * through JSON rather than through getters.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.QianZheng.QZHome.ChanPinFUWuBean;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 确认资料: shows what ShangChuanZhiLiaoActivity collected (the passport read from the "index"
 * photo, the archive's phones and every material item with its photos or text) and submits the
 * visa order. The new order goes on to FuKuanActivity for the first payment.
 */
public class QianZhengZhiLiaoQueRenActivity extends BaseActivity {
    ImageView iv_back;
    LinearLayout ll_huzhao;
    TextView tv_name, tv_sex, tv_passport, tv_phone, tv_tijiao;
    RecyclerView rv_ziliao;
    /**
     * Must arrive in the "xiangqing" extra; doBusiness and submit read it without a null check.
     */
    ShangPinXiangQingBean shangPinXiangQingBean;
    /**
     * Null when no passport came in, which hides the passport block.
     */
    HuZhaoXinXiBean huZhaoXinXiBean;
    DangAnBean dangAnBean;
    /**
     * Both lists start empty, so an absent extra still gives empty lists in the request and no
     * phone lines.
     */
    List<ChanPinFUWuBean> qianList = new ArrayList<>();
    List<DianHuaLieBiaoBean> phoneList = new ArrayList<>();
    /**
     * Read from "fzxm", false when absent, and sent back under the same key.
     */
    boolean isFJXM;
    String danganID = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_qz_ziliao_queren;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // parms is used without an empty check, so this screen must be opened with extras; the
        // casts require these exact types.
        shangPinXiangQingBean = (ShangPinXiangQingBean) parms.getSerializable("xiangqing");
        huZhaoXinXiBean = (HuZhaoXinXiBean) parms.getSerializable("huzhaoxinxi");
        dangAnBean = (DangAnBean) parms.getSerializable("dangAnBean");
        isFJXM = parms.getBoolean("fzxm");
        if (parms.getSerializable("qian") != null) {
            qianList = (List<ChanPinFUWuBean>) parms.getSerializable("qian");
        }
        // The archive id and phones come only when the archive detail had loaded.
        if (EmptyUtils.isNotEmpty(parms.getString("danganID"))) {
            danganID = parms.getString("danganID");
        }
        if (parms.getSerializable("phone") != null) {
            phoneList = (List<DianHuaLieBiaoBean>) parms.getSerializable("phone");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        ll_huzhao = $(R.id.ll_huzhao);
        tv_name = $(R.id.tv_name);
        tv_sex = $(R.id.tv_sex);
        tv_passport = $(R.id.tv_passport);
        tv_phone = $(R.id.tv_phone);
        tv_tijiao = $(R.id.tv_tijiao);
        rv_ziliao = $(R.id.rv_ziliao);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast()) {
                    submit();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // 护照信息: only when a passport photo was read or the archive supplied one.
        if (huZhaoXinXiBean != null) {
            // The bean has no getters, so it is turned into JSON and walked by name: info, then
            // extra_info, then local_language.
            String info = GsonUtil.getFieldValue(GsonUtil.parseBeanToJson(huZhaoXinXiBean), "info");
            String local = GsonUtil.getFieldValue(GsonUtil.getFieldValue(info, "extra_info"), "local_language");
            // Each value fills the placeholder of its string resource, e.g. a sex of "M" goes into
            // the sex line's template.
            tv_name.setText(getString(R.string.qianzheng_ziliao_queren_name, GsonUtil.getFieldValue(local, "name")));
            tv_sex.setText(getString(R.string.qianzheng_ziliao_queren_sex, GsonUtil.getFieldValue(local, "sex")));
            tv_passport.setText(getString(R.string.qianzheng_ziliao_queren_passport, GsonUtil.getFieldValue(info, "passport_number")));
            ll_huzhao.setVisibility(View.VISIBLE);
        } else {
            ll_huzhao.setVisibility(View.GONE);
        }
        // 联系电话: "code phone", one a line.
        List<Map<String, String>> phones = GsonUtil.parseJsonToList(GsonUtil.parseListToJson(phoneList),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
        // The phone beans have no getters either, hence the JSON round trip into maps above; each
        // map's code and phone give one line.
        StringBuilder phoneText = new StringBuilder();
        if (phones != null) {
            for (Map<String, String> phone : phones) {
                // A newline goes before every entry but the first, e.g. codes "86" and "1" with
                // numbers "123" and "456" give "+86 123\n+1 456".
                phoneText.append(phoneText.length() > 0 ? "\n" : "").append("+").append(phone.get("code")).append(" ").append(phone.get("phone"));
            }
        }
        tv_phone.setText(phoneText.toString());
        // No phones gives empty text and hides the line.
        tv_phone.setVisibility(phoneText.length() > 0 ? View.VISIBLE : View.GONE);

        // A missing list becomes an empty one, so the page shows no material rows rather than
        // failing.
        List<ShangPinXiangQingBean.MaterialItemsDTO> items = shangPinXiangQingBean.getMaterial_items() != null
                ? shangPinXiangQingBean.getMaterial_items() : new ArrayList<ShangPinXiangQingBean.MaterialItemsDTO>();
        rv_ziliao.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so this list does not scroll on its own inside the page.
        rv_ziliao.setNestedScrollingEnabled(false);
        rv_ziliao.setAdapter(new CommonAdapter<ShangPinXiangQingBean.MaterialItemsDTO>(mContext, R.layout.item_qz_ziliao_queren, items) {
            @Override
            protected void convert(ViewHolder holder, ShangPinXiangQingBean.MaterialItemsDTO item, int position) {
                // Rows are numbered from 1, e.g. position 0 named "Passport" shows "1.Passport".
                holder.setText(R.id.tv_type, (position + 1) + "." + item.getName());
                RecyclerView rv_photo = holder.getView(R.id.rv_photo);
                // A text item keeps its text in photoArr slot 0; image items keep photo addresses.
                if (item.getType().equals("text")) {
                    holder.setVisible(R.id.tv_text, true);
                    // An empty photoArr shows empty text instead of reading slot 0.
                    holder.setText(R.id.tv_text, item.getPhotoArr().size() > 0 ? item.getPhotoArr().get(0) : "");
                    rv_photo.setVisibility(View.GONE);
                } else {
                    // Every type other than "text" is drawn as photos, and a fresh horizontal
                    // adapter is set on each bind, so a reused row never keeps another item's
                    // photos.
                    holder.setVisible(R.id.tv_text, false);
                    rv_photo.setVisibility(View.VISIBLE);
                    rv_photo.setLayoutManager(new LinearLayoutManager(QianZhengZhiLiaoQueRenActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    rv_photo.setAdapter(new CommonAdapter<String>(QianZhengZhiLiaoQueRenActivity.this, R.layout.item_qz_ziliao_queren_photo, item.getPhotoArr()) {
                        @Override
                        protected void convert(ViewHolder holder, String photo, int position) {
                            // Each photoArr entry is loaded as an image address.
                            GlideLoadUtils.getInstance().glideLoad(QianZhengZhiLiaoQueRenActivity.this, photo, (ImageView) holder.getView(R.id.iv_photo));
                        }
                    });
                }
            }
        });
    }

    /**
     * 提交订单: the product, every material item's key and entries, the passport, the archive and
     * its phones. The reply is the new order waiting for its first payment.
     */
    public void submit() {
        // Both callbacks close the dialog; on a refused reply the form stays open for another try.
        showProgressDialog();
        // Each material item becomes a map of key, type and value, where value is the whole
        // photoArr, so a text item sends its text as a one-entry list.
        List<Map<String, Object>> materials = new ArrayList<>();
        if (shangPinXiangQingBean.getMaterial_items() != null) {
            for (ShangPinXiangQingBean.MaterialItemsDTO item : shangPinXiangQingBean.getMaterial_items()) {
                Map<String, Object> material = new HashMap<>();
                material.put("key", item.getKey());
                material.put("type", item.getType());
                material.put("value", item.getPhotoArr());
                materials.add(material);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", shangPinXiangQingBean.getId());
        map.put("materials", materials);
        // The passport bean itself is placed in the map, to be serialized with the rest of the
        // body.
        map.put("passport", huZhaoXinXiBean);
        // Stays "" when the extra was absent.
        map.put("dangan_id", danganID);
        map.put("phone", phoneList);
        map.put("qian", qianList);
        map.put("fzxm", isFJXM);
        AppApi.getInstance().post_QZ_tiJiaoDingDan(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The reply's data is parsed into the same bean type the order list uses, so
                    // FuKuanActivity receives the same shape from either entry.
                    QZDingDanBean bean = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), QZDingDanBean.class);
                    // rukou "1": leaving the payment shows the orders waiting for it.
                    Intent intent = new Intent(QianZhengZhiLiaoQueRenActivity.this, FuKuanActivity.class);
                    intent.putExtra("state", "10");
                    intent.putExtra("bean", bean);
                    intent.putExtra("rukou", "1");
                    startActivity(intent);
                    // Finishing here means leaving the payment screen does not come back to this
                    // form.
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
