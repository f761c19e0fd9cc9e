/*
 * Loads the account's messages once in doBusiness and shows each one's title and content in a
 * vertical list. getData reads data.other_msg.msg from the message reply and refills msgList, the
 * list the adapter was built on, in place. A no-data view appears when that array is empty.
 * setListener makes the activity itself the back arrow's listener, and widgetClick closes the
 * screen when the arrow is the clicked view.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Bean.MyMsg;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 账户消息：除订单消息以外的消息，最新的在前。
 */
public class AccountMessageActivity30 extends BaseActivity {
    ImageView iv_back;
    RecyclerView rv_list;
    LinearLayout ll_nodata;
    /**
     * The adapter holds a reference to this list, so it is cleared and refilled, never replaced.
     */
    List<MyMsg> msgList = new ArrayList<>();
    CommonAdapter<MyMsg> msgAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_account_message30;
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
        iv_back = $(R.id.iv_back);
        rv_list = $(R.id.rv_list);
        ll_nodata = $(R.id.ll_nodata);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Compared by reference, because iv_back is the only view registered with this listener.
        if (v == iv_back) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        msgAdapter = new CommonAdapter<MyMsg>(this, R.layout.item_message30_3611, msgList) {
            @Override
            protected void convert(ViewHolder holder, MyMsg msg, int position) {
                holder.setText(R.id.tv_msg_title, msg.getTitle());
                holder.setText(R.id.tv_msg_content, msg.getContent());
            }
        };
        rv_list.setAdapter(msgAdapter);
        getData();
    }

    void getData() {
        showProgressDialog();
        AppApi.getInstance().message(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The message array sits three levels deep, under data, then other_msg, then
                    // msg; each lookup takes the string from the level before.
                    String other_msg = GsonUtil.getFieldValue(GsonUtil.getFieldValue(GsonUtil.getFieldValue(body, "data"), "other_msg"), "msg");
                    // Clearing first means a repeated load replaces the messages instead of
                    // appending them.
                    msgList.clear();
                    msgList.addAll(GsonUtil.jsonToArrayList(other_msg, MyMsg.class));
                    msgAdapter.notifyDataSetChanged();
                    // The empty view is switched only after a successful reply: an empty msg array
                    // shows ll_nodata, while any non-empty array hides it.
                    ll_nodata.setVisibility(msgList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Any reply whose error is not "0" toasts its message field without checking
                    // it first.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // On a network failure the list and the no-data view keep the state they had.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
