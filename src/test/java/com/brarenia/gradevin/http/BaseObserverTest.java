/*
 * Drives real ApiService calls through RetrofitFactory into a recording BaseObserver, against a
 * MockWebServer started on a free loopback port for each test. Each test checks which of the three
 * callbacks fires and what it leaves behind: parsed data and the token header, the server's
 * message as a toast, or a network-error toast. Every call is composed with BaseActivity.setThread
 * and waited on by running the main looper. setUp publishes the server's address in
 * gradevin.server before any call, and tearDown clears it.
 */
package com.brarenia.gradevin.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarenia.gradevin.Command.Contants;
import com.brarenia.gradevin.base.BaseActivity;
import com.brarenia.gradevin.bean.CreateReplBatchJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.ShopReplenishInfo;
import com.brarenia.gradevin.utils.SpUtils;

import java.net.InetAddress;
import java.util.ArrayList;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The three outcomes of a call, through RetrofitFactory and real ApiService methods, with the
 * server stood in by MockWebServer through the gradevin.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private MockWebServer server;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which getPort reads back on the next line.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("gradevin.server", "http://127.0.0.1:" + server.getPort());
        // A started BaseActivity supplies setThread and the observer's constructor argument.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("gradevin.server");
        server.shutdown();
    }

    @Test
    public void codeMinusOneReachesOnSucceesWithTheTokenSent() throws Exception {
        // The stored token is what the request must carry in the REQUEST_HEALER header.
        SpUtils.put("SP_token", "token-1");
        // Code -1 is the app's success answer; the data 42 comes back as a Long, matching the
        // Result type of createReplBatch.
        server.enqueue(new MockResponse().setBody("{\"code\":-1,\"message\":\"成功\",\"data\":42}"));

        Outcome<Long> outcome = run(RetrofitFactory.getInstence().API()
                .createReplBatch(new CreateReplBatchJson(new ArrayList<ShopReplenishInfo>())));

        assertEquals("onSuccees", outcome.name);
        assertEquals(Long.valueOf(42), outcome.result.getData());
        RecordedRequest request = server.takeRequest();
        // Only the path is compared, since the host is always the mock server.
        assertEquals("/agent/do/rest2/agent/api/replbatch/createReplBatch", request.getPath());
        assertEquals("token-1", request.getHeader(Contants.REQUEST_HEALER));
    }

    @Test
    public void anotherCodeReachesOnCodeErrorAndShowsTheMessage() throws Exception {
        // A code other than -1 must go to onCodeError, and the message text must reach the toast
        // word for word.
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"message\":\"您没有权限操作\",\"data\":null}"));

        // an absolute address (a scanned code) goes to the same server, path and query kept
        Outcome<?> outcome = run(RetrofitFactory.getInstence().API().getScanCodeInfo(Contants.mark + "?id=7"));

        assertEquals("onCodeError", outcome.name);
        assertEquals(401, outcome.result.getCode());
        // The toast comes from BaseObserver.onCodeError, which Outcome calls through super.
        assertEquals("您没有权限操作", ShadowToast.getTextOfLatestToast());
        assertEquals("/web/do/simple/qrc/extract?id=7", server.takeRequest().getPath());
    }

    @Test
    public void aFailedConnectionReachesOnFailureAsANetworkError() throws Exception {
        // Shutting the server down before the call makes the connection fail, so no answer is
        // enqueued.
        server.shutdown();

        Outcome<?> outcome = run(RetrofitFactory.getInstence().API().queryStockGrade());

        assertEquals("onFailure", outcome.name);
        assertTrue(outcome.isNetWorkError);
        assertEquals("网络连接超时，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls the main looper every 10 ms until a callback names the outcome or 10 s pass; on a
     * timeout name stays null and the caller's first assertEquals fails.
     */
    private <T> Outcome<T> run(Observable<Result<T>> call) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>(activity);
        call.compose(activity.<Result<T>>setThread()).subscribe(outcome);
        long deadline = System.currentTimeMillis() + 10_000;
        while (outcome.name == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome;
    }

    /**
     * Records which callback ran; onCodeError calls super first, so the app's own handling, toast
     * included, still runs.
     */
    private static class Outcome<T> extends BaseObserver<T> {
        String name;
        Result<T> result;
        boolean isNetWorkError;

        Outcome(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected void onSuccees(Result<T> t) {
            result = t;
            name = "onSuccees";
        }

        @Override
        protected void onCodeError(Result<T> t) throws Exception {
            super.onCodeError(t);
            result = t;
            name = "onCodeError";
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetWorkError) {
            this.isNetWorkError = isNetWorkError;
            name = "onFailure";
        }
    }
}
