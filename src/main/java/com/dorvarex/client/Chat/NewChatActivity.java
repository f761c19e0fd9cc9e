/*
 * Shows one chat conversation and sends new messages into it. Launch parameters give the chat id,
 * the title and an order id. doBusiness builds the message list and fetches the conversation.
 * Fetching and sending both build their request body with chatJson and handle the reply with
 * showChat. Each successful reply replaces the whole message list and overwrites ChatId with the
 * id the server returns, so later sends use that id.
 */
package com.dorvarex.client.Chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 聊天：ChatId 对应的会话（从订单进入时带 order_id，会话由订单决定），ChatName 为标题。
 * MainActivity30 用 getLocalClassName() 判断本页是否在前台，所以类要留在 Chat 包下。
 */
public class NewChatActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title, tv_send;
    RecyclerView rv_chat;
    EditText et_content;
    /**
     * Starts as the launch value, possibly empty, and is overwritten by each successful reply.
     * This is how a chat opened with only an order_id learns its id.
     */
    String ChatId = "";
    String ChatName = "";
    String order_id = "";
    /**
     * Raw maps from the reply's list; the row binder reads only the from and content keys of each.
     */
    List<Map> chatList = new ArrayList<>();
    CommonAdapter<Map> chatAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_new_chat;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            ChatId = parms.getString("ChatId", "");
            ChatName = parms.getString("ChatName", "");
            order_id = parms.getString("order_id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        rv_chat = $(R.id.rv_chat);
        et_content = $(R.id.et_content);
        tv_send = $(R.id.tv_send);
        // An empty or missing ChatName falls back to the default chat title string.
        tv_title.setText(ChatName.equals("") ? getString(R.string.new_chat_title) : ChatName);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_send) {
            send();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        rv_chat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        chatAdapter = new CommonAdapter<Map>(this, R.layout.item_new_chat, chatList) {
            @Override
            protected void convert(ViewHolder holder, Map item, int position) {
                // 自己发的在右边，对方的在左边
                boolean mine = "user".equals(item.get("from"));
                holder.setVisible(R.id.tv_left, !mine);
                holder.setVisible(R.id.tv_right, mine);
                // The text goes only into the view on the message's side, and the other side's
                // view is hidden.
                holder.setText(mine ? R.id.tv_right : R.id.tv_left, (String) item.get("content"));
            }
        };
        rv_chat.setAdapter(chatAdapter);
        // The fetch runs after the adapter is set, because showChat calls notifyDataSetChanged on
        // chatAdapter.
        getChat();
    }

    /**
     * Builds the JSON body for both calls. chat_id and order_id are always included, even when
     * empty, and content only when it is non-null, which is how getChat fetches without posting a
     * message.
     */
    String chatJson(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("chat_id", ChatId);
        map.put("order_id", order_id);
        if (content != null) {
            map.put("content", content);
        }
        return GsonUtil.parseMapToJson(map);
    }

    void getChat() {
        AppApi.getInstance().get_chat(chatJson(null), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                showChat(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Trims the input and does nothing if the result is empty, so input made only of spaces is
     * never sent.
     */
    void send() {
        String content = et_content.getText().toString().trim();
        if (content.equals("")) {
            return;
        }
        AppApi.getInstance().send_chat(chatJson(content), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The input is cleared only when showChat reports success, so a rejected or failed
                // send keeps the typed text.
                if (showChat(s)) {
                    et_content.setText("");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /**
     * Both calls answer with the whole conversation; the server also names the chat of an order.
     */
    boolean showChat(String s) {
        // Success requires error to equal "0"; a missing or different value shows the server's
        // message and leaves the list untouched.
        String error = GsonUtil.getFieldValue(s, "error");
        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
            String data = GsonUtil.getFieldValue(s, "data");
            ChatId = GsonUtil.getFieldValue(data, "chat_id");
            // Clearing before adding means each reply replaces the list rather than appending to
            // it.
            chatList.clear();
            chatList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "list"), Map.class));
            chatAdapter.notifyDataSetChanged();
            // The guard skips scrolling when the conversation is empty, which would otherwise
            // target position -1.
            if (chatList.size() > 0) {
                rv_chat.scrollToPosition(chatList.size() - 1);
            }
            return true;
        }
        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
        return false;
    }
}
