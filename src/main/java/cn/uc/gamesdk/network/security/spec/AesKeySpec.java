package cn.uc.gamesdk.network.security.spec;

import java.security.spec.KeySpec;
import java.util.Arrays;

/**
 * AES 密钥和向量。
 */
public class AesKeySpec implements KeySpec {

    private final byte[] key;
    private final byte[] iv;

    /**
     * @param ivLength 取 iv 的前 ivLength 个字节
     */
    public AesKeySpec(byte[] key, byte[] iv, int ivLength) {
        this.key = key;
        this.iv = Arrays.copyOf(iv, ivLength);
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }
}
