/*
 * Shows the refund recorded for one takeaway order: its status, amount, reason with an optional
 * note, the refunded goods and the uploaded photos. initParms takes the order id and a mark from
 * the extras, and the mark only chooses the title. doBusiness sets up two adapters over goodsList
 * and picList, a vertical list for the goods and a four-column grid for the photos, then calls
 * getData. getData posts the order id as JSON to refund_detail and fills the texts and both lists
 * from the reply's data object.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.RefundBean;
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
 * 外卖退款详情: extras "order_id" and "mark" ("refund" right after the refund was applied for,
 * "refundDetail" from the order list). Shows the stored refund of the order: status, amount,
 * reason, the refunded goods and the photos.
 */
public class WaiMaiApplyRefundDetailActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title, tv_status, tv_amount, tv_reason, tv_reason_ext;
    RecyclerView rv_goods, rv_pics;
    CommonAdapter<RefundBean.ProductsBean> goodsAdapter;
    CommonAdapter<String> picAdapter;
    List<RefundBean.ProductsBean> goodsList = new ArrayList<>();
    List<String> picList = new ArrayList<>();
    /**
     * Both default to "", so mark.equals in initView never meets null. Any mark other than
     * "refund", including a missing one, shows the plain detail title.
     */
    String order_id = "", mark = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_waimai_apply_refund_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
            mark = parms.getString("mark", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        tv_status = $(R.id.tv_status);
        tv_amount = $(R.id.tv_amount);
        tv_reason = $(R.id.tv_reason);
        tv_reason_ext = $(R.id.tv_reason_ext);
        rv_goods = $(R.id.rv_goods);
        rv_pics = $(R.id.rv_pics);
        // just applied: the title says the application went in
        if (mark.equals("refund")) {
            tv_title.setText(R.string.waimairefunddetail_submitted);
        } else {
            tv_title.setText(R.string.waimairefunddetail_title);
        }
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

    /**
     * Left empty: the back icon has its own listener in setListener, and nothing here hands the
     * activity to a view as its click listener.
     */
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        rv_goods.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsAdapter = new CommonAdapter<RefundBean.ProductsBean>(this, R.layout.item_waimai_refund_detail_goods, goodsList) {
            @Override
            protected void convert(ViewHolder holder, RefundBean.ProductsBean data, int position) {
                GlideLoadUtils.getInstance().glideLoad(WaiMaiApplyRefundDetailActivity.this, data.getProduct_photo(), (ImageView) holder.getView(R.id.iv_pic));
                holder.setText(R.id.tv_goods_name, data.getProduct_name());
                // The quantity is shown as "x" followed by num, so a num of 2 appears as "x2".
                holder.setText(R.id.tv_num, "x" + data.getNum());
            }
        };
        rv_goods.setAdapter(goodsAdapter);
        rv_goods.setNestedScrollingEnabled(false);

        // The photos are laid out four per row; for example, six photos fill one row of four and a
        // second row of two.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        picAdapter = new CommonAdapter<String>(this, R.layout.item_waimai_refund_detail_pic, picList) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                GlideLoadUtils.getInstance().glideLoad(WaiMaiApplyRefundDetailActivity.this, url, (ImageView) holder.getView(R.id.iv_pic));
            }
        };
        rv_pics.setAdapter(picAdapter);
        rv_pics.setNestedScrollingEnabled(false);
        getData();
    }

    /**
     * Loads the refund of the order and fills the views.
     */
    void getData() {
        showProgressDialog();
        // Unlike the other requests in this package, which pass a string map, the order id is sent
        // here as a JSON body built from this map.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        AppApi.getInstance().refund_detail(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success means the error field is exactly "0". Any other reply only shows the
                // message, and the views keep whatever they held before.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    tv_status.setText(GsonUtil.getFieldValue(data, "status_text"));
                    // The currency is joined directly to the amount formatted by
                    // DisplayUtil.NumFormat, with no space between them, and the result is placed
                    // into the amount string resource.
                    tv_amount.setText(getString(R.string.waimairefunddetail_amount, GsonUtil.getFieldValue(data, "currency") + DisplayUtil.NumFormat(GsonUtil.getFieldValue(data, "amount"))));
                    tv_reason.setText(getString(R.string.waimairefunddetail_reason, GsonUtil.getFieldValue(data, "reason")));
                    // the note is optional
                    String reasonExt = GsonUtil.getFieldValue(data, "reason_ext");
                    if (EmptyUtils.isNotEmpty(reasonExt)) {
                        tv_reason_ext.setVisibility(View.VISIBLE);
                        tv_reason_ext.setText(getString(R.string.waimairefunddetail_reason_ext, reasonExt));
                    } else {
                        tv_reason_ext.setVisibility(View.GONE);
                    }
                    // Both lists are cleared before addAll, so a repeated getData replaces the
                    // goods and photos instead of adding to them.
                    goodsList.clear();
                    goodsList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "products"), RefundBean.ProductsBean.class));
                    goodsAdapter.notifyDataSetChanged();
                    picList.clear();
                    picList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "pics"), String.class));
                    picAdapter.notifyDataSetChanged();
                    // The photo grid is hidden when the refund has no photos, while the goods list
                    // stays visible even when it is empty.
                    rv_pics.setVisibility(picList.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtil.showToastShort(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // On a network failure the screen keeps its layout texts and empty lists, since
                // nothing from a reply has filled them.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
