package com.dorvarex.client.Wk20.Order;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Shop.Food;
import com.dorvarex.client.Ui.Shop.FoodData;
import com.dorvarex.client.Ui.Shop.FoodDetail;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.SelectShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.UploadShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.attr;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.product_list;
import com.dorvarex.client.Ui.Shop.Norms;
import com.dorvarex.client.Ui.Shop.Specification;
import com.dorvarex.client.Ui.Shop.Specs;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.WidthEqualsHeightImageView;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.NewSubOrderActivity30;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Food list fragment for a shop. Most of its widgets (detail panel, cart panel, bottom bar) live
 * in the host NewShopActiviry layout, not in this fragment's view. They are looked up through the
 * activity, so that layout must contain every id used in initView.
 */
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
    UploadShopCar uploadShopCar = new UploadShopCar();
    SelectShopCar selectShopCar = new SelectShopCar();
    List<product_list> productLists = new ArrayList<>();
    List<String> typeStrList = new ArrayList();
    LinearLayoutManager linearLayoutManager;
    private TextView tv_show_null;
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
    String shopData = "";
    String currency;
    String keywords_pid = "";
    String keywords = "";
    String shop_name = "";
    String shop_id = "";
    String homeAddress = "";
    String lat = "";
    String lng = "";
    String pickspec_id = "";
    String pickSku = "";
    List<attr> pickAttr = new ArrayList<>();
    String yixuanName = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str){
        // Only the "fragmentV2Full" string is handled. It is the same value passed as
        // "EventBusString" when opening NewSubOrderActivity30, so that screen can post it back to
        // have this cart emptied.
        if (str.equals("fragmentV2Full")) {
            clearShopCar();
            rl_shopcar.setVisibility(View.GONE);
            //遍历数据列表
            for (int i = 0; i < dataList.size(); i++) {
                // Groups with an empty title are skipped, so any counts inside them are left as
                // they were.
                if (EmptyUtils.isNotEmpty(dataList.get(i).getTitle())) {
                    //遍历item里面的list
                    List<FoodDetail> products = new ArrayList<>();
                    // The copy only duplicates the list. Its FoodDetail elements are the same
                    // objects held by dataList, so setNum(0) below changes the counts the food
                    // adapter shows.
                    products.addAll(dataList.get(i).getProducts());
                    for (int j = 0; j < products.size(); j++) {
                        if(products.get(j).getNum() > 0){
                            products.get(j).setNum(0);
                        }
                    }
                }
            }
            // Counts were changed on the shared items in place, so the whole list is redrawn once
            // after the loop.
            foodCommonAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FoodData foodData){
        //把新的食物list传递过来，刷新界面
        shopData = foodData.getData();
        // The shop JSON is read twice. "items" becomes the food groups, and "shop_id" and the
        // stored coordinates go into the cart upload request.
        String goodslist = GsonUtil.getFieldValue(shopData, "items");
        uploadShopCar.setShop_id(GsonUtil.getFieldValue(shopData, "shop_id"));
        uploadShopCar.setLng(getSharedPreferences("long"));
        uploadShopCar.setLat(getSharedPreferences("lat"));
        // Clear before addAll, so each FoodData event replaces the list instead of appending
        // duplicate groups.
        dataList.clear();
        dataList.addAll(GsonUtil.jsonToArrayList(goodslist, Food.class));
        // The cart is fetched only after dataList has been refilled, so cart results can be
        // applied to the current items.
        getShopCarApi();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_food_fragment, container,false);
        // Arguments are optional. Without them, shop_id, keywords and shop_name stay "" and
        // currency stays null.
        if (EmptyUtils.isNotEmpty(getArguments())){
            shop_id = getArguments().getString("shop_id");
            Log.e("by_check","查看传递过来的NewFoodFragmentV2Full的shopId-----"+shop_id);
            currency = getArguments().getString("currency");
            keywords_pid = getArguments().getString("keywords_pid","");
            keywords = getArguments().getString("keywords","");
            shop_name = getArguments().getString("shop_name","");
        }
        // EventBus throws if the same subscriber is registered twice. The view can be created
        // again for the same fragment, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host must be a NewShopActiviry or this cast fails. It has to be assigned before
        // initView, which looks up views through it, and initView must run before initData.
        activity = (NewShopActiviry) getActivity();
        initView();
        initData();
        Log.e("by_check1","NewFoodFragmentV2Full");
        return view;
    }

    //初始化控件或布局文件
    private void initView() {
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

        // Tapping the dimmed area around the detail card hides the panel.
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

        // The fragment starts in the loading state. Retry puts it back to loading before
        // requesting the food data again.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getFoodData();
            }
        });

        // Tapping outside the cart list closes the cart panel.
        rl_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_shopcar.setVisibility(View.GONE);
            }
        });

        tv_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout runs only when isClickFast returns true. Otherwise the tap is ignored.
                if (isClickFast()){
                    if (isLogin()) {
                        Map<String,Object> umengMap = UmengUtil30.getInstance().getMap();
                        // The Source field is read from the host activity on every tap, so it
                        // reflects that activity's current value.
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
                        // The order screen opens only when the remaining minimum amount is exactly
                        // the text "0". Any other value, such as an amount still needed, leaves
                        // the tap without effect after the analytics event is sent.
                        if(selectShopCar.getPrice().getMin_amount_need().equals("0")){
                            Intent intent = new Intent(getActivity(), NewSubOrderActivity30.class);
                            // shop_id is taken from the last loaded shop JSON rather than the
                            // argument, so it matches the data the cart was built from.
                            intent.putExtra("shop_id", GsonUtil.getFieldValue(shopData, "shop_id"));
                            intent.putExtra("EventBusString", "fragmentV2Full");
                            intent.putExtra("shop_name",shop_name);
                            intent.putExtra("minAmount",selectShopCar.getPrice().getMin_amount());
                            intent.putExtra("lat",lat);
                            intent.putExtra("lng",lng);
                            startActivity(intent);
                        }
                    } else {
                        // A user who is not logged in gets a toast and is sent to the login
                        // screen. Nothing is sent to analytics in that case.
                        ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                        Intent intent = new Intent(getActivity(), LoginActivity30.class);
                        startActivity(intent);
                    }
                }
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled by back or outside taps. Only the two buttons
                // close it.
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
                                        // Confirming clears the server cart, hides the cart panel,
                                        // resets the open detail panel's count, and then zeroes
                                        // every item count in the list. It uses the same rules as
                                        // the "fragmentV2Full" event.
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
                // product_num comes back as text and must parse as an integer. With zero items the
                // cart button only records the analytics event and does not open the panel.
                if (Integer.parseInt(selectShopCar.getProduct_num()) > 0){
                    // Acts as a toggle. The bottom bar ll_cs_bot is hidden only when the cart
                    // opens and is not restored here when it closes.
                    if (rl_shopcar.getVisibility() != View.VISIBLE){
                        rl_shopcar.setVisibility(View.VISIBLE);
                        ll_cs_bot.setVisibility(View.GONE);
                    }else {
                        rl_shopcar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

}
