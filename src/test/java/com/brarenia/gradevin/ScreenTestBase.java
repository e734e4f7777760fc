package com.brarenia.gradevin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.brarenia.gradevin.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.ButterKnifeTestSupport;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens as a user reaches them, with the agent server stood in by MockWebServer on
 * 127.0.0.1 (the gradevin.server setting points every request there). Each test names the answers of
 * the paths its screens call: {@link #answer(String, String)} with the end of the path and the JSON body.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected MockWebServer server;
    private final Map<String, String> answers = new LinkedHashMap<>();
    protected final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        ButterKnifeTestSupport.enableClicks();
        // FileProvider keeps the folders of the first test's app; each test has new ones
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String path = request.getPath();
                synchronized (answers) {
                    for (Map.Entry<String, String> e : answers.entrySet()) {
                        if (path.contains(e.getKey())) {
                            return new MockResponse().setBody(e.getValue());
                        }
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("gradevin.server", "http://127.0.0.1:" + server.getPort());
        // the app's calls run one after another in the order the screens send them, so a screen that
        // loads twice has both answers, in order, before the test's next step
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        RxJavaPlugins.reset();
        System.clearProperty("gradevin.server");
        server.shutdown();
    }

    /** The server answers requests whose path contains pathPart with this JSON body. */
    protected void answer(String pathPart, String json) {
        synchronized (answers) {
            answers.put(pathPart, json);
        }
    }

    /** {"code":-1,"message":"成功","data":data}: the app's success answer. */
    protected void answerOk(String pathPart, String dataJson) {
        answer(pathPart, "{\"code\":-1,\"message\":\"成功\",\"data\":" + dataJson + "}");
    }

    /** A signed-in user of the given kind (1 operator, 3 salesman, 5 replenisher). */
    protected void signIn(int kind) {
        SpUtils.put("SP_token", "token-" + kind);
        SpUtils.put("kind", kind);
    }

    /** The first request whose path contains pathPart, waiting for it to arrive. */
    protected RecordedRequest request(final String pathPart) {
        final RecordedRequest[] found = new RecordedRequest[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (requests) {
                    for (RecordedRequest r : requests) {
                        if (r.getPath().contains(pathPart)) {
                            found[0] = r;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        assertNotNull("no request to " + pathPart, found[0]);
        return found[0];
    }

    /** Runs the main looper (answers arrive there) until the condition holds; fails after 10 s. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    fail("condition not reached in 10 s");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the view shows the text. */
    protected static void waitForText(final TextView view, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().toString().contains(text);
            }
        });
    }

    /** Waits until a toast with the text was shown. */
    protected static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        ButterKnifeTestSupport.enableClicks();
        view.performClick();
        idle();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the given one started last, started as the system would: its class from the intent. */
    protected static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        return follow(intent);
    }

    protected static Activity follow(Fragment from) {
        return follow(from.getActivity());
    }

    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
