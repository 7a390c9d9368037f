package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test scope, for the launcher and the tests: gives the Robolectric device the connected Wi-Fi and
 * mobile networks a phone reports. Android's NetworkInfo carries its type name ("WIFI", "MOBILE"),
 * which the app's GlobalAccess.haveNetworkConnection reads; Robolectric's default networks have
 * none. Call connect(application) before the first activity is built.
 */
public final class PhoneNetwork {

	private PhoneNetwork() {
	}

	public static void connect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connected(ConnectivityManager.TYPE_WIFI, "WIFI");
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, connected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	private static NetworkInfo connected(int type, String typeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}
}
