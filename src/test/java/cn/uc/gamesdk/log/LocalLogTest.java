/*
 * Checks where LogDispatcher and LogRecorder write local log files and what the lines look like.
 * With external storage mounted, each type goes to its own folder under ucgamesdk/0/logs;
 * unmounted, error and stat lines go under the app's internal files directory. Lines are
 * backtick-separated, start with a millisecond time stamp and end with CRLF, and newlines inside
 * fields become <br>.
 */
package cn.uc.gamesdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import cn.uc.gamesdk.AppContext;
import cn.uc.gamesdk.log.type.LogType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalLogTest {

    /**
     * Matches a stamp of the form yyyy-MM-dd HH:mm:ss.SSS, digits only.
     */
    private static final String TIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}";

    private Context context;

    @Before
    public void setUp() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppContext.setActivity(activity);
        context = activity.getApplication();
        // 7.0.0 here is the version that the debug and error lines are expected to end with.
        LogDispatcher.init(context, "7.0.0");
    }

    /** The one file in dir, named prefix + its time stamp (digitCount digits) + ".sdk.log". */
    private static String onlyFile(File dir, String prefix, int digitCount) throws Exception {
        String[] names = dir.list();
        assertEquals(1, names.length);
        // digitCount pins the stamp in the file name, 10 digits for debug files and 12 for error
        // and stat files; a failed match reports the name.
        assertTrue(names[0], names[0].matches(prefix + "\\d{" + digitCount + "}\\.sdk\\.log"));
        return new String(Files.readAllBytes(new File(dir, names[0]).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void linesGoToTheirTypesFilesOnExternalStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File logs = new File(Environment.getExternalStorageDirectory(), "ucgamesdk/0/logs");

        LogDispatcher.getInstance().i("UCGameSdk", "init", "two\nlines");
        assertTrue(onlyFile(new File(logs, "debuglog"), "debug_", 10)
                .matches(TIME + "`UCGameSdk`init`two<br>lines`7\\.0\\.0\r\n"));

        LogDispatcher.getInstance().e("Loader", "load", "no list", new IllegalStateException("bad\nstate"), 2);
        String error = onlyFile(new File(logs, "errlog"), "error_", 12);
        // After Loader and load come 0, the final argument 2 and three empty fields, then the
        // message with the exception text and stack trace appended after <br>.
        assertTrue(error, error.matches(TIME + "`Loader`load`0`2````no list<br>java.lang.IllegalStateException: bad<br>state<br>.*`7\\.0\\.0\r\n"));

        LogDispatcher.getInstance().statInit(100);
        String stat = onlyFile(new File(logs, "analog"), "anal_", 12);
        assertTrue(stat, stat.contains("status=100") && stat.contains("ver=7.0.0") && stat.endsWith("\r\n"));
        assertTrue(stat, stat.matches("(?s).*tm=" + TIME + ".*"));
    }

    @Test
    public void errorsAndStatsFallBackToInternalStorageWithoutSdcard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        LogDispatcher.getInstance().e("Loader", "load", "no list", null, 2);
        // This stat line goes through LogRecorder with LogType.STAT, into statlog with the stat_
        // prefix, not the analog folder that statInit uses.
        LogRecorder.createInstance(context, "7.0.0", "sdk").writeLog("stat line", LogType.STAT, "sdk");

        assertTrue(onlyFile(new File(context.getFilesDir(), "errlog"), "error_", 12).contains("`Loader`load`0`2````no list`7.0.0"));
        assertTrue(onlyFile(new File(context.getFilesDir(), "statlog"), "stat_", 12).endsWith("`stat line\r\n"));
        // The fallback wrote nothing to the external error folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ucgamesdk/0/logs/errlog").exists());
    }
}
