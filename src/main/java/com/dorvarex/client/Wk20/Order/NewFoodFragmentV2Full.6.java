package com.dorvarex.client.Wk20.Order;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Shop.Food;
import com.dorvarex.client.Ui.Shop.FoodDetail;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.SelectShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.UploadShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.attr;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.product_list;
import com.dorvarex.client.Ui.Shop.Norms;
import com.dorvarex.client.Ui.Shop.Specification;
import com.dorvarex.client.Ui.Shop.Specs;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewFoodFragmentV2Full extends BaseFragment {
    ImageView iv_shopcar;
    TextView tv_num,tv_peisong,tv_total,tv_bzfee,tv_jiesuan;
    RelativeLayout rl_shopcar;
    CommonAdapter<Food> foodCommonAdapter;
    CommonAdapter<Food> typeCommonAdapter;
    CommonAdapter<product_list> shopCarCommonAdapter;
    NewShopActiviry activity;

    //购物车信息
    UploadShopCar uploadShopCar=new UploadShopCar();
    SelectShopCar selectShopCar=new SelectShopCar();
    List<product_list> productLists=new ArrayList<>();
    List<String> typeStrList=new ArrayList<>();
    CommonAdapter<Specification> specificationCommonAdapter;
    CommonAdapter<Specs> specsCommonAdapter;
    private List<Norms> tmynorms = new ArrayList<>();
    List<Food> dataList = new ArrayList<>();
    String shop_name = "";
    String shop_id = "";
    String pickspec_id = "";
    List<attr> pickAttr = new ArrayList<>();

    /**
     * Builds a body of the form {shop_id, product:{product_id, spec_id, attr, norms:[{norms_id,
     * specs:[{nspec_id, num}]}]}} from the current picks and asks the server for the price. The
     * progress dialog opened here is closed in both the success and the error callback.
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
            // Only specs marked with isClickSelect are sent, each with its own num.
            for (int j = 0; j<p.size(); j++){
                if (p.get(j).isClickSelect()){
                    HashMap<String,Object> pmm = new HashMap<>();
                    pmm.put("nspec_id",p.get(j).getNspec_id());
                    pmm.put("num",p.get(j).getNum());
                    nop.add(pmm);
                }
            }
            // A norms group with no selected spec is left out entirely, so the server never gets a
            // group with an empty specs list.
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
                if (error.equals("0")) {
                    String price = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s,"data"), "price");
                    String checkStatus = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s,"data"), "check_status");
                    // The price is shown only when check_status is "0" and a target view was
                    // given. Any other status, or a null tv_price, shows check_status_label as a
                    // toast instead.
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
     * Appends "name*num、" for every selected spec, in norms order and then spec order. For
     * example, "" with A (num 2) and B (num 1) selected gives "A*2、B*1、", keeping the trailing
     * separator. With nothing selected, the input comes back unchanged.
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


    /**
     * Redraws the cart bar from selectShopCar. When the cart has lines, their quantities are
     * copied onto the matching FoodDetail items in dataList. Items not in the cart are not reset
     * here and keep whatever num they already had.
     */
    public void initCar(){
        if (EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())){
            productLists.clear();
            productLists.addAll(selectShopCar.getProduct_list());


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
            // Items are matched by product_id. If several cart lines share an id, the last line
            // wins, because each match overwrites num. A num that is not an integer makes parseInt
            // throw NumberFormatException.
            for (int i=0;i<detailList.size();i++){
                for (int j=0;j<productLists.size();j++){
                    if (productLists.get(j).getProduct_id().equals(detailList.get(i).getProduct_id())){
                        detailList.get(i).setNum(Integer.parseInt(productLists.get(j).getNum()));
                    }
                }
            }

            // The currency prefix is drawn at 11dp and the amount at 16dp, since the second span
            // argument is true. For example, with "$" and amount "12.5", index 0..1 is small and
            // 1..5 is large.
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
            rl_shopcar.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
        }
        // A freight_stage of "0" shows the free-delivery text. Otherwise the fee is shown with the
        // currency appended after the number.
        if (selectShopCar.getPrice().getFreight_stage().equals("0")){
            tv_peisong.setText(activity.getResources().getString(R.string.order_peisongfree));
        }else {
            tv_peisong.setText(activity.getResources().getString(R.string.shop_peisongfee)+ selectShopCar.getPrice().getFreight_stage()+getSharedPreferences("currency"));
        }
        tv_peisong.setVisibility(View.GONE);
        // product_num must parse as an int. A value of 0 or less takes the empty-cart look, even
        // when product_list had entries.
        if (Integer.parseInt(selectShopCar.getProduct_num())>0){
            iv_shopcar.setImageResource(R.drawable.dpxq_icon_gwc_re);
            // A min_amount_need of "0" means the minimum is met and checkout gets the active
            // style. Otherwise the shortfall is shown. String.valueOf on the double prints, for
            // example, 5 as "5.0".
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
            tv_total.setText(activity.getResources().getString(R.string.no_foodtip));
            tv_total.setTextColor(getResources().getColor(R.color.text_gray));
            tv_jiesuan.setBackgroundResource(R.drawable.b9_16_bg_re);
            tv_jiesuan.setTextColor(getResources().getColor(R.color.white));
            // In the empty-cart branch, the full minimum amount is shown without the shop_cha
            // prefix.
            double d2 =  DisplayUtil.stringToDouble(selectShopCar.getPrice().getMin_amount_need());
            tv_jiesuan.setText(getSharedPreferences("currency")+String.valueOf(d2)+activity.getResources().getString(R.string.shop_qisong) );
            iv_shopcar.setImageResource(R.drawable.dpxq_icon_gwc_gray_re);
        }
        // These two adapters may not exist yet, so they are refreshed only when present.
        // shopCarCommonAdapter and foodCommonAdapter must already be set, or this throws.
        if (EmptyUtils.isNotEmpty(specificationCommonAdapter)){
            specificationCommonAdapter.notifyDataSetChanged();
        }
        if (EmptyUtils.isNotEmpty(specsCommonAdapter)){
            specsCommonAdapter.notifyDataSetChanged();
        }
        shopCarCommonAdapter.notifyDataSetChanged();
        foodCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Posts uploadShopCar as it stands. On success, it replaces selectShopCar with the server's
     * cart and redraws it. This method opens no progress dialog itself but always dismisses one.
     */
    public void getShopCarApi(){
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
                // The category titles are rebuilt from dataList whether or not the request
                // succeeded.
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



    /**
     * Sends uploadShopCar unchanged; id and num are not written into it here, so the caller must
     * have put the change there first. The analytics event is recorded before the request, so it
     * counts taps, not successful adds.
     */
    public void addShopCar(String id,int num,String productName){
        showProgressDialog();
        //友盟统计
        Map<String, Object> map = UmengUtil30.getInstance().getMap();
        // The hosting activity must be a NewShopActiviry, or this cast throws ClassCastException.
        map.put("Source", ((NewShopActiviry) getActivity()).Source);
        map.put("Merchant_ID", shop_id);
        map.put("Merchant_Name", shop_name);
        map.put("Button_Name", "加购");
        map.put("Product_ID", id);
        map.put("Product_Name", productName);
        map.put("Page_Title", "商家详情页");
        map.put("Page_ID", "D151");
        map.put("Page_Name", "商家详情页");
        UmengUtil30.getInstance().tongji(getContext(), "Takeaway_Payment_Process", map);

        AppApi.getInstance().newAddFood_specification(GsonUtil.parseBeanToJson(uploadShopCar), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    selectShopCar= GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s,"data"),SelectShopCar.class);

                    // After the server confirms, the local item state for this product is updated
                    // with num.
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
     * Works the same way as addShopCar, but for removal. uploadShopCar must already describe the
     * change.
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

        // The dialog is opened after the analytics call here, which is the reverse of the order in
        // addShopCar. Both orders end with the dialog closed in every callback.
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
                    // When the quantity has dropped to zero, the whole cart is fetched again so
                    // the bar and lists reflect the removal. That fetch dismisses the dialog a
                    // second time.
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
     * Asks the server to empty the cart for the shop in uploadShopCar and redraws from the
     * returned cart. An empty product_list there takes the branch in initCar that hides the cart
     * bar.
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
