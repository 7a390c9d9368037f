/*
 * Stand-in for Facebook's LoginManager (com.facebook.login), a sign-in service that can't be had
 * here. Written from the app's callers, which only log out of it when the user logs out of the
 * app; nobody signs in through it here, so logOut() has nothing to do.
 */
package com.facebook.login;

public class LoginManager {
	private static LoginManager instance;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void logOut() {
	}
}
