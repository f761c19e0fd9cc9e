package com.dorvarex.client.Base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Template for every screen: initParms gets the launching Intent's extras, then the layout is set
 * and initView, setListener and doBusiness run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String CACHE = "load_cache";
    protected final String TAG = getClass().getSimpleName();
    private Dialog progressDialog;
    private long lastClickTime;

    public abstract int bindLayout();

    public abstract View bindView();

    public abstract void initParms(Bundle parms);

    public abstract void initView();

    public abstract void setListener();

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParms(getIntent().getExtras());
        View view = bindView();
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(bindLayout());
        }
        initView();
        setListener();
        doBusiness(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int resId) {
        return (T) findViewById(resId);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void putSharedPreferences(String key, String value) {
        getSharedPreferences(CACHE, MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getSharedPreferences(String key) {
        SharedPreferences sp = getSharedPreferences(CACHE, MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public boolean isLogin() {
        return !getSharedPreferences("token").equals("");
    }

    /** True when at least half a second has passed since the last accepted click. */
    public boolean isClickFast() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
