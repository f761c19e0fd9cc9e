/*
 * Shows one product's detail page and drives its favorite and purchase actions. The page has an
 * image banner, prices, the newest review, open group entries, a rich-text description and a
 * bottom purchase panel. getData loads the product through AppApi and parses the JSON into the
 * shared fields info, attrs, pinkList and productValueList, then calls bindData to fill the views.
 * The purchase panel is opened by showBuy, either at once or after initBuy refetches
 * productValueList for the current type. The panel's pay button calls AddOrder, which opens
 * TJSubmitOrderActivity with the returned cartId. bindData and showBuy read info and the lists, so
 * they only show real values after getData has parsed a response.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Adapter.AllBaseAdapter;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.FlowLayoutManager;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.StarRatingView;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Mine.NLianxikefuActivity;
import com.dorvarex.client.Wk20.Mine.popCommonNotice;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.dorvarex.client.Wk30.MainActivity30;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The view fields bound in initView are dereferenced by setListener, getData, bindData and
 * showBuy, so those rely on initView having bound them first.
 */
public class GoodsDetailActivity extends BaseActivity {

    ImageView return_icon,iv_love;
    WebView tv_fuwenben;
    MultiStateView multiplestatusView;
    RecyclerView rv_banner, rv_pintuan, rv_comment, rv_shuxing;
    LinearLayout ll_home,ll_kefu,ll_tuangou, ll_dandu, ll_comment, ll_pintuan;
    private TextView tvCurrency;
    TextView tv_buy_num, tv_intro, tv_index, tv_rule;
    TextView tv_buy_kucun, tv_buy_type, tv_bug_name, tv_buy_pirce, tv_buy_toPay;
    ImageView iv_buy_pic, iv_minus, iv_add, iv_head;
    TextView tv_oldprice, tv_nickname, tv_content, tv_time, tv_comment, tv_people, tv_num;
    TextView tv_dandu, tv_rentuan, tv_price, tv_tuangoujia,tv_title;
    LinearLayout ll_click;
    RelativeLayout rl_pinkpop, rl_all, rl_buy,rl_rule;

    /**
     * Group id from the launching Bundle. When it is non-empty, getData hides the "dandu" button,
     * switches type to "tuangou" and opens the purchase panel straight away. AddOrder forwards it
     * as the "cid" extra.
     */
    String ptId = "";
    /**
     * Index of the chosen chip among the first productAttr's values. The same index selects the
     * entry of productValueList in showBuy and in the pay handler. It starts at 0, so the first
     * value is preselected.
     */
    int pickShuxing = 0;
    /**
     * type is set to "dandu" or "tuangou" by the buttons and getData. It picks the request in
     * initBuy and whether AddOrder gets a group id. foodId is the product id from the "cid" Bundle
     * entry; it is sent to GoodDetail and passed on to AllCommetActivity.
     */
    String type = "dandu",foodId = "";
    /**
     * Adapter for the image banner, built in bindData from info.getImages().
     */
    CommonAdapter<String> commonAdapter;
    /**
     * Makes the banner snap one page at a time. bindData's scroll listener also asks it which
     * child is snapped, to update the page counter.
     */
    PagerSnapHelper snapHelper;

    /**
     * Product bean. It starts empty and is replaced by the parsed "storeInfo" on each getData
     * response that carries "data". Its buy count, read and written through getBugCount and
     * setBugCount, is what the minus, plus and pay handlers share.
     */
    storeInfo info = new storeInfo();
    /**
     * Attribute groups parsed from "productAttr"; bindData offers only the first entry's values as
     * selectable chips.
     */
    List<productAttr> attrs = new ArrayList<>();
    /**
     * Group entries parsed from "pink". bindData lists at most two of them, while the pop_pickinfo
     * popup receives the whole list.
     */
    List<pink> pinkList = new ArrayList<>();
    /**
     * Priced variants, filled by getData and replaced by initBuy. When it is empty, showBuy falls
     * back to the price, stock and first image of info.
     */
    List<productValueNew> productValueList = new ArrayList<>();
    StarRatingView star;
    /**
     * Reads the product id and the group id from the launch Bundle. Without a Bundle both keep
     * their empty defaults; with one, a missing key makes Bundle.getString return null for that
     * field.
     */
    @Override
    public void initParms(Bundle bundle) {
        if (EmptyUtils.isNotEmpty(bundle)){
            foodId =  bundle.getString("cid");
            Log.e("ganimade", "initParms:   "+foodId );
            ptId = bundle.getString("ptId");
        }
    }

