package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.network.security.spec.AesKeySpec;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

/**
 * AES密钥生成器
 * 
 */
public class AesKeyGenerator {

	public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	public static final String ALGORITHM = "AES";
	private static final int DEFAULT_KEY_SIZE = 128; // 默认密钥长度
	/**
	 * Key size is in bits; the IV is always 16 bytes, the AES block size, whatever the key size.
	 */
	private int keySize;
	private int ivLength;
	private SecureRandom random;
	private KeyGenerator keyGenerator;

	/**
	 * 构造函数
	 * 
	 */
	public AesKeyGenerator() {
		this(DEFAULT_KEY_SIZE);
	}

	/**
	 * 构造函数
	 * 
	 * @param keySize
	 *            密钥的长度
	 */
	public AesKeyGenerator(int keySize) {
		super();
		this.keySize = keySize;// 设置密钥长度
		this.ivLength = 16; // 设置向量长度

		try {
			this.random = new SecureRandom();
			this.keyGenerator = KeyGenerator.getInstance(ALGORITHM);
			this.keyGenerator.init(keySize, this.random);
		} catch (Exception e) {
			// Wraps setup failure as unchecked, so constructing the generator fails rather than
			// returning a half-initialised object.
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * 生成密钥材料
	 */
	public synchronized AesKeySpec generateKeySpec() {
		byte[] iv = new byte[this.ivLength];
		random.nextBytes(iv); // 产生向量
		byte[] key = this.keyGenerator.generateKey().getEncoded(); // 获取密钥
		return new AesKeySpec(key, iv, this.ivLength);
	}

}
