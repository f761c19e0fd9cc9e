/*
 * Shows a paged, pull-to-refresh list of coupons drawn from one of two endpoints, picked by two
 * tab-like text buttons. onCreateView inflates the layout, builds the views and row adapter in
 * initView, sends the first initData request, then attaches the refresh and load-more listeners in
 * initrefresh. Both request methods append parsed rows into the shared hongBaos list behind the
 * adapter, advance page, switch the MultiStateView between content, empty and error, and close the
 * refresh layout's indicators. A tab click flips isUnWaimaiButton and resets paging before
 * autoRefresh, whose onRefresh clears the list and calls the request that matches the flag.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Bean.CouponListBean;
import com.dorvarex.client.Wk30.Bean.StringBean;
import com.dorvarex.client.Wk30.MainActivity30;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CouponFragment extends BaseFragment {
    private View view;
    private MultiStateView multiplestatusView;
    private SmartRefreshLayout id_sw;
    private RecyclerView rv_hongbao;
    /**
     * page is the next page to request, starting at 1; maxPage is only written by initData's
     * response and is reset to 0 by the tab clicks, so load-more with page 1 and maxPage 0 ends at
     * once with no more data.
     */
    private int page = 1, maxPage = 0;
    private TextView tv_waimai_coupon;
    private TextView tv_un_waimai_coupon;
    private CommonAdapter<coupons> hongBaoCommonAdapter;
    /**
     * The adapter was built with this instance, so rows are added and cleared in place and
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<coupons> hongBaos = new ArrayList<>();
    private LinearLayout ln_is_show_waimai;
    /**
     * Chooses the data source for refresh and load-more (false runs initData, true runs
     * initDataTow) and is the only condition under which tapping a row's rule text opens the
     * detail dialog.
     */
    private boolean isUnWaimaiButton = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hongbao, group, false);
        initView();
        // The request is asynchronous, so its callback lands after initrefresh below has attached
        // the listeners and header/footer.
        initData();
        initrefresh();
        return view;
    }

    public void initView() {
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        rv_hongbao = view.findViewById(R.id.rv_hongbao);
        ln_is_show_waimai = view.findViewById(R.id.ln_is_show_waimai);
        ln_is_show_waimai.setVisibility(View.VISIBLE);
        tv_waimai_coupon = view.findViewById(R.id.tv_waimai_coupon);
        tv_un_waimai_coupon = view.findViewById(R.id.tv_un_waimai_coupon);
        // Stays LOADING until a request callback sets CONTENT, EMPTY or ERROR.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            }
        });
        rv_hongbao.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        hongBaoCommonAdapter = new CommonAdapter<coupons>(getActivity(), R.layout.item_hongbaolistitem_359, hongBaos) {
            @Override
            protected void convert(ViewHolder holder, final coupons coupon, int position) {
                // The type picks which fields fill the rule and label texts: "tour" and "groupbuy"
                // use end_at_str and name on a green or blue background, while any other type, or
                // none, uses ltime_info and title on yellow.
                if (EmptyUtils.isNotEmpty(coupon.getType())) {
                    switch (coupon.getType()) {
                        case "tour":
                            holder.setText(R.id.tv_check_rule, coupon.getEnd_at_str());
                            holder.setText(R.id.tv_label, coupon.getName());
                            holder.getView(R.id.rl_bg).setBackgroundResource(R.drawable.ic_coupon_bg_green);
                            break;
                        case "groupbuy":
                            holder.setText(R.id.tv_check_rule, coupon.getEnd_at_str());
                            holder.setText(R.id.tv_label, coupon.getName());
                            holder.getView(R.id.rl_bg).setBackgroundResource(R.drawable.ic_coupon_bg_blue);
                            break;
                        default:
                            holder.setText(R.id.tv_check_rule, coupon.getLtime_info());
                            holder.setText(R.id.tv_label, coupon.getTitle());
                            holder.getView(R.id.rl_bg).setBackgroundResource(R.drawable.ic_coupon_bg_yellow);

                    }
                } else {
                    holder.getView(R.id.rl_bg).setBackgroundResource(R.drawable.ic_coupon_bg_yellow);
                    holder.setText(R.id.tv_label, coupon.getTitle());
                    holder.setText(R.id.tv_check_rule, coupon.getLtime_info());
                }

                // The currency symbol comes from the "currency" shared preference and is reused as
                // the prefix in the threshold text below.
                holder.setText(R.id.tv_unit, getSharedPreferences("currency"));
                TextView tv_money = holder.getView(R.id.tv_money);
                tv_money.setText(DisplayUtil.NumFormat(coupon.getCoupon_amount()));
                // Size is chosen from the formatted amount's length: "100" has 3 characters and
                // gets 25sp bold, while "50" has 2 and gets 50sp.
                if (tv_money.getText().toString().length() >= 3) {
                    tv_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                    tv_money.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tv_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                }
                // Must follow the size change, because setTextViewStyles reads the paint's current
                // text size to size the gradient.
                setTextViewStyles(tv_money);
                // Threshold line is built as two string resources around the currency symbol and
                // the formatted order amount.
                holder.setText(R.id.tv_manjian, mContext.getResources().getString(R.string.hongbao_man) + getSharedPreferences("currency") + DisplayUtil.NumFormat(coupon.getOrder_amount()) + mContext.getResources().getString(R.string.hongbao_keyong));

                if (EmptyUtils.isNotEmpty(coupon.getLogo())) {
                    holder.setVisible(R.id.img_shop_logo, true);
                    GlideLoadUtils.getInstance().glideLoad(getActivity(), coupon.getLogo(), (ImageView) holder.getView(R.id.img_shop_logo));
                } else {
                    holder.setVisible(R.id.img_shop_logo, false);
                }
                // Rows with a shop_id open NewShopActiviry with it as the "shop_id" extra; rows
                // without one start MainActivity30, finish the host activity and post the
                // "GoToHome" string on the default EventBus.
                if (EmptyUtils.isNotEmpty(coupon.getShop_id())) {
                    holder.setOnClickListener(R.id.rl_bg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), NewShopActiviry.class);
                            intent.putExtra("shop_id", coupon.getShop_id());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.setOnClickListener(R.id.rl_bg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), MainActivity30.class));
                            getActivity().finish();
                            EventBus.getDefault().post("GoToHome");
                        }
                    });
                }

                holder.getView(R.id.tv_check_rule).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the flag is false the tap has no effect.
                        if (isUnWaimaiButton) {
                            // The dialog cannot be cancelled from outside, so only tv_know closes
                            // it; its rule list stays empty until CouponDetail answers.
                            CustomDialog.build()
                                    .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_coupon_detail) {
                                        @Override
                                        public void onBind(final CustomDialog dialog, View v) {
                                            TextView tv_know = v.findViewById(R.id.tv_know);
                                            RecyclerView rlcList = v.findViewById(R.id.rlv_rule_list);
                                            rlcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppApi.getInstance().CouponDetail(coupon.getId(), new StringCallback() {
                                                        @Override
                                                        public void onSuccess(String response, Call call, @Nullable Response response1) {
                                                            String sData = GsonUtil.getFieldValue(response, "data");
                                                            String reveal = GsonUtil.getFieldValue(sData, "reveal");
                                                            StringBean stringBean = new StringBean();
                                                            // The reveal list of the parsed StringBean becomes
                                                            // the rows, one string per item_string row.
                                                            stringBean = GsonUtil.parseJsonToBean(sData, StringBean.class);
                                                            CommonAdapter commonAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_string, stringBean.getReveal()) {
                                                                @Override
                                                                protected void convert(ViewHolder holder, String item, int position) {
                                                                    holder.setText(R.id.tv_str_show, item);
                                                                }
                                                            };
                                                            rlcList.setAdapter(commonAdapter);
                                                        }

                                                        @Override
                                                        public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                                                            // On failure the dialog stays open with an empty
                                                            // list until tv_know is tapped.
                                                            super.onError(call, response, e);
                                                        }
                                                    });
                                                }
                                            });
                                            tv_know.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    })
                                    .setMaskColor(Color.parseColor("#4D000000"))
                                    .setCancelable(false)
                                    .show(getActivity());
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_hongbao.setAdapter(hongBaoCommonAdapter);
        // Highlights this tab, selects initData, resets paging and calls autoRefresh, which fires
        // onRefresh below to clear the list and reload from page 1.
        tv_waimai_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_waimai_coupon.setBackgroundResource(R.drawable.bg_yellow_16dp_round_ffae0a);
                tv_un_waimai_coupon.setBackgroundResource(R.drawable.bg_gray_16dp_cbcfd4);
                tv_waimai_coupon.setTextColor(getResources().getColor(R.color.orange2));
                tv_un_waimai_coupon.setTextColor(getResources().getColor(R.color.b1));
                isUnWaimaiButton = false;
                page = 1;
                maxPage = 0;
                id_sw.autoRefresh();
            }
        });
        // Mirror of the other tab: it selects initDataTow and gates the rule dialog on, then
        // reloads the same way.
        tv_un_waimai_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_waimai_coupon.setBackgroundResource(R.drawable.bg_gray_16dp_cbcfd4);
                tv_un_waimai_coupon.setBackgroundResource(R.drawable.bg_yellow_16dp_round_ffae0a);
                tv_waimai_coupon.setTextColor(getResources().getColor(R.color.b1));
                tv_un_waimai_coupon.setTextColor(getResources().getColor(R.color.orange2));
                isUnWaimaiButton = true;
                page = 1;
                maxPage = 0;
                id_sw.autoRefresh();
            }
        });
    }

    //非外卖优惠券
    private void initDataTow() {
        // Only type "3" is sent; this request carries no page number.
        Map<String, Object> postMap_j = new HashMap<String, Object>();
        postMap_j.put("type", "3");
        AppApi.getInstance().CouponList(postMap_j, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, @Nullable Response response1) {
                String sCode = GsonUtil.getFieldValue(response, "code");
                // This endpoint signals success with a code of "200", whereas initData checks an
                // error field of "0".
                if (EmptyUtils.isNotEmpty(sCode) && sCode.equals("200")) {
                    String data = GsonUtil.getFieldValue(response, "data");
                    //未使用
                    String usable = GsonUtil.getFieldValue(data, "usable");
                    // Each UsableBean becomes a coupons row: reduce_amount_str maps to
                    // coupon_amount, full_amount_str to order_amount, plus type, name, end_at_str
                    // and id. logo and shop_id are left unset, so these rows hide the shop logo
                    // and a tap takes the MainActivity30 path.
                    List<CouponListBean.UsableBean> usableList = new ArrayList<>();
                    if (EmptyUtils.isNotEmpty(usable)) {
                        usableList.addAll(GsonUtil.jsonToArrayList(usable, CouponListBean.UsableBean.class));
                        List<coupons> couponList = null;
                        try {
                            couponList = new ArrayList<>();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < usableList.size(); i++) {
                            coupons coupon = new coupons();
                            coupon.setCoupon_amount(usableList.get(i).getReduce_amount_str());
                            coupon.setOrder_amount(usableList.get(i).getFull_amount_str());
                            coupon.setType(usableList.get(i).getType());
                            coupon.setName(usableList.get(i).getName());
                            coupon.setEnd_at_str(usableList.get(i).getEnd_at_str());
                            coupon.setId(usableList.get(i).getId());
                            couponList.add(coupon);
                        }
                        if (EmptyUtils.isNotEmpty(data)) {
                            id_sw.resetNoMoreData();
                            hongBaos.addAll(couponList);
                            hongBaoCommonAdapter.notifyDataSetChanged();
                        }
                        // page grows only when usable was present; maxPage is never set on this
                        // path, so a following load-more compares page against whatever value
                        // maxPage already holds.
                        page++;
                    }
                    // The state reflects the whole accumulated list, not this page, so rows from
                    // earlier pages keep CONTENT showing.
                    if (EmptyUtils.isNotEmpty(hongBaos)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    // Both indicators are finished whichever gesture started the request, since
                    // either may be running.
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                } else {
                    // On a non-200 code, the refresh indicators are finished and the view
                    // state is left unchanged.
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(response, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(response, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
                // A transport failure switches to the ERROR view even if rows are already loaded.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }


    public void initData() {
        Map<String, Object> postMap_j = new HashMap<String, Object>();
        // Status "1" and the current page are sent as a JSON body.
        postMap_j.put("status", "1");
        postMap_j.put("page", page);
        String jData = GsonUtil.parseMapToJson(postMap_j);
        AppApi.getInstance().couponsRe(jData, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, @Nullable Response response1) {
                String error = GsonUtil.getFieldValue(response, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(response, "data");
                    // pages is read before data is checked for emptiness; Integer.parseInt throws
                    // NumberFormatException for anything other than a decimal integer string,
                    // including null.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        // An empty "[]" page appends nothing, but page is still advanced below.
                        if (!items.equals("[]")) {
                            // With pages 3: page 1, 2 and 3 append and page ends at 4, after which
                            // onLoadMore sees 4 > 3 and calls finishLoadMoreWithNoMoreData.
                            if (page <= maxPage) {
                                // Clears any earlier no-more-data footer state, such as one left
                                // before a refresh.
                                id_sw.resetNoMoreData();
                                hongBaos.addAll(GsonUtil.jsonToArrayList(items, coupons.class));
                                hongBaoCommonAdapter.notifyDataSetChanged();
                            }
                        }
                        page++;
                    }
                    if (EmptyUtils.isNotEmpty(hongBaos)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                } else {
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(response, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(response, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }


    /**
     * Paints the text with a vertical gradient whose end sits at textSize × character count: a
     * 3-character amount at 50px text runs from y=0 to y=150, and CLAMP holds the end colours
     * beyond that span.
     */
    private void setTextViewStyles(TextView textView) {
        float textViewTextSize = textView.getPaint().getTextSize();
        float textViewTextLength = textViewTextSize * textView.getText().length();
        Shader mShader = new LinearGradient(0, 0, 0, textViewTextLength,
                Color.parseColor("#FFFDFFCD"),
                Color.parseColor("#FFFFE26E"),
                Shader.TileMode.CLAMP);
        // The shader on the paint overrides the text colour; invalidate forces a redraw with it.
        textView.getPaint().setShader(mShader);
        textView.invalidate();
    }


    private void initrefresh() {
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: " + maxPage);
                // Loads the next page only while page has not passed maxPage, using the request
                // that matches the selected tab.
                if (page <= maxPage) {
                    if (isUnWaimaiButton) {
                        initDataTow();
                    } else {
                        initData();
                    }
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page returns to 1 and the list is emptied so the response replaces the rows
                // instead of appending; maxPage is left as it was.
                page = 1;
                hongBaos.clear();
                if (isUnWaimaiButton) {
                    initDataTow();
                } else {
                    initData();
                }
            }
        });
        // Blocks touches on the list while a refresh or load-more is running.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
    }
}
