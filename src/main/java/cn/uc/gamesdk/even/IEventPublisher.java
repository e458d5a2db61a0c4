package cn.uc.gamesdk.even;

/**
 * 事件发起者。
 */
public interface IEventPublisher {
    void publish(int eventID, Object... params);
}
