/*
 * Shows the detail screen for one order. The order id comes from the launch bundle, initView binds
 * the views, and doBusiness builds four list adapters and the header fade before it requests the
 * order detail from AppApi. When the reply carries code "200", its data is parsed into
 * orderDetailBean, setdata fills every section from it, and the first sub-order's attachments fill
 * the picture grid. orderDetailBean is the state that the click handlers and setbottomOnclick all
 * read. Each bottom button's act string from the server picks cancel, buy again, pay, service,
 * comment or jump to the certificate section.
 */
package com.dorvarex.client.Wk30;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.Tuikuan;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk20.Order.PictureVideoShowActivity;
import com.dorvarex.client.Wk30.Bean.OrderDetailBean;
import com.dorvarex.client.Wk30.kepler.CommetAcitivityK;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen built on BaseActivity's hooks: initParms reads the bundle, initView binds views,
 * setListener attaches the fixed handlers, and doBusiness builds the adapters and starts the
 * fetch. setdata runs only after a successful fetch and fills the sections from the parsed bean.
 */
public class OrderDetailActivity30 extends BaseActivity {
    private LinearLayout lnTvConditional;//支持条件退的填充
    private LinearLayout llReturnRuleLoss;
    private TextView tvConditional;//支持条件退
    private LinearLayout llUnsubscribe;
    private TextView tvUnsubscribeOrder;//退订
    private LinearLayout llOrderCopy;
    private ImageView ivOrderIdCopy;
    private LinearLayout llService;
    private ImageView ivService;
    private ImageView ivBackTop;
    private ImageView ivOrderCopy;
    private LinearLayout llUseCertificateUnfold;
    private LinearLayout llCopy;
    private LinearLayout llPackageTime;
    private AppBarLayout appBarLayout;
    private Toolbar tlTab;
    private ImageView ivBack;
    private TextView tvOrderTitle;
    private NestedScrollView nScrollView;
    private TextView tvOrderNumber;
    private TextView tvCopy;
    private TextView tvOnLinePay;
    private TextView tvTitle;
    private TextView tvChildTitle;
    private ImageView ivBack1;
    private LinearLayout llOrderMessage;
    private ImageView goodsImg;
    private TextView tvGoodsTitle;
    private LinearLayout llShopInfo;
    private LinearLayout llGoodsDetail;
    private LinearLayout llPackageIncludes;
    private TextView tvPackageTime;
    private TextView tvLocationTime;
    private TextView tvPackageIncludes;
    private LinearLayout llPackageInformation;
    private LinearLayout llMapNavigation;
    private TextView tvPackageInformation;
    private LinearLayout llTravelerInformation;
    private RecyclerView rlTravelerList;
    private LinearLayout llPayInformation;
    private LinearLayout llPayDetail;
    private TextView tvOrderId;
    private TextView tvOrderTime;
    private LinearLayout llOrderRemark;
    private TextView tvOrderRemark;
    private LinearLayout llServiceInformation;
    private ImageView ivServiceHead;
    private TextView tvServiceName;
    private TextView tvServiceTitle;
    private ImageView ivWexin;
    private ImageView ivServicePhone;
    private LinearLayout llReturnRule;
    private LinearLayout llReturnRuleFold;
    private TextView tvReturnRuleFold;
    private ImageView ivReturnRuleFold;
    private RecyclerView rlReturnRuleLoss;
    private RecyclerView rlReturnRuleText;
    private LinearLayout llInvoiceInformation;
    private ImageView ivInvoiceInformation;
    private TextView tvInvoiceInformation;
    private LinearLayout llBottom;
    private LinearLayout llLeft;
    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout llUseCertificate;//票证
    private ImageView ivUseCertificateFold;
    private LinearLayout llUseCertificateContent;
    private LinearLayout llUseCertificateCode;//电子码
    private ImageView ivUseCertificateCode;
    private LinearLayout llUseCertificateEmail;//电子票
    private TextView tvUseCertificateEmailSure;

    private LinearLayout llUseCertificateThree;//供应商订单号
    private LinearLayout llUseCertificateThreeCopy;
    private TextView tvUseCertificateThree;
    private LinearLayout llUseCertificatePassport;//票证
    private TextView tvUseCertificatePassport;
    private TextView tvUseCertificatePassportName;
    private TextView tvUseCertificatePassportEnglishname;
    private RecyclerView rlvPictureVideo;
    private LinearLayout lnPictureVideo;//图片视频
    /**
     * Set only in initdata's success branch, from the parsed "data" field. setdata,
     * setbottomOnclick and several click handlers read it without a null check, so they depend on
     * the fetch having succeeded.
     */
    OrderDetailBean orderDetailBean;


