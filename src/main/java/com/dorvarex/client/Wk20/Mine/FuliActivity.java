/*
 * Loads its tabs from one fuli request. doBusiness shows a progress dialog; when the reply's error
 * field is "0", it passes the data's hongbao text and cates list to initViewPager. initViewPager
 * builds one fragment per tab, the hongbao page first and then one per category, and hands them
 * with a matching title array to the ViewPager and the tab strip. Until that reply arrives the
 * pager has no adapter, and after a failed reply it stays without one.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.Adapter.AdapterFragment;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠中心 / 礼包兑换: the first tab exchanges points for red packets (FuliHongBaoFragment), each
 * further tab lists the shops of one coupon category (FuliFragment). Tabs and red packets come from
 * the server.
 */
public class FuliActivity extends BaseActivity {
    ImageView iv_back;
    SlidingTabLayout mSl;
    ViewPager viewpager;

    @Override
    public int bindLayout() {
        return R.layout.activity_fuli;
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
        mSl = $(R.id.stl);
        viewpager = $(R.id.viewpager);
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
        AppApi.getInstance().fuli(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is closed first on every reply, whatever its content.
                dismissProgressDialog();
                // Success needs an error field that is non-empty and exactly "0". Any other value,
                // or a missing field, goes to the message branch, which toasts only when the reply
                // carries a message and otherwise shows nothing beyond closing the dialog.
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    initViewPager(GsonUtil.getFieldValue(data, "hongbao"), GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "cates"), Map.class));
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // A network failure shows KeyParams.NotWork instead of a server message, and no
                // tabs are built.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    /** hongbao: the red packets on offer (JSON list); cates: each with cate_id and title. */
    void initViewPager(String hongbao, List<Map> cates) {
        List<Fragment> fragments = new ArrayList<>();
        // One title slot more than there are categories, for the hongbao tab at index 0. For
        // example, two cates give a length-3 array: titles[0] for hongbao, titles[1] and titles[2]
        // for the cates.
        String[] titles = new String[cates.size() + 1];
        FuliHongBaoFragment hongBaoFragment = new FuliHongBaoFragment();
        Bundle args = new Bundle();
        // The hongbao page gets cate_id "0" and the raw hongbao JSON as listStr, so its list
        // arrives through its arguments.
        args.putString("cate_id", "0");
        args.putString("listStr", hongbao);
        hongBaoFragment.setArguments(args);
        fragments.add(hongBaoFragment);
        titles[0] = getString(R.string.fuli_hongbao);
        for (int i = 0; i < cates.size(); i++) {
            FuliFragment fragment = new FuliFragment();
            Bundle cateArgs = new Bundle();
            // Map.get returns an Object, so String.valueOf turns a missing cate_id into the text
            // "null" rather than failing; the same holds for title below.
            cateArgs.putString("cate_id", String.valueOf(cates.get(i).get("cate_id")));
            fragment.setArguments(cateArgs);
            fragments.add(fragment);
            // Titles are filled at i + 1 to stay paired with fragments, which already holds the
            // hongbao page at index 0.
            titles[i + 1] = String.valueOf(cates.get(i).get("title"));
        }
        viewpager.setAdapter(new AdapterFragment(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every page alive, so each tab is created once and
        // not rebuilt on swipes; for example, three tabs keep all three in memory.
        viewpager.setOffscreenPageLimit(fragments.size());
        // titles has exactly as many entries as the adapter has pages; any tab added later must
        // keep fragments and titles in the same order.
        mSl.setViewPager(viewpager, titles);
    }
}
