/*
 * Shows a full-screen bottom popup that lists the user's saved addresses and hands on the one
 * tapped. Each constructor stores its arguments and calls initPop, which registers this object on
 * EventBus, wires the views, builds two list adapters over rateList and noRateList, and starts the
 * first load. A non-empty shop_id selects getData, which splits the server's items into selectable
 * (is_in "1") and greyed-out rows; otherwise getData2 puts every item in the selectable list.
 * Tapping a selectable row posts its mAddress on EventBus and closes the popup, and dissMiss also
 * unregisters it, so a dismissed instance no longer reloads on "RefreshAddressList". Call show
 * after construction to display it.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Life.TuanGou.EditFlashAddressActivity;
import com.dorvarex.client.Wk30.CreateTakeAwayAddressActivity;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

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
 * 收货地址的界面
 */
public class pop_address {
    Context mContext;
    PopupWindow mPopupWindow;
    View view;
    /**
     * Compared with each row's getAddr_id() to decide which selectable row gets the checked icon;
     * stays "" unless the three-argument constructor sets it.
     */
    String addr_id = "";
    /**
     * When non-empty, loads go through getData and are split by is_in; left null by the one- and
     * two-argument constructors.
     */
    String shop_id;
    /**
     * A non-empty value switches the add and edit buttons to EditFlashAddressActivity instead of
     * CreateTakeAwayAddressActivity.
     */
    String tj = "";//是否推荐
    LinearLayout ll_bg;
    RelativeLayout rl_add;
    ImageView iv_dissmiss;
    RecyclerView rv_no_rate;
    RecyclerView rv_rate;
    /**
     * The adapters hold the same list objects as rateList and noRateList, so loads change those
     * lists in place and call notifyDataSetChanged rather than replacing them.
     */
    CommonAdapter<mAddress> adapterRate;
    CommonAdapter<mAddress> adapterRateNo;
    TextView tv_no_rate;
    TextView tv_rate;
    /**
     * Filled by getData (is_in "1" only) or getData2 (all items); emptied only when a load returns
     * a non-empty items array.
     */
    List<mAddress> rateList = new ArrayList<>();
    List<mAddress> noRateList = new ArrayList<>();

    /**
     * Without shop_id or tj, the load uses getData2 and both buttons open
     * CreateTakeAwayAddressActivity.
     */
    public pop_address(Context mContext) {
        this.mContext = mContext;
        initPop();
    }

    //推荐用的构造
    public pop_address(Context mContext, String tj) {
        this.mContext = mContext;
        this.tj = tj;
        initPop();
    }

    public pop_address(Context mContext, String shop_id, String addr_id) {
        this.mContext = mContext;
        this.shop_id = shop_id;
        this.addr_id = addr_id;
        initPop();
    }

