/*
 * Broadcasts events by handing an event ID and its arguments to BaseReceiver.visit along with a
 * visitor, which scans each receiver it is given if it has not been scanned yet and then lets it
 * handle the event.
 */
package cn.uc.gamesdk.even;

/**
 * 事件发起者，一个单例，它知道所有的事件接收者(Subscribers)，并且会触发所有的接收者到来的事件:
 * 
 */
public class EventPublisher implements IEventPublisher {
	
	/**
	 * The instance is built when this holder class is first initialized, on the first instance()
	 * call, and the JVM runs that initialization only once.
	 */
	private static class InstanceHolder {
		private static EventPublisher instance = new EventPublisher();
	}
	
	public static EventPublisher instance() {
		return InstanceHolder.instance;
	}
	
	public void publish(int eventID, Object... params) {
		BaseReceiver.visit(mVisitor, eventID, params);
	}
	
	private BaseReceiver.Visitor<BaseReceiver> mVisitor = new BaseReceiver.Visitor<BaseReceiver>() {
		public void visit(BaseReceiver t, int eventID, Object[] params) {
			deliver(t, eventID, params);
		}
		
		public void deliver(BaseReceiver receiver, int eventID, Object... params) {
			if (!receiver.hasScaned()) {
				receiver.scanSubscriber(receiver);
			}
			receiver.handle(eventID, params);
		}
	};
}
