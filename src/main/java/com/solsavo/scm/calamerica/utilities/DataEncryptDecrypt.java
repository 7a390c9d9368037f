package com.solsavo.scm.calamerica.utilities;

/**
 * Encrypts the portal's EncQuery and decrypts its answers with the given key (the scheme is
 * CryptLib's).
 */
public class DataEncryptDecrypt {

	public String Encrypt(String text, String key) throws Exception {
		return new CryptLib(key).encrypt(text);
	}

	public String Decrypt(String text, String key) throws Exception {
		return new CryptLib(key).decrypt(text);
	}
}
