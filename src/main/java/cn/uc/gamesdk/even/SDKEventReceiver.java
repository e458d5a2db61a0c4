package cn.uc.gamesdk.even;

/**
 * 游戏的SDK事件接收者：子类用 {@link Subscribe} 标记接收事件的方法。
 */
public class SDKEventReceiver extends BaseReceiver {
}
