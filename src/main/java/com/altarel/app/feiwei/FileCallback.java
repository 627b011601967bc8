/*
 * Downloads an HTTP response body into a file, reporting progress through onDownLoading and
 * returning the result on the main thread. HttpUtils.download sets context, auto-open, directory
 * and override on this callback before enqueuing it, and OkHttp then runs onResponse on its own
 * worker thread. onStarted runs once before the first read. On success, onSuccess, a toast and the
 * optional viewer launch are posted to the HttpUtils UI handler. A write error deletes the partial
 * file and calls onFailure with a null call.
 */
package com.altarel.app.feiwei;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback extends BaseCallBack {

	private String dirPath; // 下载保存路径
	private boolean autoOpen; // 是否自动打开
	private boolean override = true; // 是否覆盖已有文件
	private Context context;

	public FileCallback() {
		// The default target is the external storage root. setDirPath(null) keeps it, which is
		// what the shorter HttpUtils.download overloads rely on.
		dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setDirPath(String dirPath) {
		if (dirPath != null) {
			this.dirPath = dirPath;
		}
	}

	public void setOverride(boolean override) {
		this.override = override;
	}

	public void setAutoOpen(boolean autoOpen) {
		this.autoOpen = autoOpen;
	}

	/**
	 * 将响应内容写入文件；dirPath 为文件时直接写入该文件，否则写入该目录下以 url 末段命名的文件
	 */
	@Override
	public void onResponse(Call call, Response response) throws IOException {
		
		String url = call.request().url().toString();
		Log.e("lygg", "download file: " + url);
		File file;
		File dir = new File(dirPath);
		if(dir.isFile()){
			file = new File(dirPath);
		}else {
			file = new File(dirPath, new File(url).getName());
		}
		
		// With override off, an existing file counts as done and no bytes are read.
		if (!override && file.exists()) {
			onDownloadSuccess(file);
			return;
		}
		// Clears any old content before writing; deleting a missing file just returns false.
		file.delete();

		InputStream is = null;
		byte[] buf = new byte[1024 * 2];
		int len = 0;
		long current = 0;
		FileOutputStream fos = null;
		try {
			is = response.body().byteStream();
			fos = new FileOutputStream(file);
			// total is the declared body length in bytes and is used only for the percentage
			// below.
			long total = response.body().contentLength();
			onStarted();
			while ((len = is.read(buf)) != -1) {
				current += len;
				fos.write(buf, 0, len);
				// Float division keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25.
				onDownLoading((int) ((current / (float) total) * 100));
			}
			fos.flush();
			onDownloadSuccess(file);
		} catch (IOException e) {
			// A part-written file is no download: removed, so that a later download without
			// override does not take it for a finished one.
			file.delete();
			// The toast needs the main thread. The failure then goes to onFailure with a null
			// call.
			HttpUtils.getInstance().getUiHandler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
				}
			});
			onFailure(null, e);
		} finally {
			// Both streams are closed whether the copy succeeded or failed; close errors are only
			// logged.
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				Log.e("lygg", "download file error: " + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posting to the main looper lets onSuccess touch views and show a toast.
	 * FLAG_ACTIVITY_NEW_TASK is needed because the context can be the Application passed in by
	 * HttpUtils rather than an Activity.
	 */
	private void onDownloadSuccess(final File file) {
		Log.e("lygg", "download file success: " + file);
		HttpUtils.getInstance().getUiHandler().post(new Runnable() {
			@Override
			public void run() {
				onSuccess(file.getAbsolutePath());
				Toast.makeText(context, "\u5df2\u4fdd\u5b58\u5230", Toast.LENGTH_SHORT).show();
				if (autoOpen) {
					Uri data = Uri.fromFile(file);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(data, "*/*");
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	public void onWaitting() {

	}

	/**
	 * Empty hook, called once on the worker thread before the first chunk is read.
	 */
	public void onStarted() {

	}

	/**
	 * 下载中的progress 0-100
	 */
	public abstract void onDownLoading(final int progress);
	
	/**
	 * 文件下载成功
	 */
	public void onSuccess(String filePath) {
	}

}
