/*
 * Drives the framework end to end under Robolectric: a game activity initializes the SDK, then the
 * test logs in, pays, switches payment, reports a role, checks for updates and quits, printing
 * each result. Every server URL in CSMasterHttp is first pointed at the address in the
 * stub.address system property, so all requests go to that local server. Each step answers
 * asynchronously, and waitFor pumps the main looper until that step's flag or log line appears, so
 * the steps run strictly one after another. ExampleChannelSDK supplies fixed channel login data
 * and turns server orders into a Bundle for the game.
 */
package com.cs.master.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.cs.master.api.CSMasterActivity;
import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.contacts.Constant;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.CSMasterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The game's and a channel's part, run against the server stand-in (stubs/) named by -Dstub.address.
 * Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class CSMasterExample {

    /** A channel SDK: its own login gives this user, then the base class verifies it with the server. */
    public static class ExampleChannelSDK extends CSMasterBaseSDK {
        /**
         * Names of the configuration values this channel asks for; only channel_id here.
         */
        @Override
        public String[] getConfigKeys() {
            return new String[] {"channel_id"};
        }

        @Override
        public String getChannelName() {
            return "example";
        }

        @Override
        public String getPlatformVersion() {
            return "1.0";
        }

        /**
         * False means the channel brings no quit screen of its own; run expects sdk.quit to show
         * an alert dialog whose positive button it then clicks.
         */
        @Override
        public boolean hadPlatformQuitUI() {
            return false;
        }

        /**
         * The fixed username and session token play the channel's own login result. onGotUserInfo
         * is given the inherited loginCallBack field, not the callback parameter, so the
         * super.login call has to come first to store it.
         */
        @Override
        public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> callback) {
            super.login(context, callback);
            Map<String, String> channelLogin = new HashMap<>();
            channelLogin.put("username", "player_one");
            channelLogin.put("sdk_token", "channel-session-1");
            onGotUserInfo(context, getChannelName(), channelLogin, loginCallBack);
        }

        /**
         * The server's order comes back as CSMasterGotPayInfo. On success its id and amount are
         * repacked into a Bundle for the game; on failure the error is forwarded unchanged.
         */
        @Override
        public void doPayBySDK(Context context, CSMasterCpPayInfo orderInfo, CSMasterCallBack<Bundle> payCallBack) {
            super.doPayBySDK(context, orderInfo, payCallBack);
            onGotOrderInfo(context, getChannelName(), orderInfo, null, new CSMasterCallBack<CSMasterGotPayInfo>() {
                @Override
                public void onSuccess(CSMasterGotPayInfo data) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_ORDER_ID, data.getOrderId());
                    bundle.putString("amount", data.getAmount());
                    // Qualified to reach the inherited field, because the doPayBySDK parameter of
                    // the same name would otherwise shadow it.
                    ExampleChannelSDK.this.payCallBack.onSuccess(bundle);
                }

                @Override
                public void onFailed(CSMasterErrorInfo err) {
                    ExampleChannelSDK.this.payCallBack.onFailed(err);
                }
            });
        }
    }

    /**
     * Static, so the launch activity that Robolectric creates by class and the test method use the
     * same SDK object.
     */
    static final ExampleChannelSDK sdk = new ExampleChannelSDK();

    /** The game's launch screen. */
    public static class ExampleLaunchActivity extends CSMasterActivity {
        @Override
        protected void onSplashBefore(Context context, Bundle savedInstanceState) {
            CSMasterConfig config = new CSMasterConfig();
            // Debug is switched off, so this run uses the configured URLs set at the top of run.
            config.setDebug(false);
            sdk.initApplication(getApplicationContext(), config);
        }

        @Override
        protected void onSplashFinish() {
            // SDK setup that needs a live activity runs once the splash has finished.
            sdk.initGameActivity(this);
        }
    }

    /** Prints what a callback got. */
    static class Printing<T> implements CSMasterCallBack<T> {
        final String job;
        /**
         * Volatile so the polling in waitFor sees the write. It is set on failure as well, so a
         * failed step still ends the wait.
         */
        volatile boolean done;

        Printing(String job) {
            this.job = job;
        }

        @Override
        public void onSuccess(T data) {
            // User info is printed field by field; any other data, such as the pay Bundle, is
            // printed through its toString.
            System.out.println(job + ": " + (data instanceof CSMasterGotUserInfo
                    ? "uid=" + ((CSMasterGotUserInfo) data).getUserId() + " username=" + ((CSMasterGotUserInfo) data).getUserName()
                    + " token=" + ((CSMasterGotUserInfo) data).getToken() : data));
            done = true;
        }

        @Override
        public void onFailed(CSMasterErrorInfo err) {
            System.out.println(job + " failed: " + err.getCode() + " " + err.getMsg());
            done = true;
        }
    }

    @Test
    public void run() throws Exception {
        // Falls back to a port on localhost when the property is not set.
        String address = System.getProperty("stub.address", "http://127.0.0.1:8765");
        // All six URL fields are assigned before the activity is built, because startup already
        // sends requests.
        CSMasterHttp.URL_TEST_LOGIN_VERIFY = address + "/api/combine_sdk/login.php?";
        CSMasterHttp.URL_TEST_PAY = address + "/api/combine_sdk/pay.php?";
        CSMasterHttp.URL_ENTER_DATA = address + "/api/tj.php?";
        CSMasterHttp.URL_ACTIVE_GAME = address + "/api/tj.php?";
        CSMasterHttp.URL_UPDATE_GAME = address + "/api/sdk.php?";
        CSMasterHttp.URL_COMMIT_LOG = address + "/form/submit.php";

        // setup() drives the activity through create, start and resume, which runs the splash
        // hooks above.
        ExampleLaunchActivity game = Robolectric.buildActivity(ExampleLaunchActivity.class).setup().get();
        // The activation result is only written to the log, so the test waits for that line to
        // appear.
        waitFor(() -> log("激活结果:") != null);
        System.out.println("init: activation " + log("激活结果:") + ", still needed: "
                + AppPreference.getInstance(game).isNeedActivation());

        Printing<CSMasterGotUserInfo> login = new Printing<>("login");
        sdk.login(game, login);
        waitFor(() -> login.done);

        CSMasterPlatformSubUserInfo.Builder builder = new CSMasterPlatformSubUserInfo.Builder();
        builder.setPower(1200).setUserName("player_one").setZoneId("s7");
        CSMasterPlatformSubUserInfo role = builder.build();
        CSMasterCpPayInfo order = new CSMasterCpPayInfo();
        order.setCpUserInfo(role);
        order.setAmount("6");
        order.setZoneId("s7");
        order.setExtraData("gem_pack_60");
        Printing<Bundle> pay = new Printing<>("pay order");
        sdk.doPayBySDK(game, order, pay);
        waitFor(() -> pay.done);

        // The same order is reused with a larger amount. switched[0] stays 0 until onSwitch runs,
        // so a code of 0 would hold the wait until it times out. Code 1 is printed together with
        // the url extra of the activity that was started.
        order.setAmount("128");
        int[] switched = {0};
        CSMasterUtil.switchPay(game, sdk.getChannelName(), "player_one", order, code -> switched[0] = code);
        waitFor(() -> switched[0] != 0);
        System.out.println("switch pay (128): onSwitch(" + switched[0] + ")"
                + (switched[0] == 1 ? " web pay " + shadowOf(game).getNextStartedActivity().getStringExtra("url") : ""));

        // The report's outcome only reaches the log under this prefix, so run reads it from there.
        sdk.submitUserInfo(game, CSMasterGameAction.LEVEL_UP, role);
        waitFor(() -> log("上传角色数据结果:") != null);
        System.out.println("role report: " + log("上传角色数据结果:"));

        // Slot 0 marks that the callback arrived and slot 1 holds its answer; two slots are needed
        // because false is a valid answer.
        boolean[] update = new boolean[2];
        sdk.onCheckUpdate(game, hasUpdate -> {
            update[0] = true;
            update[1] = hasUpdate;
        });
        waitFor(() -> update[0]);
        System.out.println("update check: checkFinish(" + update[1] + ")");
        if (update[1]) {
            // Pressing update starts the download. When it finishes, the file path lands in the
            // updataFile preference, which the next line polls.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> !AppPreference.getInstance(game).getString("updataFile", "").isEmpty());
            File file = new File(AppPreference.getInstance(game).getString("updataFile", ""));
            System.out.println("update downloaded: " + file.length() + " bytes, installer: "
                    + shadowOf(game).getNextStartedActivity().getType());
        }

        sdk.quit(game, new CSMasterQuitCallBack() {
            @Override
            public void quit() {
                System.out.println("quit: quit()");
            }

            @Override
            public void cancel() {
                System.out.println("quit: cancel()");
            }
        });
        // The positive button leads to quit(); idling the main looper delivers anything the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the text after the prefix from the last matching log entry, because reduce keeps the
     * later item. Returns null when no entry matches.
     */
    private static String log(String prefix) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith(prefix))
                .map(item -> item.msg.substring(prefix.length())).reduce((first, last) -> last).orElse(null);
    }

    /**
     * Polls for up to 10 seconds. Each pass idles the main looper so that results posted to it,
     * such as AsyncTask onPostExecute, get delivered, then sleeps 10 ms.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer from the stand-in");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
