package cn.uc.gamesdk.network.security.spec;

import java.security.spec.KeySpec;

/**
 * RSA 公钥及其版本号。
 */
public class RsaKeySpec implements KeySpec {

    private final int version;
    private final byte[] key;

    public RsaKeySpec(int version, byte[] key) {
        this.version = version;
        this.key = key;
    }

    public int getVersion() {
        return version;
    }

    public byte[] getKey() {
        return key;
    }
}
