/*
 * Shows one group-buying coupon order, fetched by its order_id, and switches its sections by order
 * status. The lifecycle hooks initParms, initView, setListener and doBusiness store the id, bind
 * the views, wire the buttons, and build the adapters for partial refunds, package contents and
 * the certificate-code banner. initData runs on every resume, parses the response into
 * groupBuyingOrderDetailBean, and calls initUi. initUi refills QRList, mealList and
 * PartialGroupBuyingList in place and notifies the adapters, so doBusiness must have run before
 * the first response arrives. While an order waits to be used, a Timer polls spend_status every
 * five seconds and reloads the page when the code on screen changes status; onDestroy cancels that
 * timer.
 */
package com.dorvarex.client.WkGroupBuying;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Adapter.CertificateCodeAdapter;
import com.dorvarex.client.Wk30.PayActivity30;
import com.dorvarex.client.Wk30.WebServicerActivity;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class GroupBuyingOrderDetailActivity extends BaseActivity {
    /**
     * Backing list for mealCommonAdapter. initUi clears and refills this same object, and only for
     * package coupons, so the adapter never needs a new list.
     */
    private List<GroupBuyingOrderDetailBean.PackageDetailDTO> mealList = new ArrayList<>();
    private TextView tvOnLinePay;
    private TextView tvOrderTime;
    private TextView tvOrderValidity;
    private TextView tvUsed;
    private TextView tvCurrency;
    private TextView tvPrice;
    private RecyclerView rlMeal;
    /**
     * Adapter over mealList, created in doBusiness; initUi notifies it and assumes it already
     * exists.
     */
    CommonAdapter<GroupBuyingOrderDetailBean.PackageDetailDTO> mealCommonAdapter;
    private RecyclerView rlGroup;
    private LinearLayout llRefundLayout;
    private TextView tvRefundStatus;
    private TextView tvRefundMoney;
    private LinearLayout llGoodsDetail;
    private NestedScrollView nScrollView;
    private ImageView ivBackTop;
    private TextView tvTitle;
    private TextView tvChildTitle;
    private Toolbar tlTab;

    private ImageView ivBack;
    private ImageView ivBack1;
    private Banner certificateBanner;
    private TextView tvOrderTitle;
    private TextView tvOrderNumber;
    private TextView tvCopy;
    private LinearLayout llCopy;
    private TextView tvGoodsTitle;
    private LinearLayout llShopInfo;
    private LinearLayout llPackageIncludes;
    private LinearLayout llUseCertificateUnfold;
    private ImageView ivUseCertificateFold;
    private TextView tvUseCertificateFold;
    private LinearLayout llUseCertificateContent;
    private LinearLayout llUseCertificateCode;
    private LinearLayout llPayInformation;
    private LinearLayout llUseCertificate;
    private TextView tvOrderName;
    private AppBarLayout appBarLayout;
    private ImageView goodsImg;
    private LinearLayout llOrderTimeTop;
    private LinearLayout llOrderValidityTop;
    private TextView tvOrderTimeTop;
    private TextView tvOrderValidityTop;
    private LinearLayout llPay;
    private LinearLayout llMeal;

    private LinearLayout llQRLeft;
    private LinearLayout llQRRight;
    private LinearLayout llRefund;
    private LinearLayout llRefundApply;
    /**
     * Certificate codes that certificateCodeAdapter shows in the banner. The arrow buttons and
     * spend_status treat the banner's current page as an index into this list, so it must stay in
     * step with the adapter.
     */
    List<GroupBuyingOrderDetailBean.SpendsDTO> QRList = new ArrayList<>();
    CertificateCodeAdapter certificateCodeAdapter;
    private LinearLayout llDetail;
    private TextView tvDiscounts;
    private TextView tvReserve;
    private ImageView ivServiceGray;
    private TextView tvExpectedRefund;
    private TextView tvSubmitApplications;
    private LinearLayout llBottom;
    private TextView tvService;
    /**
     * Last successfully parsed order. It is null until the first coupon_order response with code
     * 200, and most click handlers read it directly.
     */
    GroupBuyingOrderDetailBean groupBuyingOrderDetailBean;
    private TextView tvContactBusiness;

    /**
     * Order id from the launching bundle, sent with both the detail request and the status poll.
     * It is an empty string when the extra is missing.
     */
    String order_id = "";
    /**
     * Adapter over PartialGroupBuyingList, bound to rlPartialGroupBuying in doBusiness.
     */
    CommonAdapter<GroupBuyingOrderDetailBean.SpendsDTO> PartialGroupBuyingAdapter;
    /**
     * Rows for the partial-refund list. They are filled only for refund orders whose pay status is
     * refund_success and that still carry spends.
     */
    List<GroupBuyingOrderDetailBean.SpendsDTO> PartialGroupBuyingList = new ArrayList<>();
    private RecyclerView rlPartialGroupBuying;
    private LinearLayout llPartialGroupBuying;
    private TextView tvGroupBuyingInformationTitle;
    private TextView tv_content;
    ClipboardManager clipboard;
    /**
     * Polls spend_status at a fixed rate of period milliseconds, with no initial delay. The timer
     * is created only when null, so the repeated calls initUi makes on each reload reuse the first
     * schedule and its first period instead of stacking new ones.
     */
    public void TimerTaskExample(int period) {
        if (timer == null) {
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the main thread. spend_status
                    // only issues the request, and its response decides whether to reload.
                    spend_status();
                    // 任务代码
                    System.out.println("Task executed at: " + System.currentTimeMillis());
                }
            };

            // schedule 第一个参数是要执行的任务，第二个参数是开始执行的延迟时间，第三个参数是任务执行的间隔时间
            timer.scheduleAtFixedRate(timerTask, 0, period);
        }

    }

    /**
     * Created lazily by TimerTaskExample and cancelled in onDestroy; it is never reset to null.
     */
    Timer timer;

    /**
     * Fetches the current spends for this order and reloads the whole page only when the code
     * shown in the banner has gone from status 0 locally to status 1 on the server. For example,
     * with the banner on page 1, local QRList[1] at status 0 and server spends[1] at status 1,
     * initData runs; a change on a page not currently shown is not acted on by that poll.
     */
    void spend_status() {
        AppApi.getInstance().spend_status(order_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d(TAG, "onSuccess: ");
                String code = GsonUtil.getFieldValue(s, "code");
                if (code != null && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String spendsList = GsonUtil.getFieldValue(data, "spends");
                    List<GroupBuyingOrderDetailBean.SpendsDTO> spendsDTOS = GsonUtil.jsonToArrayList(spendsList, GroupBuyingOrderDetailBean.SpendsDTO.class);
                    // The size checks on both lists keep this index valid when either list is
                    // shorter, for example after an empty spends array.
                    int currentItem = certificateBanner.getCurrentItem();
                    // The reload fires only on a 0 to 1 change. A code going back to 0, or moving
                    // to any other status, does not trigger it.
                    if (QRList.size() > currentItem && spendsDTOS.size() > currentItem && spendsDTOS.get(currentItem).getStatus() == 1 && QRList.get(currentItem).getStatus() == 0) {
                        initData();


                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order on every resume, so the page reflects whatever changed while another
        // screen was on top.
        initData();

    }

    @Override
    public void initParms(Bundle parms) {
        // A missing extra yields an empty order_id, which is then sent as-is in every request.
        order_id = parms.getString("order_id", "");
    }


    @Override
    public void initView() {
        tv_content = findViewById(R.id.tv_content);
        llPartialGroupBuying = findViewById(R.id.ll_Partial_group_buying);
        rlPartialGroupBuying = findViewById(R.id.rl_Partial_group_buying);
        tvContactBusiness = findViewById(R.id.tv_contact_business);
        llPay = findViewById(R.id.ll_pay);
        llDetail = findViewById(R.id.ll_detail);
        tvCurrency = findViewById(R.id.tv_currency);
        tvPrice = findViewById(R.id.tv_price);
        tvDiscounts = findViewById(R.id.tv_discounts);
        ivServiceGray = findViewById(R.id.iv_service_gray);
        tvReserve = findViewById(R.id.tv_reserve);
        llMeal = findViewById(R.id.ll_meal);
        tvUsed = findViewById(R.id.tv_used);
        llQRLeft = findViewById(R.id.ll_QR_left);
        llQRRight = findViewById(R.id.ll_QR_right);
        llOrderTimeTop = findViewById(R.id.ll_order_time_top);
        llOrderValidityTop = findViewById(R.id.ll_order_validity_top);
        // Kept for the copy button on the order number.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        appBarLayout = findViewById(R.id.app_bar_layout);
        ivBackTop = findViewById(R.id.iv_back_top);
        ivBack1 = findViewById(R.id.iv_back1);
        tvTitle = findViewById(R.id.tv_title);
        tvChildTitle = findViewById(R.id.tv_child_title);
        tlTab = findViewById(R.id.tl_tab);
        ivBack = findViewById(R.id.iv_back);
        tvOrderTitle = findViewById(R.id.tv_order_title);
        nScrollView = findViewById(R.id.n_scroll_view);
        llOrderMessage = findViewById(R.id.ll_order_message);
        tvOrderNumber = findViewById(R.id.tv_order_number);
        llCopy = findViewById(R.id.ll_copy);
        tvCopy = findViewById(R.id.tv_copy);
        goodsImg = findViewById(R.id.goods_img);
        tvGoodsTitle = findViewById(R.id.tv_goods_title);
        llShopInfo = findViewById(R.id.ll_shop_info);
        llGoodsDetail = findViewById(R.id.ll_goods_detail);
        llPackageIncludes = findViewById(R.id.ll_package_includes);
        tvOrderName = findViewById(R.id.tv_order_name);
        tvOrderTimeTop = findViewById(R.id.tv_order_time_top);
        tvOrderValidityTop = findViewById(R.id.tv_order_validity_top);
        llRefundLayout = findViewById(R.id.ll_Refund_layout);
        tvRefundStatus = findViewById(R.id.tv_Refund_status);
        tvRefundMoney = findViewById(R.id.tv_refund_money);
        llUseCertificate = findViewById(R.id.ll_use_certificate);
        llUseCertificateUnfold = findViewById(R.id.ll_use_certificate_unfold);
        ivUseCertificateFold = findViewById(R.id.iv_use_certificate_fold);
        tvUseCertificateFold = findViewById(R.id.tv_use_certificate_fold);
        llUseCertificateContent = findViewById(R.id.ll_use_certificate_content);
        llUseCertificateCode = findViewById(R.id.ll_use_certificate_code);
        llPayInformation = findViewById(R.id.ll_pay_information);
        tvOnLinePay = findViewById(R.id.tv_on_line_pay);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvOrderValidity = findViewById(R.id.tv_order_validity);
        rlMeal = findViewById(R.id.rl_meal);
        rlGroup = findViewById(R.id.rl_group);
        llRefund = findViewById(R.id.ll_refund);
        llRefundApply = findViewById(R.id.ll_refund_apply);

        tvExpectedRefund = findViewById(R.id.tv_expected_refund);
        tvSubmitApplications = findViewById(R.id.tv_submit_applications);
        llBottom = findViewById(R.id.ll_bottom);
        tvService = findViewById(R.id.tv_service);
        certificateBanner = findViewById(R.id.certificate_banner);
        // Auto-loop is off, so pages change only by swiping or through the left and right arrow
        // layouts.
        certificateBanner.isAutoLoop(false);
        tvGroupBuyingInformationTitle = findViewById(R.id.tv_Group_buying_information_title);
    }

    private LinearLayout llOrderMessage;

    @Override
    public void setListener() {
        // Offers the shop phone number in a bottom sheet whose list holds exactly one entry.
        // Tapping it opens the dialer prefilled with a tel: URI and closes the sheet. It reads
        // groupBuyingOrderDetailBean, so it depends on a completed load.
        tvContactBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add(groupBuyingOrderDetailBean.getShop_mobile());
                CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.pop_filtrate) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        LinearLayout llClose = v.findViewById(R.id.ll_close);
                        RecyclerView rlList = v.findViewById(R.id.rl_list);
                        llClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // A one-column vertical staggered grid, which lays the single number out
                        // like a plain list.
                        rlList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                        rlList.setAdapter(new CommonAdapter<String>(GroupBuyingOrderDetailActivity.this, R.layout.pop_list_filter, list) {
                            @Override
                            protected void convert(ViewHolder holder, String itemDTO, int position) {
                                holder.setText(R.id.tv_title, itemDTO);
                                holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + itemDTO);
                                        intent.setData(data);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });

                    }
                }).setMaskColor(GroupBuyingOrderDetailActivity.this.getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.BOTTOM).show();
            }
        });
        // Both support entries share this rule. A kefu URL containing that host fragment opens
        // inside WebServicerActivity with the URL and a title; any other URL goes to startWeWork
        // together with weWorkBean's corp id. Keep this handler and the one on llBottom in step.
        ivServiceGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBuyingOrderDetailBean.getKefu_url().contains("chat.support.example")) {
                    Intent intent = new Intent(GroupBuyingOrderDetailActivity.this, WebServicerActivity.class);
                    intent.putExtra("url", groupBuyingOrderDetailBean.getKefu_url());
                    intent.putExtra("title", "客服");
                    startActivity(intent);
                } else {
                    startWeWork(weWorkBean.getCorp_id(), groupBuyingOrderDetailBean.getKefu_url());
                }
            }
        });
        // Same support routing as ivServiceGray. llBottom is visible only for refund orders whose
        // pay status is refunding or an unrecognised value.
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBuyingOrderDetailBean.getKefu_url().contains("chat.support.example")) {
                    Intent intent = new Intent(GroupBuyingOrderDetailActivity.this, WebServicerActivity.class);
                    intent.putExtra("url", groupBuyingOrderDetailBean.getKefu_url());
                    intent.putExtra("title", "客服");
                    startActivity(intent);
                } else {
                    startWeWork(weWorkBean.getCorp_id(), groupBuyingOrderDetailBean.getKefu_url());
                }
            }
        });
        // Hands the order to PayActivity30 with its id, currency, pay amount and payType coupon.
        // It then finishes this screen so the detail is not left under the payment flow.
        tvReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupBuyingOrderDetailActivity.this, PayActivity30.class);
                intent.putExtra("order_id", groupBuyingOrderDetailBean.getOrder_id() + "");
                intent.putExtra("currency", groupBuyingOrderDetailBean.getCurrency());
                intent.putExtra("go_detail", "1");
                intent.putExtra("payType", "coupon");
                intent.putExtra("amount", groupBuyingOrderDetailBean.getPay_amount());
                startActivity(intent);
                finish();
            }
        });

        // Passes the whole order bean as an extra. That putExtra call compiles only because the
        // bean is Serializable or Parcelable, so keep it that way when changing the bean.
        llRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupBuyingOrderDetailActivity.this, GroupBuyingOrderDetailsRefundActivity.class);
                intent.putExtra("bean", groupBuyingOrderDetailBean);
                startActivity(intent);
            }
        });
        llQRLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back from page 0 gives -1, which shows the first-item toast instead of
                // moving.
                int i = certificateBanner.getCurrentItem() - 1;
                if (i < 0) {
                    ToastUtil.showToastLong(getString(R.string.ItsAlreadyTheFirstOne));
                } else {
                    certificateBanner.setCurrentItem(i);
                }
            }
        });
        llQRRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound is QRList.size(): with 3 codes and the banner on page 2, i becomes 3
                // and the last-item toast appears.
                int i = certificateBanner.getCurrentItem() + 1;
                if (i >= QRList.size()) {
                    ToastUtil.showToastLong(getString(R.string.ItsTheLastOne));
                } else {
                    certificateBanner.setCurrentItem(i);
                }
            }
        });
        // Toggles the use-certificate content. The arrow image and label change together with it,
        // so they always match the content's visibility.
        llUseCertificateUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llUseCertificateContent.getVisibility() == View.VISIBLE) {
                    llUseCertificateContent.setVisibility(View.GONE);
                    ivUseCertificateFold.setBackgroundResource(R.mipmap.unfold_bottom);
                    tvUseCertificateFold.setText(getString(R.string.zhankai));
                } else {
                    llUseCertificateContent.setVisibility(View.VISIBLE);
                    ivUseCertificateFold.setBackgroundResource(R.mipmap.unfold_top);
                    tvUseCertificateFold.setText(getString(R.string.shouqi));
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the order-number text as shown, trimmed. initUi builds that text as the
                // order_no label, a colon, a space and the id, so the label is copied too.
                ClipData data = ClipData.newPlainText(null, tvOrderNumber.getText().toString().trim());
                clipboard.setPrimaryClip(data);
                showToast(getResources().getString(R.string.copy));
            }
        });
        llGoodsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goods_id is turned into a string by concatenating it with an empty string.
                Intent intent = new Intent(GroupBuyingOrderDetailActivity.this, TopicDetailsTypeOneActivity.class);
                intent.putExtra("goods_id", groupBuyingOrderDetailBean.getGoods_id() + "");
                startActivity(intent);
            }
        });
    }


    @Override
    public void doBusiness(Context mContext) {
        initWeWork();

        rlPartialGroupBuying.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each partial-refund row is named by coupon type plus a 1-based index. For example, the
        // third row of a package order gets the setMeal string followed by 3.
        PartialGroupBuyingAdapter = new CommonAdapter<GroupBuyingOrderDetailBean.SpendsDTO>(this, R.layout.item_exchange, PartialGroupBuyingList) {
            @Override
            protected void convert(ViewHolder holder, GroupBuyingOrderDetailBean.SpendsDTO groupBuyingOrderDetailBeanDTO, int position) {
                holder.setText(R.id.tv_state, groupBuyingOrderDetailBeanDTO.getStatus_text());
                String spend_code_fixed = groupBuyingOrderDetailBeanDTO.getSpend_code_fixed();
                String name_fixed = getString(groupBuyingOrderDetailBean.getCoupon_type().equals("package") ? R.string.setMeal : R.string.voucher1) + (position + 1);
                // Status 1 rows get strike-through through a del tag and grey #BFBFBF; other rows
                // get plain text in #262626. Both branches set the title, the code and every
                // colour, because a recycled holder would otherwise keep the previous row's
                // styling.
                if (groupBuyingOrderDetailBeanDTO.getStatus() == 1) {
                    ( (TextView) holder.getView(R.id.tv_content) ).setText(Html.fromHtml("<del>" + spend_code_fixed +"</del>", Html.FROM_HTML_MODE_LEGACY));
                    ( (TextView) holder.getView(R.id.tv_title) ).setText(Html.fromHtml("<del>" + name_fixed +"</del>", Html.FROM_HTML_MODE_LEGACY));
                    ( (TextView) holder.getView(R.id.tv_title) ).setTextColor(Color.parseColor("#BFBFBF"));
                    ( (TextView) holder.getView(R.id.tv_state) ).setTextColor(Color.parseColor("#BFBFBF"));
                    ( (TextView) holder.getView(R.id.tv_content) ).setTextColor(Color.parseColor("#BFBFBF"));
                } else {
                    (  (TextView) holder.getView(R.id.tv_title)).setText(name_fixed);
                    ( (TextView) holder.getView(R.id.tv_title) ).setTextColor(Color.parseColor("#262626"));
                    ( (TextView) holder.getView(R.id.tv_state) ).setTextColor(Color.parseColor("#262626"));
                    ( (TextView) holder.getView(R.id.tv_content) ).setTextColor(Color.parseColor("#262626"));
                    ((TextView) holder.getView(R.id.tv_content)).setText(spend_code_fixed);
                }
            }
        };
        rlPartialGroupBuying.setAdapter(PartialGroupBuyingAdapter);


        rlMeal.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Package contents: one row per package group, each with its own nested list of items.
        mealCommonAdapter = new CommonAdapter<GroupBuyingOrderDetailBean.PackageDetailDTO>(this, R.layout.item_meal_order_root, mealList) {
            @Override
            public long getItemId(int position) {
                // Stable ids are simply the row positions.
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, GroupBuyingOrderDetailBean.PackageDetailDTO packageDetailDTO, int position) {
                // The choose suffix appears only when both counts are non-zero. For example, a
                // total of 5 and a choice of 2 give the package name, then "(5", the choose
                // string, and "2)".
                if (packageDetailDTO.getChoose_total_num() != 0 && packageDetailDTO.getChoose_num() != 0) {
                    holder.setText(R.id.tv_title, packageDetailDTO.getPackageX() + "(" + packageDetailDTO.getChoose_total_num() + getString(R.string.choose) + packageDetailDTO.getChoose_num() + ")");

                } else {
                    holder.setText(R.id.tv_title, packageDetailDTO.getPackageX());

                }
                // A fresh layout manager and adapter are attached on every bind, so a recycled row
                // never shows another package's items.
                RecyclerView rvList = holder.getView(R.id.rl_list);
                rvList.setLayoutManager(new LinearLayoutManager(GroupBuyingOrderDetailActivity.this, RecyclerView.VERTICAL, false));
                rvList.setAdapter(new CommonAdapter<GroupBuyingOrderDetailBean.PackageDetailDTO.ItemsDTO>(GroupBuyingOrderDetailActivity.this, R.layout.item_meal_order_child, packageDetailDTO.getItems()) {
                    @Override
                    protected void convert(ViewHolder holder, GroupBuyingOrderDetailBean.PackageDetailDTO.ItemsDTO itemsDTO, int position) {
                        holder.setText(R.id.tv_name, itemsDTO.getName());
                        holder.setText(R.id.tv_num, "(" + itemsDTO.getNum() + getString(R.string.once) + ")");
                        // The price is the order currency directly followed by the item price,
                        // with no separator.
                        holder.setText(R.id.tv_price, groupBuyingOrderDetailBean.getCurrency() + itemsDTO.getPrice());
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

        };


        rlMeal.setAdapter(mealCommonAdapter);
        // Registers the toolbar fade once; it reads only the app bar offset, not the order.
        moveUI();


        // The banner adapter wraps QRList itself, so initUi refreshes the codes by editing that
        // list and notifying.
        certificateCodeAdapter = new CertificateCodeAdapter(QRList, this);
        // false turns off the infinite loop, which keeps getCurrentItem a plain index into QRList,
        // as the arrow and poll code expect.
        certificateBanner.setAdapter(certificateCodeAdapter, false)
                //设置指示器样式
                .setIndicator(new CircleIndicator(this));

        //设置滚动监听事件
        certificateBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Shows the progress dialog and requests the order. On code 200 it replaces
     * groupBuyingOrderDetailBean and redraws through initUi. Any other code toasts the response's
     * massage field and leaves the previous order on screen. The dialog is dismissed on both the
     * success and error paths.
     */
    void initData() {
        showProgressDialog();
        AppApi.getInstance().coupon_order(order_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (code != null && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    groupBuyingOrderDetailBean = GsonUtil.parseJsonToBean(data, GroupBuyingOrderDetailBean.class);
                    initUi();
                } else {
                    String massage = GsonUtil.getFieldValue(s, "massage");
                    ToastUtil.showToastLong(massage);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Rebuilds the page from groupBuyingOrderDetailBean: a status branch picks which sections are
     * visible, then shared code fills the texts, the image and the three lists. It runs on every
     * reload, so each branch must set every view it relies on rather than trust the previous
     * state.
     */
    void initUi() {
        // Re-expands the app bar on each reload so the status image and title are in view.
        appBarLayout.setExpanded(true);
        tvTitle.setText(groupBuyingOrderDetailBean.getOrder_status_text());
        // Hidden first so that only the refund_success branch with spends can show the
        // partial-refund list.
        llPartialGroupBuying.setVisibility(View.GONE);
        if (groupBuyingOrderDetailBean.getOrder_status().equals("wait_use")) {
            // Only wait_use orders start status polling; the null check inside TimerTaskExample
            // makes later calls do nothing.
            TimerTaskExample(5000);
            //待核销
            llPay.setVisibility(View.GONE);
            // Orders waiting to be used hide the pay section, the refund sections, the support bar
            // and the top time rows, and tint the title orange.
            ivBackTop.setImageResource(R.mipmap.order_inprogress);
            tvOrderTimeTop.setVisibility(View.GONE);
            tvOrderValidityTop.setVisibility(View.GONE);
            llRefundLayout.setVisibility(View.GONE);
            llOrderTimeTop.setVisibility(View.GONE);
            llOrderValidityTop.setVisibility(View.GONE);
            llRefundApply.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);

            tvTitle.setTextColor(getColor(R.color.text_orange));


            // Package contents are shown only for package coupons; the same check repeats in the
            // wait_pay, cancel and finish branches.
            if (groupBuyingOrderDetailBean.getCoupon_type().equals("package")) {
                llMeal.setVisibility(View.VISIBLE);
            } else {
                llMeal.setVisibility(View.GONE);
            }


        } else if (groupBuyingOrderDetailBean.getOrder_status().equals("refund")) {
            //退款
            llPay.setVisibility(View.GONE);
            tvTitle.setTextColor(getColor(R.color.black));
            ivBackTop.setImageResource(R.mipmap.order_wait_comment);
            tvOrderTimeTop.setVisibility(View.VISIBLE);
            tvOrderValidityTop.setVisibility(View.VISIBLE);
            // Refund orders show the refund layout and both top time rows. They hide the
            // certificate, pay information, meal and refund-entry sections.
            llRefundLayout.setVisibility(View.VISIBLE);
            llOrderTimeTop.setVisibility(View.VISIBLE);
            llOrderValidityTop.setVisibility(View.VISIBLE);
            llUseCertificate.setVisibility(View.GONE);
            llPayInformation.setVisibility(View.GONE);
            llMeal.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            llRefundApply.setVisibility(View.GONE);

            // Within refunds, refunding shows the support bar and hides the refunded amount, and
            // refund_success does the reverse. Any other pay status keeps the support bar.
            if (groupBuyingOrderDetailBean.getPay_status().equals("refunding")) {
                llBottom.setVisibility(View.VISIBLE);
                tvRefundMoney.setVisibility(View.GONE);
            } else if (groupBuyingOrderDetailBean.getPay_status().equals("refund_success")) {
                llBottom.setVisibility(View.GONE);
                tvRefundMoney.setVisibility(View.VISIBLE);
                // When spends are present, the partial list replaces the refund layout and its
                // heading reuses refund_tips.
                if (!groupBuyingOrderDetailBean.getSpends().isEmpty()) {
                    llPartialGroupBuying.setVisibility(View.VISIBLE);
                    PartialGroupBuyingList.clear();
                    PartialGroupBuyingList.addAll(groupBuyingOrderDetailBean.getSpends());
                    PartialGroupBuyingAdapter.notifyDataSetChanged();
                    llRefundLayout.setVisibility(View.GONE);
                    tvGroupBuyingInformationTitle.setText(groupBuyingOrderDetailBean.getRefund_tips());
                }

            } else {
                llBottom.setVisibility(View.VISIBLE);
            }


        } else if (groupBuyingOrderDetailBean.getOrder_status().equals("wait_pay")) {
            //待支付
            llPay.setVisibility(View.VISIBLE);
            // Unpaid orders are the only ones that make llPay visible.
            ivBackTop.setImageResource(R.mipmap.order_wait_pay);
            tvTitle.setTextColor(getColor(R.color.text_orange));
            tvOrderTimeTop.setVisibility(View.VISIBLE);
            tvOrderValidityTop.setVisibility(View.VISIBLE);
            llRefundLayout.setVisibility(View.GONE);
            llOrderTimeTop.setVisibility(View.GONE);
            // Unpaid orders show the validity row at the top but not the pay-time row.
            llOrderValidityTop.setVisibility(View.VISIBLE);
            llUseCertificate.setVisibility(View.GONE);
            llPayInformation.setVisibility(View.VISIBLE);
            llRefund.setVisibility(View.GONE);
            llRefundApply.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvRefundMoney.setVisibility(View.GONE);

            if (groupBuyingOrderDetailBean.getCoupon_type().equals("package")) {
                llMeal.setVisibility(View.VISIBLE);
            } else {
                llMeal.setVisibility(View.GONE);
            }


        } else if (groupBuyingOrderDetailBean.getOrder_status().equals("cancel")) {
            //已取消
            llPay.setVisibility(View.GONE);
            tvTitle.setTextColor(getColor(R.color.black));
            ivBackTop.setImageResource(R.mipmap.order_wait_comment);
            tvOrderTimeTop.setVisibility(View.GONE);
            tvOrderValidityTop.setVisibility(View.VISIBLE);
            llRefundLayout.setVisibility(View.GONE);
            llOrderTimeTop.setVisibility(View.GONE);
            llOrderValidityTop.setVisibility(View.GONE);
            llUseCertificate.setVisibility(View.GONE);
            llPayInformation.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            llRefundApply.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvRefundMoney.setVisibility(View.GONE);
            if (groupBuyingOrderDetailBean.getCoupon_type().equals("package")) {
                llMeal.setVisibility(View.VISIBLE);
            } else {
                llMeal.setVisibility(View.GONE);
            }

        } else if (groupBuyingOrderDetailBean.getOrder_status().equals("finish")) {
            //已完成
            llPay.setVisibility(View.GONE);
            tvTitle.setTextColor(getColor(R.color.black));
            ivBackTop.setImageResource(R.mipmap.order_finsh);
            tvOrderTimeTop.setVisibility(View.VISIBLE);
            tvOrderValidityTop.setVisibility(View.VISIBLE);
            llRefundLayout.setVisibility(View.GONE);
            llOrderTimeTop.setVisibility(View.GONE);
            llOrderValidityTop.setVisibility(View.GONE);

            // Finished orders show the certificate section and payment details but no top time
            // rows.
            llUseCertificate.setVisibility(View.VISIBLE);
            llPayInformation.setVisibility(View.VISIBLE);
            llRefund.setVisibility(View.GONE);
            llRefundApply.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvRefundMoney.setVisibility(View.GONE);
            if (groupBuyingOrderDetailBean.getCoupon_type().equals("package")) {
                llMeal.setVisibility(View.VISIBLE);
            } else {
                llMeal.setVisibility(View.GONE);
            }
        } else {
            //其他状态
            llPay.setVisibility(View.GONE);
            // Any unrecognised status falls back to a plain view with both top time rows shown and
            // every action section hidden.
            tvTitle.setTextColor(getColor(R.color.black));
            ivBackTop.setImageResource(R.mipmap.order_wait_comment);
            tvOrderTimeTop.setVisibility(View.VISIBLE);
            tvOrderValidityTop.setVisibility(View.VISIBLE);
            llRefundLayout.setVisibility(View.GONE);
            llOrderTimeTop.setVisibility(View.VISIBLE);
            llOrderValidityTop.setVisibility(View.VISIBLE);
            llUseCertificate.setVisibility(View.GONE);
            llPayInformation.setVisibility(View.GONE);
            llMeal.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            llRefundApply.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvRefundMoney.setVisibility(View.GONE);
        }

        tvCurrency.setText(groupBuyingOrderDetailBean.getCurrency());
        tvPrice.setText(groupBuyingOrderDetailBean.getPay_amount());
        tvGoodsTitle.setText(groupBuyingOrderDetailBean.getGoods_title());
        tvOrderNumber.setText(getString(R.string.order_no) + ": " + groupBuyingOrderDetailBean.getOrder_id());
        // A null or empty photo URL hides the image view instead of loading.
        if (groupBuyingOrderDetailBean.getGoods_photo_url() == null || groupBuyingOrderDetailBean.getGoods_photo_url().equals("")) {
            goodsImg.setVisibility(View.GONE);
        } else {
            GlideLoadUtils.getInstance().glideLoad(this, groupBuyingOrderDetailBean.getGoods_photo_url(),
                    goodsImg, 16);
            goodsImg.setVisibility(View.VISIBLE);
        }
        // The same pay and expiry times feed both the top rows and the detail rows; which pair the
        // user sees depends on the branch above.
        tvOrderTimeTop.setText(groupBuyingOrderDetailBean.getPay_time());
        tvOrderValidityTop.setText(groupBuyingOrderDetailBean.getExpire_time());
        tvRefundStatus.setText(groupBuyingOrderDetailBean.getRefund_tips());
        tvRefundMoney.setText(groupBuyingOrderDetailBean.getCurrency() + groupBuyingOrderDetailBean.getRefund_amount());
        // Detail values start with a space, and the currency is joined to the amount with no
        // separator.
        tvOnLinePay.setText(" " + groupBuyingOrderDetailBean.getCurrency() + groupBuyingOrderDetailBean.getPay_amount());
        tvOrderTime.setText(" " + groupBuyingOrderDetailBean.getPay_time());
        tvOrderValidity.setText(" " + groupBuyingOrderDetailBean.getExpire_time());

        // Codes are refreshed for every status, even when the certificate section is hidden, so
        // the poll and the arrows always see the latest list.
        QRList.clear();
        QRList.addAll(groupBuyingOrderDetailBean.getSpends());
        certificateCodeAdapter.notifyDataSetChanged();

        // For other coupon types mealList keeps its previous contents. Every branch hides llMeal
        // in those cases, so those contents are not shown.
        if (groupBuyingOrderDetailBean.getCoupon_type().equals("package")) {
            mealList.clear();
            mealList.addAll(groupBuyingOrderDetailBean.getPackage_detail());
            mealCommonAdapter.notifyDataSetChanged();
        }


        // Counts the codes whose status is not 0. For example, statuses 0, 1 and 2 give a size of
        // 2 out of 3.
        int size = 0;
        for (int i = 0; i < QRList.size(); i++) {
            if (QRList.get(i).getStatus() != 0) {
                size++;
            }
        }
        // The Used string is formatted with the total first and the counted codes second.
        tvUsed.setText(getString(R.string.Used, QRList.size() + "", size + ""));
        SpannableString spannableString = new SpannableString(tvUsed.getText().toString().trim());
        // Colours the counted number red, on the rule that it sits just before the last two
        // characters of the formatted text. With a size of 12 and a text length of 20, start is 20
        // - 2 - 2 = 16 and end is 18, so characters 16 and 17 turn red. Changing the trailing text
        // of the Used string moves this offset.
        int start = tvUsed.length() - 2 - (size + "").length();
        int end = tvUsed.length() - 2;
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUsed.setText(spannableString);

        // Coupon title, then " * ", then the quantity.
        tvOrderName.setText(groupBuyingOrderDetailBean.getCoupon_title() + " * " + groupBuyingOrderDetailBean.getNum());
    }

    /**
     * Fades the toolbar in as the app bar collapses. Offsets up to 150 pixels keep it fully
     * transparent; beyond that, alpha is the offset divided by 200. So an offset of -180 gives
     * 0.9, and the toolbar appears at about 0.75 just past the threshold.
     */
    public void moveUI() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.d("测试", "onOffsetChanged: " + i);
                if (Math.abs(i) > 150) {
                    float f = Math.abs(i) / 200f;
                    Log.d("测试11", "onOffsetChanged: " + f);
                    tlTab.setAlpha(f);
                } else {
                    tlTab.setAlpha(0f);
                }


            }
        });


    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_group_buying_detail;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Cancelling the timer stops the background polling so it does not keep sending requests after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
