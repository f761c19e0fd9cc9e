/*
 * Lists the user's saved addresses in a popup so one can be chosen. The list comes from addList
 * ("items" inside "data") and fills rateList, which backs the adapter. The row whose id equals
 * addr_id shows a checked icon. Tapping a row posts that mAddress object on the default EventBus
 * and closes. The edit icon opens EditAddressActivity with the row's id, and the add row opens
 * AddAddressActivity. The popup registers with EventBus when built and reloads on the string event
 * "RefreshAddressList". dissMiss unregisters it.
 */
package com.dorvarex.client.Ui.Paotui;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Ui.Setting.AddAddressActivity;
import com.dorvarex.client.Ui.Setting.EditAddressActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class pop_pickaddress {
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    CommonAdapter<mAddress> adapterRate;
    RecyclerView rv_rate;
    RelativeLayout rl_add;
    ImageView iv_dissmiss;
    /**
     * rateList is changed in place, never replaced, because the adapter holds this same list
     * object.
     */
    List<mAddress> rateList = new ArrayList<>();
    Context mContext;
    /**
     * The id of the current address used to place the check mark. A null value matches no row,
     * since the comparison calls equals on the row's id.
     */
    String addr_id;
    public pop_pickaddress(Context mContext,String addr_id) {
        this.mContext=mContext;
        this.addr_id=addr_id;
        initPop();
    }
    /**
     * Any String posted on the default bus reaches this handler on the main thread while the popup
     * is registered. Only "RefreshAddressList" causes a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String key) {
        if (key.equals("RefreshAddressList")) {
            getData();
        }
    }
    public void initPop() {
        // EventBus rejects a second registration of the same subscriber, so the check lets initPop
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_address, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the other popups here, focus is not enabled.
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        rl_add = (RelativeLayout) view.findViewById(R.id.rl_add);
        iv_dissmiss = (ImageView) view.findViewById(R.id.iv_dissmiss);
        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        // An empty listener makes ll_bg clickable, so taps inside the panel are swallowed rather
        // than passed through.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen opens without closing the popup. A later "RefreshAddressList"
                // event can reload the list while it is still shown.
                mContext.startActivity(new Intent(mContext, AddAddressActivity.class));
            }
        });
        rv_rate = (RecyclerView) view.findViewById(R.id.rv_rate);
        // Nested scrolling is turned off so the list scrolls as a plain view inside the popup.
        rv_rate.setNestedScrollingEnabled(false);
        rv_rate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapterRate = new CommonAdapter<mAddress>(mContext, R.layout.ui_addresspick_listitem, rateList) {
            @Override
            protected void convert(final ViewHolder holder, final mAddress results, final int position) {
                // Street and house text are joined with no separator. Contact and mobile are split
                // by two spaces.
                holder.setText(R.id.tv_address, results.getAddr()+results.getHouse());
                holder.setText(R.id.tv_user, results.getContact()+"  "+results.getMobile());
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's own mAddress object is posted, so subscribers that take an
                        // mAddress receive the chosen entry.
                        EventBus.getDefault().post(results);
                        dissMiss();
                    }
                });
                if (results.getAddr_id().equals(addr_id)) {
                    holder.setImageResource(R.id.iv_check, R.mipmap.icon_sub_checked);
                } else {
                    holder.setImageResource(R.id.iv_check, R.mipmap.icon_sub_check);
                }
                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EditAddressActivity.class);
                        intent.putExtra("addr_id", results.getAddr_id());
                        mContext.startActivity(intent);
                    }
                });
                results.getType();
            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_rate.setAdapter(adapterRate);
        getData();
    }
    public void getData(){
        AppApi.getInstance().addList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String statusCode=GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(statusCode)&&statusCode.equals("0")){
                    String data=GsonUtil.getFieldValue(s,"data");
                    String items=GsonUtil.getFieldValue(data,"items");
                    // An empty or "[]" items value leaves the rows already shown in place rather
                    // than clearing them.
                    if (EmptyUtils.isNotEmpty(items)&&!items.equals("[]")){
                        // Clearing and refilling the same list replaces the rows, and
                        // notifyDataSetChanged redraws them, check marks included.
                        rateList.clear();
                        rateList.addAll(GsonUtil.jsonToArrayList(items, mAddress.class));
                        adapterRate.notifyDataSetChanged();
                    }
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call,response,e);
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }
    public void dissMiss(){
        // Unregistering here stops refresh events once the popup closes.
        EventBus.getDefault().unregister(this);
        mPopupWindow.dismiss();
    }
    public void show(View parent){
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
