/*
 * Downloads through DownloadUtil from a MockWebServer reached via gradevin.server, then checks the
 * saved file, the name taken from the URL, the progress reports and the thread of every callback.
 * A 404 answer must end in onDownloadFailed and leave no file behind. The download helper starts
 * the call and runs the main looper until a final callback arrives. Listener records the outcome,
 * the path, each progress value and whether every callback ran on the main thread.
 */
package com.brarenia.gradevin.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DownloadUtil saves to saveDir/getNameFromUrl(url) through the app's client (so the
 * gradevin.server setting sends it to MockWebServer) and answers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    private MockWebServer server;
    private File saveDir;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("gradevin.server", "http://127.0.0.1:" + server.getPort());
        // Files go to a downloads folder inside the app's files directory, and the test itself
        // never creates that folder.
        saveDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("gradevin.server");
        server.shutdown();
    }

    @Test
    public void theBodyIsSavedUnderTheNameFromTheUrl() throws Exception {
        // 100 000 bytes in a repeating pattern (the byte cast wraps 256 back to 0), so a truncated
        // or shuffled save shows up in the byte comparison.
        byte[] apk = new byte[100_000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        // Only the path of this address reaches the server, because the host is replaced by the
        // mock server, as the path check at the end of the test shows.
        String url = "https://rsm.agent-service.example/slave/apk/gradevin-2.6.3.apk";
        assertEquals("gradevin-2.6.3.apk", DownloadUtil.getInstance().getNameFromUrl(url));

        Listener listener = download(url);

        assertEquals("success", listener.outcome);
        File expected = new File(saveDir, "gradevin-2.6.3.apk");
        assertEquals(expected.getAbsolutePath(), listener.path);
        assertArrayEquals(apk, Files.readAllBytes(expected.toPath()));
        // Only the last progress value is checked, and it must be 100 once the whole body is
        // written.
        assertEquals(100, (int) listener.progress.get(listener.progress.size() - 1));
        assertTrue(listener.onMainThread);
        assertEquals("/slave/apk/gradevin-2.6.3.apk", server.takeRequest().getPath());
    }

    @Test
    public void anErrorAnswerIsAFailureAndSavesNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));

        Listener listener = download("https://rsm.agent-service.example/slave/tpl/missing.pdf");

        assertEquals("failed", listener.outcome);
        assertTrue(listener.onMainThread);
        // After an error answer, no file named after the URL may exist.
        assertFalse(new File(saveDir, "missing.pdf").exists());
    }

    /**
     * Starts the download and runs the main looper until a final callback arrives.
     */
    private Listener download(String url) throws InterruptedException {
        Listener listener = new Listener();
        DownloadUtil.getInstance().download(url, saveDir.getAbsolutePath(), listener);
        // Up to 500 rounds of 10 ms, about 5 s; the looper runs every round because callbacks
        // arrive on the main thread, and if none arrives, outcome stays null and the test's
        // assertion fails.
        for (int i = 0; i < 500 && listener.outcome == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return listener;
    }

    private static class Listener implements DownloadUtil.OnDownloadListener {
        String outcome;
        String path;
        /**
         * Starts true and is only ever ANDed, so a single callback off the main thread leaves it
         * false for good.
         */
        boolean onMainThread = true;
        final List<Integer> progress = new ArrayList<>();

        @Override
        public void onDownloadSuccess(String path) {
            check();
            outcome = "success";
            this.path = path;
        }

        @Override
        public void onDownloading(int progress) {
            check();
            this.progress.add(progress);
        }

        @Override
        public void onDownloadFailed() {
            check();
            outcome = "failed";
        }

        private void check() {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }
    }
}
