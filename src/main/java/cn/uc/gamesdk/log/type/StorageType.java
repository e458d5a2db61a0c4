package cn.uc.gamesdk.log.type;

/**
 * 本地日志的存放位置。
 */
public enum StorageType {
    SDCARD, INTERNAL
}
