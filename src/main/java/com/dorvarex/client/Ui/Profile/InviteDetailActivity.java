/*
 * Team detail screen with two swipeable pages, each a MyInviteFragment given the level argument
 * "1" or "2". The pages are built right away when the views are set up, while doBusiness asks
 * my_team for the counts. Only on a successful reply does it bind the tab strip to the pager, with
 * titles that append each level's amount. The loading overlay stays until that request ends in
 * either callback, and startActivityForResult passes launch intents through CheckDoubleUtil.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorvarex.client.Adapter.AdapterFragment;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class InviteDetailActivity extends BaseActivity {
    SlidingTabLayout mSl;
    ImageView iv_back;
    ViewPager viewpager;
    RelativeLayout rl_loading;
    ImageView iv_loading;
    @Override
    public int bindLayout() {
        return R.layout.ui_invitedetail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        iv_back=(ImageView)$(R.id.iv_back);
        mSl = (SlidingTabLayout)$(R.id.stl);
        rl_loading = (RelativeLayout) $(R.id.rl_loading);
        iv_loading = (ImageView) $(R.id.iv_loading);
        Glide.with(this).load(R.mipmap.loading).into(iv_loading);
        viewpager=(ViewPager)$(R.id.viewpager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle c1 = new Bundle();
        c1.putString("level","1");
        Bundle c2 = new Bundle();
        c2.putString("level","2");
        // Index 0 gets level 1 and index 1 gets level 2; the title array built in doBusiness must
        // keep this order, since tabs and pages are paired by index.
        fragments.add(new MyInviteFragment());
        fragments.add(new MyInviteFragment());
        fragments.get(0).setArguments(c1);
        fragments.get(1).setArguments(c2);
        FragmentManager fm = getSupportFragmentManager();
        AdapterFragment adapter = new AdapterFragment(fm, fragments);
        viewpager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not recreate
        // either fragment.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(final Context mContext) {
        AppApi.getInstance().my_team("", new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                String mError = GsonUtil.getFieldValue(data, "error");
                if (EmptyUtils.isNotEmpty(mError) && mError.equals("0")){
                    String s = GsonUtil.getFieldValue(data, "data");
                    // Both titles start empty, so a missing data object or level object still
                    // yields a two-entry array with blank labels.
                    String title1="";
                    String title2="";
                    if (EmptyUtils.isNotEmpty(s)) {
                        String leval_one = GsonUtil.getFieldValue(s, "leval_one");
                        String leval_two = GsonUtil.getFieldValue(s, "leval_two");
                        if (EmptyUtils.isNotEmpty(leval_one)){
                            // Amount 12 yields the invite_11 string followed by (12); the
                            // invite_22 title for the second level is built the same way.
                            title1=getResources().getString(R.string.invite_11)+"("+GsonUtil.getFieldValue(leval_one,"amount")+")";
                        }
                        if (EmptyUtils.isNotEmpty(leval_two)){
                            title2=getResources().getString(R.string.invite_22)+"("+GsonUtil.getFieldValue(leval_two,"amount")+")";
                        }

                    }
                    // setViewPager is reached only on success, so after a failed or errored
                    // response the tab strip stays unbound while the pages can still be swiped.
                    final String[] mTitles ={title1,title2};
                    mSl.setViewPager(viewpager, mTitles);
                }else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(data,"message"));
                    }
                }
                // Runs after both the success and the server-error branches, so the overlay always
                // goes away once a response arrives.
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Forwards only when CheckDoubleUtil accepts the intent; a rejected intent is silently
        // dropped.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }

    }
}
