package com.altarel.app.feiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** CrashHandler, set up by AHRApplication (the manifest's application) as its exception monitor. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** An exception nothing catches, on any thread, is written to the app's crash log with its thread and trace. */
    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("下载线程出错");
            }
        }, "download-worker");
        worker.start();
        worker.join();

        Application app = RuntimeEnvironment.getApplication();
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("thread: download-worker"));
        assertTrue(log.contains("java.lang.IllegalStateException: 下载线程出错"));
        assertTrue(log.contains("at " + CrashHandlerTest.class.getName()));
    }
}
