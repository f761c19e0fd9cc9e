/*
 * Loads one group's details using id and token, then fills the goods header, a horizontal member
 * strip and the text showing how many people are still needed. memberList is shared with its
 * adapter and refilled in place: pinkT first, then every entry of pinkAll. A successful response
 * also overwrites cid, so the join button, which opens GoodsDetailActivity with cid and this id as
 * ptId, then uses the server's value. The join button shows only while people are still missing.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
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
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 拼团详情：extras "id"（团id）、"cid"（拼团商品）、"token"（从自己的订单进入时带的团口令）。
 * 显示商品、团长和已参团的人、还差几人成团；未成团时可"参与拼团"（进入商品页并带上团id）。
 */
public class PinTuanActivity extends BaseActivity {
    ImageView iv_back, iv_goods;
    TextView tv_goods_title, tv_goods_price, tv_haicha, tv_stop_time, tv_join;
    RecyclerView rv_member;
    CommonAdapter<pink> memberAdapter;
    List<pink> memberList = new ArrayList<>();
    /**
     * All three default to empty strings when the extras are absent. cid is overwritten from pinkT
     * once loading succeeds.
     */
    String id = "", cid = "", token = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_pin_tuan;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            id = parms.getString("id", "");
            cid = parms.getString("cid", "");
            token = parms.getString("token", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        iv_goods = $(R.id.iv_goods);
        tv_goods_title = $(R.id.tv_goods_title);
        tv_goods_price = $(R.id.tv_goods_price);
        tv_haicha = $(R.id.tv_haicha);
        tv_stop_time = $(R.id.tv_stop_time);
        tv_join = $(R.id.tv_join);
        rv_member = $(R.id.rv_member);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // cid and id are read at click time, so a tap before the response arrives sends the cid
        // from the extras.
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PinTuanActivity.this, GoodsDetailActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("ptId", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rv_member.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new CommonAdapter<pink>(this, R.layout.item_pin_tuan_member, memberList) {
            @Override
            protected void convert(ViewHolder holder, pink member, int position) {
                GlideLoadUtils.getInstance().glideLoad(PinTuanActivity.this, member.getAvatar(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, member.getNickname());
            }
        };
        rv_member.setAdapter(memberAdapter);
        getData();
    }

    void getData() {
        // Both callbacks dismiss this dialog first, whatever the outcome.
        showProgressDialog();
        AppApi.getInstance().pinkInfo(id, token, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String status = GsonUtil.getFieldValue(s, "status");
                // Only status "200" updates the screen. Otherwise the server's msg is shown and
                // the earlier content stays.
                if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String product = GsonUtil.getFieldValue(data, "product");
                    GlideLoadUtils.getInstance().glideLoad(PinTuanActivity.this, GsonUtil.getFieldValue(product, "image"), iv_goods);
                    tv_goods_title.setText(GsonUtil.getFieldValue(product, "title"));
                    // The price is prefixed with the currency string stored in shared preferences.
                    tv_goods_price.setText(getSharedPreferences("currency") + GsonUtil.getFieldValue(product, "price"));
                    // data must contain a pinkT that parses to a bean, because its cid and people
                    // are read right after.
                    pink pinkT = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(data, "pinkT"), pink.class);
                    cid = pinkT.getCid();
                    memberList.clear();
                    // pinkT goes in first, so it is the first avatar, and it counts as a member in
                    // the remaining calculation below.
                    memberList.add(pinkT);
                    memberList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "pinkAll"), pink.class));
                    memberAdapter.notifyDataSetChanged();
                    // 还差的人数 = 成团人数 - 已参团人数（含团长）
                    int left = Integer.parseInt(pinkT.getPeople()) - memberList.size();
                    // Example: people "5", with pinkT plus three pinkAll entries, gives 5 - 4 = 1,
                    // so one more is needed and the join button shows. At 0 or below the group
                    // counts as complete and the button hides. parseInt throws if people is null
                    // or not an integer.
                    if (left > 0) {
                        // The string resource is formatted with left and then parsed as HTML, so
                        // it can carry styling tags.
                        tv_haicha.setText(Html.fromHtml(getString(R.string.pin_tuan_haicha, left)));
                        tv_join.setVisibility(View.VISIBLE);
                    } else {
                        tv_haicha.setText(getString(R.string.pin_tuan_success));
                        tv_join.setVisibility(View.GONE);
                    }
                    // stop_time is inserted exactly as the server sends it.
                    tv_stop_time.setText(getString(R.string.pin_tuan_stop_time, GsonUtil.getFieldValue(data, "stop_time")));
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "msg"));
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
