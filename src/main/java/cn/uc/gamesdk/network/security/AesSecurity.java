/*
 * Encrypts and decrypts with AES/CBC/PKCS5Padding, using the key and IV carried by an AesKeySpec.
 * Both public methods reject any other KeySpec with a SecurityException, then share one private
 * routine that builds a fresh Cipher on each call.
 */
package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.network.security.spec.AesKeySpec;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesSecurity implements Security {
	private static final String TAG = AesSecurity.class.getSimpleName();

	@Override
	public byte[] encrypt(byte[] srcData, KeySpec keySpec) throws Exception {
		if (!(keySpec instanceof AesKeySpec)) {
			throw new SecurityException("加密失败，keyspec错误");
		}

		AesKeySpec aesKeySpec = (AesKeySpec) keySpec;
		return this.crypt(srcData, aesKeySpec.getKey(), aesKeySpec.getIv(), Cipher.ENCRYPT_MODE);
	}

	@Override
	public byte[] decrypt(byte[] srcData, KeySpec keySpec) throws Exception {
		if (!(keySpec instanceof AesKeySpec)) {
			throw new SecurityException("解密失败，keyspec错误");
		}

		AesKeySpec aesKeySpec = (AesKeySpec) keySpec;
		return this.crypt(srcData, aesKeySpec.getKey(), aesKeySpec.getIv(), Cipher.DECRYPT_MODE);
	}

	/**
	 * Returns null instead of throwing when the mode is neither encrypt nor decrypt, when the key
	 * is null, or when the cipher fails, e.g. on a wrong-length key or bad padding. Callers must
	 * check for null. A null IV falls back to a key-only init.
	 */
	private byte[] crypt(byte[] data, byte[] key, byte[] iv, int mode) {
		byte[] result = null;
		if (mode == Cipher.DECRYPT_MODE || mode == Cipher.ENCRYPT_MODE) {
			if (key != null) {
				try {
					SecretKeySpec skeySpec = new SecretKeySpec(key, AesKeyGenerator.ALGORITHM);
					Cipher cipher = Cipher.getInstance(AesKeyGenerator.TRANSFORMATION);
					if (iv != null) {
						IvParameterSpec ivSpec = new IvParameterSpec(iv);
						cipher.init(mode, skeySpec, ivSpec);
					} else {
						cipher.init(mode, skeySpec);
					}
					result = cipher.doFinal(data);
				} catch (Exception ex) {
					Logger.error(TAG, "doFinal", "", ex);
				}
			}
		}
		return result;
	}
}
