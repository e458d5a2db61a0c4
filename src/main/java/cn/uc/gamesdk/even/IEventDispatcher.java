package cn.uc.gamesdk.even;

/**
 * 事件分发器。
 */
public interface IEventDispatcher {
    boolean dispatch(Object... params);
}
