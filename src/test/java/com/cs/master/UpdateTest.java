/*
 * Tests the update check: onCheckUpdate asks /sdk for the newest version code and package URL,
 * then reports through its callback whether an update is offered. On confirmation it downloads the
 * package and starts the installer. The downloaded path is kept in AppPreference under updataFile,
 * which is also how an earlier package is found and deleted.
 */
package com.cs.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cs.master.utils.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class UpdateTest extends SdkTestSupport {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Offers the given version with a package at /new.apk on the local server and returns the
     * first boolean the callback received; 2 counts as newer for the app under test, and 1 does
     * not.
     */
    private boolean check(int serverVersion) throws InterruptedException {
        replies.put("/sdk", "{\"status\":\"0\",\"version_code\":" + serverVersion + ",\"url\":\"" + base + "/new.apk\"}");
        List<Boolean> finished = new ArrayList<>();
        new TestSDK().onCheckUpdate(activity, finished::add);
        waitFor(() -> !finished.isEmpty());
        return finished.get(0);
    }

    @Test
    public void newerPackageIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        replies.put("/new.apk", "APK-BYTES");
        assertTrue(check(2));
        assertEquals("check_update", received.get("/sdk").get("do"));
        assertEquals("1001", received.get("/sdk").get("game"));
        // Confirming the dialog starts the download; the file's path appears in preferences once
        // it ends.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppPreference preference = AppPreference.getInstance(activity);
        waitFor(() -> !preference.getString("updataFile", "").isEmpty());
        File file = new File(preference.getString("updataFile", ""));
        assertEquals("APK-BYTES", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer intent views the downloaded file with the APK MIME type.
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noNewerPackageDeletesTheOldOneAndAFailedCheckLetsLoginGoOn() throws Exception {
        File old = File.createTempFile("old", ".apk");
        // Records an existing file as an earlier download so the check can be seen deleting it.
        AppPreference.getInstance(activity).putString("updataFile", old.getPath());
        assertFalse(check(1));
        assertFalse(old.exists());
        // With no replies the server answers 500 with no body, and the check must still report
        // false to its callback.
        replies.clear();
        List<Boolean> finished = new ArrayList<>();
        new TestSDK().onCheckUpdate(activity, finished::add);
        waitFor(() -> !finished.isEmpty());
        assertEquals(List.of(false), finished);
    }
}
