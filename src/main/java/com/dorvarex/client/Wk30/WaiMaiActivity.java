/*
 * Hosts the takeaway home fragment. On every pause it reports to analytics how long the page was
 * visible, together with the times the user entered and left it. onResume records the start point
 * and entry time, and onPause reads them, so each report covers one resume-to-pause span.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Home.NewHomeFragment03;

import java.util.Map;

public class WaiMaiActivity extends BaseActivity {

    private long startTime;
    String Time_to_enter_page = "";

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_waimai_home;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView() {
        //记录进入界面的时间点
        startTime = SystemClock.elapsedRealtime();
        // onResume sets both values again, so the values reported at pause always come from the
        // latest resume.
        Time_to_enter_page =BurialPointUtil.getInstance().getTime();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime counts from boot and ignores wall-clock changes, so adjusting the device
        // clock while on the page does not skew the duration.
        startTime = SystemClock.elapsedRealtime();
        Time_to_enter_page =BurialPointUtil.getInstance().getTime();
    }

    @Override
    protected void onPause() {
        // startTime is reset on every resume, so each pause reports only the current visit.
        super.onPause();
        // 记录结束时间戳
        long endTime = SystemClock.elapsedRealtime();

        // 计算页面停留时间
        long duration = endTime - startTime;

        // 输出停留时间（示例：输出到日志）
        Log.d("Page Stay Time", "页面停留时长: " + duration/1000 + "秒");
        // The log shows whole seconds through integer division, so 2500 ms logs as 2. The map's
        // Page_Stay_Time gets the full millisecond value.
        Map<String, Object> map=UmengUtil30.getInstance().getMap();
        map.put("Source", Source);
        map.put("Page_Title","外卖首页");//页面标题
        map.put("Page_ID","B049");//页面唯一标识
        map.put("Page_Name","外卖首页");//页面名称
        map.put("Time_to_enter_page", Time_to_enter_page);//用户进入页面的具体时间
        map.put("Time_Away_From_Page",BurialPointUtil.getInstance().getTime());//	用户离开页面时的时间点
        map.put("Page_Stay_Time", duration);//页面停留时长，单位为毫秒
        map.put("Page_Url", "");

        UmengUtil30.getInstance().tongji(WaiMaiActivity.this, "Duration_Of_Page_Stay", map);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void doBusiness(Context mContext) {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        Fragment newFragment = new NewHomeFragment03();
        // The fragment is added only when none was restored, so a recreated activity keeps one copy.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, newFragment).commit();
    }

    @Override
    public void widgetClick(View v) {
    }

}
