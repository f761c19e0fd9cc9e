/*
 * Lists the reviews by requesting the whole shop detail again, using the stored coordinates and
 * the shop_id from the Bundle, and keeping only data.comments. doBusiness builds the adapter over
 * pinglunList once and then calls getData. The success callback refills that same list in place
 * and notifies the adapter, so the list object must never be swapped for a new one. Each row also
 * gets its own horizontal photo strip with a nested adapter.
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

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
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastUtil;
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
 * 全部评价: every review of a booking shop ("shop_id"). The shop detail carries the whole review
 * list, of which the shop page shows only the first.
 */
public class YYPingLunActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_num;
    RecyclerView rv_pinglun;
    CommonAdapter<YYShopsDetailsBean.CommentsDTO> adapter;
    List<YYShopsDetailsBean.CommentsDTO> pinglunList = new ArrayList<>();
    /**
     * Defaults to empty, so the request still sends a shop_id key when the Bundle is missing or
     * has no such key.
     */
    String shop_id = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_yy_pinglun;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            shop_id = parms.getString("shop_id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_num = $(R.id.tv_num);
        rv_pinglun = $(R.id.rv_pinglun);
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
        rv_pinglun.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<YYShopsDetailsBean.CommentsDTO>(mContext, R.layout.item_yy_pinglun, pinglunList) {
            @Override
            protected void convert(ViewHolder holder, YYShopsDetailsBean.CommentsDTO item, int position) {
                // Avatar and name are bound only when the review carries a user object; if
                // is_anonymous is "1", the nickname is replaced by the anonymous label but the
                // avatar still loads.
                if (item.getUser() != null) {
                    GlideLoadUtils.getInstance().glideLoad(YYPingLunActivity.this, item.getUser().getFace(), (ImageView) holder.getView(R.id.iv_head), 60);
                    holder.setText(R.id.tv_name, "1".equals(item.getIs_anonymous()) ? getString(R.string.niming) : item.getUser().getNickname());
                }
                // The raw dateline string goes through TimeUtil.getDateToString, and the result
                // fills the pingjiariqi format string.
                holder.setText(R.id.tv_date, getString(R.string.pingjiariqi, TimeUtil.getDateToString(item.getDateline())));
                holder.setText(R.id.tv_score, item.getScore());
                // The star view counts half stars, as on the shop page.
                StarRatingView star = holder.getView(R.id.star);
                // Score must be a whole-number string: "4" gives rate 8, which is four full stars
                // counted in halves. A null or non-numeric score makes parseInt throw
                // NumberFormatException.
                star.setRate(Integer.parseInt(item.getScore()) * 2);
                // A review without a product gets an empty text, so the field is always set on
                // bind.
                holder.setText(R.id.tv_product, item.getProduct() != null ? item.getProduct().getTitle() : "");
                RecyclerView rv_photo = holder.getView(R.id.rv_photo);
                rv_photo.setLayoutManager(new LinearLayoutManager(YYPingLunActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // A null photo list is turned into an empty one, so the size check and the inner
                // adapter never see null; an empty list also hides the strip.
                List<YYShopsDetailsBean.CommentsDTO.PhotosBean> photos = item.getPhotos() != null
                        ? item.getPhotos() : new ArrayList<YYShopsDetailsBean.CommentsDTO.PhotosBean>();
                rv_photo.setVisibility(photos.size() > 0 ? View.VISIBLE : View.GONE);
                // A new inner adapter is set on every bind, so a recycled row shows this review's
                // photos and not the previous one's.
                rv_photo.setAdapter(new CommonAdapter<YYShopsDetailsBean.CommentsDTO.PhotosBean>(YYPingLunActivity.this, R.layout.item_yy_shop_photo, photos) {
                    @Override
                    protected void convert(ViewHolder holder, YYShopsDetailsBean.CommentsDTO.PhotosBean photo, int position) {
                        GlideLoadUtils.getInstance().glideLoad(YYPingLunActivity.this, photo.getPhoto(), (ImageView) holder.getView(R.id.iv_photo));
                    }
                });
            }
        };
        rv_pinglun.setAdapter(adapter);
        getData();
    }

    void getData() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The detail endpoint also takes the position; the value sent as "lng" is read from the
        // preference key "long".
        map.put("lat", getSharedPreferences("lat"));
        map.put("lng", getSharedPreferences("long"));
        map.put("shop_id", shop_id);
        AppApi.getInstance().getYY_shop_detail(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Only data.comments is used; the JSON array is parsed straight into
                    // CommentsDTO items rather than through a full YYShopsDetailsBean.
                    String comments = GsonUtil.getFieldValue(GsonUtil.getFieldValue(body, "data"), "comments");
                    // Clearing and refilling keeps the list the adapter holds; assigning a new
                    // list would leave the adapter showing the old rows.
                    pinglunList.clear();
                    pinglunList.addAll(GsonUtil.jsonToArrayList(comments, YYShopsDetailsBean.CommentsDTO.class));
                    adapter.notifyDataSetChanged();
                    // The count is the number of comments parsed, e.g. 12 items put "12" into the
                    // tiaopingjia text.
                    tv_num.setText(getString(R.string.tiaopingjia, "" + pinglunList.size()));
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(body, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // On a network failure the list and the count text keep whatever they showed
                // before.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
