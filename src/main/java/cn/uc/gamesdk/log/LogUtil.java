package cn.uc.gamesdk.log;

import android.os.Environment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 日志格式化工具。
 */
public class LogUtil {

    private static final String FIELD_SEPARATOR = "`";

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @param pattern {@link SimpleDateFormat} 的格式
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 消息加上异常的堆栈。
     */
    public static String formatException(String msg, Exception e) {
        StringWriter writer = new StringWriter();
        writer.write(msg == null ? "" : msg);
        if (e != null) {
            writer.write("\n");
            e.printStackTrace(new PrintWriter(writer, true));
        }
        return writer.toString();
    }

    public static String joinFields(String... fields) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(FIELD_SEPARATOR);
            }
            sb.append(fields[i]);
        }
        return sb.toString();
    }

    /**
     * 两个表的 key=value 连成一行，第二个表可为 null。
     */
    public static String formatStat(Map<String, String> info, Map<String, String> params) {
        List<String> pairs = new ArrayList<String>();
        for (Map<String, String> map : Arrays.asList(info, params)) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    pairs.add(entry.getKey() + "=" + entry.getValue());
                }
            }
        }
        return joinFields(pairs.toArray(new String[0]));
    }
}
