/*
 * Shows every review of one goods item in a vertical list. doBusiness builds the adapter over
 * replyList before it calls getData. The request callback then refills that same list object and
 * notifies the adapter, so the list reference must never be replaced. Each row fills a nested
 * horizontal photo list when the review has photos and hides it otherwise. An empty-state label
 * appears when a successful response contains no reviews.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.os.Bundle;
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
import com.dorvarex.client.Util.StarRatingView;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 团购商品的全部评价: extra "cid" is the goods id. Each review shows the user, the time, the stars,
 * the text and its photos.
 */
public class AllCommetActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_none;
    RecyclerView rv_list;
    CommonAdapter<reply> commonAdapter;
    /**
     * Shared by the adapter and getData. It is cleared and refilled in place and never reassigned,
     * so the adapter keeps seeing the current contents.
     */
    List<reply> replyList = new ArrayList<>();
    /**
     * Stays empty when there is no extras bundle or no cid in it, and is then sent empty with the
     * request.
     */
    String cid = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_all_commet;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            cid = parms.getString("cid", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_none = $(R.id.tv_none);
        rv_list = $(R.id.rv_list);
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
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commonAdapter = new CommonAdapter<reply>(this, R.layout.item_all_commet, replyList) {
            @Override
            protected void convert(ViewHolder holder, reply data, int position) {
                GlideLoadUtils.getInstance().glideLoad(AllCommetActivity.this, data.getAvatar(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_nickname, data.getNickname());
                holder.setText(R.id.tv_time, data.getAdd_time());
                holder.setText(R.id.tv_content, data.getComment());
                // the score is out of 5, the stars count halves: 4 sets the rate to 8
                StarRatingView star = holder.getView(R.id.star);
                // parseInt throws NumberFormatException on a null, empty or non-integer score, so
                // product_score must be a whole number.
                star.setRate(2 * Integer.parseInt(data.getProduct_score()));
                RecyclerView rv_pics = holder.getView(R.id.rv_pics);
                // Rows are recycled, so both branches set the visibility. Otherwise a review
                // without photos could keep showing the photo list bound for an earlier row.
                if (EmptyUtils.isNotEmpty(data.getPics())) {
                    rv_pics.setVisibility(View.VISIBLE);
                    rv_pics.setLayoutManager(new LinearLayoutManager(AllCommetActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    // A fresh inner adapter is created on every bind, over this review's own pics
                    // list.
                    rv_pics.setAdapter(new CommonAdapter<String>(AllCommetActivity.this, R.layout.ui_mycommnent_listitem, data.getPics()) {
                        @Override
                        protected void convert(ViewHolder holder1, String url, int position1) {
                            GlideLoadUtils.getInstance().glideLoad(AllCommetActivity.this, url, (ImageView) holder1.getView(R.id.iv_img));
                        }
                    });
                } else {
                    rv_pics.setVisibility(View.GONE);
                }
                // The photo list takes no part in nested scrolling with the outer review list.
                rv_pics.setNestedScrollingEnabled(false);
            }
        };
        rv_list.setAdapter(commonAdapter);
        getData();
    }

    /**
     * Loads every review of the goods, newest first.
     */
    void getData() {
        // Both callbacks dismiss this dialog first, so it closes after success, after a
        // server-side failure and after a network error alike.
        showProgressDialog();
        AppApi.getInstance().ptReplyList(cid, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String status = GsonUtil.getFieldValue(s, "status");
                // Only the status string "200" counts as success. A missing status or any other
                // value shows the server's msg and leaves the current list untouched.
                if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                    // Clearing before adding means a repeated call replaces the reviews instead of
                    // duplicating them.
                    replyList.clear();
                    replyList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(s, "data"), reply.class));
                    commonAdapter.notifyDataSetChanged();
                    // The empty label is updated only on success, after the list has been
                    // refilled.
                    tv_none.setVisibility(replyList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "msg"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the base callback's error handling before closing the dialog and showing
                // the network message.
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
