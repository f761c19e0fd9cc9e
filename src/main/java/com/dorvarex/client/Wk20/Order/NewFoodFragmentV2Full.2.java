package com.dorvarex.client.Wk20.Order;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.google.gson.reflect.TypeToken;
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

/**
 *商家页面
 */
public class NewFoodFragmentV2Full  extends BaseFragment {
    CommonAdapter<product_list> shopCarCommonAdapter;
    CommonAdapter<Food> foodCommonAdapter;
    UploadShopCar uploadShopCar = new UploadShopCar();
    SelectShopCar selectShopCar = new SelectShopCar();
    List<product_list> productLists = new ArrayList<>();
    List<Food> dataList = new ArrayList<>();
    String keywords_pid = "",keywords = "",shop_id = "";
    String homeAddress = "",lat = "",lng = "",pickSku = "";
    MultiStateView multiplestatusView;
    RecyclerView rv_shopcar;
    private TextView tv_show_null;
    ImageView iv_add,iv_add_detail,iv_minus,iv_food,iv_minus_guige;
    TextView tv_num, tv_shouhuo,tv_num_guige;
    View view;

    /**
     * Runs on the main thread because it writes to tv_shouhuo, and it updates uploadShopCar's
     * coordinates before initShouhuo so the range check and later uploads use the new address.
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
        // Builds the JSON body by string concatenation, so a quote or backslash in shop_id, lat or
        // lng would break the body; lat and lng are empty strings until an mAddress event has
        // arrived.
        AppApi.getInstance().shouhuoyanzheng("{\"shop_id\": \""+uploadShopCar.getShop_id()+"\",\"lat\": \""+lat+"\",\"lng\":\""+lng+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("cccccccccc", "onSuccess: "+s);
                String error = GsonUtil.getFieldValue(s,"error");
                // Only an error field of exactly "0" is treated as success; any other response is
                // ignored silently here, with no toast and no state change.
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    String is_distance = GsonUtil.getFieldValue(data, "is_distance");
                    // An is_distance of "0" means the address is in range, and only then is the
                    // cart reloaded; any other value, including a missing field, shows the range
                    // toast instead.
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
        EventBus.getDefault().unregister(this);
    }

    /***
     * 初始化商家点的数量
     * @param product_id
     * @param num
     */
    private void initShopData(String product_id,int num){
        // Rebuilds the cart first, so the list and the spec views below reflect the cart before
        // the counts are redrawn.
        initCar();
        for(int i=0;i<dataList.size();i++){
            if(EmptyUtils.isNotEmpty(dataList.get(i).getProducts())) {
                // The copy is a new list but holds the same FoodDetail objects, so setNum changes
                // the items that foodCommonAdapter draws.
                List<FoodDetail> products = new ArrayList<>();
                products.addAll(dataList.get(i).getProducts());
                for (int j=0;j<products.size();j++){
                    // Every FoodDetail with a matching product_id is updated, so a product listed
                    // under several categories gets the new count in each of them.
                    if(products.get(j).getProduct_id().equals(product_id)){
                        products.get(j).setNum(num);
                    }
                }
            }
        }
        foodCommonAdapter.notifyDataSetChanged();

        // The spec controls exist only once a spec view has been bound; while iv_minus_guige is
        // null, the whole block is skipped.
        if(EmptyUtils.isNotEmpty(iv_minus_guige)){
            // The spec controls start hidden with the empty hint shown, so if no cart entry
            // matches, the controls stay hidden.
            iv_minus_guige.setVisibility(View.GONE);
            tv_num_guige.setVisibility(View.GONE);
            iv_add_detail.setVisibility(View.GONE);
            tv_show_null.setVisibility(View.VISIBLE);
            if(EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())) {
                for(int i=0;i<selectShopCar.getProduct_list().size();i++){
                    // This is a substring match: a cart SKU that appears anywhere inside pickSku
                    // counts as picked, and the first such cart entry supplies the count shown.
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
        Map<String,String> params = new HashMap<>();
        // Coordinates come from saved preferences under the keys "lat" and "long", not from the
        // lat and lng fields that the address event sets.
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
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    if(EmptyUtils.isNotEmpty(data)){
                        String detail = GsonUtil.getFieldValue(data, "detail");
                        // A response with no detail shows the empty state, and a detail is passed
                        // on through a FoodData event; if data itself is missing, the view state
                        // is left unchanged.
                        if(EmptyUtils.isNotEmpty(detail)) {
                            EventBus.getDefault().post(new FoodData(detail));
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        }
                        else{
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                   }
                }
                else{
                    // On a non-"0" error, the server message is shown only when one is present,
                    // and the view state is not changed.
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message")))
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                // A network failure switches the page to the error state as well as showing the
                // toast.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * 初始化购物车
     */
    private void initShopCar() {
        rv_shopcar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        shopCarCommonAdapter = new CommonAdapter<product_list>(getContext(), R.layout.ui_shopcar_listitem, productLists) {

            @Override
            protected void convert(ViewHolder viewHolder, product_list item, int position) {
                viewHolder.setText(R.id.tv_rmb, getSharedPreferences("currency"));
                String sepc = "";
                // When the item has no spec name, attributes or norms, only the title is shown and
                // the spec line is hidden.
                if(EmptyUtils.isEmpty(item.getSpec_name())&&EmptyUtils.isEmpty(item.getAttr())&&EmptyUtils.isEmpty(item.getNorms())){
                    viewHolder.setText(R.id.tv_name, item.getTitle());
                    viewHolder.setVisible(R.id.tv_sepc, false);
                }
                else {
                    if (EmptyUtils.isNotEmpty(item.getSpec_name())) {
                        // Each part ends with "、", so the joined text always has a trailing
                        // separator; for example spec "Large" plus norm "Egg" with count 2 gives
                        // "Large、Egg*2、".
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
                // setFlags replaces every paint flag with strike-through alone, so any other flags
                // on this paint are cleared.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The old price is shown only when it differs from the price, so an unchanged
                // price leaves the struck-out field blank.
                if (EmptyUtils.isNotEmpty(item.getOldprice()) &&!item.getOldprice().equals(item.getPrice())) {
                    textView.setText( item.getOldprice());
                } else {
                    textView.setText( "");
                }
                viewHolder.setText(R.id.tv_unit, "1" + item.getUnit());

                // getNum must parse as an integer; a non-numeric value throws
                // NumberFormatException while the row is being bound.
                if (Integer.parseInt(item.getNum()) > 0) {
                    viewHolder.setVisible(R.id.iv_minus, true);
                    viewHolder.setVisible(R.id.tv_num, true);
                    viewHolder.setText(R.id.tv_num, item.getNum());
                } else {
                    viewHolder.setVisible(R.id.iv_minus, false);
                    viewHolder.setVisible(R.id.tv_num, false);
                    // The count is set to INVISIBLE after setVisible(false) so that it still takes
                    // up its space and the row layout does not shift.
                    viewHolder.getView(R.id.tv_num).setVisibility(View.INVISIBLE);
                }
                viewHolder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adding to the cart requires login; otherwise the user is sent to the
                        // login screen and nothing changes.
                        if (isLogin()) {
                            int num = Integer.parseInt(item.getNum()) + 1;
                            setDetailNum(num);
                            // Norms go through a JSON round trip so that products receives plain
                            // maps instead of typed objects.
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
                        // Removing has no login check and no lower bound here, so a count of 1
                        // becomes 0; getting to 0 is left to delShopCar.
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

}
