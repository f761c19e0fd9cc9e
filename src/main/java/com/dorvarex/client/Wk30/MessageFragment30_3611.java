/*
 * Shows order messages in a list and the newest other message on an account row that opens
 * AccountMessageActivity30. getData fetches both groups in one request and refills the list in
 * place. It runs on resume and when the tab becomes visible, both only when logged in, and on a
 * "refreshUnread" EventBus string. The subscription lasts from onCreate to onDestroy.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//消息界面：通知消息列表，账户消息入口
public class MessageFragment30_3611 extends BaseFragment {
    View view;
    RelativeLayout rl_account;
    TextView tv_account_content;
    RecyclerView rv_message;
    LinearLayout ll_nodata;
    List<MyMsg> msgList = new ArrayList<>();
    CommonAdapter<MyMsg> msgAdapter;

    /**
     * Posted when a chat opens from the message pop-up; the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other posted string is ignored.
        if (event.equals("refreshUnread")) {
            getData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering this fragment twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before initView and setListener because both look up children in
        // it.
        view = inflater.inflate(R.layout.fragment_message30_3611, container, false);
        initView();
        setListener();
        return view;
    }

    public void initView() {
        rl_account = view.findViewById(R.id.rl_account);
        tv_account_content = view.findViewById(R.id.tv_account_content);
        rv_message = view.findViewById(R.id.rv_message);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        rv_message.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter draws msgList, which getData clears and refills in place.
        msgAdapter = new CommonAdapter<MyMsg>(getContext(), R.layout.item_message30_3611, msgList) {
            @Override
            protected void convert(ViewHolder holder, MyMsg msg, int position) {
                holder.setText(R.id.tv_msg_title, msg.getTitle());
                holder.setText(R.id.tv_msg_content, msg.getContent());
            }
        };
        rv_message.setAdapter(msgAdapter);
    }

    public void setListener() {
        rl_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccountMessageActivity30.class));
            }
        });
    }

    /**
     * The tab can only be opened after login, so nothing is loaded while logged out.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()) {
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // view != null means initView has already run, so the adapter and rows exist when the
        // response arrives; this hint can come before onCreateView.
        if (isVisibleToUser && view != null && isLogin()) {
            getData();
        }
    }

    /**
     * Order messages fill the list; the newest other message is shown on the account row.
     */
    public void getData() {
        // No paging: every call replaces the whole list.
        AppApi.getInstance().message(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    // Each group's array sits under a "msg" key inside its own object in data.
                    String order_msg = GsonUtil.getFieldValue(GsonUtil.getFieldValue(data, "order_msg"), "msg");
                    String other_msg = GsonUtil.getFieldValue(GsonUtil.getFieldValue(data, "other_msg"), "msg");
                    msgList.clear();
                    msgList.addAll(GsonUtil.jsonToArrayList(order_msg, MyMsg.class));
                    msgAdapter.notifyDataSetChanged();
                    // The empty view follows the order messages only; the account row is updated
                    // separately.
                    ll_nodata.setVisibility(msgList.isEmpty() ? View.VISIBLE : View.GONE);
                    List<MyMsg> others = GsonUtil.jsonToArrayList(other_msg, MyMsg.class);
                    if (others.size() > 0) {
                        // The account row shows the title of the first other message, or a fixed
                        // text when there is none.
                        tv_account_content.setText(others.get(0).getTitle());
                    } else {
                        tv_account_content.setText(R.string.message30_no_account_msg);
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // After a network error the list and the account row keep their last contents.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
