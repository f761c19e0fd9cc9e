/*
 * Shows one group-buying coupon, received as the "bean" extra, and lets the user book it.
 * doBusiness fills the price header from that coupon object. It also turns the title, photos,
 * rules, package contents and notes into a list of row beans for the RecyclerView adapter. It then
 * asks the server for usable market coupons and, if any come back, pushes an extra header row into
 * the adapter. Both booking paths, the book-now button and the adapter's item callback, query the
 * coupon price, write the returned total_amount back into the shared coupon object and pass that
 * object to the next screen.
 */
package com.dorvarex.client.WkGroupBuying;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;
import com.dorvarex.client.Wk30.CouponActivity360;
import com.dorvarex.client.Wk30.WebServicerActivity;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The setup hooks below read publicDTO, so they assume initParms has already stored it.
 */
public class GroupBuyingDetailsActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvPriceType;
    private TextView tvPrice;
    private TextView tvOlderPrice;
    private TextView tvDiscountRate;
    private ImageView ivServiceGray;
    private Button btnBookNow;
    private RecyclerView rvGroupBuyingDetailsContent;
    /**
     * Rows for the RecyclerView in display order. Each bean acts as a title, image, three-column
     * row or info line depending on which setters were called. Only doBusiness fills it, appending
     * to whatever is already there.
     */
    List<GroupBuyingDetailsBean> group_buying_list = new ArrayList<>();

    /**
     * Coupon being shown, set once in initParms. Every listener, request and row builder reads it,
     * and both price requests overwrite its total_amount before handing it on.
     */
    GoodsDetailsBean.CouponDTO.PublicDTO publicDTO;

    private GroupBuyingDetailsRecyclerViewAdapter adapter;
    GroupBuyingDetailsBean voucher;

    @Override
    public void initParms(Bundle parms) {
        // Precondition: the launching Intent carries the coupon under "bean". The cast fails if it
        // holds another type, and a missing extra leaves publicDTO null for every later use.
        publicDTO = (GoodsDetailsBean.CouponDTO.PublicDTO) parms.get("bean");
        Log.d(TAG, "initParms: ");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_group_buying_details;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvPriceType = (TextView) findViewById(R.id.tv_price_type);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOlderPrice = (TextView) findViewById(R.id.tv_older_price);
        tvDiscountRate = (TextView) findViewById(R.id.tv_discount_rate);
        ivServiceGray = (ImageView) findViewById(R.id.iv_service_gray);
        btnBookNow = (Button) findViewById(R.id.btn_book_now);
        rvGroupBuyingDetailsContent = (RecyclerView) findViewById(R.id.rv_group_buying_details_content);
        // A vertical LinearLayoutManager is attached here so the adapter set later in doBusiness
        // has a layout to render into.
        rvGroupBuyingDetailsContent.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    }

    /**
     * Clicks are handled by the listeners registered in setListener instead.
     */
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //联系客服
        ivServiceGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Service URLs containing the work-chat host go to startWeWork with the corp id;
                // any other URL is loaded in WebServicerActivity under the service title.
                if (publicDTO.getKefu_url().contains("https://work.weixin.qq.com")) {
                    startWeWork(weWorkBean.getCorp_id(), publicDTO.getKefu_url());

                } else {
                    Intent intent = new Intent(GroupBuyingDetailsActivity.this, WebServicerActivity.class);
                    intent.putExtra("url", publicDTO.getKefu_url());
                    intent.putExtra("title", getString(R.string.kefu));
                    startActivity(intent);
                }
            }
        });

        btnBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event with the coupon ids, titles and page identifiers
                // before the price request starts.
                Map<String, Object> stringObjectMap = UmengUtil30.getInstance().getMap();
                stringObjectMap.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                stringObjectMap.put("Merchant_ID", publicDTO.getId());
                stringObjectMap.put("Merchant_Name", publicDTO.getGoods_title());
                stringObjectMap.put("Product_ID", publicDTO.getGoods_id());
                stringObjectMap.put("Product_Name", publicDTO.getGoods_title());

                stringObjectMap.put("Button_Name", "立即预定");
                stringObjectMap.put("Page_Title", tvTitle.getText().toString());//页面标题
                stringObjectMap.put("Page_ID", "D156");//页面id
                stringObjectMap.put("Page_Name", "团购详情页");//页面名字
                UmengUtil30.getInstance().tongji(GroupBuyingDetailsActivity.this, "Store_Payment_Process", stringObjectMap);

                // The button always books a quantity of one.
                initPrice(1);
            }
        });
    }

    /**
     * Asks the server for the price of num units of this coupon and, on code "200", moves to
     * SubmitGroupBuyingActivity. The progress dialog shown first is dismissed in both the success
     * and error callbacks, so each path must keep that call or the dialog stays up.
     */
    void initPrice(int num) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings, e.g. id 42 and num 1 become "42" and "1" in the JSON
        // body.
        map.put("coupon_id", publicDTO.getId() + "");
        map.put("num", num + "");
        String json = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().couponPrice(publicDTO.getGoods_id(), json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.d(TAG, "onSuccess: ");
                String code = GsonUtil.getFieldValue(s, "code");
                // The null check sends a response without a code field to the toast branch instead
                // of throwing on equals.
                if (code != null && code.equals("200")) {
                    Intent intent = new Intent(GroupBuyingDetailsActivity.this, SubmitGroupBuyingActivity.class);
                    intent.putExtra("type", "package");
                    String data = GsonUtil.getFieldValue(s, "data");
                    String total_amount = GsonUtil.getFieldValue(data, "total_amount");
                    // The total is stored on the shared coupon object, which is what carries the
                    // price into the next screen.
                    publicDTO.setTotal_amount(total_amount);

                    intent.putExtra("bean", publicDTO);
                    startActivity(intent);
                } else {
                    // On any other code the server's message is shown as a toast and the user
                    // stays on this page.
                    String message = GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToast(GroupBuyingDetailsActivity.this, message, 2000);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network failures only close the dialog; no message is shown to the user.
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // 标题
        tvTitle.setText(getString(R.string.group_buying_details));
        // 金额 币种
        tvPriceType.setText(publicDTO.getCurrency());
        tvPrice.setText(publicDTO.getPrice());
        // Wrapping the original price in del tags renders it struck through, e.g. an origin price
        // of 100 shows as a crossed-out 100.
        tvOlderPrice.setText(Html.fromHtml("<del>" + publicDTO.getOrigin_price() + "</del>", Html.FROM_HTML_MODE_LEGACY));
        // The discount value is shown as received with the zhe string appended, e.g. "8" becomes
        // "8" followed by that suffix.
        tvDiscountRate.setText(publicDTO.getDiscount() + getString(R.string.zhe));
        tvPriceType.setText(publicDTO.getCurrency());
        // 卡券名称
        GroupBuyingDetailsBean groupBuyingDetailsBean_title = new GroupBuyingDetailsBean();
        groupBuyingDetailsBean_title.setTitle(publicDTO.getTitle());
        // The coupon title row is the first list entry and uses a larger text size and minimum
        // height than the rule rows below it.
        groupBuyingDetailsBean_title.setMinHeight(100);
        groupBuyingDetailsBean_title.setTitleSize(18);
        group_buying_list.add(groupBuyingDetailsBean_title);
        // 图文描述
        for (int i = 0; i < (publicDTO.getPhotos_url().size()); i++) {
            GroupBuyingDetailsBean groupBuyingDetailsBeanContentImage = new GroupBuyingDetailsBean();
            groupBuyingDetailsBeanContentImage.setContentImage(publicDTO.getPhotos_url().get(i));
            group_buying_list.add(groupBuyingDetailsBeanContentImage);
        }
        // 购买限制
        if (publicDTO.getRule_limit() != null && publicDTO.getRule_limit().length() > 0) {
            GroupBuyingDetailsBean groupBuyingDetailsBean = new GroupBuyingDetailsBean();
            groupBuyingDetailsBean.setTitle(getString(R.string.limitations) + publicDTO.getRule_limit());
            groupBuyingDetailsBean.setTitleSize(14);
            group_buying_list.add(groupBuyingDetailsBean);
        }
        // 您需要知道
        if (publicDTO.getRule_use_time() != null && publicDTO.getRule_use_time().length() > 0
                && publicDTO.getTips() != null && publicDTO.getTips().length() > 0) {
            // Both the use-time and tips fields must be non-empty to add this row, but only the
            // tips text is shown in it.
            GroupBuyingDetailsBean groupBuyingDetailsBean = new GroupBuyingDetailsBean();
            groupBuyingDetailsBean.setTitle(getString(R.string.should_know) + publicDTO.getTips());
            groupBuyingDetailsBean.setTitleSize(14);
            group_buying_list.add(groupBuyingDetailsBean);
        }
        // 消费保障
        GroupBuyingDetailsBean groupBuyingDetailsBean = new GroupBuyingDetailsBean();
        // The guarantee row is always added: with the refund rule name when present, otherwise
        // with the default guarantee text.
        if (publicDTO.getRefund_rule_name() != null && publicDTO.getRefund_rule_name().length() > 0) {
            groupBuyingDetailsBean.setTitle(getString(R.string.guarantee) + publicDTO.getRefund_rule_name());
            groupBuyingDetailsBean.setTitleSize(14);
            group_buying_list.add(groupBuyingDetailsBean);
        } else {

            groupBuyingDetailsBean.setTitle(getString(R.string.guarantee) + getString(R.string.guarantee_value));
            groupBuyingDetailsBean.setTitleSize(14);
            group_buying_list.add(groupBuyingDetailsBean);
        }
        // The listener is set after the bean was added to the list. It still takes effect because
        // the list holds the same object. Tapping the row opens a dialog with the refund rules
        // that closes on an outside touch.
        groupBuyingDetailsBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupBuyingDetailsDialog groupBuyingDetailsDialog = new GroupBuyingDetailsDialog(GroupBuyingDetailsActivity.this, publicDTO.getRefund_rules());
                groupBuyingDetailsDialog.setCanceledOnTouchOutside(true);
                groupBuyingDetailsDialog.show();
            }
        });
        // 套餐含有
        if (publicDTO.getPackage_detail() != null && publicDTO.getPackage_detail().size() > 0) {
            GroupBuyingDetailsBean groupBuyingDetailsBeanPackage = new GroupBuyingDetailsBean();
            groupBuyingDetailsBeanPackage.setTitle(getString(R.string.package_includes));
            groupBuyingDetailsBeanPackage.setTitleSize(18);
            group_buying_list.add(groupBuyingDetailsBeanPackage);
            for (GoodsDetailsBean.CouponDTO.PublicDTO.PackageDetailDTO packageDetailDTO : publicDTO.getPackage_detail()) {
                GroupBuyingDetailsBean packageDetailDTOBean = new GroupBuyingDetailsBean();
                // Counts are appended only when both are non-zero. For example, package "Drinks"
                // with total 3 and choose 1 gives "Drinks(3", the choose text, then "1)". If
                // either count is 0, only the name is shown.
                if (packageDetailDTO.getChoose_total_num() == 0 || packageDetailDTO.getChoose_num() == 0) {
                    packageDetailDTOBean.setTitle(packageDetailDTO.getPackageX());
                } else {
                    packageDetailDTOBean.setTitle(packageDetailDTO.getPackageX() + "(" + packageDetailDTO.getChoose_total_num() + getString(R.string.choose)+ packageDetailDTO.getChoose_num() + ")");
                }
                packageDetailDTOBean.setTitleSize(16);
                group_buying_list.add(packageDetailDTOBean);
                if (packageDetailDTO.getItems() != null && packageDetailDTO.getItems().size() > 0) {
                    for (GoodsDetailsBean.CouponDTO.PublicDTO.PackageDetailDTO.ItemsDTO itemsDTO : packageDetailDTO.getItems()) {

                        GroupBuyingDetailsBean itemNnto = new GroupBuyingDetailsBean();
                        // Each item becomes a three-column row: name, quantity followed by the
                        // once suffix, and currency plus price. For example, currency "CNY" and
                        // price "5" give "CNY 5".
                        itemNnto.setRowShow(View.VISIBLE);
                        itemNnto.setRowFirst(itemsDTO.getName());

                        itemNnto.setRowSecond("(" + itemsDTO.getNum() + getString(R.string.once)+")");
                        itemNnto.setRowThird(publicDTO.getCurrency() + " " + itemsDTO.getPrice());
                        group_buying_list.add(itemNnto);
                    }
                }
            }
        }
        // 购买须知
        GroupBuyingDetailsBean groupBuyingDetailsBeanNeedKnow = new GroupBuyingDetailsBean();
        // The purchase-notes heading is always added, even when neither an expiry date nor usage
        // rules follow it.
        groupBuyingDetailsBeanNeedKnow.setTitle(getString(R.string.purchase_notes));
        groupBuyingDetailsBeanNeedKnow.setTitleSize(18);
        group_buying_list.add(groupBuyingDetailsBeanNeedKnow);
        // 有效期至
        if (publicDTO.getExpire_time() != null && publicDTO.getExpire_time().length() > 0) {
            GroupBuyingDetailsBean termValidity = new GroupBuyingDetailsBean();
            termValidity.setTitle(getString(R.string.expire_time));
            termValidity.setTitleSize(14);
            group_buying_list.add(termValidity);

            GroupBuyingDetailsBean termValidityContent = new GroupBuyingDetailsBean();
            // The expiry date goes in a separate info row under its heading, using the second info
            // slot for the value.
            termValidityContent.setInfoShow(View.VISIBLE);
            termValidityContent.setInfoSecond(publicDTO.getExpire_time());
            group_buying_list.add(termValidityContent);
        }
        //使用规则
        if (publicDTO.getPackage_rule() != null && publicDTO.getPackage_rule().length() > 0) {
            GroupBuyingDetailsBean RuleTitle = new GroupBuyingDetailsBean();
            RuleTitle.setTitle(getString(R.string.usage_rules));
            RuleTitle.setTitleSize(14);
            group_buying_list.add(RuleTitle);

            // The regex matches a literal backslash followed by n, not a newline character. So
            // text holding those two characters between "a" and "b" yields rows "a" and "b", while
            // text with real line breaks stays one row.
            String[] s = publicDTO.getPackage_rule().split("\\\\n");
            if (s != null && s.length > 0) {
                for (String s1 : s) {
                    GroupBuyingDetailsBean RuleTitleContent = new GroupBuyingDetailsBean();
                    RuleTitleContent.setInfoShow(View.VISIBLE);
                    RuleTitleContent.setInfoSecond(s1);
                    group_buying_list.add(RuleTitleContent);
                }
            }

        }


        adapter = new GroupBuyingDetailsRecyclerViewAdapter(GroupBuyingDetailsActivity.this, group_buying_list);
        // Adapter item callback. It repeats the one-unit price request but opens CouponActivity360
        // instead of the submit screen.
        adapter.setseletedSuccessful(new GroupBuyingDetailsRecyclerViewAdapter.seletedsuccessful() {
            @Override
            public void onItemClick() {
                showProgressDialog();
                Map<String, Object> map = new HashMap<>();
                // Unlike initPrice, coupon_id goes into the map as the id value itself rather than
                // a string.
                map.put("coupon_id", publicDTO.getId());
                map.put("num", "" + 1);
                String json = GsonUtil.parseMapToJson(map);
                AppApi.getInstance().couponPrice(publicDTO.getGoods_id(), json, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        Log.d(TAG, "onSuccess: ");
                        String code = GsonUtil.getFieldValue(s, "code");
                        if (code != null && code.equals("200")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            String total_amount = GsonUtil.getFieldValue(data, "total_amount");
                            publicDTO.setTotal_amount(total_amount);


                            Intent intent = new Intent(GroupBuyingDetailsActivity.this, CouponActivity360.class);

                            // HashMap is Serializable, so the cast lets the whole map travel as
                            // one extra holding money, coupon_id and a type of "2".
                            Map<String, Object> money = new HashMap<>();
                            money.put("money", publicDTO.getTotal_amount());
                            money.put("coupon_id", publicDTO.getId());
                            money.put("type", "2");
                            intent.putExtra("getTypeStr", (Serializable) money);


                            intent.putExtra("bean", publicDTO);
                            intent.putExtra("type", "package");
                            startActivity(intent);
                        } else {
                            String message = GsonUtil.getFieldValue(s, "message");
                            ToastUtil.showToast(GroupBuyingDetailsActivity.this, message, 2000);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                    }
                });

            }
        });
        rvGroupBuyingDetailsContent.setAdapter(adapter);

        // Called only after adapter is assigned, because the market-coupon callback writes its
        // header row into adapter.
        gethongbao();
    }

    /**
     * Loads the market coupons usable with this coupon. When the list is non-empty, it builds a
     * header bean with price, original price, discount text and the coupon list, then passes it to
     * adapter.setUpdata. A non-200 code or an empty list leaves the page unchanged.
     */
    void gethongbao() {

        AppApi.getInstance().market_coupons(publicDTO.getId(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d(TAG, "onSuccess: ");
                String code = GsonUtil.getFieldValue(s, "code");
                if ("200".equals(code)) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    List<AvailablePacketBean> discountsDTOS = GsonUtil.jsonToArrayList(data, AvailablePacketBean.class);
                    if (!discountsDTOS.isEmpty()) {
                        GroupBuyingDetailsBean detailsBean = new GroupBuyingDetailsBean();
                        detailsBean.setCurrency(publicDTO.getCurrency());
                        detailsBean.setPrice(publicDTO.getPrice());
                        detailsBean.setOrigin_price(publicDTO.getOrigin_price());
                        // Plain discount text, e.g. "8" plus the zhe suffix; it is left unset when
                        // the discount is empty.
                        if (publicDTO.getDiscount() != null && !publicDTO.getDiscount().isEmpty()) {
                            detailsBean.setDiscount(publicDTO.getDiscount() + getString(R.string.zhe));
                        }
                        // When a total saving amount is also present, this replaces the plain text
                        // with discount, suffix, a space, the deduction label and the saving. For
                        // example, discount "8" and saving "20" give "8", zhe, " ", label, then
                        // "20".
                        if (publicDTO.getDiscount() != null && !publicDTO.getDiscount().isEmpty() && publicDTO.getMarket_coupon().getTotal_save_amount() != null && !publicDTO.getMarket_coupon().getTotal_save_amount().isEmpty()) {
                            detailsBean.setDiscount(publicDTO.getDiscount() + getString(R.string.zhe) + " "+getString(R.string.Discount_after_deduction) + publicDTO.getMarket_coupon().getTotal_save_amount());
                        }
                        detailsBean.setDiscountList(discountsDTOS);
                        detailsBean.setVoucher(0);
                        adapter.setUpdata(detailsBean);
                    }


                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors go only to the base handler. No progress dialog was shown for this
                // request, so nothing needs dismissing, and the page simply shows no coupon
                // header.
                super.onError(call, response, e);
            }
        });
    }
}
