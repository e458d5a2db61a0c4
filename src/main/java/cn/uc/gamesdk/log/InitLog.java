package cn.uc.gamesdk.log;

/**
 * 初始化各阶段的统计事件，带上自开始以来的耗时。
 */
public class InitLog {

    private static final String CATEGORY = "init";

    public static void statInitStart() {
        LogRemote.statEv(CATEGORY, "start");
    }

    public static void statInitLoadPreSucc(long start) {
        LogRemote.statEv(CATEGORY, "load_pre_succ", System.currentTimeMillis() - start);
    }

    public static void statInitSucc(long start) {
        LogRemote.statEv(CATEGORY, "succ", System.currentTimeMillis() - start);
    }

    public static void statInitFail(long start) {
        LogRemote.statEv(CATEGORY, "fail", System.currentTimeMillis() - start);
    }
}
