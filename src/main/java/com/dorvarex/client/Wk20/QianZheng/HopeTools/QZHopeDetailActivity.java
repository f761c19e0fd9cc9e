/*
 * Loads one help article by the "id" extra and shows its title and HTML content. initParms keeps
 * the id, empty if missing; doBusiness shows a progress dialog and sends the id as a JSON map
 * through AppApi. On a reply the dialog closes, then the views are filled when "error" is "0", or
 * else the server's message is toasted; a network failure closes the dialog and toasts
 * KeyParams.NotWork.
 */
package com.dorvarex.client.Wk20.QianZheng.HopeTools;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 签证帮助详情: one help article of the visa service ("id"), e.g. the privacy agreement that
 * ShangChuanZhiLiaoActivity links to. The content is HTML.
 */
public class QZHopeDetailActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_title, tv_content;
    String id = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_qz_hope_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            id = parms.getString("id", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_title = $(R.id.tv_title);
        tv_content = $(R.id.tv_content);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        AppApi.getInstance().get_QZ_bangZhuXiangQing(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // Only "0" means success; a missing error field fails the isNotEmpty check before
                // equals runs.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // data comes back as raw JSON text, so title and content are read from it with
                    // a second getFieldValue.
                    String data = GsonUtil.getFieldValue(s, "data");
                    tv_title.setText(GsonUtil.getFieldValue(data, "title"));
                    // The one-argument fromHtml turns the content's simple tags into styled text.
                    tv_content.setText(Html.fromHtml(GsonUtil.getFieldValue(data, "content")));
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    // A failed reply that carries no message changes nothing on screen.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // The article area stays blank after a network failure; nothing retries.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
