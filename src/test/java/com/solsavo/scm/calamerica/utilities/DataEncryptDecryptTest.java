/*
 * Checks under Robolectric, with a plain Application, that DataEncryptDecrypt gives back what it
 * sealed with the app's key, that CryptLib can open the same sealed text, and that a different key
 * does not give back the plaintext.
 */
package com.solsavo.scm.calamerica.utilities;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataEncryptDecryptTest {

	@Test
	public void decryptGivesBackWhatWasEncrypted() throws Exception {
		DataEncryptDecrypt crypt = new DataEncryptDecrypt();
		// The empty string and non-ASCII text are the edge cases here, and even "" must seal to
		// something other than itself.
		for (String text : new String[] { "", "UserId=anna&Password=ab12", "Ünïcødé – 水" }) {
			String sealed = crypt.Encrypt(text, Constant.EncryptDecryptKey);
			assertNotEquals(text, sealed);
			assertEquals(text, crypt.Decrypt(sealed, Constant.EncryptDecryptKey));
			assertEquals(text, new CryptLib().decrypt(sealed));
		}
	}

	@Test
	public void anotherKeyDoesNotDecrypt() throws Exception {
		DataEncryptDecrypt crypt = new DataEncryptDecrypt();
		String sealed = crypt.Encrypt("AccountNumber=1001", Constant.EncryptDecryptKey);
		try {
			// The test passes whichever way a wrong key fails: a GeneralSecurityException is
			// caught, and any returned text must differ from the plaintext.
			assertNotEquals("AccountNumber=1001", crypt.Decrypt(sealed, "ANOTHER_KEY_1234"));
		} catch (GeneralSecurityException expected) {
			// a wrong key mostly fails on the padding
		}
	}
}
