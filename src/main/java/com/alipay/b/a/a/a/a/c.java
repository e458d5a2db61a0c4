/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding, using a key taken from the SHA-256 of a
 * key string. The encrypting method returns the Base64 of a fresh random 16-byte IV followed by
 * the ciphertext. The decrypting method splits that layout apart again, so both sides must use the
 * same key string.
 */
package com.alipay.b.a.a.a.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置存储的加解密：AES，密文为随机向量加密文的 Base64。
 */
public final class c {
	private static final String STORE_KEY = "apmobilesecuritysdk.store";

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final int IV_LENGTH = 16;

	public static String a() {
		return STORE_KEY;
	}

	public static String a(String key, String plain) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
		// Example: 20 bytes of UTF-8 pad to 32 bytes of ciphertext, so out is 48 bytes, with the
		// IV in bytes 0 to 15.
		byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String b(String key, String cipherText) throws Exception {
		byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
		byte[] iv = Arrays.copyOf(in, IV_LENGTH);
		// Only the bytes after the 16-byte IV are decrypted; if that remainder is not a whole
		// number of 16-byte blocks, doFinal throws and the exception reaches the caller.
		byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		return new String(plain, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Only bytes 0 to 15 of the 32-byte digest become the key, which makes it AES-128.
		cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
