/*
 * Wraps request bodies in a hybrid scheme and unwraps the replies. For each request the caller
 * gets a fresh AES key and IV from createKeySpec. encrypt AES-encrypts the body, RSA-encrypts both
 * key and IV with the public key built from KeyProvider, and packs the Base64 results with the key
 * version into a JSON object. decrypt reads the reply's JSON wrapper and AES-decrypts its data
 * with the same AesKeySpec, so the caller must keep the spec it used for the request. One shared
 * instance is created at class load.
 */
package cn.uc.gamesdk.network.security;

import android.text.TextUtils;

import cn.uc.gamesdk.util.CodecUtil;
import cn.uc.gamesdk.util.JsonUtil;
import cn.uc.gamesdk.network.params.Params;
import cn.uc.gamesdk.network.security.spec.AesKeySpec;
import cn.uc.gamesdk.network.security.spec.RsaKeySpec;

import java.security.spec.KeySpec;

import org.json.JSONObject;

public class RequestSecurity implements Security {
	private static final String TAG = "HttpSecurity";

	private static final RequestSecurity INSTANCE = new RequestSecurity();

	// 对称密钥算法提供者
	private AesKeyGenerator keyGenerator;

	// AES加密解密
	private AesSecurity aesSecurity;

	// RSA加密
	private RsaSecurity rsaSecurity;

	// 公钥
	private RsaKeySpec publicKeySpec;

	private RequestSecurity() {
		this.keyGenerator = new AesKeyGenerator();
		this.aesSecurity = new AesSecurity();
		this.rsaSecurity = new RsaSecurity();
		this.publicKeySpec = new RsaKeySpec(KeyProvider.getInstance().getKeyId(), KeyProvider.getInstance().getKey());
	}

	public final static RequestSecurity getInstance() {
		return RequestSecurity.INSTANCE;
	}

	@Override
	public byte[] encrypt(byte[] srcData, KeySpec keySpec) throws Exception {
		if (!(keySpec instanceof AesKeySpec)) {
			throw new SecurityException("加密失败，keyspec错误");
		}

		AesKeySpec aesKeySpec = (AesKeySpec) keySpec;
		String key = this.encryptAesKey(aesKeySpec);
		String data = this.encryptBody(srcData, aesKeySpec);
		String iv = this.encryptIv(aesKeySpec);

		SecurityRequest securityRequest = new SecurityRequest();

		securityRequest.data = data;
		securityRequest.key = key;
		securityRequest.iv = iv;
		securityRequest.version = this.publicKeySpec.getVersion();

		// Bytes of the JSON built from the four fields, encoded with the platform default charset.
		return securityRequest.toString().getBytes();
	}

	@Override
	public byte[] decrypt(byte[] srcData, KeySpec keySpec) throws Exception {
		ResponseWrapper resp = new ResponseWrapper(srcData);

		// A reply that is empty, not JSON, or lacking c is rejected; any other c value, even an
		// error code, goes on to decryption.
		if (!resp.isSuccess()) {
			throw new SecurityException(TAG + " 解密失败");
		}

		// The d field holds Base64 AES ciphertext; AesSecurity returns null rather than throwing
		// if it cannot decrypt it.
		return this.aesSecurity.decrypt(CodecUtil.decodeBase64(resp.data), keySpec);
	}

	/**
	 * Each call yields a new random key and IV; the returned spec must be reused for the matching
	 * decrypt.
	 */
	public AesKeySpec createKeySpec() {
		return this.keyGenerator.generateKeySpec();
	}

	/**
	 * 加密AES密钥
	 */
	private String encryptAesKey(AesKeySpec aesKeySpec) throws Exception {
		byte[] encryptAesKey = this.rsaSecurity.encrypt(aesKeySpec.getKey(), this.publicKeySpec);
		return CodecUtil.encodeBase64(encryptAesKey);
	}

	private String encryptBody(byte[] srcData, AesKeySpec aesKeySpec) throws Exception {
		return CodecUtil.encodeBase64(this.aesSecurity.encrypt(srcData, aesKeySpec));
	}

	/**
	 * 加密iv
	 */
	private String encryptIv(AesKeySpec aesKeySpec) throws Exception {
		byte[] encryptedIv = this.rsaSecurity.encrypt(aesKeySpec.getIv(), this.publicKeySpec);
		return CodecUtil.encodeBase64(encryptedIv);
	}

	private static class ResponseWrapper extends Params {
		@Key("c")
		int code;
		@Key("d")
		String data;

		public ResponseWrapper(String json) {
			this.code = -1;
			this.data = "";

			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = JsonUtil.parseObject(json);
				if (jsonObject != null) {
					this.code = jsonObject.optInt("c", -1);
					this.data = jsonObject.optString("d", "");
				}
			}
		}

		public ResponseWrapper(byte[] data) {
			this(new String(data));
		}

		public boolean isSuccess() {
			// Only the -1 default, left when c is missing or the JSON cannot be parsed, counts as
			// failure.
			return this.code != -1;
		}
	}

	private static class SecurityRequest extends Params {
		@Key("k")
		String key;

		@Key("v")
		int version;

		@Key("d")
		String data;

		@Key("i")
		String iv;

		@Override
		public String toString() {
			JSONObject obj = this.toJsonObject();
			return obj.toString();
		}
	}
}
