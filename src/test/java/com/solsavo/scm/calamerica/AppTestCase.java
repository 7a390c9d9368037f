package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import standin.PhoneNetwork;
import standin.portal.PortalServer;

/**
 * Runs the app as the launcher does, against a fresh portal stand-in for each test: the phone has a
 * network and the maps app, the app's process-wide singletons start empty, and the helpers drive
 * the screens the way a user does (tap, type, wait for the app's background work).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

	protected static final long WAIT_MS = 20000;

	protected PortalServer portal;
	protected Application app;

	@Before
	public void startPortal() throws Exception {
		ReflectionHelpers.setStaticField(DBHelper.class, "mInstance", null);
		ReflectionHelpers.setStaticField(DBHelper.class, "SCMDb", null);
		portal = PortalServer.start(0, Constant.EncryptDecryptKey);
		portal.setLog(false);
		Constant.BASE_URLlocal = System.getProperty("portal.url", portal.baseUrl());
		app = RuntimeEnvironment.getApplication();
		PhoneNetwork.connect(app);
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(app.getPackageManager()).installPackage(maps);
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Runs the main looper, with short sleeps for the app's background threads, until cond holds. */
	protected static void waitUntil(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the app starts the given screen from `from`, then builds and shows it. */
	protected <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent[] started = new Intent[1];
		waitUntil(screen.getSimpleName(), () -> {
			Intent i = shadowOf(from).getNextStartedActivity();
			if (i == null) {
				i = shadowOf(app).getNextStartedActivity();
			}
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
				started[0] = i;
			}
			return started[0] != null;
		});
		return show(screen, started[0]);
	}

	protected <T extends Activity> T show(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Starts the app from the launcher, as the phone does, and returns the screen it opens. */
	protected Prelogin_Screen startApp() {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClassName(app, Splash_Screen.class.getName());
		Splash_Screen splash = show(Splash_Screen.class, launch);
		return next(splash, Prelogin_Screen.class);
	}

	/** From the pre-login screen: My Account, then logs in; returns the screen the log-in opens. */
	protected <T extends Activity> T logIn(String user, String password, Class<T> expected) {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_DASHBOARD_Lbl_MyAccount"));
		Login_Screen login = next(prelogin, Login_Screen.class);
		type(login, R.id.et_userid, user);
		type(login, R.id.et_userpassword, password);
		login.findViewById(R.id.rel_login).performClick();
		return next(login, expected);
	}

	/** Logs in on a phone that has logged in before (no tutorial), to the Dashboard. */
	protected Dashboard_Screen logIn(String user, String password) {
		SharedprefStorage.getInstance(app).savePreferences(((GlobalAccess) app).ISALREADYLOGGED, true);
		return logIn(user, password, Dashboard_Screen.class);
	}

	protected String label(String key) {
		return DBHelper.getInstance(app).getLabelText(key, "EN");
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the (first shown) view whose text is exactly `text`, or the nearest clickable parent. */
	protected static void tapText(Activity activity, String text) {
		View v = findText(activity.getWindow().getDecorView(), text);
		assertNotNull("no view shows \"" + text + "\"", v);
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static View findText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
