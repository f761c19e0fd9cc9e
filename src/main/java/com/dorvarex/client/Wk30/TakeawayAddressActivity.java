/*
 * Shows the user's saved delivery addresses in a vertical list, reloaded from the server each time
 * the screen resumes, and lets the user add, edit or delete them. doBusiness builds the adapter
 * once over rateList. getData and delete later refill that same list object and notify the
 * adapter, so the list reference must not be replaced. Add and edit both open
 * CreateTakeAwayAddressActivity, and edit also passes the row's addr_id. Coming back from that
 * screen resumes this one and so triggers a fresh load. Deleting asks for confirmation, calls the
 * delete API and reloads on success.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.mAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastDialogNoInfo;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 自定义地址
 */
public class TakeawayAddressActivity extends BaseActivity {
    private ImageView ivBack;
    /**
     * Backing list shared with adapterRate. getData clears and refills it in place, so the adapter
     * keeps seeing the same instance.
     */
    List<mAddress> rateList = new ArrayList<>();
    CommonAdapter<mAddress> adapterRate;
    private RecyclerView rlList;
    private LinearLayout llCreatAddress;
    private ImageView ivAddBg;
    /**
     * Empty-state view, shown by getData only when a successful load yields no addresses.
     */
    RelativeLayout rl_kong;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_take_away_address;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not just once at creation, makes an address added or edited in the create
        // screen appear when the user returns. getData's callback uses adapterRate, which is built
        // in doBusiness.
        getData();
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        rlList = findViewById(R.id.rl_list);
        rl_kong = $(R.id.rl_kong);
        llCreatAddress = findViewById(R.id.ll_creat_address);
        ivAddBg = findViewById(R.id.iv_add_bg);
        // Tints the add-address icon with a fixed color at runtime instead of relying on the
        // drawable's own color.
        ivAddBg.setColorFilter(Color.parseColor("#FF672E"));
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llCreatAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakeawayAddressActivity.this, CreateTakeAwayAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        rlList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapterRate = new CommonAdapter<mAddress>(mContext, R.layout.item_take_away_address, rateList) {
            @Override
            protected void convert(ViewHolder holder, mAddress results, int position) {
                // Every branch sets the background, text, text color and icon, so a recycled row
                // never keeps the label of the address it showed before. Types "1", "2" and "3"
                // get the orange background, each with its own text and icon. Any other value,
                // including a null or empty type, gets the gray default.
                if (EmptyUtils.isNotEmpty(results.getType()) && results.getType().equals("1")) {
                    LinearLayout mView = (LinearLayout) holder.getView(R.id.ll_label);
                    mView.setBackground(getDrawable(R.drawable.bg_orange_8dp_type1));
                    holder.setText(R.id.tv_label, getResources().getString(R.string.jiali));
                    holder.setTextColor(R.id.tv_label, TakeawayAddressActivity.this.getColor(R.color.orange));
                    holder.setImageResource(R.id.iv_label, R.mipmap.icon_new_jia1);
                } else if (EmptyUtils.isNotEmpty(results.getType()) && results.getType().equals("2")) {
                    holder.setText(R.id.tv_label, getResources().getString(R.string.office));
                    LinearLayout mView = (LinearLayout) holder.getView(R.id.ll_label);
                    mView.setBackground(getDrawable(R.drawable.bg_orange_8dp_type1));
                    holder.setImageResource(R.id.iv_label, R.mipmap.icon_new_gongsi1);
                    holder.setTextColor(R.id.tv_label, TakeawayAddressActivity.this.getColor(R.color.orange));
                } else if (EmptyUtils.isNotEmpty(results.getType()) && results.getType().equals("3")) {
                    holder.setText(R.id.tv_label, "学校");
                    LinearLayout mView = (LinearLayout) holder.getView(R.id.ll_label);
                    mView.setBackground(getDrawable(R.drawable.bg_orange_8dp_type1));
                    holder.setTextColor(R.id.tv_label, TakeawayAddressActivity.this.getColor(R.color.orange));
                    holder.setImageResource(R.id.iv_label, R.mipmap.icon_new_xuexiao1);
                } else {
                    LinearLayout mView = (LinearLayout) holder.getView(R.id.ll_label);
                    mView.setBackground(getDrawable(R.drawable.bg_gray_8dp_type1));
                    holder.setText(R.id.tv_label, "位置");
                    holder.setTextColor(R.id.tv_label, TakeawayAddressActivity.this.getColor(R.color.tt1));
                    holder.setImageResource(R.id.iv_label, R.mipmap.icon_new_default1);
                }
                holder.setText(R.id.tv_address, results.getAddr());//地址
                holder.setText(R.id.tv_phone, results.getMobile());//手机号
                // Note and more views are hidden on every bind, so no row in this list shows them.
                holder.getView(R.id.ll_note).setVisibility(View.GONE);
                holder.getView(R.id.v_more).setVisibility(View.GONE);
                holder.setText(R.id.tv_name, results.getContact());

                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a confirmation dialog. The left (cancel) listener does nothing
                        // here, and only the right (confirm) listener calls delete with this row's
                        // address id.
                        new ToastDialogNoInfo(TakeawayAddressActivity.this,
                                getResources().getString(R.string.notice),
                                getResources().getString(R.string.delete_notice),
                                getResources().getString(R.string.delete_cancle),
                                getResources().getString(R.string.delete_confirm),
                                new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {

                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View v) {
                                delete("" + results.getAddr_id());//执行删除地址
                            }
                        }).show();

                    }
                });
                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TakeawayAddressActivity.this, CreateTakeAwayAddressActivity.class);
                        // Opens the same screen used for adding an address, but with the addr_id
                        // extra identifying the row being edited.
                        intent.putExtra("addr_id", results.getAddr_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rlList.setAdapter(adapterRate);
    }

    @Override
    public void widgetClick(View v) {
    }

    // 删除地址
    public void delete(String clientid) {
        // Both callbacks below dismiss this progress dialog, on success and on failure.
        showProgressDialog();
        // Builds the JSON request body by string concatenation, so an id of 12 gives
        // {"addr_id":"12"}.
        String changeTokenStr = "{\"addr_id\":\"" + clientid + "\"}";

        AppApi.getInstance().deleteddress(changeTokenStr, new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {

                String error = GsonUtil.getFieldValue(s, "error");

                // Only an error field of "0" counts as success and triggers a reload. Any other
                // value just closes the dialog and leaves the list unchanged.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    getData();//重新获取数据
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // A network failure closes the dialog and shows a short toast. The list is not
                // touched.
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }

    //获取数据
    public void getData() {
        // The address array is read from the items field nested inside the response's data field.
        AppApi.getInstance().addList(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // A non-zero or missing error value changes nothing: the previous rows and the
                // empty-state view stay as they were, and no toast is shown.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    //地址信息
                    String data = GsonUtil.getFieldValue(s, "data");
                    String path = GsonUtil.getFieldValue(data, "items");
                    // The list is cleared before parsing, so an items value that is empty or
                    // exactly "[]" leaves it empty and the empty-state view becomes visible.
                    rateList.clear();
                    if (EmptyUtils.isNotEmpty(path) && !path.equals("[]")) {
                        List<mAddress> list = GsonUtil.jsonToArrayList(path, mAddress.class);
                        rateList.addAll(list);
                    }
                    adapterRate.notifyDataSetChanged();
                    if (EmptyUtils.isEmpty(rateList)) {
                        rl_kong.setVisibility(View.VISIBLE);
                    } else {
                        rl_kong.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // Unlike delete, there is no progress dialog to close here. A failure only shows a
                // toast and keeps the rows already displayed.
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });

    }

}
