package com.dorvarex.client;

import android.os.SystemClock;

import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.MActivityManager;
import com.dorvarex.stub.BackendServer;
import com.luck.picture.lib.utils.DoubleUtils;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import static org.junit.Assert.fail;

/** Starts the backend stand-in on a free port for each test and points AppApi's setting at it. */
public abstract class ServerTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0);
        System.setProperty("api.host", server.host());
        AppApi.getInstance().setAppApi(server.host() + "/api.php?API=");
        // the double-tap guards (the picture picker's and the app's) must not carry over from the last test
        Field picker = DoubleUtils.class.getDeclaredField("lastClickTime");
        picker.setAccessible(true);
        picker.setLong(null, SystemClock.elapsedRealtime() - 1000);
        Field check = CheckDoubleUtil.class.getDeclaredField("instance");
        check.setAccessible(true);
        check.set(null, null);
        // nor the screens the last test left open
        Field screens = MActivityManager.class.getDeclaredField("instance");
        screens.setAccessible(true);
        screens.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // requests still open would hold OkHttp's per-host slots in the next test
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        // nor may their replies reach the next test's screens: once they have ended, their callbacks
        // wait on this test's main looper, which is cleared with it
        for (int i = 0; i < 250 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        AppApi.token = "";
        // screens left over from this test must not get the next test's events
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Waits until no request to the stand-in is under way and their replies have been handled. */
    protected static void settle() throws InterruptedException {
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Runs the main looper until the condition holds, as the screen's replies arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // the condition is judged right after the looper has run, so that a reply that starts
        // another request is not taken for the end
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the screen");
    }
}
