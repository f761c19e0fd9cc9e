package com.dorvarex.client.Ui.Gk20.NewHome;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Mine.NewChongzhiActivity;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends ServerTestBase {

    @Test
    public void pageLoadsAndItsBridgeOpensScreensAndHearsBack() {
        // as the me tab opens the rider's application page
        String url = AppApi.StaffSet + "&time=1700000000000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url).putExtra("title", "骑手入驻");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.myWebview);
        assertEquals("骑手入驻", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The page reaches the activity through the interface registered as "android"; the test
        // calls it directly instead of running page script.
        WebActivity.JSAndroidInterface bridge = (WebActivity.JSAndroidInterface) shadowOf(web).getJavascriptInterface("android");
        bridge.goShopDetail("{\"shop_id\":\"2\"}");
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShopActiviry.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shop_id"));

        // the page's recharge opens the recharge screen, whose back tells the page it was not paid
        bridge.rechargeBalance("{}");
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewChongzhiActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("1", recharge.getStringExtra("isWebView"));
        // Built from the intent the bridge started, so it carries isWebView "1", the mark that
        // makes its back answer the page.
        NewChongzhiActivity page = Robolectric.buildActivity(NewChongzhiActivity.class, recharge).setup().get();
        page.findViewById(R.id.iv_back).performClick();
        // Runs any work the back press posted before the page's last URL is read.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:rechargeBalance('{\"payStatus\":\"0\"}')", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
