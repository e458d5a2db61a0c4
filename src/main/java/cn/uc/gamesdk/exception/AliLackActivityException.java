package cn.uc.gamesdk.exception;

/**
 * 调用时没有传入 Activity。
 */
public class AliLackActivityException extends Exception {

    public AliLackActivityException(String message) {
        super(message);
    }
}
