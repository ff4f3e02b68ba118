/*
 * Checks the game-facing SDK calls using the inherited helpers. A canned reply is queued in
 * replies by request path, and the submitted form is then read from received under the same path.
 * The tests cover the signed role report, skipping it when there is no network, the quit dialog
 * buttons, destroySDK clearing stored ids, and the default member info and main-thread check.
 */
package com.cs.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.CSMasterUtil;
import com.cs.master.utils.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameCallsTest extends SdkTestSupport {

    private final TestSDK sdk = new TestSDK();

    /**
     * A fresh role for each test: alice in zone s1 with power 9.
     */
    private CSMasterPlatformSubUserInfo role() {
        CSMasterPlatformSubUserInfo.Builder builder = new CSMasterPlatformSubUserInfo.Builder();
        builder.setPower(9).setUserName("alice").setZoneId("s1");
        return builder.build();
    }

    @Test
    public void roleDataIsReportedSigned() throws Exception {
        // The reply is queued before the call so the request gets an answer.
        replies.put("/tj", "{\"status\":\"0\"}");
        sdk.submitUserInfo(app, CSMasterGameAction.LEVEL_UP, role());
        waitFor(() -> received.containsKey("/tj"));
        Map<String, String> form = received.get("/tj");
        assertEquals("enter_data", form.get("do"));
        assertEquals("alice", form.get("username"));
        // The zone id travels in the _server field.
        assertEquals("s1", form.get("_server"));
        // The expected sign is recomputed from a fixed leading string, the submitted device_imei,
        // a fixed middle part and the submitted time. Changing the order of these parts or the
        // field names breaks this check.
        assertEquals(MD5.getMD5("YOUR_SIGN_KEY1001" + form.get("device_imei") + "2001" + form.get("time")), form.get("sign"));
    }

    @Test
    public void roleDataWithoutNetworkIsToastedAndNotSent() throws Exception {
        // With no active network the SDK must refuse to send, and the toast appears at once,
        // without waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sdk.submitUserInfo(app, CSMasterGameAction.CREATE_ROLE, role());
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        // Gives a request that was started by mistake time to arrive before checking that nothing
        // was received.
        Thread.sleep(100);
        assertTrue(received.isEmpty());
    }

    @Test
    public void quitDialogButtonsReachTheirCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        CSMasterQuitCallBack callBack = new CSMasterQuitCallBack() {
            @Override
            public void quit() {
                calls.add("quit");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
        // Shows the dialog once per button with the same callback. Idling after each click
        // delivers it, so the calls are recorded in the order quit, then cancel.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            sdk.quit(activity, callBack);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("quit", "cancel"), calls);
    }

    @Test
    public void destroyClearsThePlatformIdAndUserName() {
        AppPreference.getInstance(app).setPlatformId("p1");
        CSMasterUtil.setUserName(app, "alice");
        assertEquals("p1", sdk.getPlatformId(app));
        assertEquals("alice", AppPreference.getInstance(app).getUserName());
        sdk.destroySDK(app);
        // After destroySDK both values read as "", not null.
        assertEquals("", sdk.getPlatformId(app));
        assertEquals("", AppPreference.getInstance(app).getUserName());
    }

    @Test
    public void memberInfoIsLeftToTheChannelAndTheMainThreadIsKnown() throws Exception {
        assertNull(sdk.onGetMemberInfo(app));
        assertTrue(CSMasterUtil.isMainThread());
        boolean[] onWorker = {true};
        // The same check on a separate thread must report false.
        Thread worker = new Thread(() -> onWorker[0] = CSMasterUtil.isMainThread());
        worker.start();
        worker.join();
        assertFalse(onWorker[0]);
    }
}
