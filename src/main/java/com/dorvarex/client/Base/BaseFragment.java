package com.dorvarex.client.Base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Gives fragments the helpers of BaseActivity, through the activity that hosts them. */
public class BaseFragment extends Fragment {
    public Context mContext;
    private long lastClickTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showProgressDialog() {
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
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
