/*
 * Drives the product menu of a shop page: a category list and a nested product list that share
 * dataList, a cart panel and bottom bar drawn from the server cart in selectShopCar, a detail
 * overlay, and a full-screen option popup. onCreateView binds views and adapters and calls
 * getFoodData, whose reply is posted as a FoodData event back to onEvent, which refills dataList
 * and calls getShopCarApi. A cart change sets products on the shared uploadShopCar body and then
 * calls addShopCar, delShopCar or clearShopCar; each good reply replaces selectShopCar and reruns
 * initCar. The popup reads pickspec_id, pickAttr, tmynorms and pickSku, which callers fill before
 * showGuige.
 */
package com.dorvarex.client.Wk20.Order;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Ui.Shop.Food;
import com.dorvarex.client.Ui.Shop.FoodData;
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
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.FlowLayoutManager;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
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

public class NewFoodFragmentV2Full extends BaseFragment {
    View view;
    CommonAdapter<Food> typeCommonAdapter;
    CommonAdapter<Food> foodCommonAdapter;
    CommonAdapter<product_list> shopCarCommonAdapter;
    View guigeView;
    PopupWindow mPopupWindow;
    CommonAdapter<Norms.SpecsBean> specsGroupItemCommonAdapter;
    CommonAdapter<Norms> specsGroupCommonAdapter;
    CommonAdapter<Specs> specsCommonAdapter;
    CommonAdapter<Specification> specificationCommonAdapter;
    /**
     * Request body shared by every cart call. onEvent(FoodData) fills shop_id, lat and lng, the
     * address event overwrites lat and lng, and each add or minus handler replaces products just
     * before it calls addShopCar or delShopCar. getShopCarApi and clearShopCar serialise this same
     * object, so they also carry whatever products were set last.
     */
    UploadShopCar uploadShopCar = new UploadShopCar();
    /**
     * Latest cart returned by the server, replaced whole on each successful cart reply. initCar,
     * the product rows and the popup all read it, and initCar calls getPrice() on it in both of
     * its branches, so the price part has to be present whenever initCar runs.
     */
    SelectShopCar selectShopCar = new SelectShopCar();
    /**
     * Backing list of shopCarCommonAdapter. The adapter keeps this exact list reference, so
     * initCar clears and refills it in place instead of assigning a new list.
     */
    List<product_list> productLists = new ArrayList<>();
    /**
     * Category titles in dataList order, rebuilt after every successful cart reply.
     * getScrollPosition returns an index into this list and that index is then used as a row of
     * rv_food, so both lists must stay in the same order.
     */
    List<String> typeStrList = new ArrayList();
    LinearLayoutManager linearLayoutManager;
    private TextView tv_show_null;
    /**
     * typeIndex and ScrollIndex are both row indexes into dataList. Because the category adapter
     * and the product adapter are backed by the same dataList, row i of rv_type and row i of
     * rv_food always refer to the same category.
     */
    int typeIndex = 0;//用于点击左侧的时候确定选中的项
    int ScrollIndex = 0;//用于左右联动的时候确定选中的项
    MultiStateView multiplestatusView;
    WidthEqualsHeightImageView iv_pic_detail;
    LinearLayout ll_click_detail;
    TextView tv_food_detail;
    TextView tv_des_detail;
    TextView tv_price_detail;
    TextView tv_price_detail_currency;
    TextView tv_oldprice_detail;
    TextView tv_num_detail;
    TextView tv_finish_detail;
    TextView tv_guige_detail;
    TextView tv_youhuiinfo;
    LinearLayout ll_youhuiinfo;
    LinearLayout ll_action_detail;
    LinearLayout ll_cs_bot;
    ImageView iv_minus_detail;
    ImageView iv_add_detail;
    LinearLayout ll_click;
    LinearLayout ll_shouhuo;
    RelativeLayout rl_detail;
    TextView tv_type;
    TextView tv_foodname;
    TextView tv_sales;
    TextView tv_foodprice;
    TextView tv_foodbz;
    TextView tv_num_guige;
    TextView tv_shouhuo;
    private static final int FULL_SCREEN_FLAG =4870 ;
    ImageView iv_minus_guige;
    TextView tv_intro;
    TextView tv_guige;
    RecyclerView rv_type;
    RecyclerView rv_food;
    ImageView iv_food;
    ImageView iv_add;
    ImageView iv_minus;
    TextView tv_foodnum;
    ImageView iv_close;
    ImageView iv_shopcar;
    TextView tv_peisong;
    TextView tv_bzfee;
    TextView tv_num;
    TextView tv_total;
    TextView tv_clear;
    TextView tv_jiesuan;
    LinearLayout ll_action;
    RelativeLayout rl_shopcar;
    RecyclerView rv_shopcar;
    List<Food> dataList = new ArrayList<>();
    NewShopActiviry activity;
    /**
     * Raw JSON of the shop detail from the last FoodData event; the checkout click reads shop_id
     * from this text rather than from the shop_id argument.
     */
    String shopData = "";
    /**
     * Currency text from the fragment arguments, shown only in product rows; the cart panel, the
     * detail overlay and the popup read the currency from getSharedPreferences("currency")
     * instead.
     */
    String currency;
    String keywords_pid = "";
    String keywords = "";
    String shop_name = "";
    String shop_id = "";
    String homeAddress = "";
    /**
     * lat and lng stay empty until an mAddress event arrives; after that they are sent to the
     * address check and passed to the checkout screen.
     */
    String lat = "";
    String lng = "";
    /**
     * Spec id of the current popup choice: the first entry of the product's specs when it has any,
     * otherwise "0". It is the second field of pickSku and the spec_id sent by getTotalprice and
     * by the popup add and minus calls.
     */
    String pickspec_id = "";
    /**
     * Key of the current popup choice, compared with each cart entry's sku to find the count
     * already in the cart. It is product_id:spec_id:, then each attribute value and a colon, then
     * for each norm group with chosen specs its norms_id once and nspec_id:num: per chosen spec.
     * Example: product 12, spec 5, attribute value Hot, group 3 with spec 7 at 1 and spec 8 at 2
     * gives 12:5:Hot:3:7:1:8:2:.
     */
    String pickSku = "";
    /**
     * One attr per specification key of the product in the popup, in the same order as
     * getSpecification(). The value click handler writes pickAttr.get(position) using the key's
     * row position, so the two lists must line up one to one.
     */
    List<attr> pickAttr = new ArrayList<>();
    /**
     * Chosen spec name plus a separator, used as the start of the selected-options label; it is
     * empty when the product has no specs.
     */
    String yixuanName = "";
    /**
     * Norm groups of the product shown in the popup. addAll copies references, so setNum and
     * setClickSelect on these entries change the product's own Norms objects, and each popup
     * opening resets their counts to min_count.
     */
    private List<Norms> tmynorms = new ArrayList<>();
    /**
     * Price text of the popup that is currently open; getTotalprice writes the server price here
     * after each choice.
     */
    TextView tv_price_pop;

