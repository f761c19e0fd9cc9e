package com.dorvarex.client.Wk20.Order;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseFragment;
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
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.FlowLayoutManager;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom-sheet style popup for picking a dish's spec, attributes and set-meal options before
 * adding it to the cart. The chosen state lives in fields (pickspec_id, pickAttr, tmynorms,
 * yixuanName, pickSku) so every click handler below reads and rewrites the same selection.
 */
public class NewFoodFragmentV2Full extends BaseFragment {
    
    PopupWindow mPopupWindow;
    View view;


    UploadShopCar uploadShopCar = new UploadShopCar();
    SelectShopCar selectShopCar = new SelectShopCar();
    private List<Norms> tmynorms = new ArrayList<>();
    /**
     * Spec id of the tapped spec tag. It is the second segment of pickSku and is sent with every
     * cart add or remove.
     */
    String pickspec_id = ""; //选择的spec_id
    /**
     * Selection key compared against each cart line's getSku() to find the quantity already in the
     * cart. The format is "product_id:spec_id:attr1:attr2:...:" followed, for each set-meal group
     * with a selected option, by "norms_id:nspec_id:num:" and then "nspec_id:num:" for each
     * further selected option in that group. For example, product 12, spec 5, attribute "hot" and
     * two options 7x1 and 9x2 in group 3 give "12:5:hot:3:7:1:9:2:". Every segment ends with ":",
     * so a key built in a different order or with a different separator never matches a cart line.
     */
    String pickSku = "";
    CommonAdapter<Specification> specificationCommonAdapter;
    CommonAdapter<Specs> specsCommonAdapter;
    CommonAdapter<Norms> specsGroupCommonAdapter;
    CommonAdapter<Norms.SpecsBean> specsGroupItemCommonAdapter;
    View guigeView;
    TextView tv_num;
    TextView tv_foodname;
    ImageView iv_add;
    ImageView iv_minus;
    LinearLayout ll_click;
    TextView tv_price_pop;
    List<attr> pickAttr = new ArrayList<>();
    TextView tv_num_guige;
    ImageView iv_minus_guige;
    private TextView tv_show_null;
    /**
     * Label of the chosen spec, including its trailing separator. It is the prefix of the
     * "selected" text shown in tv_yixuan.
     */
    String yixuanName = "";

