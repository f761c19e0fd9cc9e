/*
 * Shows a full-screen popup where the user picks a refund reason for one order, can type extra
 * text, and submits a refund application. Each row click records its position in pick and redraws
 * the list so only that row is highlighted. On confirm a Tuikuan event is posted on the default
 * EventBus, then the selected reason and typed text are joined and sent to the server with the
 * order id, and the popup closes. Server messages and network failures are shown as toasts from
 * the callbacks.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class popTuikuan {
    Context mContext;
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    RecyclerView rv_list;
    ImageView iv_dissmiss;
    TextView tv_confirm;
    EditText et_other;
    /**
     * The reasons shown in the list; pick indexes into this list.
     */
    List<String> dataList = new ArrayList<>(Arrays.asList("收到商品与描述不符", "商品错发、漏发", "收到商品破损", "其他"));
    CommonAdapter<String> commonAdapter;
    /**
     * -1 means no reason picked yet, so confirm adds no list text to the reason.
     */
    int pick = -1;
    String orderid;
    /**
     * The index is carried into the Tuikuan event with the order id, so the receiver can tell
     * which item the refund belongs to.
     */
    int index;

    public popTuikuan(Context context, String orderid,int index) {
        this.mContext = context;
        this.orderid = orderid;
        this.index = index;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_tuikuan, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);

        ll_bg = view.findViewById(R.id.ll_bg);
        rv_list = view.findViewById(R.id.rv_list);
        et_other = view.findViewById(R.id.et_other);
        iv_dissmiss = view.findViewById(R.id.iv_dissmiss);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });

        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops a second tap from posting another event and
                // sending another application.
                tv_confirm.setEnabled(false);
                // The event is posted before confirm sends the request, so receivers get it
                // regardless of the server's reply.
                EventBus.getDefault().post(new Tuikuan(index, orderid));
                confirm();
            }
        });

        rv_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        commonAdapter = new CommonAdapter<String>(mContext, R.layout.ui_tuikuan_listitem, dataList) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_content, data);
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick = position;
                        // Rebinds every row so the old selection loses its highlight and the new
                        // one gains it.
                        notifyDataSetChanged();
                    }
                });
                // Rows are recycled, so both branches must set colour and tick visibility or a
                // reused row would keep a stale highlight.
                if (position == pick) {
                    holder.setTextColor(R.id.tv_content, Color.parseColor("#FF953A"));
                    holder.setVisible(R.id.iv_pick, true);
                } else {
                    holder.setTextColor(R.id.tv_content, Color.parseColor("#1C1A15"));
                    holder.setVisible(R.id.iv_pick, false);
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // Scales each new row's sizes before the base class finishes setting up the
                // holder.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // Uses the position as a stable id, which holds because dataList never changes
                // after construction.
                return position;
            }
        };
        rv_list.setAdapter(commonAdapter);
    }

    /**
     * 提交申请
     */
    public void confirm() {
        String reason = "";
        if (pick >= 0) {
            // Example: pick 2 with typed text "box crushed" gives "收到商品破损box crushed", joined
            // without a separator; with neither, reason stays "".
            reason = reason + dataList.get(pick);
        }
        if (EmptyUtils.isNotEmpty(et_other.getText().toString())) {
            reason = reason + et_other.getText().toString();
        }
        // reason contains user text, so it is quoted and escaped as a JSON string
        AppApi.getInstance().tuikuanApply("{\"order_id\": \"" + orderid + "\",\"reason\":" + JSONObject.quote(reason) + "}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error field equal to "0" counts as success.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String items = GsonUtil.getFieldValue(s, "items");
                    if (EmptyUtils.isNotEmpty(items) && items.equals("[]")) {

                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network or HTTP failure shows the shared failure text.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        // The popup closes as soon as the request is queued, not after the reply, so replies
        // surface only as toasts.
        dissMiss();
    }

    /**
     * 获取退款列表
     */
    public void getData() {
        // Fetches the refund list with the same error-field convention as confirm.
        AppApi.getInstance().tuikuanlist( new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String items = GsonUtil.getFieldValue(s, "items");
                    if (EmptyUtils.isNotEmpty(items) && items.equals("[]")) {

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

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        // The popup fills the parent's window, so the bottom gravity only anchors it.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
