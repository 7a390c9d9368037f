package standin;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.portal.PortalServer;

/**
 * The launcher (test scope; README "Start": mvn -B test -Dtest=Start). Runs the app under
 * Robolectric as a phone would, on a connected network (PhoneNetwork): starts the portal stand-in
 * on 127.0.0.1 (a free port) unless the system property portal.url names a portal, points the app
 * at it through Constant.BASE_URLlocal before the app's first call, launches Splash_Screen with the
 * launcher intent (ACTION_MAIN, CATEGORY_LAUNCHER), then follows each activity the app starts by
 * itself, printing each screen's name and saving a picture of it in target/screens/ (system
 * property screens.dir). It waits for the app's background work by running the main looper with
 * short sleeps, up to start.wait seconds (default 20) per screen, and stops at the first screen
 * that starts no other. The app's classes are named, not imported, so that this compiles at every
 * stage of the build.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

	private static final int MAX_SCREENS = 20;
	private static final String SPLASH = "com.solsavo.scm.calamerica.Splash_Screen";
	private static final String CONSTANT = "com.solsavo.scm.calamerica.utilities.Constant";

	@Test
	public void start() throws Exception {
		Class<?> constant = Class.forName(CONSTANT);
		PortalServer server = null;
		String portal = System.getProperty("portal.url", "").trim();
		if (portal.isEmpty()) {
			server = PortalServer.start(0, (String) constant.getField("EncryptDecryptKey").get(null));
			portal = server.baseUrl();
		}
		constant.getField("BASE_URLlocal").set(null, portal);
		System.out.println("Start: portal at " + portal);
		File screens = new File(System.getProperty("screens.dir", "target/screens"));
		long waitMs = Long.getLong("start.wait", 20) * 1000;
		PhoneNetwork.connect(RuntimeEnvironment.getApplication());
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClassName(RuntimeEnvironment.getApplication(), SPLASH);
			Class<? extends Activity> screen = Class.forName(SPLASH).asSubclass(Activity.class);
			for (int n = 1; screen != null && n <= MAX_SCREENS; n++) {
				System.out.println("Start: screen " + n + ": " + screen.getSimpleName());
				Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
				intent = waitForNextScreen(activity, waitMs);
				picture(activity, new File(screens, String.format("%02d-%s.png", n, screen.getSimpleName())));
				screen = intent == null ? null : screenOf(intent);
			}
			System.out.println(screen == null ? "Start: no further screen was started; done"
					: "Start: stopped after " + MAX_SCREENS + " screens");
		} finally {
			if (server != null) {
				server.stop();
			}
		}
	}

	/** Runs the main looper until the app starts one of its activities, or waitMs passes (null). */
	private static Intent waitForNextScreen(Activity activity, long waitMs) throws InterruptedException {
		long end = System.currentTimeMillis() + waitMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (next != null) {
				if (screenOf(next) != null) {
					shadowOf(Looper.getMainLooper()).idle();
					return next;
				}
				System.out.println("Start: the app asked for " + next + " (not one of its screens)");
			}
			Thread.sleep(50);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> screenOf(Intent intent) {
		if (intent.getComponent() == null) {
			return null;
		}
		try {
			Class<?> c = Class.forName(intent.getComponent().getClassName());
			return Activity.class.isAssignableFrom(c) ? (Class<? extends Activity>) c : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Draws the screen's decor view into a PNG; where the machine can't draw, says so. */
	private static void picture(Activity activity, File file) {
		try {
			View decor = activity.getWindow().getDecorView();
			int w = decor.getWidth();
			int h = decor.getHeight();
			if (w <= 0 || h <= 0) {
				DisplayMetrics dm = activity.getResources().getDisplayMetrics();
				w = dm.widthPixels;
				h = dm.heightPixels;
				decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
				decor.layout(0, 0, w, h);
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			file.getAbsoluteFile().getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Start: picture " + file.getPath());
		} catch (Throwable t) {
			System.out.println("Start: can't draw " + activity.getClass().getSimpleName()
					+ " on this machine (" + t + "); going on");
		}
	}
}