    /**
     * Resets the menu when the string fragmentV2Full arrives, which is the EventBusString value
     * this fragment hands to the checkout screen; every other string is ignored. It asks the
     * server to clear the cart, hides the cart panel and zeroes the local count of each product
     * before redrawing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str){
        if (str.equals("fragmentV2Full")) {
            clearShopCar();
            rl_shopcar.setVisibility(View.GONE);
            //遍历数据列表
            for (int i = 0; i < dataList.size(); i++) {
                // Only categories with a non-empty title are reset; products under a category
                // without a title keep their counts.
                if (EmptyUtils.isNotEmpty(dataList.get(i).getTitle())) {
                    //遍历item里面的list
                    List<FoodDetail> products = new ArrayList<>();
                    // The copy holds the same FoodDetail objects as the category, so setNum below
                    // changes the very items the adapter draws.
                    products.addAll(dataList.get(i).getProducts());
                    for (int j = 0; j < products.size(); j++) {
                        if(products.get(j).getNum() > 0){
                            products.get(j).setNum(0);
                        }
                    }
                }
            }
            foodCommonAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Receives the shop detail that getFoodData posts, on the main thread. It refills dataList in
     * place so both adapters see the new items, takes shop_id from the payload and the stored
     * "long" and "lat" values into uploadShopCar, then calls getShopCarApi; the product and
     * category lists are redrawn from that call's reply, not here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FoodData foodData){
        //把新的食物list传递过来，刷新界面
        shopData = foodData.getData();
        String goodslist = GsonUtil.getFieldValue(shopData, "items");
        uploadShopCar.setShop_id(GsonUtil.getFieldValue(shopData, "shop_id"));
        uploadShopCar.setLng(getSharedPreferences("long"));
        uploadShopCar.setLat(getSharedPreferences("lat"));
        dataList.clear();
        dataList.addAll(GsonUtil.jsonToArrayList(goodslist, Food.class));
        getShopCarApi();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of steps matters: arguments are read before initData because getFoodData sends
        // shop_id and the keywords, activity is set before initView because most views are found
        // in the activity, and the bus is registered before getFoodData so the posted FoodData
        // reaches onEvent.
        view = inflater.inflate(R.layout.ui_food_fragment, container,false);
        if (EmptyUtils.isNotEmpty(getArguments())){
            // shop_id and currency are read without a default, so they become null when that
            // argument is absent; keywords_pid, keywords and shop_name fall back to an empty
            // string.
            shop_id = getArguments().getString("shop_id");
            Log.e("by_check","查看传递过来的NewFoodFragmentV2Full的shopId-----"+shop_id);
            currency = getArguments().getString("currency");
            keywords_pid = getArguments().getString("keywords_pid","");
            keywords = getArguments().getString("keywords","");
            shop_name = getArguments().getString("shop_name","");
        }
        // EventBus throws when the same subscriber registers twice, so registration is skipped
        // when the view is created again for a fragment that is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A host activity other than NewShopActiviry fails here with a ClassCastException.
        activity = (NewShopActiviry) getActivity();
        initView();
        initData();
        Log.e("by_check1","NewFoodFragmentV2Full");
        return view;
    }

    //初始化控件或布局文件
    private void initView() {
        // These ids are looked up in the activity's layout, so the detail overlay, the cart bar
        // and the cart panel belong to the host activity; only multiplestatusView, ll_click,
        // tv_type, rv_type and rv_food come from this fragment's own view. A missing id leaves the
        // field null and the listener setup below then throws.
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

        // Tapping anywhere on the detail overlay outside its content box closes the overlay.
        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_detail.setVisibility(View.GONE);
            }
        });

        // 拦截详情内容区域的点击，避免关闭详情
        ll_click_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        ll_click = view.findViewById(R.id.ll_click);
        tv_type = view.findViewById(R.id.tv_type);
        rv_type = view.findViewById(R.id.rv_type);
        rv_food = view.findViewById(R.id.rv_food);
        iv_food = activity.findViewById(R.id.iv_food);
        iv_add = activity.findViewById(R.id.iv_add);
        iv_minus = activity.findViewById(R.id.iv_minus);
        tv_foodnum = activity.findViewById(R.id.tv_foodnum);
        tv_foodname = activity.findViewById(R.id.tv_foodname);
        tv_sales = activity.findViewById(R.id.tv_sales);
        tv_foodprice = activity.findViewById(R.id.tv_foodprice);
        tv_foodbz = activity.findViewById(R.id.tv_foodbz);
        iv_close = activity.findViewById(R.id.iv_close);
        tv_peisong = activity.findViewById(R.id.tv_peisong);
        tv_bzfee = activity.findViewById(R.id.tv_bzfee);
        tv_num = activity.findViewById(R.id.tv_num);
        tv_total = activity.findViewById(R.id.tv_total);
        rl_shopcar = activity.findViewById(R.id.rl_shopcar);
        tv_youhuiinfo = activity.findViewById(R.id.tv_youhuiinfo);
        ll_youhuiinfo = activity.findViewById(R.id.ll_youhuiinfo);
        rv_shopcar = activity.findViewById(R.id.rv_shopcar);
        iv_shopcar = activity.findViewById(R.id.iv_shopcar);
        tv_jiesuan = activity.findViewById(R.id.tv_jiesuan);
        tv_clear = activity.findViewById(R.id.tv_clear);
        tv_guige = activity.findViewById(R.id.tv_guige);
        tv_intro = activity.findViewById(R.id.tv_intro);
        ll_action = activity.findViewById(R.id.ll_action);
        ll_shouhuo = activity.findViewById(R.id.ll_shouhuo);
        tv_shouhuo = activity.findViewById(R.id.tv_shouhuo);

        // The view starts in LOADING; getFoodData moves it to CONTENT or EMPTY on a good reply and
        // to ERROR on a network failure, and the retry button goes back to LOADING and requests
        // the shop detail again.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getFoodData();
            }
        });

        // Tapping the backdrop of the cart panel closes the panel.
        rl_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_shopcar.setVisibility(View.GONE);
            }
        });

        // Checkout runs only when isClickFast() returns true and the user is logged in; a
        // logged-out tap shows a toast and opens the login screen. A logged-in tap that passes
        // isClickFast records the analytics event, but the order screen opens only when no amount
        // is left to reach the shop minimum.
        tv_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()){
                    if (isLogin()) {
                        Map<String,Object> umengMap = UmengUtil30.getInstance().getMap();
                        umengMap.put("Source",((NewShopActiviry)getActivity()).Source);
                        umengMap.put("Merchant_ID", shop_id);
                        umengMap.put("Merchant_Name", shop_name);
                        umengMap.put("Button_Name", "结算");
                        umengMap.put("Product_ID", "");
                        umengMap.put("Product_Name", "");
                        umengMap.put("Page_Title", "商家详情页");
                        umengMap.put("Page_ID", "D151");
                        umengMap.put("Page_Name", "商家详情页");
                        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", umengMap);
                        // min_amount_need is compared as text, so only the exact string 0 opens
                        // the order screen; any other value, for example 5, leaves the tap with no
                        // effect beyond the analytics event, and initCar shows the remaining
                        // amount on this same button.
                        if(selectShopCar.getPrice().getMin_amount_need().equals("0")){
                            Intent intent = new Intent(getActivity(), NewSubOrderActivity30.class);
                            intent.putExtra("shop_id", GsonUtil.getFieldValue(shopData, "shop_id"));
                            // EventBusString carries fragmentV2Full, the string onEvent(String)
                            // waits for in order to reset this menu when the order flow posts it
                            // back.
                            intent.putExtra("EventBusString", "fragmentV2Full");
                            intent.putExtra("shop_name",shop_name);
                            intent.putExtra("minAmount",selectShopCar.getPrice().getMin_amount());
                            intent.putExtra("lat",lat);
                            intent.putExtra("lng",lng);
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

        // The clear dialog cannot be dismissed by tapping outside or going back; only its cancel
        // and confirm buttons close it.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_tip_common) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                TextView btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);
                                TextView btn_commit = (TextView) v.findViewById(R.id.btn_commit);
                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                btn_commit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Confirm clears the server cart and resets the local
                                        // counts at once, without waiting for the clear reply; the
                                        // reply later reruns initCar from inside clearShopCar.
                                        clearShopCar();
                                        rl_shopcar.setVisibility(View.GONE);
                                        setDetailNum(0);
                                        //遍历数据列表
                                        for (int i = 0; i < dataList.size(); i++) {
                                            if (EmptyUtils.isNotEmpty(dataList.get(i).getTitle())) {
                                                //遍历item里面的list
                                                List<FoodDetail> products = new ArrayList<>();
                                                products.addAll(dataList.get(i).getProducts());
                                                for (int j = 0; j < products.size(); j++) {
                                                    if(products.get(j).getNum() > 0){
                                                        products.get(j).setNum(0);
                                                    }
                                                }
                                            }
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

        // The cart icon records an analytics event on every tap but toggles the cart panel only
        // when product_num parses to more than zero, so an empty cart cannot be opened.
        // product_num must be numeric text, since Integer.parseInt throws on anything else.
        iv_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> umengMap = UmengUtil30.getInstance().getMap();
                umengMap.put("Source",((NewShopActiviry)getActivity()).Source);
                umengMap.put("Merchant_ID", shop_id);
                umengMap.put("Merchant_Name", shop_name);
                umengMap.put("Button_Name", "购物车");
                umengMap.put("Product_ID", "");
                umengMap.put("Product_Name", "");
                umengMap.put("Page_Title", "商家详情页");
                umengMap.put("Page_ID", "D151");
                umengMap.put("Page_Name", "商家详情页");
                UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", umengMap);
                if (Integer.parseInt(selectShopCar.getProduct_num()) > 0){
                    if (rl_shopcar.getVisibility() != View.VISIBLE){
                        // Opening the panel also hides ll_cs_bot; closing it from this icon does
                        // not show ll_cs_bot again.
                        rl_shopcar.setVisibility(View.VISIBLE);
                        ll_cs_bot.setVisibility(View.GONE);
                    }else {
                        rl_shopcar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Receives a chosen delivery address, stores its text and coordinates, copies the coordinates
     * into uploadShopCar so later cart calls use them, shows the address text, and then asks the
     * server whether the shop delivers there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(mAddress mAddress) {
        homeAddress = mAddress.getAddr();
        lat = mAddress.getLat();
        lng = mAddress.getLng();
        uploadShopCar.setLng(lng);
        uploadShopCar.setLat(lat);
        tv_shouhuo.setText(homeAddress);
        initShouhuo();
    }

    /**
     * 校验收货地址是否在配送范围内
     */
    public  void initShouhuo(){
        // The request body is a hand-built JSON object with shop_id, lat and lng as string values;
        // shop_id is taken from uploadShopCar, so it is only set once onEvent(FoodData) has run.
        AppApi.getInstance().shouhuoyanzheng("{\"shop_id\": \""+uploadShopCar.getShop_id()+"\",\"lat\": \""+lat+"\",\"lng\":\""+lng+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("cccccccccc", "onSuccess: "+s);
                String error = GsonUtil.getFieldValue(s,"error");
                // Only an error value of 0 is acted on; any other error value is dropped without a
                // message.
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    String is_distance = GsonUtil.getFieldValue(data, "is_distance");
                    // is_distance equal to 0 means the address passed, and the cart is fetched
                    // again with the new coordinates; any other value only shows the
                    // address_within_range toast.
                    if(EmptyUtils.isNotEmpty(is_distance)&&is_distance.equals("0")){
                        getShopCarApi();
                    }
                    else{

                        ToastUtil.showToastLong(getResources().getString(R.string.address_within_range));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription made in onCreateView; without it the bus would keep a
        // reference to this fragment and deliver events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /***
     * 初始化商家点的数量
     * @param product_id
     * @param num
     */
    private void initShopData(String product_id,int num){
        // Called after a successful add or minus. initCar first copies the server counts into the
        // products, then every product with this product_id, in any category, gets the count the
        // caller computed, so a product listed under two categories is updated in both.
        initCar();
        for(int i=0;i<dataList.size();i++){
            if(EmptyUtils.isNotEmpty(dataList.get(i).getProducts())) {
                List<FoodDetail> products = new ArrayList<>();
                products.addAll(dataList.get(i).getProducts());
                for (int j=0;j<products.size();j++){
                    if(products.get(j).getProduct_id().equals(product_id)){
                        products.get(j).setNum(num);
                    }
                }
            }
        }
        foodCommonAdapter.notifyDataSetChanged();

        // iv_minus_guige stays null until showGuige has run, so the popup part is skipped before
        // the first popup. Otherwise the popup count row is reset to its empty state and then
        // filled from the first cart entry whose sku is a substring of pickSku.
        if(EmptyUtils.isNotEmpty(iv_minus_guige)){
            iv_minus_guige.setVisibility(View.GONE);
            tv_num_guige.setVisibility(View.GONE);
            iv_add_detail.setVisibility(View.VISIBLE);
            tv_show_null.setVisibility(View.VISIBLE);
            if(EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                for(int i=0;i<selectShopCar.getProduct_list().size();i++){
                    // This test uses contains, not the exact equals used in the popup handlers.
                    // Example: a cart sku 12:5: matches pickSku 12:5:Hot: as well as pickSku
                    // 12:5:, so the first such entry in the cart list decides the shown count.
                    if(pickSku.contains(selectShopCar.getProduct_list().get(i).getSku())){
                        iv_minus_guige.setVisibility(View.VISIBLE);
                        tv_num_guige.setVisibility(View.VISIBLE);
                        iv_add_detail.setVisibility(View.VISIBLE);
                        tv_show_null.setVisibility(View.GONE);
                        tv_num_guige.setText(""+selectShopCar.getProduct_list().get(i).getNum());
                        Log.d("sssssssssss", "initShopData: ");
                        break;
                    }
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //分类
        initType();

        //类表
        initFood();


        //购物车数据
        initShopCar();

        //获取数据
        getFoodData();
    }

    /**
     * 商品具体
     */
    public void getFoodData (){
        // lat and lng come from stored preferences, the longitude under the key long; keywords_pid
        // and keywords are empty strings when no argument set them.
        Map<String,String> params = new HashMap<>();
        params.put("lat",getSharedPreferences("lat"));
        params.put("lng",getSharedPreferences("long"));
        params.put("shop_id",shop_id);
        params.put("keywords_pid",keywords_pid);
        params.put("keywords",keywords);
        String content = GsonUtil.parseMapToJson(params);
        AppApi.getInstance().Shopdetail(content, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s,"error");
                // Only error 0 with non-empty data changes the view state: a non-empty detail is
                // posted as a FoodData event and the view shows CONTENT, an empty detail shows
                // EMPTY. Empty data leaves the view in LOADING, and a non-zero error only shows
                // the server message when there is one.
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    if(EmptyUtils.isNotEmpty(data)){
                        String detail = GsonUtil.getFieldValue(data, "detail");
                        if(EmptyUtils.isNotEmpty(detail)) {
                            // The detail goes through the bus rather than a direct call, so
                            // onEvent(FoodData) in this fragment and any other registered FoodData
                            // subscriber receive it on the main thread.
                            EventBus.getDefault().post(new FoodData(detail));
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        }
                        else{
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                   }
                }
                else{
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message")))
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * 初始化购物车
     */
    private void initShopCar() {
        // The cart panel list is backed by productLists, which initCar fills from selectShopCar.
        rv_shopcar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        shopCarCommonAdapter = new CommonAdapter<product_list>(getContext(), R.layout.ui_shopcar_listitem, productLists) {

            @Override
            protected void convert(ViewHolder viewHolder, product_list item, int position) {
                viewHolder.setText(R.id.tv_rmb, getSharedPreferences("currency"));
                // Builds the option line of a cart row from the spec name, each attribute value
                // and each norm spec as name*num, each followed by 、. Example: spec Large,
                // attribute value Hot and norm spec Egg with num 2 give Large、Hot、Egg*2、.
                String sepc = "";
                // With no spec name, no attributes and no norms the row shows only the title and
                // hides the option line.
                if(EmptyUtils.isEmpty(item.getSpec_name())&&EmptyUtils.isEmpty(item.getAttr())&&EmptyUtils.isEmpty(item.getNorms())){
                    viewHolder.setText(R.id.tv_name, item.getTitle());
                    viewHolder.setVisible(R.id.tv_sepc, false);
                }
                else {
                    if (EmptyUtils.isNotEmpty(item.getSpec_name())) {
                        sepc += item.getSpec_name() + "、";
                    }
                    if (EmptyUtils.isNotEmpty(item.getAttr())) {
                        for (int i = 0; i < item.getAttr().size(); i++) {
                            sepc += item.getAttr().get(i).getVal() + "、";
                        }
                    }
                    if (EmptyUtils.isNotEmpty(item.getNorms())) {
                        for (int i = 0; i < item.getNorms().size(); i++) {
                            for (int j = 0; j < item.getNorms().get(i).getSpecs().size(); j++) {
                                sepc += item.getNorms().get(i).getSpecs().get(j).getNspec_name() + "*" + item.getNorms().get(i).getSpecs().get(j).getNum() + "、";
                            }
                        }
                    }
                    viewHolder.setText(R.id.tv_name, item.getTitle());
                    viewHolder.setText(R.id.tv_sepc, sepc);
                    viewHolder.setVisible(R.id.tv_sepc, true);
                }
                Glide.with(getContext()).load(item.getPhoto()).into((ImageView) viewHolder.getView(R.id.iv_food));
                viewHolder.setText(R.id.tv_price, item.getPrices());
                TextView textView = viewHolder.getView(R.id.tv_oldprice);
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The struck-through old price appears only when it is set and differs from the
                // current price when compared as text.
                if (EmptyUtils.isNotEmpty(item.getOldprice()) &&!item.getOldprice().equals(item.getPrice())) {
                    textView.setText( item.getOldprice());
                } else {
                    textView.setText( "");
                }
                // The unit line is the digit 1 followed by the unit text.
                viewHolder.setText(R.id.tv_unit, "1" + item.getUnit());

                // Here num is numeric text; a count above zero shows the minus button and the
                // count. In the other branch the last call leaves the count INVISIBLE, so it still
                // takes its space in the row.
                if (Integer.parseInt(item.getNum()) > 0) {
                    viewHolder.setVisible(R.id.iv_minus, true);
                    viewHolder.setVisible(R.id.tv_num, true);
                    viewHolder.setText(R.id.tv_num, item.getNum());
                } else {
                    viewHolder.setVisible(R.id.iv_minus, false);
                    viewHolder.setVisible(R.id.tv_num, false);
                    viewHolder.getView(R.id.tv_num).setVisibility(View.INVISIBLE);
                }
                viewHolder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plus in the cart panel requires login. The new count is the entry's num
                        // plus one; the entry's norms are turned into a list of maps through a
                        // JSON round trip to fit the products constructor, and addShopCar then
                        // sends uploadShopCar.
                        if (isLogin()) {
                            int num = Integer.parseInt(item.getNum()) + 1;
                            // setDetailNum writes to the detail overlay views and, once a popup
                            // has been shown, to its empty-state button, whatever product those
                            // views currently show.
                            setDetailNum(num);
                            List<HashMap> hashMaps = GsonUtil.parseJsonToList(GsonUtil.parseBeanToJson(item.getNorms()),new TypeToken<List<HashMap>>(){}.getType());
                            uploadShopCar.setProducts(new products(item.getProduct_id(), item.getSpec_id(),item.getAttr(),hashMaps));
                            addShopCar(item.getProduct_id(), num, item.getTitle());
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                            startActivity(new Intent(getActivity(), LoginActivity30.class));
                        }
                    }
                });
                viewHolder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Minus has no login check. A count of one becomes zero, and after a good
                        // reply delShopCar fetches the whole cart again.
                        int num = Integer.parseInt(item.getNum()) - 1;
                        setDetailNum(num);

                        List<HashMap> hashMaps = GsonUtil.parseJsonToList(GsonUtil.parseBeanToJson(item.getNorms()),new TypeToken<List<HashMap>>(){}.getType());
                        uploadShopCar.setProducts(new products(item.getProduct_id(), item.getSpec_id(),item.getAttr(),hashMaps));
                        delShopCar(item.getProduct_id(), num, item.getTitle());
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_shopcar.setAdapter(shopCarCommonAdapter);
    }

    private void initFood() {

        // Kept in a field because the scroll listener and the category click both use it, to read
        // or set the top row of rv_food.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_food.setLayoutManager(linearLayoutManager);
        // One row per category from dataList. Each bind creates a new inner adapter and layout
        // manager for the category's products, so notifyDataSetChanged on this adapter rebuilds
        // every visible inner list from the current FoodDetail objects.
        foodCommonAdapter = new CommonAdapter<Food>(getContext(), R.layout.d_ui_food_type_listitem, dataList) {

            @Override
            protected void convert(ViewHolder viewHolder, Food item, int position) {
                viewHolder.setText(R.id.tv_type,item.getTitle());
                if(EmptyUtils.isNotEmpty(item.getProducts())){
                    viewHolder.setVisible(R.id.rv_food, true);
                    RecyclerView mItemRecycle=(RecyclerView) viewHolder.getView(R.id.rv_food);
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                    mItemRecycle.setLayoutManager(mLinearLayoutManager);
                    // The inner adapter is backed by the category's own product list, so counts
                    // written with setNum appear on the next bind.
                    CommonAdapter mCommonAdapter=new CommonAdapter<FoodDetail>(getContext(),R.layout.item_shopfood, item.getProducts()) {

                        @Override
                        protected void convert(ViewHolder viewHolder, FoodDetail item, int position) {
                            viewHolder.setText(R.id.tv_name,item.getTitle());
                            viewHolder.setText(R.id.tv_price,item.getPrice());
                            Glide.with(getContext()).load(item.getPhoto()).into((ImageView) viewHolder.getView(R.id.iv_food));
                            try {
                                // The badge starts hidden for each row; only a product with
                                // options, a positive count and matching cart entries shows it
                                // again further down.
                                viewHolder.setVisible(R.id.mv_num,false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            viewHolder.setText(R.id.tv_currency,currency);

                            viewHolder.setOnClickListener(R.id.rl_detail, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When the product has no specification, no specs and no
                                    // norms of its own, the plain detail view opens.
                                    if(item.getSpecification().isEmpty()&&item.getSpecs().isEmpty()&& (item.getNorms()==null||item.getNorms().isEmpty())){
                                        showDetail(item);
                                    }else {
                                        // Sets the default choice before the popup opens: the
                                        // first spec or 0, the first value of each attribute, and
                                        // in each norm group the specs whose min_count is above
                                        // zero, preselected with num equal to min_count. Any
                                        // earlier choice in the shared pick fields is discarded.
                                        pickspec_id="0";

                                        pickAttr.clear();
                                        if(EmptyUtils.isNotEmpty(item.getSpecs())){
                                            pickspec_id=item.getSpecs().get(0).getSpec_id();
                                        }
                                        pickSku=item.getProduct_id()+":"+pickspec_id+":";
                                        if(EmptyUtils.isNotEmpty(item.getSpecification())){
                                            for (int i=0;i<item.getSpecification().size();i++){
                                                pickAttr.add(new attr(item.getSpecification().get(i).getKey(),item.getSpecification().get(i).getVal().get(0)));
                                                pickSku=pickSku+item.getSpecification().get(i).getVal().get(0)+":";
                                            }
                                        }
                                        Log.e("guige1", "pickSku  ====  "+pickSku );

                                        //创建自定义规格
                                        tmynorms.clear();
                                        if(item.getNorms()!=null){
                                            tmynorms.addAll(item.getNorms());
                                            for (int i=0;i<tmynorms.size();i++){
                                                // lastnorm_id restarts for each group, so the first
                                                // chosen spec of a group writes
                                                // norms_id:nspec_id:num: and later ones only
                                                // nspec_id:num:. Example: group 3 with specs 7, 8
                                                // and 9 at min counts 1, 0 and 2 adds 3:7:1:9:2: to
                                                // pickSku.
                                                String lastnorm_id="";
                                                // 规格子项目
                                                for (int j=0;j<tmynorms.get(i).getSpecs().size();j++){
                                                    // min_count must be numeric text; every popup
                                                    // opening puts num back to it on the product's own
                                                    // Norms objects.
                                                    tmynorms.get(i).getSpecs().get(j).setNum(tmynorms.get(i).getSpecs().get(j).getMin_count());
                                                    if(Integer.parseInt(tmynorms.get(i).getSpecs().get(j).getMin_count())>0){
                                                        tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                                        if(lastnorm_id.equals(tmynorms.get(i).getNorms_id())){
                                                            pickSku=pickSku+tmynorms.get(i).getSpecs().get(j).getNspec_id()+":"+tmynorms.get(i).getSpecs().get(j).getNum()+":";
                                                        }else {
                                                            lastnorm_id=tmynorms.get(i).getNorms_id();
                                                            pickSku=pickSku+tmynorms.get(i).getNorms_id()+":"+tmynorms.get(i).getSpecs().get(j).getNspec_id()+":"+tmynorms.get(i).getSpecs().get(j).getNum()+":";
                                                        }

                                                    }else {
                                                        tmynorms.get(i).getSpecs().get(j).setClickSelect(false);
                                                    }
                                                }
                                            }
                                        }

                                        // showGuige reads the pick fields filled above, so they
                                        // have to be set before this call.
                                        showGuige(item);
                                    }

                                }
                            });

                            //销量
                            if(EmptyUtils.isNotEmpty(item.getSale_sku())){
                                if(Integer.parseInt(item.getSale_sku())>=100){
                                    viewHolder.setText(R.id.tv_sales,getResources().getString(R.string.shop_sale)+"" + item.getSales()+"   "+getResources().getString(R.string.kucunchongzu));
                                }else if(Integer.parseInt(item.getSale_sku())<100){
                                    viewHolder.setText(R.id.tv_sales,getResources().getString(R.string.shop_sale)+"" + item.getSales()+ "   "+getResources().getString(R.string.kucun)+item.getSale_sku());
                                }
                            }


                            //设置旧价格
                            TextView tv_oldprice=viewHolder.getView(R.id.tv_oldprice);
                            tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            if(EmptyUtils.isNotEmpty(item.getOldprice())&&!item.getOldprice().equals(item.getPrice())){
                                tv_oldprice.setText(item.getOldprice() );
                            }else{
                                tv_oldprice.setText("" );
                            }

                            viewHolder.setText(R.id.tv_unit,"1"+item.getUnit());
                            // sale_sku equal to 0 marks the product sold out: the sold-out label
                            // shows and both the option button and the plus and minus row are
                            // hidden.
                            if(!item.getSale_sku().equals("0")){
                                //全部售罄控制
                                viewHolder.setVisible(R.id.tv_finish, false);
                                //做过规格
                                if(item.getIs_spec().equals("1")||!item.getSpecification().isEmpty() || (item.getNorms()!=null&&!item.getNorms().isEmpty())){
                                    viewHolder.setVisible(R.id.tv_guige, true);
                                    viewHolder.setVisible(R.id.ll_action, false);
                                    // The badge sums the counts of every cart entry with this
                                    // product_id, because each option combination is a separate
                                    // cart entry. Example: entries with num 2 and 1 for the same
                                    // product show 3. When the item's own count is zero the badge
                                    // keeps the hidden state set above.
                                    if(EmptyUtils.isNotEmpty(item.getNum())&&item.getNum()>0){ //数量大于0时操作
                                        int tt=0;
                                        if(EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())){
                                            for (int i=0;i<selectShopCar.getProduct_list().size();i++){
                                                if(selectShopCar.getProduct_list().get(i).getProduct_id().equals(item.getProduct_id())){
                                                    tt+=Integer.valueOf(selectShopCar.getProduct_list().get(i).getNum());
                                                }
                                            }
                                        }
                                        if(tt>0){
                                            viewHolder.setVisible(R.id.mv_num, true);
                                            viewHolder.setText(R.id.mv_num, tt+"");
                                        }else {
                                            viewHolder.setVisible(R.id.mv_num, false);
                                        }
                                    }
                                }
                                //没有做过规格
                                else{
                                    viewHolder.setVisible(R.id.tv_guige, false);
                                    viewHolder.setVisible(R.id.ll_action, true);
                                    // The count and minus button are shown only when num is above
                                    // zero, and hidden otherwise so a recycled row does not keep
                                    // them visible.
                                    if(EmptyUtils.isNotEmpty(item.getNum())&&item.getNum()>0){ //数量大于0时进行操作
                                        viewHolder.setVisible(R.id.tv_num, true);
                                        viewHolder.setText(R.id.tv_num, String.valueOf(item.getNum()));
                                        viewHolder.setVisible(R.id.iv_minus,true);
                                    }else {
                                        viewHolder.setVisible(R.id.tv_num, false);
                                        viewHolder.setVisible(R.id.iv_minus,false);
                                    }
                                }
                            }
                            //全部售罄
                            else {
                                //规格竖向并行按钮控制
                                viewHolder.setVisible(R.id.tv_guige, false);
                                //加减按钮布局
                                viewHolder.setVisible(R.id.ll_action, false);
                                //全部售罄控制
                                viewHolder.setVisible(R.id.tv_finish, true);
                            }



                            viewHolder.setOnClickListener(R.id.tv_guige, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //显示规格弹窗

                                    pickspec_id="0";
                                    // Builds the same default choice as the row click, from the
                                    // first spec, the first value of each attribute and the
                                    // min_count specs of each norm group, and then always opens
                                    // the popup.
                                    pickAttr.clear();
                                    if(EmptyUtils.isNotEmpty(item.getSpecs())){
                                        pickspec_id=item.getSpecs().get(0).getSpec_id();
                                    }
                                    pickSku=item.getProduct_id()+":"+pickspec_id+":";
                                    if(EmptyUtils.isNotEmpty(item.getSpecification())){
                                        for (int i=0;i<item.getSpecification().size();i++){
                                            pickAttr.add(new attr(item.getSpecification().get(i).getKey(),item.getSpecification().get(i).getVal().get(0)));
                                            pickSku=pickSku+item.getSpecification().get(i).getVal().get(0)+":";
                                        }
                                    }

                                    Log.e("guige1", "pickSku  ====  "+pickSku );
                                    //创建自定义规格
                                    tmynorms.clear();
                                    if(item.getNorms()!=null){
                                        tmynorms.addAll(item.getNorms());

                                        for (int i=0;i<tmynorms.size();i++){
                                            String lastnorm_id="";
                                            // 规格子项目
                                            for (int j=0;j<tmynorms.get(i).getSpecs().size();j++){
                                                tmynorms.get(i).getSpecs().get(j).setNum(tmynorms.get(i).getSpecs().get(j).getMin_count());
                                                if(Integer.parseInt(tmynorms.get(i).getSpecs().get(j).getMin_count())>0){
                                                    tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                                    if(lastnorm_id.equals(tmynorms.get(i).getNorms_id())){
                                                        pickSku=pickSku+tmynorms.get(i).getSpecs().get(j).getNspec_id()+":"+tmynorms.get(i).getSpecs().get(j).getNum()+":";
                                                    }else {
                                                        lastnorm_id=tmynorms.get(i).getNorms_id();
                                                        pickSku=pickSku+tmynorms.get(i).getNorms_id()+":"+tmynorms.get(i).getSpecs().get(j).getNspec_id()+":"+tmynorms.get(i).getSpecs().get(j).getNum()+":";
                                                    }

                                                }else{
                                                    tmynorms.get(i).getSpecs().get(j).setClickSelect(false);
                                                }
                                            }
                                        }
                                    }
                                    showGuige(item);
                                }
                            });

                            //自定义加和减号
                            viewHolder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Minus for a product without options: the products entry has
                                    // the product id and an empty spec, and the row count changes
                                    // only after the server reply, through initShopData.
                                    int num = item.getNum()-1; //数量减一
                                    uploadShopCar.setProducts(new products(item.getProduct_id(),""));
                                    delShopCar(item.getProduct_id(),num,item.getTitle());

                                }
                            });

                            viewHolder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Plus requires login. Unlike minus, the row text and minus
                                    // button update at once, before the server answers; the model
                                    // count is written later by initShopData on a good reply.
                                    if (isLogin()){
                                        int num = item.getNum()+1; //数量加一
                                        uploadShopCar.setProducts(new products(item.getProduct_id(),""));
                                        addShopCar(item.getProduct_id(),num,item.getTitle());
                                        viewHolder.setText(R.id.tv_num, String.valueOf(num));
                                        viewHolder.setVisible(R.id.iv_minus,true);
                                    }else {
                                        ToastUtil.showToastLong(getResources().getString(R.string.login_plz));

                                        startActivity(new Intent(getActivity(), LoginActivity30.class));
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
                    mItemRecycle.setAdapter(mCommonAdapter);
                    // Nested scrolling is off so the inner product list moves with rv_food instead
                    // of scrolling on its own.
                    mItemRecycle.setNestedScrollingEnabled(false);



                }else {
                    // A category without products keeps its title row and hides the inner list.
                    viewHolder.setVisible(R.id.rv_food, false);
                }

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);


            }

        };


        rv_food.setAdapter(foodCommonAdapter);

        //菜品列表的滑动监听
        rv_food.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs only when the first visible category row changes. Scrolling toward later
                // rows (dy above zero) only moves the highlight forward; scrolling back sets it to
                // the first visible row. Example: typeIndex 2 and first visible row 3 with dy 5
                // gives typeIndex 3 and rv_type scrolls to row 3; the category list is then
                // redrawn to move the highlight.
                if (ScrollIndex!=linearLayoutManager.findFirstVisibleItemPosition()) {
                    ScrollIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    // 向上滑动
                    if (dy > 0) {
                        // With dy above zero the highlight never moves back; it moves only when
                        // the first visible row is past typeIndex.
                        if(ScrollIndex>typeIndex){

                            typeIndex=ScrollIndex;
                            rv_type.scrollToPosition(typeIndex);
                        }
                    }else if(dy<0){
                        // 向下滑动
                        typeIndex=ScrollIndex;
                        rv_type.scrollToPosition(typeIndex);
                    }
                    typeCommonAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initType() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_type.setLayoutManager(layoutManager);
        // Left category list, backed by the same dataList as the product list, so row positions in
        // both lists match.
        typeCommonAdapter = new CommonAdapter<Food>(getContext(), R.layout.item_new_type, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, final Food results, final int position) {
                viewHolder.setText(R.id.tv_type, results.getTitle());
                viewHolder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap highlights the tapped category and scrolls rv_food so its row is
                        // at the top. The row is found by title through getScrollPosition, so two
                        // categories with the same title both jump to the first one.
                        typeIndex = position;
                        notifyDataSetChanged();

                        linearLayoutManager.scrollToPositionWithOffset(getScrollPosition(results.getTitle()),  0);
                    }
                });
                // The selected row is white and bold and sets the header tv_type: its own title
                // when ScrollIndex equals typeIndex, otherwise the title of the first visible
                // category. The rows just above and below get rounded-corner backgrounds. Example:
                // typeIndex 3 gives row 2 the bottom-right drawable, row 4 the top-right one, and
                // the rest the gray color.
                if (typeIndex == position) {
                    if (ScrollIndex == typeIndex) {
                        tv_type.setText(results.getTitle());
                    } else {
                        tv_type.setText(dataList.get(ScrollIndex).getTitle());
                    }
                    viewHolder.setBackgroundColor(R.id.ll_click, Color.parseColor("#ffffff"));
                    viewHolder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), R.id.tv_type);
                    viewHolder.setTextColor(R.id.tv_type, Color.parseColor("#3D3D3D"));

                } else if (typeIndex - 1 == position) {
                    viewHolder.setBackgroundRes(R.id.ll_click,R.drawable.bg_layer_gray_white_bottom_right_8dp);
                    viewHolder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), R.id.tv_type);
                    viewHolder.setTextColor(R.id.tv_type, Color.parseColor("#3D3D3D"));

                } else if (typeIndex + 1 == position) {
                    viewHolder.setBackgroundRes(R.id.ll_click,R.drawable.bg_layer_gray_white_top_right_8dp);
                    viewHolder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), R.id.tv_type);
                    viewHolder.setTextColor(R.id.tv_type, Color.parseColor("#3D3D3D"));
                } else {
                    viewHolder.setBackgroundColor(R.id.ll_click, Color.parseColor("#FFF9F9F9"));
                    viewHolder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), R.id.tv_type);
                    viewHolder.setTextColor(R.id.tv_type, Color.parseColor("#3D3D3D"));
                }
            }

            @Override
            public void onViewHolderCreated(final ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_type.setAdapter(typeCommonAdapter);
    }

    /**
     * Returns the first index of text in typeStrList, or -1 when it is absent; the contains check
     * lets a missing title skip the loop.
     */
    public int getScrollPosition(String text) {
        int position = -1;
        if (typeStrList.contains(text)) {
            for (int i = 0; i < typeStrList.size(); i++) {
                if (typeStrList.get(i).equals(text)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Shows the detail overlay's count and minus button for a positive num and hides them
     * otherwise; plus stays visible either way. tv_show_null is only assigned in showGuige, so
     * before the first popup it is null and the try blocks catch the resulting exception.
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
     * Opens the detail overlay for one product, filling picture, title, intro, price and count,
     * and replaces the overlay's click listeners so that they act on msg.
     */
    public void showDetail(FoodDetail msg) {
        rl_detail.setVisibility(View.VISIBLE);
        GlideLoadUtils.getInstance().glideLoad(getActivity(), msg.getPhoto(),
                iv_pic_detail, 16);
        tv_food_detail.setText(msg.getTitle());
        setDetailNum(msg.getNum());
        if (EmptyUtils.isNotEmpty(msg.getIntro())) {
            tv_des_detail.setVisibility(View.VISIBLE);
            tv_des_detail.setText(msg.getIntro());
        } else {
            tv_des_detail.setVisibility(View.GONE);
        }

        tv_price_detail.setText(msg.getPrice());
        tv_price_detail_currency.setText(getSharedPreferences("currency"));

        tv_oldprice_detail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (EmptyUtils.isNotEmpty(msg.getOldprice()) && !msg.getOldprice().equals(msg.getPrice())) {
            // Here the old price carries the currency prefix, while product rows and cart rows
            // show the old price without it.
            tv_oldprice_detail.setText(getSharedPreferences("currency") + msg.getOldprice());
        } else {
            tv_oldprice_detail.setText("");
        }

        // The overlay's option button sets the same default choice as the product row, clears
        // yixuanName, opens the popup and hides the overlay.
        tv_guige_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickspec_id = "0";
                pickAttr.clear();
                if(EmptyUtils.isNotEmpty(msg.getSpecs())){
                    pickspec_id= msg.getSpecs().get(0).getSpec_id();
                }
                // default spec and the first value of each attribute
                pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                if (EmptyUtils.isNotEmpty(msg.getSpecification()))
                    for (int i = 0; i < msg.getSpecification().size(); i++) {
                        pickAttr.add(new attr(msg.getSpecification().get(i).getKey(),
                                msg.getSpecification().get(i).getVal().get(0)));
                        pickSku += msg.getSpecification().get(i).getVal().get(0)+ ":";
                    }
                yixuanName = "";
                tmynorms.clear();
                if (msg.getNorms() != null) {
                    tmynorms.addAll(msg.getNorms());
                    for (int i = 0; i < tmynorms.size(); i++) {
                        String id = "";
                        for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                            tmynorms.get(i).getSpecs().get(j).setNum(tmynorms.get(i).getSpecs().get(j).
                                    getMin_count());

                            if(Integer.parseInt(tmynorms.get(i).getSpecs().get(j).getMin_count())>0){
                                tmynorms.get(i).getSpecs().get(j).setClickSelect(true);

                                // id restarts for each group, so only the first chosen spec of a
                                // group writes the norms_id; later ones add just nspec_id:num:.
                                if (!id.equals(tmynorms.get(i).getNorms_id())) {
                                    id = tmynorms.get(i).getNorms_id();
                                    pickSku+=tmynorms.get(i).getNorms_id()+ ":" +
                                            tmynorms.get(i).getSpecs().get(j).getNspec_id()+ ":"+
                                            tmynorms.get(i).getSpecs().get(j).getNum()+ ":";
                                }else{
                                    pickSku+=tmynorms.get(i).getSpecs().get(j).getNspec_id()+ ":" +
                                            tmynorms.get(i).getSpecs().get(j).getNum()+ ":";

                                }
                            }else{
                                tmynorms.get(i).getSpecs().get(j).setClickSelect(false);
                            }
                        }

                    }
                }

                showGuige(msg);
                rl_detail.setVisibility(View.GONE);
            }
        });

        // Sold out (sale_sku 0) shows the sold-out label and hides both controls. Otherwise
        // is_spec 1 or a non-empty specification shows the option button. The product row opens
        // this overlay only for products with empty specification, specs and norms, so from there
        // the choice rests on is_spec alone.
        if(!msg.getSale_sku().equals("0") ){
            tv_finish_detail.setVisibility(View.GONE);
            if(msg.getIs_spec().equals("1")||!msg.getSpecification().isEmpty()){
                ll_action_detail.setVisibility(View.GONE);
                tv_guige_detail.setVisibility(View.VISIBLE);
            }else{
                ll_action_detail.setVisibility(View.VISIBLE);
                tv_guige_detail.setVisibility(View.GONE);
            }
        }else{
            tv_finish_detail.setVisibility(View.VISIBLE);
            ll_action_detail.setVisibility(View.GONE);
            tv_guige_detail.setVisibility(View.GONE);
        }


        iv_minus_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new count comes from msg.getNum(), which initShopData updates only after the
                // server reply, so the overlay count is set first and the model count follows
                // later.
                int num = msg.getNum() - 1;
                setDetailNum(num);
                uploadShopCar.setProducts(new products(msg.getProduct_id(),""));

                delShopCar(msg.getProduct_id(), num, msg.getTitle());

            }
        });

        iv_add_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus requires login; a logged-out user gets a toast and the login screen
                // instead.
                if(isLogin()){
                    int num = msg.getNum() + 1;
                    setDetailNum(num);
                    uploadShopCar.setProducts(new products(msg.getProduct_id(),""));

                    addShopCar(msg.getProduct_id(), num, msg.getTitle());
                }else{
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));

                }
            }
        });
    }

    /**
     * Looks up the platform dimension status_bar_height and returns its pixel size, or 0 when the
     * resource id is not found.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns false when the TextView has not been laid out and has no Layout yet; otherwise it
     * inspects only the last line of that layout.
     */
    public boolean isEllipsized(TextView textView){
        Layout layout = textView.getLayout();
        boolean isElipsised=false;
        if(layout!=null){
            int last=layout.getLineCount()-1;
            int start=layout.getLineStart(last);
            int end=layout.getLineEnd(last);
            // the last line reaches the end of the text and begins with an ellipsis
            if(end==textView.getText().length() && start<layout.getText().length()
                    && layout.getText().charAt(start)=='…'){
                isElipsised=true;
            }
        }
        return isElipsised;
    }

    public void showGuige(FoodDetail foodDetail) {

        // A new popup and view are created on each call, and the fields tv_price_pop,
        // tv_num_guige, iv_minus_guige and tv_show_null are pointed at this popup's views, which
        // initShopData and setDetailNum use afterwards. The caller must fill pickspec_id,
        // pickAttr, pickSku and tmynorms first.
        guigeView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_guige, null);
        mPopupWindow = new PopupWindow(getContext());
        //设置PopupWindow布局
        mPopupWindow.setContentView(guigeView);
        mPopupWindow.setClippingEnabled(false);
        //使设置PopupWindow能隐藏虚拟按键
        mPopupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Focusable, touchable outside, and sized to match the window, so the popup covers the
        // whole screen and takes the key focus.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        //设置背景
        mPopupWindow.setBackgroundDrawable(null);
        // Shown over the activity's decor view with Gravity.FILL.
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.FILL, -1, -1);
        ImageView  img_spec_bg = guigeView.findViewById(R.id.img_spec_bg);
        LinearLayout  ll_yixuan = guigeView.findViewById(R.id.ll_yixuan);
        LinearLayout ll_bottom = guigeView.findViewById(R.id.ll_bottom);
        ConstraintLayout cl_layout = guigeView.findViewById(R.id.cl_layout);
        // Sizes are set after layout, through post, as fractions of cl_layout's height: without
        // any options the bottom sheet takes 55 percent and the image 50 percent, with options 75
        // and 30 percent. Example: a height of 2000 pixels gives 1100 and 1000, or 1500 and 600.
        if(foodDetail.getSpecification().isEmpty() && foodDetail.getSpecs().isEmpty() && tmynorms.isEmpty()){
            ll_yixuan.setVisibility(View.GONE);
            ll_bottom.post(new Runnable() {
                @Override
                public void run() {
                    // 在这里获取 cl_layout 的高度
                    int frameLayoutHeight = cl_layout.getHeight();
                    ViewGroup.LayoutParams layoutParams = ll_bottom.getLayoutParams();
                    layoutParams.height = (int) (frameLayoutHeight * 0.55);
                    ll_bottom.setLayoutParams(layoutParams);
                }
            });
            img_spec_bg.post(new Runnable() {
                @Override
                public void run() {
                    // 在这里获取 cl_layout 的高度
                    int frameLayoutHeight = cl_layout.getHeight();
                    ViewGroup.LayoutParams layoutParams = img_spec_bg.getLayoutParams();
                    layoutParams.height = (int)(frameLayoutHeight * 0.50);
                    img_spec_bg.setLayoutParams(layoutParams);
                }
            });
        }
        else{
            ll_yixuan.setVisibility(View.VISIBLE);
            ll_bottom.post(new Runnable() {
                @Override
                public void run() {
                    // 在这里获取 cl_layout 的高度
                    int frameLayoutHeight = cl_layout.getHeight();
                    ViewGroup.LayoutParams layoutParams = ll_bottom.getLayoutParams();
                    layoutParams.height = (int) (frameLayoutHeight * 0.75);
                    ll_bottom.setLayoutParams(layoutParams);
                }
            });
            img_spec_bg.post(new Runnable() {
                @Override
                public void run() {
                    // 在这里获取 cl_layout 的高度
                    int frameLayoutHeight = cl_layout.getHeight();
                    ViewGroup.LayoutParams layoutParams = img_spec_bg.getLayoutParams();
                    layoutParams.height = (int)(frameLayoutHeight * 0.3);
                    img_spec_bg.setLayoutParams(layoutParams);
                }
            });
        }
        TextView tv_foodname = guigeView.findViewById(R.id.tv_foodname);
        TextView tv_guide = guigeView.findViewById(R.id.tv_guide);
        ImageView tv_cancle = guigeView.findViewById(R.id.tv_cancle);
        TextView tv_yixuan = guigeView.findViewById(R.id.tv_yixuan);

        tv_price_pop = guigeView.findViewById(R.id.tv_price);
        tv_num_guige = guigeView.findViewById(R.id.tv_num);
        iv_minus_guige = guigeView.findViewById(R.id.iv_minus);
        ImageView iv_add = guigeView.findViewById(R.id.iv_add);
        RecyclerView rv_guige = guigeView.findViewById(R.id.rv_guige);
        RecyclerView rv_shuxing = guigeView.findViewById(R.id.rv_shuxing);
        tv_show_null = guigeView.findViewById(R.id.tv_show_null);


        TextView tv_spec_group_good_instr = guigeView.findViewById(R.id.tv_spec_group_good_instr);
        LinearLayout ll_spec_group_good_instr = guigeView.findViewById(R.id.ll_spec_group_good_instr);
        // The intro block shows only for a non-empty intro; the expand arrow shows when the text
        // is longer than 26 characters.
        if(foodDetail.getIntro() != null && !foodDetail.getIntro().isEmpty()){
            ll_spec_group_good_instr.setVisibility(View.VISIBLE);
        }else{
            ll_spec_group_good_instr.setVisibility(View.GONE);
        }
        tv_spec_group_good_instr.setText(foodDetail.getIntro());
        ImageView iv_unflod = guigeView.findViewById(R.id.iv_unflod);

        if(tv_spec_group_good_instr.getText().length() > 26){
            iv_unflod.setVisibility(View.VISIBLE);
        }else {
            iv_unflod.setVisibility(View.GONE);
        }
        iv_unflod.setColorFilter(Color.parseColor("#8C8C8C"));
        iv_unflod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Toggles between one line and up to 1000 lines and switches the arrow image; the
            // collapsed state is recognised by a max of exactly one line.
            if (tv_spec_group_good_instr.getMaxLines() == 1) {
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
        Glide.with(getContext()).load(foodDetail.getPhoto()).into(img_spec_bg);


        // The server price request starts here, but the price written just below shows first; the
        // reply overwrites it when check_status is 0.
        getTotalprice(foodDetail, tv_price_pop);


        RecyclerView rv_guige_group = guigeView.findViewById(R.id.rv_guige_group);

        yixuanName = "";
        // Without specs the popup shows the base price, otherwise the price of the spec at
        // getPickSpec(). The currency part is set to 11dip and the number to 16dip. Example:
        // currency $ and price 12.5 give $ at 11dip and 12.5 at 16dip.
        if (!EmptyUtils.isNotEmpty(foodDetail.getSpecs())) {
            String s = getSharedPreferences("currency");
            SpannableString spannableString = new SpannableString(s + foodDetail.getPrice());
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, getSharedPreferences("currency").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), getSharedPreferences("currency").length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_price_pop.setText(spannableString);
            yixuanName = "";
        } else {
            String s = getSharedPreferences("currency");
            SpannableString spannableString = new SpannableString(s + foodDetail.getSpecs().get(foodDetail.getPickSpec()).getPrice());
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, getSharedPreferences("currency").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), getSharedPreferences("currency").length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_price_pop.setText(spannableString);

            yixuanName = foodDetail.getSpecs().get(foodDetail.getPickSpec()).getSpec_name() + "、";
        }
        // The selected-options label is yixuanName, each chosen attribute value and each chosen
        // norm spec as name*num, each followed by 、. Example: spec Large, attribute value Hot and
        // Egg at 2 give Large、Hot、Egg*2、.
        String attrName = "";
        if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {

            attrName = "";
            for (int j = 0; j < pickAttr.size(); j++) {
                attrName = attrName + pickAttr.get(j).getVal() + "、";
            }
        }

        attrName = yixuanName + attrName;

        attrName = getSpecSupplement(attrName);


        tv_yixuan.setText(attrName);


        //商品数量
        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
            for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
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

        //属性名
        rv_shuxing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // One row per specification key, with its values in a flow layout. The row position
        // indexes pickAttr, so a value tap replaces the chosen value of that key only.
        specificationCommonAdapter = new CommonAdapter<Specification>(getContext(), R.layout.ui_shuxing_listitem, foodDetail.getSpecification()) {
            @Override
            protected void convert(ViewHolder holder, Specification s, int position) {
                holder.setText(R.id.tv_key, s.getKey());
                RecyclerView rv_val = holder.getView(R.id.rv_val);
                FlowLayoutManager flowLayoutManager = new FlowLayoutManager(getContext(), false);
                rv_val.setLayoutManager(flowLayoutManager);
                //属性值
                CommonAdapter commonAdapter = new CommonAdapter<String>(getContext(), R.layout.ui_guige_listitem_tow, s.getVal()) {
                    @Override
                    protected void convert(ViewHolder holder, String s2, int position2) {
                        holder.setText(R.id.tv_name, s2);
                        holder.setVisible(R.id.tv_price,false);
                        holder.setVisible(R.id.v_line,false);

                        holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A value tap rebuilds pickSku from scratch: product and spec,
                                // every chosen attribute value, then each chosen norm spec grouped
                                // as in the opening setup. The label here joins values with three
                                // spaces instead of 、.
                                pickAttr.get(position).setVal(s2);
                                pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                String attrName = "";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int j = 0; j < pickAttr.size(); j++) {
                                        pickSku = pickSku + pickAttr.get(j).getVal() + ":";
                                        attrName = attrName + pickAttr.get(j).getVal() + "   ";
                                    }
                                }
                                attrName = yixuanName + attrName;
                                attrName = getSpecSupplement(attrName);
                                // getTotalprice reads pickspec_id, pickAttr and tmynorms, not
                                // pickSku, so calling it before the norm part of pickSku is added
                                // does not change the request.
                                getTotalprice(foodDetail, tv_price_pop);
                                tv_yixuan.setText(attrName);
                                Log.e("guige2", "pickSku  ====  " + pickSku);


                                //套餐
                                for (int j = 0; j < tmynorms.size(); j++) {
                                    String norms_id_tmp = "";
                                    for (int k = 0; k < tmynorms.get(j).getSpecs().size(); k++) {
                                        if (tmynorms.get(j).getSpecs().get(k).isClickSelect()) {
                                            if (norms_id_tmp.equals(tmynorms.get(j).getNorms_id())) {
                                                pickSku = pickSku + tmynorms.get(j).getSpecs().get(k).getNspec_id() + ":" + tmynorms.get(j).getSpecs().get(k).getNum() + ":";
                                            } else {
                                                norms_id_tmp = tmynorms.get(j).getNorms_id();
                                                pickSku = pickSku + tmynorms.get(j).getNorms_id() + ":" +
                                                        tmynorms.get(j).getSpecs().get(k).getNspec_id() + ":" + tmynorms.get(j).getSpecs().get(k).getNum() + ":";
                                            }

                                        }
                                    }
                                }

                                // The count row starts empty and shows a count only when a cart
                                // entry has exactly this sku; notifyDataSetChanged then redraws
                                // this key's values to move the highlight.
                                tv_num_guige.setVisibility(View.GONE);
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                                        if (selectShopCar.getProduct_list().get(i).getSku().equals(pickSku)) {
                                            iv_minus_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum());
                                            iv_add.setVisibility(View.VISIBLE);
                                            tv_show_null.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }

                                notifyDataSetChanged();
                            }
                        });
                        // A value is highlighted when it equals the chosen value for its key.
                        if (EmptyUtils.isNotEmpty(pickAttr) && pickAttr.get(position).getVal().equals(s2)) {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                            holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_orange_4dp_border);
                            holder.setVisible(R.id.iv_selete,true);
                            holder.setBackgroundColor(R.id.v_line, Color.parseColor("#FF672E"));
                        } else {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                            holder.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                            holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                            holder.setVisible(R.id.iv_selete,false);
                            holder.setBackgroundColor(R.id.v_line, Color.parseColor("#DCDCDC"));
                        }
                    }

                    @Override
                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                        super.onViewHolderCreated(holder, itemView);
                    }
                };



                rv_val.setAdapter(commonAdapter);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_shuxing.setAdapter(specificationCommonAdapter);
        //规格标签
        rv_guige.setLayoutManager(new FlowLayoutManager(getContext(),false)); //flowlayoutManager
        // Spec chips, each with its price. A tap makes that spec the choice, sets yixuanName to
        // its name, rebuilds pickSku and the label, looks up the cart count for the new sku,
        // redraws the chips and asks the server for the new price.
        specsCommonAdapter = new CommonAdapter<Specs>(getContext(), R.layout.ui_guige_listitem, foodDetail.getSpecs()) {
            @Override
            protected void convert(ViewHolder holder, Specs results, int position) {
                holder.setText(R.id.tv_name, results.getSpec_name());
                holder.setText(R.id.tv_price, getSharedPreferences("currency") + results.getPrice());

                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        pickspec_id = results.getSpec_id();
                        pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                        String attrName = "";
                        yixuanName = results.getSpec_name() + "   ";
                        if (EmptyUtils.isNotEmpty(pickAttr)) {
                            for (int i = 0; i < pickAttr.size(); i++) {
                                pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                attrName = attrName + pickAttr.get(i).getVal() + "   ";
                            }
                        }
                        attrName = yixuanName + attrName;

                        attrName = getSpecSupplement(attrName);
                        tv_yixuan.setText(attrName);
                        Log.e("guige3", "pickSku  ====  " + pickSku);


                        //套餐
                        for (int i = 0; i < tmynorms.size(); i++) {
                            String norms_id_tmp = "";
                            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                    if (norms_id_tmp.equals(tmynorms.get(i).getNorms_id())) {
                                        pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                    } else {
                                        norms_id_tmp = tmynorms.get(i).getNorms_id();
                                        pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" +
                                                tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                    }

                                }
                            }
                        }

                        tv_num_guige.setVisibility(View.GONE);
                        iv_minus_guige.setVisibility(View.GONE);
                        tv_show_null.setVisibility(View.VISIBLE);
                        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                            for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                                if (selectShopCar.getProduct_list().get(i).getSku().equals(pickSku)) {
                                    iv_minus_guige.setVisibility(View.VISIBLE);
                                    tv_num_guige.setVisibility(View.VISIBLE);
                                    tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum() + "");
                                    iv_add.setVisibility(View.VISIBLE);
                                    tv_show_null.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                        notifyDataSetChanged();
                        getTotalprice(foodDetail, tv_price_pop);
                    }
                });
                // The chip matching pickspec_id is highlighted.
                if (results.getSpec_id().equals(pickspec_id)) {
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
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_guige.setAdapter(specsCommonAdapter);


        //商品套餐多规格
        rv_guige_group.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The norm group list appears only when the product has norm groups. Its adapter works on
        // tmynorms itself, so choices here change the shared selection read by getTotalprice,
        // getSpecSupplement and the popup add and minus buttons.
        if (!tmynorms.isEmpty()) {
            specsGroupCommonAdapter = new CommonAdapter<Norms>(getContext(), R.layout.ui_guige_group_listitem_out, tmynorms) {
                @Override
                protected void convert(ViewHolder holder2, Norms norms, int position3) {
                    TextView tv_name = holder2.getView(R.id.tv_name);
                    // A max of 0 or 1 shows only the group name; a larger max adds the max count
                    // to the title.
                    if (norms.getMax_spec_num().equals("1") || norms.getMax_spec_num().equals("0")) {
                        holder2.setText(R.id.tv_spec_name, norms.getNorms_name());
                    } else {
                        holder2.setText(R.id.tv_spec_name, norms.getNorms_name() + "(" + getResources().getString(R.string.max_select) + norms.getMax_spec_num() + getResources().getString(R.string.unit_kind) + ")");
                    }

                    RecyclerView rv_spec_list = holder2.getView(R.id.rv_spec_list);


                    // A group with max_spec_num 1 is single choice: its specs are chips and one
                    // stepper in the group row sets the count of the chosen spec. Any other max
                    // gives a vertical list with a stepper on every spec. max_spec_num must be
                    // numeric text.
                    if (Integer.valueOf(norms.getMax_spec_num()) == 1) {
                        rv_spec_list.setLayoutManager(new FlowLayoutManager(getContext(),false)); //flowlayoutManager
                        CommonAdapter<Norms.SpecsBean> specsGroupItemCommonAdapter = new CommonAdapter<Norms.SpecsBean>(getContext(), R.layout.ui_guige_listitem, norms.getSpecs()) {
                            @Override
                            protected void convert(ViewHolder holder3, Norms.SpecsBean specsBean, int position4) {
                                holder3.setText(R.id.tv_name, specsBean.getNspec_name());
                                holder3.setText(R.id.tv_price, getSharedPreferences("currency") + specsBean.getPrice());
                                holder3.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A group in which any spec has a min_count above zero is
                                        // fixed: tapping any of its chips only shows a toast.
                                        for (int i = 0; i < norms.getSpecs().size(); i++) {
                                            if(Integer.parseInt(norms.getSpecs().get(i).getMin_count()) > 0){
                                                ToastUtil.showToastLong(getString(R.string.No_option_to_change_specifications));
                                                return;
                                            }
                                        }
                                        // A spec with max_count or max_sku of 0 cannot be chosen.
                                        if (Integer.parseInt(specsBean.getMax_count()) == 0 || Integer.parseInt(specsBean.getMax_sku()) == 0 ) {
                                            ToastUtil.showToastLong(getString(R.string.No_option_to_change_specifications));
                                        }else{
                                            // Tapping the chosen chip clears the group; tapping
                                            // another chip makes it the only choice. Either way
                                            // every spec in the group first goes back to its
                                            // min_count.
                                            if(!specsBean.getSale_sku().equals("0") && !specsBean.getMax_count().equals("0")){
                                                if (specsBean.isClickSelect()) {
                                                    //单组单选
                                                    for(int i = 0; i < norms.getSpecs().size(); i++){
                                                        norms.getSpecs().get(i).setClickSelect(false);
                                                        norms.getSpecs().get(i).setNum(norms.getSpecs().get(i).getMin_count());
                                                    }
                                                } else {
                                                    //单组单选
                                                    for(int i = 0; i < norms.getSpecs().size(); i++){
                                                        norms.getSpecs().get(i).setClickSelect(false);
                                                        norms.getSpecs().get(i).setNum(norms.getSpecs().get(i).getMin_count());
                                                    }
                                                    specsBean.setClickSelect(true);
                                                }
                                                notifyDataSetChanged();
                                                // The group stepper shows only while the chosen spec
                                                // allows more than one.
                                                holder2.setVisible(R.id.ll_spec_num, false);
                                                for (int i = 0; i < norms.getSpecs().size(); i++) {
                                                    if (norms.getSpecs().get(i).isClickSelect() && Integer.parseInt(norms.getSpecs().get(i).getMax_count())>1) {
                                                        holder2.setVisible(R.id.ll_spec_num, true);
                                                    }
                                                }
                                                holder2.setText(R.id.tv_num_group, specsBean.getNum());
                                                if(specsBean.getGroup_num().equals("0") || specsBean.getGroup_num().equals("1")){
                                                    holder2.setText(R.id.tv_name,getSharedPreferences("currency") + specsBean.getPrice());
                                                }else{
                                                    holder2.setText(R.id.tv_name,getString(R.string.errey_fen,specsBean.getGroup_num()) + " | " + getSharedPreferences("currency") + specsBean.getPrice());
                                                }
                                                if(specsBean.getGroup_num().equals("0") || specsBean.getGroup_num().equals("1")){
                                                    tv_name.setText(getString(R.string.copies) + " | " + getSharedPreferences("currency") + specsBean.getPrice());
                                                }else{
                                                    tv_name.setText(getString(R.string.copies) + " | " + getString(R.string.errey_fen,specsBean.getGroup_num()) + " | " + getSharedPreferences("currency") + specsBean.getPrice());
                                                }

                                                // The tapped spec's count starts at its min_count,
                                                // or at 1 when min_count is 0, and the stepper shows
                                                // that value. Example: min_count 0 gives 1,
                                                // min_count 2 gives 2.
                                                if (Integer.parseInt(specsBean.getMin_count()) == 0) {
                                                    specsBean.setNum((Integer.parseInt(specsBean.getMin_count())+1) + "");
                                                    holder2.setText(R.id.tv_num_group, (Integer.parseInt(specsBean.getMin_count())+1) + "");
                                                } else {
                                                    specsBean.setNum(specsBean.getMin_count());
                                                    holder2.setText(R.id.tv_num_group, specsBean.getMin_count());
                                                }

                                                // Minus is dimmed at the minimum, plus at max_count
                                                // or max_sku, and both are fully opaque otherwise.
                                                // Example: count 3 with max_count 3 dims plus only.
                                                if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMin_count()))
                                                    holder2.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                                else
                                                    holder2.getView(R.id.iv_minus_group).setAlpha(1.0f);

                                                if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_count()) || Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_sku()))
                                                    holder2.getView(R.id.iv_add_group).setAlpha(0.5f);
                                                else
                                                    holder2.getView(R.id.iv_add_group).setAlpha(1.0f);


                                                String attrName = "";
                                                if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                                    for (int i = 0; i < pickAttr.size(); i++) {
                                                        attrName = attrName + pickAttr.get(i).getVal() + "、";
                                                    }
                                                }

                                                attrName = yixuanName + attrName;

                                                attrName = getSpecSupplement(attrName);
                                                tv_yixuan.setText(attrName);
                                                getTotalprice(foodDetail, tv_price_pop);
                                                // The key rebuilt here uses the choices and counts
                                                // just set, so the cart lookup that follows matches
                                                // the new selection.
                                                pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                                    for (int i = 0; i < pickAttr.size(); i++) {
                                                        pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                                    }
                                                }
                                                Log.e("guige3", "pickSku  ====  " + pickSku);


                                                //套餐
                                                for (int i = 0; i < tmynorms.size(); i++) {
                                                    String norms_id_tmp = "";
                                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                            tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                                            if (norms_id_tmp.equals(tmynorms.get(i).getNorms_id())) {
                                                                pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                            } else {
                                                                norms_id_tmp = tmynorms.get(i).getNorms_id();
                                                                pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" +
                                                                        tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                            }

                                                        }
                                                    }
                                                }

                                                // The popup count row is reset, then filled from the
                                                // cart entry whose sku equals the new pickSku.
                                                tv_num_guige.setVisibility(View.GONE);
                                                iv_minus_guige.setVisibility(View.GONE);
                                                tv_show_null.setVisibility(View.VISIBLE);
                                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                                    for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                                                        if (selectShopCar.getProduct_list().get(i).getSku().equals(pickSku)) {
                                                            iv_minus_guige.setVisibility(View.VISIBLE);
                                                            tv_num_guige.setVisibility(View.VISIBLE);
                                                            tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum() + "");
                                                            iv_add.setVisibility(View.VISIBLE);
                                                            tv_show_null.setVisibility(View.GONE);
                                                            break;
                                                        }
                                                    }

                                                }


                                            }

                                        }



                                    }
                                });

                                if (specsBean.isClickSelect()) {

                                    holder3.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                                    holder3.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                    holder3.setBackgroundRes(R.id.ll_click, R.drawable.bg_orange_4dp_border);
                                    holder3.setBackgroundColor(R.id.v_line, Color.parseColor("#FF672E"));
                                    holder3.setVisible(R.id.iv_selete, true);
                                } else {
                                    holder3.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                                    holder3.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                    holder3.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                                    holder3.setVisible(R.id.iv_selete, false);
                                    holder3.setBackgroundColor(R.id.v_line, Color.parseColor("#DCDCDC"));
                                }


                            }

                        };
                        rv_spec_list.setAdapter(specsGroupItemCommonAdapter);
                        holder2.setVisible(R.id.ll_spec_num, false);

                        // On bind, the stepper appears for the first chosen spec that allows more
                        // than one, showing its count, price and group size, with the same dimming
                        // rules as the taps.
                        for(int i = 0; i < norms.getSpecs().size(); i++){
                            if(norms.getSpecs().get(i).isClickSelect() && Integer.parseInt(norms.getSpecs().get(i).getMax_count())>1){
                                holder2.setVisible(R.id.ll_spec_num, true);
                                // A group_num of 0 or 1 shows only the price; any other value adds
                                // the errey_fen text with that number.
                                if(norms.getSpecs().get(i).getGroup_num().equals("0") || norms.getSpecs().get(i).getGroup_num().equals("1")){
                                    holder2.setText(R.id.tv_name,getSharedPreferences("currency") + norms.getSpecs().get(i).getPrice());
                                }else{
                                    holder2.setText(R.id.tv_name,getString(R.string.errey_fen,norms.getSpecs().get(i).getGroup_num()) + " | " + getSharedPreferences("currency") + norms.getSpecs().get(i).getPrice());
                                }
                                holder2.setText(R.id.tv_num_group, norms.getSpecs().get(i).getNum());
                                if (Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMin_count()))
                                    holder2.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                else
                                    holder2.getView(R.id.iv_minus_group).setAlpha(1.0f);

                                if (Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_count()) || Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_sku()))
                                    holder2.getView(R.id.iv_add_group).setAlpha(0.5f);
                                else
                                    holder2.getView(R.id.iv_add_group).setAlpha(1.0f);
                                break;
                            }
                        }
                        // Group minus reads the count from the stepper text. For the chosen spec
                        // it lowers the count when the result stays above zero and at least
                        // min_count. Otherwise a spec with min_count above zero stays as it is,
                        // and one with min_count 0 is unchosen, reset and the stepper hidden.
                        // Example: count 2 gives 1; count 1 with min_count 0 clears the choice.
                        holder2.getView(R.id.iv_minus_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView tv_num_group = holder2.getView(R.id.tv_num_group);
                                int numTmp = Integer.parseInt(tv_num_group.getText().toString());
                                for (int i = 0; i < norms.getSpecs().size(); i++) {
                                    if (norms.getSpecs().get(i).isClickSelect()) {
                                        int newNum = numTmp - 1;
                                        if (newNum > 0 && newNum >= Integer.parseInt(norms.getSpecs().get(i).getMin_count())) {
                                            tv_num_group.setText(String.valueOf(newNum));
                                            norms.getSpecs().get(i).setNum(newNum + "");
                                            if (Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMin_count()))
                                                holder2.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                            else
                                                holder2.getView(R.id.iv_minus_group).setAlpha(1.0f);

                                            if (Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_count()) || Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_sku()))
                                                holder2.getView(R.id.iv_add_group).setAlpha(0.5f);
                                            else
                                                holder2.getView(R.id.iv_add_group).setAlpha(1.0f);

                                        } else {
                                            if (Integer.parseInt(norms.getSpecs().get(i).getMin_count()) > 0) {
                                                return;
                                            }
                                            holder2.setVisible(R.id.ll_spec_num, false);
                                            norms.getSpecs().get(i).setNum(norms.getSpecs().get(i).getMin_count());
                                            norms.getSpecs().get(i).setClickSelect(false);
                                            specsGroupItemCommonAdapter.notifyDataSetChanged();

                                            if (Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMin_count()))
                                                holder2.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                            else
                                                holder2.getView(R.id.iv_minus_group).setAlpha(1.0f);

                                            if (Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_count()) || Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_sku()))
                                                holder2.getView(R.id.iv_add_group).setAlpha(0.5f);
                                            else
                                                holder2.getView(R.id.iv_add_group).setAlpha(1.0f);
                                        }
                                    }
                                }


                                // After the change the label, price, pickSku and popup count are
                                // refreshed from the new selection, as in the chip tap.
                                String attrName = "";
                                if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        attrName = attrName + pickAttr.get(i).getVal() + "、";
                                    }
                                }

                                attrName = yixuanName + attrName;
                                attrName = getSpecSupplement(attrName);
                                tv_yixuan.setText(attrName);
                                getTotalprice(foodDetail, tv_price_pop);
                                pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                    }
                                }
                                Log.e("guige3", "pickSku  ====  " + pickSku);


                                //套餐
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String norms_id_tmp = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                            if (norms_id_tmp.equals(tmynorms.get(i).getNorms_id())) {
                                                pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                norms_id_tmp = tmynorms.get(i).getNorms_id();
                                                pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" +
                                                        tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            }

                                        }
                                    }
                                }

                                tv_num_guige.setVisibility(View.GONE);
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                                        if (selectShopCar.getProduct_list().get(i).getSku().equals(pickSku)) {
                                            iv_minus_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum());
                                            iv_add.setVisibility(View.VISIBLE);
                                            tv_show_null.setVisibility(View.GONE);
                                            break;
                                        }

                                    }

                                }
                            }
                        });

                        // Group plus stops when the chosen spec is already at max_count or
                        // max_sku. Otherwise it raises the stepper count by one if the result is
                        // within both limits. Example: count 2, max_count 3, max_sku 5 gives 3,
                        // after which plus is dimmed.
                        holder2.getView(R.id.iv_add_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                TextView tv_num_group = holder2.getView(R.id.tv_num_group);
                                int numTmp = Integer.valueOf(tv_num_group.getText().toString());

                                for (int i = 0; i < norms.getSpecs().size(); i++) {
                                    if (norms.getSpecs().get(i).isClickSelect()) {

                                        if(Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_count())
                                                || Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_sku())){
                                            return;
                                        }
                                        int newNum = numTmp + 1;
                                        if (newNum <= Integer.parseInt(norms.getSpecs().get(i).getMax_count()) && newNum <= Integer.parseInt(norms.getSpecs().get(i).getMax_sku())) {
                                            norms.getSpecs().get(i).setNum(newNum + "");
                                            tv_num_group.setText(String.valueOf(newNum));
                                            norms.getSpecs().get(i).setClickSelect(true);
                                            if(Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_count())
                                                    || Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMax_sku()))
                                                holder2.getView(R.id.iv_add_group).setAlpha(0.5f);
                                            else
                                                holder2.getView(R.id.iv_add_group).setAlpha(1.0f);

                                            if(Integer.parseInt(norms.getSpecs().get(i).getNum()) == Integer.parseInt(norms.getSpecs().get(i).getMin_count()))
                                                holder2.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                            else
                                                holder2.getView(R.id.iv_minus_group).setAlpha(1.0f);
                                        }
                                    }


                                }



                                String attrName = "";
                                if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        attrName = attrName + pickAttr.get(i).getVal() + "、";
                                    }
                                }

                                attrName = yixuanName + attrName;
                                attrName = getSpecSupplement(attrName);
                                tv_yixuan.setText(attrName);
                                getTotalprice(foodDetail, tv_price_pop);
                                pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                    }
                                }
                                Log.e("guige3", "pickSku  ====  " + pickSku);


                                //套餐
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String norms_id_tmp = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                            if (norms_id_tmp.equals(tmynorms.get(i).getNorms_id())) {
                                                pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                norms_id_tmp = tmynorms.get(i).getNorms_id();
                                                pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" +
                                                        tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            }

                                        }
                                    }
                                }

                                tv_num_guige.setVisibility(View.GONE);
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                                        if (selectShopCar.getProduct_list().get(i).getSku().equals(pickSku)) {
                                            iv_minus_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setVisibility(View.VISIBLE);
                                            tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum());
                                            iv_add.setVisibility(View.VISIBLE);
                                            tv_show_null.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }

                            }
                        });


                    } else {
                        // Multi-choice group: every spec has its own stepper, and its count shows
                        // whether or not it is chosen.
                        rv_spec_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rv_spec_list.setAdapter(new CommonAdapter<Norms.SpecsBean>(getContext(), R.layout.ui_guige_group_listitem_in, norms.getSpecs()) {
                            @Override
                            protected void convert(ViewHolder holder4, Norms.SpecsBean specsBean, int position3) {
                                holder4.setText(R.id.tv_name, specsBean.getNspec_name());
                                // A group_num of 0 or 1 shows the price alone; a larger one puts
                                // the errey_fen text with that number before the price.
                                if(specsBean.getGroup_num().equals("0") || specsBean.getGroup_num().equals("1")){
                                    holder4.setText(R.id.tv_price, "|  "+ getSharedPreferences("currency") + specsBean.getPrice());
                                }else{
                                    holder4.setText(R.id.tv_price, "|  " + getString(R.string.errey_fen,specsBean.getGroup_num()) + " " + getSharedPreferences("currency") + specsBean.getPrice());
                                }
                                if (specsBean.isClickSelect()) {
                                    holder4.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                                    holder4.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                    holder4.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_orange_4dp_border);
                                    holder4.setText(R.id.tv_num_group, specsBean.getNum());
                                } else {
                                    holder4.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                                    holder4.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                                    holder4.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_gray_4_yy_bolder);
                                    holder4.setText(R.id.tv_num_group, specsBean.getNum());
                                }

                                //不可用置灰
                                if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_count()) || Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_sku()))
                                    holder4.getView(R.id.iv_add_group).setAlpha(0.5f);
                                else
                                    holder4.getView(R.id.iv_add_group).setAlpha(1.0f);

                                if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMin_count()))
                                    holder4.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                else
                                    holder4.getView(R.id.iv_minus_group).setAlpha(1.0f);

                                // A spec with sale_sku 0 or max_count 0 is drawn grey.
                                if(specsBean.getSale_sku().equals("0") || specsBean.getMax_count().equals("0") ){
                                    holder4.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                                    holder4.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_grey));
                                    holder4.setTextColor(R.id.tv_price, getResources().getColor(R.color.text_grey));
                                }

                                // Spec minus does nothing at 0 or at min_count. Otherwise it
                                // lowers the count; when the result is not above zero or falls
                                // under min_count, a spec with min_count of 0 or less is unchosen
                                // and shown as 0, and any other shows the exceed_minimum toast.
                                // Example: count 1 with min_count 0 becomes 0 and the spec is
                                // unchosen.
                                holder4.getView(R.id.iv_minus_group).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TextView tv_num_group = holder4.getView(R.id.tv_num_group);
                                        int numTmp = Integer.valueOf(tv_num_group.getText().toString());
                                        if (numTmp == 0 || numTmp == Integer.parseInt(specsBean.getMin_count())) {
                                            return;
                                        } else {
                                            if (--numTmp > 0 && numTmp >= Integer.parseInt(specsBean.getMin_count())) {
                                                tv_num_group.setText(String.valueOf(numTmp));
                                                specsBean.setNum(numTmp + "");
                                            }
                                             else if (Integer.parseInt(specsBean.getMin_count()) <=0 ) {
                                                tv_num_group.setText(String.valueOf(0));
                                                specsBean.setNum(specsBean.getMin_count());
                                                specsBean.setClickSelect(false);
                                            } else {
                                                ToastUtil.showToastLong(specsBean.getNspec_name() + getString(R.string.exceed_minimum));
                                            }
                                            // A result of 0 also puts the row back to the unchosen
                                            // colours.
                                            if (numTmp == 0) {

                                                holder4.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                                                holder4.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                                                holder4.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_gray_4_yy_bolder);
                                                specsBean.setClickSelect(false);

                                            }

                                            String attrName = "";
                                            if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                                for (int i = 0; i < pickAttr.size(); i++) {
                                                    attrName = attrName + pickAttr.get(i).getVal() + "、";
                                                }
                                            }

                                            attrName = yixuanName + attrName;
                                            attrName = getSpecSupplement(attrName);
                                            tv_yixuan.setText(attrName);
                                            getTotalprice(foodDetail, tv_price_pop);
                                            pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                            if (EmptyUtils.isNotEmpty(pickAttr)) {
                                                for (int i = 0; i < pickAttr.size(); i++) {
                                                    pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                                }
                                            }
                                            Log.e("guige3", "pickSku  ====  " + pickSku);


                                            //套餐
                                            for (int i = 0; i < tmynorms.size(); i++) {
                                                String norms_id_tmp = "";
                                                for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                                    if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                        if (norms_id_tmp.equals(tmynorms.get(i).getNorms_id())) {
                                                            pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                        } else {
                                                            norms_id_tmp = tmynorms.get(i).getNorms_id();
                                                            pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" +
                                                                    tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                        }

                                                    }
                                                }
                                            }

                                            if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_count()) || Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_sku()))
                                                holder4.getView(R.id.iv_add_group).setAlpha(0.5f);
                                            else
                                                holder4.getView(R.id.iv_add_group).setAlpha(1.0f);

                                            if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMin_count()))
                                                holder4.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                            else
                                                holder4.getView(R.id.iv_minus_group).setAlpha(1.0f);

                                            tv_num_guige.setVisibility(View.GONE);
                                            iv_minus_guige.setVisibility(View.GONE);
                                            tv_show_null.setVisibility(View.VISIBLE);
                                            if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                                for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                                                    if (selectShopCar.getProduct_list().get(i).getSku().equals(pickSku)) {
                                                        iv_minus_guige.setVisibility(View.VISIBLE);
                                                        tv_num_guige.setVisibility(View.VISIBLE);
                                                        tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum() + "");
                                                        iv_add.setVisibility(View.VISIBLE);
                                                        tv_show_null.setVisibility(View.GONE);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });

                                holder4.getView(R.id.iv_add_group).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Choosing a new spec first counts the chosen specs in the
                                        // group and refuses with a toast when one more would pass
                                        // max_spec_num. Example: max_spec_num 2 with two specs
                                        // chosen blocks a third.
                                        if (!specsBean.isClickSelect()) {
                                            //不是选中的
                                            int selectsku = 0;
                                            for (int i = 0; i < norms.getSpecs().size(); i++) {
                                                if(norms.getSpecs().get(i).isClickSelect()){
                                                    selectsku++;
                                                }
                                                if(selectsku + 1 > Integer.valueOf(norms.getMax_spec_num())){
                                                    ToastUtil.showToastShort("最多选" + norms.getMax_spec_num() + "件");
                                                    return;
                                                }
                                            }
                                        }
                                        TextView tv_num_group = holder4.getView(R.id.tv_num_group);
                                        // The new count is the spec's stored num plus one and must
                                        // stay within both max_count and max_sku; otherwise the
                                        // exceed_maximum toast shows. Example: num 1, max_count 2,
                                        // max_sku 1 is refused because 2 is above max_sku.
                                        int numTmp = Integer.valueOf(specsBean.getNum()) + 1;
                                        if (numTmp <= Integer.parseInt(specsBean.getMax_count()) && numTmp <= Integer.parseInt(specsBean.getMax_sku())) {
                                            specsBean.setNum(numTmp + "");
                                            tv_num_group.setText(String.valueOf(numTmp));
                                            specsBean.setClickSelect(true);

                                            holder4.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                                            holder4.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                            holder4.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_orange_4dp_border);

                                            specsBean.setClickSelect(true);


                                            String attrName = "";
                                            if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                                for (int i = 0; i < pickAttr.size(); i++) {
                                                    attrName = attrName + pickAttr.get(i).getVal() + "、";
                                                }
                                            }

                                            attrName = yixuanName + attrName;
                                            attrName = getSpecSupplement(attrName);
                                            tv_yixuan.setText(attrName);
                                            getTotalprice(foodDetail, tv_price_pop);
                                            pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                            if (EmptyUtils.isNotEmpty(pickAttr)) {
                                                for (int i = 0; i < pickAttr.size(); i++) {
                                                    pickSku = pickSku + pickAttr.get(i).getVal() + ":";
                                                }
                                            }
                                            Log.e("guige3", "pickSku  ====  " + pickSku);


                                            //套餐
                                            for (int i = 0; i < tmynorms.size(); i++) {
                                                String norms_id_tmp = "";
                                                for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                                    if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                        if (norms_id_tmp.equals(tmynorms.get(i).getNorms_id())) {
                                                            pickSku = pickSku + tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                        } else {
                                                            norms_id_tmp = tmynorms.get(i).getNorms_id();
                                                            pickSku = pickSku + tmynorms.get(i).getNorms_id() + ":" +
                                                                    tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                        }

                                                    }
                                                }
                                            }

                                            if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_count()) || Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_sku()))
                                                holder4.getView(R.id.iv_add_group).setAlpha(0.5f);
                                            else
                                                holder4.getView(R.id.iv_add_group).setAlpha(1.0f);

                                            if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMin_count()))
                                                holder4.getView(R.id.iv_minus_group).setAlpha(0.5f);
                                            else
                                                holder4.getView(R.id.iv_minus_group).setAlpha(1.0f);

                                            tv_num_guige.setVisibility(View.GONE);
                                            iv_minus_guige.setVisibility(View.GONE);
                                            tv_show_null.setVisibility(View.VISIBLE);
                                            if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                                for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                                                    if (selectShopCar.getProduct_list().get(i).getSku().equals(pickSku)) {
                                                        iv_minus_guige.setVisibility(View.VISIBLE);
                                                        tv_num_guige.setVisibility(View.VISIBLE);
                                                        tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum() + "");
                                                        iv_add.setVisibility(View.VISIBLE);
                                                        tv_show_null.setVisibility(View.GONE);
                                                        break;
                                                    }
                                                }

                                            }
                                        } else {
                                            ToastUtil.showToastLong(specsBean.getNspec_name() + getString(R.string.exceed_maximum));
                                        }
                                    }
                                });
                            }
                        });
                        // The group-level stepper is only used by single-choice groups, so it
                        // stays hidden here.
                        holder2.setVisible(R.id.ll_spec_num, false);
                    }
                }
            };



            rv_guige_group.setAdapter(specsGroupCommonAdapter);
        }

        tv_foodname.setText(foodDetail.getTitle());
        // The spec heading shows only when the product has specs.
        if (EmptyUtils.isNotEmpty(foodDetail.getSpecs())) {
            tv_guide.setVisibility(View.VISIBLE);
        } else {
            tv_guide.setVisibility(View.GONE);
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears pickSku, so later initShopData calls match no cart entry with a
                // non-empty sku until the next popup sets it again.
                mPopupWindow.dismiss();
                pickSku = "";
            }
        });

        iv_minus_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup minus sends the current spec, attributes and chosen norm specs, with the
                // product's total count minus one as the count handed on to initShopData.
                int foodnum = foodDetail.getNum();
                --foodnum;
                // The norms payload lists, for each group with at least one chosen spec, its
                // norms_id and a specs list of nspec_id and num; groups with nothing chosen are
                // left out. Example: [{norms_id 3, specs [{nspec_id 7, num 1}]}].
                List<HashMap> normsList = new ArrayList<>();
                for (int i = 0; i < tmynorms.size(); i++) {
                    HashMap<String, Object> norms = new HashMap<>();
                    norms.put("norms_id", tmynorms.get(i).getNorms_id());
                    List<HashMap> specs = new ArrayList<>();
                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                            HashMap<String, String> spec = new HashMap<>();
                            spec.put("nspec_id", tmynorms.get(i).getSpecs().get(j).getNspec_id());
                            spec.put("num", tmynorms.get(i).getSpecs().get(j).getNum());
                            specs.add(spec);
                        }
                    }
                    if (!specs.isEmpty()) {
                        norms.put("specs", specs);
                        normsList.add(norms);
                    }
                }
                uploadShopCar.setProducts(new products(foodDetail.getProduct_id(), pickspec_id, pickAttr, normsList));


                delShopCar(foodDetail.getProduct_id(), foodnum, foodDetail.getTitle());

            }
        });

        // The empty-state button acts as the first add for this option combination. It hides
        // itself after the tap even when the user is sent to log in instead.
        tv_show_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLogin()) {
                    int foodnum = foodDetail.getNum();
                    ++foodnum;
                    setDetailNum(foodnum);

                    List<HashMap> normsList = new ArrayList<>();
                    for (int i = 0; i < tmynorms.size(); i++) {
                        HashMap<String, Object> norms = new HashMap<>();
                        norms.put("norms_id", tmynorms.get(i).getNorms_id());
                        List<HashMap> specs = new ArrayList<>();
                        for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                            if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                HashMap<String, String> spec = new HashMap<>();
                                spec.put("nspec_id", tmynorms.get(i).getSpecs().get(j).getNspec_id());
                                spec.put("num", tmynorms.get(i).getSpecs().get(j).getNum());
                                specs.add(spec);
                            }
                        }
                        if (!specs.isEmpty()) {
                            norms.put("specs", specs);
                            normsList.add(norms);
                        }
                    }
                    uploadShopCar.setProducts(new products(foodDetail.getProduct_id(), pickspec_id, pickAttr, normsList));


                    //新增商品
                    addShopCar(foodDetail.getProduct_id(), foodnum, foodDetail.getTitle());


                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
                tv_show_null.setVisibility(View.GONE);
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus in the popup sends the same payload as the empty-state button, using the
                // product's total count plus one.
                if (isLogin()) {
                    int foodnum = foodDetail.getNum();
                    ++foodnum;
                    List<HashMap> normsList = new ArrayList<>();
                    for (int i = 0; i < tmynorms.size(); i++) {
                        HashMap<String, Object> norms = new HashMap<>();
                        norms.put("norms_id", tmynorms.get(i).getNorms_id());
                        List<HashMap> specs = new ArrayList<>();
                        for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                            if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                HashMap<String, String> spec = new HashMap<>();
                                spec.put("nspec_id", tmynorms.get(i).getSpecs().get(j).getNspec_id());
                                spec.put("num", tmynorms.get(i).getSpecs().get(j).getNum());
                                specs.add(spec);
                            }
                        }
                        if (!specs.isEmpty()) {
                            norms.put("specs", specs);
                            normsList.add(norms);
                        }
                    }
                    uploadShopCar.setProducts(new products(foodDetail.getProduct_id(), pickspec_id, pickAttr, normsList));


                    //新增商品
                    addShopCar(foodDetail.getProduct_id(), foodnum, foodDetail.getTitle());


                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
    }

    /**
     * Asks the server to price the current popup selection. The body is shop_id and a product
     * object with product_id, spec_id, the pickAttr list and the chosen norms in the same shape as
     * the add payload. The progress dialog shown here is dismissed on success and on network
     * error.
     */
    void getTotalprice(FoodDetail mybeaListBeen, TextView tv_price){
        showProgressDialog();
        Map<String,Object> map = new HashMap<>();
        map.put("shop_id",shop_id);

        Map<String,Object> map0 = new HashMap<>();
        map0.put("product_id",mybeaListBeen.getProduct_id());
        map0.put("spec_id",pickspec_id);
        map0.put("attr",pickAttr);

        List<Map<String,Object>> op = new ArrayList<>();
        for (int i = 0; i< tmynorms.size(); i++){
            HashMap<String,Object> m = new HashMap<>();
            m.put("norms_id", tmynorms.get(i).getNorms_id());
            List<Norms.SpecsBean> p = tmynorms.get(i).getSpecs();
            List<Map<String,Object>> nop = new ArrayList<>();
            for (int j = 0; j<p.size(); j++){
                if (p.get(j).isClickSelect()){
                    HashMap<String,Object> pmm = new HashMap<>();
                    pmm.put("nspec_id",p.get(j).getNspec_id());
                    pmm.put("num",p.get(j).getNum());
                    nop.add(pmm);
                }
            }
            if (!nop.isEmpty()){
                m.put("specs",nop);
                op.add(m);
            }

        }
        map0.put("norms",op);
        map.put("product",map0);


        String jsonSave = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().post_waimai_total_price(jsonSave, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String error = GsonUtil.getFieldValue(s, "error");
                // A reply with error 0 and check_status 0 writes currency plus price into
                // tv_price; with any other check_status, or a null tv_price, the
                // check_status_label text is shown as a toast. A non-zero error shows nothing.
                if (error.equals("0")) {
                    String price = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s,"data"), "price");
                    String checkStatus = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s,"data"), "check_status");
                    if (tv_price!=null && checkStatus.equals("0")){
                        tv_price.setText(getSharedPreferences("currency")+price);
                    }else {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(GsonUtil.getFieldValue(s,"data"), "check_status_label"));
                    }

                } else {
                    GsonUtil.getFieldValue(s, "message");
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
     * Appends name*num、 for each chosen spec across all groups in tmynorms to the given text.
     * Example: Large、 with Egg chosen at 2 returns Large、Egg*2、.
     */
    public String getSpecSupplement(String oldSppSupplement){
        for (int i = 0; i< tmynorms.size(); i++){
            for (int j =0;j<tmynorms.get(i).getSpecs().size(); j++){
                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()){
                    oldSppSupplement = oldSppSupplement + tmynorms.get(i).getSpecs().get(j).getNspec_name()+"*"+tmynorms.get(i).getSpecs().get(j).getNum() + "、";
                }
            }
        }
        return oldSppSupplement;
    }

    public void initCar(){
        // Brings the cart views in line with selectShopCar. With a non-empty cart list,
        // productLists is refilled and each product's count is set from the cart entry with the
        // same product_id; with several entries for one product the last one wins, not their sum.
        // Products without a cart entry keep their current count.
        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())){
            productLists.clear();
            productLists.addAll(selectShopCar.getProduct_list());


            // Flattens the products of every category into one list; it holds the same FoodDetail
            // objects, so setNum reaches the adapters' items.
            List<FoodDetail> detailList=new ArrayList<>();
            for (int i=0;i<dataList.size();i++){
                if (EmptyUtils.isNotEmpty(dataList.get(i).getProducts())){
                    List<FoodDetail> tmpList=new ArrayList<>();
                    tmpList.addAll(dataList.get(i).getProducts());
                    for (int j=0;j<tmpList.size();j++){
                        detailList.add(tmpList.get(j));
                    }
                }
            }
            for (int i=0;i<detailList.size();i++){
                for (int j=0;j<productLists.size();j++){
                    if (productLists.get(j).getProduct_id().equals(detailList.get(i).getProduct_id())){
                        detailList.get(i).setNum(Integer.parseInt(productLists.get(j).getNum()));
                    }
                }
            }

            // The total uses the same 11dip currency and 16dip amount spans as the popup price.
            SpannableString spannableString =new SpannableString(getSharedPreferences("currency")+selectShopCar.getPrice().getAmount());
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(span1, 0, getSharedPreferences("currency").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);
            spannableString.setSpan(span, getSharedPreferences("currency").length(), spannableString.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_total.setText(spannableString);
            tv_total.setTextColor(mContext.getResources().getColor(R.color.t7));
            tv_num.setText(selectShopCar.getProduct_num());
            tv_num.setVisibility(View.VISIBLE);

            tv_bzfee.setText(getSharedPreferences("currency")+selectShopCar.getPrice().getPackage_price());
        }else {
            // An empty cart list hides the cart panel and the count badge.
            rl_shopcar.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
        }
        // Freight 0 shows the free-delivery text, otherwise the fee followed by the currency; the
        // view is then hidden in both cases.
        if (selectShopCar.getPrice().getFreight_stage().equals("0")){
            tv_peisong.setText(activity.getResources().getString(R.string.order_peisongfree));
        }else {
            tv_peisong.setText(activity.getResources().getString(R.string.shop_peisongfee)+ selectShopCar.getPrice().getFreight_stage()+getSharedPreferences("currency"));
        }
        tv_peisong.setVisibility(View.GONE);
        // With items in the cart the icon switches to its active image. min_amount_need equal to 0
        // shows the checkout text on the orange background; any other value shows the shortfall as
        // shop_cha, currency, amount and shop_qisong, printed with String.valueOf of a double, so
        // an amount of 5 appears as 5.0.
        if (Integer.parseInt(selectShopCar.getProduct_num())>0){
            iv_shopcar.setImageResource(R.drawable.dpxq_icon_gwc_re);
            if(selectShopCar.getPrice().getMin_amount_need().equals("0")){
                tv_jiesuan.setText(activity.getResources().getString(R.string.shop_jiesuan));
                tv_jiesuan.setBackgroundResource(R.drawable.bg_oragng_16dp_ff672e);
                tv_jiesuan.setTextColor(Color.parseColor("#ffffff")); }
            else {
                tv_jiesuan.setBackgroundResource(R.drawable.b9_16_bg_re);
                tv_jiesuan.setTextColor(getResources().getColor(R.color.white));
                double d2 =  DisplayUtil.stringToDouble(selectShopCar.getPrice().getMin_amount_need());
                tv_jiesuan.setText(getResources().getString(R.string.shop_cha)+getSharedPreferences("currency")+String.valueOf(d2)+activity.getResources().getString(R.string.shop_qisong));
                tv_jiesuan.setTextColor(getResources().getColor(R.color.white));
            }
        }else {
            // With no items the total shows no_foodtip in grey and the button shows the minimum
            // amount still needed.
            tv_total.setText(activity.getResources().getString(R.string.no_foodtip));
            tv_total.setTextColor(getResources().getColor(R.color.text_gray));
            tv_jiesuan.setBackgroundResource(R.drawable.b9_16_bg_re);
            tv_jiesuan.setTextColor(getResources().getColor(R.color.white));
            double d2 =  DisplayUtil.stringToDouble(selectShopCar.getPrice().getMin_amount_need());
            tv_jiesuan.setText(getSharedPreferences("currency")+String.valueOf(d2)+activity.getResources().getString(R.string.shop_qisong) );
            iv_shopcar.setImageResource(R.drawable.dpxq_icon_gwc_gray_re);
        }
        // The popup adapters exist only after showGuige has run, so they are redrawn only when
        // set.
        if (EmptyUtils.isNotEmpty(specificationCommonAdapter)){
            specificationCommonAdapter.notifyDataSetChanged();
        }
        if (EmptyUtils.isNotEmpty(specsCommonAdapter)){
            specsCommonAdapter.notifyDataSetChanged();
        }
        shopCarCommonAdapter.notifyDataSetChanged();
        foodCommonAdapter.notifyDataSetChanged();
    }

    public void getShopCarApi(){
        // Fetches the cart for the shop and coordinates in uploadShopCar; the body also carries
        // the last products set by an add or minus. A good reply replaces selectShopCar and runs
        // initCar; a bad one shows the server message.
        AppApi.getInstance().getShopCao(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    selectShopCar= GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s,"data"),SelectShopCar.class);
                    foodCommonAdapter.notifyDataSetChanged();
                    Log.e("selectShopCar",GsonUtil.getFieldValue(s,"data"));
                    initCar();
                }else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                }
                // On any onSuccess reply the category titles are rebuilt from dataList and the
                // category list redrawn, which keeps getScrollPosition in step with the last
                // FoodData event. A network error only dismisses the dialog.
                typeStrList.clear();
                for (int i=0;i<dataList.size();i++){
                    typeStrList.add(dataList.get(i).getTitle());
                }
                typeCommonAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    public void addShopCar(String id,int num,String productName){
        // Sends uploadShopCar to the add endpoint, so the caller must set products first. num is
        // the caller's computed count for this product; on success the new cart replaces
        // selectShopCar, initShopData writes num and an AppsFlyer event is logged.
        showProgressDialog();
        //友盟统计
        Map<String, Object> map = UmengUtil30.getInstance().getMap();
        map.put("Source", ((NewShopActiviry) getActivity()).Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name", shop_name);
        map.put("Button_Name", "加购");
        map.put("Product_ID", id);
        map.put("Product_Name", productName);
        map.put("Page_Title", "商家详情页");
        map.put("Page_ID", "D151");
        map.put("Page_Name", "商家详情页");
        // The add tap is recorded through UmengUtil30 before the request is sent, whatever its
        // outcome.
        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", map);

        AppApi.getInstance().newAddFood_specification(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    selectShopCar= GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s,"data"),SelectShopCar.class);

                    initShopData(id,num);

                    //appsflyer
                    Map<String, Object> eventValue = new HashMap<>();
                    eventValue.put("af_buttonName", "商品数量加");
                    AppsFlyerLib.getInstance().logEvent(getContext().getApplicationContext(), "af_veiwButtonClick_waimai", eventValue);

                }else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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
     * Same flow as addShopCar with the minus endpoint, using the products the caller set on
     * uploadShopCar and the count it computed.
     */
    public void delShopCar(String id,int num, String productName){
        //友盟统计
        Map<String, Object> map = UmengUtil30.getInstance().getMap();
        map.put("Source", ((NewShopActiviry) getActivity()).Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name",  shop_name);
        map.put("Button_Name", "减购");
        map.put("Product_ID", id);
        map.put("Product_Name", productName);
        map.put("Page_Title", "商家详情页");
        map.put("Page_ID", "D151");
        map.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", map);

        showProgressDialog();
        AppApi.getInstance().newDelFood_specification(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    selectShopCar= GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s,"data"),SelectShopCar.class);
                    initShopData(id,num);
                    //appsflyer
                    Map<String, Object> eventValue = new HashMap<>();
                    eventValue.put("af_buttonName", "商品数量减");
                    AppsFlyerLib.getInstance().logEvent(getContext().getApplicationContext(), "af_veiwButtonClick_waimai", eventValue);
                    // A count of 0 triggers a full cart fetch after the update, refreshing counts,
                    // the bottom bar and the category titles.
                    if(num==0){
                        if (EmptyUtils.isNotEmpty(selectShopCar))
                            getShopCarApi();
                    }
                }else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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
     * Asks the server to empty this shop's cart and reruns initCar with the reply. Callers reset
     * local product counts themselves right after calling, without waiting for the reply.
     */
    public void clearShopCar(){
        //友盟统计
        Map<String, Object> map = UmengUtil30.getInstance().getMap();
        map.put("Source", ((NewShopActiviry) getActivity()).Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name", shop_name);
        map.put("Button_Name", "清空购物车");
        map.put("Product_ID", "");
        map.put("Product_Name", "");
        map.put("Page_Title", "商家详情页");
        map.put("Page_ID", "D151");
        map.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", map);

        showProgressDialog();
        Log.e("by_check", "查看clearCarFragmentV2Full" + uploadShopCar.getShop_id());
        AppApi.getInstance().clearDelFood(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    selectShopCar= GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"),SelectShopCar.class);
                    initCar();
                }else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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
}