    @Override
    public int bindLayout() {
        //设置根布局
        return R.layout.activity_goods_detail;
    }

    @Override
    public View bindView() {
        //绑定内容
        return null;

    }



    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        // Shows the "currency" preference, the same prefix that showBuy and bindData put before
        // prices.
        tvCurrency = (TextView)findViewById(R.id.tv_currency);
        tvCurrency.setText(getSharedPreferences("currency"));
        iv_minus = (ImageView) findViewById(R.id.iv_minus);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_buy_toPay = (TextView) findViewById(R.id.tv_buy_toPay);
        tv_buy_num = (TextView) findViewById(R.id.tv_buy_num);
        tv_buy_type = (TextView) findViewById(R.id.tv_buy_type);
        rv_shuxing = (RecyclerView) findViewById(R.id.rv_shuxing);

        rl_pinkpop = (RelativeLayout) findViewById(R.id.rl_pinkpop);
        tv_index = (TextView) findViewById(R.id.tv_index);

        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        star = (StarRatingView) findViewById(R.id.star);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);

        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_people = (TextView) findViewById(R.id.tv_people);

        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        ll_pintuan = (LinearLayout) findViewById(R.id.ll_pintuan);
        rv_pintuan = (RecyclerView) findViewById(R.id.rv_pintuan);
        return_icon = (ImageView) findViewById(R.id.return_icon);
        multiplestatusView = $(R.id.multiplestatusView);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
        ll_tuangou = (LinearLayout) findViewById(R.id.ll_tuangou);
        ll_dandu = (LinearLayout) findViewById(R.id.ll_dandu);

        tv_tuangoujia = (TextView) findViewById(R.id.tv_tuangoujia);
        tv_dandu = (TextView) findViewById(R.id.tv_dandu);
        tv_rentuan = (TextView) findViewById(R.id.tv_rentuan);
        tv_num = (TextView) findViewById(R.id.tv_num);
        rv_banner = (RecyclerView) findViewById(R.id.rv_photo);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_oldprice = (TextView) findViewById(R.id.tv_oldprice);

        rl_buy = (RelativeLayout) findViewById(R.id.rl_buy);
        iv_buy_pic = (ImageView) findViewById(R.id.iv_buy_pic);

        tv_bug_name = (TextView) findViewById(R.id.tv_bug_name);
        tv_buy_pirce = (TextView) findViewById(R.id.tv_buy_pirce);
        tv_buy_kucun = (TextView) findViewById(R.id.tv_buy_kucun);

        ll_click = (LinearLayout) findViewById(R.id.ll_click);

        tv_fuwenben = (WebView) findViewById(R.id.tv_fuwenben);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        rl_rule = (RelativeLayout) findViewById(R.id.rl_rule);
        iv_love = (ImageView) findViewById(R.id.iv_love);
        // Both purchase buttons act only when isClickFast returns true. Each sets type and the pay
        // label before opening the panel. When variants are already known, initBuy refetches them
        // for the new type and then calls showBuy; otherwise showBuy opens at once with values
        // from info.
        ll_dandu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast()) {
                    type = "dandu";
                    tv_buy_toPay.setText("单独购买");
                    if (EmptyUtils.isNotEmpty(productValueList)) {
                        initBuy();
                    } else {
                        showBuy();
                    }

                }
            }
        });
        ll_tuangou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast()) {
                    tv_buy_toPay.setText("拼团购买");
                    type = "tuangou";
                    //弹出拼团的属性
                    if (EmptyUtils.isNotEmpty(productValueList)) {
                        initBuy();
                    } else {
                        showBuy();
                    }
                }
            }
        });
        // Tapping the area around the panel closes it, while the empty handler on ll_click keeps
        // taps inside the panel from reaching this one.
        rl_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl_buy.setVisibility(View.GONE);
            }
        });
        // swallow clicks inside the panel so it stays open
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Lowers the buy count by one. At 0 the minus button and count label are hidden, so this
        // handler cannot be tapped again until iv_add raises the count. For example, a count of 1
        // becomes 0 and hides both views.
        iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = info.getBugCount();
                num -= 1;
                info.setBugCount(num);
                if (info.getBugCount() > 0) {
                    iv_minus.setVisibility(View.VISIBLE);
                    tv_buy_num.setVisibility(View.VISIBLE);
                    tv_buy_num.setText(info.getBugCount() + "");
                } else {
                    iv_minus.setVisibility(View.GONE);
                    tv_buy_num.setVisibility(View.GONE);
                }
            }
        });
        // Raises the buy count by one and shows the minus button and the label with the new value.
        // For example, 0 becomes 1 and "1" is shown.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = info.getBugCount();
                num += 1;
                info.setBugCount(num);
                if (info.getBugCount() > 0) {
                    iv_minus.setVisibility(View.VISIBLE);
                    tv_buy_num.setVisibility(View.VISIBLE);
                    tv_buy_num.setText(info.getBugCount() + "");
                } else {
                    iv_minus.setVisibility(View.GONE);
                    tv_buy_num.setVisibility(View.GONE);
                }
            }
        });
        // An order needs a count above 0; otherwise a toast asks for a quantity. The variant's
        // unique value is read at pickShuxing, or left empty when there are no variants. Type
        // "dandu" sends an empty group id, and any other type sends info.getId().
        tv_buy_toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickFast()){
                    if (info.getBugCount() > 0){
                        //购买
                        String unique = "";
                        if (EmptyUtils.isNotEmpty(productValueList)){
                            unique = productValueList.get(pickShuxing).getUnique();
                        }
                        if (type.equals("dandu")){
                            //拼团id，数量，product_id  unique
                            AddOrder("",info.getBugCount()+"",info.getProduct_id(),unique);
                        }else {
                            //拼团id，数量，product_id  unique
                            AddOrder(info.getId(),info.getBugCount()+"",info.getProduct_id(),unique);
                        }
                    }else {
                        ToastUtil.showToastLong("请选择要购买的数量");
                    }
                }
            }
        });

        // For logged-in users, toggles the favorite according to info.isUserCollect. The icon and
        // the flag change only after the server answers with status "200". Without a login it
        // shows a toast and opens LoginActivity30.
        iv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFast()){
                    if (isLogin()){
                        if (info.isUserCollect()){
                            delCollect();
                        }else {
                            addCollect();
                        }
                    }else {
                        ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                        startActivity(new Intent(GoodsDetailActivity.this, LoginActivity30.class));
                    }
                }
            }
        });

        // Opens pop_pickinfo with the whole pinkList and the count total minus ficti. For example,
        // total 10 and ficti 3 gives "7".
        rl_pinkpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new pop_pickinfo(GoodsDetailActivity.this, info.getTotal() - info.getFicti() + "", pinkList).show(rl_pinkpop);
            }
        });
    }

    /**
     * Removes the favorite using the product id and info's id. On "200" the outline icon is
     * restored and the flag is cleared; otherwise the server's "msg" is shown in a toast. The
     * progress dialog is dismissed on both success and error.
     */
    public void delCollect() {
        showProgressDialog();
        AppApi.getInstance().delCol(info.getProduct_id(), info.getId(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s, "status");
                if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                    iv_love.setImageResource(R.drawable.icon_tg_love);
                    info.setUserCollect(false);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "msg"));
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
     * Mirrors delCollect: marks the product as a favorite and shows the filled heart icon on
     * "200".
     */
    public void addCollect() {
        showProgressDialog();
        AppApi.getInstance().addCol(info.getProduct_id(), info.getId(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s, "status");
                if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                    iv_love.setImageResource(R.drawable.icon_tg_loved);
                    info.setUserCollect(true);
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "msg"));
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
     * Creates a cart entry. On status "200" with a "data" object, it opens TJSubmitOrderActivity
     * with that object's "cartId" and with ptId as "cid". Errors go only to the base callback, and
     * no progress dialog is shown here.
     */
    public void AddOrder(String cid, String num, String product_id, String unique) {
        AppApi.getInstance().addOrder(cid, num, product_id, unique, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String status = GsonUtil.getFieldValue(s, "status");
                if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String cartId = GsonUtil.getFieldValue(data, "cartId");
                        Intent intent = new Intent(GoodsDetailActivity.this, TJSubmitOrderActivity.class);
                        intent.putExtra("cartId", cartId);
                        intent.putExtra("cid",  ptId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "msg"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Refetches productValueList for the current type. "dandu" calls getDandu with the product id,
     * and any other type calls getPintuan with info's id. The list is cleared before the new
     * entries are added. showBuy runs only when the response carries "data"; on a non-"200" status
     * the server's "msg" is shown in a toast instead.
     */
    public void initBuy() {
        if (type.equals("dandu")) {
            AppApi.getInstance().getDandu(info.getProduct_id(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String status = GsonUtil.getFieldValue(s, "status");
                    if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            String productValueNew = GsonUtil.getFieldValue(data, "productValueNew");
                            productValueList.clear();
                            productValueList.addAll(GsonUtil.jsonToArrayList(productValueNew, productValueNew.class));
                            showBuy();
                        }
                    } else {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "msg"));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        } else {
            AppApi.getInstance().getPintuan(info.getId(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String status = GsonUtil.getFieldValue(s, "status");
                    if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(data)) {
                            String productValueNew = GsonUtil.getFieldValue(data, "productValueNew");
                            productValueList.clear();
                            productValueList.addAll(GsonUtil.jsonToArrayList(productValueNew, productValueNew.class));
                            showBuy();
                        }
                    } else {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "msg"));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    /**
     * Makes the panel visible and fills its price, stock and image. With variants, all three come
     * from the entry at pickShuxing; for example, picking the second chip shows
     * productValueList.get(1), and both type branches show that entry's price. Without variants,
     * "dandu" shows info's product price and other types show info's price. The image then comes
     * from info.getImages().get(0), so that list needs at least one entry.
     */
    public void showBuy() {
        rl_buy.setVisibility(View.VISIBLE);
        if (EmptyUtils.isNotEmpty(productValueList)) {
            if (type.equals("dandu")) {
                tv_buy_pirce.setText(getSharedPreferences("currency")+productValueList.get(pickShuxing).getPrice());
            } else {
                tv_buy_pirce.setText(getSharedPreferences("currency")+productValueList.get(pickShuxing).getPrice());
            }
            GlideLoadUtils.getInstance().glideLoad(GoodsDetailActivity.this, productValueList.get(pickShuxing).getImage(), iv_buy_pic);
            tv_buy_kucun.setText("库存：" + productValueList.get(pickShuxing).getStock());
        } else {
            if (type.equals("dandu")) {
                tv_buy_pirce.setText(getSharedPreferences("currency")+info.getProduct_price());
            } else {
                tv_buy_pirce.setText(getSharedPreferences("currency")+info.getPrice());
            }
            tv_buy_kucun.setText("库存：" + info.getStock());
            GlideLoadUtils.getInstance().glideLoad(GoodsDetailActivity.this, info.getImages().get(0), iv_buy_pic);
        }
    }

    /**
     * The back icon closes the screen; the home and support buttons open MainActivity30 and
     * NLianxikefuActivity.
     */
    @Override
    public void setListener() {
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the full review list for the same product id that loaded this page.
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailActivity.this, AllCommetActivity.class);
                intent.putExtra("cid",foodId);
                startActivity(intent);
            }
        });
        // The state view stays in LOADING until getData's callback switches it to CONTENT or
        // ERROR. Retry sets LOADING again and repeats getData.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity30.class);
                startActivity(intent);
            }
        });
        ll_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NLianxikefuActivity.class);
            }
        });
    }

    /**
     * Loads the detail only for logged-in users. Otherwise it shows a toast, opens LoginActivity30
     * and finishes this screen without making a request.
     */
    @Override
    public void doBusiness(Context mContext) {
        //获取数据信息
        if (isLogin()) {
            getData();
        } else {
            ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
            startActivity(new Intent(this, LoginActivity30.class));
            finish();
        }
    }

    /**
     * Parses the detail response in a fixed order. info comes first because the review header and
     * bindData read from it. Then come the review, groups, attributes, favorite icon and variants,
     * and only then bindData and the optional group-buy panel. The state view switches to CONTENT
     * on any successful response, even one without "data".
     */
    public void getData() {
        AppApi.getInstance().GoodDetail( foodId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = GsonUtil.getFieldValue(s, "data");
                if (EmptyUtils.isNotEmpty(data)){
                    String storeInfo = GsonUtil.getFieldValue(data, "storeInfo");
                    info = GsonUtil.parseJsonToBean(storeInfo,storeInfo.class);
                    String replyCount = GsonUtil.getFieldValue(data, "replyCount");
                    // The review block appears only when "replyCount" parses to a number above 0;
                    // for example "3" gives the header text with 3 inside. Otherwise the block is
                    // hidden.
                    if (EmptyUtils.isNotEmpty(replyCount)&&Integer.parseInt(replyCount)>0){
                        ll_comment.setVisibility(View.VISIBLE);
                        tv_comment.setText("评价 （"+replyCount+")");
                        // The sales line sits in the review block, so it is set only when reviews
                        // exist.
                        tv_people.setText(info.getSales()+"人购买了该产品");
                        String reply = GsonUtil.getFieldValue(data, "reply");
                        reply replytest = new reply();
                        replytest = GsonUtil.parseJsonToBean(reply,reply.class);
                        tv_nickname.setText(replytest.getNickname());
                        GlideLoadUtils.getInstance().glideLoad(GoodsDetailActivity.this,replytest.getAvatar(),iv_head);
                        tv_content.setText(replytest.getComment());
                        tv_time.setText(replytest.getAdd_time());
                        // The review's product score is doubled for the star view; for example, a
                        // score of "4" sets a rate of 8.
                        star.setRate(2*Integer.parseInt(replytest.getProduct_score()));
                        RecyclerView recyclerview = $(R.id.rv_comment);
                        // A horizontal photo list is built only when the review has pictures.
                        // Turning off nested scrolling keeps the list out of the parent's nested
                        // scrolling.
                        if (EmptyUtils.isNotEmpty(replytest.getPics())){
                            recyclerview.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity.this,LinearLayoutManager.HORIZONTAL,false));
                            recyclerview.setAdapter(new CommonAdapter<String>(GoodsDetailActivity.this, R.layout.ui_mycommnent_listitem, replytest.getPics()) {
                                @Override
                                protected void convert(ViewHolder holder, String s, int position) {
                                    Glide.with(GoodsDetailActivity.this).load(s).into((ImageView)holder.getView(R.id.iv_img));

                                }

                                @Override
                                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                    super.onViewHolderCreated(holder, itemView);

                                }

                                // Each picture's item id is its position in the list.
                                @Override
                                public long getItemId(int position) {
                                    return position;
                                }
                            });
                            recyclerview.setNestedScrollingEnabled(false);
                        }

                    }else {
                        ll_comment.setVisibility(View.GONE);
                    }
                    // The group section is shown only when pinkList holds at least one entry after
                    // parsing.
                    String pink = GsonUtil.getFieldValue(data, "pink");
                    pinkList.addAll(GsonUtil.jsonToArrayList(pink,pink.class));
                    if (EmptyUtils.isNotEmpty(pinkList)){
                        ll_pintuan.setVisibility(View.VISIBLE);
                    }else {
                        ll_pintuan.setVisibility(View.GONE);
                    }
                    // These attribute groups feed the chips that bindData builds.
                    String productAttr = GsonUtil.getFieldValue(data, "productAttr");
                    //有产品规格
                    attrs.addAll(GsonUtil.jsonToArrayList(productAttr,com.dorvarex.client.Wk20.Life.TuanGou.productAttr.class));
                    // The heart icon follows the server's favorite flag for this user.
                    if (EmptyUtils.isNotEmpty(info) && info.isUserCollect()){
                        iv_love.setImageResource(R.drawable.icon_tg_loved);
                    }else {
                        iv_love.setImageResource(R.drawable.icon_tg_love);
                    }
                    String productValueNew = GsonUtil.getFieldValue(data, "productValueNew");
                    productValueList.addAll(GsonUtil.jsonToArrayList(productValueNew,com.dorvarex.client.Wk20.Life.TuanGou.productValueNew.class));
                    //展示信息
                    if (EmptyUtils.isNotEmpty(info)){
                        bindData();
                    }

                    // When the page is launched with a group id, it goes straight to group buying.
                    // The "dandu" button is hidden, and the panel opens with group values,
                    // refreshed first through initBuy when variants exist.
                    if (EmptyUtils.isNotEmpty(ptId)){
                        ll_dandu.setVisibility(View.GONE);
                        tv_buy_toPay.setText("拼团购买");
                        type = "tuangou";
                        //弹出拼团的属性
                        if (EmptyUtils.isNotEmpty(productValueList)){
                            initBuy();
                        }else {
                            showBuy();
                        }
                    }
                }
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * Fills the page from info and the parsed lists, so it expects getData to have set them.
     */
    public void bindData() {

        // Only the first attribute group is offered: its name labels the panel and its values
        // become chips in a flow layout. Tapping a chip stores its position in pickShuxing,
        // redraws every chip so only the matching one is highlighted, and refreshes the panel
        // through showBuy.
        if (EmptyUtils.isNotEmpty(attrs)){
            tv_buy_type.setText(attrs.get(0).getAttr_name());
            rv_shuxing.setLayoutManager(new FlowLayoutManager(GoodsDetailActivity.this,false));
            rv_shuxing.setAdapter(new CommonAdapter<String>(GoodsDetailActivity.this, R.layout.item_attr, attrs.get(0).getAttr_values()) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.tv_name,s);
                    holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickShuxing = position;
                            notifyDataSetChanged();
                            showBuy();
                        }
                    });
                    if (pickShuxing == position){
                        holder.setBackgroundRes(R.id.tv_name,R.drawable.bg_attr_checked);
                        holder.setTextColor(R.id.tv_name, Color.parseColor("#F62721"));
                    }else {
                        holder.setBackgroundRes(R.id.tv_name,R.drawable.bg_attr_check);
                        holder.setTextColor(R.id.tv_name, Color.parseColor("#000000"));
                    }
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            });
        }
        tv_bug_name.setText(info.getTitle());
        tv_rentuan.setText(info.getPeople() + "人团");
        // Shows the purchase limit and the ficti count taken from info.
        tv_num.setText("限购" + info.getNum() + "件 | 已拼" + info.getFicti() + "件");
        tv_price.setText(info.getPrice());
        tv_oldprice.setText("原价: ฿" + info.getProduct_price());
        // The group price label uses the stored currency prefix, while the original and "dandu"
        // price labels use a fixed "฿" sign.
        tv_tuangoujia.setText(getSharedPreferences("currency")+info.getPrice());
        tv_dandu.setText(" ฿" + info.getProduct_price());

        tv_intro.setText(info.getInfo());
        tv_title.setText(info.getTitle());

        // The rule popup is wired only when info has combination rules, and it shows the first
        // rule's public text.
        if (EmptyUtils.isNotEmpty(info.getCombination_rule())){
            rl_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new popCommonNotice(GoodsDetailActivity.this,info.getCombination_rule().get(0).getPublic_rule()).show(rl_rule);
                }
            });
        }

        ll_pintuan = (LinearLayout) findViewById(R.id.ll_pintuan);
        rv_pintuan.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        // The page lists at most the first two groups; for example, five entries yield the first
        // two. The adapter also gets the count total minus ficti.
        List<pink> list = new ArrayList<>();
        if (pinkList.size() > 2) {
            for (int i = 0; i < 2; i++) {
                list.add(pinkList.get(i));
            }
        } else {
            list.addAll(pinkList);
        }
        rv_pintuan.setAdapter(AllBaseAdapter.PinTuanListAdapter(GoodsDetailActivity.this, info.getTotal() - info.getFicti() + "", list));
        rv_pintuan.setNestedScrollingEnabled(false);

        // Wraps the description HTML in a page whose style sets the font size and limits images to
        // the view width while keeping their proportions.
        String sourceStr = "<html><head><style>* {font-size:17px}{color:#212121;}img{max-width: 100%; width:auto; height: auto;}</style></head><body>"+info.getDescription()+"</body></html>";
        tv_fuwenben.loadDataWithBaseURL(null,sourceStr,"text/html" , "utf-8",null);

        // The counter starts at the first page, for example "1/3" for three images.
        tv_index.setText("1/" + info.getImages().size());

        //给RecyclerView添加对齐方式
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_banner);
        LinearLayoutManager layoutManage = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_banner.setLayoutManager(layoutManage);
        commonAdapter = new CommonAdapter<String>(this, R.layout.item_photo_banner, info.getImages()) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                GlideLoadUtils.getInstance().glideLoad(GoodsDetailActivity.this, s,(ImageView) holder.getView(R.id.iv_banner));
            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_banner.setAdapter(commonAdapter);
        rv_banner.setNestedScrollingEnabled(false);
        // When scrolling stops, the layout position of the snapped child gives the page number.
        // For example, settling on the third of three images shows "3/3".
        rv_banner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    if (EmptyUtils.isNotEmpty(info.getImages())){
                        View view = snapHelper.findSnapView(layoutManage);
                        int pos = recyclerView.getChildLayoutPosition(view);
                        tv_index.setText((pos+1)+ "/" + info.getImages().size());
                    }
                }
            }
        });
    }

    public void getShuxing(){
    }
}
