/*
 * Shows a mixed list of order rows in a RecyclerView and wires each row's buttons to the screens
 * they open. Every row starts as a raw Map from the server. getItemViewType reads its
 * channel_code, and for waimai also its product count, to pick one of seven view types.
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder converts the map to
 * JSON and then to a typed bean before filling the row. The bean's status_info controls the
 * buttons: show_buttons reveals inline buttons, and more_buttons fills a popup list opened from a
 * "more" control. A click either starts an activity through the private helpers, reports back
 * through OnItemClickListener, opens a customer-service chat, or calls the delete API, which
 * removes the row from the shared list when the call succeeds.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.transformerstip.TransformersTip;

import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.CommetActivity;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Mine.WeWorkBean;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.Bean.OrderListBean;
import com.dorvarex.client.Wk30.GoodsDetailsActivity;
import com.dorvarex.client.Wk30.GroupPurchaseBean;
import com.dorvarex.client.Wk30.MyOrderApplyRefundActivity360;
import com.dorvarex.client.Wk30.OrderDetailActivity30;
import com.dorvarex.client.Wk30.OrderDetailRe.NOrderDetailActivity362;
import com.dorvarex.client.Wk30.PayActivity30;
import com.dorvarex.client.Wk30.WaiMaiApplyRefundDetailActivity;
import com.dorvarex.client.Wk30.WebServicerActivity;
import com.dorvarex.client.Wk30.kepler.CommetAcitivityK;
import com.dorvarex.client.Wk3002.ReviewSubmitActivity;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.dorvarex.client.WkGroupBuying.GroupBuyingOrderDetailActivity;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Extends the untyped RecyclerView.Adapter. onBindViewHolder therefore casts each holder back to
 * its concrete class using the type chosen by getItemViewType. onCreateViewHolder and
 * onBindViewHolder must agree on which holder class belongs to which number; if they disagree, the
 * cast throws ClassCastException.
 */
public class OrderListAdapter30 extends RecyclerView.Adapter {
    /**
     * Each row is a raw Map and must carry a channel_code string. The adapter keeps the caller's
     * list object itself, not a copy. A successful delete therefore removes the entry from the
     * caller's list as well, and getItemCount always reflects that list's current size.
     */
    private List beans;
    /**
     * Used for string resources, image loading, analytics and every navigation. startActivity is
     * called on it without FLAG_ACTIVITY_NEW_TASK, which Android requires whenever the context is
     * not an Activity.
     */
    private Context mContext;
    /**
     * Receives every cancel tap and the waimai "again" taps. It is called without a null check, so
     * it must be set for those buttons to work.
     */
    private OnItemClickListener callback;
    /**
     * Supplies the corp id that startWeWork needs whenever a customer-service URL points at the
     * enterprise WeChat host.
     */
    private WeWorkBean weWorkBean;

    /**
     * Stores the four references only. Nothing is bound until the RecyclerView asks for rows, so
     * the list can still change before the first layout pass.
     */
    public OrderListAdapter30(Context context, List mList, WeWorkBean weWorkBean, OnItemClickListener callback) {
        this.beans = mList;
        this.mContext = context;
        this.weWorkBean = weWorkBean;
        this.callback = callback;
    }

