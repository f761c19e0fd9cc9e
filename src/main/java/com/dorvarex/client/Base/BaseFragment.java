package com.dorvarex.client.Base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Mine.WeWorkBean;
import com.lzy.okgo.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/** Gives fragments the helpers of BaseActivity, through the activity that hosts them. */
public class BaseFragment extends Fragment {
    public Context mContext;
    /** The WeChat Work customer-service config, filled by initWeWork. */
    public WeWorkBean weWorkBean;
    private long lastClickTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is null before onAttach, so the preference helpers and tongji need an attached
        // fragment.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragments with @Subscribe methods get their events from here on
        if (BaseActivity.hasSubscribers(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showProgressDialog() {
        // Does nothing when the host is not a BaseActivity, or when getActivity is null after
        // detaching.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void putSharedPreferences(String key, String value) {
        // Uses the same CACHE file as BaseActivity, so screens and fragments see the same values,
        // token included.
        mContext.getSharedPreferences(BaseActivity.CACHE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getSharedPreferences(String key) {
        return mContext.getSharedPreferences(BaseActivity.CACHE, Context.MODE_PRIVATE).getString(key, "");
    }

    public boolean isLogin() {
        return !getSharedPreferences("token").equals("");
    }

    public boolean isClickFast() {
        long now = System.currentTimeMillis();
        // Same 500 ms rule as BaseActivity.isClickFast, but timed per fragment, separately from
        // the host screen.
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** An analytics event with one parameter. */
    public void tongji(String event, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        UmengUtil30.getInstance().tongji(mContext, event, map);
    }

    /**
     * Loads the WeChat Work customer-service config once and keeps it under "wework"; later calls
     * parse the stored copy.
     */
    public void initWeWork() {
        String wework = getSharedPreferences("wework");
        if (wework.equals("")) {
            // Fills this fragment's own weWorkBean. The host activity's weWorkBean stays
            // untouched, though both share the stored "wework" copy.
            AppApi.getInstance().Lxkfwework(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The data is kept whatever the error value; an empty data means a new
                    // request next time.
                    String data = GsonUtil.getFieldValue(s, "data");
                    weWorkBean = GsonUtil.parseJsonToBean(data, WeWorkBean.class);
                    putSharedPreferences("wework", data);
                }
            });
        } else {
            weWorkBean = GsonUtil.parseJsonToBean(wework, WeWorkBean.class);
        }
    }
}
