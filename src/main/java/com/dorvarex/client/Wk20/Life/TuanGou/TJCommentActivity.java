/*
 * Collects a star rating and a text review for one item and posts them together with the unique
 * value from the extras. Submitting needs non-blank text and a passing isClickFast check. The
 * activity closes only after the server answers with status 200, so after a failure the user can
 * edit and try again.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 团购商品评价：extra "unique" 是订单里那件商品的标识；打分（1-5星）并写评价后提交，成功后关闭。
 */
public class TJCommentActivity extends BaseActivity {
    ImageView iv_back;
    RatingBar rb_score;
    EditText et_comment;
    TextView tv_submit;
    /**
     * Stays empty when no bundle arrives, and is sent as it is.
     */
    String unique = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_tj_comment;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            unique = parms.getString("unique", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        rb_score = $(R.id.rb_score);
        et_comment = $(R.id.et_comment);
        tv_submit = $(R.id.tv_submit);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the click guard, so blank text only shows the hint and sends no
                // request.
                if (EmptyUtils.isEmpty(et_comment.getText().toString().trim())) {
                    ToastUtil.showToastLong(getString(R.string.tj_comment_hint));
                    return;
                }
                // submit runs only when isClickFast returns true. Taps it rejects are dropped.
                if (isClickFast()) {
                    submit();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    void submit() {
        showProgressDialog();
        // The rating is truncated to an int before it is sent, so 3.5 stars go out as "3". The
        // text is trimmed again, so the sent value matches the one checked on click.
        AppApi.getInstance().tjComment(unique, (int) rb_score.getRating() + "", et_comment.getText().toString().trim(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String status = GsonUtil.getFieldValue(s, "status");
                // On success the activity shows a toast and finishes. Any other status shows the
                // server's msg and keeps the form filled.
                if (EmptyUtils.isNotEmpty(status) && status.equals("200")) {
                    ToastUtil.showToastLong(getString(R.string.tj_comment_success));
                    finish();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "msg"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The dialog closes and the network message shows, and the screen stays open for a
                // retry.
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
