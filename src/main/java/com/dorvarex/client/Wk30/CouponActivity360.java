/*
 * Coupon picker: doBusiness builds two lists, usable coupons with a rule dialog and a pick button,
 * and unusable coupons that are display-only, and then getCouponList sends the map from the
 * launching bundle and fills both lists in place. initParms chooses the mode. When the map's type
 * is "2", it keeps the group-buying bean and type, rewrites the request type to "4" and hides
 * ln_type_tow, and a pick then starts SubmitGroupBuyingActivity directly. Otherwise a pick, or the
 * rl_is_select row, returns the choice under result code 1 and finishes.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.CouponListBean;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;
import com.dorvarex.client.Wk30.Bean.StringBean;
import com.dorvarex.client.WkGroupBuying.SubmitGroupBuyingActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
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
 * 类注释: 优惠卷选择
 */
public class CouponActivity360 extends BaseActivity {


    private ImageView ivBack;
    private RecyclerView rlvUseCoupon;
    private CommonAdapter<CouponListBean.UsableBean> usableBeanCommonAdapter;
    private boolean isUseCoupon = false;
    /**
     * Backing list handed to usableBeanCommonAdapter; getCouponList clears and refills this same
     * instance, so the adapter keeps reading it without being rebuilt.
     */
    private List<CouponListBean.UsableBean> usableBean = new ArrayList<>();
    /**
     * Backing list for notUsableBeanCommonAdapter, refilled in place the same way.
     */
    private List<CouponListBean.NotUsableBean> notUsableBean = new ArrayList<>();
    /**
     * Request parameters for CouponList, taken from the bundle's getTypeStr entry; doBusiness only
     * asks for coupons when this map is not empty.
     */
    private Map map = new HashMap<>();
    private ImageView imgIsSelect;
    /**
     * State of the rl_is_select toggle; it starts false, so the first tap takes the select branch.
     */
    private boolean isImgIsSelect = false;
    private RecyclerView rlvUnUseCoupon;
    private CommonAdapter<CouponListBean.NotUsableBean> notUsableBeanCommonAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon_360;
    }

    @Override
    public View bindView() {
        return null;
    }

    private RelativeLayout rlIsSelect;

    @Override
    public void initParms(Bundle bundle) {
        // Without a bundle, map stays the empty HashMap, the mode flag stays false and no coupon
        // request is made later.
        if (EmptyUtils.isNotEmpty(bundle)) {
            map = (Map) bundle.getSerializable("getTypeStr");
            // The map is expected to carry a type entry, because equals is called on its value
            // directly.
            if (map.get("type").equals("2")){
                isShowUnUseCoupon = true;
                publicDTO= (GoodsDetailsBean.CouponDTO.PublicDTO) bundle.getSerializable("bean");
                getParmsType=bundle.getString("type");
                // Type "2" marks the group-buying path: its bean and type are kept so they can be
                // forwarded later, and the type sent to CouponList becomes "4".
                map.put("type","4");
            }else{
                isShowUnUseCoupon = false;
            }
        }
    }

    @Override
    public void initView() {
        lnTypeTow = findViewById(R.id.ln_type_tow);
        rlIsSelect = findViewById(R.id.rl_is_select);
        ivBack = findViewById(R.id.iv_back);
        rlvUseCoupon = findViewById(R.id.rlv_use_coupon);
        imgIsSelect = findViewById(R.id.img_is_select);
        rlvUnUseCoupon = findViewById(R.id.rlv_un_use_coupon);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling off only closes the screen and sets no result. Toggling on swaps the
                // icon and returns an empty UsableBean under result code 1 before finishing.
                if (isImgIsSelect) {
                    isImgIsSelect = false;
                    imgIsSelect.setBackground(getResources().getDrawable(R.drawable.ic_gray_circle_select));
                } else {
                    isImgIsSelect = true;
                    imgIsSelect.setBackground(getResources().getDrawable(R.drawable.ic_orange_circle_white_select));
                    CouponListBean.UsableBean couponDTO = new CouponListBean.UsableBean();
                    Intent intent0 = new Intent(CouponActivity360.this, SubmitGroupBuyingActivity.class);
                    intent0.putExtra("getTypeStr", couponDTO);
                    setResult(1, intent0);
                }
                finish();
            }
        });
    }

    private LinearLayout lnTypeTow;

    @Override
    public void doBusiness(Context mContext) {
        // ln_type_tow is hidden on the group-buying path (type "2") and shown in every other case.
        if (isShowUnUseCoupon){
            lnTypeTow.setVisibility(View.GONE);
        }else{
            lnTypeTow.setVisibility(View.VISIBLE);
        }
        rlvUseCoupon.setLayoutManager(new LinearLayoutManager(CouponActivity360.this, LinearLayoutManager.VERTICAL, false));
        // Each usable row sets only the fields that are non-empty, so a recycled row whose bean
        // lacks a field keeps the text it showed before.
        usableBeanCommonAdapter = new CommonAdapter<CouponListBean.UsableBean>(CouponActivity360.this, R.layout.item_coupon_360, usableBean) {
            @Override
            protected void convert(ViewHolder holder, CouponListBean.UsableBean bean, int position) {
                if (EmptyUtils.isNotEmpty(bean.getCurrency())) {
                    holder.setText(R.id.tv_currency, bean.getCurrency());
                }
                if (EmptyUtils.isNotEmpty(bean.getReduce_amount())) {
                    holder.setText(R.id.tv_price, DisplayUtil.NumFormat(bean.getReduce_amount()));
                }
                if (EmptyUtils.isNotEmpty(bean.getFull_amount())) {
                    // The minimum-spend line is R.string.over, then the formatted full_amount,
                    // then R.string.can_use, joined with no separators.
                    holder.setText(R.id.tv_full_price, getResources().getString(R.string.over) + DisplayUtil.NumFormat(bean.getFull_amount()) + getResources().getString(R.string.can_use));
                }
                if (EmptyUtils.isNotEmpty(bean.getName())) {
                    holder.setText(R.id.tv_coupon_name, bean.getName());
                }
                if (EmptyUtils.isNotEmpty(bean.getEnd_at())) {
                    holder.setText(R.id.tv_date, bean.getEnd_at() + getResources().getString(R.string.end_date));
                }
                // The rule link opens a dialog that cannot be cancelled, whose list is loaded from
                // CouponDetail for this coupon's id; only tv_know closes it.
                TextView useRule = holder.getView(R.id.tv_use_rule);
                useRule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("by_check", "ddddd点击上没");
                        CustomDialog.build()
                                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_coupon_detail) {
                                    @Override
                                    public void onBind(final CustomDialog dialog, View v) {
                                        TextView tvKnow = (TextView) v.findViewById(R.id.tv_know);
                                        RecyclerView rlvRuleList = (RecyclerView) v.findViewById(R.id.rlv_rule_list);
                                        rlvRuleList.setLayoutManager(new LinearLayoutManager(CouponActivity360.this, LinearLayoutManager.VERTICAL, false));

                                        // The request is started through runOnUiThread, and
                                        // onSuccess builds a new string adapter for the rule list
                                        // on each response.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppApi.getInstance().CouponDetail(bean.getId(), new StringCallback() {
                                                    @Override
                                                    public void onSuccess(String s, Call call, Response response) {
                                                        String data = GsonUtil.getFieldValue(s, "data");
                                                        String str = GsonUtil.getFieldValue(data, "reveal");
                                                        StringBean stringBean = new StringBean();
                                                        // data is parsed into a StringBean, and its reveal
                                                        // list supplies the rows, one string per item_string
                                                        // row.
                                                        stringBean = GsonUtil.parseJsonToBean(data, StringBean.class);
                                                        CommonAdapter finalStringBean = new CommonAdapter<String>(CouponActivity360.this, R.layout.item_string, stringBean.getReveal()) {
                                                            @Override
                                                            protected void convert(ViewHolder holder, String s, int position) {
                                                                holder.setText(R.id.tv_str_show, s);
                                                            }
                                                        };
                                                        rlvRuleList.setAdapter(finalStringBean);
                                                    }

                                                    @Override
                                                    public void onError(Call call, Response response, Exception e) {
                                                        // On error the rule list never gets an adapter, so
                                                        // the dialog opens with no rules.
                                                        super.onError(call, response, e);
                                                    }
                                                });
                                            }
                                        });

                                        tvKnow.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // CustomDialog的关闭
                                                dialog.dismiss();
                                            }
                                        });

                                    }
                                })
                                .setMaskColor(Color.parseColor("#4D000000"))
                                .setCancelable(false)
                                .show(CouponActivity360.this);
                    }
                });

                TextView tvReceive = (TextView) holder.getView(R.id.tv_receive);
                tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Group-buying path: start SubmitGroupBuyingActivity anew, passing the
                        // coupon with the stored bean and type, then close this screen.
                        if (isShowUnUseCoupon){
                            Intent intent = new Intent(CouponActivity360.this, SubmitGroupBuyingActivity.class);
                            intent.putExtra("getTypeStr", bean);
                            intent.putExtra("bean", publicDTO);
                            intent.putExtra("type", getParmsType);
                            startActivity(intent);
                            finish();
                        }else{
                            // Result path: hand the coupon back to the caller under result code 1.
                            Intent intent0 = new Intent(CouponActivity360.this, SubmitGroupBuyingActivity.class);
                            intent0.putExtra("getTypeStr", bean);
                            setResult(1, intent0);
                            finish();
                        }
                    }
                });
            }
        };
        rlvUseCoupon.setAdapter(usableBeanCommonAdapter);


        rlvUnUseCoupon.setLayoutManager(new LinearLayoutManager(CouponActivity360.this, LinearLayoutManager.VERTICAL, false));
        // Unusable rows fill the same fields from item_coupon_360_tow but get no rule link and no
        // pick handler.
        notUsableBeanCommonAdapter = new CommonAdapter<CouponListBean.NotUsableBean>(CouponActivity360.this, R.layout.item_coupon_360_tow, notUsableBean) {
            @Override
            protected void convert(ViewHolder holder, CouponListBean.NotUsableBean bean, int position) {
                if (EmptyUtils.isNotEmpty(bean.getCurrency())) {
                    holder.setText(R.id.tv_currency, bean.getCurrency());
                }
                if (EmptyUtils.isNotEmpty(bean.getReduce_amount())) {
                    holder.setText(R.id.tv_price, DisplayUtil.NumFormat(bean.getReduce_amount()));
                }
                if (EmptyUtils.isNotEmpty(bean.getFull_amount())) {
                    holder.setText(R.id.tv_full_price, getResources().getString(R.string.over) + DisplayUtil.NumFormat(bean.getFull_amount()) + getResources().getString(R.string.can_use));
                }
                if (EmptyUtils.isNotEmpty(bean.getName())) {
                    holder.setText(R.id.tv_coupon_name, bean.getName());
                }
                if (EmptyUtils.isNotEmpty(bean.getEnd_at())) {
                    holder.setText(R.id.tv_date, bean.getEnd_at() + getResources().getString(R.string.end_date));
                }
            }
        };
        rlvUnUseCoupon.setAdapter(notUsableBeanCommonAdapter);

        // The map from initParms is the only source of request parameters; with an empty map both
        // lists stay empty.
        if (EmptyUtils.isNotEmpty(map)) {
            getCouponList();
        }
    }

    /**
     * Fetches both lists with map. onSuccess acts only when code is "200", refills each list in
     * place and notifies its adapter.
     */
    private void getCouponList() {
        AppApi.getInstance().CouponList(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String usableStr = GsonUtil.getFieldValue(data, "usable");
                        // not_usable is read only inside this branch, so an empty usable array
                        // refreshes neither list. For example, usable [] with two not_usable items
                        // leaves both adapters unchanged.
                        if (EmptyUtils.isNotEmpty(usableStr)) {
                            usableBean.clear();
                            usableBean.addAll(GsonUtil.jsonToArrayList(usableStr, CouponListBean.UsableBean.class));
                            usableBeanCommonAdapter.notifyDataSetChanged();
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "not_usable"))) {
                                String notUsableStr = GsonUtil.getFieldValue(data, "not_usable");
                                notUsableBean.clear();
                                notUsableBean.addAll(GsonUtil.jsonToArrayList(notUsableStr, CouponListBean.NotUsableBean.class));
                                notUsableBeanCommonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors go only to the base callback, and both lists keep whatever they held
                // before.
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }
    //判断是否是从拼团跳转过来~~~~~~~~~~~~~~

    private GoodsDetailsBean.CouponDTO.PublicDTO publicDTO;
    /**
     * Set in initParms when type is "2". doBusiness reads it to hide ln_type_tow, and the pick
     * button reads it to choose between starting SubmitGroupBuyingActivity and returning a result.
     */
    private boolean isShowUnUseCoupon = false;
    /**
     * The bundle's type string, forwarded unchanged as the type extra on the group-buying path.
     */
    private String getParmsType;
}
