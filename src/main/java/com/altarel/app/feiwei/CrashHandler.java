/*
 * Installs itself as the default handler for uncaught exceptions. init must run with a Context
 * before any crash, because saveCrashInfo writes through that context; it also keeps the handler
 * that was installed before. On a crash it logs the stack trace, writes it to a timestamped file,
 * then passes the exception to that earlier handler.
 */
package com.altarel.app.feiwei;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常监控：未捕获的异常写入日志和应用私有目录下的 crash 文件，再交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	/**
	 * Creates the single instance on the first call; later calls return the same object.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				if (instance == null) {
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	private CrashHandler() {
	}

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		this.context = context.getApplicationContext();
		// 再次 init 时不把自己当作原来的处理器（否则交给自己，无限递归）
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("lygg", "uncaught exception in " + thread.getName(), ex);
		saveCrashInfo(thread, ex);
		if (defaultHandler != null) {
			// If no handler was installed before init, nothing runs after the file is written.
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 保存到 files/crash/crash-时间.log
	 */
	private void saveCrashInfo(Thread thread, Throwable ex) {
		// Names have one-second precision, so two crashes in the same second share a file name,
		// and the later write replaces the earlier file.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		File dir = new File(context.getFilesDir(), "crash");
		// If the directory is missing and cannot be created, nothing is saved, though the crash
		// was already logged.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			writer.println(time + " thread: " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			Log.e("lygg", "save crash info error: " + e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
