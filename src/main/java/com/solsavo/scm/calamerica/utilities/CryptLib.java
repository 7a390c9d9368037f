package com.solsavo.scm.calamerica.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's cipher for the portal's EncQuery and its answers: AES/CBC/PKCS5Padding with a 16-byte
 * key (Constant.EncryptDecryptKey unless one is given), a fresh random IV written before the cipher
 * text, the whole in Base64 without line breaks. The portal decrypts and answers the same way.
 */
public class CryptLib {

	private final Cipher cipher;
	private final SecretKeySpec key;

	public CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
		this(Constant.EncryptDecryptKey);
	}

	public CryptLib(String key) throws NoSuchAlgorithmException, NoSuchPaddingException {
		cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		this.key = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
	}

	public String encrypt(String plainText) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		byte[] all = new byte[16 + sealed.length];
		System.arraycopy(iv, 0, all, 0, 16);
		System.arraycopy(sealed, 0, all, 16, sealed.length);
		return Base64.encodeToString(all, Base64.NO_WRAP);
	}

	public String decrypt(String cipherText) throws Exception {
		byte[] all = Base64.decode(cipherText, Base64.DEFAULT);
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
		return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
	}
}
