package com.solsavo.scm_crashhandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's handler for uncaught exceptions. It writes the stack trace to
 * <external storage>/SCM_BASE/.errorTrace.txt, the file CrashActivity uploads, opens
 * CrashActivity and ends the crashed process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Activity myContext;

	public ExceptionHandler(Activity context) {
		myContext = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		StringWriter stackTrace = new StringWriter();
		exception.printStackTrace(new PrintWriter(stackTrace));
		System.err.println(stackTrace);

		try {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SCM_BASE/");
			dir.mkdirs();
			FileWriter writer = new FileWriter(new File(dir, ".errorTrace.txt"));
			writer.write(stackTrace.toString());
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(myContext, CrashActivity.class);
		myContext.startActivity(intent);

		// The crashed process cannot go on; CrashActivity is started in a new one.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
