package cn.uc.gamesdk.log.type;

/**
 * 本地日志的类型，决定目录和文件名。
 */
public enum LogType {
    DEBUG, INFO, WARN, ERROR, STAT, ANAL
}
