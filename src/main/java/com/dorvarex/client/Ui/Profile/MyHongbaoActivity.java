/*
 * Shows a list of HongBao entries fetched once from AppApi.hongbao at the end of doBusiness, after
 * the adapter exists. hongBaos is shared by the adapter and the request callback, which replaces
 * its contents on success and then shows rl_null if the list is empty. Each row shows the amount
 * with the stored currency prefix, a label, a minimum-spend line, an expiry date, and either a
 * button to the entry's shop or the minimum-spend line. The row background and text colours are
 * picked from the entry's getFrom value. rl_loading is hidden after every response, and activity
 * starts go through CheckDoubleUtil.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.HongBao;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Shop.ShopActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyHongbaoActivity extends BaseActivity {

    ImageView iv_back, iv_loading;
    RecyclerView rv_hongbao;
    CommonAdapter<HongBao> hongBaoCommonAdapter;
    /**
     * The adapter's data list; getData clears and refills it in place, then notifies the adapter.
     */
    List<HongBao> hongBaos = new ArrayList<>();
    /**
     * rl_loading covers the screen until the first response; rl_null is the empty-state view,
     * shown only after a successful response leaves the list empty.
     */
    RelativeLayout rl_loading, rl_null;

    @Override
    public int bindLayout() {
        return R.layout.ui_hongbao;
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
        iv_back = (ImageView) $(R.id.iv_back);
        rv_hongbao = (RecyclerView) $(R.id.rv_hongbao);
        rl_loading = (RelativeLayout) $(R.id.rl_loading);
        iv_loading = (ImageView) $(R.id.iv_loading);
        rl_null = (RelativeLayout) $(R.id.rl_null);
        Glide.with(this).load(R.mipmap.loading).into(iv_loading);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_hongbao.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hongBaoCommonAdapter = new CommonAdapter<HongBao>(this, R.layout.ui_hongbao_listitem, hongBaos) {
            @Override
            protected void convert(ViewHolder holder, final HongBao hongBao, int position) {

                // The amount is formatted by DisplayUtil.NumFormat and prefixed with the value
                // that getSharedPreferences returns for the "currency" key.
                holder.setText(R.id.tv_money, getSharedPreferences("currency") + DisplayUtil.NumFormat(hongBao.getAmount()));
                holder.setText(R.id.tv_label, hongBao.getFrom_label());
                // With currency C, min_amount 30 and amount 5, this text is hongbao_man, then C
                // and formatted 30, then hongbao_jian, then C and formatted 5.
                holder.setText(R.id.tv_manjian, mContext.getResources().getString(R.string.hongbao_man) + getSharedPreferences("currency") + DisplayUtil.NumFormat(hongBao.getMin_amount()) + mContext.getResources().getString(R.string.hongbao_jian) + getSharedPreferences("currency") + DisplayUtil.NumFormat(hongBao.getAmount()));
                // Expiry text: a fixed prefix followed by getLtime converted to a date string by
                // TimeUtil.getDateToString.
                holder.setText(R.id.tv_time, "有效期至：" + TimeUtil.getDateToString(hongBao.getLtime()));

                // An entry with a shop_id shows the button that opens ShopActivity for that shop
                // and hides the minimum-spend line. Other entries do the reverse. Both branches
                // set both views because rows are reused.
                if (EmptyUtils.isNotEmpty(hongBao.getShop_id())) {
                    holder.setVisible(R.id.tv_qushiyong, true);
                    holder.setVisible(R.id.tv_manjian,false);
                    holder.setOnClickListener(R.id.tv_qushiyong, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyHongbaoActivity.this, ShopActivity.class);
                            intent.putExtra("shop_id", hongBao.getShop_id());
                            startActivity(intent);
                        }
                    });
                }else {
                    holder.setVisible(R.id.tv_qushiyong, false);
                    holder.setVisible(R.id.tv_manjian, true);
                }

                // The from values "all", "waimai" and "paotui" each pick a background image and
                // one colour that is used for both the amount and the label.
                if (hongBao.getFrom().equals("all")) {
                    holder.setBackgroundRes(R.id.rl_bggg, R.mipmap.icon_tongyong_bg);
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#E6675C"));
                    holder.setTextColor(R.id.tv_label, Color.parseColor("#E6675C"));
                } else if (hongBao.getFrom().equals("waimai")) {
                    holder.setBackgroundRes(R.id.rl_bggg, R.mipmap.icon_waimai_bg);
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#E69D4A"));
                    holder.setTextColor(R.id.tv_label, Color.parseColor("#E69D4A"));
                } else if (hongBao.getFrom().equals("paotui")) {
                    holder.setBackgroundRes(R.id.rl_bggg, R.mipmap.icon_paotui_bg);
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#E6784A"));
                    holder.setTextColor(R.id.tv_label, Color.parseColor("#E6784A"));
                }

            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_hongbao.setAdapter(hongBaoCommonAdapter);
        // The request is sent only after the adapter is attached, so the callback can notify it.
        getData();
    }

    public void getData() {
        // The request body is the JSON for a single "page" field with the string value "50".
        Map map = new HashMap();
        map.put("page", "50");
        String json = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().hongbao(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // If "data" is empty, the list keeps its previous contents, but the
                    // empty-state check below still runs on it.
                    if (EmptyUtils.isNotEmpty(data)) {
                        String itemList = GsonUtil.getFieldValue(data, "items");
                        hongBaos.clear();
                        // Replaces the previous entries with the parsed "items" array from data.
                        hongBaos.addAll(GsonUtil.jsonToArrayList(itemList, HongBao.class));
                        hongBaoCommonAdapter.notifyDataSetChanged();
                    }

                    // The empty state follows the list size after the update, so a successful
                    // response with no entries shows rl_null.
                    if (hongBaos.size() == 0) {
                        rl_null.setVisibility(View.VISIBLE);
                    } else {
                        rl_null.setVisibility(View.GONE);
                    }

                } else {
                    // On a non-zero or missing error code, the server's "message" is shown as a
                    // long toast if present, and the list is left untouched.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                // The loading overlay is hidden after any parsed response, successful or not.
                rl_loading.setVisibility(View.GONE);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure a KeyParams.NotWork toast is shown, and rl_null keeps its
                // current visibility.
                ToastUtil.showToastLong(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)){
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }
}
