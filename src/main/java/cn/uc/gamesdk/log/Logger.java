package cn.uc.gamesdk.log;

import android.util.Log;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.util.StreamUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 输出到 Android 日志；上传失败的日志按类型存到应用的文件里，等待重传。
 */
public class Logger {

    private static final String LOG_DIR = "ucgamesdk_logs";

    public static void debug(String tag, String mtd, String msg) {
        Log.d(tag, mtd + ": " + msg);
    }

    public static void debug(String tag, String mtd, String msg, Exception e) {
        Log.d(tag, mtd + ": " + msg, e);
    }

    public static void warn(String tag, String mtd, String msg, Exception e) {
        Log.w(tag, mtd + ": " + msg, e);
    }

    public static void error(String tag, String mtd, String msg, Exception e) {
        Log.e(tag, mtd + ": " + msg, e);
    }

    /**
     * 追加到该类型的文件 log_类型.txt，LogRemote 由文件名读回类型。
     */
    public static synchronized void saveToFile(int logType, String content) {
        File dir = logDir();
        dir.mkdirs();
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "log_" + logType + ".txt"), true);
            writer.write(content + "\n");
        } catch (IOException e) {
            error("Logger", "saveToFile", "", e);
        } finally {
            StreamUtil.closeQuietly(writer);
        }
    }

    public static File[] listLogFiles() {
        return logDir().listFiles();
    }

    private static File logDir() {
        return new File(AppContext.getContext().getFilesDir(), LOG_DIR);
    }
}
