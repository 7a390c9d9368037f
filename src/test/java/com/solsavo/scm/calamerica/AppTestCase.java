package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.ImageDecoder;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm.calamerica.fragments.Smart_Home_Add_Appliance_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowImageDecoder;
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
@Config(shadows = AppTestCase.FileImageDecoder.class)
public abstract class AppTestCase {

	protected static final long WAIT_MS = 20000;

	protected PortalServer portal;
	protected Application app;
	private ProxySelector machineProxies;

	/**
	 * Host fix (test scope): Robolectric's image decoder reads pictures from streams but not from
	 * the file descriptor Android 15 opens for a file: URI (ImageView.setImageURI, the tutorial
	 * pages); this reads the file through the stream path.
	 */
	@Implements(ImageDecoder.class)
	public static class FileImageDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
				ImageDecoder.Source src) {
			return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
		}
	}

	@Before
	public void startPortal() throws Exception {
		newProcess();
		ReflectionHelpers.setStaticField(DBHelper.class, "mInstance", null);
		ReflectionHelpers.setStaticField(DBHelper.class, "SCMDb", null);
		portal = PortalServer.start(0, Constant.EncryptDecryptKey);
		portal.setLog(false);
		Constant.BASE_URLlocal = System.getProperty("portal.url", portal.baseUrl());
		phoneReachesOnlyThePortal(URI.create(Constant.BASE_URLlocal).getHost());
		app = RuntimeEnvironment.getApplication();
		PhoneNetwork.connect(app);
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(app.getPackageManager()).installPackage(maps);
	}

	@After
	public void stopPortal() {
		newProcess();
		portal.stop();
		ProxySelector.setDefault(machineProxies);
	}

	/**
	 * The phone reaches the portal only: any other address (the app's calls to an outside
	 * geocoding service) fails at once, as it does offline, whatever the machine's network.
	 */
	private void phoneReachesOnlyThePortal(String portalHost) {
		machineProxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return "127.0.0.1".equals(uri.getHost()) || portalHost.equals(uri.getHost()) ? List.of(Proxy.NO_PROXY)
						: List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	/**
	 * Each test starts the app as a new process would: once the app's background work is done,
	 * the process-wide state that the app seeds once per process (the dashboard's first-load flag,
	 * shown/hidden list, unread count and progress dialog; the audit's last screen; the appliances
	 * ticked for adding) starts as in a new process.
	 */
	private static void newProcess() {
		finishBackgroundWork();
		Dashboard_Screen.firsttime = true;
		ReflectionHelpers.setStaticField(Dashboard_Screen.class, "progressdialog", null);
		Dashboard_Screen.inboxcount = 0;
		Constant.DEFAULT_ACTIVE_VALUE = "true,true,true,true,true,true,true,true,true,true,true,true";
		Constant.SOURCEMODULE = "";
		Constant.DESTINATIONMODULE = "";
		Smart_Home_Add_Appliance_Fragment.applianceids = "";
	}

	/**
	 * Lets the app's background tasks (AsyncTasks, the dashboard's loaders) finish and deliver
	 * their results while the test's portal still answers, so none lands in the next test.
	 */
	protected static void finishBackgroundWork() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		ThreadPoolExecutor loads = ReflectionHelpers.getStaticField(
				ReflectionHelpers.loadClass(AppTestCase.class.getClassLoader(), "android.support.v4.content.ModernAsyncTask"),
				"THREAD_POOL_EXECUTOR");
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || loads.getActiveCount() > 0
				|| !loads.getQueue().isEmpty()) && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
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
