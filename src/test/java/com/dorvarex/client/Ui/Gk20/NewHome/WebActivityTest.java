/*
 * Checks that WebActivity shows its title and loads its url, and that the JavaScript bridge it
 * registers as "android" opens the shop and recharge screens. It also checks that leaving the
 * recharge screen by back reports "not paid" to the page. A second test checks that the bridge is
 * registered only for the service's own pages, and that it is dropped and restored as navigation
 * leaves and re-enters them. ServerTestBase gives each test a fresh server and clears shared
 * singletons between tests.
 */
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the activities on the JVM. shadowOf exposes the WebView's last loaded url, its
 * registered interfaces and its WebViewClient, which the assertions read.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends ServerTestBase {

    @Test
    public void pageLoadsAndItsBridgeOpensScreensAndHearsBack() {
        // as the me tab opens the rider's application page
        String url = AppApi.StaffSet + "&time=1700000000000";
        // The screen reads the extras "url" and "title": the title lands in tv_title, and the url
        // is loaded unchanged, including its time query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url).putExtra("title", "骑手入驻");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.myWebview);
        assertEquals("骑手入驻", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The object registered under "android" is WebActivity.JSAndroidInterface. Calling its
        // methods here does what a call from the page's script would do.
        WebActivity.JSAndroidInterface bridge = (WebActivity.JSAndroidInterface) shadowOf(web).getJavascriptInterface("android");
        // The argument is a JSON string, and its shop_id "2" is passed on as the started screen's
        // "shop_id" extra.
        bridge.goShopDetail("{\"shop_id\":\"2\"}");
        // getNextStartedActivity removes the intent it returns, so the next call below sees only
        // the recharge screen's intent.
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShopActiviry.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shop_id"));

        // the page's recharge opens the recharge screen, whose back tells the page it was not paid
        bridge.rechargeBalance("{}");
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewChongzhiActivity.class.getName(), recharge.getComponent().getClassName());
        // The "isWebView" extra set to "1" is what makes the recharge screen report back to the
        // page.
        assertEquals("1", recharge.getStringExtra("isWebView"));
        NewChongzhiActivity page = Robolectric.buildActivity(NewChongzhiActivity.class, recharge).setup().get();
        page.findViewById(R.id.iv_back).performClick();
        // Runs the posted work on the main looper so the script call reaches the WebView before it
        // is checked.
        ShadowLooper.idleMainLooper();
        // Leaving by back sends payStatus "0", as a javascript: url that calls the page's
        // rechargeBalance.
        assertEquals("javascript:rechargeBalance('{\"payStatus\":\"0\"}')", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.iv_back).performClick();
        // Back on the web screen finishes the activity.
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void onlyTheServicesOwnPagesHaveTheBridge() {
        // the recharge agreement, as NewChongzhiActivity01 opens it, is another site's page
        Intent agreement = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://www.recharge-site.example/page/chongzhixieyi.html").putExtra("title", "充值协议");
        WebView other = Robolectric.buildActivity(WebActivity.class, agreement).setup().get().findViewById(R.id.myWebview);
        assertEquals("https://www.recharge-site.example/page/chongzhixieyi.html", shadowOf(other).getLastLoadedUrl());
        // A page outside the service still loads, but no "android" interface is registered for it.
        assertNull(shadowOf(other).getJavascriptInterface("android"));

        // an own page keeps it while it goes on within the service, and loses it when it leads elsewhere
        Intent rider = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", AppApi.StaffSet).putExtra("title", "骑手入驻");
        WebView web = Robolectric.buildActivity(WebActivity.class, rider).setup().get().findViewById(R.id.myWebview);
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
        // Calls the client's shouldOverrideUrlLoading the way the WebView would on a link. A link
        // to another host removes the bridge, and the link to AppApi.MerchantSet below restores
        // it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.topics.example/");
        assertNull(shadowOf(web).getJavascriptInterface("android"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppApi.MerchantSet);
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
    }
}
