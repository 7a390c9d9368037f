package standin.portal;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Portal stand-in (test scope): the portal's side of the app's cipher, the same scheme as the app's
 * utilities/CryptLib, written with javax.crypto and java.util.Base64 so that it needs no Android
 * classes: AES/CBC/PKCS5Padding, key = the first 16 UTF-8 bytes of the shared key (the app's
 * Constant.EncryptDecryptKey), a random 16-byte IV written before the cipher text, the whole in
 * Base64 without line breaks.
 */
public final class PortalCrypt {

	/** The app's Constant.EncryptDecryptKey. */
	public static final String APP_KEY = "YOUR_ENCRYPT_KEY";

	private final SecretKeySpec key;
	private final SecureRandom random = new SecureRandom();

	public PortalCrypt() {
		this(APP_KEY);
	}

	public PortalCrypt(String key) {
		this.key = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
	}

	public String encrypt(String text) throws Exception {
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		byte[] all = new byte[16 + sealed.length];
		System.arraycopy(iv, 0, all, 0, 16);
		System.arraycopy(sealed, 0, all, 16, sealed.length);
		return Base64.getEncoder().encodeToString(all);
	}

	public String decrypt(String text) throws Exception {
		// The MIME decoder skips line breaks, as Android's Base64.DEFAULT does.
		byte[] all = Base64.getMimeDecoder().decode(text);
		if (all.length < 32) {
			throw new IllegalArgumentException("too short for IV and one block");
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
		return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
	}
}
