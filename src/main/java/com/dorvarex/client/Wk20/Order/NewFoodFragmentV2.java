/*
 * Shows one shop's menu, a category column beside a paged product list, and keeps it in step with
 * a cart held on the server. onCreateView parses the category JSON from the arguments, selects the
 * first category and calls getFood; each page is appended to dataList, and getShopCarApi then
 * refetches the cart, whose snapshot initCar spreads over the bottom bar, the cart sheet
 * (productLists) and the per-product counts. Every add or remove first stores a products entry on
 * the shared uploadShopCar; addShopCar or delShopCar then posts that object, replaces
 * selectShopCar with the reply and calls initShopData. Products with choices open a popup from
 * showGuige, whose selection lives in pickspec_id, pickAttr, tmynorms and pickSku; each change
 * rebuilds pickSku, looks it up in the cart rows' sku and asks getTotalprice for a price. The
 * bottom bar, cart sheet and detail overlay are looked up in the host NewShopActiviry, so activity
 * must be set before initView runs.
 */
package com.dorvarex.client.Wk20.Order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Ui.Shop.FoodDetail;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.SelectShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.UploadShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.attr;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.product_list;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.products;
import com.dorvarex.client.Ui.Shop.Norms;
import com.dorvarex.client.Ui.Shop.Specification;
import com.dorvarex.client.Ui.Shop.Specs;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.FlowLayoutManager;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.WidthEqualsHeightImageView;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.NewSubOrderActivity30;
import com.google.gson.reflect.TypeToken;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFoodFragmentV2 extends BaseFragment {
    /**
     * Applied to the option popup's content view in showGuige together with disabled clipping and
     * a MATCH_PARENT size, so the popup is laid out over the whole window with the system bars
     * hidden.
     */
    private static final int FULL_SCREEN_FLAG = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    View view;
    RecyclerView rv_food, rv_type, rv_shopcar;
    /**
     * Raw category JSON from the "cates" argument; onCreateView turns it into typeStrList and
     * nothing reads it after that.
     */
    String cates = "";
    /**
     * Backing list of typeCommonAdapter. Its order defines typeIndex, and entry 0 supplies the
     * category that is loaded first.
     */
    List<cates> typeStrList = new ArrayList<>();
    CommonAdapter<cates> typeCommonAdapter;
    /**
     * Products of the current category, page after page. getFood appends to it, while a category
     * tap, pull-to-refresh and the retry button clear it before reloading from page 1. Its
     * FoodDetail objects also carry the cart count (num) that initCar and initShopData write and
     * the rows read.
     */
    List<FoodDetail> dataList = new ArrayList<>();
    CommonAdapter<FoodDetail> foodCommonAdapter;
    CommonAdapter<product_list> shopCarCommonAdapter;
    NewShopActiviry activity;
    TextView tv_total, tv_peisong, tv_jiesuan, tv_num, tv_clear, tv_bzfee, tv_oldprice_detail;
    ImageView iv_shopcar, iv_minus_guige, iv_add_detail, iv_minus_detail;
    WidthEqualsHeightImageView iv_pic_detail;
    RelativeLayout rl_shopcar, rl_detail;
    LinearLayoutManager linearLayoutManager;
    LinearLayout ll_click, ll_youhuiinfo;
    /**
     * Views of the most recent popup, reassigned by each showGuige call; getTotalprice writes into
     * tv_price_pop and initShopData updates tv_num_guige.
     */
    TextView tv_youhuiinfo, tv_price_pop, tv_num_guige;
    CommonAdapter<Specification> specificationCommonAdapter;
    CommonAdapter<Specs> specsCommonAdapter;
    CommonAdapter<Norms> specsGroupCommonAdapter;
    /**
     * One mutable request body shared by every cart call: addShopCar, delShopCar, clearShopCar and
     * getShopCarApi all serialize it as it stands, so each add or remove sets its products entry
     * immediately before the call. shop_id and the coordinates are set in onCreateView; the
     * coordinates can later change through the mAddress event.
     */
    UploadShopCar uploadShopCar = new UploadShopCar();
    /**
     * Latest cart snapshot; each successful cart response replaces the whole object rather than
     * merging into it. Until the first reply it is the instance created here, which iv_shopcar and
     * the checkout button read.
     */
    SelectShopCar selectShopCar = new SelectShopCar();
    /**
     * Backing list of shopCarCommonAdapter; initCar refills it from selectShopCar whenever the
     * cart reply has rows.
     */
    List<product_list> productLists = new ArrayList<>();
    TextView tv_food_detail, tv_des_detail, tv_price_detail, tv_price_detail_currency, tv_num_detail, tv_finish_detail, tv_guige_detail;
    LinearLayout ll_action_detail, ll_cs_bot, ll_click_detail;
    ConstraintLayout cs_bot;
    /**
     * Option groups of the product shown in the popup. ArrayList.addAll copies references, so the
     * Norms and SpecsBean objects here are the ones held by the FoodDetail: counts and selection
     * flags changed while the popup is open stay on that product and are reset to min_count the
     * next time the popup opens.
     */
    private List<Norms> tmynorms = new ArrayList<>();
    /**
     * page is the next page getFood will request, starting at 1; maxPage comes from the last
     * reply's "pages" field. After the last page is appended page becomes maxPage + 1, which stops
     * onLoadMore from requesting again.
     */
    int page = 1, maxPage = 0;
    SmartRefreshLayout id_sw;
    String shop_id;
    String shop_name = "";
    MultiStateView multiplestatusView;
    String currency, currency_code;
    /**
     * Position of the highlighted category in typeStrList; the category adapter also styles the
     * rows at typeIndex - 1 and typeIndex + 1 differently.
     */
    int typeIndex = 0;
    /**
     * Category whose products dataList holds; getFood captures it when a request starts and drops
     * any reply that arrives after it has changed.
     */
    String cate_id = "";
    /**
     * Popup built by the latest showGuige call; the close button in the popup dismisses it.
     */
    PopupWindow mPopupWindow;
    /**
     * spec_id of the chosen spec in the popup, set to "0" when the product has no specs; sent as
     * spec_id in the price and cart requests and written as the second field of pickSku.
     */
    String pickspec_id = "";
    /**
     * Colon-separated key for the popup's current choice, compared with each cart row's sku.
     * Layout: product_id, spec_id, each attribute value, then for each option group its norms_id
     * followed by nspec_id:num for every selected option, each field ending in ':'. Example:
     * product 12, spec 3, attribute values Hot and Large, and group 7 with options a (num 2) and b
     * (num 1) selected give 12:3:Hot:Large:7:a:2:b:1:.
     */
    String pickSku = "";

    /**
     * One attr per attribute of the popup product, in getSpecification order, each holding the
     * chosen value; the attribute adapter indexes it by row position, so it must be filled before
     * the popup's lists are bound.
     */
    List<attr> pickAttr = new ArrayList<>();
    RecyclerView rv_appraise;
    /**
     * Label part for the chosen spec, ending in a separator, or empty when the product has no
     * specs; getSpecSupplement appends the attribute and option text to it for tv_yixuan.
     */
    String yixuanName = "";

    /**
     * Content view of the most recent popup; each showGuige call inflates a new one.
     */
    View guigeView;
    /**
     * Add button of the popup, shown while the current choice has no cart row. It is assigned only
     * in showGuige, so it stays null until the first popup opens, which is why setDetailNum wraps
     * its use in try blocks.
     */
    private TextView tv_show_null;

    /**
     * Handles the "fragmentV2" string on the bus, the same value handed to NewSubOrderActivity30
     * as its EventBusString extra at checkout; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String eventData) {
        //在主线程执行
        if (eventData.equals("fragmentV2")) {
            // clearShopCar only starts the request, so the counts below are zeroed at once rather
            // than after the reply, and the rows lose their badges immediately.
            clearShopCar();
            if (EmptyUtils.isNotEmpty(dataList)) {
                for (int j = 0; j < dataList.size(); j++) {
                    dataList.get(j).setNum(0);
                }
            }
            foodCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads products for the current cate_id. page is not reset here, so the request uses the
     * page value the previous load left behind, and the items are appended to dataList only while
     * that page is still within maxPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFoodBean msg) {
        //在主线程执行
        getFood();
    }

    /**
     * Only the cart requests pick up the new coordinates; getFood keeps reading lat and long from
     * shared preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(mAddress msg) {
        //在主线程执行
        uploadShopCar.setLat(msg.getLat());
        uploadShopCar.setLng(msg.getLng());


    }


    /**
     * Inflates the list layout, reads shop_id, the category JSON, the currency pair and shop_name
     * from the arguments, wires the views, seeds the categories and starts the first load.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_food_fragment_v2, container, false);
        // Must come before initView, which looks up the bottom bar, cart sheet and detail overlay
        // in this activity's layout; the cast ties the fragment to NewShopActiviry as its host.
        activity = (NewShopActiviry) getActivity();
        if (EmptyUtils.isNotEmpty(getArguments())) {
            shop_id = getArguments().getString("shop_id");
            Log.e("by_check", "查看传递过来的NewFoodFragmentV2Full的shopId-----" + shop_id);
            cates = getArguments().getString("cates");
            // When the arguments lack "currency" or "currency_code", both fall back to the stored
            // "currency" preference; currency is the text placed before prices in the rows, cart
            // sheet and bottom bar.
            currency = getArguments().getString("currency", getSharedPreferences("currency"));
            currency_code = getArguments().getString("currency_code", getSharedPreferences("currency"));
            shop_name = getArguments().getString("shop_name", "");

        }
        // initView creates typeCommonAdapter, so it has to run before the notifyDataSetChanged
        // call on that adapter below.
        initView();
        initData();
        typeStrList.clear();

        // The parsed entries supply getId for the product request and getTitle for the category
        // rows.
        typeStrList.addAll(GsonUtil.jsonToArrayList(cates, cates.class));
        typeCommonAdapter.notifyDataSetChanged();

        // Cart calls carry shop_id inside uploadShopCar, so it is set before any of them can run;
        // getFood writes shop_id into its own JSON string instead.
        uploadShopCar.setShop_id(shop_id);
        Log.e("by_check", "查看NewFoodFragmentV2添加shopId的值-----" + shop_id);

        // Stored coordinates seed the cart body; the longitude preference key is "long", the same
        // key getFood reads.
        uploadShopCar.setLng(getSharedPreferences("long"));
        uploadShopCar.setLat(getSharedPreferences("lat"));
        // With no categories cate_id stays empty, getFood is not called here, and the list keeps
        // the LOADING state set in initView until a refresh or an event starts a load.
        if (EmptyUtils.isNotEmpty(typeStrList)) {
            cate_id = typeStrList.get(0).getId();
            getFood();
        }
        // The guard matters when the view is recreated while this fragment instance is still
        // subscribed, because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Binds the fragment's own views (product list, category column, refresh layout, state view)
     * and the host activity's views, then creates the adapters for categories, products and cart
     * rows. Each adapter is built over one of the fragment's lists, so later changes only need
     * notifyDataSetChanged.
     */
    public void initView() {
        ll_cs_bot = activity.findViewById(R.id.ll_cs_bot);
        rl_detail = activity.findViewById(R.id.rl_detail);
        tv_food_detail = activity.findViewById(R.id.tv_food_detail);
        tv_des_detail = activity.findViewById(R.id.tv_des_detail);
        tv_price_detail = activity.findViewById(R.id.tv_price_detail);
        tv_price_detail_currency = activity.findViewById(R.id.tv_price_detail_currency);
        tv_oldprice_detail = activity.findViewById(R.id.tv_oldprice_detail);
        tv_num_detail = activity.findViewById(R.id.tv_num_detail);
        tv_finish_detail = activity.findViewById(R.id.tv_finish_detail);
        tv_guige_detail = activity.findViewById(R.id.tv_guige_detail);
        ll_action_detail = activity.findViewById(R.id.ll_action_detail);
        iv_minus_detail = activity.findViewById(R.id.iv_minus_detail);
        iv_add_detail = activity.findViewById(R.id.iv_add_detail);
        iv_pic_detail = activity.findViewById(R.id.iv_pic_detail);
        ll_click_detail = activity.findViewById(R.id.ll_click_detail);
        // Tapping the overlay area hides the detail overlay; no cart state changes.
        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_detail.setVisibility(View.GONE);
            }
        });
        // An empty listener still makes the view clickable, so taps on the detail card are
        // consumed by it instead of reaching views behind it.
        ll_click_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        id_sw = (SmartRefreshLayout) view.findViewById(R.id.sr_refreshlayout);
        // Pull-to-refresh restarts the current category from page 1; load-more asks for the next
        // page only while pages remain.
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points at the next page not yet requested; once it exceeds maxPage
                // no request is sent and the footer stays in the no-more-data state that getFood
                // set.
                if (page <= maxPage) {
                    getFood();
                } else {
                    if (typeIndex == typeStrList.size() - 1) {

                    } else {
                    }

                }

            }

            // A refresh shows LOADING, resets page to 1 and empties dataList before the request,
            // so the reply replaces the list instead of extending it.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                dataList.clear();
                getFood();
            }
        });
        // Touches on the list are blocked while a refresh or load-more runs, so rows cannot be
        // tapped while dataList is being rebuilt or extended.
        id_sw.setDisableContentWhenLoading(true);
        id_sw.setDisableContentWhenRefresh(true);
        // 修改默认头部样式
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        // 修改默认底部样式
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Retry mirrors a refresh: page back to 1 and an empty dataList before getFood.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                dataList.clear();
                getFood();
            }
        });
        rv_food = view.findViewById(R.id.rv_food);
        rv_type = view.findViewById(R.id.rv_type);
        // From here on the views belong to the host activity's layout: the bottom cart bar, the
        // cart sheet and its list are not inflated by this fragment.
        tv_total = activity.findViewById(R.id.tv_total);
        tv_num = activity.findViewById(R.id.tv_num);
        tv_peisong = activity.findViewById(R.id.tv_peisong);
        tv_jiesuan = activity.findViewById(R.id.tv_jiesuan);
        iv_shopcar = activity.findViewById(R.id.iv_shopcar);
        ll_click = activity.findViewById(R.id.ll_click);

        rv_shopcar = activity.findViewById(R.id.rv_shopcar);
        tv_clear = activity.findViewById(R.id.tv_clear);
        tv_bzfee = activity.findViewById(R.id.tv_bzfee);
        rl_shopcar = activity.findViewById(R.id.rl_shopcar);
        cs_bot = activity.findViewById(R.id.cs_bot);
        // The empty listener makes the bottom bar clickable, so taps on it are consumed there
        // rather than passed to views behind it.
        cs_bot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the cart sheet's own area hides the sheet without changing the cart.
        rl_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_shopcar.setVisibility(View.GONE);
            }
        });
        // Clearing the cart asks for confirmation in a non-cancelable DialogX dialog; only the
        // commit button changes anything.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_tip_common) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                
                                TextView btn_cancel = v.findViewById(R.id.btn_cancel);
                                TextView btn_commit = v.findViewById(R.id.btn_commit);
                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btn_commit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The clear request is asynchronous, so the sheet is
                                        // hidden and every row count is zeroed at once; initCar
                                        // later redraws the bar from the reply.
                                        clearShopCar();
                                        rl_shopcar.setVisibility(View.GONE);
                                        for (int j = 0; j < dataList.size(); j++) {
                                            dataList.get(j).setNum(0);
                                        }
                                        foodCommonAdapter.notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                });

                            }
                        })
                        .setMaskColor(Color.parseColor("#4D000000"))
                        .setCancelable(false)
                        .show(getActivity());
            }
        });

        iv_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics map for the cart icon tap, sent through UmengUtil30 under the
                // Takeaway_Payment_Process event; every tracked action in this class fills the
                // same keys, leaving Product_ID and Product_Name empty when no product is
                // involved.
                Map<String, Object> map = UmengUtil30.getInstance().getMap();
                map.put("Source", ((NewShopActiviry) getActivity()).Source);
                map.put("Merchant_ID", shop_id);
                map.put("Merchant_Name", shop_name);
                map.put("Button_Name", "购物车");
                map.put("Product_ID", "");
                map.put("Product_Name", "");
                map.put("Page_Title", "商家详情页");
                map.put("Page_ID", "D151");  //商家详情页
                map.put("Page_Name", "商家详情页");
                UmengUtil30.getInstance().tongji(mContext, "Takeaway_Payment_Process", map);

                // The sheet toggles only when the cart snapshot reports at least one item, so with
                // product_num 0 the icon does nothing. Opening the sheet also hides ll_cs_bot; a
                // second tap only hides the sheet again.
                if (Integer.parseInt(selectShopCar.getProduct_num()) > 0) {
                    if (rl_shopcar.getVisibility() != View.VISIBLE) {
                        rl_shopcar.setVisibility(View.VISIBLE);
                        ll_cs_bot.setVisibility(View.GONE);
                    } else {
                        rl_shopcar.setVisibility(View.GONE);
                    }
                }


            }
        });
        tv_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole handler runs only when isClickFast() returns true, and the login check
                // comes before any analytics are sent.
                if (isClickFast()) {
                    if (isLogin()) {
                        Map<String, Object> map = UmengUtil30.getInstance().getMap();
                        map.put("Source", ((NewShopActiviry) getActivity()).Source);
                        map.put("Merchant_ID", shop_id);
                        map.put("Merchant_Name", shop_name);
                        map.put("Button_Name", "结算");
                        map.put("Product_ID", "");
                        map.put("Product_Name", "");
                        map.put("Page_Title", "商家详情页");
                        map.put("Page_ID", "D151");  //商家详情页
                        map.put("Page_Name", "商家详情页");
                        UmengUtil30.getInstance().tongji(mContext, "Takeaway_Payment_Process", map);
                        // Checkout opens only when min_amount_need is "0"; for any other value
                        // initCar shows the remaining amount on this same button and a tap leads
                        // nowhere.
                        if (selectShopCar.getPrice().getMin_amount_need().equals("0")) {
                            Intent intent = new Intent(getActivity(), NewSubOrderActivity30.class);
                            intent.putExtra("shop_id", shop_id);
                            // The order screen receives the string that onEvent(String) listens
                            // for, along with the shop, the minimum amount, shop_name and the cart
                            // body's current coordinates.
                            intent.putExtra("EventBusString", "fragmentV2");
                            intent.putExtra("minAmount", selectShopCar.getPrice().getMin_amount());
                            intent.putExtra("lat", uploadShopCar.getLat());
                            intent.putExtra("lng", uploadShopCar.getLng());
                            intent.putExtra("shop_name", shop_name);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                        Intent intent = new Intent(getActivity(), LoginActivity30.class);
                        startActivity(intent);
                    }
                }
            }
        });

        rv_type.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Category column adapter: each row tap switches cate_id and reloads from page 1, and
        // convert styles a row by its distance from typeIndex.
        typeCommonAdapter = new CommonAdapter<cates>(getContext(), R.layout.item_new_type, typeStrList) {
            @Override
            protected void convert(ViewHolder holder, cates results, int position) {
                holder.setText(R.id.tv_type, results.getTitle());
                holder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // typeIndex is updated and the column redrawn first so the highlight moves
                        // before the request; the list then resets to page 1 with an empty
                        // dataList, and setNoMoreData(false) re-enables load-more in case the
                        // previous category ended with no more data.
                        typeIndex = position;
                        notifyDataSetChanged();
                        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                        cate_id = results.getId();
                        page = 1;
                        dataList.clear();
                        id_sw.setNoMoreData(false);
                        getFood();
                    }
                });
                // Example with typeIndex 2: row 2 is white with dark text, row 1 gets the
                // bottom-right rounded background, row 3 the top-right one, and every other row
                // the plain grey background with grey text.
                if (typeIndex == position) {
                    holder.setBackgroundColor(R.id.ll_click, Color.parseColor("#ffffff"));
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#1F1434"));
                } else if (typeIndex - 1 == position) {
                    holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_layer_gray_white_bottom_right_8dp);
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#9398A8"));
                } else if (typeIndex + 1 == position) {
                    holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_layer_gray_white_top_right_8dp);
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#9398A8"));
                } else {
                    holder.setBackgroundColor(R.id.ll_click, Color.parseColor("#FFF9F9F9"));
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#9398A8"));
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, final View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };

        rv_type.setAdapter(typeCommonAdapter);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_food.setLayoutManager(linearLayoutManager);
        // Product row adapter. Each bind picks one of three row modes from the product fields:
        // sold out (sale_sku "0"), product with choices (a spec button that opens showGuige), or
        // plain product (inline plus and minus calling addShopCar and delShopCar).
        foodCommonAdapter = new CommonAdapter<FoodDetail>(getContext(), R.layout.item_shopfood, dataList) {
            @Override
            protected void convert(ViewHolder holder, FoodDetail food, int i) {
                holder.setText(R.id.tv_name, food.getTitle());
                holder.setText(R.id.tv_price, food.getPrice());
                Glide.with(getContext())
                        .load(food.getPhoto())
                        .into((ImageView) holder.getView(R.id.iv_food));
                holder.setText(R.id.tv_currency, currency);
                // The count badge starts hidden on every bind because holders are reused; only the
                // branch for products with choices may show it again.
                try {
                    holder.setVisible(R.id.mv_num, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setOnClickListener(R.id.rl_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row opens the simple detail overlay only when the product has
                        // no specs, no attributes and no option groups of its own.
                        if (food.getSpecification().isEmpty() && food.getSpecs().isEmpty() && (food.getNorms() == null || food.getNorms().isEmpty())) {
                            showDetail(food);
                        } else {
                            //弹多规格
                            pickspec_id = "0";
                            // Default popup selection: the first spec if any (otherwise
                            // pickspec_id stays "0"), the first value of every attribute, and
                            // pickSku rebuilt from those; getVal().get(0) expects each attribute
                            // to list at least one value.
                            pickAttr.clear();
                            if (EmptyUtils.isNotEmpty(food.getSpecs())) {
                                pickspec_id = food.getSpecs().get(0).getSpec_id();
                            }
                            // Example: product 12 whose first spec is 3 gives 12:3:, and an
                            // attribute defaulting to Hot then makes it 12:3:Hot: in the loop
                            // below.
                            pickSku = food.getProduct_id() + ":" + pickspec_id + ":";
                            if (EmptyUtils.isNotEmpty(food.getSpecification())) {
                                for (int i = 0; i < food.getSpecification().size(); i++) {
                                    pickAttr.add(new attr(food.getSpecification().get(i).getKey(), food.getSpecification().get(i).getVal().get(0)));
                                    pickSku = pickSku + food.getSpecification().get(i).getVal().get(0) + ":";
                                }

                            }
                            Log.e("guige1", "pickSku  ====  " + pickSku);
                            // Every option is reset to its min_count, and any option with
                            // min_count above 0 starts selected and joins pickSku. maxnorms holds
                            // the norms_id already written for the current group, so a group
                            // writes its id once: group 7 with options a (min 2) and b (min 1)
                            // adds 7:a:2:b:1:.
                            tmynorms.clear();
                            if (food.getNorms() != null) {
                                tmynorms.addAll(food.getNorms());
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String maxnorms = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                        tmynorms.get(i).getSpecs().get(j).setNum(tmynorms.get(i).getSpecs().get(j).getMin_count());
                                        if (Integer.parseInt(tmynorms.get(i).getSpecs().get(j).getMin_count()) > 0) {
                                            tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                            if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {
                                                pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                maxnorms = tmynorms.get(i).getNorms_id();
                                                pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                            }
                                        } else {
                                            tmynorms.get(i).getSpecs().get(j).setClickSelect(false);
                                        }
                                    }

                                }
                            }
                            // showGuige reads pickspec_id, pickAttr, tmynorms and pickSku, so all
                            // of them must be set before this call.
                            showGuige(food);

                        }


                    }
                });
                TextView tv_oldprice = holder.getView(R.id.tv_oldprice);
                tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The struck-through old price is shown only when it is present and differs from
                // the current price; otherwise it is blanked so a reused holder keeps no earlier
                // text.
                if (EmptyUtils.isNotEmpty(food.getOldprice()) && !food.getOldprice().equals(food.getPrice())) {
                    tv_oldprice.setText(food.getOldprice());
                } else {
                    tv_oldprice.setText("");
                }
                // A sale_sku of 100 or more shows the kucunchongzu text after the sales figure
                // instead of a number; below that the kucun label is followed by the exact
                // sale_sku. An empty sale_sku leaves the line as the holder had it.
                if (EmptyUtils.isNotEmpty(food.getSale_sku())) {
                    if (Integer.parseInt(food.getSale_sku()) >= 100) {
                        holder.setText(R.id.tv_sales, getResources().getString(R.string.shop_sale) + food.getSales() + "   " + getResources().getString(R.string.kucunchongzu));
                    } else {
                        holder.setText(R.id.tv_sales, getResources().getString(R.string.shop_sale) + food.getSales() + "   " + getResources().getString(R.string.kucun) + food.getSale_sku());
                    }
                }

                // The unit line always reads 1 followed by the product's unit text.
                holder.setText(R.id.tv_unit, "1" + food.getUnit());
                // sale_sku "0" marks the row sold out: the spec button and the inline stepper are
                // hidden and tv_finish is shown.
                if (!food.getSale_sku().equals("0")) {
                    holder.setVisible(R.id.tv_finish, false);
                    // is_spec "1", any attribute or any option group selects the spec-button mode,
                    // in which the inline stepper is hidden and adding happens only through the
                    // popup.
                    if (food.getIs_spec().equals("1") || !food.getSpecification().isEmpty() || (food.getNorms() != null && !food.getNorms().isEmpty())) {
                        holder.setVisible(R.id.tv_guige, true);
                        holder.setVisible(R.id.ll_action, false);
                        // The badge sums num over every cart row with this product_id, since one
                        // product can sit in the cart several times with different choices; rows
                        // with nums 2 and 3 give 5. The sum is computed only when the row's own
                        // num is above 0, and a sum of 0 hides the badge.
                        if (EmptyUtils.isNotEmpty(food.getNum()) && food.getNum() > 0) {
                            int tongjiNum = 0;
                            if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                                    if (selectShopCar.getProduct_list().get(j).getProduct_id().equals(food.getProduct_id())) {
                                        tongjiNum = tongjiNum + Integer.valueOf(selectShopCar.getProduct_list().get(j).getNum());
                                    }
                                }
                            }

                            if (tongjiNum > 0) {
                                holder.setVisible(R.id.mv_num, true);
                                holder.setText(R.id.mv_num, tongjiNum + "");
                            } else {
                                holder.setVisible(R.id.mv_num, false);
                            }
                        }

                    } else {
                        holder.setVisible(R.id.tv_guige, false);
                        holder.setVisible(R.id.mv_num, false);
                        holder.setVisible(R.id.ll_action, true);
                    }
                } else {
                    holder.setVisible(R.id.tv_guige, false);
                    holder.setVisible(R.id.ll_action, false);
                    holder.setVisible(R.id.tv_finish, true);
                }
                holder.setOnClickListener(R.id.tv_guige, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the default selection the same way as a row tap; here pickSku
                        // gets the norms_id before each preselected option, so group 7 with
                        // options a (min 2) and b (min 1) adds 7:a:2:7:b:1:.
                        pickspec_id = "0";
                        pickAttr.clear();
                        if (EmptyUtils.isNotEmpty(food.getSpecs())) {
                            pickspec_id = food.getSpecs().get(0).getSpec_id();
                        }
                        pickSku = food.getProduct_id() + ":" + pickspec_id + ":";
                        if (EmptyUtils.isNotEmpty(food.getSpecification())) {
                            for (int i = 0; i < food.getSpecification().size(); i++) {
                                pickAttr.add(new attr(food.getSpecification().get(i).getKey(), food.getSpecification().get(i).getVal().get(0)));
                                pickSku = pickSku + food.getSpecification().get(i).getVal().get(0) + ":";
                            }

                        }
                        Log.e("guige11", "pickSku  ====  " + pickSku);
                        tmynorms.clear();
                        if (food.getNorms() != null) {
                            tmynorms.addAll(food.getNorms());
                            for (int i = 0; i < tmynorms.size(); i++) {
                                for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                    tmynorms.get(i).getSpecs().get(j).setNum(tmynorms.get(i).getSpecs().get(j).getMin_count());
                                    if (Integer.parseInt(tmynorms.get(i).getSpecs().get(j).getMin_count()) > 0) {
                                        tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                        pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                    } else {
                                        tmynorms.get(i).getSpecs().get(j).setClickSelect(false);
                                    }
                                }

                            }
                        }

                        showGuige(food);
                    }
                });
                // Inline stepper for plain products: a positive num shows minus and the count;
                // zero hides minus and makes tv_num INVISIBLE, which keeps its layout space.
                if (food.getNum() > 0) {
                    holder.setVisible(R.id.iv_minus, true);
                    holder.setVisible(R.id.tv_num, true);
                    holder.setText(R.id.tv_num, food.getNum() + "");
                } else {
                    holder.setVisible(R.id.iv_minus, false);
                    holder.getView(R.id.tv_num).setVisibility(View.INVISIBLE);
                }
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Removing has no login check and no local update; the new count reaches the row
                // only through delShopCar's reply. A plain product's products entry carries just
                // its id.
                holder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int newnum = food.getNum() - 1;
                        uploadShopCar.setProducts(new products(food.getProduct_id(), ""));
                        delShopCar(food.getProduct_id(), newnum, food.getTitle());
                    }
                });
                holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin()) {

                            // The holder shows newnum and the minus button at once; the reply then
                            // rewrites num through initShopData and rebinds the whole list.
                            int newnum = food.getNum() + 1;
                            uploadShopCar.setProducts(new products(food.getProduct_id(), ""));
                            addShopCar(food.getProduct_id(), newnum, food.getTitle());
                            holder.setText(R.id.tv_num, String.valueOf(newnum));
                            holder.setVisible(R.id.iv_minus, true);
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                            Intent intent = new Intent(getActivity(), LoginActivity30.class);
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, final View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };

        rv_food.setAdapter(foodCommonAdapter);
        rv_shopcar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Cart sheet adapter over productLists; each row's plus and minus resend that row's own
        // spec_id, attr and norms, so the request names the same cart entry the row shows.
        shopCarCommonAdapter = new CommonAdapter<product_list>(getContext(), R.layout.ui_shopcar_listitem, productLists) {
            @Override
            protected void convert(ViewHolder holder, product_list results, int i) {
                holder.setText(R.id.tv_rmb, currency);
                // Rows without spec name, attributes or options show only the title; otherwise
                // tv_sepc lists the spec name, attribute values and options as name*count, each
                // followed by a "、". Example: spec Large, attribute Hot and option Rice with num 2
                // give Large、Hot、Rice*2、.
                if (EmptyUtils.isEmpty(results.getSpec_name()) && EmptyUtils.isEmpty(results.getAttr()) && EmptyUtils.isEmpty(results.getNorms())) {
                    holder.setText(R.id.tv_name, results.getTitle());
                    holder.setVisible(R.id.tv_sepc, false);
                } else {
                    String spec = "";
                    if (EmptyUtils.isNotEmpty(results.getSpec_name())) {
                        spec = spec + results.getSpec_name() + "、";
                    }
                    if (EmptyUtils.isNotEmpty(results.getAttr())) {
                        for (int r = 0; r < results.getAttr().size(); r++) {
                            spec = spec + results.getAttr().get(r).getVal() + "、";
                        }
                    }
                    if (EmptyUtils.isNotEmpty(results.getNorms())) {
                        for (int r = 0; r < results.getNorms().size(); r++) {
                            for (int i2 = 0; i2 < results.getNorms().get(r).getSpecs().size(); i2++) {
                                spec = spec + results.getNorms().get(r).getSpecs().get(i2).getNspec_name() + "*" + results.getNorms().get(r).getSpecs().get(i2).getNum() + "、";
                            }
                        }
                    }
                    holder.setText(R.id.tv_name, results.getTitle());
                    holder.setText(R.id.tv_sepc, spec);
                    holder.setVisible(R.id.tv_sepc, true);
                }
                Glide.with(getContext())
                        .load(results.getPhoto())
                        .into((ImageView) holder.getView(R.id.iv_food));
                holder.setText(R.id.tv_price, results.getPrices());
                TextView tv_oldprice = holder.getView(R.id.tv_oldprice);
                tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (EmptyUtils.isNotEmpty(results.getOldprice()) && !results.getOldprice().equals(results.getPrice())) {
                    tv_oldprice.setText(results.getOldprice());
                } else {
                    tv_oldprice.setText("");
                }
                holder.setText(R.id.tv_unit, "1" + results.getUnit());

                // The row's count comes as a string and is parsed for the comparison; a count of 0
                // hides minus and keeps tv_num's space with INVISIBLE.
                if (Integer.parseInt(results.getNum()) > 0) {
                    holder.setVisible(R.id.iv_minus, true);
                    holder.setVisible(R.id.tv_num, true);
                    holder.setText(R.id.tv_num, results.getNum());
                } else {
                    holder.setVisible(R.id.iv_minus, false);
                    holder.getView(R.id.tv_num).setVisibility(View.INVISIBLE);
                }

                holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin()) {
                            int newnum = Integer.parseInt(results.getNum()) + 1;
                            // The row's norms are serialized to JSON and read back as a List of
                            // HashMap, the same shape the popup builds by hand for the products
                            // constructor that takes spec, attributes and norms.
                            List<HashMap> mymap = GsonUtil.parseJsonToList(GsonUtil.parseBeanToJson(results.getNorms()), new TypeToken<List<HashMap>>() {
                            }.getType());
                            uploadShopCar.setProducts(new products(results.getProduct_id(), results.getSpec_id(), results.getAttr(), mymap));
                            addShopCar(results.getProduct_id(), newnum, results.getTitle());
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                            Intent intent = new Intent(getActivity(), LoginActivity30.class);
                            startActivity(intent);
                        }
                    }
                });
                // Same request body as plus but sent to delShopCar; a target of 0 there also
                // triggers a fresh cart fetch.
                holder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int newnum = Integer.parseInt(results.getNum()) - 1;
                        List<HashMap> mymap = GsonUtil.parseJsonToList(GsonUtil.parseBeanToJson(results.getNorms()), new TypeToken<List<HashMap>>() {
                        }.getType());
                        uploadShopCar.setProducts(new products(results.getProduct_id(), results.getSpec_id(), results.getAttr(), mymap));
                        delShopCar(results.getProduct_id(), newnum, results.getTitle());
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, final View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };
        rv_shopcar.setAdapter(shopCarCommonAdapter);

    }


    /**
     * Sets the detail overlay's stepper for a count: above 0 it shows minus and the number and
     * hides the popup's tv_show_null; at 0 or below only plus remains and tv_show_null is shown.
     * The try blocks absorb the NullPointerException raised while no popup has been opened yet.
     */
    public void setDetailNum(int num) {

        if (num > 0) {
            iv_minus_detail.setVisibility(View.VISIBLE);
            tv_num_detail.setVisibility(View.VISIBLE);
            tv_num_detail.setText(num + "");
            iv_add_detail.setVisibility(View.VISIBLE);

            try {
                tv_show_null.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            iv_minus_detail.setVisibility(View.GONE);
            tv_num_detail.setVisibility(View.GONE);
            iv_add_detail.setVisibility(View.VISIBLE);
            tv_num_detail.setVisibility(View.GONE);
            try {
                tv_show_null.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills the detail overlay for a product and wires its buttons. The handlers read msg.getNum()
     * at tap time, and msg is a dataList element whose num initCar and initShopData rewrite after
     * each cart reply, so later taps start from the updated count.
     */
    public void showDetail(FoodDetail msg) {
        rl_detail.setVisibility(View.VISIBLE);
        setDetailNum(msg.getNum());
        GlideLoadUtils.getInstance().glideLoad(getActivity(), msg.getPhoto(), iv_pic_detail, 16);
        tv_food_detail.setText(msg.getTitle());
        if (EmptyUtils.isNotEmpty(msg.getIntro())) {
            tv_des_detail.setVisibility(View.VISIBLE);
            tv_des_detail.setText(msg.getIntro());
        } else {
            tv_des_detail.setVisibility(View.GONE);
        }

        tv_price_detail.setText(msg.getPrice());
        tv_price_detail_currency.setText(currency);
        tv_oldprice_detail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The old price is shown with the currency in front, and only when it is present and
        // differs from the current price.
        if (EmptyUtils.isNotEmpty(msg.getOldprice()) && !msg.getOldprice().equals(msg.getPrice())) {
            tv_oldprice_detail.setText(currency + msg.getOldprice());
        } else {
            tv_oldprice_detail.setText("");
        }
        // Opening choices from the detail builds the same default selection as a row tap, shows
        // the popup and then hides the overlay.
        tv_guige_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //detail中多规格点击

                pickspec_id = "0";
                pickAttr.clear();
                if (EmptyUtils.isNotEmpty(msg.getSpecs())) {
                    pickspec_id = msg.getSpecs().get(0).getSpec_id();
                }
                pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                if (EmptyUtils.isNotEmpty(msg.getSpecification())) {
                    for (int i = 0; i < msg.getSpecification().size(); i++) {
                        pickAttr.add(new attr(msg.getSpecification().get(i).getKey(), msg.getSpecification().get(i).getVal().get(0)));
                        pickSku = pickSku + msg.getSpecification().get(i).getVal().get(0) + ":";
                    }

                }
                tmynorms.clear();
                if (msg.getNorms() != null) {
                    tmynorms.addAll(msg.getNorms());
                    for (int i = 0; i < tmynorms.size(); i++) {
                        String maxnorms = "";
                        for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                            tmynorms.get(i).getSpecs().get(j).setNum(tmynorms.get(i).getSpecs().get(j).getMin_count());
                            if (Integer.parseInt(tmynorms.get(i).getSpecs().get(j).getMin_count()) > 0) {
                                tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {
                                    pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                } else {
                                    maxnorms = tmynorms.get(i).getNorms_id();
                                    pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                }
                            } else {
                                tmynorms.get(i).getSpecs().get(j).setClickSelect(false);
                            }
                        }

                    }
                }

                showGuige(msg);


                rl_detail.setVisibility(View.GONE);
            }
        });
        // sale_sku "0" shows the sold-out label and hides both the spec button and the stepper;
        // otherwise exactly one of those two is shown.
        if (!msg.getSale_sku().equals("0")) {

            tv_finish_detail.setVisibility(View.GONE);
            // The detail decides on spec mode from is_spec, attributes and option groups, as the
            // list rows do.
            if (msg.getIs_spec().equals("1") || msg.getSpecification().size() > 0 || (msg.getNorms() != null && !msg.getNorms().isEmpty())) {
                ll_action_detail.setVisibility(View.GONE);
                tv_guige_detail.setVisibility(View.VISIBLE);
            } else {
                ll_action_detail.setVisibility(View.VISIBLE);
                tv_guige_detail.setVisibility(View.GONE);
            }
        } else {
            tv_finish_detail.setVisibility(View.VISIBLE);
            ll_action_detail.setVisibility(View.GONE);
            tv_guige_detail.setVisibility(View.GONE);
        }
        iv_minus_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay count changes before the request is sent; delShopCar's reply then
                // updates the rows and the cart bar.
                int newnum = msg.getNum() - 1;
                setDetailNum(newnum);
                uploadShopCar.setProducts(new products(msg.getProduct_id(), ""));
                delShopCar(msg.getProduct_id(), newnum, msg.getTitle());
            }
        });
        iv_add_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Adding requires login; the overlay shows newnum at once and addShopCar posts
                    // the plain products entry set on the line after.
                    int newnum = msg.getNum() + 1;
                    setDetailNum(newnum);
                    uploadShopCar.setProducts(new products(msg.getProduct_id(), ""));
                    addShopCar(msg.getProduct_id(), newnum, msg.getTitle());

                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    Intent intent = new Intent(getActivity(), LoginActivity30.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reports whether a laid-out TextView cuts its text by comparing the end offset of its last
     * shown line with the full text length. Example: 120 characters whose last visible line ends
     * at offset 80 give true. Before layout getLayout() returns null and the result is false.
     */
    public boolean hasTextEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        // 最后一行结束位置小于全文长度即被截断
        return layout != null && layout.getLineEnd(layout.getLineCount() - 1) < textView.getText().length();
    }

    /**
     * Builds and shows a full-window option popup for a product, using the selection the caller
     * prepared in pickspec_id, pickAttr, tmynorms and pickSku. It binds lists for specs,
     * attributes and option groups whose taps all end the same way: rebuild the label, request the
     * price, rebuild pickSku and look it up in the cart to show either the stepper or
     * tv_show_null. Several popup views are stored in fields so that setDetailNum and initShopData
     * can update the latest popup.
     */
    public void showGuige(FoodDetail msg) {
        guigeView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_guige, null);
        mPopupWindow = new PopupWindow(getContext());
        mPopupWindow.setContentView(guigeView);
        // Disabled clipping with a MATCH_PARENT size lets the popup cover the whole window; being
        // focusable lets the back key dismiss it.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.FILL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        ImageView imgSpecBg = (ImageView) guigeView.findViewById(R.id.img_spec_bg);
        LinearLayout ll_content = (LinearLayout) guigeView.findViewById(R.id.ll_yixuan);
        LinearLayout ll_bottom = (LinearLayout) guigeView.findViewById(R.id.ll_bottom);
        ConstraintLayout cl_layout = (ConstraintLayout) guigeView.findViewById(R.id.cl_layout);
        // With no specs, attributes or option groups the selection area is hidden, the bottom
        // panel gets 55% of the layout height and the image 50%; otherwise the split is 75% and
        // 30%.
        boolean isEmpty = msg.getSpecification().isEmpty() && msg.getSpecs().isEmpty() && tmynorms.isEmpty();
        if (isEmpty) {
            ll_content.setVisibility(View.GONE);
            // Heights are set in posted runnables because cl_layout has no height until the popup
            // has been laid out. Example: with choices and cl_layout 2000 px tall, ll_bottom
            // becomes 1500 px and the image 600 px.
            ll_bottom.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ll_bottom.getLayoutParams();
                    layoutParams.height = (int) (cl_layout.getHeight() * 0.55);
                    ll_bottom.setLayoutParams(layoutParams);
                }
            });
            imgSpecBg.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = imgSpecBg.getLayoutParams();
                    layoutParams.height = (int) (cl_layout.getHeight() * 0.5);
                    imgSpecBg.setLayoutParams(layoutParams);
                }
            });
        } else {
            ll_content.setVisibility(View.VISIBLE);
            ll_bottom.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ll_bottom.getLayoutParams();
                    layoutParams.height = (int) (cl_layout.getHeight() * 0.75);
                    ll_bottom.setLayoutParams(layoutParams);
                }
            });
            imgSpecBg.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = imgSpecBg.getLayoutParams();
                    layoutParams.height = (int) (cl_layout.getHeight() * 0.3);
                    imgSpecBg.setLayoutParams(layoutParams);
                }
            });
        }


        TextView tv_foodname = (TextView) guigeView.findViewById(R.id.tv_foodname);
        TextView tv_guide = (TextView) guigeView.findViewById(R.id.tv_guide);
        ImageView tv_cancle = (ImageView) guigeView.findViewById(R.id.tv_cancle);
        TextView tv_yixuan = (TextView) guigeView.findViewById(R.id.tv_yixuan);
        tv_price_pop = (TextView) guigeView.findViewById(R.id.tv_price);
        tv_num_guige = (TextView) guigeView.findViewById(R.id.tv_num);
        iv_minus_guige = (ImageView) guigeView.findViewById(R.id.iv_minus);
        ImageView iv_add = (ImageView) guigeView.findViewById(R.id.iv_add);
        RecyclerView rv_guige = (RecyclerView) guigeView.findViewById(R.id.rv_guige);
        RecyclerView rv_shuxing = (RecyclerView) guigeView.findViewById(R.id.rv_shuxing);
        // tv_show_null is a field rather than a local because setDetailNum and initShopData also
        // toggle it.
        tv_show_null = guigeView.findViewById(R.id.tv_show_null);
        TextView tv_spec_group_good_instr = (TextView) guigeView.findViewById(R.id.tv_spec_group_good_instr);

        GlideLoadUtils.getInstance().glideLoad(getActivity(), msg.getPhoto(), imgSpecBg);
        tv_spec_group_good_instr.setText(msg.getIntro());

        LinearLayout ll_spec_group_good_instr = (LinearLayout) guigeView.findViewById(R.id.ll_spec_group_good_instr);
        if (msg.getIntro() == null || msg.getIntro().isEmpty()) {
            ll_spec_group_good_instr.setVisibility(View.GONE);
        } else {
            ll_spec_group_good_instr.setVisibility(View.VISIBLE);
        }
        ImageView iv_unflod = (ImageView) guigeView.findViewById(R.id.iv_unflod);
        // The expand arrow appears only for an intro longer than 26 characters; the check counts
        // chars, not rendered lines.
        if (tv_spec_group_good_instr.getText().length() > 26) {
            iv_unflod.setVisibility(View.VISIBLE);
        } else {
            iv_unflod.setVisibility(View.GONE);
        }

        iv_unflod.setColorFilter(Color.parseColor("#8C8C8C"));
        iv_unflod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A text view limited to one line expands to 1000 lines and shows the upward
                // arrow; any other limit collapses back to one line with the downward arrow.
                if (tv_spec_group_good_instr.getMaxLines() == 1) {
                    //展开
                    tv_spec_group_good_instr.setMaxLines(1000);
                    iv_unflod.setImageResource(R.mipmap.unfold_top);
                    iv_unflod.setColorFilter(Color.parseColor("#8C8C8C"));
                } else {
                    iv_unflod.setImageResource(R.mipmap.unfold_bottom);
                    iv_unflod.setColorFilter(Color.parseColor("#8C8C8C"));
                    tv_spec_group_good_instr.setMaxLines(1);
                }
            }
        });
        // The price request is asynchronous: the spannable price written just below appears first,
        // and the server's price replaces it as plain text when the reply arrives.
        getTotalprice(msg, tv_price_pop);
        RecyclerView rv_guige_group = (RecyclerView) guigeView.findViewById(R.id.rv_guige_group);
        if (EmptyUtils.isNotEmpty(msg.getSpecs())) {
            // The currency symbol is set at 11sp and the number at 16sp, split at the symbol's
            // length. Example: a one-character symbol with price 12.50 gives a 6-character string
            // with spans 0..1 and 1..6. Price and label come from the spec at index
            // msg.getPickSpec().
            SpannableString sp = new SpannableString(getSharedPreferences("currency") + msg.getSpecs().get(msg.getPickSpec()).getPrice());//内容为货币符号+数字pnumber
            sp.setSpan(new AbsoluteSizeSpan(11, true), 0, getSharedPreferences("currency").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 货币符号为11sp
            sp.setSpan(new AbsoluteSizeSpan(16, true), getSharedPreferences("currency").length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_price_pop.setText(sp);

            yixuanName = msg.getSpecs().get(msg.getPickSpec()).getSpec_name() + "、";

        } else {
            SpannableString sp = new SpannableString(getSharedPreferences("currency") + msg.getPrice());//内容为货币符号+数字pnumber
            sp.setSpan(new AbsoluteSizeSpan(11, true), 0, getSharedPreferences("currency").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 货币符号为11sp
            sp.setSpan(new AbsoluteSizeSpan(16, true), getSharedPreferences("currency").length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_price_pop.setText(sp);
            yixuanName = "";
        }
        // Attribute values join the label only when the product has attributes; pickAttr was
        // filled in that same order by the caller.
        String shuxingName = "";
        if (EmptyUtils.isNotEmpty(msg.getSpecification())) {
            for (int i = 0; i < pickAttr.size(); i++) {
                shuxingName = shuxingName + pickAttr.get(i).getVal() + "、";
            }
        }

        // getSpecSupplement adds each selected option as name*count after the spec and attribute
        // text.
        tv_yixuan.setText(getSpecSupplement(yixuanName + shuxingName));
        //        当期选择商品数量初始化,当前选中的sku值
        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
            for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                // Shows the stepper when a cart row's sku equals pickSku and stops at that match;
                // every non-matching row resets to tv_show_null first, so with no match the popup
                // starts at the add button.
                if (pickSku.equals(selectShopCar.getProduct_list().get(i).getSku())) {
                    iv_minus_guige.setVisibility(View.VISIBLE);
                    tv_num_guige.setVisibility(View.VISIBLE);
                    tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum());
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText(selectShopCar.getProduct_list().get(i).getNum());
                    tv_show_null.setVisibility(View.GONE);
                    break;
                } else {
                    iv_minus_guige.setVisibility(View.GONE);
                    tv_num_guige.setVisibility(View.GONE);
                    tv_show_null.setVisibility(View.VISIBLE);
                }
            }
        } else {
            iv_minus_guige.setVisibility(View.GONE);
            tv_num_guige.setVisibility(View.GONE);
            tv_show_null.setVisibility(View.VISIBLE);
        }


        rv_shuxing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Attribute list: one row per attribute, each with a flowing list of value chips; tapping
        // a chip stores its value in pickAttr at that attribute's row position.
        specificationCommonAdapter = new CommonAdapter<Specification>(getContext(), R.layout.ui_shuxing_listitem, msg.getSpecification()) {
            @Override
            protected void convert(ViewHolder holder, Specification results, int position) {
                holder.setText(R.id.tv_key, results.getKey());

                RecyclerView rv_val = (RecyclerView) holder.getView(R.id.rv_val);
                rv_val.setLayoutManager(new FlowLayoutManager(getContext(), false));
                // FlowLayoutManager lets value chips wrap; the price and line views of the chip
                // layout are hidden because attribute values carry no price.
                rv_val.setAdapter(new CommonAdapter<String>(getContext(), R.layout.ui_guige_listitem_tow, results.getVal()) {
                    @Override
                    protected void convert(ViewHolder holder, String value, int i) {
                        holder.setText(R.id.tv_name, value);
                        holder.setVisible(R.id.tv_price, false);
                        holder.setVisible(R.id.v_line, false);
                        holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the attribute row, not the chip, so pickAttr must
                                // line up index by index with getSpecification(). The pickSku
                                // prefix is then rebuilt from product, spec and every attribute,
                                // and the label here separates values with three spaces.
                                pickAttr.get(position).setVal(value);
                                pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                                String shuxingName = "";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                        shuxingName = shuxingName + pickAttr.get(i).getVal() + "   ";
                                    }
                                }
                                String suppmentName = getSpecSupplement(yixuanName + shuxingName);


                                // getTotalprice reads pickAttr, pickspec_id and tmynorms, not
                                // pickSku, so calling it before pickSku is complete still prices
                                // the new choice.
                                getTotalprice(msg, tv_price_pop);

                                tv_yixuan.setText(suppmentName);

                                Log.e("guige2", "pickSku  ====  " + pickSku);
                                // Appends the selected options as in the row tap: norms_id once
                                // per group, then nspec_id:num for each selected option of that
                                // group.
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String maxnorms = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {

                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {

                                            if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {

                                                pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                maxnorms = tmynorms.get(i).getNorms_id();
                                                pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                            }
                                        }
                                    }
                                }
                                // Resets the popup to the add button, then switches to the stepper
                                // if a cart row carries exactly this pickSku.
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_num_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                                        if (selectShopCar.getProduct_list().get(j).getSku().equals(pickSku)) {
                                            iv_minus_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setText(selectShopCar.getProduct_list().get(j).getNum());
                                            iv_add.setVisibility(View.VISIBLE);
                                            tv_show_null.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }
                                // Redraws only this attribute's chip list, so the highlight moves
                                // to the tapped value.
                                notifyDataSetChanged();
                            }
                        });
                        // A chip is highlighted when its value equals the one stored in pickAttr
                        // for its attribute row.
                        if (EmptyUtils.isNotEmpty(pickAttr) && pickAttr.get(position).getVal().equals(value)) {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                            holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_orange_4dp_border);
                            holder.setBackgroundColor(R.id.v_line, Color.parseColor("#FF672E"));
                            holder.setVisible(R.id.iv_selete, true);

                        } else {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                            holder.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                            holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                            holder.setBackgroundColor(R.id.v_line, Color.parseColor("#DCDCDC"));
                            holder.setVisible(R.id.iv_selete, false);
                        }

                    }

                    @Override
                    public void onViewHolderCreated(ViewHolder holder, final View itemView) {
                        super.onViewHolderCreated(holder, itemView);

                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, final View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };
        rv_shuxing.setAdapter(specificationCommonAdapter);
        rv_guige.setLayoutManager(new FlowLayoutManager(getContext(), false));
        // Spec list: one chip per spec showing its price; selecting one changes pickspec_id and
        // the label, then recomputes pickSku and the price.
        specsCommonAdapter = new CommonAdapter<Specs>(getContext(), R.layout.ui_guige_listitem, msg.getSpecs()) {
            @Override
            protected void convert(ViewHolder holder, Specs results, int i) {
                holder.setText(R.id.tv_name, results.getSpec_name());
                holder.setText(R.id.tv_price, getSharedPreferences("currency") + results.getPrice());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pickspec_id = results.getSpec_id();
                        pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                        // yixuanName now ends with three spaces, and every later label built from
                        // it starts with this spec name.
                        yixuanName = results.getSpec_name() + "   ";
                        String shuxingName = "";
                        if (EmptyUtils.isNotEmpty(pickAttr)) {
                            for (int i = 0; i < pickAttr.size(); i++) {
                                pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                shuxingName = shuxingName + pickAttr.get(i).getVal() + "   ";
                            }
                        }
                        String suppmentName = getSpecSupplement(yixuanName + shuxingName);
                        tv_yixuan.setText(suppmentName);


                        Log.e("guige3", "pickSku  ====  " + pickSku);
                        for (int i = 0; i < tmynorms.size(); i++) {
                            String maxnorms = "";
                            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {

                                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {

                                    if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {

                                        pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                    } else {
                                        maxnorms = tmynorms.get(i).getNorms_id();
                                        pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                    }
                                }
                            }
                        }
                        iv_minus_guige.setVisibility(View.GONE);
                        tv_num_guige.setVisibility(View.GONE);
                        tv_show_null.setVisibility(View.VISIBLE);
                        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                            for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                                if (selectShopCar.getProduct_list().get(j).getSku().equals(pickSku)) {
                                    iv_minus_guige.setVisibility(View.VISIBLE);
                                    tv_num_guige.setVisibility(View.VISIBLE);
                                    tv_num_guige.setText(selectShopCar.getProduct_list().get(j).getNum());
                                    iv_add.setVisibility(View.VISIBLE);
                                    tv_show_null.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                        // Redraws the spec chips so the highlight follows pickspec_id;
                        // getTotalprice then prices the new spec.
                        notifyDataSetChanged();
                        getTotalprice(msg, tv_price_pop);
                    }
                });
                if (results.getSpec_id().equals(pickspec_id)) {
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                    holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                    holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_orange_4dp_border);
                    holder.setVisible(R.id.iv_selete, true);
                    holder.setBackgroundColor(R.id.v_line, Color.parseColor("#FF672E"));
                } else {
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                    holder.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                    holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                    holder.setBackgroundColor(R.id.v_line, Color.parseColor("#DCDCDC"));
                    holder.setVisible(R.id.iv_selete, false);
                }


            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, final View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };
        rv_guige.setAdapter(specsCommonAdapter);

        //SKU多规格
        rv_guige_group.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Option groups are bound only when the product has some. The group adapter works on
        // tmynorms itself, so every count and flag it changes is what the requests and pickSku
        // read later.
        if (!tmynorms.isEmpty()) {


            specsGroupCommonAdapter = new CommonAdapter<Norms>(getContext(), R.layout.ui_guige_group_listitem_out, tmynorms) {
                @Override
                protected void convert(ViewHolder holder, Norms norms, int i) {
                    TextView tv_num_group = (TextView) holder.getView(R.id.tv_name);
                    // A limit of "0" or "1" shows the plain group name; any other limit is
                    // appended to the title between the max_select and unit_kind texts.
                    if (norms.getMax_spec_num().equals("1") || norms.getMax_spec_num().equals("0")) {
                        holder.setText(R.id.tv_spec_name, norms.getNorms_name());
                    } else {
                        holder.setText(R.id.tv_spec_name, norms.getNorms_name() + "(" + getResources().getString(R.string.max_select) + norms.getMax_spec_num() + getResources().getString(R.string.unit_kind) + ")");
                    }
                    // A max_spec_num of 1 gives a single-choice group of chips sharing one stepper
                    // in the group row; any other value lists every option with its own stepper.
                    RecyclerView rv_spec_list = (RecyclerView) holder.getView(R.id.rv_spec_list);
                    //规格选择
                    if (Integer.valueOf(norms.getMax_spec_num()) == 1) {
                        rv_spec_list.setLayoutManager(new FlowLayoutManager(getContext(), false));

                        // Chip adapter of a single-choice group over the group's own SpecsBean
                        // list; convert shows name and price and styles each chip by selection and
                        // availability.
                        CommonAdapter specsGroupItemCommonAdapter = new CommonAdapter<Norms.SpecsBean>(getContext(), R.layout.ui_guige_listitem, norms.getSpecs()) {
                            @Override
                            protected void convert(ViewHolder itemHolder, Norms.SpecsBean results, int i) {

                                itemHolder.setText(R.id.tv_name, results.getNspec_name());
                                itemHolder.setText(R.id.tv_price, getSharedPreferences("currency") + results.getPrice());
                                // In this listener holder is the group row and itemHolder the
                                // chip, and notifyDataSetChanged refers to the chip adapter.
                                itemHolder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 存在最小数量的规格时不可切换
                                        for (int j = 0; j < norms.getSpecs().size(); j++) {
                                            // A group with any option whose min_count is above 0
                                            // is locked: no chip in it can be switched, and a
                                            // toast says so.
                                            if (Integer.parseInt(norms.getSpecs().get(j).getMin_count()) > 0) {
                                                ToastUtil.showToastLong(getString(R.string.No_option_to_change_specifications));
                                                return;
                                            }
                                        }
                                        // Chips with sale_sku "0" or max_count "0" ignore taps;
                                        // convert also paints them grey.
                                        if (results.getSale_sku().equals("0") || results.getMax_count().equals("0")) {
                                            return;
                                        }
                                        // Tapping the selected chip clears the group; tapping
                                        // another chip clears the group and then selects it.
                                        // Clearing resets every option's num to its min_count.
                                        if (results.isClickSelect()) {
                                            //取消选中
                                            for (int k = 0; k < norms.getSpecs().size(); k++) {
                                                norms.getSpecs().get(k).setClickSelect(false);
                                                norms.getSpecs().get(k).setNum(norms.getSpecs().get(k).getMin_count());
                                            }
                                        } else {
                                            for (int k = 0; k < norms.getSpecs().size(); k++) {
                                                norms.getSpecs().get(k).setClickSelect(false);
                                                norms.getSpecs().get(k).setNum(norms.getSpecs().get(k).getMin_count());
                                            }
                                            results.setClickSelect(true);
                                        }

                                        notifyDataSetChanged();

                                        // The shared stepper is shown only when a selected option
                                        // allows more than one, that is max_count above 1.
                                        holder.setVisible(R.id.ll_spec_num, false);
                                        for (int k = 0; k < norms.getSpecs().size(); k++) {
                                            if (norms.getSpecs().get(k).isClickSelect()) {
                                                if (Integer.parseInt(norms.getSpecs().get(k).getMax_count()) > 1) {
                                                    holder.setVisible(R.id.ll_spec_num, true);
                                                }
                                            }
                                        }
                                        holder.setText(R.id.tv_num_group, results.getNum());
                                        // group_num "0" or "1" shows only currency and price;
                                        // larger values prefix the errey_fen text formatted with
                                        // group_num.
                                        if (results.getGroup_num().equals("0") || results.getGroup_num().equals("1")) {
                                            holder.setText(R.id.tv_name, getSharedPreferences("currency") + results.getPrice());
                                        } else {
                                            holder.setText(R.id.tv_name, getString(R.string.errey_fen, results.getGroup_num()) + " | " + getSharedPreferences("currency") + results.getPrice());
                                        }

                                        if (results.getGroup_num().equals("0") || results.getGroup_num().equals("1")) {
                                            tv_num_group.setText(getString(R.string.copies) + " | " + getSharedPreferences("currency") + results.getPrice());
                                        } else {
                                            tv_num_group.setText(getString(R.string.copies) + " | " + getString(R.string.errey_fen, results.getGroup_num()) + " | " + getSharedPreferences("currency") + results.getPrice());
                                        }
                                        // The tapped option starts at 1 when its min_count is 0,
                                        // otherwise at its min_count, and the stepper shows that
                                        // value.
                                        if (Integer.parseInt(results.getMin_count()) == 0) {
                                            results.setNum((Integer.parseInt(results.getMin_count()) + 1) + "");
                                            holder.setText(R.id.tv_num_group, (Integer.parseInt(results.getMin_count()) + 1) + "");
                                        } else {

                                            results.setNum(results.getMin_count());
                                            holder.setText(R.id.tv_num_group, results.getMin_count());
                                        }
                                        // Minus is dimmed when num equals min_count and plus when
                                        // num equals max_count or max_sku. Example: min 0,
                                        // max_count 3, max_sku 5 and num 1 leave both at full
                                        // opacity; num 3 dims plus.
                                        if (Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMin_count())) {
                                            holder.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                        } else {
                                            holder.getView(R.id.iv_minus_group).setAlpha(1);
                                        }
                                        if (Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMax_count()) || Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMax_sku())) {
                                            holder.getView(R.id.iv_add_group).setAlpha(0.5f);
                                        } else {
                                            holder.getView(R.id.iv_add_group).setAlpha(1);
                                        }
                                        String shuxingName = "";
                                        if (EmptyUtils.isNotEmpty(msg.getSpecification())) {
                                            for (int i = 0; i < pickAttr.size(); i++) {
                                                shuxingName = shuxingName + pickAttr.get(i).getVal() + "、";
                                            }
                                        }
                                        String suppmentName = getSpecSupplement(yixuanName + shuxingName);
                                        tv_yixuan.setText(suppmentName);


                                        getTotalprice(msg, tv_price_pop);
                                        // pickSku is rebuilt from scratch after every change:
                                        // product, spec, attribute values, then the selected
                                        // options of every group.
                                        pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                                        if (EmptyUtils.isNotEmpty(pickAttr)) {
                                            for (int i = 0; i < pickAttr.size(); i++) {
                                                pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                            }
                                        }
                                        Log.e("guige3", "pickSku  ====  " + pickSku);
                                        for (int i = 0; i < tmynorms.size(); i++) {
                                            String maxnorms = "";
                                            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {

                                                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                    tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                                    if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {

                                                        pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                    } else {
                                                        maxnorms = tmynorms.get(i).getNorms_id();
                                                        pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                                    }
                                                }
                                            }
                                        }
                                        iv_minus_guige.setVisibility(View.GONE);
                                        tv_num_guige.setVisibility(View.GONE);
                                        tv_show_null.setVisibility(View.VISIBLE);
                                        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                            for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                                                if (selectShopCar.getProduct_list().get(j).getSku().equals(pickSku)) {
                                                    iv_minus_guige.setVisibility(View.VISIBLE);
                                                    tv_num_guige.setVisibility(View.VISIBLE);
                                                    tv_num_guige.setText("" + selectShopCar.getProduct_list().get(j).getNum());
                                                    iv_add.setVisibility(View.VISIBLE);
                                                    tv_show_null.setVisibility(View.GONE);
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                });
                                // Selected chips are orange with a tick; unselected ones have dark
                                // names with orange prices.
                                if (results.isClickSelect()) {
                                    itemHolder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                                    itemHolder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                    itemHolder.setBackgroundRes(R.id.ll_click, R.drawable.bg_orange_4dp_border);
                                    itemHolder.setVisible(R.id.iv_selete, true);
                                    itemHolder.setBackgroundColor(R.id.v_line, Color.parseColor("#FF672E"));
                                } else {
                                    itemHolder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                                    itemHolder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                    itemHolder.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                                    itemHolder.setVisible(R.id.iv_selete, false);
                                    itemHolder.setBackgroundColor(R.id.v_line, Color.parseColor("#DCDCDC"));
                                }
                                // Unavailable chips get the grey border and grey text on top of
                                // the colours above, whatever their selection state.
                                if (results.getSale_sku().equals("0") || results.getMax_count().equals("0")) {
                                    itemHolder.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                                    itemHolder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_grey));
                                    itemHolder.setTextColor(R.id.tv_price, getResources().getColor(R.color.text_grey));
                                }
                            }
                        };
                        rv_spec_list.setAdapter(specsGroupItemCommonAdapter);
                        holder.setVisible(R.id.ll_spec_num, false);

                        // On bind, the first selected option with max_count above 1 sets the
                        // shared stepper: its num, price label and button opacity. A group without
                        // such an option keeps the stepper hidden.
                        for (int j = 0; j < norms.getSpecs().size(); j++) {
                            if (norms.getSpecs().get(j).isClickSelect()) {
                                if (Integer.parseInt(norms.getSpecs().get(j).getMax_count()) > 1) {
                                    holder.setVisible(R.id.ll_spec_num, true);
                                    holder.setText(R.id.tv_num_group, norms.getSpecs().get(j).getNum());
                                    if (norms.getSpecs().get(j).getGroup_num().equals("0") || norms.getSpecs().get(j).getGroup_num().equals("1")) {
                                        holder.setText(R.id.tv_name, getSharedPreferences("currency") + norms.getSpecs().get(j).getPrice());
                                    } else {
                                        holder.setText(R.id.tv_name, getString(R.string.errey_fen, norms.getSpecs().get(j).getGroup_num()) + " | " + getSharedPreferences("currency") + norms.getSpecs().get(j).getPrice());
                                    }
                                    if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMin_count())) {
                                        holder.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                    } else {
                                        holder.getView(R.id.iv_minus_group).setAlpha(1);
                                    }
                                    if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_count()) || Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_sku())) {
                                        holder.getView(R.id.iv_add_group).setAlpha(0.5f);
                                    } else {
                                        holder.getView(R.id.iv_add_group).setAlpha(1);
                                    }
                                    break;
                                }
                            }
                        }


                        // Shared-stepper minus. The starting number is read from tv_num_group; the
                        // loop acts on the group's selected option and returns at once when it is
                        // already at min_count.
                        holder.getView(R.id.iv_minus_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView tv_num = (TextView) holder.getView(R.id.tv_num_group);
                                int number = Integer.parseInt(tv_num.getText().toString());
                                for (int j = 0; j < norms.getSpecs().size(); j++) {
                                    if (norms.getSpecs().get(j).isClickSelect()) {
                                        if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMin_count())) {
                                            return;
                                        }
                                        int newNumber = number - 1;
                                        // Example: num 3 with min 1 becomes 2 and stays selected.
                                        // Num 1 with min 0 gives 0, which fails this check, so the
                                        // branch below resets num to min_count, deselects the
                                        // option and hides the stepper.
                                        if (newNumber > 0 && newNumber >= Integer.parseInt(norms.getSpecs().get(j).getMin_count())) {
                                            tv_num.setText(String.valueOf(newNumber));
                                            norms.getSpecs().get(j).setNum(newNumber + "");
                                            if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMin_count())) {
                                                holder.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                            } else {
                                                holder.getView(R.id.iv_minus_group).setAlpha(1);
                                            }
                                            if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_count()) || Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_sku())) {
                                                holder.getView(R.id.iv_add_group).setAlpha(0.5f);
                                            } else {
                                                holder.getView(R.id.iv_add_group).setAlpha(1);
                                            }
                                        } else if (Integer.parseInt(norms.getSpecs().get(j).getMin_count()) <= 0) {
                                            //结束隐藏
                                            holder.setVisible(R.id.ll_spec_num, false);
                                            // After deselecting, the chip adapter is refreshed so
                                            // the chip loses its highlight, and the button opacity
                                            // is recomputed from the reset count.
                                            norms.getSpecs().get(j).setNum(norms.getSpecs().get(j).getMin_count());
                                            norms.getSpecs().get(j).setClickSelect(false);
                                            specsGroupItemCommonAdapter.notifyDataSetChanged();
                                            if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMin_count())) {
                                                holder.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                            } else {
                                                holder.getView(R.id.iv_minus_group).setAlpha(1);
                                            }
                                            if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_count()) || Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_sku())) {
                                                holder.getView(R.id.iv_add_group).setAlpha(0.5f);
                                            } else {
                                                holder.getView(R.id.iv_add_group).setAlpha(1);
                                            }
                                        } else {

                                            // When the new count would fall below a positive
                                            // min_count the handler returns, leaving label, price
                                            // and pickSku as they were.
                                            return;
                                        }
                                    }
                                }
                                // Same tail as every option change: label, price, pickSku, then
                                // the cart lookup that decides between stepper and add button.
                                String shuxingName = "";
                                if (EmptyUtils.isNotEmpty(msg.getSpecification())) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        shuxingName = shuxingName + pickAttr.get(i).getVal() + "、";
                                    }
                                }
                                String suppmentName = getSpecSupplement(yixuanName + shuxingName);
                                tv_yixuan.setText(suppmentName);

                                getTotalprice(msg, tv_price_pop);
                                pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                    }
                                }
                                Log.e("guige3", "pickSku  ====  " + pickSku);
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String maxnorms = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {

                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                            if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {

                                                pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                maxnorms = tmynorms.get(i).getNorms_id();
                                                pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                            }
                                        }
                                    }
                                }
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_num_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                                        if (selectShopCar.getProduct_list().get(j).getSku().equals(pickSku)) {
                                            iv_minus_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setText(selectShopCar.getProduct_list().get(j).getNum());
                                            iv_add.setVisibility(View.VISIBLE);
                                            tv_show_null.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }

                            }

                        });
                        // Shared-stepper plus. It returns when num already equals max_count or
                        // max_sku, and applies a new count only when it stays within both.
                        holder.getView(R.id.iv_add_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView tv_num = (TextView) holder.getView(R.id.tv_num_group);
                                int number = Integer.valueOf(tv_num.getText().toString());
                                for (int j = 0; j < norms.getSpecs().size(); j++) {
                                    if (norms.getSpecs().get(j).isClickSelect()) {
                                        if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_count()) || Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_sku())) {
                                            return;
                                        }
                                        int newNumber = number + 1;
                                        // Example: num 1, max_count 3 and max_sku 2 give 2, which
                                        // fits both limits; num now equals max_sku, so plus is
                                        // dimmed and the next tap returns early.
                                        if (newNumber <= Integer.parseInt(norms.getSpecs().get(j).getMax_count()) && newNumber <= Integer.parseInt(norms.getSpecs().get(j).getMax_sku())) {

                                            norms.getSpecs().get(j).setNum(newNumber + "");
                                            tv_num.setText(String.valueOf(newNumber));
                                            norms.getSpecs().get(j).setClickSelect(true);
                                            if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_count()) || Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMax_sku())) {
                                                holder.getView(R.id.iv_add_group).setAlpha(0.5f);
                                            } else {
                                                holder.getView(R.id.iv_add_group).setAlpha(1);
                                            }
                                            if (Integer.parseInt(norms.getSpecs().get(j).getNum()) == Integer.parseInt(norms.getSpecs().get(j).getMin_count())) {
                                                holder.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                            } else {
                                                holder.getView(R.id.iv_minus_group).setAlpha(1);
                                            }
                                        }
                                    }
                                }
                                String shuxingName = "";
                                if (EmptyUtils.isNotEmpty(msg.getSpecification())) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        shuxingName = shuxingName + pickAttr.get(i).getVal() + "、";
                                    }
                                }

                                String suppmentName = getSpecSupplement(yixuanName + shuxingName);
                                tv_yixuan.setText(suppmentName);

                                getTotalprice(msg, tv_price_pop);
                                pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                    }
                                }
                                Log.e("guige3", "pickSku  ====  " + pickSku);
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String maxnorms = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {

                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                            if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {

                                                pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                maxnorms = tmynorms.get(i).getNorms_id();
                                                pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                            }
                                        }
                                    }
                                }
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_num_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                                        if (selectShopCar.getProduct_list().get(j).getSku().equals(pickSku)) {
                                            iv_minus_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setText("" + selectShopCar.getProduct_list().get(j).getNum());
                                            iv_add.setVisibility(View.VISIBLE);
                                            tv_show_null.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }
                            }

                        });


                    } else {
                        //多规格选择
                        rv_spec_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                        // Multi-choice group: every option row has its own count, a positive count
                        // marks the option selected and a count of 0 clears it.
                        CommonAdapter calssCommonAdapter = new CommonAdapter<Norms.SpecsBean>(getContext(), R.layout.ui_guige_group_listitem_in, norms.getSpecs()) {
                            @Override
                            protected void convert(ViewHolder holder, Norms.SpecsBean results, int i) {
                                holder.setText(R.id.tv_name, results.getNspec_name());

                                // The price gets the errey_fen prefix only when group_num is
                                // neither "0" nor "1".
                                if (results.getGroup_num().equals("0") || results.getGroup_num().equals("1")) {
                                    holder.setText(R.id.tv_price, "|  " + getSharedPreferences("currency") + results.getPrice());
                                } else {
                                    holder.setText(R.id.tv_price, "|  " + getString(R.string.errey_fen, results.getGroup_num()) + " " + getSharedPreferences("currency") + results.getPrice());
                                }

                                if (results.isClickSelect()) {
                                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                                    holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                    holder.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_orange_4dp_border);
                                    holder.setText(R.id.tv_num_group, results.getNum());

                                } else {
                                    holder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                                    holder.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                                    holder.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_gray_4_yy_bolder);
                                    //                         未选择的情况
                                    holder.setText(R.id.tv_num_group, results.getNum());
                                }
                                // Plus dims when num equals max_count or max_sku and minus when
                                // num equals min_count, recomputed on every bind.
                                if (Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMax_count()) || Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMax_sku())) {
                                    holder.getView(R.id.iv_add_group).setAlpha(0.5f);
                                } else {
                                    holder.getView(R.id.iv_add_group).setAlpha(1);
                                }
                                if (Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMin_count())) {
                                    holder.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                } else {
                                    holder.getView(R.id.iv_minus_group).setAlpha(1);
                                }


                                // Per-option minus. The count is read from the row's TextView; a
                                // count of 0 or one already at min_count returns without change.
                                holder.getView(R.id.iv_minus_group).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TextView tv_num = (TextView) holder.getView(R.id.tv_num_group);
                                        int number = Integer.valueOf(tv_num.getText().toString());
                                        if (number == 0) {
                                            return;
                                        }
                                        if (number == Integer.parseInt(results.getMin_count())) {
                                            return;
                                        }
                                        number--;
                                        // Example: count 3 with min 1 becomes 2. Count 1 with min
                                        // 0 becomes 0: the row shows 0, num resets to min_count
                                        // and the option is deselected. A new count below a
                                        // positive min_count shows the exceed_minimum toast and
                                        // leaves num unchanged.
                                        if (number > 0 && number >= Integer.parseInt(results.getMin_count())) {

                                            tv_num.setText(String.valueOf(number));
                                            results.setNum(number + "");
                                        } else if (Integer.parseInt(results.getMin_count()) <= 0) {
                                            tv_num.setText(String.valueOf(0));
                                            results.setNum(results.getMin_count());
                                            results.setClickSelect(false);
                                        } else {

                                            ToastUtil.showToastLong(results.getNspec_name() + getString(R.string.exceed_minimum));
                                        }
                                        // At 0 the row is repainted as unselected directly,
                                        // without rebinding the adapter.
                                        if (number == 0) {
                                            holder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                                            holder.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                                            holder.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_gray_4_yy_bolder);
                                            results.setClickSelect(false);
                                        }
                                        String shuxingName = "";
                                        if (EmptyUtils.isNotEmpty(msg.getSpecification())) {
                                            for (int i = 0; i < pickAttr.size(); i++) {
                                                shuxingName = shuxingName + pickAttr.get(i).getVal() + "、";
                                            }
                                        }
                                        String suppmentName = getSpecSupplement(yixuanName + shuxingName);
                                        tv_yixuan.setText(suppmentName);

                                        getTotalprice(msg, tv_price_pop);
                                        pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                                        if (EmptyUtils.isNotEmpty(pickAttr)) {
                                            for (int i = 0; i < pickAttr.size(); i++) {
                                                pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                            }
                                        }
                                        Log.e("guige3", "pickSku  ====  " + pickSku);
                                        for (int i = 0; i < tmynorms.size(); i++) {
                                            String maxnorms = "";
                                            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {

                                                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                    if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {

                                                        pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                    } else {
                                                        maxnorms = tmynorms.get(i).getNorms_id();
                                                        pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                                    }
                                                }
                                            }
                                        }
                                        if (Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMax_count()) || Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMax_sku())) {
                                            holder.getView(R.id.iv_add_group).setAlpha(0.5f);
                                        } else {
                                            holder.getView(R.id.iv_add_group).setAlpha(1);
                                        }
                                        if (Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMin_count())) {
                                            holder.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                        } else {
                                            holder.getView(R.id.iv_minus_group).setAlpha(1);
                                        }
                                        iv_minus_guige.setVisibility(View.GONE);
                                        tv_num_guige.setVisibility(View.GONE);
                                        tv_show_null.setVisibility(View.VISIBLE);
                                        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                            for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                                                if (selectShopCar.getProduct_list().get(j).getSku().equals(pickSku)) {
                                                    iv_minus_guige.setVisibility(View.VISIBLE);
                                                    tv_num_guige.setVisibility(View.VISIBLE);
                                                    tv_num_guige.setText("" + selectShopCar.getProduct_list().get(j).getNum());
                                                    iv_add.setVisibility(View.VISIBLE);
                                                    tv_show_null.setVisibility(View.GONE);
                                                    break;
                                                }
                                            }
                                        }

                                    }
                                });

                                holder.getView(R.id.iv_add_group).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Adding to an unselected option first counts the group's
                                        // selected options; if one more would exceed max_spec_num
                                        // a toast shows the limit and nothing changes. Example: a
                                        // limit of 2 with two options already selected blocks a
                                        // third.
                                        if (!results.isClickSelect()) {
                                            int total = 0;
                                            for (int i = 0; i < norms.getSpecs().size(); i++) {
                                                if (norms.getSpecs().get(i).isClickSelect()) {
                                                    total++;
                                                }
                                                if (total + 1 > Integer.valueOf(norms.getMax_spec_num())) {
                                                    //超出
                                                    ToastUtil.showToastShort("最多选" + norms.getMax_spec_num() + "件");
                                                    return;
                                                }
                                            }
                                        }
                                        TextView tv_num = (TextView) holder.getView(R.id.tv_num_group);
                                        // Plus reads the count from the model rather than from the
                                        // TextView as minus does.
                                        int number = Integer.valueOf(results.getNum());
                                        number++;
                                        // Example: max_count 3, max_sku 5 and num 3 give 4, which
                                        // exceeds max_count, so the exceed_maximum toast shows and
                                        // num stays 3; otherwise the option takes the new count
                                        // and becomes selected.
                                        if (number > Integer.parseInt(results.getMax_count()) || number > Integer.parseInt(results.getMax_sku())) {
                                            ToastUtil.showToastLong(results.getNspec_name() + getString(R.string.exceed_maximum));
                                            return;
                                        } else {
                                            results.setNum(number + "");
                                            tv_num.setText(String.valueOf(number));
                                            holder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                                            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                            holder.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_orange_4dp_border);
                                            results.setClickSelect(true);
                                        }
                                        String shuxingName = "";
                                        if (EmptyUtils.isNotEmpty(msg.getSpecification())) {
                                            for (int i = 0; i < pickAttr.size(); i++) {
                                                shuxingName = shuxingName + pickAttr.get(i).getVal() + "、";
                                            }
                                        }
                                        String suppmentName = getSpecSupplement(yixuanName + shuxingName);
                                        tv_yixuan.setText(suppmentName);

                                        getTotalprice(msg, tv_price_pop);
                                        pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                                        if (EmptyUtils.isNotEmpty(pickAttr)) {
                                            for (int i = 0; i < pickAttr.size(); i++) {
                                                pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                            }
                                        }
                                        Log.e("guige3", "pickSku  ====  " + pickSku);
                                        for (int i = 0; i < tmynorms.size(); i++) {
                                            String maxnorms = "";
                                            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {

                                                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                    if (maxnorms.equals(tmynorms.get(i).getNorms_id())) {

                                                        pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                    } else {
                                                        maxnorms = tmynorms.get(i).getNorms_id();
                                                        pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";

                                                    }
                                                }
                                            }
                                        }
                                        if (Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMax_count()) || Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMax_sku())) {
                                            holder.getView(R.id.iv_add_group).setAlpha(0.5f);
                                        } else {
                                            holder.getView(R.id.iv_add_group).setAlpha(1);
                                        }
                                        if (Integer.parseInt(results.getNum()) == Integer.parseInt(results.getMin_count())) {
                                            holder.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                        } else {
                                            holder.getView(R.id.iv_minus_group).setAlpha(1);
                                        }
                                        iv_minus_guige.setVisibility(View.GONE);
                                        tv_num_guige.setVisibility(View.GONE);
                                        tv_show_null.setVisibility(View.VISIBLE);
                                        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                            for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                                                if (selectShopCar.getProduct_list().get(j).getSku().equals(pickSku)) {
                                                    iv_minus_guige.setVisibility(View.VISIBLE);
                                                    tv_num_guige.setVisibility(View.VISIBLE);
                                                    tv_num_guige.setText("" + selectShopCar.getProduct_list().get(j).getNum());
                                                    iv_add.setVisibility(View.VISIBLE);
                                                    tv_show_null.setVisibility(View.GONE);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        rv_spec_list.setAdapter(calssCommonAdapter);

                        // Multi-choice groups keep the group-row stepper hidden, since each option
                        // row has its own.
                        holder.setVisible(R.id.ll_spec_num, false);
                    }
                }

            };
            rv_guige_group.setAdapter(specsGroupCommonAdapter);

        }
        tv_foodname.setText(msg.getTitle());
        // The spec heading appears only for products with specs.
        if (EmptyUtils.isNotEmpty(msg.getSpecs())) {
            tv_guide.setVisibility(View.VISIBLE);
        } else {
            tv_guide.setVisibility(View.GONE);
        }

        tv_cancle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closing the popup clears pickSku; the other selection fields keep their
                        // values until the next popup rebuilds them.
                        mPopupWindow.dismiss();
                        pickSku = "";
                    }
                });
        // Removes one of the current choice: the target count is the product's num minus one, and
        // the body carries pickspec_id, pickAttr and the selected options.
        iv_minus_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newnum = msg.getNum() - 1;
                // Shape of the norms sent to the server: a list of {norms_id, specs:[{nspec_id,
                // num}]}, one entry per group with at least one selected option, so groups with
                // nothing selected are left out. Example: group 7 with option a at num 2 gives
                // [{norms_id:7, specs:[{nspec_id:a, num:2}]}].
                List<HashMap> norms = new ArrayList<>();
                for (int j = 0; j < tmynorms.size(); j++) {
                    HashMap<String, Object> mymap = new HashMap<String, Object>();
                    mymap.put("norms_id", tmynorms.get(j).getNorms_id());
                    List<HashMap> myspecs = new ArrayList<>();
                    for (int k = 0; k < tmynorms.get(j).getSpecs().size(); k++) {
                        if (tmynorms.get(j).getSpecs().get(k).isClickSelect()) {

                            HashMap<String, Object> spec = new HashMap<String, Object>();
                            spec.put("nspec_id", tmynorms.get(j).getSpecs().get(k).getNspec_id());
                            spec.put("num", tmynorms.get(j).getSpecs().get(k).getNum());
                            myspecs.add(spec);
                        }
                    }
                    if (!myspecs.isEmpty()) {
                        mymap.put("specs", myspecs);
                        norms.add(mymap);
                    }
                }
                // The body uses pickspec_id and pickAttr as they stand at the tap, so it names the
                // choice the popup currently shows.
                uploadShopCar.setProducts(new products(msg.getProduct_id(), pickspec_id, pickAttr, norms));
                delShopCar(msg.getProduct_id(), newnum, msg.getTitle());
            }
        });

        // First add of the current choice; it also updates the detail overlay's stepper through
        // setDetailNum before the request.
        tv_show_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {

                    int newnum = msg.getNum() + 1;
                    setDetailNum(newnum);
                    List<HashMap> norms = new ArrayList<>();
                    for (int j = 0; j < tmynorms.size(); j++) {
                        HashMap<String, Object> mymap = new HashMap<String, Object>();
                        mymap.put("norms_id", tmynorms.get(j).getNorms_id());
                        List<HashMap> myspecs = new ArrayList<>();
                        for (int k = 0; k < tmynorms.get(j).getSpecs().size(); k++) {
                            if (tmynorms.get(j).getSpecs().get(k).isClickSelect()) {

                                HashMap<String, Object> spec = new HashMap<String, Object>();
                                spec.put("nspec_id", tmynorms.get(j).getSpecs().get(k).getNspec_id());
                                spec.put("num", tmynorms.get(j).getSpecs().get(k).getNum());
                                myspecs.add(spec);
                            }
                        }
                        if (!myspecs.isEmpty()) {
                            mymap.put("specs", myspecs);
                            norms.add(mymap);
                        }
                    }
                    uploadShopCar.setProducts(new products(msg.getProduct_id(), pickspec_id, pickAttr, norms));
                    addShopCar(msg.getProduct_id(), newnum, msg.getTitle());

                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    Intent intent = new Intent(getActivity(), LoginActivity30.class);
                    startActivity(intent);
                }
                // The add button is hidden after the tap in both branches; initShopData shows it
                // again if the reply has no cart row with pickSku.
                tv_show_null.setVisibility(View.GONE);
            }
        });
        // Further adds of the current choice post the same body as tv_show_null; the popup count
        // is refreshed by initShopData after the reply.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {

                    int newnum = msg.getNum() + 1;
                    List<HashMap> norms = new ArrayList<>();
                    for (int j = 0; j < tmynorms.size(); j++) {
                        HashMap<String, Object> mymap = new HashMap<String, Object>();
                        mymap.put("norms_id", tmynorms.get(j).getNorms_id());
                        List<HashMap> myspecs = new ArrayList<>();
                        for (int k = 0; k < tmynorms.get(j).getSpecs().size(); k++) {
                            if (tmynorms.get(j).getSpecs().get(k).isClickSelect()) {

                                HashMap<String, Object> spec = new HashMap<String, Object>();
                                spec.put("nspec_id", tmynorms.get(j).getSpecs().get(k).getNspec_id());
                                spec.put("num", tmynorms.get(j).getSpecs().get(k).getNum());
                                myspecs.add(spec);
                            }
                        }
                        if (!myspecs.isEmpty()) {
                            mymap.put("specs", myspecs);
                            norms.add(mymap);
                        }
                    }
                    uploadShopCar.setProducts(new products(msg.getProduct_id(), pickspec_id, pickAttr, norms));
                    addShopCar(msg.getProduct_id(), newnum, msg.getTitle());

                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    Intent intent = new Intent(getActivity(), LoginActivity30.class);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Appends name*num and a "、" for every selected option of every group to the given label and
     * returns it. Example: label Large、 with options Rice (num 2) and Egg (num 1) selected gives
     * Large、Rice*2、Egg*1、. Unselected options are skipped even when their num is not zero.
     */
    public String getSpecSupplement(String yuan) {
        for (int i = 0; i < tmynorms.size(); i++) {
            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                    yuan = yuan + tmynorms.get(i).getSpecs().get(j).getNspec_name() + "*" + tmynorms.get(i).getSpecs().get(j).getNum() + "、";
                }
            }
        }
        return yuan;

    }

    /**
     * Asks the server for the price of the popup's current choice and writes it into tv. The body
     * is {shop_id, product:{product_id, spec_id, attr, norms}}, with norms built from tmynorms in
     * the same shape as the cart requests. A check_status other than "0", or a null tv, shows
     * check_status_label as a toast instead of a price.
     */
    void getTotalprice(FoodDetail msg, TextView tv) {
        showProgressDialog();
        Map<String, Object> mapPost = new HashMap();
        mapPost.put("shop_id", shop_id);
        Map<String, Object> mapSku = new HashMap();

        mapSku.put("product_id", msg.getProduct_id());
        mapSku.put("spec_id", pickspec_id);
        mapSku.put("attr", pickAttr);
        List<Map<String, Object>> norms = new ArrayList<>();
        for (int j = 0; j < tmynorms.size(); j++) {
            HashMap<String, Object> mymap = new HashMap<String, Object>();
            mymap.put("norms_id", tmynorms.get(j).getNorms_id());
            List<HashMap> myspecs = new ArrayList<>();
            for (int k = 0; k < tmynorms.get(j).getSpecs().size(); k++) {
                if (tmynorms.get(j).getSpecs().get(k).isClickSelect()) {

                    HashMap<String, Object> spec = new HashMap<String, Object>();
                    spec.put("nspec_id", tmynorms.get(j).getSpecs().get(k).getNspec_id());
                    spec.put("num", tmynorms.get(j).getSpecs().get(k).getNum());
                    myspecs.add(spec);
                }
            }
            if (!myspecs.isEmpty()) {
                mymap.put("specs", myspecs);
                norms.add(mymap);
            }
        }
        mapSku.put("norms", norms);
        mapPost.put("product", mapSku);
        String data = GsonUtil.parseMapToJson(mapPost);
        // The progress dialog opened above is dismissed in both callbacks.
        AppApi.getInstance().post_waimai_total_price(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Fields are read in two steps: data from the reply, then price and check_status
                // from data.
                if (error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String price = GsonUtil.getFieldValue(data, "price");
                    String check_status = GsonUtil.getFieldValue(data, "check_status");
                    if (null != tv && check_status.equals("0")) {
                        tv.setText(getSharedPreferences("currency") + price);
                    } else {
                        String check_status_label = GsonUtil.getFieldValue(data, "check_status_label");
                        ToastUtil.showToastLong(check_status_label);
                    }

                } else {
                    String message = GsonUtil.getFieldValue(s, "message");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });

    }

    /**
     * Applies a cart reply: initCar redraws the bar and sheet and copies cart counts onto the
     * products, then toatlnum overwrites num on every product with productId. If a popup has been
     * built, its stepper switches to the count of the cart row whose sku equals pickSku, or back
     * to the add button.
     */
    private void initShopData(String productId, int toatlnum) {

        // Order matters here: initCar's per-product counts are written first, so the caller's
        // target count wins for productId.
        initCar();
        for (int j = 0; j < dataList.size(); j++) {
            if (EmptyUtils.isNotEmpty(dataList.get(j).getProduct_id()) && dataList.get(j).getProduct_id().equals(productId)) {
                dataList.get(j).setNum(toatlnum);
            }
        }
        foodCommonAdapter.notifyDataSetChanged();
        // iv_minus_guige is non-null only after showGuige has run, which also assigns tv_num_guige
        // and tv_show_null, so the popup views used below exist.
        if (EmptyUtils.isNotEmpty(iv_minus_guige)) {
            iv_minus_guige.setVisibility(View.GONE);
            tv_num_guige.setVisibility(View.GONE);
            iv_add_detail.setVisibility(View.VISIBLE);
            tv_show_null.setVisibility(View.VISIBLE);
            if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                for (int j = 0; j < selectShopCar.getProduct_list().size(); j++) {
                    if (selectShopCar.getProduct_list().get(j).getSku().equals(pickSku)) {
                        iv_minus_guige.setVisibility(View.VISIBLE);
                        tv_num_guige.setVisibility(View.VISIBLE);
                        iv_add_detail.setVisibility(View.VISIBLE);
                        tv_show_null.setVisibility(View.GONE);
                        tv_num_guige.setText(selectShopCar.getProduct_list().get(j).getNum());
                        Log.d("sssssssssss", "initShopData: ");
                        break;
                    }
                }
            }
        }

    }

    /**
     * Posts uploadShopCar to the add endpoint after logging the action. On error "0" the reply's
     * data becomes selectShopCar and initShopData applies it with the caller's target count;
     * otherwise the server message is toasted. Callers set uploadShopCar's products entry first
     * because the body is serialized here.
     */
    public void addShopCar(String productid, int toatlnum, String title) {
        showProgressDialog();
        Map<String, Object> eventMap = UmengUtil30.getInstance().getMap();
        eventMap.put("Source", ((NewShopActiviry) getActivity()).Source);
        eventMap.put("Merchant_ID", shop_id);
        eventMap.put("Merchant_Name", shop_name);
        eventMap.put("Button_Name", "加购");
        eventMap.put("Product_ID", productid);
        eventMap.put("Product_Name", title);
        eventMap.put("Page_Title", "商家详情页");
        eventMap.put("Page_ID", "D151");  //商家详情页
        eventMap.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", eventMap);

        AppApi.getInstance().newAddFood_specification(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // A missing error field fails the isNotEmpty check and falls through to the
                // message toast, the same as any non-zero code.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    selectShopCar = GsonUtil.parseJsonToBean(data, SelectShopCar.class);
                    initShopData(productid, toatlnum);
                    Map<String, Object> mapPost = new HashMap();
                    mapPost.put("af_buttonName", "商品数量加");
                    // The AppsFlyer event is sent only after the server has accepted the change.
                    AppsFlyerLib.getInstance().logEvent(getContext().getApplicationContext(), "af_veiwButtonClick_waimai", mapPost);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Same flow as addShopCar against the remove endpoint. When the target count is 0 the cart is
     * fetched again with getShopCarApi, so the sheet and badges are redrawn from the server's cart
     * after the entry is gone.
     */
    public void delShopCar(String productid, int toatlnum, String title) {
        Map<String, Object> eventMap = UmengUtil30.getInstance().getMap();
        eventMap.put("Source", ((NewShopActiviry) getActivity()).Source);
        eventMap.put("Merchant_ID", shop_id);
        eventMap.put("Merchant_Name", shop_name);
        eventMap.put("Button_Name", "减购");
        eventMap.put("Product_ID", productid);
        eventMap.put("Product_Name", title);
        eventMap.put("Page_Title", "商家详情页");
        eventMap.put("Page_ID", "D151");  //商家详情页
        eventMap.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", eventMap);

        showProgressDialog();
        AppApi.getInstance().newDelFood_specification(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    selectShopCar = GsonUtil.parseJsonToBean(data, SelectShopCar.class);
                    initShopData(productid, toatlnum);

                    Map<String, Object> mapPost = new HashMap();
                    mapPost.put("af_buttonName", "商品数量减");
                    AppsFlyerLib.getInstance().logEvent(getContext().getApplicationContext(), "af_veiwButtonClick_waimai", mapPost);
                    if (toatlnum == 0) {
                        if (EmptyUtils.isNotEmpty(selectShopCar)) {
                            getShopCarApi();
                        }
                    }

                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }


                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts uploadShopCar to the clear endpoint and, on success, stores the returned cart and
     * redraws through initCar. Both callers zero the product counts themselves before the reply
     * arrives.
     */
    public void clearShopCar() {
        Map<String, Object> eventMap = UmengUtil30.getInstance().getMap();
        eventMap.put("Source", ((NewShopActiviry) getActivity()).Source);
        eventMap.put("Merchant_ID", shop_id);
        eventMap.put("Merchant_Name", shop_name);
        eventMap.put("Button_Name", "清空购物车");
        eventMap.put("Product_ID", "");
        eventMap.put("Product_Name", "");
        eventMap.put("Page_Title", "商家详情页");
        eventMap.put("Page_ID", "D151");  //商家详情页
        eventMap.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", eventMap);
        showProgressDialog();
        Log.e("by_check", "查看clearCarNewFoodFragmentV2————————————————" + uploadShopCar.getShop_id());
        AppApi.getInstance().clearDelFood(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    selectShopCar = GsonUtil.parseJsonToBean(data, SelectShopCar.class);
                    initCar();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the current cart for the body in uploadShopCar and redraws it through initCar. The
     * category and product lists are redrawn in both branches of a received reply, so rows rebind
     * with whatever counts they hold.
     */
    public void getShopCarApi() {
        AppApi.getInstance().getShopCao(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    selectShopCar = GsonUtil.parseJsonToBean(data, SelectShopCar.class);
                    Log.e("selectShopCar", GsonUtil.getFieldValue(s, "data"));

                    initCar();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                typeCommonAdapter.notifyDataSetChanged();
                foodCommonAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Spreads selectShopCar over the UI: cart sheet rows, product counts, the total and item count
     * in the bottom bar, the packing fee, the delivery text and the checkout button. It also
     * refreshes the popup's spec and attribute adapters when a popup has been built.
     */
    public void initCar() {
        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
            productLists.clear();
            productLists.addAll(selectShopCar.getProduct_list());
            Log.e("ccccc", dataList.size() + "  ------    " + productLists.size());
            // Each product takes num from the cart rows with its product_id; with several rows for
            // one product the last row wins. Example: rows with nums 2 and 3 leave num 3, while
            // the row adapter sums them separately for the badge.
            for (int k = 0; k < dataList.size(); k++) {

                for (int i = 0; i < productLists.size(); i++) {
                    if (productLists.get(i).getProduct_id().equals(dataList.get(k).getProduct_id())) {
                        dataList.get(k).setNum(Integer.parseInt(productLists.get(i).getNum()));
                    }
                }
            }
            Log.e("ccccccccc", dataList.size() + "   购物车数量");
            // The total shows the currency at 11sp and the amount at 16sp, split at
            // currency.length().
            SpannableString sp = new SpannableString(currency + selectShopCar.getPrice().getAmount());//内容为货币符号+数字pnumber
            sp.setSpan(new AbsoluteSizeSpan(11, true), 0, currency.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 货币符号为11sp
            sp.setSpan(new AbsoluteSizeSpan(16, true), currency.length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_total.setText(sp);


            tv_total.setTextColor(mContext.getResources().getColor(R.color.t7));
            tv_num.setText(selectShopCar.getProduct_num());
            tv_num.setVisibility(View.VISIBLE);
            tv_bzfee.setText(currency + selectShopCar.getPrice().getPackage_price());
        } else {
            rl_shopcar.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);

        }

        // freight_stage "0" selects the free-delivery text; any other value is written with the
        // currency after the amount.
        if (selectShopCar.getPrice().getFreight_stage().equals("0")) {
            tv_peisong.setText(activity.getResources().getString(R.string.order_peisongfree));

        } else {
            tv_peisong.setText(activity.getResources().getString(R.string.shop_peisongfee) + selectShopCar.getPrice().getFreight_stage() + currency);

        }
        tv_peisong.setVisibility(View.GONE);
        // With items in the cart the button depends on min_amount_need: "0" gives the checkout
        // text on the orange background, any other value the remaining amount on the grey one. An
        // empty cart shows the no-food text in the total and the shop's min_amount on the button.
        if (Integer.parseInt(selectShopCar.getProduct_num()) > 0) {

            iv_shopcar.setImageResource(R.drawable.dpxq_icon_gwc_re);


            if (selectShopCar.getPrice().getMin_amount_need().equals("0")) {
                tv_jiesuan.setText(activity.getResources().getString(R.string.shop_jiesuan));
                tv_jiesuan.setBackgroundResource(R.drawable.bg_oragng_16dp_ff672e);
                tv_jiesuan.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv_jiesuan.setBackgroundResource(R.drawable.b9_16_bg_re);
                tv_jiesuan.setTextColor(getResources().getColor(R.color.white));

                tv_jiesuan.setText(activity.getResources().getString(R.string.shop_cha) + currency
                        + selectShopCar.getPrice().getMin_amount_need() + activity.getResources().getString(R.string.shop_qisong));
            }


        } else {
            tv_total.setText(activity.getResources().getString(R.string.no_foodtip));
            tv_total.setTextColor(getResources().getColor(R.color.text_gray));
            tv_jiesuan.setBackgroundResource(R.drawable.b9_16_bg_re);
            tv_jiesuan.setTextColor(getResources().getColor(R.color.white));
            tv_jiesuan.setText(currency + selectShopCar.getPrice().getMin_amount() + activity.getResources().getString(R.string.shop_qisong));

            iv_shopcar.setImageResource(R.drawable.dpxq_icon_gwc_gray_re);
        }
        // The popup adapters exist only after showGuige, so these checks let initCar run before
        // any popup was opened.
        if (EmptyUtils.isNotEmpty(specificationCommonAdapter)) {
            specificationCommonAdapter.notifyDataSetChanged();
        }
        if (EmptyUtils.isNotEmpty(specsCommonAdapter)) {
            specsCommonAdapter.notifyDataSetChanged();
        }
        shopCarCommonAdapter.notifyDataSetChanged();

    }

    /**
     * Loads one page of products for cate_id and appends it to dataList, then refreshes the cart
     * so counts appear on the new rows. The body is a JSON string assembled by hand from the
     * stored coordinates, shop_id, page and cate_id, each written as a string value.
     */
    public void getFood() {

        // Captured so a reply for a category the user has already left is recognized; such a reply
        // returns before touching the list, the refresh layout or the cart.
        final String requestCateId = cate_id;
        AppApi.getInstance().newFoodList("{\"lat\":\"" + getSharedPreferences("lat") + "\",\"lng\":\"" + getSharedPreferences("long") + "\",\"shop_id\":\"" + shop_id + "\",\"page\":\"" + page + "\",\"cate_id\":\"" + cate_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.equals(requestCateId, cate_id)) {
                    return;
                }
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        // maxPage is updated from every reply with data. Example: pages 3 and page
                        // 1 append the items and move page to 2; after page 3 is appended page
                        // becomes 4 and the footer switches to no more data.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));

                        if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                            dataList.addAll(GsonUtil.jsonToArrayList(items, FoodDetail.class));
                            foodCommonAdapter.notifyDataSetChanged();
                            page = page + 1;
                        }

                        // The state view reflects the whole accumulated list, not only this page.
                        if (EmptyUtils.isNotEmpty(dataList)) {
                            Log.e("ccccccccc", dataList.size() + "   购物车数量");
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }


                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Both spinners are finished on every reply that passes the category check,
                // whichever action started the request.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                if (page > maxPage) {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
                // Runs after every reply that passes the category check, success or server error,
                // so product counts and the cart bar are reapplied to the list as loaded.
                getShopCarApi();
            }


            // A network error ends both spinners and shows the error state, whose retry listener
            // reloads from page 1; the cart is not fetched again.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);

            }
        });
    }

    public void initData() {

    }

}
