package com.altarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.altarel.app.api.http.request.registerandlogin.UserRegisterRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.registerandlogin.StartActivity;
import com.altarel.server.MockServer;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the job tests: the app (AHRApplication from the manifest) against the backend replacement,
 * which surefire's altarel.server points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** The screens a test builds, kept for closing when it ends. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        MockServer.start(Integer.getInteger("altarel.test.port"));
        // the user grants what the app asks for at start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo("com.altarel.app", PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** No request of the app is on its way. */
    private static final Callable<Boolean> ANSWERED = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("OkHttp http")) {
                    return false;
                }
            }
            return true;
        }
    };

    @After
    public void stopServer() throws Exception {
        // answers still on their way belong to this test: let them land before its screens close
        idleUntil(ANSWERED);
        shadowOf(Looper.getMainLooper()).idle();
        closeScreens();
        // and what the screens sent as they closed, before the app goes away
        idleUntil(ANSWERED);
        shadowOf(Looper.getMainLooper()).idle();
        MockServer.stop();
    }

    /** Idles the main looper until the condition holds (requests answer on other threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Runs the step with the backend refusing every request (a failed load), and lets the first refusal land. */
    protected static void failing(Runnable step) throws Exception {
        idleUntil(ANSWERED); // what is already on its way is answered first
        int before = MockServer.refused();
        MockServer.setDown(true);
        try {
            step.run();
            idleUntil(() -> MockServer.refused() > before && ANSWERED.call());
        } finally {
            MockServer.setDown(false);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return buildActivity(type, intent).setup().get();
    }

    /** Robolectric's buildActivity; the screen closes when the test ends. */
    public static <T extends Activity> ActivityController<T> buildActivity(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller;
    }

    public static <T extends Activity> ActivityController<T> buildActivity(Class<T> type) {
        return buildActivity(type, null);
    }

    /** Closes the screens the test opened, last first, so none of their receivers hears a later test. */
    protected static void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).close();
            }
        }
        opened.clear();
    }

    public static void assertStarted(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Runs one of the app's requests and returns the answer (null on failure). */
    public static BaseResponse answer(AsyncHttpRequest request) throws Exception {
        final BaseResponse[] result = new BaseResponse[2];
        request.setOnResponseListener(new OnResponseListener() {
            @Override
            public void onStart(BaseResponse response) {
            }

            @Override
            public void onFailure(BaseResponse response) {
                result[1] = response;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                result[0] = response;
            }
        });
        request.executePost();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null || result[1] != null;
            }
        });
        return result[0];
    }

    /** Registers an account on the backend replacement through the app's own requests. */
    public static void register(String phone, String pwd) throws Exception {
        VerificationCodeRequest code = new VerificationCodeRequest();
        code.setPhone(phone);
        code.setType("1");
        UserRegisterRequest register = new UserRegisterRequest();
        register.setUserName(phone);
        register.setPwd(pwd);
        register.setCode((String) answer(code).getData());
        assertNotNull(answer(register));
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife's click guard resets). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the app's start to the Me tab, then taps an entry; returns the intent the app started. */
    protected static Intent openFromMe(int entry) throws Exception {
        buildActivity(StartActivity.class).setup();
        MainActivity main = launch(nextStarted());
        main.findViewById(R.id.fragment_table_personalcenter).performClick();
        idleUntil(() -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what was started before the tap
        }
        main.findViewById(entry).performClick();
        return nextStarted();
    }
}
