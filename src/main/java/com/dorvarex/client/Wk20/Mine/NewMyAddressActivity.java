/*
 * Lists the user's saved addresses. doBusiness builds the adapter over addressList. getData, run
 * from onResume, clears and refills that same list in place, then shows the empty text only when
 * the list holds nothing. Editing and adding happen on NewAddAddressActivity; this screen only
 * starts it and reloads afterwards.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.mAddress;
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
 * 我的地址 of the older me tab: the saved delivery addresses. A row opens NewAddAddressActivity
 * with its addr_id to edit it, the button opens it empty to add one; the list loads again on
 * every return.
 */
public class NewMyAddressActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_add, tv_empty;
    RecyclerView rv_address;
    CommonAdapter<mAddress> addressAdapter;
    /**
     * The one list the adapter reads. getData replaces its contents, not the object, so the
     * adapter only needs notifying.
     */
    List<mAddress> addressList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_new_my_address;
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
        tv_add = $(R.id.tv_add);
        tv_empty = $(R.id.tv_empty);
        rv_address = $(R.id.rv_address);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_add) {
            // The add screen opens only when isClickFast() returns true; otherwise the tap is
            // ignored.
            if (isClickFast()) {
                startActivity(NewAddAddressActivity.class);
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_address.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addressAdapter = new CommonAdapter<mAddress>(this, R.layout.item_new_my_address, addressList) {
            @Override
            protected void convert(ViewHolder holder, final mAddress results, int position) {
                // type 1 home, 2 office, 3 school; anything else has no label
                String type = results.getType() == null ? "" : results.getType();
                if (type.equals("1")) {
                    holder.setVisible(R.id.tv_type, true);
                    holder.setText(R.id.tv_type, getString(R.string.newmyaddress_home));
                } else if (type.equals("2")) {
                    holder.setVisible(R.id.tv_type, true);
                    holder.setText(R.id.tv_type, getString(R.string.office));
                } else if (type.equals("3")) {
                    holder.setVisible(R.id.tv_type, true);
                    holder.setText(R.id.tv_type, getString(R.string.newmyaddress_school));
                } else {
                    holder.setVisible(R.id.tv_type, false);
                }
                // Address and house are joined by one space: addr "Main Rd" and house "5B" give
                // "Main Rd 5B".
                holder.setText(R.id.tv_address, results.getAddr() + " " + results.getHouse());
                // Contact name and mobile are joined by two spaces.
                holder.setText(R.id.tv_user, results.getContact() + "  " + results.getMobile());
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewMyAddressActivity.this, NewAddAddressActivity.class);
                        // Only the id is passed, not the row's fields. The list reloads in
                        // onResume when the user comes back.
                        intent.putExtra("addr_id", results.getAddr_id());
                        startActivity(intent);
                    }
                });
            }
        };
        rv_address.setAdapter(addressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, the first one included, so there is no separate initial load.
        // getData's reply uses addressAdapter, so doBusiness must have built it before the first
        // resume.
        getData();
    }

    public void getData() {
        AppApi.getInstance().addList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The addresses sit under data.items, one level deeper than the error and
                    // message fields.
                    String items = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "items");
                    addressList.clear();
                    addressList.addAll(GsonUtil.jsonToArrayList(items, mAddress.class));
                    addressAdapter.notifyDataSetChanged();
                    // The empty text is set after each successful load, so a list that has become
                    // empty shows it on return.
                    tv_empty.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error likewise leaves the list as it was.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
