package cn.uc.gamesdk.exception;

/**
 * SDK 尚未初始化成功。
 */
public class AliNotInitException extends Exception {

    public AliNotInitException(String message) {
        super(message);
    }
}
