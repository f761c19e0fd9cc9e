/*
 * Shows a server-provided list of HomeTown groups, each with a title and a three-column grid of
 * HTDetail tags, and sends the tapped tag's tag_id to the server. doBusiness attaches the adapter
 * to the empty HomeTowns list and then calls getCityData, whose callback fills that same list and
 * notifies the adapter. A successful pick posts two String events on EventBus and closes the
 * screen; the back icon closes it without a pick.
 */
package com.dorvarex.client.Wk20.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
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

public class PickHomeActivity extends BaseActivity {
    ImageView return_icon;
    TextView confirm_text;
    RecyclerView city_recycler_view;
    CommonAdapter<HomeTown> HomeTownCommonAdapter;
    /**
     * Filled only by getCityData; the outer adapter keeps a reference to this same list, so it is
     * appended to and never replaced.
     */
    List<HomeTown> HomeTowns = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_choose_hometown_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        return_icon = $(R.id.return_icon);
        confirm_text = $(R.id.confirm_text);
        city_recycler_view = $(R.id.city_recycler_view);
    }

    @Override
    public void widgetClick(View v) {


    }

    @Override
    public void setListener() {
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The adapter is attached before getCityData runs, so the callback's notifyDataSetChanged
     * reaches an adapter that is already on screen.
     */
    @Override
    public void doBusiness(Context mContext) {

        city_recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Every bind of an outer row builds a new inner grid adapter over that group's getInfos(),
        // and each tag cell calls pickHomeTown with its tag_id.
        HomeTownCommonAdapter = new CommonAdapter<HomeTown>(this, R.layout.item_hometown_layout, HomeTowns) {
            @Override
            protected void convert(ViewHolder holder, final HomeTown item, int position) {
                holder.setText(R.id.tv_city_name, item.getTitle());
                RecyclerView item_recycler_view = holder.getView(R.id.item_recycler_view);
                item_recycler_view.setLayoutManager(new GridLayoutManager(PickHomeActivity.this, 3));
                item_recycler_view.setAdapter(new CommonAdapter<HTDetail>(PickHomeActivity.this, R.layout.item_hometown, item.getInfos()) {
                    @Override
                    protected void convert(ViewHolder holder, final HTDetail item, int position) {
                        holder.setText(R.id.tv_name, item.getTag());
                        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //选择家乡接口
                                pickHomeTown(item.getTag_id());
                            }
                        });
                    }

                    @Override
                    public void onViewHolderCreated(ViewHolder holder, View itemView) {
                        super.onViewHolderCreated(holder, itemView);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                });
                // With nested scrolling off, the inner grid does not pass its scrolls on to the
                // outer list.
                item_recycler_view.setNestedScrollingEnabled(false);

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // Only outer rows are resized with AutoUtils.autoSize; the inner tag cells are
                // not.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        city_recycler_view.setAdapter(HomeTownCommonAdapter);

        getCityData();
    }

    //选择家乡
    public void pickHomeTown(String tag_id) {
        // Sends {"tag_id": "<id>"}. On error "0" it posts "refreshProfileData" and then
        // "PickedHomeTown" as plain String events, so a subscriber must take a String and compare
        // its value, and then it finishes. Otherwise it shows the server message if there is one;
        // a network failure shows KeyParams.NotWork.
        AppApi.getInstance().PickHome("{\"tag_id\": \"" + tag_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    EventBus.getDefault().post("refreshProfileData");
                    EventBus.getDefault().post("PickedHomeTown");
                    finish();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }

    //家乡列表
    private void getCityData() {
        //展示家乡集合数据
        AppApi.getInstance().HomeTownList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Appends without clearing; getCityData runs once, from doBusiness. An empty data
                // field adds nothing and leaves the list blank without any message.
                String ListValue = GsonUtil.getFieldValue(s, "data");
                if (EmptyUtils.isNotEmpty(ListValue)) {
                    HomeTowns.addAll(GsonUtil.jsonToArrayList(ListValue, HomeTown.class));
                    HomeTownCommonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }
}