    /**
     * Builds and shows the popup for foodDetail, binds the three option lists and wires the cart
     * buttons. Every selection change rebuilds pickSku the same way and re-reads the cart quantity
     * from selectShopCar. A handler that skips either step leaves the count display out of step
     * with the cart.
     */
    public void showGuige(FoodDetail foodDetail) {

        guigeView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_guige, null);
        mPopupWindow = new PopupWindow(getContext());
        //设置PopupWindow布局
        mPopupWindow.setContentView(guigeView);
        mPopupWindow.setClippingEnabled(false);
        //使设置PopupWindow能隐藏虚拟按键
        mPopupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        //设置背景
        mPopupWindow.setBackgroundDrawable(null);
        // The popup is shown before the views are sized. The posted runnables below read
        // cl_layout's height only after it has been laid out; read now, the height would be 0.
        mPopupWindow.showAtLocation(guigeView, Gravity.FILL, -1, -1);
        ImageView  img_spec_bg = guigeView.findViewById(R.id.img_spec_bg);
        LinearLayout  ll_yixuan = guigeView.findViewById(R.id.ll_yixuan);
        LinearLayout ll_bottom = guigeView.findViewById(R.id.ll_bottom);
        ConstraintLayout cl_layout = guigeView.findViewById(R.id.cl_layout);
        // With no specs, attributes or set-meal groups there is nothing to pick. The
        // selected-summary row is hidden, the bottom panel takes 55% of the popup height and the
        // photo 50%. Otherwise the panel takes 75% and the photo 30%. For example, a 2000 px
        // layout gives a 1100/1000 split or a 1500/600 split.
        if(foodDetail.getSpecification().isEmpty() && foodDetail.getSpecs().isEmpty() && tmynorms.isEmpty()){
            ll_yixuan.setVisibility(View.GONE);
            // Posting defers the measurement until after the first layout pass. Without it
            // getHeight() returns 0 and the panel collapses.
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
        // The intro row is shown only for a non-null, non-empty intro. setText still runs either
        // way, so the TextView always reflects the current dish.
        if(foodDetail.getIntro() != null && !foodDetail.getIntro().isEmpty()){
            ll_spec_group_good_instr.setVisibility(View.VISIBLE);
        }else{
            ll_spec_group_good_instr.setVisibility(View.GONE);
        }
        tv_spec_group_good_instr.setText(foodDetail.getIntro());
        ImageView iv_unflod = guigeView.findViewById(R.id.iv_unflod);

        // The expand arrow is offered only for intros longer than 26 characters. Shorter text is
        // assumed to fit the collapsed single line.
        if(tv_spec_group_good_instr.getText().length() > 26){
            iv_unflod.setVisibility(View.VISIBLE);
        }else {
            iv_unflod.setVisibility(View.GONE);
        }
        iv_unflod.setColorFilter(Color.parseColor("#8C8C8C"));
        iv_unflod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Toggles between one line and an effectively unlimited 1000 lines. The current state
            // is read from getMaxLines, so the TextView must start collapsed at one line for the
            // first tap to expand it.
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


        // This price is overwritten just below by the spec-or-base price. The later getTotalprice
        // calls in the click handlers refresh it after each change.
        getTotalprice(foodDetail, tv_price_pop);


        RecyclerView rv_guige_group = guigeView.findViewById(R.id.rv_guige_group);

        yixuanName = "";
        // Without specs the base price is shown and there is no spec label. With specs, the spec
        // at getPickSpec() supplies both the price and the label, so getPickSpec() must index into
        // getSpecs().
        if (!EmptyUtils.isNotEmpty(foodDetail.getSpecs())) {
            String s = getSharedPreferences("currency");
            SpannableString spannableString = new SpannableString(s + foodDetail.getPrice());
            // The currency symbol is drawn at 11sp and the amount at 16sp. The split point is the
            // currency string's length. For example, "¥" + "12.5" styles index 0..1 small and 1..5
            // large.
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
        String attrName = "";
        // The initial summary joins attribute values with "、". The click handlers below also use
        // "、", except the attribute and spec tag handlers, which use three spaces.
        if (EmptyUtils.isNotEmpty(foodDetail.getSpecification())) {

            attrName = "";
            for (int j = 0; j < pickAttr.size(); j++) {
                attrName = attrName + pickAttr.get(j).getVal() + "、";
            }
        }

        attrName = yixuanName + attrName;

        // The final summary text goes through getSpecSupplement in every place it is built, so all
        // paths format it the same way.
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
        // Attribute groups, one row per key, each holding a flowing list of tag values. position
        // is the group index and doubles as the index into pickAttr, so pickAttr must have one
        // entry per Specification in the same order.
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
                                // Replaces only this group's chosen value, then rebuilds the whole
                                // sku from scratch. A partial update would leave earlier values in
                                // the key.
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

                                // The count display is reset to the "not in cart" state first and
                                // switched back only on an exact sku match. A changed selection
                                // therefore never shows the previous combination's count.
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

                                // Redraws this value list so the highlight moves to the tapped
                                // value.
                                notifyDataSetChanged();
                            }
                        });
                        // A value is highlighted when it equals its group's current choice in
                        // pickAttr.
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
        // Spec tags, shown with their own price. Tapping one makes it the current spec and
        // replaces the summary prefix with its name.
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
                        // Uses a three-space separator, while the initial build uses "、". The
                        // label format therefore depends on which path last set yixuanName.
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
                // The highlight follows pickspec_id, so notifyDataSetChanged in the click handler
                // repaints the old and new tags.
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
        // Set-meal groups are bound only when there are any. With none, rv_guige_group keeps no
        // adapter.
        if (!tmynorms.isEmpty()) {
            specsGroupCommonAdapter = new CommonAdapter<Norms>(getContext(), R.layout.ui_guige_group_listitem_out, tmynorms) {
                @Override
                protected void convert(ViewHolder holder2, Norms norms, int position3) {
                    TextView tv_name = holder2.getView(R.id.tv_name);
                    // A limit of 0 or 1 shows just the group name. Larger limits append a "max N
                    // kinds" hint, e.g. "Drinks(max 3 kinds)". getMax_spec_num is parsed as an int
                    // below, so it must be numeric.
                    if (norms.getMax_spec_num().equals("1") || norms.getMax_spec_num().equals("0")) {
                        holder2.setText(R.id.tv_spec_name, norms.getNorms_name());
                    } else {
                        holder2.setText(R.id.tv_spec_name, norms.getNorms_name() + "(" + getResources().getString(R.string.max_select) + norms.getMax_spec_num() + getResources().getString(R.string.unit_kind) + ")");
                    }

                    RecyclerView rv_spec_list = holder2.getView(R.id.rv_spec_list);


                    // A limit of exactly 1 is a single-choice group: tags in a flow layout, one
                    // shared counter row (ll_spec_num) for the chosen option. Any other limit,
                    // including 0, renders every option with its own counter.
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
                                        // If any option in the group has a positive minimum, the
                                        // group's choice cannot be changed. The tap is rejected
                                        // with a toast before anything is touched.
                                        for (int i = 0; i < norms.getSpecs().size(); i++) {
                                            if(Integer.parseInt(norms.getSpecs().get(i).getMin_count()) > 0){
                                                ToastUtil.showToastLong(getString(R.string.No_option_to_change_specifications));
                                                return;
                                            }
                                        }
                                        // An option with no allowed count or no stock cannot be
                                        // picked. The nested check also requires sale_sku to be
                                        // non-zero before changing the selection.
                                        if (Integer.parseInt(specsBean.getMax_count()) == 0 || Integer.parseInt(specsBean.getMax_sku()) == 0 ) {
                                            ToastUtil.showToastLong(getString(R.string.No_option_to_change_specifications));
                                        }else{
                                            if(!specsBean.getSale_sku().equals("0") && !specsBean.getMax_count().equals("0")){
                                                // Both branches clear every option and reset its
                                                // count to its minimum. Only the else branch then
                                                // selects the tapped option, so tapping the selected
                                                // option deselects it.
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
                                                // The shared counter row is shown only while the
                                                // selected option allows more than one unit.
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

                                                // A freshly picked option with minimum 0 starts at
                                                // 1, so a selected option never has a count of 0.
                                                // Otherwise it starts at its minimum.
                                                if (Integer.parseInt(specsBean.getMin_count()) == 0) {
                                                    specsBean.setNum((Integer.parseInt(specsBean.getMin_count())+1) + "");
                                                    holder2.setText(R.id.tv_num_group, (Integer.parseInt(specsBean.getMin_count())+1) + "");
                                                } else {
                                                    specsBean.setNum(specsBean.getMin_count());
                                                    holder2.setText(R.id.tv_num_group, specsBean.getMin_count());
                                                }

                                                // Minus is dimmed at the minimum. Plus is dimmed at
                                                // whichever cap is reached first, max_count or
                                                // max_sku. For example, min 1, max_count 5 and
                                                // max_sku 3 dim plus at 3.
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
                                                            // This re-sets a flag that is already true, so the
                                                            // selection is unchanged.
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
                        // Hidden by default. The loop below shows it only for a selected option
                        // that allows more than one unit and fills it from that option.
                        holder2.setVisible(R.id.ll_spec_num, false);

                        for(int i = 0; i < norms.getSpecs().size(); i++){
                            if(norms.getSpecs().get(i).isClickSelect() && Integer.parseInt(norms.getSpecs().get(i).getMax_count())>1){
                                holder2.setVisible(R.id.ll_spec_num, true);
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
                        // The shared counter's minus acts on the selected option, using the count
                        // read from the TextView rather than the model.
                        holder2.getView(R.id.iv_minus_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView tv_num_group = holder2.getView(R.id.tv_num_group);
                                int numTmp = Integer.parseInt(tv_num_group.getText().toString());
                                for (int i = 0; i < norms.getSpecs().size(); i++) {
                                    if (norms.getSpecs().get(i).isClickSelect()) {
                                        int newNum = numTmp - 1;
                                        // It decreases only while the result stays above 0 and not
                                        // below the minimum. At the floor, an option with a
                                        // positive minimum is left as is; otherwise it is
                                        // deselected, its count reset and the row hidden.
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

                        // The shared counter's plus. It does nothing once either cap is reached.
                        // The new count must stay within both max_count and max_sku.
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
                        // Multi-choice group: each option has its own counter, and being selected
                        // means having a count above 0.
                        rv_spec_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rv_spec_list.setAdapter(new CommonAdapter<Norms.SpecsBean>(getContext(), R.layout.ui_guige_group_listitem_in, norms.getSpecs()) {
                            @Override
                            protected void convert(ViewHolder holder4, Norms.SpecsBean specsBean, int position3) {
                                holder4.setText(R.id.tv_name, specsBean.getNspec_name());
                                // A group_num of 0 or 1 shows the price alone. Larger values
                                // prefix a portion label built from R.string.errey_fen.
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

                                // Out-of-stock or zero-limit options are greyed after the normal
                                // styling, so the grey overrides the selected colours.
                                if(specsBean.getSale_sku().equals("0") || specsBean.getMax_count().equals("0") ){
                                    holder4.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_yy_bolder);
                                    holder4.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_grey));
                                    holder4.setTextColor(R.id.tv_price, getResources().getColor(R.color.text_grey));
                                }

                                holder4.getView(R.id.iv_minus_group).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TextView tv_num_group = holder4.getView(R.id.tv_num_group);
                                        int numTmp = Integer.valueOf(tv_num_group.getText().toString());
                                        // Nothing happens at 0 or at the minimum. Note that numTmp
                                        // is decremented inside the condition below, so the later
                                        // == 0 check sees the new value.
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
                                        // Adding the first unit of an unselected option counts the
                                        // already-selected options. It refuses once one more would
                                        // exceed max_spec_num. For example, with a limit of 2 and
                                        // two already chosen, a third is rejected.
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
                                        // The next count comes from the model rather than the
                                        // TextView. It is capped by both max_count and max_sku;
                                        // past either cap the "exceed maximum" toast is shown.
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
                        // Multi-choice groups have no shared counter, so the row stays hidden.
                        holder2.setVisible(R.id.ll_spec_num, false);
                    }
                }
            };



            rv_guige_group.setAdapter(specsGroupCommonAdapter);
        }

        tv_foodname.setText(foodDetail.getTitle());
        if (EmptyUtils.isNotEmpty(foodDetail.getSpecs())) {
            tv_guide.setVisibility(View.VISIBLE);
        } else {
            tv_guide.setVisibility(View.GONE);
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Clearing pickSku on close means no cart line matches until a new selection is
                // made.
                pickSku = "";
            }
        });

        // Removes one unit of the current combination. The payload is rebuilt from the current
        // selection: only groups with at least one selected option are included, and each carries
        // its selected nspec_id and num.
        iv_minus_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int foodnum = foodDetail.getNum();
                --foodnum;
                // The same payload construction appears in the add handlers below, so the server
                // receives the same shape for add and remove.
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

        // First add of this combination. It requires login; otherwise it opens the login screen.
        // The detail count is raised locally before the request. The button is hidden afterwards
        // in both cases.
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

        // Adds one more unit using the same payload as the first add. Unlike tv_show_null, it does
        // not call setDetailNum.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


}
