package com.dorvarex.client.Wk20.Order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Shop.Food;
import com.dorvarex.client.Ui.Shop.FoodDetail;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.UploadShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.attr;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.products;
import com.dorvarex.client.Ui.Shop.Norms;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.WidthEqualsHeightImageView;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewFoodFragmentV2Full extends BaseFragment {

    View view;
    CommonAdapter<Food> typeCommonAdapter;
    RecyclerView rv_type;
    TextView tv_type;
    UploadShopCar uploadShopCar =new UploadShopCar();
    private TextView tv_show_null;

    List<String> typeStrList = new ArrayList<>();
    int typeIndex = 0;
    int ScrollIndex = 0;

    private List<Norms> tmynorms = new ArrayList<>();

    List<Food> dataList = new ArrayList<>();

    ImageView iv_add_detail;
    ImageView iv_minus_detail;

    TextView tv_finish_detail;
    TextView tv_guige_detail;
    WidthEqualsHeightImageView iv_pic_detail;
    TextView tv_food_detail;
    TextView tv_num_detail;
    TextView tv_price_detail;
    TextView tv_price_detail_currency;
    TextView tv_oldprice_detail;
    TextView tv_des_detail;
    RelativeLayout rl_detail;

    String pickspec_id = "";//规格id
    String pickSku = "";
    List<attr> pickAttr = new ArrayList<>();//属性列表
    String yixuanName = "";
    LinearLayoutManager linearLayoutManager;
    LinearLayout ll_action_detail;
    LinearLayout ll_click;
    private void initType() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_type.setLayoutManager(layoutManager);
        typeCommonAdapter = new CommonAdapter<Food>(getContext(), R.layout.item_new_type, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, final Food results, final int position) {
                viewHolder.setText(R.id.tv_type, results.getTitle());
                viewHolder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeIndex = position;
                        notifyDataSetChanged();

                        // The target row comes from the title's index in typeStrList, which must
                        // stay aligned with the list's item positions.
                        linearLayoutManager.scrollToPositionWithOffset(getScrollPosition(results.getTitle()),  0);
                    }
                });
                // The selected row is white and bold. The rows directly above and below it get
                // rounded-corner backgrounds so they join the selected row. All other rows are
                // light gray.
                if (typeIndex == position) {
                    // The header shows the category that is scrolled into view, which can differ
                    // from the category last tapped.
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
     * This returns the index of the first entry equal to text, or -1 when the text is not in the
     * list.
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
     * Zero or a negative count hides the minus button and the number. The add button stays visible
     * in every case.
     */
    public void setDetailNum(int num) {
        if (num > 0) {
            iv_minus_detail.setVisibility(View.VISIBLE);
            tv_num_detail.setVisibility(View.VISIBLE);
            tv_num_detail.setText(num + "");

            iv_add_detail.setVisibility(View.VISIBLE);

            // tv_show_null may not be bound in this view, so a failure here is only logged.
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

        // setFlags replaces all paint flags on this view with the strike-through flag alone.
        tv_oldprice_detail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The struck-through old price appears only when it is present and differs from the
        // current price.
        if (EmptyUtils.isNotEmpty(msg.getOldprice()) && !msg.getOldprice().equals(msg.getPrice())) {
            tv_oldprice_detail.setText(getSharedPreferences("currency") + msg.getOldprice());
        } else {
            tv_oldprice_detail.setText("");
        }

        tv_guige_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spec id falls back to "0" when the food has no specs, so the key always has
                // a spec field.
                pickspec_id = "0";
                pickAttr.clear();
                if(EmptyUtils.isNotEmpty(msg.getSpecs())){
                    pickspec_id= msg.getSpecs().get(0).getSpec_id();
                }
                // default spec and the first value of each attribute
                pickSku = msg.getProduct_id() + ":" + pickspec_id + ":";
                if (EmptyUtils.isNotEmpty(msg.getSpecification()))
                    for (int i = 0; i < msg.getSpecification().size(); i++) {
                        // Every attribute's value list must hold at least one entry, since the
                        // first one is taken as the default.
                        pickAttr.add(new attr(msg.getSpecification().get(i).getKey(),
                                msg.getSpecification().get(i).getVal().get(0)));
                        pickSku += msg.getSpecification().get(i).getVal().get(0)+ ":";
                    }
                yixuanName = "";
                tmynorms.clear();
                if (msg.getNorms() != null) {
                    tmynorms.addAll(msg.getNorms());
                    for (int i = 0; i < tmynorms.size(); i++) {
                        // The id is reset for each norms group so that its norms_id is written
                        // once, before that group's first preselected spec.
                        String id = "";
                        for (int j = 0; j < tmynorms.get(i).getSpecs().size(); j++) {
                            // Each spec starts at its minimum count. Only specs with a minimum
                            // above zero are preselected and added to the key.
                            tmynorms.get(i).getSpecs().get(j).setNum(tmynorms.get(i).getSpecs().get(j).
                                    getMin_count());

                            // min_count is held as a string and must parse as an integer here.
                            if(Integer.parseInt(tmynorms.get(i).getSpecs().get(j).getMin_count())>0){
                                tmynorms.get(i).getSpecs().get(j).setClickSelect(true);

                                // On the first preselected spec of a group the key gets
                                // "norms_id:nspec_id:num:". Later specs in the same group add only
                                // "nspec_id:num:". For example, group "5" with specs "7" and "8"
                                // at count 1 gives "5:7:1:8:1:".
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

                // The spec panel is shown from the freshly reset selection, and the detail panel
                // is hidden so only one is visible.
                showGuige(msg);
                rl_detail.setVisibility(View.GONE);
            }
        });

        // When sale_sku is "0", only the finish label is shown, and neither the counter nor the
        // spec button appears.
        if(!msg.getSale_sku().equals("0") ){
            tv_finish_detail.setVisibility(View.GONE);
            // A food that has specs or attributes must be chosen through the spec panel, so the
            // plain counter is hidden for it.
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
                // The new count is derived from the value held in msg, not from the count
                // currently displayed.
                int num = msg.getNum() - 1;
                setDetailNum(num);
                uploadShopCar.setProducts(new products(msg.getProduct_id(),""));

                delShopCar(msg.getProduct_id(), num, msg.getTitle());

            }
        });

        iv_add_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding to the cart requires a login. Otherwise the user is sent to the login
                // screen and the count is left as it is.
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
     * This returns 0 when the platform defines no status_bar_height dimension.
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
     * This returns false while the view has not been laid out yet and has no Layout.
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
}
