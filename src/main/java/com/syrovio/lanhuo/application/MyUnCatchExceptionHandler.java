/*
 * Writes a crash report for any uncaught exception, then passes the exception on to the handler
 * that was installed before. The constructor saves the current default handler and replaces it
 * with this object. uncaughtException writes the log file, then either chains to the saved handler
 * or, when none was saved, ends the process itself.
 */
package com.syrovio.lanhuo.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.syrovio.lanhuo.data.FileManager;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.util.AppUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写到 FileManager 的 crachLog 目录，再交给原来的处理器。
 * LHApplication drops the reference, so the constructor installs it.
 */
public class MyUnCatchExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Context context;
	/** 1：写日志后交还系统处理 */
	private final int mode;
	private final Thread.UncaughtExceptionHandler previous;

	public MyUnCatchExceptionHandler(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		// Read before installing this object, so previous is the earlier handler and never this
		// one, and the chained call can't loop back here.
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			writeCrashLog(thread, ex);
		} catch (IOException e) {
			LHLogger.e("MyUnCatchExceptionHandler", "写崩溃日志失败：" + e);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		} else {
			// With no earlier handler, the process is killed directly and then exit(1) is called.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private void writeCrashLog(Thread thread, Throwable ex) throws IOException {
		// Builds its own FileManager from the context; init also creates the app directories.
		FileManager fileManager = new FileManager();
		fileManager.init(context);
		File dir = fileManager.getExternalCrashLog();
		dir.mkdirs();
		// The timestamp has one-second resolution, so two crashes in the same second get the same
		// name, and FileWriter overwrites the first file.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
		try {
			PackageInfo info = AppUtil.getPackageInfo(context);
			writer.println("time: " + time + ", mode: " + mode);
			// If the package info can't be read, the version field is left empty.
			writer.println("version: " + (info == null ? "" : info.versionName + " (" + info.versionCode + ")"));
			writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
			writer.println("thread: " + thread.getName());
			ex.printStackTrace(writer);
		} finally {
			// Closing in finally releases the file even if writing the stack trace throws.
			writer.close();
		}
	}
}
