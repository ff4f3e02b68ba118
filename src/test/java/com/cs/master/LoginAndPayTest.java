/*
 * Tests login verification, order creation, and the choice between in-game and web pay, each
 * through the base SDK talking to the local server. Login runs in two steps: login stores the
 * callback, then onGotUserInfo plays the channel's answer and posts that data to /login for
 * checking. Orders post to /pay, and CSMasterUtil.switchPay also fetches a union config from /sdk
 * to decide whether to open the web pay page. Each helper sets the reply first, then waits on the
 * main looper until its Result or code list has recorded the outcome.
 */
package com.cs.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.CSMasterUtil;
import com.cs.master.widget.CSMasterWebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginAndPayTest extends SdkTestSupport {

    /**
     * Created anew for each test, since JUnit makes a fresh instance for every test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TestSDK sdk = new TestSDK();

    /**
     * Runs a full login against the given /login reply and returns whatever the callback received.
     */
    private Result<CSMasterGotUserInfo> login(String reply) throws InterruptedException {
        replies.put("/login", reply);
        Result<CSMasterGotUserInfo> result = new Result<>();
        sdk.login(activity, result);
        // Plays the channel answering with user data; the SDK must verify it and report through
        // the callback that login stored.
        sdk.onGotUserInfo(activity, "test", Map.of("username", "alice"), sdk.loginCallBack);
        assertSame(result, sdk.loginCallBack);
        waitFor(result::done);
        return result;
    }

    @Test
    public void loginGivesTheUserThatTheServerVerified() throws Exception {
        Result<CSMasterGotUserInfo> result = login("{\"status\":\"0\",\"uid\":\"u1\",\"username\":\"alice\",\"token\":\"t1\"}");
        // Taken before the checks, this is the progress dialog shown while verification runs; it
        // must be dismissed once the result arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertEquals("u1", result.data.getUserId());
        assertEquals("alice", result.data.getUserName());
        assertEquals("t1", result.data.getToken());
        assertFalse(progress.isShowing());
        Map<String, String> form = received.get("/login");
        // cp is TestSDK's channel name and data is the channel's map serialised as JSON; game_id
        // and referer are the same 1001 and 2001 that init uses.
        assertEquals("test", form.get("cp"));
        assertEquals("{\"username\":\"alice\"}", form.get("data"));
        assertEquals("1001", form.get("game_id"));
        assertEquals("2001", form.get("referer"));
    }

    @Test
    public void refusedOrUnreadableLoginFails() throws Exception {
        // A status other than 0 fails with -100103 and the server's message, while a body that
        // isn't JSON fails with -100000.
        Result<CSMasterGotUserInfo> refused = login("{\"status\":\"1\",\"msg\":\"token expired\"}");
        assertNull(refused.data);
        assertEquals(-100103, refused.error.getCode());
        assertEquals("token expired", refused.error.getMsg());
        assertEquals(-100000, login("<html>").error.getCode());
    }

    /**
     * Builds an order whose extra data holds & and =, so the form and URL checks prove it is
     * encoded and decoded intact.
     */
    private CSMasterCpPayInfo order(String amount) {
        CSMasterCpPayInfo payInfo = new CSMasterCpPayInfo();
        payInfo.setCpUserInfo(new CSMasterCpUserInfo.Builder().setUserName("alice").setZoneId("s1").build());
        payInfo.setAmount(amount);
        payInfo.setZoneId("s1");
        payInfo.setExtraData("x&y=1");
        return payInfo;
    }

    @Test
    public void payOrderGivesTheCreatedOrder() throws Exception {
        replies.put("/pay", "{\"status\":\"0\",\"order_id\":\"o1\",\"amount\":\"6\"}");
        Result<CSMasterGotPayInfo> result = new Result<>();
        sdk.onGotOrderInfo(activity, "test", order("6"), null, result);
        waitFor(result::done);
        assertEquals("o1", result.data.getOrderId());
        assertEquals("6", result.data.getAmount());
        // The form takes username from the user info and _server from the zone id, and extra_info
        // arrives decoded back to x&y=1.
        Map<String, String> form = received.get("/pay");
        assertEquals("alice", form.get("username"));
        assertEquals("6", form.get("amount"));
        assertEquals("s1", form.get("_server"));
        assertEquals("x&y=1", form.get("extra_info"));
    }

    @Test
    public void refusedOrOfflinePayOrderToastsAndFails() throws Exception {
        replies.put("/pay", "{\"status\":\"1\",\"msg\":\"amount too low\"}");
        Result<CSMasterGotPayInfo> result = new Result<>();
        // Order creation fails with -100204 and the server's message, and the toast shows that
        // message after a fixed prefix.
        sdk.onGotOrderInfo(activity, "test", order("0"), null, result);
        waitFor(result::done);
        assertEquals(-100204, result.error.getCode());
        assertEquals("amount too low", result.error.getMsg());
        assertEquals("生成订单失败:amount too low", ShadowToast.getTextOfLatestToast());

        // With no network the failure is reported at once, so no waitFor is needed before the
        // checks.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Result<CSMasterGotPayInfo> offline = new Result<>();
        sdk.onGotOrderInfo(activity, "test", order("6"), null, offline);
        assertEquals(-100204, offline.error.getCode());
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answers /pay with the given status and a checksum equal to the amount, then returns the
     * first code that switchPay hands its callback.
     */
    private int switchPay(String status, String amount) throws InterruptedException {
        replies.put("/pay", "{\"status\":\"" + status + "\",\"checksum\":\"" + amount + "\"}");
        List<Integer> codes = new ArrayList<>();
        // The user name holds a space so that the web pay URL shows how it gets encoded.
        CSMasterUtil.switchPay(activity, "test", "al ice", order(amount), codes::add);
        waitFor(() -> !codes.isEmpty());
        return codes.get(0);
    }

    @Test
    public void switchPayOpensWebPayFromTheConfiguredAmount() throws Exception {
        // Union config with a threshold of 100 and the game id 1001 as its title.
        replies.put("/sdk", "[{\"url\":\"click\",\"thumb\":\"100\",\"title\":\"1001\"}]");
        // Code 1 means web pay was chosen: status is 0 and the amount of 100 meets the threshold
        // of 100.
        assertEquals(1, switchPay("0", "100"));
        assertEquals("union_config", received.get("/sdk").get("name"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CSMasterWebviewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The query carries the encoded user name and extra data, plus the amount, game id, zone
        // and union=1.
        assertTrue(url, url.endsWith("pay.php?username=al%20ice&amount=100&gid=1001&_server=s1&union=1&extra_info=x%26y%3D1"));

        // Starting the web activity from that intent must load the same URL in the WebView, which
        // is the first child of the content view.
        CSMasterWebviewActivity web = Robolectric.buildActivity(CSMasterWebviewActivity.class, intent).setup().get();
        assertEquals("充值中心", web.getTitle());
        assertEquals(url, shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        // Code 2 covers each case without web pay: 99.5 is below the threshold, status 1 is a
        // refusal, and a threshold of "all" gives no web pay either.
        assertEquals(2, switchPay("0", "99.5"));
        assertEquals(2, switchPay("1", "100"));
        replies.put("/sdk", "[{\"url\":\"click\",\"thumb\":\"all\",\"title\":\"1001\"}]");
        assertEquals(2, switchPay("0", "100"));
        // None of the code 2 cases started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
