package cn.uc.gamesdk.network.security;

import static org.junit.Assert.assertEquals;

import cn.uc.gamesdk.network.security.spec.AesKeySpec;
import cn.uc.gamesdk.util.CodecUtil;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class RequestSecurityTest {

    @Test
    public void replyUnderTheRequestsOwnKeySpecDecryptsToItsText() throws Exception {
        RequestSecurity security = RequestSecurity.getInstance();
        AesKeySpec keySpec = security.createKeySpec();
        byte[] sealed = new AesSecurity().encrypt("{\"state\":{\"code\":1}}".getBytes(StandardCharsets.UTF_8), keySpec);
        String reply = "{\"c\":1,\"d\":\"" + CodecUtil.encodeBase64(sealed) + "\"}";

        byte[] text = security.decrypt(reply.getBytes(StandardCharsets.UTF_8), keySpec);
        assertEquals("{\"state\":{\"code\":1}}", new String(text, StandardCharsets.UTF_8));
    }

    @Test
    public void specsOfA256BitGeneratorSealAndOpen() throws Exception {
        AesKeySpec keySpec = new AesKeyGenerator(256).generateKeySpec();
        AesSecurity aes = new AesSecurity();
        byte[] sealed = aes.encrypt("abc".getBytes(StandardCharsets.UTF_8), keySpec);
        assertEquals("abc", new String(aes.decrypt(sealed, keySpec), StandardCharsets.UTF_8));
    }
}
