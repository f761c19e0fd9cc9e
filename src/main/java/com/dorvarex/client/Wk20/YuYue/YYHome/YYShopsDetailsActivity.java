/*
 * Shows one shop's detail page for the shop_id passed in the start parameters, and lets the user
 * favourite the shop, pick a booking item, open a package's SKU picker, and move on to map,
 * directions, review, photo and booking-date screens. doBusiness binds an adapter to each field
 * list, and initDate posts the detail request. On a response whose error field is "0", initDate
 * parses the data into yyShopsDetailsBean, refills those lists, notifies the adapters, fills the
 * header and review preview, and starts getshop_photo, which fills the photo strip from a second
 * request. The click handlers read the shared yyShopsDetailsBean, and setIndex records which
 * booking row is selected. The package dialog shares taocanfenleiList1, taocanfenleiList2 and
 * nSkuListDTO with its nested adapters.
 */
package com.dorvarex.client.Wk20.YuYue.YYHome;

import android.content.Context;
import android.content.Intent;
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

import com.dorvarex.client.Adapter.YYShopDetailTopAdapter;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.StarRatingView;
import com.dorvarex.client.Util.TimeUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class YYShopsDetailsActivity extends BaseActivity {

    private AppBarLayout appBarLayout;

    private LinearLayout llWenlu;

    private Banner bannerTop;


    private LinearLayout llDianpuxinxi;

    /**
     * Favourite icon. initDate sets its background from is_fav, and its click handler flips it
     * after a successful create or cancel request.
     */
    private ImageView ivShouchang;

    private LinearLayout rlTab;

    private NestedScrollView nScrollView;

    private LinearLayout llAddress;

    private LinearLayout llDianpudizhi;

    private TextView tvAddressShop;

    private ImageView ivDitu;

    private LinearLayout llYudingfuwu;

    private RecyclerView rlYuding;

    private LinearLayout llTaocan;

    private TextView tvTaocanGengduo;

    private RecyclerView rlTaocan;

    private TextView tvPinglun;

    private LinearLayout llPingjiaGengduo;

    private LinearLayout llZhinan;

    private RecyclerView rlZhinanTuLiucheng;

    private RecyclerView rlZhinanWenziLiucheng;

    private LinearLayout llJiesao;

    private RecyclerView rlJiesao;

    /**
     * Photo section container. getshop_photo hides it first and shows it again only when the photo
     * count for type "9" is not "0".
     */
    private LinearLayout llTupian;

    private RecyclerView rlTupian;

    private TextView tvPhotoNum;

    private ImageView ivPingjiaHead;
    private ImageView ivPinglun1;

    private ImageView ivPinglun2;

    private ImageView ivPinglun3;

    private TextView tvPingjiaName;

    private TextView tvPingjiaRiqi;

    private TextView tvPingjiaBiaoqian;

    /**
     * Bottom total. Shows the currency prefix plus the selected booking item's price, or "0" when
     * nothing is selected.
     */
    private TextView tvZongjia;

    private TextView tvPriceDetail;
    private LinearLayout llPhotoList;
    /**
     * Pay button. It acts only while a booking row is selected (setIndex != -1).
     */
    private TextView tvPay;

    /**
     * Entry to the full photo screen. getshop_photo makes it visible together with llTupian.
     */
    private LinearLayout llPhoto;

    private TextView tvShopName;

    /**
     * Back button. Its background is swapped between white and black variants by the app bar
     * offset listener in initView.
     */
    private ImageView ivBack;

    private TextView tvShopState;

    private TextView tvLable;

    private StarRatingView star;

    private TextView tvScore;

    private TextView tvYuexiao;

    private TextView tvJuli;

    private TextView tvRenjunxiaofei;

    private LinearLayout llPinglun;

    private TextView tvPingjiaPingfen;

    private TextView tvNumPingjia;

    private TextView tvTaocan;

    private TextView tvZhinan;

    private TextView tvShopAddress;

    private TextView tvYingyeshijian;

    private TextView tvYuding;

    private TextView tvYonghupingjia;

    private TextView tvJiesao;

    private TextView tvTupian;

    private TextView tvPhoneNum;

    private Toolbar tlTab;

    private LinearLayout llYyYingyeshijian;

    private TextView tvPingjiaGengduo;

    /**
     * Shop id read from the start parameters in initParms. It is sent as shop_id in the detail,
     * photo and favourite requests.
     */
    String shop_id = "";

    /**
     * Index into yudingList of the selected booking item, or -1 when none is selected. Only the
     * booking row click handler changes it, and the pay button reads it.
     */
    int setIndex = -1;
    /**
     * Eight weekday labels filled in doBusiness. Each entry of timeweekList is parsed as an int
     * and used as an index here, so those values must lie between 0 and 7.
     */
    List<String> weekStringList = new ArrayList<>();
    /**
     * Parsed detail response. It stays null until initDate's request succeeds, and every click
     * handler that opens another screen reads its shop data.
     */
    YYShopsDetailsBean yyShopsDetailsBean;
    /**
     * Outer adapter of the business hours dialog. It is recreated each time that dialog is opened.
     */
    CommonAdapter<String> timeAdapter;
    /**
     * Day entries from getYy_weeks, stored as numeric strings. They are refilled on each
     * successful detail response and read when the hours dialog is bound.
     */
    List<String> timeweekList = new ArrayList<>();
    /**
     * Opening time ranges from getYy_times. Every day row in the hours dialog shows this same
     * whole list.
     */
    List<YYShopsDetailsBean.ShopDTO.YyTimesDTO> timehourList = new ArrayList<>();

    /**
     * Banner items. The intro video, when present, comes first, followed by the shop's banner
     * images.
     */
    List<String> bannerList = new ArrayList<>();

    /**
     * Guide entries shown as icon plus text in a horizontal list. When this list is empty after a
     * response, llZhinan is hidden.
     */
    List<YYShopsDetailsBean.ShopDTO.GuideDTO> zhinanTuList = new ArrayList<>();

    /**
     * Text guide lines from getBlips, shown in a vertical list.
     */
    List<YYShopsDetailsBean.ShopDTO.BlipsDTO> zhinanWenZiList = new ArrayList<>();

    /**
     * The products' packages, one row each. Row positions match the indices of
     * getProducts().getPackages(), because this list is filled straight from it.
     */
    List<YYShopsDetailsBean.ProductsDTO.PackagesDTO> taocanZiList = new ArrayList<>();

    /**
     * Values of the first SKU dimension of the package whose dialog is open. Both dimension lists
     * are shared fields, cleared on every dialog open and on the close button.
     */
    List<YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO> taocanfenleiList1 = new ArrayList<>();
    /**
     * Values of the second SKU dimension. The list is empty when the open package has fewer than
     * two sku_config entries, and that emptiness is what makes first-dimension clicks use
     * single-key matching.
     */
    List<YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO> taocanfenleiList2 = new ArrayList<>();

    /**
     * Booking items. Each has a selected flag that is kept in step with setIndex.
     */
    List<YYShopsDetailsBean.ProductsDTO.BooksDTO> yudingList = new ArrayList<>();

    /**
     * Intro blocks. Each has a type of title, text or image, which decides what its row shows.
     */
    List<YYShopsDetailsBean.ShopDTO.IntroDTO> jieshaoList = new ArrayList<>();

    /**
     * Photo strip items, filled from the photo response in getshop_photo.
     */
    List<YYShopPhotoBean.ItemsDTO> tupianList = new ArrayList<>();

    CommonAdapter<YYShopsDetailsBean.ShopDTO.GuideDTO> zhinanTuAdapter;
    CommonAdapter<YYShopsDetailsBean.ShopDTO.BlipsDTO> zhinanWenZiAdapter;

    CommonAdapter<YYShopsDetailsBean.ProductsDTO.PackagesDTO> taocanAdapter;
    /**
     * Adapter for the first SKU dimension. It is reassigned on every package dialog open.
     */
    CommonAdapter<YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO> taocanfenleiAdapter1;

    /**
     * Adapter for the second SKU dimension. It is assigned only for packages with two or more
     * sku_config entries, which is also the only case where taocanfenleiList2 is non-empty and the
     * first-dimension click calls notifyDataSetChanged on it.
     */
    CommonAdapter<YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO> taocanfenleiAdapter2;


    /**
     * SKU entry matched by the current selection in the package dialog. It is reset to null on
     * each open and whenever the second-dimension choices are reset, and the detail button acts
     * only while it is non-null.
     */
    YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuListDTO nSkuListDTO;


    CommonAdapter<YYShopsDetailsBean.ProductsDTO.BooksDTO> yudingAdapter;

    CommonAdapter<YYShopsDetailsBean.ShopDTO.IntroDTO> jieshaoAdapter;

    CommonAdapter<YYShopPhotoBean.ItemsDTO> tupianAdapter;


    /**
     * Does nothing beyond the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads shop_id from the parameter bundle. If the key is missing, Bundle.getString gives null,
     * and that null is what goes into the requests.
     */
    @Override
    public void initParms(Bundle parms) {
        shop_id = parms.getString("shop_id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shopsdetails_yy;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Looks up every view field by id and attaches the app bar listener that recolours the back
     * button.
     */
    @Override
    public void initView() {
        tvYingyeshijian = findViewById(R.id.tv_yingyeshijian);
        appBarLayout = findViewById(R.id.app_bar_layout);
        bannerTop = findViewById(R.id.banner_top);
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        tlTab = findViewById(R.id.tl_tab);
        rlTab = findViewById(R.id.rl_tab);
        ivBack = findViewById(R.id.iv_back);
        nScrollView = findViewById(R.id.n_scroll_view);
        llDianpuxinxi = findViewById(R.id.ll_dianpuxinxi);
        tvShopName = findViewById(R.id.tv_shop_name);
        ivShouchang = findViewById(R.id.iv_shouchang);
        tvScore = findViewById(R.id.tv_score);
        tvPinglun = findViewById(R.id.tv_pinglun);
        tvYuexiao = findViewById(R.id.tv_yuexiao);
        tvJuli = findViewById(R.id.tv_juli);
        llDianpudizhi = findViewById(R.id.ll_dianpudizhi);
        tvAddressShop = findViewById(R.id.tv_address_shop);
        ivDitu = findViewById(R.id.iv_ditu);
        llAddress = findViewById(R.id.ll_address);
        tvShopState = findViewById(R.id.tv_shop_state);
        tvRenjunxiaofei = findViewById(R.id.tv_renjunxiaofei);
        llZhinan = findViewById(R.id.ll_zhinan);
        tvZhinan = findViewById(R.id.tv_zhinan);
        rlZhinanTuLiucheng = findViewById(R.id.rl_zhinan_tu_liucheng);
        rlZhinanWenziLiucheng = findViewById(R.id.rl_zhinan_wenzi_liucheng);
        llTaocan = findViewById(R.id.ll_taocan);
        tvTaocan = findViewById(R.id.tv_taocan);
        rlTaocan = findViewById(R.id.rl_taocan);
        tvTaocanGengduo = findViewById(R.id.tv_taocan_gengduo);
        llYudingfuwu = findViewById(R.id.ll_yudingfuwu);
        tvYuding = findViewById(R.id.tv_yuding);
        rlYuding = findViewById(R.id.rl_yuding);
        llTupian = findViewById(R.id.ll_tupian);
        tvTupian = findViewById(R.id.tv_tupian);
        rlTupian = findViewById(R.id.rl_tupian);
        tvPhotoNum = findViewById(R.id.tv_photo_num);
        llPinglun = findViewById(R.id.ll_pinglun);
        tvYonghupingjia = findViewById(R.id.tv_yonghupingjia);
        tvPingjiaPingfen = findViewById(R.id.tv_pingjia_pingfen);
        star = findViewById(R.id.star);
        tvNumPingjia = findViewById(R.id.tv_num_pingjia);
        ivPingjiaHead = findViewById(R.id.iv_pingjia_head);
        tvPingjiaName = findViewById(R.id.tv_pingjia_name);
        tvPingjiaRiqi = findViewById(R.id.tv_pingjia_riqi);
        tvPingjiaBiaoqian = findViewById(R.id.tv_pingjia_biaoqian);
        llPingjiaGengduo = findViewById(R.id.ll_pingjia_gengduo);
        llJiesao = findViewById(R.id.ll_jiesao);
        tvJiesao = findViewById(R.id.tv_jiesao);
        rlJiesao = findViewById(R.id.rl_jiesao);
        tvLable = findViewById(R.id.tv_lable);
        llWenlu = findViewById(R.id.ll_wenlu);
        tvShopAddress = findViewById(R.id.tv_shop_address);
        llYyYingyeshijian = findViewById(R.id.ll_yy_yingyeshijian);
        tvPingjiaGengduo = findViewById(R.id.tv_pingjia_gengduo);
        llPhotoList = findViewById(R.id.ll_photo_list);
        ivPinglun1 = findViewById(R.id.iv_pinglun1);
        ivPinglun2 = findViewById(R.id.iv_pinglun2);
        ivPinglun3 = findViewById(R.id.iv_pinglun3);
        tvZongjia = findViewById(R.id.tv_zongjia);
        tvPriceDetail = findViewById(R.id.tv_price_detail);
        tvPay = findViewById(R.id.tv_pay);
        llPhoto = findViewById(R.id.ll_photo);

        // Both the expanded and the in-between states use the white back icon, so only a fully
        // collapsed bar switches to the black one.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == AppBarLayoutStateChangeListener.State.EXPANDED) {
                    //展开状态
                    ivBack.setBackground(getDrawable(R.mipmap.yy_back_white));
                } else if (state == AppBarLayoutStateChangeListener.State.COLLAPSED) {
                    //折叠状态
                    ivBack.setBackground(getDrawable(R.mipmap.yy_back_black));
                } else {
                    //中间状态
                    ivBack.setBackground(getDrawable(R.mipmap.yy_back_white));
                }
            }
        });
        // Writes a fixed marker to the error log each time initView runs.
        Log.e("by_check4", "YYShopsDetailsActivity");
    }

    /**
     * Handles no clicks. Listeners are attached directly to views in setListener and doBusiness.
     */
    @Override
    public void widgetClick(View v) {

    }

    /**
     * Attaches the click handlers. Most of them read yyShopsDetailsBean, which is only set once
     * the detail response has arrived with error "0".
     */
    @Override
    public void setListener() {

        // Opens the full photo screen. It passes the photo bean from getshop_photo plus the shop's
        // id and is_tandian value, so that screen can start from the already loaded result.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YYShopsDetailsActivity.this, YYShopPhotoActivity.class);
                intent.putExtra("photo", yyShopPhotoBean);
                intent.putExtra("shop_id", yyShopsDetailsBean.getShop().getShop_id());
                intent.putExtra("is_tandian", yyShopsDetailsBean.getShop().getIs_tandian());
                startActivity(intent);
            }
        });

        // Closes this screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the directions screen. The shop's getTitle_thai value goes in as "head" and
        // getAddr_thai as "detail".
        llWenlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YYShopsDetailsActivity.this, AskWayActivity.class);
                intent.putExtra("head", yyShopsDetailsBean.getShop().getTitle_thai());
                intent.putExtra("detail", yyShopsDetailsBean.getShop().getAddr_thai());
                startActivity(intent);
            }
        });

        // Builds a new bottom dialog on each click. The outer list has one row per timeweekList
        // entry, and each row holds a nested list of the hours.
        llYyYingyeshijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_yy_business_hours) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                // This rl_time is the dialog's own list. The rl_time inside
                                // convert below is a different view that belongs to each day row.
                                RecyclerView rl_time = v.findViewById(R.id.rl_time);
                                rl_time.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.VERTICAL, false));
                                timeAdapter = new CommonAdapter<String>(YYShopsDetailsActivity.this, R.layout.item_yy_business_week, timeweekList) {
                                    @Override
                                    protected void convert(ViewHolder viewHolder, String item, int position) {
                                        // Uses the day value as a list index. For example, a value
                                        // "3" shows weekStringList.get(3). A non-numeric value
                                        // makes Integer.parseInt throw NumberFormatException, and
                                        // a value above 7 throws IndexOutOfBoundsException.
                                        viewHolder.setText(R.id.tv_time, weekStringList.get(Integer.parseInt(item)));
                                        RecyclerView rl_time = viewHolder.getView(R.id.rl_time);
                                        rl_time.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.VERTICAL, false));

                                        // Every day row is given the full timehourList. Each day
                                        // therefore lists the same start and end pairs, one row
                                        // per YyTimesDTO.
                                        rl_time.setAdapter(new CommonAdapter<YYShopsDetailsBean.ShopDTO.YyTimesDTO>(YYShopsDetailsActivity.this, R.layout.item_yy_business_hour, timehourList) {
                                            @Override
                                            protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ShopDTO.YyTimesDTO item, int position) {
                                                viewHolder.setText(R.id.tv_start, item.getStime());
                                                viewHolder.setText(R.id.tv_end, item.getLtime());
                                            }
                                        });
                                    }
                                };
                                rl_time.setAdapter(timeAdapter);

                                // The close button dismisses the dialog. setCancelable(true) below
                                // also lets the user cancel it without the button.
                                LinearLayout ll_close = v.findViewById(R.id.ll_close);
                                ll_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setMaskColor(getColor(R.color.black30))
                        .setCancelable(true)
                        .setAlign(CustomDialog.ALIGN.BOTTOM)
                        .show();
            }
        });
        // Toggles the favourite state. When is_fav is "1" a cancel request is sent; any other
        // value, including null, sends a create request. Both requests carry relate_id = shop_id
        // and type = "shop".
        ivShouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(yyShopsDetailsBean.getIs_fav())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("relate_id", shop_id);
                    map.put("type", "shop");
                    // The progress dialog is dismissed in both onSuccess and onError, so it never
                    // outlives the request.
                    showProgressDialog();
                    String json = GsonUtil.parseMapToJson(map);

                    AppApi.getInstance().getYY_fav_cancel(json, new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            dismissProgressDialog();
                            // Only an error field equal to "0" updates the local is_fav and the
                            // icon. An empty or other value leaves both unchanged, so the next tap
                            // repeats the same request.
                            String error = GsonUtil.getFieldValue(body, "error");
                            if (EmptyUtils.isNotEmpty(error)) {
                                if (error.equals("0")) {
                                    ivShouchang.setBackground(getDrawable(R.mipmap.yy_shouchang_n));
                                    yyShopsDetailsBean.setIs_fav("0");
                                    ToastUtil.showToastLong(getString(R.string.quxiaoshoucang));
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgressDialog();
                        }
                    });
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("relate_id", shop_id);
                    map.put("type", "shop");
                    String json = GsonUtil.parseMapToJson(map);
                    showProgressDialog();
                    AppApi.getInstance().getYY_fav_create(json, new StringCallback() {

                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            dismissProgressDialog();
                            // Same rule as the cancel branch: is_fav becomes "1" and the icon
                            // turns to its filled variant only when error is "0".
                            String error = GsonUtil.getFieldValue(body, "error");
                            if (EmptyUtils.isNotEmpty(error)) {
                                if (error.equals("0")) {
                                    yyShopsDetailsBean.setIs_fav("1");
                                    ivShouchang.setBackground(getDrawable(R.mipmap.yy_shouchang_y));
                                    ToastUtil.showToastLong(getString(R.string.shouchangchenggong));
                                }
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgressDialog();
                        }
                    });
                }

            }
        });
        // The address row and the shop info block (next listener) both open the map through
        // jumpMap.
        llDianpudizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMap();
            }
        });
        llDianpuxinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMap();
            }
        });
        // Opens the full review list for this shop, using the id from the parsed bean rather than
        // the shop_id field.
        llPingjiaGengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YYShopsDetailsActivity.this, YYPingLunActivity.class);
                intent.putExtra("shop_id", yyShopsDetailsBean.getShop().getShop_id());
                startActivity(intent);
            }
        });


    }

    /**
     * Starts the map screen with the shop's lat, lng and addr taken from yyShopsDetailsBean, so it
     * depends on the detail response having been parsed.
     */
    public void jumpMap() {
        Intent intent1 = new Intent(YYShopsDetailsActivity.this, YYMapActivity.class);
        intent1.putExtra("lat", yyShopsDetailsBean.getShop().getLat());
        intent1.putExtra("lng", yyShopsDetailsBean.getShop().getLng());
        intent1.putExtra("addr", yyShopsDetailsBean.getShop().getAddr());
        startActivity(intent1);
    }

    /**
     * Wires the pay button, starts the detail request, fills the weekday labels, and builds one
     * adapter for each field list.
     */
    @Override
    public void doBusiness(Context mContext) {
        // Opens the booking date screen for the selected booking item, passing its product_id and
        // is_book. Selections made in the package dialog do not feed this button.
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setIndex != -1) {
                    YYShopsDetailsBean.ProductsDTO.BooksDTO item = yudingList.get(setIndex);
                    Intent intent = new Intent(YYShopsDetailsActivity.this, YYDateActvity.class);
                    intent.putExtra("product_id", item.getProduct_id());
                    intent.putExtra("is_book", item.getIs_book());
                    startActivity(intent);
                }
            }
        });
        // initDate only sends the request. Its callback refills the lists that the adapters
        // created below are bound to, and then notifies those adapters.
        initDate();
        // Eight labels at indices 0 to 7. They are looked up by the parsed numeric day values in
        // the hours dialog.
        weekStringList.add("\u661f\u671f");
        weekStringList.add("\u661f\u671f\u4e00");
        weekStringList.add("\u661f\u671f\u4e8c");
        weekStringList.add("\u661f\u671f\u4e09");
        weekStringList.add("\u661f\u671f\u56db");
        weekStringList.add("\u661f\u671f\u4e94");
        weekStringList.add("\u661f\u671f\u516d");
        weekStringList.add("\u661f\u671f\u5929");


        // Guide items scroll horizontally, each showing an icon loaded from its URL and its text.
        rlZhinanTuLiucheng.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.HORIZONTAL, false));

        zhinanTuAdapter = new CommonAdapter<YYShopsDetailsBean.ShopDTO.GuideDTO>(YYShopsDetailsActivity.this, R.layout.item_yy_zhinan_tu, zhinanTuList) {
            @Override
            protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ShopDTO.GuideDTO item, int position) {
                ImageView iv_logo = viewHolder.getView(R.id.iv_logo);
                viewHolder.setText(R.id.tv_title, item.getText());
                GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, item.getIcon(), iv_logo);
            }
        };
        rlZhinanTuLiucheng.setAdapter(zhinanTuAdapter);


        // Text guide lines are stacked vertically, one TextView per BlipsDTO.
        rlZhinanWenziLiucheng.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.VERTICAL, false));
        zhinanWenZiAdapter = new CommonAdapter<YYShopsDetailsBean.ShopDTO.BlipsDTO>(YYShopsDetailsActivity.this, R.layout.item_yy_zhinan_wenzi, zhinanWenZiList) {
            @Override
            protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ShopDTO.BlipsDTO item, int position) {
                viewHolder.setText(R.id.tv_text, item.getText());
            }
        };
        rlZhinanWenziLiucheng.setAdapter(zhinanWenZiAdapter);


        // Package list. Tapping a row opens a bottom dialog for choosing that package's SKU.
        rlTaocan.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.VERTICAL, false));
        taocanAdapter = new CommonAdapter<YYShopsDetailsBean.ProductsDTO.PackagesDTO>(YYShopsDetailsActivity.this, R.layout.item_yy_taocan, taocanZiList) {
            @Override
            protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ProductsDTO.PackagesDTO item, int position) {

                viewHolder.setText(R.id.tv_title, item.getTitle());
                // position is captured here and indexes getProducts().getPackages() throughout the
                // dialog, so the title, photo, sku_config and sku_list all come from the tapped
                // package.
                viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CustomDialog.build()
                                .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_yy_taocan) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        // Each open starts with no matched SKU, a hidden detail
                                        // button and a total of the currency prefix plus "0".
                                        nSkuListDTO = null;
                                        TextView tv_detail = v.findViewById(R.id.tv_detail);
                                        tv_detail.setVisibility(View.GONE);
                                        TextView tv_taocan1 = v.findViewById(R.id.tv_taocan1);
                                        TextView tv_taocan2 = v.findViewById(R.id.tv_taocan2);
                                        RecyclerView rl_shangpinfenlei1 = v.findViewById(R.id.rl_shangpinfenlei1);
                                        RecyclerView rl_shangpinfenlei2 = v.findViewById(R.id.rl_shangpinfenlei2);
                                        LinearLayout ll_close = v.findViewById(R.id.ll_close);
                                        TextView tv_zongjia = v.findViewById(R.id.tv_zongjia);
                                        tv_zongjia.setText(getString(R.string.fuhao) + "0");

                                        ImageView iv_head = v.findViewById(R.id.iv_head);

                                        TextView tv_title = v.findViewById(R.id.tv_title);
                                        tv_title.setText(yyShopsDetailsBean.getProducts().getPackages().get(position).getTitle());
                                        TextView tv_content = v.findViewById(R.id.tv_content);
                                        GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, yyShopsDetailsBean.getProducts().getPackages().get(position).getPhoto(), iv_head, 8);


                                        // Both shared lists are emptied before refilling, because
                                        // earlier dialogs left their values there. sku_config must
                                        // have at least one entry, since get(0) is read without a
                                        // check.
                                        taocanfenleiList1.clear();
                                        taocanfenleiList2.clear();
                                        taocanfenleiList1.addAll(yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_config().get(0).getSkus_value());

                                        tv_taocan1.setText(yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_config().get(0).getSkus_key());
                                        // Grid of 36 columns; each SKU chip takes a span based on
                                        // its title length so long titles get wider cells. Titles
                                        // up to 4 chars take 9 spans (four per row), titles of 31
                                        // or more take the full row, others take length + 5, e.g.
                                        // a 10-char title takes 15 spans.
                                        GridLayoutManager manager = new GridLayoutManager(YYShopsDetailsActivity.this, 4 * 9);
                                        // 标题越长占用的列数越多
                                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {

                                                if (taocanfenleiList1.get(position).getTitle().length() <= 4) {
                                                    return 9;
                                                } else {

                                                    if (taocanfenleiList1.get(position).getTitle().length() >= 31) {
                                                        return 36;
                                                    } else {
                                                        return taocanfenleiList1.get(position).getTitle().length() + 5;
                                                    }

                                                }
                                            }
                                        });

                                        // The 36-span grid from the lookup above is used only for
                                        // the first dimension. The second dimension uses a plain
                                        // 3-column grid.
                                        rl_shangpinfenlei1.setLayoutManager(manager);

                                        // Marks the first value as checked and all others as
                                        // unchecked, using "1"/"0" strings. This preselection does
                                        // not look up a SKU, so the price stays at "0" until a
                                        // chip is tapped.
                                        for (int i = 0; i < taocanfenleiList1.size(); i++) {
                                            if (i == 0) {
                                                taocanfenleiList1.get(i).setChecked("1");
                                            } else {
                                                taocanfenleiList1.get(i).setChecked("0");
                                            }
                                        }

                                        // Draws each first-dimension chip with the selected or
                                        // unselected background and text colour, depending on
                                        // whether its checked flag is "1".
                                        taocanfenleiAdapter1 = new CommonAdapter<YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO>(YYShopsDetailsActivity.this, R.layout.item_pop_taocan, taocanfenleiList1) {
                                            @Override
                                            protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO item, int itemPosition) {
                                                viewHolder.setText(R.id.tv_title, item.getTitle());
                                                if (item.getChecked().equals("1")) {
                                                    viewHolder.setBackgroundRes(R.id.tv_title, R.drawable.yy_taocan_s_4dp);
                                                    ((TextView) viewHolder.getView(R.id.tv_title)).setTextColor(getColor(R.color.yy_pinglun_leixing_s));
                                                } else {
                                                    viewHolder.setBackgroundRes(R.id.tv_title, R.drawable.yy_taocan_4dp);
                                                    ((TextView) viewHolder.getView(R.id.tv_title)).setTextColor(getColor(R.color.yy_pinglun_leixing_n));
                                                }
                                                // A tap makes this chip the only checked one and
                                                // redraws the list. What happens next depends on
                                                // whether the package has a second dimension.
                                                viewHolder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        for (int i = 0; i < taocanfenleiList1.size(); i++) {
                                                            taocanfenleiList1.get(i).setChecked("0");
                                                        }


                                                        item.setChecked("1");
                                                        taocanfenleiAdapter1.notifyDataSetChanged();
                                                        // With one dimension, the SKU string is the chip
                                                        // title alone. The sku_list entry whose sku_str
                                                        // equals it becomes nSkuListDTO, and its price and
                                                        // photo are shown.
                                                        if (taocanfenleiList2 == null || taocanfenleiList2.size() == 0) {

                                                            String sku = item.getTitle();
                                                            for (int j = 0; j < yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_list().size(); j++) {
                                                                YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuListDTO skuListDTO = yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_list().get(j);
                                                                if (sku.equals(skuListDTO.getSku_str())) {
                                                                    nSkuListDTO = skuListDTO;
                                                                    // Copies the matched entry's stock count onto the
                                                                    // chosen value, then shows the price and photo and
                                                                    // reveals the detail button.
                                                                    item.setStocks(skuListDTO.getStocks());
                                                                    tv_zongjia.setText(getString(R.string.fuhao) + nSkuListDTO.getPrice());
                                                                    GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, nSkuListDTO.getPhoto(), iv_head, 8);
                                                                    tv_detail.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        } else {
                                                            // With two dimensions, every second-dimension value
                                                            // is unchecked and gets its stock count recomputed
                                                            // for the new first choice. For example, first "A"
                                                            // and second "B" look up sku_str "A_B"; when no
                                                            // entry matches, the stock stays at "0".
                                                            for (int i = 0; i < taocanfenleiList2.size(); i++) {

                                                                String sku = item.getTitle() + "_" + taocanfenleiList2.get(i).getTitle();

                                                                taocanfenleiList2.get(i).setStocks("0");
                                                                taocanfenleiList2.get(i).setChecked("0");
                                                                for (int j = 0; j < yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_list().size(); j++) {
                                                                    YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuListDTO skuListDTO = yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_list().get(j);
                                                                    if (sku.equals(skuListDTO.getSku_str())) {
                                                                        taocanfenleiList2.get(i).setStocks(skuListDTO.getStocks());
                                                                    }
                                                                }
                                                            }
                                                            // The second choice was just cleared, so no full
                                                            // combination is selected and the detail button
                                                            // stops acting until a second value is tapped again.
                                                            nSkuListDTO = null;
                                                            taocanfenleiAdapter2.notifyDataSetChanged();
                                                        }

                                                    }
                                                });

                                            }
                                        };
                                        rl_shangpinfenlei1.setAdapter(taocanfenleiAdapter1);

                                        // Sets up a second dimension only when sku_config has two
                                        // or more entries, and any entries beyond index 1 are not
                                        // shown. All second values start unchecked, so nothing is
                                        // priced until one is tapped.
                                        if (yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_config().size() >= 2) {
                                            taocanfenleiList2.clear();
                                            taocanfenleiList2.addAll(yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_config().get(1).getSkus_value());
                                            tv_taocan2.setText(yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_config().get(1).getSkus_key());
                                            rl_shangpinfenlei2.setLayoutManager(new GridLayoutManager(YYShopsDetailsActivity.this, 3));

                                            for (int i = 0; i < taocanfenleiList2.size(); i++) {
                                                taocanfenleiList2.get(i).setChecked("0");
                                            }

                                            taocanfenleiAdapter2 = new CommonAdapter<YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO>(YYShopsDetailsActivity.this, R.layout.item_pop_taocan, taocanfenleiList2) {
                                                @Override
                                                protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO item, int itemPosition) {
                                                    viewHolder.setText(R.id.tv_title, item.getTitle());
                                                    if (item.getChecked().equals("1")) {
                                                        viewHolder.setBackgroundRes(R.id.tv_title, R.drawable.yy_taocan_s_4dp);
                                                        ((TextView) viewHolder.getView(R.id.tv_title)).setTextColor(getColor(R.color.yy_pinglun_leixing_s));
                                                    } else {
                                                        viewHolder.setBackgroundRes(R.id.tv_title, R.drawable.yy_taocan_4dp);
                                                        ((TextView) viewHolder.getView(R.id.tv_title)).setTextColor(getColor(R.color.yy_pinglun_leixing_n));
                                                    }
                                                    // A tap on a second value checks only that value,
                                                    // then joins it with the checked first value. For
                                                    // example, "A" and "B" give "A_B", which is matched
                                                    // against sku_list. With no checked first value the
                                                    // key becomes "_B".
                                                    viewHolder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            for (int i = 0; i < taocanfenleiList2.size(); i++) {
                                                                taocanfenleiList2.get(i).setChecked("0");
                                                            }
                                                            item.setChecked("1");
                                                            taocanfenleiAdapter2.notifyDataSetChanged();
                                                            String title = "";
                                                            // If more than one first value were checked, the
                                                            // last one in the list would win. The
                                                            // first-dimension click keeps exactly one checked.
                                                            for (int i = 0; i < taocanfenleiList1.size(); i++) {
                                                                YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuConfigDTO.SkusValueDTO skusValueDTO = taocanfenleiList1.get(i);
                                                                if (skusValueDTO.getChecked().equals("1")) {
                                                                    title = skusValueDTO.getTitle();
                                                                }
                                                            }

                                                            String sku = title + "_" + item.getTitle();
                                                            for (int j = 0; j < yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_list().size(); j++) {
                                                                YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuListDTO skuListDTO = yyShopsDetailsBean.getProducts().getPackages().get(position).getSku_list().get(j);
                                                                if (sku.equals(skuListDTO.getSku_str())) {

                                                                    // Sets the current SKU and its stock count, shows
                                                                    // its price and photo, and enables the detail
                                                                    // button.
                                                                    nSkuListDTO = skuListDTO;
                                                                    item.setStocks(skuListDTO.getStocks());
                                                                    tv_zongjia.setText(getString(R.string.fuhao) + nSkuListDTO.getPrice());
                                                                    GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, nSkuListDTO.getPhoto(), iv_head, 8);
                                                                    tv_detail.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        }
                                                    });

                                                }
                                            };
                                            rl_shangpinfenlei2.setAdapter(taocanfenleiAdapter2);
                                        }


                                        // Empties both shared dimension lists before dismissing.
                                        // They are cleared again at the start of the next open, so
                                        // other ways of closing leave no stale state behind.
                                        ll_close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                taocanfenleiList2.clear();
                                                taocanfenleiList1.clear();
                                                dialog.dismiss();
                                            }
                                        });

                                        // Opens the package contents dialog for the matched SKU.
                                        // It does nothing until a full combination has matched.
                                        tv_detail.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (nSkuListDTO != null) {
                                                    popOrderDetail(nSkuListDTO);
                                                }
                                            }
                                        });

                                    }
                                })
                                .setMaskColor(getColor(R.color.black30))
                                .setCancelable(true)
                                .setAlign(CustomDialog.ALIGN.BOTTOM)
                                .show();
                    }
                });
            }
        };
        rlTaocan.setAdapter(taocanAdapter);

        // Booking items allow a single selection, which is tracked through setIndex and each
        // item's selected flag.
        rlYuding.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.VERTICAL, false));
        yudingAdapter = new CommonAdapter<YYShopsDetailsBean.ProductsDTO.BooksDTO>(YYShopsDetailsActivity.this, R.layout.item_yy_yuding, yudingList) {
            @Override
            protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ProductsDTO.BooksDTO item, int position) {

                // Fills the row with the photo, title, monthly sales, current price,
                // struck-through original price and earliest bookable date.
                GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, item.getPhoto(), (ImageView) viewHolder.getView(R.id.iv_head), 4);
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_yueshou, getString(R.string.yuexiaoshoudan, item.getMonth_sales()));
                viewHolder.setText(R.id.tv_new_price, item.getPrice());
                viewHolder.setText(R.id.tv_old_price, item.getOrigin_price());
                ((TextView) viewHolder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.setText(R.id.tv_top_orange, getString(R.string.zuizaokeyudingriqi, item.getNext_book_date()));

                // When is_book_today is "1", the today-available tag is shown and the
                // confirmation-hours line is hidden. Otherwise the confirmation-hours line is
                // shown with getConfirm_hours.
                if (item.getIs_book_today().equals("1")) {
                    viewHolder.setVisible(R.id.tv_top_blue1, true);
                    viewHolder.setVisible(R.id.tv_bottom_kebianji, false);
                    viewHolder.setText(R.id.tv_top_blue1, getString(R.string.jinrikeyong));
                } else {
                    viewHolder.setVisible(R.id.tv_top_blue1, false);
                    viewHolder.setVisible(R.id.tv_bottom_kebianji, true);
                    viewHolder.setText(R.id.tv_bottom_kebianji, getString(R.string.xiaoshineiqueding, item.getConfirm_hours()));
                }

                // A cancel window above zero shows the refundable-before-start text. The
                // service-fee-not-refunded suffix is appended unless the shop's is_refund_bookfee
                // is "1". Zero or below shows the no-cancellation text, and a non-numeric value
                // makes parseInt throw.
                if (Integer.parseInt(item.getBook_hours_cancel()) > 0) {
                    viewHolder.setText(R.id.tv_bottom_bukebianji, getString(R.string.kaishixiaoshiqianketui, item.getBook_hours_cancel(), yyShopsDetailsBean.getShop().getIs_refund_bookfee().equals("1") ? "" : getString(R.string.fuwufeibutui)));
                } else {
                    viewHolder.setText(R.id.tv_bottom_bukebianji, getString(R.string.buzhichituiding));
                }

                // The selected flag drives the highlighted border and the check mark, so every
                // bind redraws the selection correctly on recycled rows.
                if (yudingList.get(position).isSelected()) {
                    viewHolder.setBackgroundRes(R.id.ll_item, R.drawable.bg_yellow_4_yy_bolder);
                    viewHolder.setVisible(R.id.iv_xuanzhong_logo, true);
                } else {
                    viewHolder.setBackgroundRes(R.id.ll_item, R.drawable.bg_gray_4_yy_bolder);
                    viewHolder.setVisible(R.id.iv_xuanzhong_logo, false);
                }

                // Works as a toggle. Tapping row 2 with nothing selected selects it and shows its
                // price; tapping row 2 again deselects it and shows "0"; tapping row 3 while row 2
                // is selected moves the selection to row 3. The whole list is then redrawn.
                viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (setIndex == -1) {
                            setIndex = position;
                            yudingList.get(setIndex).setSelected(true);
                            tvZongjia.setText(getString(R.string.fuhao) + yudingList.get(position).getPrice());
                        } else if (setIndex == position) {
                            yudingList.get(setIndex).setSelected(false);
                            setIndex = -1;
                            tvZongjia.setText(getString(R.string.fuhao) + "0");
                        } else {
                            yudingList.get(setIndex).setSelected(false);
                            yudingList.get(position).setSelected(true);
                            setIndex = position;
                            tvZongjia.setText(getString(R.string.fuhao) + yudingList.get(position).getPrice());
                        }
                        yudingAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rlYuding.setAdapter(yudingAdapter);

        // Photo strip items scroll horizontally, each loading one photo URL.
        rlTupian.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.HORIZONTAL, false));
        tupianAdapter = new CommonAdapter<YYShopPhotoBean.ItemsDTO>(YYShopsDetailsActivity.this, R.layout.item_yy_tupian, tupianList) {
            @Override
            protected void convert(ViewHolder viewHolder, YYShopPhotoBean.ItemsDTO item, int position) {
                ImageView view = viewHolder.getView(R.id.iv_image);
                GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, item.getPhoto(), view, 8);

            }
        };
        rlTupian.setAdapter(tupianAdapter);


        // Intro rows show one of three views, chosen by type.
        rlJiesao.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.VERTICAL, false));
        jieshaoAdapter = new CommonAdapter<YYShopsDetailsBean.ShopDTO.IntroDTO>(YYShopsDetailsActivity.this, R.layout.item_yy_jieshao, jieshaoList) {
            @Override
            protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ShopDTO.IntroDTO item, int position) {
                // All three views are hidden first, because rows are recycled. A row whose type is
                // not title, text or image stays fully hidden.
                viewHolder.setVisible(R.id.tv_title, false);
                viewHolder.setVisible(R.id.iv_head, false);
                viewHolder.setVisible(R.id.tv_content, false);

                if (item.getType().equals("title")) {
                    viewHolder.setVisible(R.id.tv_title, true);
                    viewHolder.setText(R.id.tv_title, item.getContent());
                } else if (item.getType().equals("text")) {
                    viewHolder.setVisible(R.id.tv_content, true);
                    viewHolder.setText(R.id.tv_content, item.getContent());
                } else if (item.getType().equals("image")) {
                    viewHolder.setVisible(R.id.iv_head, true);
                    GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, item.getContent(), (ImageView) viewHolder.getView(R.id.iv_head), 8);
                }
            }
        };
        rlJiesao.setAdapter(jieshaoAdapter);
    }

    /**
     * Shows a bottom dialog listing the matched SKU's package items. Each item has its title and a
     * nested list of its content strings.
     */
    void popOrderDetail(YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuListDTO skuListDTO) {
        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_yy_order_detail) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        List<YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuListDTO.PackageItemsDTO> package_items = skuListDTO.getPackage_items();

                        RecyclerView rl_detail = v.findViewById(R.id.rl_detail);
                        rl_detail.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.VERTICAL, false));
                        rl_detail.setAdapter(new CommonAdapter<YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuListDTO.PackageItemsDTO>(YYShopsDetailsActivity.this, R.layout.item_pop_yy_order_detail, package_items) {

                            @Override
                            protected void convert(ViewHolder viewHolder, YYShopsDetailsBean.ProductsDTO.PackagesDTO.SkuListDTO.PackageItemsDTO item, int position) {

                                viewHolder.setText(R.id.tv_title, item.getTitle());
                                RecyclerView rl_content = viewHolder.getView(R.id.rl_content);
                                rl_content.setLayoutManager(new LinearLayoutManager(YYShopsDetailsActivity.this, RecyclerView.VERTICAL, false));

                                rl_content.setAdapter(new CommonAdapter<String>(YYShopsDetailsActivity.this, R.layout.item_pop_yy_order_child_detail, item.getContent()) {
                                    @Override
                                    protected void convert(ViewHolder viewHolder, String item, int position) {
                                        viewHolder.setText(R.id.tv_content, item);
                                    }
                                });
                            }
                        });

                        LinearLayout ll_close = v.findViewById(R.id.ll_close);
                        ll_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setMaskColor(getColor(R.color.black30))
                .setCancelable(true)
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .show();
    }


    /**
     * Posts the detail request with the stored coordinates and the shop id. On error "0", it fills
     * the screen and starts the photo request, while onError only dismisses the progress dialog.
     */
    void initDate() {
        Map<String, Object> map = new HashMap<>();
        // The longitude value is read from the preference key "long" and sent as "lng".
        map.put("lat", getSharedPreferences("lat"));
        map.put("lng", getSharedPreferences("long"));
        map.put("shop_id", shop_id);
        String json = GsonUtil.parseMapToJson(map);
        showProgressDialog();
        AppApi.getInstance().getYY_shop_detail(json, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        // The data field of the response is parsed into the detail bean.
                        String decrypt = GsonUtil.getFieldValue(body, "data");
                        yyShopsDetailsBean = GsonUtil.parseJsonToBean(decrypt, YYShopsDetailsBean.class);
                        // The photo request needs the parsed bean's photocate and is_tandian, so
                        // it is started only after parsing. It hides the photo section until its
                        // own response arrives.
                        getshop_photo();
                        if (yyShopsDetailsBean != null) {
                            // When an intro video is present, it goes ahead of the banner images,
                            // so it is the first banner item.
                            if (yyShopsDetailsBean.getShop().getIntro_video() != null) {
                                bannerList.add(yyShopsDetailsBean.getShop().getIntro_video());
                            }
                            bannerList.addAll(yyShopsDetailsBean.getShop().getBanners());
                            tvLable.setText(yyShopsDetailsBean.getShop().getAvg_score() != null ? yyShopsDetailsBean.getShop().getAvg_score() : "");
                            tvShopName.setText(yyShopsDetailsBean.getShop().getTitle());
                        }
                        bannerTop.setAdapter(new YYShopDetailTopAdapter(bannerList, "", YYShopsDetailsActivity.this)).setIndicator(new RectangleIndicator(YYShopsDetailsActivity.this));
                        // A null is_fav shows the not-favourited icon. This matches the toggle,
                        // which treats any value other than "1" as not favourited.
                        if (yyShopsDetailsBean.getIs_fav() != null) {
                            if (yyShopsDetailsBean.getIs_fav().equals("1")) {
                                ivShouchang.setBackground(getDrawable(R.mipmap.yy_shouchang_y));
                            } else {
                                ivShouchang.setBackground(getDrawable(R.mipmap.yy_shouchang_n));
                            }
                        } else {
                            ivShouchang.setBackground(getDrawable(R.mipmap.yy_shouchang_n));
                        }

                        tvScore.setText(yyShopsDetailsBean.getShop().getAvg_score());
                        tvPinglun.setText(getString(R.string.tiaopingjia, yyShopsDetailsBean.getShop().getComment_num()));
                        tvPinglun.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        // Monthly sales, distance and average spend are shown through format
                        // strings, each taking the raw response value.
                        tvYuexiao.setText(getString(R.string.yuexiaoshoudan, yyShopsDetailsBean.getShop().getMonth_sales()));
                        tvJuli.setText(getString(R.string.junin, yyShopsDetailsBean.getShop().getJuli()));
                        tvRenjunxiaofei.setText(getString(R.string.renjunxiaofei, yyShopsDetailsBean.getShop().getOrder_avg()));

                        tvShopAddress.setText(yyShopsDetailsBean.getShop().getAddr_thai());
                        // A yy_status of "1" shows the open label; any other value shows the
                        // resting label.
                        tvShopState.setText(yyShopsDetailsBean.getShop().getYy_status().equals("1") ? getString(R.string.yingyezhong) : getString(R.string.xiuxizhong));


                        // Refills the data the hours dialog reads when it is opened, so the dialog
                        // always uses the latest response.
                        timeweekList.clear();
                        timeweekList.addAll(yyShopsDetailsBean.getShop().getYy_weeks());

                        timehourList.clear();
                        timehourList.addAll(yyShopsDetailsBean.getShop().getYy_times());

                        zhinanTuList.clear();
                        // The guide section is hidden when guide is null or empty. Like the other
                        // sections below, it is only ever hidden here and never shown again.
                        if (yyShopsDetailsBean.getShop().getGuide() != null && yyShopsDetailsBean.getShop().getGuide().size() != 0) {
                            zhinanTuList.addAll(yyShopsDetailsBean.getShop().getGuide());
                            zhinanTuAdapter.notifyDataSetChanged();
                        }
                        if (zhinanTuList.size() == 0) {
                            llZhinan.setVisibility(View.GONE);
                        }
                        zhinanWenZiList.clear();
                        zhinanWenZiList.addAll(yyShopsDetailsBean.getShop().getBlips());
                        zhinanWenZiAdapter.notifyDataSetChanged();

                        // The package rows are filled from the same getPackages() list that the
                        // dialog indexes by row position.
                        taocanZiList.clear();
                        taocanZiList.addAll(yyShopsDetailsBean.getProducts().getPackages());
                        taocanAdapter.notifyDataSetChanged();
                        if (taocanZiList.size() == 0) {
                            llTaocan.setVisibility(View.GONE);
                        }
                        yudingList.clear();
                        yudingList.addAll(yyShopsDetailsBean.getProducts().getBooks());
                        yudingAdapter.notifyDataSetChanged();
                        if (yudingList.size() == 0) {
                            llYudingfuwu.setVisibility(View.GONE);
                        }

                        jieshaoList.clear();
                        jieshaoList.addAll(yyShopsDetailsBean.getShop().getIntro());
                        jieshaoAdapter.notifyDataSetChanged();
                        if (jieshaoList.size() == 0) {
                            llJiesao.setVisibility(View.GONE);
                        }


                        // The review preview shows only the first comment. The count shown is
                        // comments.size() from this response, not the shop's getComment_num.
                        if (yyShopsDetailsBean.getComments().size() != 0) {
                            YYShopsDetailsBean.CommentsDTO item = yyShopsDetailsBean.getComments().get(0);
                            tvPingjiaPingfen.setText(item.getScore());
                            // The star view is given twice the score. For example, a score of "4"
                            // gives setRate(8). A non-integer score makes parseInt throw.
                            star.setRate(Integer.parseInt(item.getScore()) * 2);
                            tvNumPingjia.setText(getString(R.string.renpingjia, "" + yyShopsDetailsBean.getComments().size()));
                            GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, item.getUser().getFace(), ivPingjiaHead, 60);
                            // An is_anonymous value of "1" replaces the nickname with the
                            // anonymous label.
                            tvPingjiaName.setText(item.getIs_anonymous().equals("1") ? getString(R.string.niming) : item.getUser().getNickname());
                            tvPingjiaRiqi.setText(getString(R.string.pingjiariqi, TimeUtil.getDateToString(item.getDateline())));
                            tvPingjiaGengduo.setText(getString(R.string.chakanquanbupinglun, "" + yyShopsDetailsBean.getComments().size()));
                            // Up to three photo slots are filled in order, and any photos past the
                            // third are not shown. With no photos, the photo row is hidden.
                            if (item.getPhotos() != null && item.getPhotos().size() != 0) {
                                llPhotoList.setVisibility(View.VISIBLE);
                                if (item.getPhotos().size() >= 1) {
                                    ivPinglun1.setVisibility(View.VISIBLE);
                                    GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, item.getPhotos().get(0).getPhoto(), ivPinglun1, 8);
                                }
                                if (item.getPhotos().size() >= 2) {
                                    ivPinglun2.setVisibility(View.VISIBLE);
                                    GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, item.getPhotos().get(1).getPhoto(), ivPinglun2, 8);
                                }
                                if (item.getPhotos().size() >= 3) {
                                    ivPinglun3.setVisibility(View.VISIBLE);
                                    GlideLoadUtils.getInstance().glideLoad(YYShopsDetailsActivity.this, item.getPhotos().get(2).getPhoto(), ivPinglun3, 8);
                                }
                            } else {
                                llPhotoList.setVisibility(View.GONE);
                            }

                            tvPingjiaBiaoqian.setText(item.getProduct().getTitle());
                        } else {
                            llPinglun.setVisibility(View.GONE);
                        }


                        // Section headings and the hours and address labels come from the
                        // response's models block, not from string resources.
                        tvZhinan.setText(yyShopsDetailsBean.getModels().getGuide());
                        tvYuding.setText(yyShopsDetailsBean.getModels().getService());
                        tvTaocan.setText(yyShopsDetailsBean.getModels().getItems());
                        tvJiesao.setText(yyShopsDetailsBean.getModels().getIntros());

                        tvYingyeshijian.setText(yyShopsDetailsBean.getModels().getTime_label());

                        tvAddressShop.setText(yyShopsDetailsBean.getModels().getAddr_label());


                    }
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
     * Photo response bean, set by getshop_photo. It is passed as-is to the full photo screen.
     */
    YYShopPhotoBean yyShopPhotoBean;

    /**
     * Hides the photo section, then requests the shop's photos only when the bean, its shop, its
     * photocate and cate_id are all non-null. Otherwise the section stays hidden.
     */
    void getshop_photo() {
        llTupian.setVisibility(View.GONE);

        Map<String, Object> map = new HashMap<>();

        if (yyShopsDetailsBean != null) {
            if (yyShopsDetailsBean.getShop() != null) {
                if (yyShopsDetailsBean.getShop().getPhotocate() != null) {
                    if (yyShopsDetailsBean.getShop().getPhotocate().getCate_id() != null) {
                        map.put("cate_id", yyShopsDetailsBean.getShop().getPhotocate().getCate_id());
                        map.put("is_tandian", yyShopsDetailsBean.getShop().getIs_tandian());
                        map.put("shop_id", shop_id);
                        String json = GsonUtil.parseMapToJson(map);
                        AppApi.getInstance().getYY_shopphoto_index(json, new StringCallback() {
                            @Override
                            public void onSuccess(String body, Call call, Response response) {
                                Log.d(TAG, "onSuccess: " + body);

                                String error = GsonUtil.getFieldValue(body, "error");
                                if (EmptyUtils.isNotEmpty(error)) {
                                    if (error.equals("0")) {
                                        String decrypt = GsonUtil.getFieldValue(body, "data");
                                        // The data field is parsed into the photo bean, and its
                                        // items replace the strip's contents.
                                        yyShopPhotoBean = GsonUtil.parseJsonToBean(decrypt, YYShopPhotoBean.class);

                                        tupianList.clear();
                                        tupianList.addAll(yyShopPhotoBean.getItems());
                                        tupianAdapter.notifyDataSetChanged();

                                        // Only stat entries with photo_type "9" are used. Their
                                        // count is shown, and a count other than "0" reveals both
                                        // the section and the photo entry. If several entries
                                        // match, the last one's count is the text left on screen.
                                        for (int i = 0; i < yyShopPhotoBean.getStat().size(); i++) {
                                            if (yyShopPhotoBean.getStat().get(i).getPhoto_type().equals("9")) {
                                                tvPhotoNum.setText(getString(R.string.gongzhang, yyShopPhotoBean.getStat().get(i).getCount()));
                                                if (!yyShopPhotoBean.getStat().get(i).getCount().equals("0")) {
                                                    llTupian.setVisibility(View.VISIBLE);
                                                    llPhoto.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

    }
}
