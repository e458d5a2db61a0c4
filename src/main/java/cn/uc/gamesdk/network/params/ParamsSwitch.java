package cn.uc.gamesdk.network.params;

import cn.uc.gamesdk.open.GameParamInfo;

/**
 * 游戏的开关参数：调试模式和游戏ID；请求中作为 "game" 发送。
 */
public class ParamsSwitch extends Params {

    public static final ParamsSwitch INSTANCE = new ParamsSwitch();

    /**
     * 调试模式下打开，KeyProvider 据此选用第二个密钥。
     */
    public static final Switcher switcher = new Switcher();

    private boolean debug;

    @Key("gameId")
    private int gameId;

    public ParamsSwitch setDebugMode(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ParamsSwitch setGameParams(GameParamInfo gameParams) {
        this.gameId = gameParams.getGameId();
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getGameId() {
        return gameId;
    }

    public static class Switcher {
        public boolean isEnabled() {
            return INSTANCE.isDebug();
        }
    }
}