    /**
     * Backs PictureVideoAdapter. initdata replaces its contents with the first sub-order's
     * attachments, and only when that attachment list is non-empty.
     */
    private List<OrderDetailBean.SubOrdersDTO.AttachesBean> pictureVideoList = new ArrayList<>();//图片视频
    CommonAdapter<OrderDetailBean.SubOrdersDTO.AttachesBean> PictureVideoAdapter;

    List<OrderDetailBean.profilesDTO> TravelerList = new ArrayList<>();
    CommonAdapter<OrderDetailBean.profilesDTO> TravelerAdapter;
    /**
     * Backing lists for the refund-loss and refund-text adapters. setdata appends refund_policy
     * items to them and then notifies the adapters.
     */
    List<OrderDetailBean.CancelRuleConfigDTO.RefundItemsDTO> ReturnRuleLossList = new ArrayList<>();
    CommonAdapter<OrderDetailBean.CancelRuleConfigDTO.RefundItemsDTO> ReturnRuleLossAdapter;
    List<String> ReturnRuleTextList = new ArrayList<>();
    CommonAdapter<String> ReturnRuleTextAdapter;
    /**
     * Stays "" when the bundle is empty or has no "order_id" key, and is sent unchanged to
     * get_order_detail.
     */
    String order_id = "";
    /**
     * Obtained in doBusiness and used by the three copy handlers registered in setListener.
     */
    ClipboardManager clipboard;
    /**
     * True while the certificate content block is expanded. The unfold toggle flips it, and the
     * "show" button action forces it to true so the next tap on the toggle collapses the block.
     */
    boolean is_certificate_content = false;

