package cn.uc.gamesdk.network.security;

import cn.uc.gamesdk.network.security.spec.RsaKeySpec;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密。
 */
public class RsaSecurity {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * @param keySpec 密钥为 X.509 编码的公钥
     */
    public byte[] encrypt(byte[] srcData, RsaKeySpec keySpec) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keySpec.getKey()));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(srcData);
    }
}
