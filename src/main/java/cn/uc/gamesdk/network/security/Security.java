package cn.uc.gamesdk.network.security;

import java.security.spec.KeySpec;

/**
 * 加解密。
 */
public interface Security {

    byte[] encrypt(byte[] srcData, KeySpec keySpec) throws Exception;

    byte[] decrypt(byte[] srcData, KeySpec keySpec) throws Exception;
}