    @Override
    public void initParms(Bundle parms) {
        // Only a non-empty bundle is read. A missing key falls back to the "" default, so order_id
        // is never set to null here.
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
        }

    }

    @Override
    public void initView() {
        // Binds every view field by id. setListener and doBusiness dereference these fields, so
        // they hold null until this method has run.
        lnTvConditional = findViewById(R.id.ln_tv_conditional);
        llReturnRuleLoss = findViewById(R.id.ll_return_rule_loss);
        tvConditional = findViewById(R.id.tv_conditional);
        llUnsubscribe = findViewById(R.id.ll_unsubscribe);
        tvUnsubscribeOrder = findViewById(R.id.tv_unsubscribe_order);
        llOrderCopy = findViewById(R.id.ll_order_copy);
        ivOrderIdCopy = findViewById(R.id.iv_order_id_copy);
        llService = findViewById(R.id.ll_service);
        ivService = findViewById(R.id.iv_service);
        ivBackTop = findViewById(R.id.iv_back_top);
        ivOrderCopy = findViewById(R.id.iv_order_copy);
        llUseCertificateUnfold = findViewById(R.id.ll_use_certificate_unfold);
        llCopy = findViewById(R.id.ll_copy);
        llPackageTime = findViewById(R.id.ll_package_time);
        appBarLayout = findViewById(R.id.app_bar_layout);
        tlTab = findViewById(R.id.tl_tab);
        ivBack = findViewById(R.id.iv_back);
        tvOrderTitle = findViewById(R.id.tv_order_title);
        nScrollView = findViewById(R.id.n_scroll_view);
        tvOrderNumber = findViewById(R.id.tv_order_number);
        tvCopy = findViewById(R.id.tv_copy);
        tvOnLinePay = findViewById(R.id.tv_on_line_pay);
        tvTitle = findViewById(R.id.tv_title);
        tvChildTitle = findViewById(R.id.tv_child_title);
        ivBack1 = findViewById(R.id.iv_back1);
        llOrderMessage = findViewById(R.id.ll_order_message);
        goodsImg = findViewById(R.id.goods_img);
        tvGoodsTitle = findViewById(R.id.tv_goods_title);
        llShopInfo = findViewById(R.id.ll_shop_info);
        llGoodsDetail = findViewById(R.id.ll_goods_detail);
        llPackageIncludes = findViewById(R.id.ll_package_includes);
        tvPackageTime = findViewById(R.id.tv_package_time);
        tvLocationTime = findViewById(R.id.tv_location_time);
        tvPackageIncludes = findViewById(R.id.tv_package_includes);
        llPackageInformation = findViewById(R.id.ll_package_information);
        llMapNavigation = findViewById(R.id.ll_map_navigation);
        tvPackageInformation = findViewById(R.id.tv_package_information);
        llTravelerInformation = findViewById(R.id.ll_traveler_information);
        rlTravelerList = findViewById(R.id.rl_traveler_list);
        llPayInformation = findViewById(R.id.ll_pay_information);
        llPayDetail = findViewById(R.id.ll_pay_detail);
        tvOrderId = findViewById(R.id.tv_order_id);
        tvOrderTime = findViewById(R.id.tv_order_time);
        llOrderRemark = findViewById(R.id.ll_order_remark);
        tvOrderRemark = findViewById(R.id.tv_order_remark);
        llServiceInformation = findViewById(R.id.ll_service_information);
        ivServiceHead = findViewById(R.id.iv_service_head);
        tvServiceName = findViewById(R.id.tv_service_name);
        tvServiceTitle = findViewById(R.id.tv_service_title);
        ivWexin = findViewById(R.id.iv_wexin);
        ivServicePhone = findViewById(R.id.iv_service_phone);
        llReturnRule = findViewById(R.id.ll_return_rule);
        llReturnRuleFold = findViewById(R.id.ll_return_rule_fold);
        tvReturnRuleFold = findViewById(R.id.tv_return_rule_fold);
        ivReturnRuleFold = findViewById(R.id.iv_return_rule_fold);
        rlReturnRuleLoss = findViewById(R.id.rl_return_rule_loss);
        rlReturnRuleText = findViewById(R.id.rl_return_rule_text);
        llInvoiceInformation = findViewById(R.id.ll_invoice_information);
        ivInvoiceInformation = findViewById(R.id.iv_invoice_information);
        tvInvoiceInformation = findViewById(R.id.tv_invoice_information);
        llBottom = findViewById(R.id.ll_bottom);
        llLeft = findViewById(R.id.ll_left);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        llUseCertificate = findViewById(R.id.ll_use_certificate);
        ivUseCertificateFold = findViewById(R.id.iv_use_certificate_fold);
        llUseCertificateContent = findViewById(R.id.ll_use_certificate_content);
        llUseCertificateCode = findViewById(R.id.ll_use_certificate_code);
        ivUseCertificateCode = findViewById(R.id.iv_use_certificate_code);
        llUseCertificateEmail = findViewById(R.id.ll_use_certificate_email);
        tvUseCertificateEmailSure = findViewById(R.id.tv_use_certificate_email_sure);
        llUseCertificateThree = findViewById(R.id.ll_use_certificate_three);
        llUseCertificateThreeCopy = findViewById(R.id.ll_use_certificate_three_copy);
        tvUseCertificateThree = findViewById(R.id.tv_use_certificate_three);
        llUseCertificatePassport = findViewById(R.id.ll_use_certificate_passport);
        tvUseCertificatePassport = findViewById(R.id.tv_use_certificate_passport);
        tvUseCertificatePassportName = findViewById(R.id.tv_use_certificate_passport_name);
        tvUseCertificatePassportEnglishname = findViewById(R.id.tv_use_certificate_passport_englishname);
        rlvPictureVideo = findViewById(R.id.rlv_picture_video);
        lnPictureVideo = findViewById(R.id.ln_picture_video);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_detail30;
    }

    @Override
    public void setListener() {
        // When the customer-service URL contains the work-chat host that the code checks for,
        // startWeWork is called with weWorkBean's corp id and that URL. Any other URL opens
        // WebServicerActivity with the URL and a service title.
        tvUnsubscribeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailBean.getKefu_url().contains("https://work.weixin.qq.com")) {
                    startWeWork(weWorkBean.getCorp_id(), orderDetailBean.getKefu_url());
                } else {
                    Intent intent = new Intent(OrderDetailActivity30.this, WebServicerActivity.class);
                    intent.putExtra("url", orderDetailBean.getKefu_url());
                    intent.putExtra("title", "客服");
                    startActivity(intent);
                }
            }
        });
        llGoodsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods' "tmpls" map chooses the detail screen. For example, detail_tmpl
                // "restaurant" opens TopicDetailsTypeOneActivity. A missing map, a missing key or
                // any other template opens GoodsDetailsActivity. Both get goods_id as a string.
                if (orderDetailBean != null) {
                    String tmpl = "";
                    Map map = (Map) orderDetailBean.getGoods().get("tmpls");
                    if (map != null) {
                        tmpl = (String) map.get("detail_tmpl");
                    }
                    if (tmpl != null && tmpl.equals("restaurant")) {
                        Intent intent = new Intent(OrderDetailActivity30.this, TopicDetailsTypeOneActivity.class);
                        intent.putExtra("goods_id", "" + orderDetailBean.getGoods_id());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OrderDetailActivity30.this, GoodsDetailsActivity.class);
                        intent.putExtra("goods_id", "" + orderDetailBean.getGoods_id());
                        startActivity(intent);
                    }
                }

            }
        });
        llOrderCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setdata writes the order id into tvOrderId with two leading spaces, and trim
                // drops them before copying. For example, "  1024" goes to the clipboard as
                // "1024". ivOrderIdCopy below does the same thing.
                ClipData clip = ClipData.newPlainText(null, tvOrderId.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                showToast(getResources().getString(R.string.copy));
            }
        });
        ivOrderIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData clip = ClipData.newPlainText(null, tvOrderId.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                showToast(getResources().getString(R.string.copy));
            }
        });
        llUseCertificateUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips is_certificate_content. The content block and the arrow image
                // follow it: GONE with unfold_bottom when collapsing, VISIBLE with unfold_top when
                // expanding.
                if (is_certificate_content) {
                    is_certificate_content = !is_certificate_content;
                    llUseCertificateContent.setVisibility(View.GONE);
                    ivUseCertificateFold.setBackgroundResource(R.mipmap.unfold_bottom);
                } else {
                    is_certificate_content = !is_certificate_content;
                    llUseCertificateContent.setVisibility(View.VISIBLE);
                    ivUseCertificateFold.setBackgroundResource(R.mipmap.unfold_top);
                }
            }
        });
        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvOrderNumber holds the orderNumber string resource followed by the id, so trim
                // removes only outer whitespace and the copied text keeps that prefix.
                ClipData clip = ClipData.newPlainText(null, tvOrderNumber.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                showToast(getResources().getString(R.string.copy));
            }
        });

        // Both back icons close the screen the same way, with finish.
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

    }

    @Override
    public void doBusiness(Context mContext) {
        // The clipboard must be fetched before any copy handler can fire, because those handlers
        // call setPrimaryClip on it.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        rlTravelerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each traveler row shows the profile name, the relationship value in the tv_english_name
        // view, and the mobile number with a "TEL:" prefix.
        TravelerAdapter = new CommonAdapter<OrderDetailBean.profilesDTO>(this, R.layout.item_order_traveler, TravelerList) {
            @Override
            protected void convert(ViewHolder holder, final OrderDetailBean.profilesDTO data, final int position) {
                holder.setText(R.id.tv_name, data.getProfile_data().getName());
                holder.setText(R.id.tv_english_name, data.getProfile_data().getRelationship());
                holder.setText(R.id.tv_phone, "TEL:" + data.getProfile_data().getMobile());
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }

            // Item ids follow the adapter position, so an id changes whenever rows shift. The
            // other adapters here override getItemId the same way.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rlTravelerList.setAdapter(TravelerAdapter);

        rlReturnRuleLoss.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ReturnRuleLossAdapter = new CommonAdapter<OrderDetailBean.CancelRuleConfigDTO.RefundItemsDTO>(this, R.layout.item_return_rule_loss, ReturnRuleLossList) {
            @Override
            protected void convert(ViewHolder holder, final OrderDetailBean.CancelRuleConfigDTO.RefundItemsDTO data, final int position) {
                holder.setText(R.id.tv_time, "" + data.getRefund_time());
                holder.setText(R.id.tv_price, "" + data.getLose_amount());
                // Refund steps with enabled == 0 get a strike-through on both the time and the
                // loss amount. setFlags replaces the paint's existing flags rather than adding to
                // them.
                if (data.getEnabled() == 0) {
                    TextView textview = holder.getView(R.id.tv_time);
                    textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    TextView textview2 = holder.getView(R.id.tv_price);
                    textview2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                }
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
        rlReturnRuleLoss.setAdapter(ReturnRuleLossAdapter);

        // Plain text lines of the refund policy, one string per row.
        rlReturnRuleText.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ReturnRuleTextAdapter = new CommonAdapter<String>(this, R.layout.item_return_rule_text, ReturnRuleTextList) {
            @Override
            protected void convert(ViewHolder holder, final String data, final int position) {
                holder.setText(R.id.tv_text, data);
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
        rlReturnRuleText.setAdapter(ReturnRuleTextAdapter);

        // Attachments are laid out three per row.
        rlvPictureVideo.setLayoutManager(new GridLayoutManager(this, 3));
        PictureVideoAdapter = new CommonAdapter<OrderDetailBean.SubOrdersDTO.AttachesBean>(this, R.layout.item_picture_video_show, pictureVideoList) {
            @Override
            protected void convert(ViewHolder holder, final OrderDetailBean.SubOrdersDTO.AttachesBean data, final int position) {
                // attach_type "image" hides img_stop_show and "video" shows it. Any other type
                // leaves that view as the recycled holder had it.
                if (pictureVideoList.get(position).getAttach_type().equals("image")) {
                    holder.setVisible(R.id.img_stop_show, false);
                } else if (pictureVideoList.get(position).getAttach_type().equals("video")) {
                    holder.setVisible(R.id.img_stop_show, true);
                }
                // Only the first URL of each attachment is loaded, and that same URL is what the
                // tap passes to PictureVideoShowActivity together with the type.
                GlideLoadUtils.getInstance().glideLoad(OrderDetailActivity30.this, pictureVideoList.get(position).getAttach_url().get(0), (ImageView) holder.getView(R.id.iv_video));
                holder.setOnClickListener(R.id.iv_video, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PictureVideoShowActivity.class);
                        intent.putExtra("type", pictureVideoList.get(position).getAttach_type());
                        intent.putExtra("pictureUrl", pictureVideoList.get(position).getAttach_url().get(0));
                        mContext.startActivity(intent);
                    }
                });
            }

        };

        rlvPictureVideo.setAdapter(PictureVideoAdapter);
        // The adapters must exist before initdata, because its callback calls notifyDataSetChanged
        // on them through setdata. moveUI registers the header fade, and initWeWork runs last.
        moveUI();

        initdata();
        initWeWork();
    }

    /**
     * Fades the collapsed toolbar in as the app bar scrolls away, driven by the app bar's vertical
     * offset.
     */
    public void moveUI() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Log.d("测试", "onOffsetChanged: " + i);
                // The offset is zero when fully expanded and grows more negative as the bar
                // collapses. Up to 150 px of collapse the toolbar stays fully transparent. Beyond
                // that, alpha is |offset| / 200. For example, an offset of -151 gives 0.755 and an
                // offset of -180 gives 0.9, so alpha jumps from 0 straight to about 0.75 at the
                // threshold.
                if (Math.abs(i) > 150) {
                    float percent = (float) Math.abs(i) / 200;
                    Log.d("测试11", "onOffsetChanged: " + percent);
                    tlTab.setAlpha(percent);
                } else {
                    tlTab.setAlpha(0);
                }
            }
        });
    }

    /**
     * Shows a progress dialog and loads the order detail for order_id. Both callbacks dismiss the
     * dialog.
     */
    void initdata() {
        showProgressDialog();
        AppApi.getInstance().get_order_detail(order_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // Only the string "200" in the "code" field counts as success. Any other code
                // shows the reply's "message" as a long toast, and only when that message is
                // non-empty.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String obj = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(obj)) {
                        orderDetailBean = GsonUtil.parseJsonToBean(obj, OrderDetailBean.class);
                        setdata();
                        // setdata runs first. Only the first sub-order's attachments are shown,
                        // and the picture section is made visible only when that list is
                        // non-empty. Otherwise the list keeps its previous contents.
                        if (EmptyUtils.isNotEmpty(orderDetailBean.getSub_orders().get(0).getAttaches())) {
                            lnPictureVideo.setVisibility(View.VISIBLE);
                            pictureVideoList.clear();
                            pictureVideoList.addAll(orderDetailBean.getSub_orders().get(0).getAttaches());
                        }
                        // The grid is notified whether or not its list changed.
                        PictureVideoAdapter.notifyDataSetChanged();
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or HTTP failure shows the fixed KeyParams.NotWork toast and leaves
                // orderDetailBean as it was.
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Fills every section from orderDetailBean and attaches handlers that need its values. It is
     * called from initdata's success branch after the bean is parsed.
     */
    void setdata() {
        tvOrderTitle.setText(orderDetailBean.getOrder_status_text());
        tvTitle.setText(orderDetailBean.getOrder_status_text());
        tvChildTitle.setText(orderDetailBean.getPay_status_text());
        tvOrderNumber.setText(getString(R.string.orderNumber) + orderDetailBean.getOrder_id());
        GlideLoadUtils.getInstance().glideLoad(this, orderDetailBean.getGoods_photo_url(), goodsImg, 16);
        tvGoodsTitle.setText(orderDetailBean.getGoods_title());
        // A null or empty booking time hides both the time row and the location-time text. Any
        // other value is shown and makes both visible.
        if (orderDetailBean.getBook_date_time() == null || orderDetailBean.getBook_date_time().equals("")) {
            llPackageTime.setVisibility(View.GONE);
            tvLocationTime.setVisibility(View.GONE);
        } else {
            llPackageTime.setVisibility(View.VISIBLE);
            tvPackageTime.setText(orderDetailBean.getBook_date_time());
            tvLocationTime.setVisibility(View.VISIBLE);
        }

        // Builds one line per sub-order as package name, " · ", spec name, "X" and quantity. For
        // example, package "Suite", spec "2 nights" and quantity 2 give "Suite · 2 nightsX2"
        // followed by a newline. The last line also ends in a newline.
        String goods_title = "";
        for (int i = 0; i < orderDetailBean.getSub_orders().size(); i++) {
            goods_title += orderDetailBean.getSub_orders().get(i).getSku_attr().getPackage_name() + " · " + orderDetailBean.getSub_orders().get(i).getSku_attr().getSpec_name() + "X" +
                    orderDetailBean.getSub_orders().get(i).getGoods_num() + "\n";
        }
        tvPackageIncludes.setText(goods_title);

        // The spends map's "spend_type" picks which certificate block to show. Each branch reveals
        // only its own block. An unknown or missing type hides the whole certificate section.
        String type = (String) orderDetailBean.getSpends().get("spend_type");
        // For "ticket", spend_no is treated as a URL string and handed to TicketActivity when the
        // confirm text is tapped. It is captured at the time setdata runs.
        if (type != null && type.equals("ticket")) {
            String url = (String) orderDetailBean.getSpends().get("spend_no");
            llUseCertificateEmail.setVisibility(View.VISIBLE);
            tvUseCertificateEmailSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity30.this, TicketActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });

        } else if (type != null && type.equals("spend_no")) {
            String url = (String) orderDetailBean.getSpends().get("spend_no");
            GlideLoadUtils.getInstance().glideLoad(this, url, ivUseCertificateCode);
            llUseCertificateCode.setVisibility(View.VISIBLE);

        } else if (type != null && type.equals("supplier_order")) {
            String spend_no = (String) orderDetailBean.getSpends().get("spend_no");
            tvUseCertificateThree.setText(spend_no);
            llUseCertificateThree.setVisibility(View.VISIBLE);

        } else if (type != null && type.equals("passport")) {
            Map spend_no = (Map) orderDetailBean.getSpends().get("spend_no");
            String name = (String) spend_no.get("name");
            String passport_en_name = (String) spend_no.get("passport_en_name");
            String passport_number = (String) spend_no.get("passport_number");
            llUseCertificatePassport.setVisibility(View.VISIBLE);
            tvUseCertificatePassport.setText(passport_number);
            tvUseCertificatePassportName.setText(name);
            tvUseCertificatePassportEnglishname.setText(passport_en_name);
        } else {
            llUseCertificate.setVisibility(View.GONE);
        }
        // Unlike the refund lists, the traveler list is cleared before it is refilled. The
        // traveler section is hidden when no profiles come back.
        TravelerList.clear();
        TravelerList.addAll(orderDetailBean.getProfiles());
        TravelerAdapter.notifyDataSetChanged();
        if (TravelerList.size() == 0) {
            llTravelerInformation.setVisibility(View.GONE);
        }
        // Pay amount, order id and create time each get two leading spaces. The copy handlers trim
        // these off the order id.
        tvOnLinePay.setText("  " + orderDetailBean.getCurrency() + orderDetailBean.getPay_amount());
        tvOrderId.setText("  " + orderDetailBean.getOrder_id());
        tvOrderTime.setText("  " + orderDetailBean.getCreate_time());
        // Remark items are joined one per line, each ending in a newline. An empty list hides the
        // remark row.
        if (orderDetailBean.getRemark_items().size() != 0) {
            llOrderRemark.setVisibility(View.VISIBLE);
            String goods_remark = "";
            for (int i = 0; i < orderDetailBean.getRemark_items().size(); i++) {
                goods_remark += orderDetailBean.getRemark_items().get(i) + "\n";
            }
            tvOrderRemark.setText(goods_remark);
        } else {
            llOrderRemark.setVisibility(View.GONE);
        }
        // With a refund policy present, the rule section starts visible and is hidden again only
        // when both the loss items and the text items are empty. The loss table alone is hidden
        // when it has no items.
        if (orderDetailBean.getRefund_policy() != null) {
            llReturnRule.setVisibility(View.VISIBLE);
            // Items are appended, not replaced, since these lists are never cleared in this code.
            ReturnRuleLossList.addAll(orderDetailBean.getRefund_policy().getRefund_items());
            ReturnRuleLossAdapter.notifyDataSetChanged();
            if (ReturnRuleLossList.size() == 0) {
                llReturnRuleLoss.setVisibility(View.GONE);
            }
            ReturnRuleTextList.addAll(orderDetailBean.getRefund_policy().getIntro_items());
            ReturnRuleTextAdapter.notifyDataSetChanged();

            if (ReturnRuleLossList.size() == 0 && ReturnRuleTextList.size() == 0) {
                llReturnRule.setVisibility(View.GONE);
            }

            // The fold row is hidden in both branches.
            llReturnRuleFold.setVisibility(View.GONE);
            // Only a refund_type of exactly "condition" shows the conditional fill, the
            // conditional label and the unsubscribe text. An empty or different type hides all
            // three.
            if (EmptyUtils.isNotEmpty(orderDetailBean.getRefund_policy().getRefund_type())) {
                if (orderDetailBean.getRefund_policy().getRefund_type().equals("condition")) {
                    lnTvConditional.setVisibility(View.VISIBLE);
                    tvUnsubscribeOrder.setVisibility(View.VISIBLE);
                    tvConditional.setVisibility(View.VISIBLE);
                } else {
                    lnTvConditional.setVisibility(View.GONE);
                    tvConditional.setVisibility(View.GONE);
                    tvUnsubscribeOrder.setVisibility(View.GONE);
                }
            } else {
                lnTvConditional.setVisibility(View.GONE);
                tvConditional.setVisibility(View.GONE);
                tvUnsubscribeOrder.setVisibility(View.GONE);
            }
        } else {
            llReturnRule.setVisibility(View.VISIBLE);
            llReturnRuleFold.setVisibility(View.GONE);
            llUnsubscribe.setVisibility(View.GONE);
            tvConditional.setVisibility(View.GONE);
        }

        // The invoice block appears only for a non-null, non-empty invoice_info.
        if (orderDetailBean.getInvoice_info() != null && !orderDetailBean.getInvoice_info().equals("")) {
            tvInvoiceInformation.setText(orderDetailBean.getInvoice_info());
            llInvoiceInformation.setVisibility(View.VISIBLE);
        } else {
            llInvoiceInformation.setVisibility(View.GONE);
        }
        // The service entry is shown only when a service URL exists. Its handler below is attached
        // either way, and it uses the same URL test as the unsubscribe handler.
        if (orderDetailBean.getKefu_url() != null && !orderDetailBean.getKefu_url().equals("")) {
            llService.setVisibility(View.VISIBLE);
        } else {
            llService.setVisibility(View.GONE);
        }
        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailBean.getKefu_url().contains("https://work.weixin.qq.com")) {
                    startWeWork(weWorkBean.getCorp_id(), orderDetailBean.getKefu_url());
                } else {
                    Intent intent = new Intent(OrderDetailActivity30.this, WebServicerActivity.class);
                    intent.putExtra("url", orderDetailBean.getKefu_url());
                    intent.putExtra("title", "客服");
                    startActivity(intent);
                }
            }
        });
        // Each known status sets one text colour for both titles and picks a header image.
        // "in_progress" and "wait_pay" share an image, and so do "wait_comment" and "refund". An
        // unlisted status keeps the layout's defaults.
        if (orderDetailBean.getOrder_status().equals("finish")) {
            tvTitle.setTextColor(Color.parseColor("#03994E"));
            tvChildTitle.setTextColor(Color.parseColor("#03994E"));
            ivBackTop.setImageResource(R.mipmap.order_finsh);
        } else if (orderDetailBean.getOrder_status().equals("in_progress")) {
            tvTitle.setTextColor(Color.parseColor("#FF8D0A"));
            tvChildTitle.setTextColor(Color.parseColor("#FF8D0A"));
            ivBackTop.setImageResource(R.mipmap.order_wait_pay);
        } else if (orderDetailBean.getOrder_status().equals("wait_comment")) {
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvChildTitle.setTextColor(Color.parseColor("#333333"));
            ivBackTop.setImageResource(R.mipmap.order_wait_comment);
        } else if (orderDetailBean.getOrder_status().equals("wait_pay")) {
            tvTitle.setTextColor(Color.parseColor("#FF672E"));
            tvChildTitle.setTextColor(Color.parseColor("#FF672E"));
            ivBackTop.setImageResource(R.mipmap.order_wait_pay);
        } else if (orderDetailBean.getOrder_status().equals("refund")) {
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvChildTitle.setTextColor(Color.parseColor("#333333"));
            ivBackTop.setImageResource(R.mipmap.order_wait_comment);
        } else if (orderDetailBean.getOrder_status().equals("wait_confirm")) {
            tvTitle.setTextColor(Color.parseColor("#FF672E"));
            tvChildTitle.setTextColor(Color.parseColor("#FF672E"));
            ivBackTop.setImageResource(R.mipmap.order_inprogress);
        }

        // With two or more buttons, the first label goes on the left and the second on the right.
        // Any buttons after the second are ignored.
        if (orderDetailBean.getStatus_info().getShow_buttons().size() >= 2) {
            tvLeft.setText(orderDetailBean.getStatus_info().getShow_buttons().get(0).getLabel());
            tvRight.setText(orderDetailBean.getStatus_info().getShow_buttons().get(1).getLabel());
            llLeft.setVisibility(View.VISIBLE);
        } else if (orderDetailBean.getStatus_info().getShow_buttons().size() == 1) {
            llLeft.setVisibility(View.GONE);
            tvRight.setText(orderDetailBean.getStatus_info().getShow_buttons().get(0).getLabel());
        } else {
            llBottom.setVisibility(View.GONE);
        }
        // The left slot always runs button 0's act. It is visible only when there are at least two
        // buttons.
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setbottomOnclick(orderDetailBean.getStatus_info().getShow_buttons().get(0).getAct());
            }
        });
        // The right slot runs button 1's act when there are two or more buttons and button 0's act
        // otherwise, matching the labels set above. For example, ["pay", "cancel"] puts pay on the
        // left and cancel on the right.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailBean.getStatus_info().getShow_buttons().size() >= 2) {
                    setbottomOnclick(orderDetailBean.getStatus_info().getShow_buttons().get(1).getAct());
                } else {
                    setbottomOnclick(orderDetailBean.getStatus_info().getShow_buttons().get(0).getAct());
                }
            }
        });

    }

    /**
     * Dispatches a server-supplied act string. Unrecognised strings do nothing.
     */
    void setbottomOnclick(String act) {
        // "cancel" calls post_Order_Cancel with the order id converted to a string.
        if (act.equals("cancel")) {
            post_Order_Cancel(orderDetailBean.getOrder_id() + "");
        } else if (act.equals("again")) {
            // "again" opens NewShopActiviry when channel_code is "waimai", passing the order id
            // under "shop_id". Otherwise it opens GoodsDetailsActivity with goods_id.
            if (orderDetailBean.getChannel_code().equals("waimai")) {
                Intent intent = new Intent(OrderDetailActivity30.this, NewShopActiviry.class);
                intent.putExtra("shop_id", orderDetailBean.getOrder_id());
                startActivity(intent);
            } else {
                Intent intent = new Intent(OrderDetailActivity30.this, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", orderDetailBean.getGoods_id() + "");
                startActivity(intent);
            }

        } else if (act.equals("pay")) {
            Intent intent = new Intent(OrderDetailActivity30.this, PayActivity30.class);
            intent.putExtra("order_id", orderDetailBean.getOrder_id() + "");
            intent.putExtra("currency", orderDetailBean.getCurrency());
            intent.putExtra("amount", orderDetailBean.getPay_amount() + "");
            intent.putExtra("payType", "goods");
            startActivity(intent);
        } else if (act.equals("service")) {
            if (orderDetailBean.getKefu_url().contains("https://work.weixin.qq.com")) {
                startWeWork(weWorkBean.getCorp_id(), orderDetailBean.getKefu_url());
            } else {
                Intent intent = new Intent(OrderDetailActivity30.this, WebServicerActivity.class);
                intent.putExtra("url", orderDetailBean.getKefu_url());
                intent.putExtra("title", "客服");
                startActivity(intent);
            }

        } else if (act.equals("comment")) {
            Intent intent = new Intent(OrderDetailActivity30.this, CommetAcitivityK.class);
            intent.putExtra("order_id", orderDetailBean.getOrder_id() + "");
            startActivity(intent);
        } else if (act.equals("show")) {
            nScrollView.post(new Runnable() {
                @Override
                public void run() {
                    appBarLayout.setExpanded(false);
                    nScrollView.smoothScrollTo(0, llUseCertificate.getTop());
                    is_certificate_content = true;
                    llUseCertificateContent.setVisibility(View.VISIBLE);
                    ivUseCertificateFold.setBackgroundResource(R.mipmap.unfold_top);
                }
            });
        }
    }

    /**
     * Asks AppApi to cancel the order. On code "200" it posts Tuikuan(0) on the default EventBus
     * and closes the screen. Any other code, and any request failure, shows nothing, because
     * onError is not overridden.
     */
    public void post_Order_Cancel(String orderId) {
        AppApi.getInstance().post_order_cancel(orderId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    EventBus.getDefault().post(new Tuikuan(0));
                    finish();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * onPageStart here is paired with onPageEnd in onPause under the same page name, so each
     * visible span is timed. onEvent counts every resume, including returns from the screens
     * opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单详情页");
        MobclickAgent.onEvent(this, "订单详情页");
    }

    /**
     * Ends the page span begun in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单详情页");
    }
}
