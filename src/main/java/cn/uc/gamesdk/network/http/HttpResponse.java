package cn.uc.gamesdk.network.http;

import java.net.HttpURLConnection;

/**
 * HTTP 应答；本地的失败以负数码和消息表示。
 */
public class HttpResponse {

    private final int code;
    private final String message;
    private final byte[] body;

    private HttpResponse(int code, String message, byte[] body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public static HttpResponse of(int code, byte[] body) {
        return new HttpResponse(code, "", body);
    }

    public static HttpResponse error(int code, String msg) {
        return new HttpResponse(code, msg, new byte[0]);
    }

    public boolean isSuccess() {
        return code == HttpURLConnection.HTTP_OK;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBody() {
        return body;
    }
}
