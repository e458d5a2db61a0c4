package cn.uc.gamesdk.log;

import android.content.Context;

/**
 * 本地日志入口：init 之后把日志交给 LogRecorder 写入文件。
 */
public class LogDispatcher {

    private static final String LOG_FROM = "sdk";

    private static LogDispatcher instance;

    private final LogRecorder recorder;

    private LogDispatcher(LogRecorder recorder) {
        this.recorder = recorder;
    }

    public static synchronized void init(Context context, String version) {
        instance = new LogDispatcher(LogRecorder.createInstance(context, version, LOG_FROM));
    }

    /**
     * @return init 之前为 null
     */
    public static synchronized LogDispatcher getInstance() {
        return instance;
    }

    public void i(String cls, String mtd, String msg) {
        recorder.i(cls, mtd, msg);
    }

    public void e(String cls, String mtd, String msg, Exception e, int code) {
        recorder.e(cls, mtd, msg, e, code);
    }

    public void statInit(int eventId) {
        recorder.recordStat(eventId);
    }
}
