/*
 * Tests SDK start-up against the local server from SdkTestSupport: initApplication loads settings,
 * posts one signed device activation to /tj and installs CrashHandler as the default
 * uncaught-exception handler. A refused activation or no network leaves the activation flag in
 * AppPreference set. Other tests cover keeping the game activity, the launch activity's two hooks,
 * how the device id is picked, and a crash being stored and then posted to /log. The default
 * exception handler is JVM-wide, so it is restored after each test; the activation flag lives in
 * AppPreference, so a second init reads it already cleared.
 */
package com.cs.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cs.master.api.CSMasterActivity;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterDeviceInfo;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.CrashHandler;
import com.cs.master.utils.MD5;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InitTest extends SdkTestSupport {

    /**
     * Captured when JUnit builds the test instance, which happens before any init in the test can
     * replace the default handler with a CrashHandler.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        // Puts the captured handler back so that a CrashHandler installed by one test doesn't
        // catch uncaught exceptions in tests that run after it.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /**
     * Runs init with the server accepting activation, then waits until the activation flag is
     * cleared, so callers start from an activated SDK.
     */
    private TestSDK initActivated() throws InterruptedException {
        // The activation and enter-data URLs both point at /tj, so this one reply answers either
        // request.
        replies.put("/tj", "{\"status\":\"0\"}");
        TestSDK sdk = new TestSDK();
        sdk.initApplication(app, new CSMasterConfig());
        waitFor(() -> !AppPreference.getInstance(app).isNeedActivation());
        return sdk;
    }

    @Test
    public void initLoadsSettingsActivatesOnceWithASignedRequestAndInstallsTheCrashHandler() throws Exception {
        // The SIM operator code feeds the device_carrier field checked below.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
        TestSDK sdk = initActivated();
        assertEquals(0, sdk.configInfo.getErrorCode());
        // channel_id is the single key TestSDK.getConfigKeys asks for; its value comes from the
        // settings that init loads.
        assertEquals("2001", sdk.configInfo.getSdkConfigMap().get("channel_id"));
        Map<String, String> form = received.get("/tj");
        assertEquals("device_data", form.get("do"));
        assertEquals("1001", form.get("game"));
        assertEquals("电信", form.get("device_carrier"));
        assertEquals("320x470", form.get("device_resolution"));
        // Checks the MD5 helper against the well-known digest of "abc" before relying on it to
        // rebuild the sign.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
        // The sign is the MD5 of the sign key followed by the game id, the imei sent, channel id
        // 2001 and the time sent, joined with no separator; any other order gives a different
        // digest.
        assertEquals(MD5.getMD5("YOUR_SIGN_KEY1001" + form.get("device_imei") + "2001" + form.get("time")), form.get("sign"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // A second init on the same app must not activate again, because the flag cleared above is
        // read back from AppPreference; so no request should reach the server.
        received.clear();
        sdk.initApplication(app, new CSMasterConfig());
        // Runs any work posted to the main thread, then gives a background request time to arrive
        // before checking that none did.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertTrue(received.isEmpty());
    }

    @Test
    public void refusedActivationLeavesTheFlagSet() throws Exception {
        // Status 1 is a refusal, which the SDK only logs, so the test waits for that log line
        // rather than for a callback.
        replies.put("/tj", "{\"status\":\"1\",\"msg\":\"sign mismatch\"}");
        new TestSDK().initApplication(app, new CSMasterConfig());
        waitFor(() -> ShadowLog.getLogsForTag("tag").stream().anyMatch(log -> log.msg.equals("激活游戏失败")));
        assertTrue(AppPreference.getInstance(app).isNeedActivation());
    }

    @Test
    public void initWithoutNetworkToastsAndPostsNothing() throws Exception {
        // A null active network makes the SDK see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new TestSDK().initApplication(app, new CSMasterConfig());
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        // Short wait so that a request sent in the background would have arrived; none should, and
        // no CrashHandler is installed, so offline init stops before both.
        Thread.sleep(100);
        assertTrue(received.isEmpty());
        assertTrue(AppPreference.getInstance(app).isNeedActivation());
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void gameActivityIsKeptAndTheTestEnvironmentIsToasted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSDK sdk = new TestSDK();
        // Set by hand because initApplication is not called in this test.
        sdk.masterConfig = new CSMasterConfig();
        sdk.initGameActivity(activity);
        assertSame(activity, sdk.mActivity);
        assertEquals("正在使用测试环境", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Launch activity that records the hooks it receives: the context passed to onSplashBefore,
     * then a marker for onSplashFinish.
     */
    public static class Launch extends CSMasterActivity {
        final List<Object> calls = new ArrayList<>();

        @Override
        protected void onSplashBefore(Context context, Bundle savedInstanceState) {
            calls.add(context);
        }

        @Override
        protected void onSplashFinish() {
            calls.add("finish");
        }
    }

    @Test
    public void launchScreenCallsBothHooksInOrder() {
        // Only create() is run, so both hooks must fire during onCreate, the first one receiving
        // the activity itself as its context.
        Launch launch = Robolectric.buildActivity(Launch.class).create().get();
        assertEquals(List.of(launch, "finish"), launch.calls);
    }

    @Test
    public void deviceIdIsTheImeiOrAStoredUuid() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        CSMasterDeviceInfo info = CSMasterDeviceInfo.getInstance(app).buildDeviceInfo();
        String uuid = info.getDeviceId();
        // With no IMEI set, the id is a generated 36-character UUID string, and a second build
        // returns the same one, so it is stored rather than made anew each time.
        assertEquals(36, uuid.length());
        assertEquals(uuid, CSMasterDeviceInfo.getInstance(app).buildDeviceInfo().getDeviceId());
        assertEquals("robolectric-robolectric", info.getDevice());
        assertEquals("android", info.getOs());
        assertEquals("15", info.getOsVersion());
        // Once an IMEI is available it takes precedence over the stored UUID on the next build.
        shadowOf(tm).setDeviceId("860000000000001");
        assertEquals("860000000000001", info.buildDeviceInfo().getDeviceId());
    }

    @Test
    public void uncaughtExceptionIsKeptAndSentAsALog() throws Exception {
        // Activation installs CrashHandler, which catches the exception thrown by the thread
        // below.
        initActivated();
        replies.put("/log", "{\"status\":\"0\"}");
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in game");
        });
        crashing.start();
        crashing.join();
        // The crash text is saved to AppPreference before the log is posted.
        assertTrue(AppPreference.getInstance(app).getCrashInfo().contains("boom in game"));
        // The looper is not run here: the answer's handler would end the process.
        long deadline = System.currentTimeMillis() + 5000;
        // Waits until /log has arrived and a message is waiting, unrun, on the main looper (so it
        // is no longer idle), giving up after five seconds; on a timeout the get below returns
        // null and the test fails there.
        while ((!received.containsKey("/log") || shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        Map<String, String> form = received.get("/log");
        assertEquals("sdk_log", form.get("name"));
        // The log carries the same game id 1001 and channel id 2001 as activation, here in the gid
        // and referer fields.
        assertEquals("1001", form.get("field#[gid]"));
        assertEquals("2001", form.get("field#[referer]"));
        assertTrue(form.get("field#[content]").contains("IllegalStateException: boom in game"));
    }
}