    /**
     * Runs on the main thread because it touches the adapters; any other String posted on EventBus
     * is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        if (s.equals("RefreshAddressList")) {//编辑过地址就刷新一遍
            // Repeats the branch at the end of initPop so a refresh uses the same load that first
            // filled the lists.
            if (EmptyUtils.isNotEmpty(shop_id)) {
                getData();
            } else {
                getData2();
            }

        }
    }

    public void initPop() {
        // The check keeps the same object from being registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_address, null);
        // Full-screen width and height let ll_bg cover the screen as the area whose tap closes the
        // popup.
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);
        ll_bg = view.findViewById(R.id.ll_bg);
        rl_add = view.findViewById(R.id.rl_add);
        iv_dissmiss = view.findViewById(R.id.iv_dissmiss);
        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        // Adds a new address: no addr_id extra is passed, unlike the edit buttons in the rows.
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是推荐就跳转推荐的
                if (EmptyUtils.isNotEmpty(tj)) {
                    mContext.startActivity(new Intent(mContext, EditFlashAddressActivity.class));

                } else {
                    Intent intent = new Intent(mContext, CreateTakeAwayAddressActivity.class);

                    mContext.startActivity(intent);
                }
            }
        });

        rv_rate = view.findViewById(R.id.rv_rate);
        rv_rate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapterRate = new CommonAdapter<mAddress>(mContext, R.layout.ui_addresspick_listitem30, rateList) {
            @Override
            protected void convert(ViewHolder holder, final mAddress results, int position) {
                // Hides the divider under the last row only; with three addresses, positions 0 and
                // 1 show v_line and position 2 does not.
                if (position == rateList.size() - 1) {
                    holder.setVisible(R.id.v_line, false);
                } else {
                    holder.setVisible(R.id.v_line, true);
                }
                holder.setTextColor(R.id.tv_address, Color.parseColor("#1E1E1E"));
                holder.setTextColor(R.id.tv_house, Color.parseColor("#999999"));
                holder.setTextColor(R.id.tv_user, Color.parseColor("#999999"));
                holder.setText(R.id.tv_address, results.getAddr());
                holder.setText(R.id.tv_house, results.getHouse());
                String s = "";
                // Gender "1" picks R.string.nan, and any other value, including null, picks
                // R.string.qz_nv; the user line then joins contact, label and mobile with four
                // spaces between each.
                if (results.getGender() != null && results.getGender().equals("1")){
                    s = mContext.getString(R.string.nan);
                }else {
                    s = mContext.getString(R.string.qz_nv);
                }
                holder.setText(R.id.tv_user, results.getContact() + "    " + s + "    " + results.getMobile());

                if (null != results.getAddr_bak() && !results.getAddr_bak().equals("")) {
                    ((TextView) holder.getView(R.id.tv_address_remark)).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address_remark, results.getAddr_bak());
                } else {
                    ((TextView) holder.getView(R.id.tv_address_remark)).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.tv_address_remark)).setVisibility(View.GONE);//此需求不要显示了

                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 友盟统计
                         */
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("Page_Name", "D152");
                        map.put("Page_Title", "选择收货地址");
                        map.put("Source", UmengPageUtil.getInstance().getCurrentPage());
                        map.put("Merchant_Type", "1");
                        UmengUtil30.getInstance().tongji(mContext, "Element_Click", map);
                        Log.e("UmengUtil30", "收集25页面元素点击" + UmengPageUtil.getInstance().getCurrentPage());
                        //传出实体类
                        EventBus.getDefault().post(results);
                        dissMiss();
                    }
                });

                // Marks the row whose id equals addr_id; with the default "" no row is checked
                // unless an address has an empty id.
                if (results.getAddr_id().equals(addr_id)){
                    holder.setImageResource(R.id.iv_check, R.drawable.icon_sub_checked_1);
                }else {
                    holder.setImageResource(R.id.iv_check, R.drawable.icon_sub_check_1);
                }

                //编辑
                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果是推荐就跳转推荐的
                        if (EmptyUtils.isNotEmpty(tj)) {
                            Intent intent = new Intent(mContext, EditFlashAddressActivity.class);
                            intent.putExtra("addr_id", results.getAddr_id());
                            mContext.startActivity(intent);
                        } else {
                            // Only the selectable list's edit path logs this AppsFlyer event.
                            AppsFlyerLib.getInstance().logEvent(mContext.getApplicationContext(), "af_addADDR_waimai", null);
                            Intent intent = new Intent(mContext, CreateTakeAwayAddressActivity.class);
                            intent.putExtra("addr_id", results.getAddr_id());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_rate.setAdapter(adapterRate);

        rv_no_rate = view.findViewById(R.id.rv_no_rate);
        rv_no_rate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Rows for addresses whose is_in is not "1": drawn grey, never checked, and only their
        // edit button acts.
        adapterRateNo = new CommonAdapter<mAddress>(mContext, R.layout.ui_addresspick_listitem30, noRateList) {
            @Override
            protected void convert(ViewHolder holder, final mAddress results, int position) {
                if (position == noRateList.size() - 1) {
                    holder.setVisible(R.id.v_line, false);
                } else {
                    holder.setVisible(R.id.v_line, true);
                }
                holder.setText(R.id.tv_address, results.getAddr());
                holder.setTextColor(R.id.tv_address, Color.parseColor("#BFBFBF"));
                holder.setTextColor(R.id.tv_house, Color.parseColor("#BFBFBF"));
                holder.setTextColor(R.id.tv_user, Color.parseColor("#BFBFBF"));
                holder.setText(R.id.tv_house, results.getHouse());
                String s = "";
                if (results.getGender() != null && results.getGender().equals("1")){
                    s = mContext.getString(R.string.nan);
                }else {
                    s = mContext.getString(R.string.qz_nv);
                }
                holder.setText(R.id.tv_user, results.getContact() + "    " + s + "    " + results.getMobile());
                if (null != results.getAddr_bak() && !results.getAddr_bak().equals("")) {
                    ((TextView) holder.getView(R.id.tv_address_remark)).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_address_remark, results.getAddr_bak());
                } else {
                    ((TextView) holder.getView(R.id.tv_address_remark)).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.tv_address_remark)).setVisibility(View.GONE);//此需求不要显示了

                // The empty listener takes the tap without posting or dismissing, so these
                // addresses cannot be chosen.
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.setImageResource(R.id.iv_check, R.drawable.icon_sub_check_1);
                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果是推荐就跳转推荐的
                        if (EmptyUtils.isNotEmpty(tj)) {
                            Intent intent = new Intent(mContext, EditFlashAddressActivity.class);
                            intent.putExtra("addr_id", results.getAddr_id());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, CreateTakeAwayAddressActivity.class);
                            intent.putExtra("addr_id", results.getAddr_id());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_no_rate.setAdapter(adapterRateNo);

        // Section headers above the two lists; only getData changes their visibility.
        tv_no_rate = view.findViewById(R.id.tv_no_rate);
        tv_rate = view.findViewById(R.id.tv_rate);

        // Runs after every view and adapter exists, since the load callbacks update them.
        if (EmptyUtils.isNotEmpty(shop_id)) {
            getData();
        }else {
            getData2();
        }
    }

    /**
     * Loads without splitting: every item goes into rateList, noRateList is left untouched, and
     * the headers keep the visibility the layout gives them.
     */
    public void getData2() {//自己取得数据
        // Same request body as getData; shop_id is concatenated as-is into the JSON text.
        String param = "{\"shop_id\":\"" + shop_id + "\"}";
        AppApi.getInstance().xiadanist(param, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only error "0" counts as success; any other code leaves the lists as they were
                // and shows no message.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // An empty or "[]" items value keeps the previous rows on screen, because the
                    // list is cleared only inside this branch.
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")){
                        rateList.clear();
                        rateList.addAll(GsonUtil.jsonToArrayList(items, mAddress.class));
                        adapterRate.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request shows the shared KeyParams.NotWork toast and keeps the old list
                // content.
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }

    /**
     * Loads addresses for shop_id and splits them by is_in into the two lists.
     */
    public void getData() {
        String param = "{\"shop_id\":\"" + shop_id + "\"}";
        AppApi.getInstance().xiadanist(param, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")){
                        List<mAddress> addressList = new ArrayList<>();
                        addressList.addAll(GsonUtil.jsonToArrayList(items, mAddress.class));
                        rateList.clear();
                        noRateList.clear();
                        // Example: items A (is_in "1"), B (is_in "0") and C (is_in missing) give
                        // rateList [A] and noRateList [B, C], and both headers become visible.
                        for (int i = 0; i < addressList.size(); i++) {
                            if (EmptyUtils.isNotEmpty(addressList.get(i).getIs_in()) && addressList.get(i).getIs_in().equals("1")) {
                                rateList.add(addressList.get(i));
                            }else {
                                noRateList.add(addressList.get(i));
                            }
                        }

                        // Hides a header when its list is empty so no title sits above an empty
                        // section.
                        if (rateList.size() == 0) {
                            tv_rate.setVisibility(View.GONE);
                        }else {
                            tv_rate.setVisibility(View.VISIBLE);
                        }
                        if (noRateList.size() == 0) {
                            tv_no_rate.setVisibility(View.GONE);
                        }else {
                            tv_no_rate.setVisibility(View.VISIBLE);
                        }
                        // Both adapters are notified because both lists were cleared and refilled.
                        adapterRate.notifyDataSetChanged();
                        adapterRateNo.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }


    /**
     * Unregisters before dismissing; show does not register again, so an instance shown again
     * after dismissal no longer receives refresh events.
     */
    public void dissMiss() {
        EventBus.getDefault().unregister(this);
        mPopupWindow.dismiss();
    }

    /**
     * Anchors the full-screen window to the bottom of root's window with zero offsets.
     */
    public void show(View root) {
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
