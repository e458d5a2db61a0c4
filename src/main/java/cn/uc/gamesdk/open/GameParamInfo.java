package cn.uc.gamesdk.open;

/**
 * 游戏参数：游戏ID和屏幕方向。
 */
public class GameParamInfo {

    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