    /**
     * Turns the number from getItemViewType into a layout and a holder. Types 6, 3 and 4 each get
     * their own layout. Types 1, 2 and 5 share item_order_list30_349 but use different holder
     * classes, so each holder caches a different set of its views. View creation uses the parent's
     * context, not mContext.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 6) {
            //外卖多图
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list30_349_more_pic, parent, false);
            return new OrderListAdapter30.ViewHolderWaiMaiMorePhoto(v);
        }
        if (viewType == 1) {
            //外卖订单数据类型
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list30_349, parent, false);
            return new OrderListAdapter30.ViewHolderWaiMaiSinglePhoto(v);
        }
        if (viewType == 2) {
            //团购兑换券数据类型
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list30_349, parent, false);
            return new OrderListAdapter30.ViewHolderCoupon(v);
        }
        if (viewType == 3) {
            //餐厅订单数据类型
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list30_349_restaurant, parent, false);
            return new OrderListAdapter30.ViewHolderRestaurant(v);
        }
        if (viewType == 4) {
            //话费充值数据类型
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list30_349_recharge, parent, false);
            return new OrderListAdapter30.ViewHolderRechargePhone(v);
        }
        if (viewType == 5) {
            //礼品赠送订单数据类型
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list30_349, parent, false);
            return new OrderListAdapter30.ViewHolderSendGifts(v);
        }
        // Fallback for type 0 and for any number not listed above. onBindViewHolder binds this
        // holder only in case 0.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list30_349, parent, false);
        return new OrderListAdapter30.ViewHolderEmpty(v);
    }


    /**
     * Fetches the row's Map, then switches on the holder's view type rather than reading the data
     * again, so the branch always matches the class onCreateViewHolder built. Each branch first
     * hides every button, because holders are recycled and would otherwise keep a previous order's
     * buttons. It then converts the map into its bean, fills texts and images, shows the buttons
     * named in show_buttons, and attaches new listeners. Those listeners capture this row's bean,
     * raw map and position, and they replace the ones from the previous bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every list element is a Map. Any other element type throws
        // ClassCastException here and in getItemViewType.
        Map bean = (Map) beans.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                //默认数据类型
                OrderListAdapter30.ViewHolderEmpty viewHolderEmpty = (OrderListAdapter30.ViewHolderEmpty) holder;
                // The default row always uses the in-kind block and never the group-buying block.
                // Both are set on every bind so a reused holder cannot show the wrong one.
                viewHolderEmpty.ll_group_buying.setVisibility(View.GONE);
                viewHolderEmpty.ll_in_kind.setVisibility(View.VISIBLE);
                viewHolderEmpty.tv_cancel.setVisibility(View.GONE);
                viewHolderEmpty.tv_pay.setVisibility(View.GONE);
                viewHolderEmpty.tv_pay_again.setVisibility(View.GONE);
                viewHolderEmpty.tv_remark.setVisibility(View.GONE);
                viewHolderEmpty.tv_service.setVisibility(View.GONE);
                viewHolderEmpty.tv_check_voucher.setVisibility(View.GONE);
                // INVISIBLE keeps the more control's space in the row, unlike GONE. The button row
                // therefore does not shift when the control later becomes visible.
                viewHolderEmpty.ln2_more_coupon.setVisibility(View.INVISIBLE);
                //将map转换成实体类
                String json_s = GsonUtil.parseMapToJson(bean);
                // Round-trips the map through JSON so Gson can build a typed ItemsDTO. Any field
                // missing from the map keeps the bean's default value.
                OrderListBean.ItemsDTO itemsDTO = GsonUtil.parseJsonToBean(json_s, OrderListBean.ItemsDTO.class);

                // Searches for iv_icon and iv_goods_view from getRootView(), the top of the
                // hierarchy the item belongs to, instead of using the holder's cached fields as
                // most other branches do.
                GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO.getBiz().getIcon_url(), viewHolderEmpty.itemView.getRootView().findViewById(R.id.iv_icon), 8);
                viewHolderEmpty.tv_type_name.setText(itemsDTO.getGoods_title());
                GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO.getGoods_photo_url(), viewHolderEmpty.itemView.getRootView().findViewById(R.id.iv_goods_view), 8);
                // The order time shows as the resource label, a colon, then the raw create_time
                // text from the server.
                viewHolderEmpty.tv_order_time.setText(mContext.getString(R.string.order_xiadantime) + ":" + itemsDTO.getCreate_time());
                viewHolderEmpty.tv_state.setText(itemsDTO.getStatus_info().getStatus_label());
                // EmptyUtils.isNotEmpty decides visibility. A null or empty more_buttons list
                // leaves the control invisible, so its popup cannot be opened.
                if (EmptyUtils.isNotEmpty(itemsDTO.getStatus_info().getMore_buttons())) {
                    viewHolderEmpty.ln2_more_coupon.setVisibility(View.VISIBLE);
                } else {
                    viewHolderEmpty.ln2_more_coupon.setVisibility(View.INVISIBLE);
                }

                String content = "";
                if (itemsDTO != null) {
                    if (itemsDTO.getSku_attr() != null) {
                        // Adds one line per SKU in the form "spec X num", each ending in a
                        // newline. For example, Large with num 1 and Small with num 2 give "Large
                        // X1\nSmall X2\n". tv_title is overwritten on every pass, so the last
                        // SKU's package name is the one left on screen.
                        for (int i = 0; i < itemsDTO.getSku_attr().size(); i++) {
                            content = content + itemsDTO.getSku_attr().get(i).getSpec_name() + " X" + itemsDTO.getSku_attr().get(i).getNum() + "\n";
                            viewHolderEmpty.tv_title.setText(itemsDTO.getSku_attr().get(i).getPackage_name());
                        }
                    }
                }
                viewHolderEmpty.tv_content.setText(content);
                viewHolderEmpty.tv_price_title.setText(mContext.getString(R.string.actually_paid));
                // The pay amount is cast to int before display, which drops the fraction. An
                // amount of 19.9 after the currency text shows as 19.
                viewHolderEmpty.tv_price.setText(itemsDTO.getCurrency() + (int) itemsDTO.getPay_amount());
                viewHolderEmpty.tv_hint.setVisibility(View.GONE);
                viewHolderEmpty.tv_make_appointment.setVisibility(View.VISIBLE);
                viewHolderEmpty.tv_make_appointment.setText(mContext.getString(R.string.appointment_time) + ":" + itemsDTO.getBook_date() + " " + itemsDTO.getBook_time());
                viewHolderEmpty.tv_unit_num.setVisibility(View.VISIBLE);
                // Parses the goods number as a double, rounds it half up to a long and narrows it
                // to int. For example, 2.0 gives 2 and 2.5 gives 3. Math.toIntExact throws
                // ArithmeticException if the rounded value falls outside the int range.
                int i_empty = Math.toIntExact(Math.round(Double.valueOf(itemsDTO.getGoods_number())));
                viewHolderEmpty.tv_unit_num.setText(mContext.getString(R.string.number) + String.valueOf(i_empty) + " " + mContext.getString(R.string.jian));


                // Each entry's act string selects one inline button, which becomes visible with
                // the label sent by the server. Unknown acts are ignored, and a repeated act
                // simply rewrites the same button. equals is called on act directly, so every
                // entry needs a non-null act.
                for (int i1 = 0; i1 < itemsDTO.getStatus_info().getShow_buttons().size(); i1++) {
                    OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO showButtonsDTO = itemsDTO.getStatus_info().getShow_buttons().get(i1);
                    if (showButtonsDTO.getAct().equals("service")) {
                        viewHolderEmpty.tv_service.setVisibility(View.VISIBLE);
                        viewHolderEmpty.tv_service.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("show")) {
                        viewHolderEmpty.tv_check_voucher.setVisibility(View.VISIBLE);
                        viewHolderEmpty.tv_check_voucher.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("comment")) {
                        viewHolderEmpty.tv_remark.setVisibility(View.VISIBLE);
                        viewHolderEmpty.tv_remark.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("again")) {
                        viewHolderEmpty.tv_pay_again.setVisibility(View.VISIBLE);
                        viewHolderEmpty.tv_pay_again.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("cancel")) {
                        viewHolderEmpty.tv_cancel.setVisibility(View.VISIBLE);
                        viewHolderEmpty.tv_cancel.setText(showButtonsDTO.getLabel());
                    }
                    //支付
                    if (showButtonsDTO.getAct().equals("pay")) {
                        viewHolderEmpty.tv_pay.setVisibility(View.VISIBLE);
                        viewHolderEmpty.tv_pay.setText(showButtonsDTO.getLabel());
                    }
                }
                // Cancelling is left to the host: the callback receives the order id, no shop id,
                // a null tag and the row's raw map.
                viewHolderEmpty.tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick("" + itemsDTO.getOrder_id(), null, null, bean);

                    }
                });
                //立即支付
                viewHolderEmpty.tv_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens the goods payment screen with the order id, currency and amount as
                        // strings, plus the payType goods. Concatenating with a string turns any
                        // value into text, and a null becomes the word null.
                        Intent intent = new Intent(mContext, PayActivity30.class);
                        intent.putExtra("order_id", "" + itemsDTO.getOrder_id());
                        intent.putExtra("currency", "" + itemsDTO.getCurrency());
                        intent.putExtra("amount", "" + itemsDTO.getPay_amount());
                        intent.putExtra("payType", "goods");
                        mContext.startActivity(intent);
                    }
                });

                viewHolderEmpty.tv_pay_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Waimai orders reopen the shop screen, with the order id passed under the
                        // shop_id key. All other orders open a goods page chosen by the
                        // detail_tmpl entry of tmpls. payAgain makes the same decision for
                        // ItemsDTO beans.
                        if (itemsDTO.getChannel_code().equals("waimai")) {
                            Intent intent = new Intent(mContext, NewShopActiviry.class);
                            intent.putExtra("shop_id", itemsDTO.getOrder_id());
                            mContext.startActivity(intent);
                        } else {
                            //再次购买
                            String detail_tmpl = (String) itemsDTO.getTmpls().get("detail_tmpl");
                            // A missing detail_tmpl key gives null and falls through to the
                            // generic goods page. Only the exact value restaurant opens the topic
                            // detail screen.
                            if (detail_tmpl != null && detail_tmpl.equals("restaurant")) {
                                Intent intent = new Intent(mContext, TopicDetailsTypeOneActivity.class);
                                intent.putExtra("goods_id", "" + itemsDTO.getGoods_id());
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                                intent.putExtra("goods_id", "" + itemsDTO.getGoods_id());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });

                viewHolderEmpty.tv_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The inline comment button opens CommetAcitivityK. The popup's comment
                        // entry goes through Commet, which opens CommetActivity instead.
                        Intent intent = new Intent(mContext, CommetAcitivityK.class);
                        intent.putExtra("order_id", "" + itemsDTO.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });
                viewHolderEmpty.tv_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same routing as service(). A URL containing the enterprise WeChat host
                        // opens the native chat through startWeWork. Any other URL loads in
                        // WebServicerActivity with the customer-service title.
                        if (itemsDTO.getKefu_url().contains("https://work.weixin.qq.com")) {
                            startWeWork(weWorkBean.getCorp_id(), itemsDTO.getKefu_url());
                        } else {
                            Intent intent = new Intent(mContext, WebServicerActivity.class);
                            intent.putExtra("url", itemsDTO.getKefu_url());
                            intent.putExtra("title", "客服");
                            mContext.startActivity(intent);
                        }
                    }
                });

                viewHolderEmpty.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row body and tapping the voucher button both open
                        // OrderDetailActivity30 for this order id.
                        Intent intent = new Intent(mContext, OrderDetailActivity30.class);
                        intent.putExtra("order_id", "" + itemsDTO.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });
                viewHolderEmpty.tv_check_voucher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, OrderDetailActivity30.class);
                        intent.putExtra("order_id", "" + itemsDTO.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });
                viewHolderEmpty.ln2_more_coupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new TransformersTip anchored on the more control is built on every
                        // tap. initView fills the popup's RecyclerView with one entry per
                        // more_buttons item. The tip closes when the user touches outside it, or
                        // through dismissTip after an entry is chosen.
                        TransformersTip transformersTip = new TransformersTip(viewHolderEmpty.ln2_more_coupon, R.layout.pop_order_more_btn) {
                            @Override
                            protected void initView(View view) {
                                RecyclerView rl_list = view.findViewById(R.id.rl_list);
                                rl_list.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                                rl_list.setAdapter(new CommonAdapter<OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO>(mContext, R.layout.pop_order_more_btn_item, itemsDTO.getStatus_info().getMore_buttons()) {
                                    @Override
                                    protected void convert(ViewHolder holder1, OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO data, int i) {
                                        holder1.setText(R.id.tv_text, data.getLabel());
                                        holder1.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Acts are checked with independent if statements.
                                                // Each known act triggers one helper, an unknown act
                                                // does nothing, and dismissTip runs after every tap.
                                                if (data.getAct().equals("service")) {
                                                    service(itemsDTO);
                                                }
                                                if (data.getAct().equals("comment")) {
                                                    Commet(itemsDTO);
                                                }
                                                if (data.getAct().equals("again")) {
                                                    tvPayAgainTg(itemsDTO);
                                                }
                                                if (data.getAct().equals("cancel")) {
                                                    // The popup's cancel passes the string "null" as the
                                                    // tag, with the same order id and raw map as the
                                                    // inline cancel.
                                                    callback.onItemClick("" + itemsDTO.getOrder_id(), null, "null", bean);
                                                }
                                                if (data.getAct().equals("pay")) {
                                                    PayAct(itemsDTO);
                                                }
                                                if (data.getAct().equals("show")) {
                                                    ShowProofOfPayment(itemsDTO);
                                                }
                                                if (data.getAct().equals("delete")) {
                                                    // position is the adapter position captured when
                                                    // this row was bound. DeleteOrder removes exactly
                                                    // that index from beans.
                                                    DeleteOrder(itemsDTO, position);
                                                }
                                                dismissTip();
                                            }
                                        });
                                    }
                                });
                            }
                        }.setArrowGravity(65).setBgColor(Color.WHITE).setShadowColor(Color.parseColor("#33000000")).setArrowHeightDp(6).setRadiusDp(4).setArrowOffsetXDp(17).setArrowOffsetYDp(0).setShadowSizeDp(6).setTipGravity(144).setTipOffsetXDp(0).setTipOffsetYDp(-6).setBackgroundDimEnabled(false).setDismissOnTouchOutside(true);
                        // The chained setters above only configure the tip; nothing appears until
                        // show() is called.
                        transformersTip.show();

                    }
                });
                break;
            case 1:
                //外卖单图
                ViewHolderWaiMaiSinglePhoto viewHolderWaiMaiSinglePhoto = (ViewHolderWaiMaiSinglePhoto) holder;
                // Waimai rows clear both button rows, including the _tg set, and both refund
                // buttons. A holder previously bound to another waimai order therefore starts with
                // no buttons showing.
                viewHolderWaiMaiSinglePhoto.tv_cancel.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_pay.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_pay_again.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_remark.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_service.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_check_voucher.setVisibility(View.GONE);

                viewHolderWaiMaiSinglePhoto.tv_cancel_tg.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_pay_tg.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_pay_again_tg.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_remark_tg.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_service_tg.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tv_check_voucher_tg.setVisibility(View.GONE);
                // Waimai rows always use the in-kind block and never the group-buying block.
                viewHolderWaiMaiSinglePhoto.ll_group_buying.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.ll_in_kind.setVisibility(View.VISIBLE);

                viewHolderWaiMaiSinglePhoto.tvApplyAfterSale.setVisibility(View.GONE);
                viewHolderWaiMaiSinglePhoto.tvRefundDetail.setVisibility(View.GONE);

                //将map转换成实体类
                String json = GsonUtil.parseMapToJson(bean);
                // Waimai maps are read as ItemWaimai, a different bean class from the ItemsDTO
                // used for the default, restaurant and recharge rows.
                OrderListBean.ItemWaimai itemsDTOWm = GsonUtil.parseJsonToBean(json, OrderListBean.ItemWaimai.class);

                if (EmptyUtils.isNotEmpty(itemsDTOWm.getStatus_info().getMore_buttons())) {
                    viewHolderWaiMaiSinglePhoto.ln2_more_coupon.setVisibility(View.VISIBLE);
                } else {
                    viewHolderWaiMaiSinglePhoto.ln2_more_coupon.setVisibility(View.INVISIBLE);
                }
                // The popup is anchored on and opened from tv_more, while the more-buttons check
                // above toggles ln2_more_coupon.
                viewHolderWaiMaiSinglePhoto.tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransformersTip transformersTip = new TransformersTip(viewHolderWaiMaiSinglePhoto.tv_more, R.layout.pop_order_more_btn) {
                            @Override
                            protected void initView(View view) {
                                RecyclerView rl_list = view.findViewById(R.id.rl_list);
                                rl_list.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                                rl_list.setAdapter(new CommonAdapter<OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO>(mContext, R.layout.pop_order_more_btn_item, itemsDTOWm.getStatus_info().getMore_buttons()) {
                                    @Override
                                    protected void convert(ViewHolder holder1, OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO data, int i) {
                                        holder1.setText(R.id.tv_text, data.getLabel());
                                        holder1.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (data.getAct().equals("service")) {
                                                    service(itemsDTOWm);
                                                }
                                                if (data.getAct().equals("refund")) {
                                                    refund(itemsDTOWm);
                                                }
                                                if (data.getAct().equals("refund_detail")) {
                                                    refundDetail(itemsDTOWm);
                                                }
                                                if (data.getAct().equals("comment")) {
                                                    Commet(itemsDTOWm);
                                                }
                                                if (data.getAct().equals("again")) {
                                                    payAgain(itemsDTOWm);
                                                }
                                                if (data.getAct().equals("cancel")) {
                                                    // The popup's cancel tags the callback with waimai,
                                                    // the same tag as the inline cancel.
                                                    callback.onItemClick("" + itemsDTOWm.getOrder_id(), null, "waimai", bean);
                                                }
                                                if (data.getAct().equals("pay")) {
                                                    PayAct(itemsDTOWm);
                                                }
                                                if (data.getAct().equals("show")) {
                                                    ShowProofOfPayment(itemsDTOWm);
                                                }
                                                if (data.getAct().equals("delete")) {
                                                    DeleteOrder(itemsDTOWm, position);
                                                }
                                                dismissTip();
                                            }
                                        });
                                    }
                                });
                            }
                        }.setArrowGravity(65).setBgColor(Color.WHITE).setShadowColor(Color.parseColor("#33000000")).setArrowHeightDp(6).setRadiusDp(4).setArrowOffsetXDp(17).setArrowOffsetYDp(0).setShadowSizeDp(6).setTipGravity(144).setTipOffsetXDp(0).setTipOffsetYDp(-6).setBackgroundDimEnabled(false).setDismissOnTouchOutside(true);
                        transformersTip.show();
                        // After the popup opens, an Element_Click event is recorded. It carries
                        // the fixed page constants, the order status as the tab name, the current
                        // page from UmengPageUtil as the source, the value set through setGetState
                        // as the merchant name, the order id, and the tapped control's displayed
                        // text as the element name.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTOWm.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTOWm.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiSinglePhoto.tv_more.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        // Writes the merchant value and the source page to logcat at error level
                        // after the analytics call.
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTOWm.getBiz().getIcon_url(), viewHolderWaiMaiSinglePhoto.iv_icon, 8);
                viewHolderWaiMaiSinglePhoto.tv_type_name.setText(itemsDTOWm.getGoods_title());
                // When products exist, only the first product supplies the photo, the title and
                // the quantity line. That line is the number label, the product count, then the
                // jian resource.
                if (EmptyUtils.isNotEmpty(itemsDTOWm.getProducts())) {
                    try {
                        // Any exception while reading the first product is caught and printed.
                        // Views already set before the failure keep their new values.
                        GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTOWm.getProducts().get(0).getProduct_photo(), viewHolderWaiMaiSinglePhoto.iv_goods_view, 8);
                        viewHolderWaiMaiSinglePhoto.tv_title.setText(itemsDTOWm.getProducts().get(0).getProduct_name());
                        viewHolderWaiMaiSinglePhoto.tv_content.setText(mContext.getString(R.string.number) + itemsDTOWm.getProducts().get(0).getProduct_number() + mContext.getString(R.string.jian));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no products, the row falls back to the order-level goods photo and
                    // title.
                    GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTOWm.getGoods_photo_url(), viewHolderWaiMaiSinglePhoto.iv_goods_view, 8);
                    viewHolderWaiMaiSinglePhoto.tv_title.setText(itemsDTOWm.getGoods_title());
                }

                viewHolderWaiMaiSinglePhoto.tv_state.setText(itemsDTOWm.getOrder_status_text());
                viewHolderWaiMaiSinglePhoto.tv_order_time.setText(mContext.getString(R.string.order_time_re) + itemsDTOWm.getCreate_time());
                viewHolderWaiMaiSinglePhoto.tv_price_title.setText(mContext.getString(R.string.total_price));
                // Unlike the default and restaurant rows, the amount is added as it comes, without
                // an int cast.
                viewHolderWaiMaiSinglePhoto.tv_price.setText(itemsDTOWm.getCurrency() + itemsDTOWm.getPay_amount());
                viewHolderWaiMaiSinglePhoto.tv_hint.setVisibility(View.GONE);

                // Same act-to-button mapping as the default row, plus refund and refund_detail,
                // which reveal the two after-sale buttons.
                for (int i1 = 0; i1 < itemsDTOWm.getStatus_info().getShow_buttons().size(); i1++) {
                    OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO showButtonsDTO = itemsDTOWm.getStatus_info().getShow_buttons().get(i1);
                    if (showButtonsDTO.getAct().equals("service")) {
                        viewHolderWaiMaiSinglePhoto.tv_service.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiSinglePhoto.tv_service.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("refund")) {
                        viewHolderWaiMaiSinglePhoto.tvApplyAfterSale.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiSinglePhoto.tvApplyAfterSale.setText(showButtonsDTO.getLabel());
                    }

                    if (showButtonsDTO.getAct().equals("refund_detail")) {
                        viewHolderWaiMaiSinglePhoto.tvRefundDetail.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiSinglePhoto.tvRefundDetail.setText(showButtonsDTO.getLabel());
                    }


                    if (showButtonsDTO.getAct().equals("comment")) {
                        viewHolderWaiMaiSinglePhoto.tv_remark.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiSinglePhoto.tv_remark.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("again")) {
                        viewHolderWaiMaiSinglePhoto.tv_pay_again.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiSinglePhoto.tv_pay_again.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("cancel")) {
                        viewHolderWaiMaiSinglePhoto.tv_cancel.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiSinglePhoto.tv_cancel.setText(showButtonsDTO.getLabel());
                    }
                    //支付
                    if (showButtonsDTO.getAct().equals("pay")) {
                        viewHolderWaiMaiSinglePhoto.tv_pay.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiSinglePhoto.tv_pay.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("show")) {
                        viewHolderWaiMaiSinglePhoto.tv_check_voucher.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiSinglePhoto.tv_check_voucher.setText(showButtonsDTO.getLabel());
                    }
                }
                viewHolderWaiMaiSinglePhoto.tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host receives the cancel request first. The analytics event that
                        // follows uses the button's label, so the label must already be set by the
                        // show_buttons loop.
                        callback.onItemClick("" + itemsDTOWm.getOrder_id(), null, "waimai", bean);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTOWm.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTOWm.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiSinglePhoto.tv_cancel.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                // Paying goes through PayAct, which opens PayActivityWaiMai30 with only the order
                // id and currency.
                viewHolderWaiMaiSinglePhoto.tv_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayAct(itemsDTOWm);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTOWm.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTOWm.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiSinglePhoto.tv_pay.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                //再次购买
                viewHolderWaiMaiSinglePhoto.tv_pay_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shop id is cast to int before it becomes text, so a value of 12.0 is
                        // sent as 12. The host gets the order id, this shop id, the waimai tag and
                        // the raw map.
                        callback.onItemClick("" + itemsDTOWm.getOrder_id(), "" + (int) itemsDTOWm.getShop().getShop_id(), "waimai", bean);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTOWm.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTOWm.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiSinglePhoto.tv_pay_again.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                //去评论
                viewHolderWaiMaiSinglePhoto.tv_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens CommetActivity through Commet, unlike the default row's inline
                        // comment button.
                        Commet(itemsDTOWm);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTOWm.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTOWm.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiSinglePhoto.tv_remark.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                viewHolderWaiMaiSinglePhoto.tv_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        service(itemsDTOWm);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTOWm.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTOWm.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiSinglePhoto.tv_service.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                // FLAG_ACTIVITY_CLEAR_TOP makes Android clear any activities above an existing
                // NOrderDetailActivity362 in the task, instead of stacking another detail screen
                // on top of them.
                viewHolderWaiMaiSinglePhoto.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, NOrderDetailActivity362.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("order_id", "" + itemsDTOWm.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });
                // Both after-sale buttons go through helpers that act only on ItemWaimai, which is
                // the bean this branch holds.
                viewHolderWaiMaiSinglePhoto.tvApplyAfterSale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refund(itemsDTOWm);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTOWm.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTOWm.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiSinglePhoto.tvApplyAfterSale.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                viewHolderWaiMaiSinglePhoto.tvRefundDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundDetail(itemsDTOWm);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTOWm.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTOWm.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiSinglePhoto.tvRefundDetail.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                break;
            case 2:
                //团购兑换券数据类型
                ViewHolderCoupon viewHolderCoupon = (ViewHolderCoupon) holder;
                // Coupon rows use only the _tg button row. The plain row is hidden here and never
                // shown for this type.
                viewHolderCoupon.tv_cancel.setVisibility(View.GONE);
                viewHolderCoupon.tv_pay.setVisibility(View.GONE);
                viewHolderCoupon.tv_pay_again.setVisibility(View.GONE);
                viewHolderCoupon.tv_remark.setVisibility(View.GONE);
                viewHolderCoupon.tv_service.setVisibility(View.GONE);
                viewHolderCoupon.tv_check_voucher.setVisibility(View.GONE);

                viewHolderCoupon.tv_cancel_tg.setVisibility(View.GONE);
                viewHolderCoupon.tv_pay_tg.setVisibility(View.GONE);
                viewHolderCoupon.tv_pay_again_tg.setVisibility(View.GONE);
                viewHolderCoupon.tv_remark_tg.setVisibility(View.GONE);
                viewHolderCoupon.tv_service_tg.setVisibility(View.GONE);
                viewHolderCoupon.tv_check_voucher_tg.setVisibility(View.GONE);

                // Builds a GroupPurchaseBean straight from the map's JSON, a separate bean class
                // from the waimai and ItemsDTO rows.
                GroupPurchaseBean groupPurchaseBean = GsonUtil.parseJsonToBean(GsonUtil.parseMapToJson(bean), GroupPurchaseBean.class);
                // drop a trailing ".0" from whole amounts
                if (groupPurchaseBean.getPay_amount().endsWith(".0")) {
                    // Removes the last two characters, so 25.0 becomes 25 and 0.0 becomes 0.
                    // Values such as 25.50 do not end in .0 and stay as they are. The trimmed
                    // string is also what PayAct30 later sends as the amount, and getPay_amount
                    // must be non-null for endsWith to work.
                    groupPurchaseBean.setPay_amount(groupPurchaseBean.getPay_amount().substring(0, groupPurchaseBean.getPay_amount().length() - 2));
                }
                viewHolderCoupon.ll_group_buying.setVisibility(View.VISIBLE);
                viewHolderCoupon.ll_in_kind.setVisibility(View.GONE);
                // A null or empty photo URL selects the ll_djj layout, with text only. Otherwise
                // the ll_tc layout shows the photo. Each branch hides the other block, so a
                // recycled holder cannot show both.
                if (groupPurchaseBean.getGoods_photo_url() == null || groupPurchaseBean.getGoods_photo_url().equals("")) {

                    viewHolderCoupon.ll_tc.setVisibility(View.GONE);
                    viewHolderCoupon.ll_djj.setVisibility(View.VISIBLE);
                    viewHolderCoupon.tv_content_group_buying_djj.setVisibility(View.VISIBLE);

                    viewHolderCoupon.tv_title_group_buying_djj.setText(groupPurchaseBean.getGoods_desc());
                    viewHolderCoupon.tv_content_group_buying_djj.setText(mContext.getString(R.string.gong) + groupPurchaseBean.getGoods_number() + mContext.getString(R.string.jian));
                    viewHolderCoupon.tv_price_group_buying_djj.setText(groupPurchaseBean.getCurrency() + groupPurchaseBean.getPay_amount());
                } else {
                    viewHolderCoupon.ll_tc.setVisibility(View.VISIBLE);
                    viewHolderCoupon.ll_djj.setVisibility(View.GONE);
                    viewHolderCoupon.tv_content_group_buying_djj.setVisibility(View.GONE);

                    viewHolderCoupon.tv_title_group_buying.setText(groupPurchaseBean.getGoods_desc());
                    GlideLoadUtils.getInstance().glideLoad(mContext, groupPurchaseBean.getGoods_photo_url(), viewHolderCoupon.iv_goods_view_group_buying, 16);
                    viewHolderCoupon.tv_content_group_buying.setText(mContext.getString(R.string.gong) + groupPurchaseBean.getGoods_number() + mContext.getString(R.string.jian));
                    viewHolderCoupon.tv_price_group_buying_tc.setText(groupPurchaseBean.getCurrency() + groupPurchaseBean.getPay_amount());
                }
                // Title, create time, expiry time, status text and biz icon are filled the same
                // way in both layouts.
                viewHolderCoupon.tv_type_name_group_buying.setText(groupPurchaseBean.getGoods_title());
                viewHolderCoupon.tv_pay_time.setText(mContext.getString(R.string.order_xiadantime) + ":" + groupPurchaseBean.getCreate_time());

                viewHolderCoupon.tv_validity_time.setText(mContext.getString(R.string.termOfValidity) + ":" + groupPurchaseBean.getExpire_time());
                viewHolderCoupon.tv_state_group_buying.setText(groupPurchaseBean.getOrder_status_text());
                // This glideLoad call passes no trailing number, unlike the other image loads in
                // this adapter.
                GlideLoadUtils.getInstance().glideLoad(mContext, groupPurchaseBean.getBiz().getIcon_url(), viewHolderCoupon.iv_icon_group_buying);


                // Coupon acts reveal only the _tg buttons. This row has no refund mapping, and any
                // act other than the six listed is ignored.
                for (int i1 = 0; i1 < groupPurchaseBean.getStatus_info().getShow_buttons().size(); i1++) {
                    GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO showButtonsDTO = groupPurchaseBean.getStatus_info().getShow_buttons().get(i1);
                    if (showButtonsDTO.getAct().equals("service")) {
                        viewHolderCoupon.tv_service_tg.setVisibility(View.VISIBLE);
                        viewHolderCoupon.tv_service_tg.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("show")) {
                        viewHolderCoupon.tv_check_voucher_tg.setVisibility(View.VISIBLE);
                        viewHolderCoupon.tv_check_voucher_tg.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("comment")) {
                        viewHolderCoupon.tv_remark_tg.setVisibility(View.VISIBLE);
                        viewHolderCoupon.tv_remark_tg.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("again")) {
                        viewHolderCoupon.tv_pay_again_tg.setVisibility(View.VISIBLE);
                        viewHolderCoupon.tv_pay_again_tg.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("cancel")) {
                        viewHolderCoupon.tv_cancel_tg.setVisibility(View.VISIBLE);
                        viewHolderCoupon.tv_cancel_tg.setText(showButtonsDTO.getLabel());
                    }
                    //支付
                    if (showButtonsDTO.getAct().equals("pay")) {
                        viewHolderCoupon.tv_pay_tg.setVisibility(View.VISIBLE);
                        viewHolderCoupon.tv_pay_tg.setText(showButtonsDTO.getLabel());
                    }
                }

                // The more control is ln3_more_coupon here, but the popup opens from tv_more3.
                if ((EmptyUtils.isNotEmpty(groupPurchaseBean.getStatus_info().getMore_buttons()))) {
                    viewHolderCoupon.ln3_more_coupon.setVisibility(View.VISIBLE);
                } else {
                    viewHolderCoupon.ln3_more_coupon.setVisibility(View.INVISIBLE);
                }

                // The cancel callback is tagged coupon.
                viewHolderCoupon.tv_cancel_tg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick("" + groupPurchaseBean.getOrder_id(), null, "coupon", bean);
                    }
                });
                //立即支付
                viewHolderCoupon.tv_pay_tg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // PayAct30 sends the goods payment screen the order id, currency, the
                        // trimmed amount and the payType coupon.
                        PayAct30(groupPurchaseBean, "coupon");

                    }
                });
                viewHolderCoupon.tv_pay_again_tg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // tvPayAgainTg opens the topic detail screen with this coupon's goods id.
                        tvPayAgainTg(groupPurchaseBean);
                    }
                });
                viewHolderCoupon.tv_remark_tg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The review screen expects the keys OrderId and GoodsId, not the order_id
                        // key used elsewhere. The goods id is passed without string conversion.
                        Intent intent = new Intent(mContext, ReviewSubmitActivity.class);
                        intent.putExtra("OrderId", "" + groupPurchaseBean.getOrder_id());
                        intent.putExtra("GoodsId", groupPurchaseBean.getGoods_id());
                        mContext.startActivity(intent);
                    }
                });
                viewHolderCoupon.tv_service_tg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                // The row body and the voucher button both open GroupBuyingOrderDetailActivity
                // with the order id exactly as the bean holds it.
                viewHolderCoupon.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GroupBuyingOrderDetailActivity.class);
                        intent.putExtra("order_id", groupPurchaseBean.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });
                viewHolderCoupon.tv_check_voucher_tg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GroupBuyingOrderDetailActivity.class);
                        intent.putExtra("order_id", groupPurchaseBean.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });
                viewHolderCoupon.tv_more3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Coupon popup entries are read as GroupPurchaseBean buttons and passed to
                        // the same shared helpers as the other popups. Each helper decides what to
                        // do by checking the runtime type.
                        TransformersTip transformersTip = new TransformersTip(viewHolderCoupon.tv_more3, R.layout.pop_order_more_btn) {
                            @Override
                            protected void initView(View view) {
                                RecyclerView rl_list = view.findViewById(R.id.rl_list);
                                rl_list.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                                rl_list.setAdapter(new CommonAdapter<GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO>(mContext, R.layout.pop_order_more_btn_item, groupPurchaseBean.getStatus_info().getMore_buttons()) {
                                    @Override
                                    protected void convert(ViewHolder holder1, GroupPurchaseBean.StatusInfoDTO.ShowButtonsDTO data, int i) {
                                        holder1.setText(R.id.tv_text, data.getLabel());
                                        holder1.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (data.getAct().equals("service")) {
                                                    service(groupPurchaseBean);
                                                }
                                                if (data.getAct().equals("comment")) {
                                                    Commet(groupPurchaseBean);
                                                }
                                                if (data.getAct().equals("again")) {
                                                    payAgain(groupPurchaseBean);
                                                }
                                                if (data.getAct().equals("cancel")) {
                                                    // The popup's cancel tags the callback with waimai,
                                                    // while the inline coupon cancel uses coupon.
                                                    callback.onItemClick("" + groupPurchaseBean.getOrder_id(), null, "waimai", bean);
                                                }
                                                if (data.getAct().equals("pay")) {
                                                    PayAct(groupPurchaseBean);
                                                }
                                                if (data.getAct().equals("show")) {
                                                    ShowProofOfPayment(groupPurchaseBean);
                                                }
                                                if (data.getAct().equals("delete")) {
                                                    DeleteOrder(groupPurchaseBean, position);
                                                }
                                                dismissTip();
                                            }
                                        });
                                    }
                                });
                            }
                        }.setArrowGravity(65).setBgColor(Color.WHITE).setShadowColor(Color.parseColor("#33000000")).setArrowHeightDp(6).setRadiusDp(4).setArrowOffsetXDp(17).setArrowOffsetYDp(0).setShadowSizeDp(6).setTipGravity(144).setTipOffsetXDp(0).setTipOffsetYDp(-6).setBackgroundDimEnabled(false).setDismissOnTouchOutside(true);
                        transformersTip.show();
                    }
                });
                break;
            case 3:
                //餐厅图文数据类型
                OrderListAdapter30.ViewHolderRestaurant viewHolderRestaurant = (OrderListAdapter30.ViewHolderRestaurant) holder;
                // Restaurant rows reset both button rows and hide the more control. They always
                // show the in-kind block, the appointment line and the unit count.
                viewHolderRestaurant.tv_cancel.setVisibility(View.GONE);
                viewHolderRestaurant.tv_pay.setVisibility(View.GONE);
                viewHolderRestaurant.tv_pay_again.setVisibility(View.GONE);
                viewHolderRestaurant.tv_remark.setVisibility(View.GONE);
                viewHolderRestaurant.tv_service.setVisibility(View.GONE);
                viewHolderRestaurant.tv_check_voucher.setVisibility(View.GONE);

                viewHolderRestaurant.tv_cancel_tg.setVisibility(View.GONE);
                viewHolderRestaurant.tv_pay_tg.setVisibility(View.GONE);
                viewHolderRestaurant.tv_pay_again_tg.setVisibility(View.GONE);
                viewHolderRestaurant.tv_remark_tg.setVisibility(View.GONE);
                viewHolderRestaurant.tv_service_tg.setVisibility(View.GONE);
                viewHolderRestaurant.tv_check_voucher_tg.setVisibility(View.GONE);
                viewHolderRestaurant.ln3_more_restaurant.setVisibility(View.INVISIBLE);

                viewHolderRestaurant.ll_group_buying.setVisibility(View.GONE);
                viewHolderRestaurant.ll_in_kind.setVisibility(View.VISIBLE);

                viewHolderRestaurant.tv_make_appointment.setVisibility(View.VISIBLE);
                viewHolderRestaurant.tv_unit_num.setVisibility(View.VISIBLE);
                //将map转换成实体类
                String json_restaurant = GsonUtil.parseMapToJson(bean);
                // Restaurant maps are read into the same ItemsDTO class as the default row.
                OrderListBean.ItemsDTO itemsDTO_restaurant = GsonUtil.parseJsonToBean(json_restaurant, OrderListBean.ItemsDTO.class);

                if (EmptyUtils.isNotEmpty(itemsDTO_restaurant.getStatus_info().getMore_buttons())) {
                    viewHolderRestaurant.ln3_more_restaurant.setVisibility(View.VISIBLE);
                } else {
                    viewHolderRestaurant.ln3_more_restaurant.setVisibility(View.INVISIBLE);
                }


                GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO_restaurant.getBiz().getIcon_url(), viewHolderRestaurant.iv_icon, 8);
                // The header uses the biz name here, while the default row uses the goods title.
                viewHolderRestaurant.tv_type_name.setText(itemsDTO_restaurant.getBiz().getName());
                GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO_restaurant.getGoods_photo_url(), viewHolderRestaurant.iv_goods_view, 8);
                // The appointment line joins book_date and book_time with a single space after the
                // label and a colon.
                viewHolderRestaurant.tv_make_appointment.setText(mContext.getString(R.string.appointment_time) + ":" + itemsDTO_restaurant.getBook_date() + " " + itemsDTO_restaurant.getBook_time());
                // Same rounding as the default row: a goods number of 3.0 shows as 3.
                int i_restaurant = Math.toIntExact(Math.round(Double.valueOf(itemsDTO_restaurant.getGoods_number())));
                viewHolderRestaurant.tv_unit_num.setText(mContext.getString(R.string.number) + String.valueOf(i_restaurant) + " " + mContext.getString(R.string.jian));
                viewHolderRestaurant.tv_order_time.setText(mContext.getString(R.string.order_xiadantime) + ":" + itemsDTO_restaurant.getCreate_time());
                viewHolderRestaurant.tv_state.setText(itemsDTO_restaurant.getOrder_status_text());
                viewHolderRestaurant.tv_title.setText(itemsDTO_restaurant.getGoods_title());

                String content_restaurant = "";
                // Each SKU adds a line in the form "package · spec Xnum". For example, package Set
                // A, spec Spicy and num 2 give "Set A · Spicy X2\n". sku_attr must be non-null
                // here because size() is called without a check.
                for (int i = 0; i < itemsDTO_restaurant.getSku_attr().size(); i++) {
                    content_restaurant = content_restaurant + itemsDTO_restaurant.getSku_attr().get(i).getPackage_name() + " · " + itemsDTO_restaurant.getSku_attr().get(i).getSpec_name() + " X"
                            + itemsDTO_restaurant.getSku_attr().get(i).getNum() + "\n";
                }
                viewHolderRestaurant.tv_content.setText(content_restaurant);
                viewHolderRestaurant.tv_price_title.setText(mContext.getString(R.string.actually_paid));
                // Truncated to int like the default row.
                viewHolderRestaurant.tv_price.setText(itemsDTO_restaurant.getCurrency() + (int) itemsDTO_restaurant.getPay_amount());
                // tv_hint shows the server's status_tips, while the default and waimai rows hide
                // tv_hint.
                viewHolderRestaurant.tv_hint.setText(itemsDTO_restaurant.getStatus_info().getStatus_tips());


                // Only the plain button row is used for restaurant acts. The _tg row stays hidden.
                for (int i = 0; i < itemsDTO_restaurant.getStatus_info().getShow_buttons().size(); i++) {
                    OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO showButtonsDTO = itemsDTO_restaurant.getStatus_info().getShow_buttons().get(i);
                    if (showButtonsDTO.getAct().equals("service")) {
                        viewHolderRestaurant.tv_service.setVisibility(View.VISIBLE);
                        viewHolderRestaurant.tv_service.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("show")) {
                        viewHolderRestaurant.tv_check_voucher.setVisibility(View.VISIBLE);
                        viewHolderRestaurant.tv_check_voucher.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("comment")) {
                        viewHolderRestaurant.tv_remark.setVisibility(View.VISIBLE);
                        viewHolderRestaurant.tv_remark.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("again")) {
                        viewHolderRestaurant.tv_pay_again.setVisibility(View.VISIBLE);
                        viewHolderRestaurant.tv_pay_again.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("cancel")) {
                        viewHolderRestaurant.tv_cancel.setVisibility(View.VISIBLE);
                        viewHolderRestaurant.tv_cancel.setText(showButtonsDTO.getLabel());
                    }
                    //支付
                    if (showButtonsDTO.getAct().equals("pay")) {
                        viewHolderRestaurant.tv_pay.setVisibility(View.VISIBLE);
                        viewHolderRestaurant.tv_pay.setText(showButtonsDTO.getLabel());
                    }
                }
                viewHolderRestaurant.tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel callback is tagged restaurant.
                        callback.onItemClick("" + itemsDTO_restaurant.getOrder_id(), null, "restaurant", bean);

                    }
                });
                //立即支付
                viewHolderRestaurant.tv_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same goods payment launch as the default row: order id, currency and
                        // amount as text, with payType goods.
                        Intent intent = new Intent(mContext, PayActivity30.class);
                        intent.putExtra("order_id", "" + itemsDTO_restaurant.getOrder_id());
                        intent.putExtra("currency", "" + itemsDTO_restaurant.getCurrency());
                        intent.putExtra("amount", "" + itemsDTO_restaurant.getPay_amount());
                        intent.putExtra("payType", "goods");
                        mContext.startActivity(intent);
                    }
                });

                viewHolderRestaurant.tv_pay_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // payAgain picks the shop, topic or goods screen from channel_code and
                        // detail_tmpl.
                        payAgain(itemsDTO_restaurant);
                    }
                });

                viewHolderRestaurant.tv_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The inline comment button opens CommetAcitivityK with the order id as
                        // text.
                        Intent intent = new Intent(mContext, CommetAcitivityK.class);
                        intent.putExtra("order_id", "" + itemsDTO_restaurant.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });

                viewHolderRestaurant.tv_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // service() chooses between the native enterprise chat and the web page
                        // based on kefu_url.
                        service(itemsDTO_restaurant);
                    }
                });

                viewHolderRestaurant.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row body and the voucher button both open OrderDetailActivity30.
                        Intent intent = new Intent(mContext, OrderDetailActivity30.class);
                        intent.putExtra("order_id", "" + itemsDTO_restaurant.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });

                viewHolderRestaurant.tv_check_voucher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, OrderDetailActivity30.class);
                        intent.putExtra("order_id", "" + itemsDTO_restaurant.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });

                viewHolderRestaurant.ln3_more_restaurant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The restaurant popup opens from ln3_more_restaurant, the same view whose
                        // visibility the more-buttons check sets.
                        TransformersTip transformersTip = new TransformersTip(viewHolderRestaurant.ln3_more_restaurant, R.layout.pop_order_more_btn) {
                            @Override
                            protected void initView(View view) {
                                RecyclerView rl_list = view.findViewById(R.id.rl_list);
                                rl_list.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                                rl_list.setAdapter(new CommonAdapter<OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO>(mContext, R.layout.pop_order_more_btn_item, itemsDTO_restaurant.getStatus_info().getMore_buttons()) {
                                    @Override
                                    protected void convert(ViewHolder holder1, OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO data, int i) {
                                        holder1.setText(R.id.tv_text, data.getLabel());
                                        holder1.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (data.getAct().equals("service")) {
                                                    service(itemsDTO_restaurant);
                                                }
                                                if (data.getAct().equals("comment")) {
                                                    Commet(itemsDTO_restaurant);
                                                }
                                                if (data.getAct().equals("again")) {
                                                    // In the restaurant popup, "again" goes through
                                                    // tvPayAgainTg rather than payAgain.
                                                    tvPayAgainTg(itemsDTO_restaurant);
                                                }
                                                if (data.getAct().equals("cancel")) {
                                                    callback.onItemClick("" + itemsDTO_restaurant.getOrder_id(), null, "restaurant", bean);
                                                }
                                                if (data.getAct().equals("pay")) {
                                                    PayAct(itemsDTO_restaurant);
                                                }
                                                if (data.getAct().equals("show")) {
                                                    ShowProofOfPayment(itemsDTO_restaurant);
                                                }
                                                if (data.getAct().equals("delete")) {
                                                    DeleteOrder(itemsDTO_restaurant, position);
                                                }
                                                dismissTip();
                                            }
                                        });
                                    }
                                });
                            }
                        }.setArrowGravity(65).setBgColor(Color.WHITE).setShadowColor(Color.parseColor("#33000000")).setArrowHeightDp(6).setRadiusDp(4).setArrowOffsetXDp(17).setArrowOffsetYDp(0).setShadowSizeDp(6).setTipGravity(144).setTipOffsetXDp(0).setTipOffsetYDp(-6).setBackgroundDimEnabled(false).setDismissOnTouchOutside(true);
                        transformersTip.show();
                    }
                });
                break;
            case 4:
                //话费充值
                OrderListAdapter30.ViewHolderRechargePhone viewHolderRechargePhone = (OrderListAdapter30.ViewHolderRechargePhone) holder;
                // Recharge rows use only the _tg button row, and the more control starts invisible
                // until more_buttons is checked.
                viewHolderRechargePhone.tv_cancel_tg.setVisibility(View.GONE);
                viewHolderRechargePhone.tv_pay_tg.setVisibility(View.GONE);
                viewHolderRechargePhone.tv_pay_again_tg.setVisibility(View.GONE);
                viewHolderRechargePhone.tv_remark_tg.setVisibility(View.GONE);
                viewHolderRechargePhone.tv_service_tg.setVisibility(View.GONE);
                viewHolderRechargePhone.tv_check_voucher_tg.setVisibility(View.GONE);
                viewHolderRechargePhone.ln4_more_recharge.setVisibility(View.INVISIBLE);
                //将map转换成实体类
                String json_recharge = GsonUtil.parseMapToJson(bean);
                // Recharge maps are read into the same ItemsDTO class as the default and
                // restaurant rows.
                OrderListBean.ItemsDTO itemsDTO_recharge = GsonUtil.parseJsonToBean(json_recharge, OrderListBean.ItemsDTO.class);
                // The biz icon goes into iv_icon_group_buying, the only icon view this holder
                // looks up.
                GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO_recharge.getBiz().getIcon_url(), viewHolderRechargePhone.iv_icon_group_buying);
                if (EmptyUtils.isNotEmpty(itemsDTO_recharge.getStatus_info().getMore_buttons())) {
                    viewHolderRechargePhone.ln4_more_recharge.setVisibility(View.VISIBLE);
                } else {
                    viewHolderRechargePhone.ln4_more_recharge.setVisibility(View.INVISIBLE);
                }
                // The header uses the biz name, and the title uses the goods title.
                viewHolderRechargePhone.tv_type_name.setText(itemsDTO_recharge.getBiz().getName());
                viewHolderRechargePhone.tv_state.setText(itemsDTO_recharge.getOrder_status_text());
                viewHolderRechargePhone.tv_title.setText(itemsDTO_recharge.getGoods_title());
                // The phone number comes from exts.mobile after a label resource, so exts must be
                // present in the map.
                viewHolderRechargePhone.tv_phone_number.setText(mContext.getString(R.string.hezuo_mobile_re) + itemsDTO_recharge.getExts().getMobile());

                viewHolderRechargePhone.tv_order_time.setText(mContext.getString(R.string.order_time_re) + itemsDTO_recharge.getCreate_time());
                // The amount is shown exactly as the bean holds it, without truncation.
                viewHolderRechargePhone.tv_price.setText(itemsDTO_recharge.getCurrency() + itemsDTO_recharge.getPay_amount());
                // A non-empty reason makes cause_fail visible with that text. Otherwise the view
                // is hidden.
                if (EmptyUtils.isNotEmpty(itemsDTO_recharge.getStatus_info().getReason())) {
                    viewHolderRechargePhone.cause_fail.setVisibility(View.VISIBLE);
                    viewHolderRechargePhone.cause_fail.setText(itemsDTO_recharge.getStatus_info().getReason());
                } else {
                    viewHolderRechargePhone.cause_fail.setVisibility(View.GONE);
                    viewHolderRechargePhone.cause_fail.setText(itemsDTO_recharge.getStatus_info().getReason());
                }

                // Recharge acts map onto the _tg buttons. pay and payment both reveal the same pay
                // button, and a later match rewrites its label.
                for (int i = 0; i < itemsDTO_recharge.getStatus_info().getShow_buttons().size(); i++) {
                    OrderListBean.ItemsDTO.StatusInfoDTO.ShowButtonsDTO showButtonsDTO = itemsDTO_recharge.getStatus_info().getShow_buttons().get(i);
                    if (showButtonsDTO.getAct().equals("service")) {
                        viewHolderRechargePhone.tv_service_tg.setVisibility(View.VISIBLE);
                        viewHolderRechargePhone.tv_service_tg.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("show")) {
                        viewHolderRechargePhone.tv_check_voucher_tg.setVisibility(View.VISIBLE);
                        viewHolderRechargePhone.tv_check_voucher_tg.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("comment")) {
                        viewHolderRechargePhone.tv_remark_tg.setVisibility(View.VISIBLE);
                        viewHolderRechargePhone.tv_remark_tg.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("again")) {
                        viewHolderRechargePhone.tv_pay_again_tg.setVisibility(View.VISIBLE);
                        viewHolderRechargePhone.tv_pay_again_tg.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("cancel")) {
                        viewHolderRechargePhone.tv_cancel_tg.setVisibility(View.VISIBLE);
                        viewHolderRechargePhone.tv_cancel_tg.setText(showButtonsDTO.getLabel());
                    }
                    //支付
                    if (showButtonsDTO.getAct().equals("pay")) {
                        viewHolderRechargePhone.tv_pay_tg.setVisibility(View.VISIBLE);
                        viewHolderRechargePhone.tv_pay_tg.setText(showButtonsDTO.getLabel());
                    }
                    //支付
                    if (showButtonsDTO.getAct().equals("payment")) {
                        // payment is accepted as a second name for the pay button on recharge rows
                        // only.
                        viewHolderRechargePhone.tv_pay_tg.setVisibility(View.VISIBLE);
                        viewHolderRechargePhone.tv_pay_tg.setText(showButtonsDTO.getLabel());
                    }
                }


                viewHolderRechargePhone.ln4_more_recharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recharge popup entries dispatch through the same helpers as the
                        // restaurant popup.
                        TransformersTip transformersTip = new TransformersTip(viewHolderRechargePhone.ln4_more_recharge, R.layout.pop_order_more_btn) {
                            @Override
                            protected void initView(View view) {
                                RecyclerView rl_list = view.findViewById(R.id.rl_list);
                                rl_list.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                                rl_list.setAdapter(new CommonAdapter<OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO>(mContext, R.layout.pop_order_more_btn_item, itemsDTO_recharge.getStatus_info().getMore_buttons()) {
                                    @Override
                                    protected void convert(ViewHolder holder1, OrderListBean.ItemsDTO.StatusInfoDTO.MoreButtonsDTO data, int i) {
                                        holder1.setText(R.id.tv_text, data.getLabel());
                                        holder1.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (data.getAct().equals("service")) {
                                                    service(itemsDTO_recharge);
                                                }
                                                if (data.getAct().equals("comment")) {
                                                    Commet(itemsDTO_recharge);
                                                }
                                                if (data.getAct().equals("again")) {
                                                    tvPayAgainTg(itemsDTO_recharge);
                                                }
                                                if (data.getAct().equals("cancel")) {
                                                    // The recharge popup's cancel uses the restaurant
                                                    // tag.
                                                    callback.onItemClick("" + itemsDTO_recharge.getOrder_id(), null, "restaurant", bean);
                                                }
                                                if (data.getAct().equals("pay")) {
                                                    PayAct(itemsDTO_recharge);
                                                }
                                                if (data.getAct().equals("show")) {
                                                    ShowProofOfPayment(itemsDTO_recharge);
                                                }
                                                if (data.getAct().equals("delete")) {
                                                    DeleteOrder(itemsDTO_recharge, position);
                                                }
                                                dismissTip();
                                            }
                                        });
                                    }
                                });
                            }
                        }.setArrowGravity(65).setBgColor(Color.WHITE).setShadowColor(Color.parseColor("#33000000")).setArrowHeightDp(6).setRadiusDp(4).setArrowOffsetXDp(17).setArrowOffsetYDp(0).setShadowSizeDp(6).setTipGravity(144).setTipOffsetXDp(0).setTipOffsetYDp(-6).setBackgroundDimEnabled(false).setDismissOnTouchOutside(true);
                        transformersTip.show();
                    }
                });
                //立即支付
                viewHolderRechargePhone.tv_pay_tg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recharge payment opens PayActivityWaiMai30 with the order id and
                        // currency only, with no amount or payType extras.
                        Intent intent = new Intent(mContext, PayActivityWaiMai30.class);
                        intent.putExtra("order_id", "" + itemsDTO_recharge.getOrder_id());
                        intent.putExtra("currency", "" + itemsDTO_recharge.getCurrency());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 5:
                //礼品赠送
                OrderListAdapter30.ViewHolderSendGifts holderSendGifts = (OrderListAdapter30.ViewHolderSendGifts) holder;
                // Gift rows hide both button rows and bind nothing else from the map.
                holderSendGifts.tv_cancel.setVisibility(View.GONE);
                holderSendGifts.tv_pay.setVisibility(View.GONE);
                holderSendGifts.tv_pay_again.setVisibility(View.GONE);
                holderSendGifts.tv_remark.setVisibility(View.GONE);
                holderSendGifts.tv_service.setVisibility(View.GONE);
                holderSendGifts.tv_check_voucher.setVisibility(View.GONE);

                holderSendGifts.tv_cancel_tg.setVisibility(View.GONE);
                holderSendGifts.tv_pay_tg.setVisibility(View.GONE);
                holderSendGifts.tv_pay_again_tg.setVisibility(View.GONE);
                holderSendGifts.tv_remark_tg.setVisibility(View.GONE);
                holderSendGifts.tv_service_tg.setVisibility(View.GONE);
                holderSendGifts.tv_check_voucher_tg.setVisibility(View.GONE);


                break;
            case 6:
                //外卖多图
                ViewHolderWaiMaiMorePhoto viewHolderWaiMaiMorePhoto = (ViewHolderWaiMaiMorePhoto) holder;
                // Multi-photo waimai rows hide all six plain buttons and both refund buttons. This
                // holder has no _tg buttons.
                viewHolderWaiMaiMorePhoto.tv_cancel.setVisibility(View.GONE);
                viewHolderWaiMaiMorePhoto.tv_pay.setVisibility(View.GONE);
                viewHolderWaiMaiMorePhoto.tv_pay_again.setVisibility(View.GONE);
                viewHolderWaiMaiMorePhoto.tv_remark.setVisibility(View.GONE);
                viewHolderWaiMaiMorePhoto.tv_service.setVisibility(View.GONE);
                viewHolderWaiMaiMorePhoto.tv_check_voucher.setVisibility(View.GONE);
                viewHolderWaiMaiMorePhoto.tvApplyAfterSale.setVisibility(View.GONE);
                viewHolderWaiMaiMorePhoto.tvRefundDetail.setVisibility(View.GONE);


                //将map转换成实体类
                String json_MorePhoto = GsonUtil.parseMapToJson(bean);
                // Read as ItemWaimai, like the single-photo waimai row.
                OrderListBean.ItemWaimai itemsDTO_MorePhoto = GsonUtil.parseJsonToBean(json_MorePhoto, OrderListBean.ItemWaimai.class);

                // Looks up iv_icon from the item's root view rather than through a cached holder
                // field.
                GlideLoadUtils.getInstance().glideLoad(mContext, itemsDTO_MorePhoto.getBiz().getIcon_url(), holder.itemView.getRootView().findViewById(R.id.iv_icon), 8);
                viewHolderWaiMaiMorePhoto.tv_type_name.setText(itemsDTO_MorePhoto.getGoods_title());
                viewHolderWaiMaiMorePhoto.tv_state.setText(itemsDTO_MorePhoto.getOrder_status_text());
                // A new horizontal LayoutManager and a new adapter are created on every bind, so
                // the photo strip always reflects this order's products.
                viewHolderWaiMaiMorePhoto.rl_photo.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
                CommonAdapter adapter = new CommonAdapter<OrderListBean.ItemWaimai.ProductsBean>(mContext, R.layout.item_picture_text, itemsDTO_MorePhoto.getProducts()) {
                    @Override
                    protected void convert(ViewHolder holder1, OrderListBean.ItemWaimai.ProductsBean bean, int i) {
                        // Inside convert, the parameter named bean is a ProductsBean. It hides the
                        // row's map of the same name, so each cell gets one product's name and
                        // photo.
                        holder1.setText(R.id.tv_pic_name, bean.getProduct_name());
                        GlideLoadUtils.getInstance().glideLoad(mContext, bean.getProduct_photo(), holder1.itemView.getRootView().findViewById(R.id.img_pic), 8);
                    }
                };
                // The product list is passed by reference, so the strip shows every product,
                // including when the list is empty.
                viewHolderWaiMaiMorePhoto.rl_photo.setAdapter(adapter);
                viewHolderWaiMaiMorePhoto.tv_order_time.setText(mContext.getString(R.string.order_time_re) + itemsDTO_MorePhoto.getCreate_time());
                // Same rounding as the other rows: a goods number of 4.0 shows as 4.
                int i_MorePhoto = Math.toIntExact(Math.round(Double.valueOf(itemsDTO_MorePhoto.getGoods_number())));
                viewHolderWaiMaiMorePhoto.tv_order_num.setText(mContext.getString(R.string.number) + String.valueOf(i_MorePhoto) + " " + mContext.getString(R.string.jian));
                // The total-price label, currency and raw amount are joined into a single text.
                viewHolderWaiMaiMorePhoto.tv_price.setText(mContext.getString(R.string.total_price) + itemsDTO_MorePhoto.getCurrency() + itemsDTO_MorePhoto.getPay_amount());


                // Same act-to-button mapping as the single-photo waimai row, including both refund
                // acts.
                for (int i1 = 0; i1 < itemsDTO_MorePhoto.getStatus_info().getShow_buttons().size(); i1++) {
                    OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO showButtonsDTO = itemsDTO_MorePhoto.getStatus_info().getShow_buttons().get(i1);
                    if (showButtonsDTO.getAct().equals("service")) {
                        viewHolderWaiMaiMorePhoto.tv_service.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiMorePhoto.tv_service.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("comment")) {
                        viewHolderWaiMaiMorePhoto.tv_remark.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiMorePhoto.tv_remark.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("again")) {
                        viewHolderWaiMaiMorePhoto.tv_pay_again.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiMorePhoto.tv_pay_again.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("cancel")) {
                        viewHolderWaiMaiMorePhoto.tv_cancel.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiMorePhoto.tv_cancel.setText(showButtonsDTO.getLabel());
                    }
                    //支付
                    if (showButtonsDTO.getAct().equals("pay")) {
                        viewHolderWaiMaiMorePhoto.tv_pay.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiMorePhoto.tv_pay.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("show")) {
                        viewHolderWaiMaiMorePhoto.tv_check_voucher.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiMorePhoto.tv_check_voucher.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("refund_detail")) {
                        viewHolderWaiMaiMorePhoto.tvRefundDetail.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiMorePhoto.tvRefundDetail.setText(showButtonsDTO.getLabel());
                    }
                    if (showButtonsDTO.getAct().equals("refund")) {
                        viewHolderWaiMaiMorePhoto.tvApplyAfterSale.setVisibility(View.VISIBLE);
                        viewHolderWaiMaiMorePhoto.tvApplyAfterSale.setText(showButtonsDTO.getLabel());
                    }
                }
                // The more control's visibility follows more_buttons, but the popup opens from
                // tv_more.
                if ((EmptyUtils.isNotEmpty(itemsDTO_MorePhoto.getStatus_info().getMore_buttons()))) {
                    viewHolderWaiMaiMorePhoto.ln2_more_coupon.setVisibility(View.VISIBLE);
                } else {
                    viewHolderWaiMaiMorePhoto.ln2_more_coupon.setVisibility(View.INVISIBLE);
                }


                // Cancel reports to the host first, then records the analytics event with the
                // button's label.
                viewHolderWaiMaiMorePhoto.tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick("" + itemsDTO_MorePhoto.getOrder_id(), null, "waimai", bean);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTO_MorePhoto.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTO_MorePhoto.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiMorePhoto.tv_cancel.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                viewHolderWaiMaiMorePhoto.tv_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayAct(itemsDTO_MorePhoto);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTO_MorePhoto.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTO_MorePhoto.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiMorePhoto.tv_pay.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                //再次购买
                viewHolderWaiMaiMorePhoto.tv_pay_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Here the analytics event is sent before the host callback. The
                        // single-photo row does it the other way round.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTO_MorePhoto.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTO_MorePhoto.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiMorePhoto.tv_pay_again.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                        // Passes the shop id cast to int as text, with the waimai tag and the raw
                        // map.
                        callback.onItemClick("" + itemsDTO_MorePhoto.getOrder_id(), "" + (int) itemsDTO_MorePhoto.getShop().getShop_id(), "waimai", bean);
                    }
                });
                //去评论
                viewHolderWaiMaiMorePhoto.tv_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Commet(itemsDTO_MorePhoto);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTO_MorePhoto.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTO_MorePhoto.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiMorePhoto.tv_remark.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                viewHolderWaiMaiMorePhoto.tv_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        service(itemsDTO_MorePhoto);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTO_MorePhoto.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTO_MorePhoto.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiMorePhoto.tv_service.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                // The after-sale and refund-detail buttons behave as in the single-photo row.
                viewHolderWaiMaiMorePhoto.tvApplyAfterSale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refund(itemsDTO_MorePhoto);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTO_MorePhoto.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTO_MorePhoto.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiMorePhoto.tvApplyAfterSale.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                viewHolderWaiMaiMorePhoto.tvRefundDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundDetail(itemsDTO_MorePhoto);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTO_MorePhoto.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTO_MorePhoto.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiMorePhoto.tvRefundDetail.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });
                // Same CLEAR_TOP detail launch as the single-photo row.
                viewHolderWaiMaiMorePhoto.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, NOrderDetailActivity362.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("order_id", "" + itemsDTO_MorePhoto.getOrder_id());
                        mContext.startActivity(intent);
                    }
                });

                viewHolderWaiMaiMorePhoto.tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The multi-photo popup matches the single-photo one except for the
                        // arrow's X offset.
                        TransformersTip transformersTip = new TransformersTip(viewHolderWaiMaiMorePhoto.tv_more, R.layout.pop_order_more_btn) {
                            @Override
                            protected void initView(View view) {
                                RecyclerView rl_list = view.findViewById(R.id.rl_list);
                                rl_list.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                                rl_list.setAdapter(new CommonAdapter<OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO>(mContext, R.layout.pop_order_more_btn_item, itemsDTO_MorePhoto.getStatus_info().getMore_buttons()) {
                                    @Override
                                    protected void convert(ViewHolder holder1, OrderListBean.ItemWaimai.StatusInfoDTO.ShowButtonsDTO data, int i) {
                                        holder1.setText(R.id.tv_text, data.getLabel());
                                        holder1.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (data.getAct().equals("service")) {
                                                    service(itemsDTO_MorePhoto);
                                                }
                                                if (data.getAct().equals("refund_detail")) {
                                                    refundDetail(itemsDTO_MorePhoto);
                                                }
                                                if (data.getAct().equals("refund")) {
                                                    refund(itemsDTO_MorePhoto);
                                                }
                                                if (data.getAct().equals("comment")) {
                                                    Commet(itemsDTO_MorePhoto);
                                                }
                                                if (data.getAct().equals("again")) {
                                                    // payAgain is called with an ItemWaimai here, and
                                                    // payAgain checks the runtime type before using the
                                                    // bean.
                                                    payAgain(itemsDTO_MorePhoto);
                                                }
                                                if (data.getAct().equals("cancel")) {
                                                    callback.onItemClick("" + itemsDTO_MorePhoto.getOrder_id(), null, "waimai", bean);
                                                }
                                                if (data.getAct().equals("pay")) {
                                                    PayAct(itemsDTO_MorePhoto);
                                                }
                                                if (data.getAct().equals("show")) {
                                                    ShowProofOfPayment(itemsDTO_MorePhoto);
                                                }
                                                if (data.getAct().equals("delete")) {
                                                    DeleteOrder(itemsDTO_MorePhoto, position);
                                                }
                                                dismissTip();
                                            }
                                        });
                                    }
                                });
                            }
                        }.setArrowGravity(65).setBgColor(Color.WHITE).setShadowColor(Color.parseColor("#33000000")).setArrowHeightDp(6).setRadiusDp(4).setArrowOffsetXDp(10).setArrowOffsetYDp(0).setShadowSizeDp(6).setTipGravity(144).setTipOffsetXDp(0).setTipOffsetYDp(-6).setBackgroundDimEnabled(false).setDismissOnTouchOutside(true);
                        // After the popup opens, the same Element_Click event as the single-photo
                        // row is recorded, using tv_more's text.
                        transformersTip.show();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "B029");//页面id
                        map.put("Page_Title", "我的订单");//页面标题
                        map.put("Primary_Category_Tab_Name", itemsDTO_MorePhoto.getOrder_status());//订单标识
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Name", getGetState());
                        map.put("Merchant_Type", "1");//商户类型
                        map.put("Element_Type", "按钮");
                        map.put("Element_ID", itemsDTO_MorePhoto.getOrder_id());//id
                        map.put("Element_Name", viewHolderWaiMaiMorePhoto.tv_more.getText().toString());//名称
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + getGetState() + UmengPageUtil.getInstance().getCurrentPage());
                    }
                });

                break;


            // getItemViewType only returns 0 to 6, and every one of those is handled above.
            default:
                break;
        }
    }

    /**
     * Deletes an order on the server by its uni_order_id and removes the row from the list when
     * the call succeeds. Only ItemsDTO and ItemWaimai supply an id; any other type sends a null
     * id.
     */
    private void DeleteOrder(Object o, int position) {

        // If both instanceof checks fail, this stays null.
        String uni_order_id = null;
        if (o instanceof OrderListBean.ItemsDTO) {
            OrderListBean.ItemsDTO itemsDTO = (OrderListBean.ItemsDTO) o;
            uni_order_id = itemsDTO.getUni_order_id();
        }
        if (o instanceof OrderListBean.ItemWaimai) {
            OrderListBean.ItemWaimai itemsDTO = (OrderListBean.ItemWaimai) o;
            uni_order_id = itemsDTO.getUni_order_id();
        }

        // The request runs through AppApi with an OkGo StringCallback. The row is removed only
        // inside onSuccess, after the server answers.
        AppApi.getInstance().delOrder(uni_order_id, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // Reads the top-level code field from the response body as a string.
                String code = GsonUtil.getFieldValue(body, "code");
                // Only the exact string 200 counts as success. Any other code leaves the list
                // unchanged but still shows the message.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(body, "code")) && code.equals("200")) {
                    // Removes the index captured when the row was bound. notifyDataSetChanged then
                    // rebinds every row, so each listener captures its new position.
                    beans.remove(position);
                    notifyDataSetChanged();
                }
                // The server's message is shown as a toast whether or not the delete succeeded.
                ToastUtil.showToastShort(GsonUtil.getFieldValue(body, "message"));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or HTTP failure shows the exception message as a toast, and the list
                // is left as it was.
                super.onError(call, response, e);
                ToastUtil.showToastShort(e.getMessage());
            }
        });
    }

    /**
     * Opens the topic detail screen for a GroupPurchaseBean's goods id. Any other argument falls
     * back to a newly built GroupPurchaseBean, so the goods id is whatever that class gives by
     * default.
     */
    private void tvPayAgainTg(Object o) {
        GroupPurchaseBean groupPurchaseBean = new GroupPurchaseBean();
        if (o instanceof GroupPurchaseBean) {
            groupPurchaseBean = (GroupPurchaseBean) o;
        }
        Intent intent = new Intent(mContext, TopicDetailsTypeOneActivity.class);
        intent.putExtra("goods_id", "" + groupPurchaseBean.getGoods_id());
        mContext.startActivity(intent);
    }

    /**
     * Picks the screen for buying again from an ItemsDTO. Any other argument falls back to a newly
     * built ItemsDTO, whose channel_code must be non-null for the equals call below.
     */
    private void payAgain(Object o) {
        OrderListBean.ItemsDTO groupPurchaseBean = new OrderListBean.ItemsDTO();
        if (o instanceof OrderListBean.ItemsDTO) {
            groupPurchaseBean = (OrderListBean.ItemsDTO) o;
        }
        // Waimai orders open NewShopActiviry with the order id under the shop_id key.
        if (groupPurchaseBean.getChannel_code().equals("waimai")) {
            Intent intent = new Intent(mContext, NewShopActiviry.class);
            intent.putExtra("shop_id", groupPurchaseBean.getOrder_id());
            mContext.startActivity(intent);
        } else {

            // tmpls is read as a map, and a missing detail_tmpl key gives null, which leads to
            // GoodsDetailsActivity.
            String detail_tmpl = (String) groupPurchaseBean.getTmpls().get("detail_tmpl");
            if (detail_tmpl != null && detail_tmpl.equals("restaurant")) {
                Intent intent = new Intent(mContext, TopicDetailsTypeOneActivity.class);
                intent.putExtra("goods_id", "" + groupPurchaseBean.getGoods_id());
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", "" + groupPurchaseBean.getGoods_id());
                mContext.startActivity(intent);
            }

        }
    }

    private void Again() {

    }

    /**
     * Opens PayActivityWaiMai30 with the order id and currency taken from an ItemWaimai or an
     * ItemsDTO. Any other type sends both extras as null.
     */
    private void PayAct(Object o) {
        String order_id = null;
        String currency = null;
        if (o instanceof OrderListBean.ItemWaimai) {
            OrderListBean.ItemWaimai itemsDTO = (OrderListBean.ItemWaimai) o;
            order_id = itemsDTO.getOrder_id();
            currency = itemsDTO.getCurrency();
        }

        if (o instanceof OrderListBean.ItemsDTO) {
            OrderListBean.ItemsDTO itemsDTO = (OrderListBean.ItemsDTO) o;
            order_id = itemsDTO.getOrder_id();
            currency = itemsDTO.getCurrency();
        }

        // Unlike PayActivity30 launches, no amount or payType is passed here.
        Intent intent = new Intent(mContext, PayActivityWaiMai30.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("currency", currency);
        mContext.startActivity(intent);
    }

    /**
     * Opens the goods payment screen for a GroupPurchaseBean, with mark as the payType. A null or
     * other argument leaves the three values null, and the concatenation below turns each into the
     * word null.
     */
    private void PayAct30(Object o, String mark) {
        GroupPurchaseBean groupPurchaseBean = null;
        if (o instanceof GroupPurchaseBean) {
            groupPurchaseBean = (GroupPurchaseBean) o;
        }

        String order_id_goods = null;
        String currency_goods = null;
        String amount = null;

        if (groupPurchaseBean != null) {
            order_id_goods = groupPurchaseBean.getOrder_id();
            currency_goods = groupPurchaseBean.getCurrency();
            amount = groupPurchaseBean.getPay_amount();
        }
        // All three values go in as text, so the receiving screen always finds non-null strings
        // under these keys.
        Intent intent = new Intent(mContext, PayActivity30.class);
        intent.putExtra("order_id", "" + order_id_goods);
        intent.putExtra("currency", "" + currency_goods);
        intent.putExtra("amount", "" + amount);
        intent.putExtra("payType", mark);
        mContext.startActivity(intent);

    }

    /**
     * Resolves the customer-service URL from an ItemWaimai or ItemsDTO and routes it. The argument
     * must be one of those types with a non-null kefu_url, because contains is called on it
     * directly.
     */
    private void service(Object o) {
        String kefu_url = null;
        if (o instanceof OrderListBean.ItemWaimai) {
            OrderListBean.ItemWaimai itemsDTO = (OrderListBean.ItemWaimai) o;
            kefu_url = itemsDTO.getKefu_url();
        }
        if (o instanceof OrderListBean.ItemsDTO) {
            OrderListBean.ItemsDTO itemsDTO = (OrderListBean.ItemsDTO) o;
            kefu_url = itemsDTO.getKefu_url();
        }
        // A URL containing the enterprise WeChat host goes to the native chat with the corp id
        // from weWorkBean. Any other URL opens in the in-app web page.
        if (kefu_url.contains("https://work.weixin.qq.com")) {
            startWeWork(weWorkBean.getCorp_id(), kefu_url);
        } else {
            Intent intent = new Intent(mContext, WebServicerActivity.class);
            intent.putExtra("url", kefu_url);
            intent.putExtra("title", "客服");
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the after-sale request screen for ItemWaimai orders only. Any other type does nothing.
     */
    private void refund(Object o) {
        if (o instanceof OrderListBean.ItemWaimai) {
            OrderListBean.ItemWaimai itemWaimai = (OrderListBean.ItemWaimai) o;
            Intent intent = new Intent(mContext, MyOrderApplyRefundActivity360.class);
            intent.putExtra("order_id", itemWaimai.getOrder_id());
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the refund detail screen for ItemWaimai orders, with mark set to refundDetail. Any
     * other type does nothing.
     */
    private void refundDetail(Object o) {
        if (o instanceof OrderListBean.ItemWaimai) {
            OrderListBean.ItemWaimai itemWaimai = (OrderListBean.ItemWaimai) o;
            Intent intent = new Intent(mContext, WaiMaiApplyRefundDetailActivity.class);
            intent.putExtra("order_id", itemWaimai.getOrder_id());
            intent.putExtra("mark", "refundDetail");
            mContext.startActivity(intent);
        }
    }


    /**
     * Opens CommetActivity for an ItemWaimai or ItemsDTO order. For any other type the order id
     * extra becomes the text null.
     */
    private void Commet(Object o) {
        String order_id = null;
        if (o instanceof OrderListBean.ItemWaimai) {
            OrderListBean.ItemWaimai itemsDTO = (OrderListBean.ItemWaimai) o;
            order_id = itemsDTO.getOrder_id();
        }
        if (o instanceof OrderListBean.ItemsDTO) {
            OrderListBean.ItemsDTO itemsDTO = (OrderListBean.ItemsDTO) o;
            order_id = itemsDTO.getOrder_id();
        }
        // The order id is converted to text, so the extra is always a non-null string.
        Intent intent = new Intent(mContext, CommetActivity.class);
        intent.putExtra("order_id", "" + order_id);
        mContext.startActivity(intent);
    }

    /**
     * Opens GroupBuyingOrderDetailActivity for the order id of an ItemsDTO or ItemWaimai. Both
     * checks are separate, so the later match would win if an object matched both.
     */
    private void ShowProofOfPayment(Object o) {
        String order_id = null;

        if (o instanceof OrderListBean.ItemsDTO) {
            OrderListBean.ItemsDTO itemsDTO = (OrderListBean.ItemsDTO) o;

            order_id = itemsDTO.getOrder_id();
        }

        if (o instanceof OrderListBean.ItemWaimai) {
            OrderListBean.ItemWaimai itemsDTO = (OrderListBean.ItemWaimai) o;

            order_id = itemsDTO.getOrder_id();
        }
        // Any other type still opens the screen, with the order id extra set to the text null.
        Intent intent = new Intent(mContext, GroupBuyingOrderDetailActivity.class);
        intent.putExtra("order_id", "" + order_id);
        mContext.startActivity(intent);
    }

    /**
     * Always the live size of the shared list, which includes rows removed by DeleteOrder.
     */
    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * The argument is the adapter position and is used to index beans. The returned number selects
     * the layout in onCreateViewHolder and the branch in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int viewType) {

        // Every map must have a String channel_code. A missing key gives null, and a switch on a
        // null String throws NullPointerException.
        Map map = (Map) beans.get(viewType);
        String channel_code = (String) map.get("channel_code");
        // Channel codes map to fixed types: coupon 2, restaurant 3, mrecharge 4, reward 5. Any
        // unlisted code falls back to 0.
        switch (channel_code) {
            case "waimai":
                //外卖订单数据类型
                String json = GsonUtil.parseMapToJson(map);
                OrderListBean.ItemWaimai itemsDTOWm = GsonUtil.parseJsonToBean(json, OrderListBean.ItemWaimai.class);

                // Waimai rows are split by product count. One product gives 1, the single-photo
                // layout. Three products give 6, and an empty list also gives 6. These checks
                // cover every size, so a waimai map returns 1 or 6, and getProducts must be
                // non-null.
                if (itemsDTOWm.getProducts().size() == 1) {
                    return 1;
                } else if (itemsDTOWm.getProducts().size() > 1) {
                    return 6;
                } else if (itemsDTOWm.getProducts().isEmpty()) {
                    return 6;
                }
                return 0;
            case "coupon":
                //团购兑换券订单数据类型
                return 2;
            case "restaurant":
                //餐厅图文订单数据类型
                return 3;
            case "mrecharge":
                //话费充值订单数据类型
                return 4;
            case "reward":
                //礼品赠送订单数据类型
                return 5;
            default:
                //默认数据类型
                return 0;
        }
    }

    /**
     * Caches the views of a single-photo waimai row, including both button sets, the refund
     * buttons and the more controls. Each findViewById runs once, when the holder is created.
     */
    public static class ViewHolderWaiMaiSinglePhoto extends RecyclerView.ViewHolder {
        /**
         * The inflated item view, kept alongside itemView.
         */
        public View rootView;

        private ImageView iv_icon, iv_goods_view;
        private TextView tv_type_name, tv_state, tv_title, tv_order_time, tv_content,
                tv_price_title, tv_price, tv_hint, tv_more, tvApplyAfterSale, tvRefundDetail;

        private TextView tv_service, tv_check_voucher, tv_remark, tv_pay_again, tv_cancel, tv_pay;

        /**
         * The _tg buttons are looked up here too, even though the waimai bind only hides them.
         */
        private TextView tv_service_tg, tv_check_voucher_tg, tv_remark_tg, tv_pay_again_tg, tv_cancel_tg, tv_pay_tg;

        /**
         * ln_order_status is looked up but never read by onBindViewHolder.
         */
        private LinearLayout ll_group_buying, ll_in_kind, ln_order_status, ll_item, ln2_more_coupon;

        /**
         * All lookups run against the item view passed in. An id missing from the inflated layout
         * leaves its field null.
         */
        public ViewHolderWaiMaiSinglePhoto(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            tv_cancel = rootView.findViewById(R.id.tv_cancel);
            tv_pay = rootView.findViewById(R.id.tv_pay);
            tv_pay_again = rootView.findViewById(R.id.tv_pay_again);
            tv_remark = rootView.findViewById(R.id.tv_remark);
            tv_service = rootView.findViewById(R.id.tv_service);
            tv_check_voucher = rootView.findViewById(R.id.tv_check_voucher);

            tv_cancel_tg = rootView.findViewById(R.id.tv_cancel_tg);
            tv_pay_tg = rootView.findViewById(R.id.tv_pay_tg);
            tv_pay_again_tg = rootView.findViewById(R.id.tv_pay_again_tg);
            tv_remark_tg = rootView.findViewById(R.id.tv_remark_tg);
            tv_service_tg = rootView.findViewById(R.id.tv_service_tg);
            tv_check_voucher_tg = rootView.findViewById(R.id.tv_check_voucher_tg);

            ll_group_buying = rootView.findViewById(R.id.ll_group_buying);
            ll_in_kind = rootView.findViewById(R.id.ll_in_kind);
            ll_item = rootView.findViewById(R.id.ll_item);
            ln_order_status = rootView.findViewById(R.id.ln_order_status);
            ln2_more_coupon = rootView.findViewById(R.id.ln2_more_coupon);

            iv_icon = rootView.findViewById(R.id.iv_icon);
            iv_goods_view = rootView.findViewById(R.id.iv_goods_view);

            tv_type_name = rootView.findViewById(R.id.tv_type_name);
            tv_state = rootView.findViewById(R.id.tv_state);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_content = rootView.findViewById(R.id.tv_content);
            tv_price_title = rootView.findViewById(R.id.tv_price_title);
            tv_price = rootView.findViewById(R.id.tv_price);
            tv_hint = rootView.findViewById(R.id.tv_hint);
            tv_more = rootView.findViewById(R.id.tv_more);
            tvApplyAfterSale = rootView.findViewById(R.id.tv_apply_after_sale);
            tvRefundDetail = rootView.findViewById(R.id.tv_refund_detail);
        }
    }


    /**
     * Caches the views of a multi-photo waimai row. Its rl_photo strip takes the place of the
     * single-photo row's goods image and title.
     */
    public static class ViewHolderWaiMaiMorePhoto extends RecyclerView.ViewHolder {
        public View rootView;

        private TextView tv_hint, tv_more, tv_price, tv_cancel, tv_pay, tv_service, tv_check_voucher,
                tv_pay_again, tv_remark, tvApplyAfterSale, tvRefundDetail;

        private TextView tv_type_name, tv_state, tv_title, tv_order_time, tv_order_num;
        /**
         * Horizontal product strip. onBindViewHolder gives it a new LayoutManager and adapter on
         * every bind.
         */
        private RecyclerView rl_photo;
        private ImageView iv_icon, iv_goods_view;
        private LinearLayout ll_group_buying, ll_in_kind, ll_item, ln2_more_coupon;

        public ViewHolderWaiMaiMorePhoto(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            tv_hint = rootView.findViewById(R.id.tv_hint);
            tv_more = rootView.findViewById(R.id.tv_more);
            tv_price = rootView.findViewById(R.id.tv_price);

            rl_photo = rootView.findViewById(R.id.rl_photo);

            tv_cancel = rootView.findViewById(R.id.tv_cancel);
            tv_pay = rootView.findViewById(R.id.tv_pay);
            tv_pay_again = rootView.findViewById(R.id.tv_pay_again);
            tv_remark = rootView.findViewById(R.id.tv_remark);
            tv_service = rootView.findViewById(R.id.tv_service);
            tv_check_voucher = rootView.findViewById(R.id.tv_check_voucher);


            ll_group_buying = rootView.findViewById(R.id.ll_group_buying);
            ll_in_kind = rootView.findViewById(R.id.ll_in_kind);
            ll_item = rootView.findViewById(R.id.ll_item);
            ln2_more_coupon = rootView.findViewById(R.id.ln2_more_coupon);

            iv_icon = rootView.findViewById(R.id.iv_icon);
            iv_goods_view = rootView.findViewById(R.id.iv_goods_view);

            tv_type_name = rootView.findViewById(R.id.tv_type_name);
            tv_state = rootView.findViewById(R.id.tv_state);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_order_num = rootView.findViewById(R.id.tv_order_num);
            tvApplyAfterSale = rootView.findViewById(R.id.tv_apply_after_sale);
            tvRefundDetail = rootView.findViewById(R.id.tv_refund_detail);
        }
    }


    /**
     * Caches the views of a coupon row. These include the group-buying block, its two layout
     * choices ll_tc and ll_djj, and both button sets.
     */
    public static class ViewHolderCoupon extends RecyclerView.ViewHolder {//团购兑换券
        public View rootView;

        private ImageView iv_goods_view_group_buying, iv_icon;
        private TextView tv_type_name_group_buying, tv_pay_time, tv_validity_time, tv_state_group_buying,
                tv_price_group_buying_djj, tv_title_group_buying_djj, tv_title_group_buying, tv_content_group_buying,
                tv_price_group_buying_tc;

        private ImageView iv_icon_group_buying;


        private TextView tv_type_name, tv_state, tv_title, tv_order_time, tv_content, tv_price_title,
                tv_price, tv_hint;

        private TextView tv_service, tv_check_voucher, tv_remark, tv_pay_again, tv_cancel, tv_pay;

        private TextView tv_service_tg, tv_check_voucher_tg, tv_remark_tg, tv_pay_again_tg, tv_cancel_tg,
                tv_pay_tg;
        private ImageView iv_goods_view;
        private TextView tv_content_group_buying_djj;

        /**
         * ll_tc and ll_djj are the two alternative coupon layouts. The coupon bind shows exactly
         * one of them.
         */
        private LinearLayout ll_group_buying, ll_in_kind, ll_item, ll_tc, ll_djj, ln3_more_coupon;


        /**
         * tv_more3 is assigned first. Its declaration sits below the constructor, which Java
         * allows for fields.
         */
        public ViewHolderCoupon(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            tv_more3 = rootView.findViewById(R.id.tv_more3);
            tv_type_name_group_buying = rootView.findViewById(R.id.tv_type_name_group_buying);
            tv_pay_time = rootView.findViewById(R.id.tv_pay_time);
            tv_validity_time = rootView.findViewById(R.id.tv_validity_time);
            tv_state_group_buying = rootView.findViewById(R.id.tv_state_group_buying);
            tv_price_group_buying_djj = rootView.findViewById(R.id.tv_price_group_buying_djj);
            tv_title_group_buying_djj = rootView.findViewById(R.id.tv_title_group_buying_djj);
            tv_title_group_buying = rootView.findViewById(R.id.tv_title_group_buying);
            tv_content_group_buying = rootView.findViewById(R.id.tv_content_group_buying);
            tv_price_group_buying_tc = rootView.findViewById(R.id.tv_price_group_buying_tc);

            iv_goods_view_group_buying = rootView.findViewById(R.id.iv_goods_view_group_buying);
            iv_icon_group_buying = rootView.findViewById(R.id.iv_icon_group_buying);


            iv_icon = rootView.findViewById(R.id.iv_icon);

            tv_cancel = rootView.findViewById(R.id.tv_cancel);
            tv_pay = rootView.findViewById(R.id.tv_pay);
            tv_pay_again = rootView.findViewById(R.id.tv_pay_again);
            tv_remark = rootView.findViewById(R.id.tv_remark);
            tv_service = rootView.findViewById(R.id.tv_service);
            tv_check_voucher = rootView.findViewById(R.id.tv_check_voucher);

            tv_cancel_tg = rootView.findViewById(R.id.tv_cancel_tg);
            tv_pay_tg = rootView.findViewById(R.id.tv_pay_tg);
            tv_pay_again_tg = rootView.findViewById(R.id.tv_pay_again_tg);
            tv_remark_tg = rootView.findViewById(R.id.tv_remark_tg);
            tv_service_tg = rootView.findViewById(R.id.tv_service_tg);
            tv_check_voucher_tg = rootView.findViewById(R.id.tv_check_voucher_tg);

            ll_group_buying = rootView.findViewById(R.id.ll_group_buying);
            ll_in_kind = rootView.findViewById(R.id.ll_in_kind);
            ll_item = rootView.findViewById(R.id.ll_item);


            iv_icon = rootView.findViewById(R.id.iv_icon);
            iv_goods_view = rootView.findViewById(R.id.iv_goods_view);

            tv_type_name = rootView.findViewById(R.id.tv_type_name);
            tv_state = rootView.findViewById(R.id.tv_state);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_content = rootView.findViewById(R.id.tv_content);
            tv_price_title = rootView.findViewById(R.id.tv_price_title);
            tv_price = rootView.findViewById(R.id.tv_price);
            tv_hint = rootView.findViewById(R.id.tv_hint);

            ll_tc = rootView.findViewById(R.id.ll_tc);
            ll_djj = rootView.findViewById(R.id.ll_djj);
            ln3_more_coupon = rootView.findViewById(R.id.ln3_more_coupon);
            tv_content_group_buying_djj = rootView.findViewById(R.id.tv_content_group_buying_djj);
        }


        /**
         * The popup anchor for coupon rows, assigned in the constructor above.
         */
        private TextView tv_more3;
    }


    /**
     * Caches the views of a restaurant row, including the appointment and unit-count lines that
     * only this holder and ViewHolderEmpty have.
     */
    public static class ViewHolderRestaurant extends RecyclerView.ViewHolder {
        public View rootView;

        private ImageView iv_icon, iv_goods_view;
        private TextView tv_type_name, tv_state, tv_title, tv_order_time, tv_content, tv_price_title,
                tv_price, tv_hint;

        private TextView tv_service, tv_check_voucher, tv_unit_num, tv_remark, tv_pay_again, tv_cancel, tv_pay;

        private LinearLayout ll_group_buying, ll_in_kind, ll_item, ln3_more_restaurant;

        /**
         * tv_make_appointment is declared with the _tg buttons, and it is made visible on every
         * restaurant bind.
         */
        private TextView tv_cancel_tg, tv_pay_tg, tv_pay_again_tg, tv_remark_tg, tv_service_tg, tv_check_voucher_tg, tv_make_appointment;

        public ViewHolderRestaurant(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;


            tv_unit_num = rootView.findViewById(R.id.tv_unit_num);
            tv_make_appointment = rootView.findViewById(R.id.tv_make_appointment);
            tv_cancel = rootView.findViewById(R.id.tv_cancel);
            tv_pay = rootView.findViewById(R.id.tv_pay);
            tv_pay_again = rootView.findViewById(R.id.tv_pay_again);
            tv_remark = rootView.findViewById(R.id.tv_remark);
            tv_service = rootView.findViewById(R.id.tv_service);
            tv_check_voucher = rootView.findViewById(R.id.tv_check_voucher);

            tv_cancel_tg = rootView.findViewById(R.id.tv_cancel_tg);
            tv_pay_tg = rootView.findViewById(R.id.tv_pay_tg);
            tv_pay_again_tg = rootView.findViewById(R.id.tv_pay_again_tg);
            tv_remark_tg = rootView.findViewById(R.id.tv_remark_tg);
            tv_service_tg = rootView.findViewById(R.id.tv_service_tg);
            tv_check_voucher_tg = rootView.findViewById(R.id.tv_check_voucher_tg);

            ll_group_buying = rootView.findViewById(R.id.ll_group_buying);
            ll_in_kind = rootView.findViewById(R.id.ll_in_kind);
            ll_item = rootView.findViewById(R.id.ll_item);
            ln3_more_restaurant = rootView.findViewById(R.id.ln3_more_restaurant);


            iv_icon = rootView.findViewById(R.id.iv_icon);
            iv_goods_view = rootView.findViewById(R.id.iv_goods_view);

            tv_type_name = rootView.findViewById(R.id.tv_type_name);
            tv_state = rootView.findViewById(R.id.tv_state);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_content = rootView.findViewById(R.id.tv_content);
            tv_price_title = rootView.findViewById(R.id.tv_price_title);
            tv_price = rootView.findViewById(R.id.tv_price);
            tv_hint = rootView.findViewById(R.id.tv_hint);
        }
    }

    /**
     * Caches the views of a recharge row: the phone number, the failure reason and the _tg button
     * set.
     */
    public static class ViewHolderRechargePhone extends RecyclerView.ViewHolder {//话费充值
        public View rootView;
        private LinearLayout ll_group_buying, ll_in_kind, ln4_more_recharge;

        private ImageView iv_icon_group_buying, iv_goods_view;

        /**
         * cause_fail shows the status reason and tv_phone_number shows the mobile number. tv_text
         * is looked up but not bound.
         */
        private TextView tv_type_name, tv_state, tv_title, tv_order_time, tv_content, tv_price_title, tv_price, tv_hint, tv_text, cause_fail, tv_phone_number;

        private TextView tv_service_tg, tv_check_voucher_tg, tv_remark_tg, tv_pay_again_tg, tv_cancel_tg, tv_pay_tg;

        public ViewHolderRechargePhone(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            cause_fail = rootView.findViewById(R.id.cause_fail);
            tv_text = rootView.findViewById(R.id.tv_text);
            ln4_more_recharge = rootView.findViewById(R.id.ln4_more_recharge);
            tv_phone_number = rootView.findViewById(R.id.tv_phone_number);
            tv_cancel_tg = rootView.findViewById(R.id.tv_cancel_tg);
            tv_pay_tg = rootView.findViewById(R.id.tv_pay_tg);
            tv_pay_again_tg = rootView.findViewById(R.id.tv_pay_again_tg);
            tv_remark_tg = rootView.findViewById(R.id.tv_remark_tg);
            tv_service_tg = rootView.findViewById(R.id.tv_service_tg);
            tv_check_voucher_tg = rootView.findViewById(R.id.tv_check_voucher_tg);

            ll_group_buying = rootView.findViewById(R.id.ll_group_buying);
            ll_in_kind = rootView.findViewById(R.id.ll_in_kind);
            iv_icon_group_buying = rootView.findViewById(R.id.iv_icon_group_buying);
            iv_goods_view = rootView.findViewById(R.id.iv_goods_view);

            tv_type_name = rootView.findViewById(R.id.tv_type_name);
            tv_state = rootView.findViewById(R.id.tv_state);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_content = rootView.findViewById(R.id.tv_content);
            tv_price_title = rootView.findViewById(R.id.tv_price_title);
            tv_price = rootView.findViewById(R.id.tv_price);
            tv_hint = rootView.findViewById(R.id.tv_hint);
        }
    }


    /**
     * Caches the views of a gift row. The gift bind only hides its two button sets.
     */
    public static class ViewHolderSendGifts extends RecyclerView.ViewHolder {
        public View rootView;

        private ImageView iv_icon, iv_goods_view;
        private TextView tv_type_name, tv_state, tv_title, tv_order_time, tv_content, tv_price_title,
                tv_price, tv_hint;

        private TextView tv_service, tv_check_voucher, tv_remark, tv_pay_again, tv_cancel, tv_pay;

        private TextView tv_service_tg, tv_check_voucher_tg, tv_remark_tg, tv_pay_again_tg, tv_cancel_tg, tv_pay_tg;

        private LinearLayout ll_group_buying, ll_in_kind;

        public ViewHolderSendGifts(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            tv_cancel = rootView.findViewById(R.id.tv_cancel);
            tv_pay = rootView.findViewById(R.id.tv_pay);
            tv_pay_again = rootView.findViewById(R.id.tv_pay_again);
            tv_remark = rootView.findViewById(R.id.tv_remark);
            tv_service = rootView.findViewById(R.id.tv_service);
            tv_check_voucher = rootView.findViewById(R.id.tv_check_voucher);

            tv_cancel_tg = rootView.findViewById(R.id.tv_cancel_tg);
            tv_pay_tg = rootView.findViewById(R.id.tv_pay_tg);
            tv_pay_again_tg = rootView.findViewById(R.id.tv_pay_again_tg);
            tv_remark_tg = rootView.findViewById(R.id.tv_remark_tg);
            tv_service_tg = rootView.findViewById(R.id.tv_service_tg);
            tv_check_voucher_tg = rootView.findViewById(R.id.tv_check_voucher_tg);

            ll_group_buying = rootView.findViewById(R.id.ll_group_buying);
            ll_in_kind = rootView.findViewById(R.id.ll_in_kind);

            iv_icon = rootView.findViewById(R.id.iv_icon);
            iv_goods_view = rootView.findViewById(R.id.iv_goods_view);

            tv_type_name = rootView.findViewById(R.id.tv_type_name);
            tv_state = rootView.findViewById(R.id.tv_state);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_content = rootView.findViewById(R.id.tv_content);
            tv_price_title = rootView.findViewById(R.id.tv_price_title);
            tv_price = rootView.findViewById(R.id.tv_price);
            tv_hint = rootView.findViewById(R.id.tv_hint);
        }
    }


    /**
     * Caches the views of a default-type row. It is created for view type 0 or any unmatched type,
     * and the default bind reads its fields.
     */
    public static class ViewHolderEmpty extends RecyclerView.ViewHolder {
        public View rootView;

        private LinearLayout ll_group_buying, ll_in_kind, ll_item, ln2_more_coupon;

        private ImageView iv_icon, iv_goods_view;
        private TextView tv_type_name, tv_order_time, tv_state, tv_title, tv_content, tv_price_title,
                tv_price, tv_hint, tv_service, tv_check_voucher, tv_remark, tv_pay_again, tv_cancel, tv_pay,
                tv_make_appointment, tv_unit_num;

        public ViewHolderEmpty(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;


            ln2_more_coupon = rootView.findViewById(R.id.ln2_more_coupon);

            ll_group_buying = rootView.findViewById(R.id.ll_group_buying);
            ll_in_kind = rootView.findViewById(R.id.ll_in_kind);
            ll_item = rootView.findViewById(R.id.ll_item);

            iv_icon = rootView.findViewById(R.id.iv_icon);
            iv_goods_view = rootView.findViewById(R.id.iv_goods_view);

            tv_type_name = rootView.findViewById(R.id.tv_type_name);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_state = rootView.findViewById(R.id.tv_state);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_content = rootView.findViewById(R.id.tv_content);
            tv_price_title = rootView.findViewById(R.id.tv_price_title);
            tv_price = rootView.findViewById(R.id.tv_price);
            tv_hint = rootView.findViewById(R.id.tv_hint);


            tv_service = rootView.findViewById(R.id.tv_service);
            tv_check_voucher = rootView.findViewById(R.id.tv_check_voucher);
            tv_remark = rootView.findViewById(R.id.tv_remark);
            tv_pay_again = rootView.findViewById(R.id.tv_pay_again);
            tv_cancel = rootView.findViewById(R.id.tv_cancel);
            tv_pay = rootView.findViewById(R.id.tv_pay);
            tv_make_appointment = rootView.findViewById(R.id.tv_make_appointment);
            tv_unit_num = rootView.findViewById(R.id.tv_unit_num);
        }
    }

    /**
     * Opens an enterprise customer-service chat through the WeChat open SDK, using the app id from
     * BaseApplication. The request is sent only when the installed client reports a supported API
     * level at or above the value checked below. Otherwise nothing happens and the user sees no
     * message.
     */
    public void startWeWork(String corp_id, String kefu_url) {
        String appId = BaseApplication.WXAPPID;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        // Checks the installed client's supported API level before building the request.
        if (api.getWXAppSupportAPI() >= 671090490) {
            // The request carries only the corp id and the service URL. The SDK decides how the
            // chat opens.
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corp_id; //企业ID
            req.url = kefu_url; //客服URL
            api.sendReq(req);
        }
    }

    /**
     * Implemented by the host screen to handle cancel and the waimai "again" actions.
     */
    public interface OnItemClickListener {
        /**
         * id is the order id as text. the_id is the shop id for "again" and null for cancel.
         * order_status is a channel tag such as waimai, coupon or restaurant, or null, or the
         * string "null". map is the row's raw data.
         */
        public void onItemClick(String id, String the_id, String order_status, Map map);
    }

    /**
     * Returns the value used as Merchant_Name in every Element_Click analytics event.
     */
    public String getGetState() {
        return getState;
    }

    /**
     * Set by the host before taps happen. Events recorded earlier carry the previous value.
     */
    public void setGetState(String getState) {
        this.getState = getState;
    }

    /**
     * Starts empty, so events recorded before setGetState is called report an empty merchant name.
     */
    private String getState = "";

}
