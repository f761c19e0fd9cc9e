package com.dorvarex.client.Wk20.Order;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Shop.Food;
import com.dorvarex.client.Ui.Shop.FoodDetail;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.SelectShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.UploadShopCar;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.attr;
import com.dorvarex.client.Ui.Shop.NewFoodFrag.products;
import com.dorvarex.client.Ui.Shop.Norms;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of food categories, each row holding its own nested list of products, and keeps the
 * category list (rv_type) in step with scrolling of the product list (rv_food).
 */
public class NewFoodFragmentV2Full extends BaseFragment {

    View view;
    UploadShopCar uploadShopCar = new UploadShopCar();
    SelectShopCar selectShopCar = new SelectShopCar();



    //分类和菜品
    RecyclerView rv_type,rv_food;
    CommonAdapter<Food> typeCommonAdapter,foodCommonAdapter;
    LinearLayoutManager linearLayoutManager;
    int typeIndex=0;
    int ScrollIndex=0;

    private List<Norms> tmynorms = new ArrayList<>();

    String currency;


    List<Food> dataList = new ArrayList<>();

    String pickspec_id="";
    String pickSku="";
    List<attr> pickAttr=new ArrayList<>();

    private void initFood() {

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_food.setLayoutManager(linearLayoutManager);
        foodCommonAdapter = new CommonAdapter<Food>(getContext(), R.layout.d_ui_food_type_listitem, dataList) {

            @Override
            protected void convert(ViewHolder viewHolder, Food item, int position) {
                viewHolder.setText(R.id.tv_type,item.getTitle());
                if(EmptyUtils.isNotEmpty(item.getProducts())){
                    viewHolder.setVisible(R.id.rv_food, true);
                    RecyclerView mItemRecycle=(RecyclerView) viewHolder.getView(R.id.rv_food);
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                    mItemRecycle.setLayoutManager(mLinearLayoutManager);
                    CommonAdapter mCommonAdapter=new CommonAdapter<FoodDetail>(getContext(),R.layout.item_shopfood, item.getProducts()) {

                        @Override
                        protected void convert(ViewHolder viewHolder, FoodDetail item, int position) {
                            viewHolder.setText(R.id.tv_name,item.getTitle());
                            viewHolder.setText(R.id.tv_price,item.getPrice());
                            Glide.with(getContext()).load(item.getPhoto()).into((ImageView) viewHolder.getView(R.id.iv_food));
                            try {
                                // The badge is hidden first so that a recycled row does not show a
                                // count from another product. The branches below show it again
                                // only when the count is positive.
                                viewHolder.setVisible(R.id.mv_num,false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            viewHolder.setText(R.id.tv_currency,currency);

                            viewHolder.setOnClickListener(R.id.rl_detail, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When there is no specification, no specs, and no custom
                                    // norms left from an earlier pick, the plain detail view
                                    // opens. Because tmynorms is shared, a norms list left over
                                    // from another product still sends this click to the spec
                                    // dialog.
                                    if(item.getSpecification().isEmpty()&&item.getSpecs().isEmpty()&& tmynorms.isEmpty()){
                                        showDetail(item);
                                    }else {
                                        // When the product has no specs, the spec id stays "0", so
                                        // the key still has its second field.
                                        pickspec_id="0";

                                        pickAttr.clear();
                                        if(EmptyUtils.isNotEmpty(item.getSpecs())){
                                            pickspec_id=item.getSpecs().get(0).getSpec_id();
                                        }
                                        // The SKU key starts as "product_id:spec_id:", and every
                                        // later part is appended with a trailing colon. For
                                        // example, product 12 with spec 3 and one attribute value
                                        // "L" gives "12:3:L:".
                                        pickSku=item.getProduct_id()+":"+pickspec_id+":";
                                        if(EmptyUtils.isNotEmpty(item.getSpecification())){
                                            for (int i=0;i<item.getSpecification().size();i++){
                                                // Only the first value of each specification key is
                                                // preselected. An empty value list throws here.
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
                                                    // A spec whose min_count is above zero starts out
                                                    // selected at that count. min_count must parse as an
                                                    // integer, or this throws NumberFormatException.
                                                    if(Integer.parseInt(tmynorms.get(i).getSpecs().get(j).getMin_count())>0){
                                                        tmynorms.get(i).getSpecs().get(j).setClickSelect(true);
                                                        // A norms id goes into the key only before the first
                                                        // selected spec of that norm. Later selected specs
                                                        // of the same norm add just "nspec_id:num:".
                                                        // lastnorm_id is reset for each norm, so this branch
                                                        // only applies inside one norm.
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

                                        showGuige(item);
                                    }

                                }
                            });

                            //销量
                            if(EmptyUtils.isNotEmpty(item.getSale_sku())){
                                // sale_sku must be numeric here. At 100 or more, the row shows a
                                // restock note instead of the exact stock count.
                                if(Integer.parseInt(item.getSale_sku())>=100){
                                    viewHolder.setText(R.id.tv_sales,getResources().getString(R.string.shop_sale)+"" + item.getSales()+"   "+getResources().getString(R.string.kucunchongzu));
                                }else if(Integer.parseInt(item.getSale_sku())<100){
                                    viewHolder.setText(R.id.tv_sales,getResources().getString(R.string.shop_sale)+"" + item.getSales()+ "   "+getResources().getString(R.string.kucun)+item.getSale_sku());
                                }
                            }


                            //设置旧价格
                            TextView tv_oldprice=viewHolder.getView(R.id.tv_oldprice);
                            tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // The struck-through old price appears only when it is present and
                            // differs from the current price. Otherwise the text is cleared,
                            // because recycled rows may still hold an earlier value.
                            if(EmptyUtils.isNotEmpty(item.getOldprice())&&!item.getOldprice().equals(item.getPrice())){
                                tv_oldprice.setText(item.getOldprice() );
                            }else{
                                tv_oldprice.setText("" );
                            }

                            viewHolder.setText(R.id.tv_unit,"1"+item.getUnit());
                            // getSale_sku() is called without a null check here, unlike above. A
                            // sale_sku of "0" marks the product as sold out.
                            if(!item.getSale_sku().equals("0")){
                                //全部售罄控制
                                viewHolder.setVisible(R.id.tv_finish, false);
                                //做过规格
                                if(item.getIs_spec().equals("1")||!item.getSpecification().isEmpty() || (item.getNorms()!=null&&!item.getNorms().isEmpty())){
                                    viewHolder.setVisible(R.id.tv_guige, true);
                                    viewHolder.setVisible(R.id.ll_action, false);
                                    // The badge count adds up every cart line with this product
                                    // id, since one product can appear once per spec combination.
                                    // For example, lines of 2 and 3 show a badge of 5.
                                    if(EmptyUtils.isNotEmpty(item.getNum())&&item.getNum()>0){ //数量大于0时操作
                                        int tt=0;
                                        if(EmptyUtils.isNotEmpty(selectShopCar.getProduct_list())){
                                            for (int i=0;i<selectShopCar.getProduct_list().size();i++){
                                                if(selectShopCar.getProduct_list().get(i).getProduct_id().equals(item.getProduct_id())){
                                                    // getNum of a cart line must be a numeric string.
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
                                    // zero. Nothing hides them again when the count is zero, so a
                                    // recycled row can keep them visible.
                                    if(EmptyUtils.isNotEmpty(item.getNum())&&item.getNum()>0){ //数量大于0时进行操作
                                        viewHolder.setVisible(R.id.tv_num, true);
                                        viewHolder.setText(R.id.tv_num, String.valueOf(item.getNum()));
                                        viewHolder.setVisible(R.id.iv_minus,true);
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
                                    // The new count is sent to delShopCar. The row is not updated
                                    // here; it refreshes only when the list is redrawn.
                                    int num = item.getNum()-1; //数量减一
                                    uploadShopCar.setProducts(new products(item.getProduct_id(),""));
                                    delShopCar(item.getProduct_id(),num,item.getTitle());

                                }
                            });

                            viewHolder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Adding needs a logged-in user. Otherwise a toast is shown
                                    // and the login screen opens.
                                    if (isLogin()){
                                        int num = item.getNum()+1; //数量加一
                                        uploadShopCar.setProducts(new products(item.getProduct_id(),""));
                                        addShopCar(item.getProduct_id(),num,item.getTitle());
                                        // The row shows the new count right away, before
                                        // addShopCar has done anything with it.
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
                            // Item ids are just the positions, so they are not stable across data
                            // changes.
                            return position;
                        }
                    };
                    mItemRecycle.setAdapter(mCommonAdapter);
                    // Nested scrolling is turned off so that the outer rv_food handles scrolling
                    // and the inner list does not scroll on its own.
                    mItemRecycle.setNestedScrollingEnabled(false);



                }else {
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
                // The category selection follows the first visible category row, and only reacts
                // when that row changes.
                if (ScrollIndex!=linearLayoutManager.findFirstVisibleItemPosition()) {
                    ScrollIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    // 向上滑动
                    if (dy > 0) {
                        // When scrolling down the content (dy > 0), the category index only moves
                        // forward. When scrolling back, it follows the first visible row in either
                        // direction.
                        if(ScrollIndex>typeIndex){

                            typeIndex=ScrollIndex;
                            rv_type.scrollToPosition(typeIndex);
                        }
                    }else if(dy<0){
                        // 向下滑动
                        typeIndex=ScrollIndex;
                        rv_type.scrollToPosition(typeIndex);
                    }
                    // The whole category list is redrawn so that the highlight moves to typeIndex.
                    typeCommonAdapter.notifyDataSetChanged();
                }
            }
        });

    }



    //数量
    ImageView iv_minus,iv_add;
    ImageView iv_food;
    TextView tv_num;
    TextView tv_type,tv_sales;
    RelativeLayout rl_detail;
    TextView tv_guige;
    LinearLayout ll_action;

}
