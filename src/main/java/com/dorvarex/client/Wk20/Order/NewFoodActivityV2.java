/*
 * Runs a shop's product screen. It pages products from the server into dataList, keeps the last
 * server cart in selectShopCar, and opens a full-screen popup where a product's spec, attribute
 * values and option-group counts are picked before it is added. Every cart change posts
 * uploadShopCar, whose products field the caller sets just before addShopCar, delShopCar or
 * clearShopCar. Each successful response replaces selectShopCar and repaints counts through
 * initCar or initShopData. The popup's state lives in the shared fields pickspec_id, pickAttr,
 * tmynorms, yixuanName and pickSku. The tv_guige handler resets them before showGuige, and every
 * popup click rebuilds pickSku from them and looks it up among the cart SKUs.
 */
package com.dorvarex.client.Wk20.Order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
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
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.NewSubOrderActivity30;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.OkGo;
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

/**
 * Activity for one shop, named by shop_id and shop_name from the launch bundle. The product list,
 * the cart overlay, the bottom checkout bar and the option popup all read and write the same cart
 * snapshot and pick fields, so a change made in one place reaches the others only through initCar,
 * initShopData or an explicit notifyDataSetChanged.
 */
public class NewFoodActivityV2 extends BaseActivity {
    RecyclerView rvFood;
    CommonAdapter<FoodDetail> foodCommonAdapter;
    LinearLayoutManager linearLayoutManager;
    private ConstraintLayout csBot;
    private ImageView ivShopcar;
    private TextView tvNum, moneySignText, tvTotal, totalValueText, tvPeisong;
    private TextView tvJiesuan;
    private LinearLayout ll_click;
    private LinearLayout llDelete;
    private LinearLayout llSalesVolumeFirst, llDiscountsFirst, llFirst;
    private View vSalesVolumeFirst, vDiscountsFirst;
    private TextView tvSalesVolumeFirst, tvDiscountsFirst;
    private MultiStateView multiplestatusView;
    private SmartRefreshLayout id_sw;
    private EditText tvTitle;
    private ImageView returnIcon;
    /**
     * Option groups of the product whose popup is open. The tv_guige handler fills this list with
     * that product's own Norms objects, not copies, so counts and selections changed in the popup
     * are also written into that FoodDetail. getSpecSupplement, getTotalprice, the pickSku
     * builders and the add and remove body builders all read it, and only specs flagged
     * isClickSelect are sent or listed.
     */
    private List<Norms> tmynorms = new ArrayList<>();
    private String shop_id = "";
    /**
     * page holds the next page to request, not the last one shown. getFood increments it only
     * after appending a page, so once all maxPage pages are loaded it sits at maxPage + 1, and
     * load-more and getFood both read that as no more data. maxPage stays 0 until the first list
     * response, so a load-more before then ends with no more data.
     */
    int page = 1, maxPage = 0;
    /**
     * Backing list of foodCommonAdapter. Each item's num holds the cart count for that product;
     * initCar and initShopData overwrite it after cart responses, and the clear-cart dialog zeroes
     * it.
     */
    List<FoodDetail> dataList = new ArrayList<>();//商品
    /**
     * Request body for every cart call. doBusiness sets the shop id and coordinates once, and each
     * add or remove handler replaces products just before posting, so the body always describes
     * the last item acted on.
     */
    UploadShopCar uploadShopCar = new UploadShopCar();
    /**
     * Last cart snapshot returned by the server. Add, remove, clear and fetch each replace the
     * whole object on success and never edit it in place; initCar, the popup SKU lookups and the
     * checkout button read it.
     */
    SelectShopCar selectShopCar = new SelectShopCar();
    private ImageView img_search;
    /**
     * Cart overlay list, filled from productLists, which initCar copies out of selectShopCar.
     */
    private RecyclerView rv_shopcar;//购物车列表
    private TextView tv_clear;
    CommonAdapter<product_list> shopCarCommonAdapter;
    private RelativeLayout rl_shopcar;
    /**
     * Backing list of shopCarCommonAdapter. initCar refills it only when the cart has products;
     * when the cart is empty it keeps its previous rows and the overlay is hidden instead.
     */
    List<product_list> productLists = new ArrayList<>();
    private TextView tv_bzfee;
    private TextView tv_show_null;
    /**
     * Sort key sent by getFood, switched between "sale" and "discount" by the two sort tabs; it
     * starts on sales order.
     */
    String sort = "sale";
    //规格使用
    String pickspec_id = "";
    /**
     * Rebuilt after each popup change as productId:specId: plus each attribute value and a colon,
     * then, for each option group with selected specs, its norms id once and each selected spec's
     * nspec id and count. Example: product 12, spec 5, values Hot and Large, and group 3 with spec
     * 7 at count 1 and spec 8 at count 2 gives 12:5:Hot:Large:3:7:1:8:2:. The popup compares it
     * for exact string equality with cart SKUs to decide whether to show a count.
     */
    String pickSku = "";//规格，材质，口味,规格组的id组合,规格组包括规格数量
    /**
     * Holds one attr per row of the product's specification list, in the same order. The
     * value-chip handler writes through pickAttr.get(position) using the row position, so this
     * list must be built index-aligned with getSpecification(), as the tv_guige handler does.
     */
    List<attr> pickAttr = new ArrayList<>();
    /**
     * Chosen spec name plus a separator. It is the start of the popup's summary text, and
     * getSpecSupplement appends the option picks after it.
     */
    String yixuanName = "";
    /**
     * Popup views kept as fields so that initShopData, which runs when a cart request returns, can
     * update the popup's count and buttons after the popup was built.
     */
    TextView tv_price_pop, tv_num_guige;
    ImageView iv_minus_guige;
    /**
     * Popup adapters kept as fields so that initCar can redraw the attribute and spec chips after
     * a cart change; they stay null until a popup has been shown.
     */
    CommonAdapter<Norms> specsGroupCommonAdapter;
    CommonAdapter<Specification> specificationCommonAdapter;
    CommonAdapter<Specs> specsCommonAdapter;
    /**
     * A new PopupWindow is created on every showGuige call, so this field always points at the
     * most recent popup.
     */
    PopupWindow mPopupWindow;
    String shop_name="";


    /**
     * Applied to the popup's content view so it lays out under the status and navigation bars and
     * keeps them hidden. The immersive-sticky flag lets a swipe bring the bars back only briefly.
     */
    private static final int FULL_SCREEN_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;//定义全屏参数
    /**
     * Root view of the popup, inflated anew on each showGuige call.
     */
    View guigeView;

