/*
 * Fills two parts of one screen from two independent requests that doBusiness starts together.
 * getPoints writes the jifen value from data.detail into tv_jifen, and getHongbao places a
 * FuliHongBaoFragment built from data.hongbao into fl_content. The replies may arrive in either
 * order, since each touches only its own view. Only getHongbao shows and closes the progress
 * dialog, so the dialog can close before the points arrive.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 积分兑换: the user's points (my_center) above the red packets on offer for points (fuli), which
 * FuliHongBaoFragment lists and exchanges.
 */
public class JifenDuihuanActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_jifen;

    @Override
    public int bindLayout() {
        return R.layout.activity_jifen_duihuan;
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
        tv_jifen = $(R.id.tv_jifen);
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
        getPoints();
        getHongbao();
    }

    public void getPoints() {
        AppApi.getInstance().my_center(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String detail = GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "detail");
                    // Nested lookups go from data to detail to jifen, and the value is shown as
                    // the reply's text, unformatted.
                    tv_jifen.setText(GsonUtil.getFieldValue(detail, "jifen"));
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed points request only toasts; tv_jifen keeps whatever it showed before.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    public void getHongbao() {
        showProgressDialog();
        AppApi.getInstance().fuli(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    FuliHongBaoFragment fragment = new FuliHongBaoFragment();
                    Bundle args = new Bundle();
                    // Same arguments as the first tab of FuliActivity: cate_id "0" and the hongbao
                    // JSON as listStr, so the fragment gets its list through its arguments.
                    args.putString("cate_id", "0");
                    args.putString("listStr", GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "hongbao"));
                    fragment.setArguments(args);
                    // The reply can come after the user has left, so adding a fragment to a
                    // finishing activity is skipped.
                    if (!isFinishing()) {
                        // commitAllowingStateLoss is used because the reply can arrive after the
                        // activity has saved its state, where commit() would throw an
                        // IllegalStateException. replace means a later successful call swaps out
                        // the earlier fragment instead of stacking a second one.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
