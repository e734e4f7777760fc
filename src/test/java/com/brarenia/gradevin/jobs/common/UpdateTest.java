/*
 * Checks the in-app update flow. MainActivity queries the last version at start; a newer forced
 * version shows an update dialog, and its button starts DownloadIntentService with a full download
 * URL. The service is then run by hand with that intent, and the test checks the saved APK bytes
 * and an install intent pointing at a file-provider URI. Two more cases show that an older or
 * unforced version shows no dialog, and that a failed download is toasted without starting an
 * installer.
 */
package com.brarenia.gradevin.jobs.common;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brarenia.gradevin.R;
import com.brarenia.gradevin.ScreenTestBase;
import com.brarenia.gradevin.acts.MainActivity;
import com.brarenia.gradevin.utils.DownloadIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity asks for the last version on start; a newer forced version shows the dialog,
 * whose button starts DownloadIntentService, which saves the APK.
 */
public class UpdateTest extends ScreenTestBase {

    /**
     * Builds the version reply. fileSize is 3670016 bytes, which is 3670016 / 1048576 = 3.5 MiB,
     * shown in the dialog as "3.50MB".
     */
    private static String version(String deployVersion, String isConstUpdate) {
        return "{\"deployVersion\":\"" + deployVersion + "\",\"isConstUpdate\":\"" + isConstUpdate + "\","
                + "\"deployDesc\":\"修复已知问题\",\"fileSize\":\"3670016\",\"deployAddr\":\"/apk/gradevin-" + deployVersion + ".apk\"}";
    }

    /**
     * Shared start path: grants location permission, stubs the version reply, and waits until
     * queryAppLastVersion was actually sent. Callers can therefore inspect the dialog state right
     * away.
     */
    private MainActivity startMain(String versionJson) {
        signIn(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerOk("queryAppLastVersion", versionJson);
        MainActivity main = start(MainActivity.class);
        request("queryAppLastVersion");
        return main;
    }

    @Test
    public void newerVersionDialogDownloadsTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted only in this case, which is the one where the service is
        // expected to write the APK.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final byte[] apk = "PK-apk-2.6.10".getBytes("UTF-8");
        // The APK endpoint is stubbed with a short marker string, so the saved file can be
        // compared byte for byte.
        answer("gradevin-2.6.10.apk", new String(apk, "UTF-8"));
        MainActivity main = startMain(version("2.6.10", "1"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("修复已知问题\n\n版本号：2.6.10\n版本大小：3.50MB", title.getText().toString());

        click(dialog.findViewById(R.id.tv_update));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), service.getComponent().getClassName());
        // The extra holds the reply's deployAddr appended to the "/slave" base on the download
        // host. The recorded request path further down confirms the same "/slave/apk/..." path.
        assertEquals("https://rsm.agent-service.example/slave/apk/gradevin-2.6.10.apk",
                service.getStringExtra("service.intent.download_url"));

        // The service is started by hand because the shadow only records the service intent.
        // startCommand runs the download for that intent.
        Robolectric.buildService(DownloadIntentService.class, service).create().startCommand(0, 1);
        final File saved = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "gradevin-2.6.10.apk");
        // The install activity starts only after the file is written, so waiting for it also waits
        // for the download to finish.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("/slave/apk/gradevin-2.6.10.apk", request("gradevin-2.6.10.apk").getPath());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI maps the Downloads folder under external files to the provider's
        // external_files path, keeping the same file name.
        assertEquals("content://com.brarenia.gradevin.fileprovider/external_files/Download/gradevin-2.6.10.apk", install.getDataString());
    }

    @Test
    public void noDialogUnlessNewerAndForced() {
        // "2.6.10" brings the dialog but "2.6.2" does not. This pair rules out a plain string
        // comparison, under which "2.6.10" sorts before "2.6.2".
        startMain(version("2.6.2", "1"));
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notForcedNoDialogAndFailedDownloadIsToasted() {
        // Version 2.7 is newer, but isConstUpdate "0" marks it as not forced, so no dialog
        // appears. Here the forced flag alone decides.
        startMain(version("2.7", "0"));
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The service is then driven directly with hand-built extras, pointing at an APK the mock
        // server has no stub for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadIntentService.class);
        intent.putExtra("service.intent.version_name", "2.7");
        intent.putExtra("service.intent.download_url", "https://rsm.agent-service.example/slave/apk/missing.apk");
        Robolectric.buildService(DownloadIntentService.class, intent).create().startCommand(0, 1);
        waitForToast("下载失败");
        // The download request is still sent. Only after it fails is 下载失败 toasted, and no
        // installer activity is started.
        assertNotNull(request("missing.apk"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