    /**
     * Builds and shows the option popup for one product. It expects the tv_guige handler to have
     * reset pickspec_id, pickAttr, tmynorms and pickSku for this product first, and reads them to
     * fill the summary, request the server price and find the matching cart count. Each child
     * adapter's click handler changes that shared state, rebuilds pickSku from it, requests the
     * price again, and then shows either the cart count for the new SKU or the add button when no
     * cart entry matches.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showGuige(FoodDetail foodDetail) {
        // Inflated with no parent, so the popup sizes itself from the width and height set below,
        // not from the layout's root parameters.
        guigeView = LayoutInflater.from(this).inflate(R.layout.pop_guige, null);
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setContentView(guigeView);
        // With clipping off, the popup may extend past the screen bounds. This lets the
        // full-screen content reach under the system bars.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
        // Focusable so the popup's own views receive clicks and key input and the back key goes to
        // the popup first.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(null);
        // Shown at once over the activity's decor view so it fills the window; it is shown again
        // at the end of this method against tvTotal.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.FILL, -1, -1);

        ImageView img_spec_bg = guigeView.findViewById(R.id.img_spec_bg);
        LinearLayout ll_yixuan = guigeView.findViewById(R.id.ll_yixuan);
        LinearLayout ll_bottom = guigeView.findViewById(R.id.ll_bottom);
        ConstraintLayout cl_layout = guigeView.findViewById(R.id.cl_layout);

        //商品包含规格，材质，口味或者规格组的其中一项进行页面调整
        if (foodDetail.getSpecification().isEmpty() && foodDetail.getSpecs().isEmpty() && tmynorms.isEmpty()) {
            //三种都没有选择选择
            ll_yixuan.setVisibility(View.GONE);
            // Posted so the height is read after layout; before layout cl_layout.getHeight() is
            // still 0 and the sizes would collapse. Example: with a 2000 px layout, the bottom
            // sheet becomes 1100 px and the image 1000 px.
            ll_bottom.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams viewLayParams = ll_bottom.getLayoutParams();
                    viewLayParams.height = (int) (cl_layout.getHeight() * 0.55);
                    ll_bottom.setLayoutParams(viewLayParams);
                }
            });
            img_spec_bg.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams viewLayParams = img_spec_bg.getLayoutParams();
                    viewLayParams.height = (int) (cl_layout.getHeight() * 0.5);
                    img_spec_bg.setLayoutParams(viewLayParams);
                }
            });
        } else {
            ll_yixuan.setVisibility(View.VISIBLE);
            // Products with options get a taller sheet and a shorter image. With a 2000 px layout,
            // the bottom sheet becomes 1500 px and the image 600 px, leaving room for the chip
            // lists.
            ll_bottom.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams viewLayParams = ll_bottom.getLayoutParams();
                    viewLayParams.height = (int) (cl_layout.getHeight() * 0.75);
                    ll_bottom.setLayoutParams(viewLayParams);
                }
            });
            img_spec_bg.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams viewLayParams = img_spec_bg.getLayoutParams();
                    viewLayParams.height = (int) (cl_layout.getHeight() * 0.3);
                    img_spec_bg.setLayoutParams(viewLayParams);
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

        LinearLayout ll_spec_group_good_instr = guigeView.findViewById(R.id.ll_spec_group_good_instr);
        // The description block is hidden when the intro is null or empty, so the text set just
        // below is never seen in that case.
        if (foodDetail.getIntro() != null && !foodDetail.getIntro().isEmpty()) {
            ll_spec_group_good_instr.setVisibility(View.VISIBLE);
        } else {
            ll_spec_group_good_instr.setVisibility(View.GONE);
        }

        TextView tv_spec_group_good_instr = guigeView.findViewById(R.id.tv_spec_group_good_instr);//商品描述
        tv_spec_group_good_instr.setText(foodDetail.getIntro());
        ImageView iv_unflod = guigeView.findViewById(R.id.iv_unflod);
        // An intro longer than 26 characters gets the unfold arrow; shorter text is left to fit on
        // one line with no toggle.
        if (tv_spec_group_good_instr.getText().length() > 26) {
            iv_unflod.setVisibility(View.VISIBLE);
        } else {
            iv_unflod.setVisibility(View.GONE);
        }
        iv_unflod.setColorFilter(Color.parseColor("#8C8C8C"));
        iv_unflod.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                // A max of one line counts as collapsed and expands to 1000 lines, which is in
                // effect unlimited. Any other value collapses back to one line, and the arrow icon
                // swaps each time.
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
        // Loads the product photo into the header image using the network library's application
        // context.
        Glide.with(OkGo.getContext()).load(foodDetail.getPhoto()).into(img_spec_bg);
        //初始化总价格
        getTotalprice(foodDetail, tv_price_pop);
        //规格组
        RecyclerView rv_guige_group = guigeView.findViewById(R.id.rv_guige_group);

        // Collects the chosen attribute values, each followed by a separator, for the summary
        // line.
        String yichuan_bottom = "";
        //规格列表有数据
        if (EmptyUtils.isNotEmpty(foodDetail.getSpecs())) {
            // Shows the price of the spec at index getPickSpec at once: the currency prefix at
            // 11sp and the rest at 16sp. For example, with currency "$" and price 12.50, "$" is
            // small and "12.50" large. The getTotalprice request above is asynchronous; when it
            // succeeds it replaces this text with plain unsized text.
            SpannableString ss = new SpannableString(getSharedPreferences("currency") + foodDetail.getSpecs().get(foodDetail.getPickSpec()).getPrice());
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
            ss.setSpan(ass, 0, getSharedPreferences("currency").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(16, true), getSharedPreferences("currency").length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_price_pop.setText(ss);
            // The summary starts with the spec name and a separator; the spec-chip handler later
            // changes the separator to three spaces.
            yixuanName = foodDetail.getSpecs().get(foodDetail.getPickSpec()).getSpec_name() + "、";

        } else {
            // A product without specs shows its base price with the same two text sizes and an
            // empty spec part in the summary.
            SpannableString ss = new SpannableString(getSharedPreferences("currency") + foodDetail.getPrice());
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
            ss.setSpan(ass, 0, getSharedPreferences("currency").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(16, true), getSharedPreferences("currency").length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_price_pop.setText(ss);
            yixuanName = "";
        }

        // Attribute values are listed only for products that have attribute rows, even if pickAttr
        // holds entries.
        if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
            for (int i = 0; i < pickAttr.size(); i++) {
                yichuan_bottom += pickAttr.get(i).getVal() + "、";
            }
        }
        // The summary is the spec name, then attribute values, then each selected option as
        // name*count from getSpecSupplement.
        tv_yixuan.setText(getSpecSupplement(yixuanName + yichuan_bottom));

        // Looks for the cart entry whose SKU equals the freshly reset pickSku. A match shows the
        // popup stepper with that entry's count and also sets the bottom bar badge to that count.
        // Each entry that does not match shows the add button, and break stops at the first match
        // so a later entry cannot hide the stepper again. An empty cart leaves only the add
        // button.
        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
            for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                if (pickSku.equals(selectShopCar.getProduct_list().get(i).getSku())) {
                    iv_minus_guige.setVisibility(View.VISIBLE);
                    tv_num_guige.setVisibility(View.VISIBLE);
                    tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum());
                    tvNum.setVisibility(View.VISIBLE);

                    tvNum.setText(selectShopCar.getProduct_list().get(i).getNum());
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

        // One vertical row per attribute key; each row holds its values as wrapping chips.
        rv_shuxing.setLayoutManager(new LinearLayoutManager(OkGo.getContext(), RecyclerView.VERTICAL, false));
        specificationCommonAdapter = new CommonAdapter<Specification>(OkGo.getContext(), R.layout.ui_shuxing_listitem, foodDetail.getSpecification()) {
            @Override
            protected void convert(ViewHolder holder, Specification results, int position) {
                holder.setText(R.id.tv_key, results.getKey());
                RecyclerView rv_val = holder.getView(R.id.rv_val);
                rv_val.setLayoutManager(new FlowLayoutManager(OkGo.getContext(), false));
                // Inner chip list for one key. Its click handler reads position from the outer
                // row, not the chip's own index (positoin), so it updates the attribute slot for
                // this key.
                rv_val.setAdapter(new CommonAdapter<String>(OkGo.getContext(), R.layout.ui_guige_listitem_tow, results.getVal()) {
                    @Override
                    protected void convert(ViewHolder holder, String val, int positoin) {
                        holder.setText(R.id.tv_name, val);
                        // Attribute chips carry no price, so the price text and the divider are
                        // hidden.
                        holder.setVisible(R.id.tv_price, false);
                        holder.setVisible(R.id.v_line, false);
                        holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void onClick(View v) {
                                // Replaces this key's chosen value in the slot matching the row.
                                // This relies on pickAttr being built in the same order as the
                                // product's attribute rows.
                                pickAttr.get(position).setVal(val);
                                // Rebuilds pickSku from scratch, starting with the product and
                                // spec ids and then every attribute value.
                                pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                String shuxing = "";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        pickSku += pickAttr.get(i).getVal() + ":";
                                        shuxing += pickAttr.get(i).getVal() + "   ";
                                    }
                                }
                                // The summary here separates values with three spaces, while the
                                // first-open summary uses the list separator.
                                String supplement = getSpecSupplement(yixuanName + shuxing);
                                getTotalprice(foodDetail, tv_price_pop);
                                tv_yixuan.setText(supplement);
                                Log.e("guige2", "pickSku  ====  " + pickSku);
                                // norms is reset for each group. The first selected spec in a
                                // group adds the group id, and later selected specs in the same
                                // group add only nspec id and count. Example: group 3 with specs 7
                                // at count 1 and 8 at count 2 appends 3:7:1:8:2:.
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String norms = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                            if (norms.equals(tmynorms.get(i).getNorms_id())) {
                                                pickSku += tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" +
                                                        tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                norms = tmynorms.get(i).getNorms_id();
                                                pickSku += tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id()
                                                        + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            }
                                        }
                                    }
                                }
                                // Assumes the new SKU is not in the cart. The loop below shows the
                                // stepper and count only when an exact match is found.
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_num_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);
                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    //选中sku规格后若购物车中存在sku就展示数量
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
                                // Called on the inner chip adapter, so only this key's chips
                                // redraw and the highlight moves to the tapped value.
                                notifyDataSetChanged();
                            }
                        });
                        // A chip is highlighted when the stored value for its key equals the
                        // chip's text; with an empty pickAttr, no chip is highlighted.
                        if (EmptyUtils.isNotEmpty(pickAttr) && pickAttr.get(position).getVal().equals(val)) {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                            holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_orange_4dp_border);
                            holder.setVisible(R.id.iv_selete, true);
                            holder.setBackgroundColor(R.id.v_line, Color.parseColor("#FF672E"));
                        } else {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                            holder.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                            holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                            holder.setVisible(R.id.iv_selete, false);
                            holder.setBackgroundColor(R.id.v_line, Color.parseColor("#DCDCDC"));
                        }
                    }

                    @Override
                    public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                        super.onViewHolderCreated(viewHolder, itemView);
                    }
                });
            }


            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rv_shuxing.setAdapter(specificationCommonAdapter);

        rv_guige.setLayoutManager(new FlowLayoutManager(OkGo.getContext(), false));
        // Spec chips show each spec's name and currency-prefixed price, and a tap makes that spec
        // the chosen one.
        specsCommonAdapter = new CommonAdapter<Specs>(OkGo.getContext(), R.layout.ui_guige_listitem, foodDetail.getSpecs()) {
            @Override
            protected void convert(ViewHolder holder, Specs results, int position) {
                holder.setText(R.id.tv_name, results.getSpec_name());
                holder.setText(R.id.tv_price, getSharedPreferences("currency") + results.getPrice());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View v) {
                        // Taking a new spec replaces pickspec_id and the summary prefix. It keeps
                        // the attribute values and option counts already picked.
                        pickspec_id = results.getSpec_id();//获取到spec_id
                        pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                        String shuxing = "";
                        yixuanName = results.getSpec_name() + "   ";
                        if (EmptyUtils.isNotEmpty(pickAttr)) {
                            for (int i = 0; i < pickAttr.size(); i++) {
                                pickSku += pickAttr.get(i).getVal() + ":";
                                shuxing += pickAttr.get(i).getVal() + "   ";
                            }
                        }
                        String supplement = getSpecSupplement(yixuanName + shuxing);
                        tv_yixuan.setText(supplement);
                        Log.e("guige3", "pickSku  ====  " + pickSku);
                        for (int i = 0; i < tmynorms.size(); i++) {
                            String norms = "";
                            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                    if (norms.equals(tmynorms.get(i).getNorms_id())) {
                                        pickSku += tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" +
                                                tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                    } else {
                                        norms = tmynorms.get(i).getNorms_id();
                                        pickSku += tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id()
                                                + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                    }
                                }
                            }
                        }
                        // Hidden first, then restored only if the cart holds an entry with exactly
                        // the new SKU.
                        iv_minus_guige.setVisibility(View.GONE);
                        tv_num_guige.setVisibility(View.GONE);
                        tv_show_null.setVisibility(View.VISIBLE);
                        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                            //选中sku规格后若购物车中存在sku就展示数量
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

                        // Redraws the spec chips so the highlight follows pickspec_id, then asks
                        // the server for the price of the new combination.
                        notifyDataSetChanged();
                        getTotalprice(foodDetail, tv_price_pop);
                    }
                });
                // Highlight is decided by comparing spec ids with pickspec_id, so the spec the
                // tv_guige handler preselected is drawn selected when the popup opens.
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
                    holder.setVisible(R.id.iv_selete, false);
                    holder.setBackgroundColor(R.id.v_line, Color.parseColor("#DCDCDC"));
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rv_guige.setAdapter(specsCommonAdapter);

        rv_guige_group.setLayoutManager(new LinearLayoutManager(OkGo.getContext(), RecyclerView.VERTICAL, false));
        // The option-group list is built only for products that have groups; otherwise its
        // RecyclerView keeps no adapter.
        if (!tmynorms.isEmpty()) {
            specsGroupCommonAdapter = new CommonAdapter<Norms>(OkGo.getContext(), R.layout.ui_guige_group_listitem_out, tmynorms) {
                @SuppressLint("DefaultLocale")
                @Override
                protected void convert(ViewHolder holder, Norms results, int position) {
                    TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                    // Groups limited to 1, or with limit 0, show just their name; higher limits
                    // append the localized most-you-can-pick hint with the number.
                    if (results.getMax_spec_num().equals("1") || results.getMax_spec_num().equals("0")) {
                        holder.setText(R.id.tv_spec_name, results.getNorms_name());
                    } else {
                        holder.setText(R.id.tv_spec_name, results.getNorms_name() + "(" + getResources().getString(R.string.max_select) + results.getMax_spec_num() + getResources().getString(R.string.unit_kind) + ")");
                    }

                    RecyclerView rv_spec_list = (RecyclerView) holder.getView(R.id.rv_spec_list);

                    // A limit of exactly 1 makes a single-choice group: wrapping chips with one
                    // shared stepper in the group row. Every other limit, 0 included, makes a list
                    // where each spec has its own stepper and up to the limit may be selected.
                    // getMax_spec_num must be numeric text or Integer.valueOf throws.
                    if (Integer.valueOf(results.getMax_spec_num()) == 1) {
                        rv_spec_list.setLayoutManager(new FlowLayoutManager(OkGo.getContext(), false));
                        CommonAdapter<Norms.SpecsBean> specsGroupItemCommonAdapter;
                        rv_spec_list.setAdapter(specsGroupItemCommonAdapter = new CommonAdapter<Norms.SpecsBean>(OkGo.getContext(), R.layout.ui_guige_listitem, results.getSpecs()) {
                            @Override
                            protected void convert(ViewHolder itemHolder, Norms.SpecsBean specsBean, int position) {
                                itemHolder.setText(R.id.tv_name, specsBean.getNspec_name());
                                itemHolder.setText(R.id.tv_price, getSharedPreferences("currency") + specsBean.getPrice());
                                itemHolder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // If any spec in the group has a minimum count above 0,
                                        // the group is fixed: every tap only shows a toast and
                                        // nothing changes.
                                        for (int i = 0; i < results.getSpecs().size(); i++) {
                                            if (Integer.parseInt(results.getSpecs().get(i).getMin_count()) > 0) {
                                                ToastUtil.showToastLong(getString(R.string.No_option_to_change_specifications));
                                                return;
                                            }
                                        }
                                        // Specs with no stock or a max count of 0 ignore taps;
                                        // they are also drawn grey further down.
                                        if (specsBean.getSale_sku().equals("0") || specsBean.getMax_count().equals("0")) {
                                            return;
                                        }

                                        // A tap clears the group and resets each spec to its
                                        // minimum count; only a tap on an unselected spec then
                                        // selects it. Tapping the selected chip therefore leaves
                                        // the group with nothing selected.
                                        if (specsBean.isClickSelect()) {
                                            for (int k = 0; k < results.getSpecs().size(); k++) {
                                                results.getSpecs().get(k).setClickSelect(false);
                                                results.getSpecs().get(k).setNum(results.getSpecs().get(k).getMin_count());
                                            }
                                        } else {
                                            for (int k = 0; k < results.getSpecs().size(); k++) {
                                                results.getSpecs().get(k).setClickSelect(false);
                                                results.getSpecs().get(k).setNum(results.getSpecs().get(k).getMin_count());
                                            }
                                            specsBean.setClickSelect(true);
                                        }
                                        // Redraws this group's chips so the selection highlight
                                        // moves.
                                        notifyDataSetChanged();

                                        // The shared stepper appears only when the selected spec
                                        // allows a count above 1; with nothing selected it stays
                                        // hidden.
                                        holder.setVisible(R.id.ll_spec_num, false);
                                        for (int i = 0; i < results.getSpecs().size(); i++) {
                                            if (results.getSpecs().get(i).isClickSelect() && Integer.parseInt(results.getSpecs().get(i).getMax_count()) > 1) {
                                                holder.setVisible(R.id.ll_spec_num, true);
                                            }
                                        }
                                        holder.setText(R.id.tv_num_group, specsBean.getNum());

                                        if (specsBean.getGroup_num().equals("0") || specsBean.getGroup_num().equals("1")) {
                                            holder.setText(R.id.tv_name, getSharedPreferences("currency") + specsBean.getPrice());
                                        } else {
                                            holder.setText(R.id.tv_name, getString(R.string.errey_fen, specsBean.getGroup_num()) + " | "
                                                    + getSharedPreferences("currency") + specsBean.getPrice());
                                        }

                                        // tv_name here is the group row's name view looked up when
                                        // the row was bound. It is written last, so this label,
                                        // with the localized portion text when group_num is above
                                        // 1, is the one left showing.
                                        if (specsBean.getGroup_num().equals("0") || specsBean.getGroup_num().equals("1")) {
                                            tv_name.setText(getString(R.string.copies) + " | " +
                                                    getSharedPreferences("currency") + specsBean.getPrice());
                                        } else {
                                            tv_name.setText(getString(R.string.copies) + " | " + getString(R.string.errey_fen, specsBean.getGroup_num()) + " | "
                                                    + getSharedPreferences("currency") + specsBean.getPrice());
                                        }

                                        // The tapped spec's count starts at its minimum, or at 1
                                        // when the minimum is 0. For example, min 0 gives 1 and
                                        // min 2 gives 2. The count is written to the model and to
                                        // the stepper text.
                                        if (Integer.parseInt(specsBean.getMin_count()) == 0) {
                                            specsBean.setNum((Integer.parseInt(specsBean.getMin_count()) + 1) + "");
                                            holder.setText(R.id.tv_num_group, Integer.parseInt(specsBean.getMin_count()) + 1 + "");//最小为1
                                        } else {
                                            specsBean.setNum(specsBean.getMin_count());
                                            holder.setText(R.id.tv_num_group, specsBean.getMin_count());
                                        }
                                        // The minus button is dimmed to half opacity at the
                                        // minimum count. The plus button is dimmed when the count
                                        // reaches either max_count or max_sku.
                                        if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMin_count())) {
                                            holder.getView(R.id.iv_minus_group).setAlpha((float) 0.5);
                                        } else {
                                            holder.getView(R.id.iv_minus_group).setAlpha((float) 1.0);
                                        }
                                        if (Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_count()) || Integer.parseInt(specsBean.getNum()) == Integer.parseInt(specsBean.getMax_sku())) {
                                            holder.getView(R.id.iv_add_group).setAlpha((float) 0.5);
                                        } else {
                                            holder.getView(R.id.iv_add_group).setAlpha((float) 1.0);
                                        }

                                        // Refreshes the summary and the server price, then
                                        // rebuilds pickSku with the new selection so the cart
                                        // lookup below uses it.
                                        String yixuans = "";
                                        if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                            for (int i = 0; i < pickAttr.size(); i++) {
                                                yixuans += pickAttr.get(i).getVal() + "、";
                                            }
                                        }

                                        String supplement = getSpecSupplement(yixuanName + yixuans);
                                        tv_yixuan.setText(supplement);
                                        getTotalprice(foodDetail, tv_price_pop);

                                        // The same pickSku layout as the other handlers: product
                                        // id, spec id, attribute values, then the selected option
                                        // groups.
                                        pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                        if (EmptyUtils.isNotEmpty(pickAttr)) {
                                            for (int i = 0; i < pickAttr.size(); i++) {
                                                pickSku += pickAttr.get(i).getVal() + ":";
                                            }
                                        }
                                        Log.e("guige3", "pickSku  ====  " + pickSku);
                                        for (int i = 0; i < tmynorms.size(); i++) {
                                            String norms = "";
                                            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                    tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                                    if (norms.equals(tmynorms.get(i).getNorms_id())) {
                                                        pickSku += tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" +
                                                                tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                    } else {
                                                        norms = tmynorms.get(i).getNorms_id();
                                                        pickSku += tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id()
                                                                + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                    }
                                                }
                                            }
                                        }
                                        // Starts with the add button shown, and switches to the
                                        // stepper and cart count if the new SKU is found in the
                                        // cart.
                                        iv_minus_guige.setVisibility(View.GONE);
                                        tv_num_guige.setVisibility(View.GONE);
                                        tv_show_null.setVisibility(View.VISIBLE);

                                        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                            //选中sku规格后若购物车中存在sku就展示数量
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
                                });

                                // A selected spec is drawn with the orange border, text and tick;
                                // an unselected one is grey-bordered but keeps its price in
                                // orange.
                                if (specsBean.isClickSelect()) {//选中的事件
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

                                // Unavailable specs, those with no stock or a max count of 0, are
                                // drawn grey over whichever style was set above, so they look
                                // disabled even if selected.
                                if (specsBean.getSale_sku().equals("0") || specsBean.getMax_count().equals("0")) {
                                    itemHolder.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                                    itemHolder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_grey));
                                    itemHolder.setTextColor(R.id.tv_price, getResources().getColor(R.color.text_grey));
                                }
                            }
                        });
                        // Hides the shared stepper, then shows it for the first selected spec that
                        // allows a count above 1 and fills its label, count and button opacity
                        // from that spec. break stops at that spec.
                        holder.setVisible(R.id.ll_spec_num, false);

                        for (int i = 0; i < results.getSpecs().size(); i++) {
                            if (results.getSpecs().get(i).isClickSelect() && Integer.parseInt(results.getSpecs().get(i).getMax_count()) > 1) {
                                holder.setVisible(R.id.ll_spec_num, true);
                                if (results.getSpecs().get(i).getGroup_num().equals("0") || results.getSpecs().get(i).getGroup_num().equals("1")) {
                                    holder.setText(R.id.tv_name, getSharedPreferences("currency") + results.getSpecs().get(i).getPrice());
                                } else {
                                    holder.setText(R.id.tv_name, getString(R.string.errey_fen, results.getSpecs().get(i).getGroup_num()) + " | "
                                            + getSharedPreferences("currency") + results.getSpecs().get(i).getPrice());
                                }

                                holder.setText(R.id.tv_num_group, results.getSpecs().get(i).getNum());

                                if (Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMin_count())) {
                                    holder.getView(R.id.iv_minus_group).setAlpha((float) 0.5);
                                } else {
                                    holder.getView(R.id.iv_minus_group).setAlpha((float) 1.0);
                                }
                                if (Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMax_count())
                                        || Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMax_sku())) {
                                    holder.getView(R.id.iv_add_group).setAlpha((float) 0.5);
                                } else {
                                    holder.getView(R.id.iv_add_group).setAlpha((float) 1.0);
                                }
                                break;
                            }
                        }

                        // Shared minus for a single-choice group. It reads the count from the
                        // stepper text and applies the step to the selected spec, then refreshes
                        // the summary, price, pickSku and cart count.
                        holder.getView(R.id.iv_minus_group).setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(View v) {
                                TextView tv_num_group = holder.getView(R.id.tv_num_group);
                                int num = Integer.parseInt(tv_num_group.getText().toString());
                                for (int i = 0; i < results.getSpecs().size(); i++) {
                                    if (results.getSpecs().get(i).isClickSelect()) {
                                        int newNum = num - 1;
                                        // The step is applied while the new count stays above 0
                                        // and not below the minimum. Example: count 3 with minimum
                                        // 1 becomes 2.
                                        if (newNum > 0 && newNum >= Integer.parseInt(results.getSpecs().get(i).getMin_count())) {
                                            tv_num_group.setText(String.valueOf(newNum));
                                            results.getSpecs().get(i).setNum(newNum + "");
                                            if (Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMin_count())) {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 1.0);
                                            }
                                            if (Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMax_count())
                                                    || Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMax_sku())) {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 1.0);
                                            }
                                        } else {
                                            // When the step would go below a minimum above 0
                                            // (count 2, minimum 2), the handler returns with
                                            // nothing changed, so the summary and price are not
                                            // refreshed either.
                                            if (Integer.parseInt(results.getSpecs().get(i).getMin_count()) > 0) {
                                                return;
                                            }
                                            // With minimum 0, stepping from 1 to 0 deselects the
                                            // spec, resets its count to the minimum, hides the
                                            // stepper and redraws the chips.
                                            holder.setVisible(R.id.ll_spec_num, false);
                                            results.getSpecs().get(i).setNum(results.getSpecs().get(i).getMin_count());
                                            results.getSpecs().get(i).setClickSelect(false);
                                            specsGroupItemCommonAdapter.notifyDataSetChanged();
                                            if (Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMin_count())) {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 1.0);
                                            }
                                            if (Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMax_count())
                                                    || Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMax_sku())) {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 1.0);
                                            }
                                        }
                                    }
                                }
                                String yixuans = "";
                                if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        yixuans += pickAttr.get(i).getVal() + "、";
                                    }
                                }
                                String supplement = getSpecSupplement(yixuanName + yixuans);
                                tv_yixuan.setText(supplement);
                                getTotalprice(foodDetail, tv_price_pop);
                                pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        pickSku += pickAttr.get(i).getVal() + ":";
                                    }
                                }
                                Log.e("guige3", "pickSku  ====  " + pickSku);
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String norms = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                            if (norms.equals(tmynorms.get(i).getNorms_id())) {
                                                pickSku += tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" +
                                                        tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                norms = tmynorms.get(i).getNorms_id();
                                                pickSku += tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id()
                                                        + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            }
                                        }
                                    }
                                }
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_num_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);

                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    //选中sku规格后若购物车中存在sku就展示数量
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
                        });
                        //加号
                        holder.getView(R.id.iv_add_group).setOnClickListener(new View.OnClickListener() {
                            // Shared plus for a single-choice group. It steps the selected spec's
                            // count toward the smaller of max_count and max_sku, then refreshes
                            // the summary, price, pickSku and cart count.
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(View v) {
                                TextView tv_num_group = holder.getView(R.id.tv_num_group);
                                int num = Integer.valueOf(tv_num_group.getText().toString());
                                for (int i = 0; i < results.getSpecs().size(); i++) {
                                    if (results.getSpecs().get(i).isClickSelect()) {//被选中

                                        int max_sku = Integer.parseInt(results.getSpecs().get(i).getMax_sku());
                                        int max_count = Integer.parseInt(results.getSpecs().get(i).getMax_count());

                                        // A spec already at either limit makes the handler return
                                        // early, so a tap at the limit refreshes nothing.
                                        if (Integer.parseInt(results.getSpecs().get(i).getNum()) == max_count
                                                || Integer.parseInt(results.getSpecs().get(i).getNum()) == max_sku) {
                                            return;
                                        }

                                        // Example: max_count 3, max_sku 5 and count 2 gives 3. The
                                        // next tap hits the early return because 3 equals
                                        // max_count.
                                        int newNum = num + 1;
                                        if (newNum <= max_count && newNum <= max_sku) {
                                            results.getSpecs().get(i).setNum(newNum + "");
                                            tv_num_group.setText(String.valueOf(newNum));
                                            results.getSpecs().get(i).setClickSelect(true);
                                            if (Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMax_count())
                                                    || Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMax_sku())) {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 1.0);
                                            }
                                            if (Integer.parseInt(results.getSpecs().get(i).getNum()) == Integer.parseInt(results.getSpecs().get(i).getMin_count())) {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 1.0);
                                            }

                                        }
                                    }
                                }
                                String yixuans = "";
                                if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        yixuans += pickAttr.get(i).getVal() + "、";
                                    }
                                }
                                String supplement = getSpecSupplement(yixuanName + yixuans);
                                tv_yixuan.setText(supplement);
                                getTotalprice(foodDetail, tv_price_pop);
                                pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                if (EmptyUtils.isNotEmpty(pickAttr)) {
                                    for (int i = 0; i < pickAttr.size(); i++) {
                                        pickSku += pickAttr.get(i).getVal() + ":";
                                    }
                                }
                                Log.e("guige3", "pickSku  ====  " + pickSku);
                                for (int i = 0; i < tmynorms.size(); i++) {
                                    String norms = "";
                                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                            if (norms.equals(tmynorms.get(i).getNorms_id())) {
                                                pickSku += tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" +
                                                        tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            } else {
                                                norms = tmynorms.get(i).getNorms_id();
                                                pickSku += tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id()
                                                        + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                            }
                                        }
                                    }
                                }
                                iv_minus_guige.setVisibility(View.GONE);
                                tv_num_guige.setVisibility(View.GONE);
                                tv_show_null.setVisibility(View.VISIBLE);

                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    //选中sku规格后若购物车中存在sku就展示数量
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
                        });
                    } else {
                        // Multi-choice group: a vertical list in which each spec has its own
                        // stepper, and the row-level stepper is hidden.
                        rv_spec_list.setLayoutManager(new LinearLayoutManager(OkGo.getContext(), RecyclerView.VERTICAL, false));
                        rv_spec_list.setAdapter(new CommonAdapter<Norms.SpecsBean>(OkGo.getContext(), R.layout.ui_guige_group_listitem_in, results.getSpecs()) {
                            @Override
                            protected void convert(ViewHolder holder, Norms.SpecsBean results2, int position) {
                                holder.setText(R.id.tv_name, results2.getNspec_name());
                                // Price label: group_num 0 or 1 shows just currency and price;
                                // larger values prefix the localized portion text with that
                                // number.
                                if (results2.getGroup_num().equals("0") || results2.getGroup_num().equals("1")) {
                                    holder.setText(R.id.tv_price, "|  " + getSharedPreferences("currency") + results2.getPrice());
                                } else {
                                    holder.setText(R.id.tv_price, "|  " + getString(R.string.errey_fen, results2.getGroup_num()) + " " + getSharedPreferences("currency") + results2.getPrice());
                                }
                                // A selected spec is drawn orange and an unselected one grey; both
                                // show the spec's current count.
                                if (results2.isClickSelect()) {//选中的事件
                                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                                    holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                    holder.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_orange_4dp_border);
                                    holder.setText(R.id.tv_num_group, results2.getNum());
                                } else {
                                    holder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                                    holder.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                                    holder.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_gray_4_yy_bolder);
                                    holder.setText(R.id.tv_num_group, results2.getNum());
                                }
                                // Plus is dimmed at either upper limit and minus at the minimum,
                                // using the same rules as the single-choice stepper.
                                if (Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMax_count())
                                        || Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMax_sku())) {
                                    holder.getView(R.id.iv_add_group).setAlpha((float) 0.5);
                                } else {
                                    holder.getView(R.id.iv_add_group).setAlpha((float) 1.0);
                                }
                                if (Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMin_count())) {
                                    holder.getView(R.id.iv_minus_group).setAlpha((float) 0.5);
                                } else {
                                    holder.getView(R.id.iv_minus_group).setAlpha((float) 1.0);
                                }
                                // Per-spec minus in a multi-choice group. It reads the count from
                                // the row's text, steps it down within the minimum, refreshes the
                                // summary, price, pickSku and button opacity, then shows the cart
                                // count for the new SKU.
                                holder.getView(R.id.iv_minus_group).setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onClick(View v) {
                                        TextView tv_num_group = (TextView) holder.getView(R.id.tv_num_group);
                                        int num = Integer.valueOf(tv_num_group.getText().toString());
                                        int min_count = Integer.valueOf(results2.getMin_count());
                                        // At 0 or already at the minimum the tap does nothing.
                                        // Otherwise the count drops by one: it is kept if still
                                        // above 0 and not below the minimum, and it becomes 0 and
                                        // deselected when the minimum is 0 or less. Example: count
                                        // 1, min 0 becomes 0 and deselected.
                                        if (num != 0 && num != min_count) {
                                            num = num - 1;
                                            if (num > 0 && num >= min_count) {
                                                tv_num_group.setText(String.valueOf(num));
                                                results2.setNum(num + "");
                                            } else if (Integer.parseInt(results2.getMin_count()) <= 0) {
                                                tv_num_group.setText(String.valueOf(0));
                                                results2.setNum(results2.getMin_count());
                                                results2.setClickSelect(false);
                                            } else {
                                                ToastUtil.showToastLong(results2.getNspec_name() + getString(R.string.exceed_minimum));
                                            }
                                            // Reaching 0 redraws the row in the unselected grey
                                            // style and clears the selection flag.
                                            if (num == 0) {
                                                holder.setTextColor(R.id.tv_name, Color.parseColor("#1F1535"));
                                                holder.setTextColor(R.id.tv_price, Color.parseColor("#1F1535"));
                                                holder.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_gray_4_yy_bolder);
                                                results2.setClickSelect(false);
                                            }
                                            String yixuans = "";
                                            if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                                for (int i = 0; i < pickAttr.size(); i++) {
                                                    yixuans += pickAttr.get(i).getVal() + "、";
                                                }
                                            }
                                            String supplement = getSpecSupplement(yixuanName + yixuans);
                                            tv_yixuan.setText(supplement);
                                            getTotalprice(foodDetail, tv_price_pop);
                                            pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                            if (EmptyUtils.isNotEmpty(pickAttr)) {
                                                for (int i = 0; i < pickAttr.size(); i++) {
                                                    pickSku += pickAttr.get(i).getVal() + ":";
                                                }
                                            }
                                            Log.e("guige3", "pickSku  ====  " + pickSku);
                                            for (int i = 0; i < tmynorms.size(); i++) {
                                                String norms = "";
                                                for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                                    if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                        if (norms.equals(tmynorms.get(i).getNorms_id())) {
                                                            pickSku += tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" +
                                                                    tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                        } else {
                                                            norms = tmynorms.get(i).getNorms_id();
                                                            pickSku += tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id()
                                                                    + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                        }
                                                    }
                                                }
                                            }

                                            if (Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMax_count())
                                                    || Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMax_sku())) {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 1.0);
                                            }

                                            if (Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMin_count())) {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 1.0);
                                            }


                                            iv_minus_guige.setVisibility(View.GONE);
                                            tv_num_guige.setVisibility(View.GONE);
                                            tv_show_null.setVisibility(View.VISIBLE);

                                            if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                                //选中sku规格后若购物车中存在sku就展示数量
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

                                // Per-spec plus in a multi-choice group. It enforces the group's
                                // selection limit before selecting a new spec, then steps the
                                // count within the spec's own limits.
                                holder.getView(R.id.iv_add_group).setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onClick(View v) {
                                        // Only a spec that is not yet selected counts against the
                                        // group limit. The selected specs are counted one by one,
                                        // and once that count plus this one would pass the limit,
                                        // a toast is shown and nothing changes. Example: limit 2
                                        // with two specs selected stops here.
                                        if (!results2.isClickSelect()) {
                                            int tempNum = 0;
                                            for (int i = 0; i < results.getSpecs().size(); i++) {//遍历最多选择的数量
                                                if (results.getSpecs().get(i).isClickSelect()) {
                                                    tempNum = tempNum + 1;
                                                }
                                                if (tempNum + 1 > Integer.valueOf(results.getMax_spec_num())) {
                                                    ToastUtil.showToastShort("最多选" + results.getMax_spec_num() + "件");
                                                    return;
                                                }
                                            }
                                        }
                                        TextView tv_num_group = holder.getView(R.id.tv_num_group);
                                        // The starting count is read from the model, not the text
                                        // view. The count becomes num + 1 only if it stays within
                                        // both max_count and max_sku; example: max_count 2,
                                        // max_sku 9 and num 1 gives 2.
                                        int num = Integer.valueOf(results2.getNum());//点击之前的数量
                                        int max_sku = Integer.parseInt(results2.getMax_sku());
                                        int max_count = Integer.parseInt(results2.getMax_count());
                                        if (num + 1 <= max_count && num + 1 <= max_sku) {
                                            num = num + 1;//点击加之后的数量
                                            results2.setNum(num + "");
                                            tv_num_group.setText(String.valueOf(num));
                                            results2.setClickSelect(true);
                                            holder.setTextColor(R.id.tv_name, Color.parseColor("#FF672E"));
                                            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF672E"));
                                            holder.setBackgroundRes(R.id.ll_click_group, R.drawable.bg_orange_4dp_border);
                                            results2.setClickSelect(true);
                                            String yixuans = "";
                                            if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {
                                                for (int i = 0; i < pickAttr.size(); i++) {
                                                    yixuans += pickAttr.get(i).getVal() + "、";
                                                }
                                            }
                                            String supplement = getSpecSupplement(yixuanName + yixuans);
                                            tv_yixuan.setText(supplement);

                                            getTotalprice(foodDetail, tv_price_pop);

                                            pickSku = foodDetail.getProduct_id() + ":" + pickspec_id + ":";
                                            if (EmptyUtils.isNotEmpty(pickAttr)) {
                                                for (int i = 0; i < pickAttr.size(); i++) {
                                                    pickSku += pickAttr.get(i).getVal() + ":";
                                                }
                                            }
                                            Log.e("guige3", "pickSku  ====  " + pickSku);
                                            for (int i = 0; i < tmynorms.size(); i++) {
                                                String norms = "";
                                                for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                                                    if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                                        if (norms.equals(tmynorms.get(i).getNorms_id())) {
                                                            pickSku += tmynorms.get(i).getSpecs().get(j).getNspec_id() + ":" +
                                                                    tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                        } else {
                                                            norms = tmynorms.get(i).getNorms_id();
                                                            pickSku += tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(j).getNspec_id()
                                                                    + ":" + tmynorms.get(i).getSpecs().get(j).getNum() + ":";
                                                        }
                                                    }
                                                }
                                            }

                                            if (Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMax_count())
                                                    || Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMax_sku())) {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_add_group).setAlpha((float) 1.0);
                                            }

                                            if (Integer.parseInt(results2.getNum()) == Integer.parseInt(results2.getMin_count())) {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 0.5);
                                            } else {
                                                holder.getView(R.id.iv_minus_group).setAlpha((float) 1.0);
                                            }


                                            iv_minus_guige.setVisibility(View.GONE);
                                            tv_num_guige.setVisibility(View.GONE);
                                            tv_show_null.setVisibility(View.VISIBLE);

                                            if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                                //选中sku规格后若购物车中存在sku就展示数量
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
                                            // Past either upper limit, the tap only shows the spec
                                            // name with a localized over-maximum message.
                                            ToastUtil.showToastLong(results2.getNspec_name() + getString(R.string.exceed_maximum));
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                                super.onViewHolderCreated(viewHolder, itemView);
                            }
                        });
                        // In multi-choice groups each spec has its own stepper, so the shared row
                        // stepper stays hidden.
                        holder.setVisible(R.id.ll_spec_num, false);
                    }
                }
            };
            rv_guige_group.setAdapter(specsGroupCommonAdapter);
        }

        tv_foodname.setText(foodDetail.getTitle());
        // The spec heading is shown only when the product has specs to choose from.
        if (EmptyUtils.isNotEmpty(foodDetail.getSpecs())) {
            tv_guide.setVisibility(View.VISIBLE);
        } else {
            tv_guide.setVisibility(View.GONE);
        }

        // Closing the popup clears pickSku; the next tv_guige tap rebuilds it before showing a new
        // popup.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                pickSku = "";
            }
        });

        // Popup minus: sends the current spec, attribute values and selected option counts, and
        // asks for a count one below foodDetail.getNum(), the count that initCar and initShopData
        // keep on the list item. Groups with no selected spec are left out of the body.
        iv_minus_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = foodDetail.getNum() - 1;
                List<HashMap> formList = new ArrayList<>();
                for (int i = 0; i < tmynorms.size(); i++) {
                    HashMap norms = new HashMap();
                    norms.put("norms_id", tmynorms.get(i).getNorms_id());
                    List<HashMap> specs = new ArrayList<>();
                    for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                        if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                            HashMap nor = new HashMap();
                            nor.put("nspec_id", tmynorms.get(i).getSpecs().get(j).getNspec_id());
                            nor.put("num", tmynorms.get(i).getSpecs().get(j).getNum());
                            specs.add(nor);
                        }
                    }
                    if (!specs.isEmpty()) {
                        norms.put("specs", specs);
                        formList.add(norms);
                    }
                }
                // The products field must be set here before delShopCar, which posts uploadShopCar
                // as it stands.
                uploadShopCar.setProducts(new products(foodDetail.getProduct_id(), pickspec_id, pickAttr, formList));
                delShopCar(foodDetail.getProduct_id(), num, foodDetail.getTitle());
            }
        });
        // Popup add button, shown when the SKU is not in the cart. Logged-in users get an add
        // request built like the minus body; others get a toast and the login screen. Either way
        // the button hides itself after the tap.
        tv_show_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    int num = foodDetail.getNum() + 1;
                    List<HashMap> formList = new ArrayList<>();
                    for (int i = 0; i < tmynorms.size(); i++) {
                        HashMap norms = new HashMap();
                        norms.put("norms_id", tmynorms.get(i).getNorms_id());
                        List<HashMap> specs = new ArrayList<>();
                        for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                            if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                HashMap nor = new HashMap();
                                nor.put("nspec_id", tmynorms.get(i).getSpecs().get(j).getNspec_id());
                                nor.put("num", tmynorms.get(i).getSpecs().get(j).getNum());
                                specs.add(nor);
                            }
                        }
                        if (!specs.isEmpty()) {
                            norms.put("specs", specs);
                            formList.add(norms);
                        }
                    }

                    uploadShopCar.setProducts(new products(foodDetail.getProduct_id(), pickspec_id, pickAttr, formList));
                    addShopCar(foodDetail.getProduct_id(), num, foodDetail.getTitle());
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(NewFoodActivityV2.this, LoginActivity30.class));
                }
                tv_show_null.setVisibility(View.GONE);
            }
        });
        // Popup plus: the same add request as the empty-state button, sent with one more than the
        // list item's count. A logged-out user is sent to login instead.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    int num = foodDetail.getNum() + 1;
                    List<HashMap> formList = new ArrayList<>();
                    for (int i = 0; i < tmynorms.size(); i++) {
                        HashMap norms = new HashMap();
                        norms.put("norms_id", tmynorms.get(i).getNorms_id());
                        List<HashMap> specs = new ArrayList<>();
                        for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                            if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                                HashMap nor = new HashMap();
                                nor.put("nspec_id", tmynorms.get(i).getSpecs().get(j).getNspec_id());
                                nor.put("num", tmynorms.get(i).getSpecs().get(j).getNum());
                                specs.add(nor);
                            }
                        }
                        if (!specs.isEmpty()) {
                            norms.put("specs", specs);
                            formList.add(norms);
                        }
                    }

                    uploadShopCar.setProducts(new products(foodDetail.getProduct_id(), pickspec_id, pickAttr, formList));
                    addShopCar(foodDetail.getProduct_id(), num, foodDetail.getTitle());
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(NewFoodActivityV2.this, LoginActivity30.class));
                }

            }
        });

        // On API 28 and later the popup is shown again anchored below tvTotal; earlier versions
        // place it at the bottom of tvTotal's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mPopupWindow.showAsDropDown(tvTotal, Gravity.BOTTOM, 0, 0);
        } else {
            mPopupWindow.showAtLocation(tvTotal, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Appends each selected option as name*count plus the list separator to the given prefix.
     * Example: prefix "Large、" with spec Egg at count 2 selected returns "Large、Egg*2、". Groups
     * and specs are visited in list order.
     */
    public String getSpecSupplement(String s) {
        for (int i = 0; i < tmynorms.size(); i++) {
            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                    s += tmynorms.get(i).getSpecs().get(j).getNspec_name() + "*" + tmynorms.get(i).getSpecs().get(j).getNum() + "、";
                }
            }
        }
        return s;
    }
    /**
     * Asks the server for the price of the current picks and writes it into tv_price. The body is
     * {shop_id, product: {product_id, spec_id, attr, norms}}, where norms lists only the groups
     * with selected specs, each with {nspec_id, num} entries. Example: group 3 with spec 7 at
     * count 2 sends norms [{norms_id 3, specs [{nspec_id 7, num 2}]}]. A progress dialog stays up
     * until either callback runs.
     */
    void getTotalprice(FoodDetail foodDetail, TextView tv_price) {
        showProgressDialog();
        Map parms = new HashMap();
        parms.put("shop_id", shop_id);
        Map product = new HashMap();
        product.put("product_id", foodDetail.getProduct_id());
        product.put("spec_id", pickspec_id);
        // The attr list is added as the pickAttr objects themselves, so the JSON carries whatever
        // fields those objects serialize to.
        product.put("attr", pickAttr);
        List<HashMap> formList = new ArrayList<>();
        for (int i = 0; i < tmynorms.size(); i++) {
            HashMap norms = new HashMap();
            norms.put("norms_id", tmynorms.get(i).getNorms_id());
            List<HashMap> specs = new ArrayList<>();
            for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                if (tmynorms.get(i).getSpecs().get(j).isClickSelect()) {
                    HashMap nor = new HashMap();
                    nor.put("nspec_id", tmynorms.get(i).getSpecs().get(j).getNspec_id());
                    nor.put("num", tmynorms.get(i).getSpecs().get(j).getNum());
                    specs.add(nor);
                }
            }
            if (!specs.isEmpty()) {
                norms.put("specs", specs);
                formList.add(norms);
            }
        }
        product.put("norms", formList);
        parms.put("product", product);
        String jsonStr = GsonUtil.parseMapToJson(parms);
        AppApi.getInstance().post_waimai_total_price(jsonStr
                , new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An error field of "0" counts as success. The price is then shown only if
                        // check_status is also "0"; otherwise the server's check_status_label is
                        // shown as a toast and the old price stays.
                        String errr = GsonUtil.getFieldValue(s, "error");
                        if (errr.equals("0")) {
                            //显示总价
                            String result = GsonUtil.getFieldValue(s, "data");
                            String price = GsonUtil.getFieldValue(result, "price");
                            String check_status = GsonUtil.getFieldValue(result, "check_status");
                            if (tv_price != null && check_status.equals("0")) {
                                // Plain text replaces the sized span that showGuige set, so after
                                // the first response both currency and price have the same size.
                                tv_price.setText((getSharedPreferences("currency") + price));
                            } else {
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(result, "check_status_label"));
                            }

                        } else {
                            GsonUtil.getFieldValue(s, "message");
                        }
                        // Dismissed on every success response, whatever the error field says, so
                        // the dialog never stays up after a reply.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                    }
                });
    }

    //购物车变动后同步商品列表和规格弹窗中的数量
    private void initShopData(String productId, int num) {

        // Applies the cart from selectShopCar first, then overwrites the list item for productId
        // with the count the caller asked for. For example, after adding to an item with count 2,
        // the caller's 3 is stored whatever initCar derived.
        initCar();
        for (int j = 0; j < dataList.size(); j++) {//商品列表,主页
            if (EmptyUtils.isNotEmpty(dataList.get(j).getProduct_id()) && dataList.get(j).getProduct_id().equals(productId)) {
                dataList.get(j).setNum(num);
            }
        }
        // Redraws the product list so the new counts and badges appear.
        foodCommonAdapter.notifyDataSetChanged();
        // The popup's views exist only after a popup has been shown; before that this block is
        // skipped.
        if (EmptyUtils.isNotEmpty(iv_minus_guige)) {
            iv_minus_guige.setVisibility(View.GONE);
            tv_num_guige.setVisibility(View.GONE);
            tv_show_null.setVisibility(View.VISIBLE);
            if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                for (int i = 0; i < selectShopCar.getProduct_list().size(); i++) {
                    // Shows the popup stepper and count again only when a cart entry matches the
                    // current pickSku exactly; otherwise the add button stays.
                    if (selectShopCar.getProduct_list().get(i).getSku().equals(pickSku)) {
                        iv_minus_guige.setVisibility(View.VISIBLE);
                        tv_num_guige.setVisibility(View.VISIBLE);
                        tv_show_null.setVisibility(View.GONE);
                        tv_num_guige.setText(selectShopCar.getProduct_list().get(i).getNum());
                        Log.d("sssssssssss", "initShopData: ");
                        break;
                    }
                }
            }

        }

    }


    @SuppressLint("Range")
    @Override
    public void initParms(Bundle parms) {
        // A null bundle, or one without these keys, leaves shop_id and shop_name as empty strings,
        // and every request then sends an empty shop id.
        if (parms != null) {
            shop_id = parms.getString("shop_id", "");
            shop_name=parms.getString("shop_name","");
            Log.e("by_check", "查看activity传递shopId给NewFoodActivityV2-------" + shop_id);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        // Binds the screen's views and wires pull-to-refresh, load-more, retry and the cart
        // overlay list; the data requests start later, from doBusiness.
        img_search = findViewById(R.id.img_search);
        rv_shopcar = findViewById(R.id.rv_shopcar);
        tv_bzfee = findViewById(R.id.tv_bzfee);
        tv_clear = findViewById(R.id.tv_clear);
        ll_click = findViewById(R.id.ll_click);
        rl_shopcar = findViewById(R.id.rl_shopcar);
        llFirst = findViewById(R.id.ll_First);

        returnIcon = findViewById(R.id.return_icon);
        tvTitle = findViewById(R.id.tv_title);
        llDelete = findViewById(R.id.ll_delete);

        llSalesVolumeFirst = findViewById(R.id.ll_salesVolumeFirst);
        tvSalesVolumeFirst = findViewById(R.id.tv_salesVolumeFirst);
        vSalesVolumeFirst = findViewById(R.id.v_salesVolumeFirst);

        llDiscountsFirst = findViewById(R.id.ll_discountsFirst);
        tvDiscountsFirst = findViewById(R.id.tv_discountsFirst);
        vDiscountsFirst = findViewById(R.id.v_discountsFirst);

        id_sw = findViewById(R.id.sr_refreshlayout);
        multiplestatusView = findViewById(R.id.multiplestatusView);
        rvFood = findViewById(R.id.rv_food);
        csBot = findViewById(R.id.cs_bot);
        ivShopcar = findViewById(R.id.iv_shopcar);
        tvNum = findViewById(R.id.tv_num);
        moneySignText = findViewById(R.id.money_sign_text);
        tvTotal = findViewById(R.id.tv_total);
        totalValueText = findViewById(R.id.total_value_text);
        tvPeisong = findViewById(R.id.tv_peisong);
        tvJiesuan = findViewById(R.id.tv_jiesuan);
        multiplestatusView = findViewById(R.id.multiplestatusView);

        id_sw=findViewById(R.id.sr_refreshlayout);
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more fetches the next page only while page has not passed maxPage;
                // otherwise the footer switches to the no-more-data state.
                if (page <= maxPage) {
                    getFood();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh shows the loading state and restarts paging from page 1 with an
                // empty list.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                dataList.clear();
                getFood();
            }
        });
        // Blocks scrolling of the list while a refresh or load-more is running.
        id_sw.setDisableContentWhenLoading(true);//是否在加载的时候禁止内容继续滚动
        id_sw.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止内容继续滚动
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Retry from the error state restarts paging from page 1.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                dataList.clear();
                getFood();
            }
        });
        Log.e("by_check2", "NewFoodActivityV2");

        rv_shopcar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Cart overlay rows built from the cart entries, each with its own plus and minus that
        // send that exact entry back to the server.
        shopCarCommonAdapter = new CommonAdapter<product_list>(OkGo.getContext(), R.layout.ui_shopcar_listitem, productLists) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, product_list results, int position) {
                holder.setText(R.id.tv_rmb, getSharedPreferences("currency"));
                // An entry with no spec name, attributes or options shows only its title;
                // otherwise a second line lists them. Example: spec Large, attribute Hot and
                // option Egg at count 2 give "Large、Hot、Egg*2、".
                if (EmptyUtils.isEmpty(results.getSpec_name()) &&
                        EmptyUtils.isEmpty(results.getAttr()) && EmptyUtils.isEmpty(results.getNorms())) {
                    holder.setText(R.id.tv_name, results.getTitle());
                    holder.setVisible(R.id.tv_sepc, false);
                } else {
                    String sepc = "";
                    if (EmptyUtils.isNotEmpty(results.getSpec_name())) {
                        sepc = results.getSpec_name() + "、";
                    }
                    if (EmptyUtils.isNotEmpty(results.getAttr())) {
                        for (int i = 0; i < results.getAttr().size(); i++) {
                            sepc = sepc + results.getAttr().get(i).getVal() + "、";
                        }
                    }
                    if (EmptyUtils.isNotEmpty(results.getNorms())) {

                        for (int i = 0; i < results.getNorms().size(); i++) {
                            for (int j = 0; j < results.getNorms().get(i).getSpecs().size(); j++) {
                                sepc = sepc + results.getNorms().get(i).getSpecs().get(j).getNspec_name() + "*" + results.getNorms().get(i).getSpecs().get(j).getNum() + "、";
                            }
                        }
                    }

                    holder.setText(R.id.tv_name, results.getTitle());
                    holder.setText(R.id.tv_sepc, sepc);
                    holder.setVisible(R.id.tv_sepc, true);
                }

                Glide.with(OkGo.getContext()).load(results.getPhoto()).into((ImageView) holder.getView(R.id.iv_food));
                // The shown price comes from getPrices, while the struck-through old price is
                // compared against getPrice.
                holder.setText(R.id.tv_price, results.getPrices());
                TextView oldPrice = (TextView) holder.getView(R.id.tv_oldprice);
                // Strike-through is set on the view's Paint, and the old price shows only when
                // present and different from the price.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (EmptyUtils.isNotEmpty(results.getOldprice()) && !results.getOldprice().equals(results.getPrice())) {
                    oldPrice.setText(results.getOldprice());
                } else {
                    oldPrice.setText("");
                }
                holder.setText(R.id.tv_unit, "1" + results.getUnit());
                // The entry's num is text and must parse as an integer; a count of 0 or less hides
                // the minus and the count.
                if (Integer.parseInt(results.getNum()) > 0) {
                    holder.setVisible(R.id.iv_minus, true);
                    holder.setVisible(R.id.tv_num, true);
                    holder.setText(R.id.tv_num, results.getNum() + "");
                } else {
                    holder.setVisible(R.id.iv_minus, false);
                    holder.setVisible(R.id.tv_num, false);
                }
                holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin()) {
                            // Round-trips the entry's options through JSON to get a list of maps,
                            // so the body has the same shape the popup builds for its norms.
                            int num = Integer.parseInt(results.getNum()) + 1;
                            //请求规格下单//通过newAddFood_specification
                            List<HashMap> norm = GsonUtil.parseJsonToList(GsonUtil.parseBeanToJson(results.getNorms()), new TypeToken<List<HashMap>>() {
                            }.getType());
                            uploadShopCar.setProducts(new products(results.getProduct_id(), results.getSpec_id(), results.getAttr(), norm));
                            addShopCar(results.getProduct_id(), num, results.getTitle());
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                            startActivity(new Intent(NewFoodActivityV2.this, LoginActivity30.class));
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The overlay minus sends the entry's own spec, attributes and options
                        // with the count reduced by one, without a login check.
                        int num = Integer.parseInt(results.getNum()) - 1;
                        List<HashMap> norm = GsonUtil.parseJsonToList(GsonUtil.parseBeanToJson(results.getNorms()), new TypeToken<List<HashMap>>() {
                        }.getType());
                        uploadShopCar.setProducts(new products(results.getProduct_id(), results.getSpec_id(), results.getAttr(), norm));
                        delShopCar(results.getProduct_id(), num, results.getTitle());
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rv_shopcar.setAdapter(shopCarCommonAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through back(), which notifies listeners before finishing; returning false
        // skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListener() {
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search reloads from page 1 with the current text of tvTitle as the title filter.
                page = 1;
                dataList.clear();
                getFood();
            }
        });
        rl_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed overlay area closes the cart overlay.
                rl_shopcar.setVisibility(View.GONE);
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the cart asks for confirmation in a dialog that cannot be dismissed by
                // tapping outside; only its two buttons close it.
                CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_tip_common) {
                    @SuppressLint("UseCompatTextViewDrawableApis")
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
                                // The clear request is asynchronous, but the overlay closes and
                                // every list count is zeroed at once. The server's reply then
                                // repaints the bar through initCar.
                                clearShopCar();
                                rl_shopcar.setVisibility(View.GONE);
                                for (int i = 0; i < dataList.size(); i++) {
                                    dataList.get(i).setNum(0);
                                }
                                foodCommonAdapter.notifyDataSetChanged();
                                dialog.dismiss();//购物车清空
                            }
                        });
                    }
                }).setMaskColor(Color.parseColor("#4D000000")).setCancelable(false).show(NewFoodActivityV2.this);

            }
        });
        ivShopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the cart-button tap to analytics under fixed page labels before toggling
                // the overlay.
                Map map = UmengUtil30.getInstance().getMap();
                map.put("Source", Source);
                map.put("Merchant_ID", shop_id);
                map.put("Merchant_Name", shop_name);
                map.put("Button_Name", "购物车");
                map.put("Product_ID", "");
                map.put("Product_Name", "");
                map.put("Page_Title", "商家详情页");
                map.put("Page_ID", "D151");
                map.put("Page_Name", "商家详情页");
                UmengUtil30.getInstance().tongji(NewFoodActivityV2.this,"Takeaway_Payment_Process",map);

                // The overlay opens or closes only when the cart count is above 0; getProduct_num
                // must be numeric text.
                if (Integer.parseInt(selectShopCar.getProduct_num()) > 0) {
                    if (rl_shopcar.getVisibility() != View.VISIBLE) {
                        rl_shopcar.setVisibility(View.VISIBLE);
                    } else {
                        rl_shopcar.setVisibility(View.GONE);
                    }
                }
            }
        });
        tvJiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps go ahead only when isClickFast() returns true, and a logged-out user is
                // sent to login.
                if (isClickFast()) {
                    if (isLogin()) {
                        Map map = UmengUtil30.getInstance().getMap();
                        map.put("Source", Source);
                        map.put("Merchant_ID", shop_id);
                        map.put("Merchant_Name", shop_name);
                        map.put("Button_Name", "结算");
                        map.put("Product_ID", "");
                        map.put("Product_Name", "");
                        map.put("Page_Title", "商家详情页");
                        map.put("Page_ID", "D151");
                        map.put("Page_Name", "商家详情页");
                        UmengUtil30.getInstance().tongji(NewFoodActivityV2.this,"Takeaway_Payment_Process",map);

                        // Checkout opens only when no amount is still needed to reach the minimum;
                        // otherwise the tap is logged and nothing else happens. The order screen
                        // gets the shop, the minimum amount, the coordinates from uploadShopCar
                        // and the shop name.
                        if (selectShopCar.getPrice().getMin_amount_need().equals("0")) {
                            Intent intent = new Intent(NewFoodActivityV2.this, NewSubOrderActivity30.class);
                            intent.putExtra("shop_id", shop_id);
                            intent.putExtra("EventBusString", "foodActivityV2");
                            intent.putExtra("minAmount", selectShopCar.getPrice().getMin_amount());
                            intent.putExtra("lat", uploadShopCar.getLat());
                            intent.putExtra("lng", uploadShopCar.getLng());
                            intent.putExtra("shop_name",shop_name);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                        startActivity(new Intent(NewFoodActivityV2.this, LoginActivity30.class));
                    }
                }


            }

        });
        // The sort tabs swap styles, set the sort key and reload from page 1. dataList is not
        // cleared here because getFood clears it when a page-1 response arrives.
        llSalesVolumeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSalesVolumeFirst.setTextColor(Color.parseColor("#3D3D3D"));
                vSalesVolumeFirst.setVisibility(View.VISIBLE);
                vDiscountsFirst.setVisibility(View.GONE);
                tvDiscountsFirst.setTextColor(Color.parseColor("#999999"));
                sort = "sale";
                page = 1;
                getFood();
            }
        });
        llDiscountsFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDiscountsFirst.setTextColor(Color.parseColor("#3D3D3D"));
                vSalesVolumeFirst.setVisibility(View.GONE);
                vDiscountsFirst.setVisibility(View.VISIBLE);
                tvSalesVolumeFirst.setTextColor(Color.parseColor("#999999"));
                sort = "discount";
                page = 1;
                getFood();
            }
        });
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the search field; the list reloads on the next search or keyboard
                // Done.
                tvTitle.setText("");
            }
        });
        returnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tvTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Keyboard Done hides the soft keyboard and reloads from page 1 with the typed
                // title; other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    page = 1;
                    getFood();
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    /**
     * Posts a NewFoodBean on the default EventBus before closing, so subscribers can react to
     * leaving this screen.
     */
    private void back() {
        EventBus.getDefault().post(new NewFoodBean());
        finish();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int bindLayout() {
        return R.layout.ui_food_activity_v2;
    }

    @Override
    public View bindView() {
        // Returns null so the layout comes from bindLayout.
        return null;
    }

    @Override
    public void doBusiness(Context context) {
        // The cart body gets its shop id here, after initParms has read it. The longitude comes
        // from the "long" preference and the latitude from "lat".
        uploadShopCar.setShop_id(shop_id);
        uploadShopCar.setLng(getSharedPreferences("long"));
        uploadShopCar.setLat(getSharedPreferences("lat"));
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvFood.setLayoutManager(linearLayoutManager);
        // Product rows: price, struck-through old price, stock text, and either a spec button with
        // a cart badge or plain plus and minus buttons, depending on stock and options.
        foodCommonAdapter = new CommonAdapter<FoodDetail>(this, R.layout.item_shopfood, dataList) {
            @Override
            protected void convert(ViewHolder holder, FoodDetail results, int position) {
                holder.setText(R.id.tv_name, results.getTitle());
                holder.setText(R.id.tv_price, results.getPrice());
                Glide.with(NewFoodActivityV2.this).load(results.getPhoto()).into((ImageView) holder.getView(R.id.iv_food));
                holder.setText(R.id.tv_currency, getSharedPreferences("currency"));
                holder.setOnClickListener(R.id.rl_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                //划线价
                TextView oldPrice = (TextView) holder.getView(R.id.tv_oldprice);
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The old price shows with the currency prefix only when present and different
                // from the price.
                if (EmptyUtils.isNotEmpty(results.getOldprice()) && !results.getOldprice().equals(results.getPrice())) {
                    oldPrice.setText(getSharedPreferences("currency") + results.getOldprice());
                } else {
                    oldPrice.setText("");
                }

                //售卖信息
                if (EmptyUtils.isNotEmpty(results.getSale_sku())) {
                    if (Integer.parseInt(results.getSale_sku()) >= 100) {
                        holder.setText(R.id.tv_sales, getResources().getString(R.string.shop_sale) + results.getSales() + "   " + getResources().getString(R.string.kucunchongzu));
                    } else {
                        holder.setText(R.id.tv_sales, getResources().getString(R.string.shop_sale) + results.getSales() + "   " + getResources().getString(R.string.kucun) + results.getSale_sku());
                    }
                }
                holder.setText(R.id.tv_unit, "1" + results.getUnit());
                // In-stock products choose between the spec button and the plain stepper here; the
                // next block checks again with options included and sets the same views, so its
                // result is what shows.
                if (!results.getSale_sku().equals("0")) {//有库存
                    holder.setVisible(R.id.tv_finish, false);
                    if (results.getIs_spec().equals("1")||results.getSpecification().size()>0) {//是否有规格
                        holder.setVisible(R.id.tv_guige, true);
                        holder.setVisible(R.id.ll_action, false);

                    } else {
                        holder.setVisible(R.id.tv_guige, false);
                        holder.setVisible(R.id.ll_action, true);
                    }

                } else {
                    holder.setVisible(R.id.tv_guige, false);
                    holder.setVisible(R.id.ll_action, false);
                    holder.setVisible(R.id.tv_finish, true);
                }

                if (!results.getSale_sku().equals("0")) {//有库存
                    holder.setVisible(R.id.tv_finish, false);
                    // Only a product with stock, is_spec not "1", no attribute rows and no options
                    // gets the plain stepper. Any of these options switches the row to the spec
                    // button.
                    if (!results.getIs_spec().equals("1") && results.getSpecification().isEmpty() && (results.getNorms() == null || results.getNorms().isEmpty())) {
                        holder.setVisible(R.id.tv_guige, false);
                        holder.setVisible(R.id.mv_num, false);
                        holder.setVisible(R.id.ll_action, true);
                    } else {
                        holder.setVisible(R.id.tv_guige, true);
                        holder.setVisible(R.id.ll_action, false);
                        //统计该商品各规格在购物车中的数量
                        if (EmptyUtils.isNotEmpty(results.getNum()) && results.getNum() > 0) {
                            int num = 0;
                            for (int i = 0; i < results.getSpecs().size(); i++) {
                                String spec_id = "0";
                                if (EmptyUtils.isNotEmpty(results.getSpecs())) {
                                    spec_id = results.getSpecs().get(i).getSpec_id();
                                }
                                String pickSku = results.getProduct_id() + ":" + spec_id + ":";
                                if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                                    for (int k = 0; k < selectShopCar.getProduct_list().size(); k++) {
                                        if (selectShopCar.getProduct_list().get(k).getSku().equals(pickSku)) {
                                            num = num + Integer.parseInt(selectShopCar.getProduct_list().get(k).getNum());
                                            break;
                                        }
                                    }
                                }
                            }
                            if (num > 0) {
                                holder.setVisible(R.id.mv_num, true);
                                holder.setText(R.id.mv_num, num + "");
                            } else {
                                holder.setVisible(R.id.mv_num, false);
                            }
                        }
                    }
                } else {
                    holder.setVisible(R.id.tv_guige, false);
                    holder.setVisible(R.id.mv_num, false);
                    holder.setVisible(R.id.ll_action, false);
                    holder.setVisible(R.id.tv_finish, true);
                }
                holder.setOnClickListener(R.id.tv_guige, new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        // Resets the popup's pick state for this product before the popup is
                        // built: the first spec, the first value of each attribute row, and each
                        // option at its minimum count.
                        pickspec_id = "0";
                        pickAttr.clear();
                        if (EmptyUtils.isNotEmpty(results.getSpecs())) {
                            pickspec_id = results.getSpecs().get(0).getSpec_id();//获取到spec_id
                        }
                        pickSku = results.getProduct_id() + ":" + pickspec_id + ":";
                        if (EmptyUtils.isNotEmpty(results.getSpecification())) {
                            for (int i = 0; i < results.getSpecification().size(); i++) {
                                // Each attribute row starts on its first value, which also makes
                                // pickAttr index-aligned with the rows, as the value chips need.
                                pickAttr.add(new attr(results.getSpecification().get(i).getKey(), results.getSpecification().get(i).getVal().get(0)));
                                pickSku += results.getSpecification().get(i).getVal().get(0) + ":";
                            }
                        }
                        Log.e("guige", "pickSku  ====  " + pickSku);
                        //每次打开规格弹窗前重置规格组
                        tmynorms.clear();
                        // tmynorms receives the product's own Norms objects, so resetting counts
                        // and selections here also resets the state kept on this FoodDetail.
                        if (results.getNorms() != null) {
                            tmynorms.addAll(results.getNorms());//默认数量为最小数量，最小数量大于0的规格默认选中
                            for (int i = 0; i < tmynorms.size(); i++) {
                                for (int k = 0; k < tmynorms.get(i).getSpecs().size(); k++) {
                                    tmynorms.get(i).getSpecs().get(k).setNum(tmynorms.get(i).getSpecs().get(k).getMin_count());//默认最⼩规格
                                    if (Integer.parseInt(tmynorms.get(i).getSpecs().get(k).getMin_count()) > 0) {
                                        tmynorms.get(i).getSpecs().get(k).setClickSelect(true);
                                        // Each option preselected because its minimum is above 0
                                        // appends its group id, nspec id and count to pickSku.
                                        pickSku += tmynorms.get(i).getNorms_id() + ":" + tmynorms.get(i).getSpecs().get(k).getNspec_id() + ":" + tmynorms.get(i).getSpecs().get(k).getNum() + ":";
                                    } else {
                                        tmynorms.get(i).getSpecs().get(k).setClickSelect(false);
                                    }
                                }
                            }
                        }
                        showGuige(results);

                    }
                });

                // The row's count and minus show only when the product's cart count is above 0.
                if (results.getNum() > 0) {
                    holder.setVisible(R.id.iv_minus, true);
                    holder.setVisible(R.id.tv_num, true);
                    holder.setText(R.id.tv_num, results.getNum() + "");
                } else {
                    holder.setVisible(R.id.iv_minus, false);
                    holder.setVisible(R.id.tv_num, false);
                }
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onClick(View v) {

                        Log.d(TAG, "onClick: ");
                    }
                });
                holder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plain minus sends the product with an empty spec and asks for one less
                        // than the row's count.
                        int num = results.getNum() - 1;
                        uploadShopCar.setProducts(new products(results.getProduct_id(), ""));
                        delShopCar(results.getProduct_id(), num, results.getTitle());
                    }
                });
                holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plain plus needs a login, then sends the product with an empty spec and
                        // asks for one more than the row's count.
                        if (isLogin()) {
                            int num = results.getNum() + 1;
                            uploadShopCar.setProducts(new products(results.getProduct_id(), ""));
                            addShopCar(results.getProduct_id(), num, results.getTitle());
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                            startActivity(new Intent(NewFoodActivityV2.this, LoginActivity30.class));
                        }

                    }

                });


            }

            @Override
            public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
                super.onViewHolderCreated(viewHolder, itemView);
            }
        };
        rvFood.setAdapter(foodCommonAdapter);
        // First page load, once the adapter is attached so the results have somewhere to go.
        getFood();
    }

    /**
     * Fetches page number page of this shop's products with the sort key and title filter, then
     * always fetches the cart after a successful response. On a network error it shows the error
     * state and does not fetch the cart.
     */
    public void getFood() {
        showProgressDialog();
        Map parmas = new HashMap();
        parmas.put("lat", getSharedPreferences("lat"));
        parmas.put("lng", getSharedPreferences("long"));
        parmas.put("shop_id", shop_id);
        parmas.put("page", page + "");
        parmas.put("sort", sort);
        // The trimmed search text is sent as the title filter; an empty field sends an empty
        // filter.
        parmas.put("title", tvTitle.getText().toString().trim());
        String jsonStr = GsonUtil.parseMapToJson(parmas);
        showProgressDialog();
        AppApi.getInstance().newFoodList(jsonStr, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String datta = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(datta)) {
                        String items = GsonUtil.getFieldValue(datta, "items");
                        // pages must be numeric text or parseInt throws.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(datta, "pages"));
                        // A page-1 response empties the list first, which covers the sort tabs and
                        // keyboard search that do not clear it themselves.
                        if (page == 1) {
                            dataList.clear();
                        }
                        // Appends and advances page only while page is within maxPage. Example:
                        // with pages "3", loads of pages 1, 2 and 3 leave page at 4, and the
                        // footer then reports no more data.
                        if (EmptyUtils.isNotEmpty(datta) && page <= maxPage) {
                            dataList.addAll(GsonUtil.jsonToArrayList(items, FoodDetail.class));
                            foodCommonAdapter.notifyDataSetChanged();
                            page++;
                        }
                        // An empty result shows the empty state and hides the bottom bar and the
                        // sort tabs; any rows show the content.
                        if (EmptyUtils.isNotEmpty(dataList)) {
                            Log.e("ccccccccc", dataList.size() + "   购物车数量");
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                            csBot.setVisibility(View.VISIBLE);
                            llFirst.setVisibility(View.VISIBLE);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                            csBot.setVisibility(View.INVISIBLE);
                            llFirst.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));

                }
                id_sw.finishRefresh();//刷新完毕
                id_sw.finishLoadMore();
                // Once page passes maxPage the footer stays in the no-more-data state until a
                // refresh resets it.
                if(page>maxPage){
                    id_sw.finishLoadMoreWithNoMoreData();
                }
                // The cart is fetched after every successful response, even one with a non-zero
                // error field, so the list counts are filled in from the cart.
                getShopCarApi();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                id_sw.finishRefresh();//刷新完毕
                id_sw.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * Repaints everything derived from selectShopCar: overlay rows, list counts, totals, badge,
     * package fee, checkout button and open popup chips. getPrice() and getProduct_num() are read
     * on every call, and product_num must be numeric text.
     */
    public void initCar() {
        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
            productLists.clear();
            productLists.addAll(selectShopCar.getProduct_list());

            Log.e("ccccc", dataList.size() + "  ------    " + productLists.size());
            // For each list product, the num of every cart entry with the same product id is
            // written in turn, so the last matching entry wins. Example: entries with counts 2 and
            // 1 for one product leave 1, not 3.
            for (int i = 0; i < dataList.size(); i++) {
                for (int j = 0; j < productLists.size(); j++) {
                    if (productLists.get(j).getProduct_id().equals(dataList.get(i).getProduct_id())) {
                        dataList.get(i).setNum(Integer.parseInt(productLists.get(j).getNum()));
                    }
                }
            }
            Log.e("ccccccccc", dataList.size() + "   购物车数量");
            // Total, cart count and package fee come straight from the snapshot; note the package
            // fee puts the currency after the amount.
            tvTotal.setText(getSharedPreferences("currency") + selectShopCar.getPrice().getAmount());
            tvNum.setText(selectShopCar.getProduct_num());
            tvNum.setVisibility(View.VISIBLE);
            tv_bzfee.setText(selectShopCar.getPrice().getPackage_price() + getSharedPreferences("currency"));
        } else {
            rl_shopcar.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        }
        //配送费
        if (selectShopCar.getPrice().getFreight_stage().equals("0")) {
            tvPeisong.setText(getResources().getString(R.string.order_peisongfree));
        } else {
            tvPeisong.setText(getResources().getString(R.string.shop_peisongfee) + selectShopCar.getPrice().getFreight_stage() + getSharedPreferences("currency"));
        }
        tvPeisong.setVisibility(View.GONE);
        if (Integer.parseInt(selectShopCar.getProduct_num()) > 0) {
            ivShopcar.setImageResource(R.drawable.dpxq_icon_gwc_re);
            // Checkout looks active only when the cart has items and no amount is still needed;
            // otherwise it is greyed and shows the shortfall.
            if (selectShopCar.getPrice().getMin_amount_need().equals("0")) {//起送费
                tvJiesuan.setText(getResources().getString(R.string.shop_jiesuan));
                tvJiesuan.setBackgroundResource(R.drawable.bg_oragng_16dp_ff672e);
                tvJiesuan.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tvJiesuan.setBackgroundResource(R.drawable.b9_16_bg_re);
                tvJiesuan.setTextColor(Color.parseColor("#9399A7"));
                tvJiesuan.setText(getResources().getString(R.string.shop_cha) + getSharedPreferences(" ") + selectShopCar.getPrice().getMin_amount_need() + getResources().getString(R.string.manqisongjia));
            }
        } else {
            // With an empty cart, the total shows the localized no-items text and checkout shows
            // the shop's minimum order amount.
            tvTotal.setText(getResources().getString(R.string.no_foodtip));
            tvJiesuan.setBackgroundResource(R.drawable.b9_16_bg_re);
            tvJiesuan.setTextColor(Color.parseColor("#9399A7"));
            tvJiesuan.setText(getResources().getString(R.string.shop_qisong) + getSharedPreferences("currency") + selectShopCar.getPrice().getMin_amount());
            ivShopcar.setImageResource(R.drawable.dpxq_icon_gwc_gray_re);

        }
        // Popup chip adapters exist only after a popup has been shown; redrawing them keeps their
        // highlights in step with the new cart.
        if (EmptyUtils.isNotEmpty(specificationCommonAdapter)) {
            specificationCommonAdapter.notifyDataSetChanged();
        }
        if (EmptyUtils.isNotEmpty(specsCommonAdapter)) {
            specsCommonAdapter.notifyDataSetChanged();
        }
        shopCarCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Sends uploadShopCar to the add endpoint. The caller must set its products field just before
     * calling, since this method does not build it. i is the count the caller expects afterward,
     * written into the list by initShopData on success. Failures show the server message and
     * change nothing.
     */
    public void addShopCar(String id, int i, String name) {
        showProgressDialog();

        Map map = UmengUtil30.getInstance().getMap();
        map.put("Source", Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name", shop_name);
        map.put("Button_Name", "加购");
        map.put("Product_ID", id);
        map.put("Product_Name", name);
        map.put("Page_Title", "商家详情页");
        map.put("Page_ID", "D151");
        map.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(NewFoodActivityV2.this,"Takeaway_Payment_Process",map);


        AppApi.getInstance().newAddFood_specification(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String erro = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(erro) && erro.equals("0")) {
                    // On success the returned cart replaces the snapshot whole, then initShopData
                    // repaints and applies the expected count for id.
                    selectShopCar = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), SelectShopCar.class);
                    initShopData(id, i);
                    Map<String, Object> buttonMap = new HashMap<>();
                    buttonMap.put("af_buttonName", "商品数量加");
                    // Also reports the increase to AppsFlyer with a fixed button label.
                    AppsFlyerLib.getInstance().logEvent(OkGo.getContext().getApplicationContext(), "af_veiwButtonClick_waimai", buttonMap);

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
     * Sends uploadShopCar, whose products the caller has just set, to the remove endpoint, after
     * logging the tap to analytics. On success it replaces the cart snapshot and applies the
     * expected count i through initShopData.
     */
    public void delShopCar(String productId, int i, String name) {

        Map map = UmengUtil30.getInstance().getMap();
        map.put("Source", Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name", shop_name);
        map.put("Button_Name", "减购");
        map.put("Product_ID", productId);
        map.put("Product_Name", name);
        map.put("Page_Title", "商家详情页");
        map.put("Page_ID", "D151");
        map.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(NewFoodActivityV2.this,"Takeaway_Payment_Process",map);

        showProgressDialog();
        AppApi.getInstance().newDelFood_specification(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String erro = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(erro) && erro.equals("0")) {
                    selectShopCar = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), SelectShopCar.class);
                    initShopData(productId, i);
                    Map<String, Object> buttonMap = new HashMap<>();
                    buttonMap.put("af_buttonName", "商品数量减");
                    AppsFlyerLib.getInstance().logEvent(OkGo.getContext().getApplicationContext(), "af_veiwButtonClick_waimai", buttonMap);
                    // When the expected count reaches 0, the cart is fetched again so the list and
                    // overlay reflect the entry's removal.
                    if (i == 0) {//数量减到0时重新获取购物车
                        if (EmptyUtils.isNotEmpty(selectShopCar))
                            getShopCarApi();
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
     * Asks the server to empty this shop's cart, posting uploadShopCar as it stands, including
     * whatever products the last add or remove set. On success the returned cart is applied with
     * initCar.
     */
    public void clearShopCar() {

        Map map = UmengUtil30.getInstance().getMap();
        map.put("Source", Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name", shop_name);
        map.put("Button_Name", "清空购物车");
        map.put("Product_ID", "");
        map.put("Product_Name", "");
        map.put("Page_Title", "商家详情页");
        map.put("Page_ID", "D151");
        map.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(NewFoodActivityV2.this,"Takeaway_Payment_Process",map);

        showProgressDialog();
        Log.e("by_check", "查看clearCarNewFoodActivity" + uploadShopCar.getShop_id());
        AppApi.getInstance().clearDelFood(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String erro = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(erro) && erro.equals("0")) {
                    selectShopCar = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), SelectShopCar.class);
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
     * Fetches the full cart for this shop and applies it with initCar. The product list is redrawn
     * whether the error field is "0" or not, and the progress dialog is dismissed after any reply
     * or network error.
     */
    public void getShopCarApi() {
        AppApi.getInstance().getShopCao(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String erro = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(erro) && erro.equals("0")) {
                    selectShopCar = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), SelectShopCar.class);
                    Log.e("selectShopCar",GsonUtil.getFieldValue(s, "data"));
                    initCar();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
                // Runs after both branches, so the list redraws with whatever counts initCar last
                // wrote.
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
}
