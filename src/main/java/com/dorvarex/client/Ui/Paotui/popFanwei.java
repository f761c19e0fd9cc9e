/*
 * Shows a full-screen popup whose body text comes from the server as HTML. The constructor
 * inflates the view, wires the buttons and starts the getFanwei request in one pass. The text
 * fills in whenever the response arrives, before or after show. Confirm and cancel both close it
 * through dissMiss, which hides the keyboard first. show places it at the bottom of the parent's
 * window.
 */
package com.dorvarex.client.Ui.Paotui;

import android.app.Service;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class popFanwei {
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    TextView tv_cancle;
    TextView tv_title;
    TextView tv_confirm;
    TextView tv_content;
    Context mContext;
    /**
     * Building the object already sends a network request, so each instance fetches the text once;
     * callers only need show(parent) afterward.
     */
    public popFanwei(Context mContext) {
        this.mContext=mContext;
        initPop();
    }
    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_fanwei, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key input, including back.
        mPopupWindow.setFocusable(true);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        // The empty listener makes ll_bg clickable, so taps on it are consumed and do nothing
        // instead of reaching views beneath it.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        AppApi.getInstance().getFanwei(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                // Only an "error" field equal to "0" counts as success; a missing or other code
                // leaves tv_content as the layout had it, with no message.
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // The "content" field is parsed as HTML, so tags in it render as
                        // formatting rather than raw text.
                        Spanned s1=Html.fromHtml(GsonUtil.getFieldValue(data,"content"));
                        tv_content.setText(s1);
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call,response,e);
                // A transport failure shows the shared no-network toast and leaves the content
                // untouched.
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }
    public void dissMiss(){
        // The keyboard is hidden against this popup's window token before dismissing, so it does
        // not stay open over the page beneath.
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mPopupWindow.dismiss();
    }
    public void show(View parent){
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
