package com.dorvarex.client.Base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.MActivityManager;
import com.kongzue.dialogx.DialogX;
import com.lzy.okgo.OkGo;

public class BaseApplication extends Application {
    /** The WeChat app id, from the "wx.appid" setting; empty when it is not set. */
    public static String WXAPPID = System.getProperty("wx.appid", "");
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this line runs, so getInstance called before onCreate returns
        // null.
        instance = this;
        OkGo.init(this);
        DialogX.init(this);
        // a stored login goes with every request
        AppApi.token = getSharedPreferences(BaseActivity.CACHE, MODE_PRIVATE).getString("token", "");
        // MActivityManager knows the open activities through these callbacks.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity is added on creation and removed on destruction, so
                // finishAllActivity reaches every activity not yet destroyed.
                MActivityManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                MActivityManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * Push messages come from the device's push service, which the host provides; the app has
     * nothing to set up for it here.
     */
    public void initJPush() {
    }

    /** Finishes every open activity. */
    public void exit() {
        MActivityManager.getInstance().finishAllActivity();
    }
}
