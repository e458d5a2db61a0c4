package cn.uc.gamesdk.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 事件接收者基类：从构造起直到 detach() 都能收到 EventPublisher 发出的事件；
 * 只以弱引用登记，不会因此而不被回收。
 */
public class BaseReceiver {

    public interface Visitor<T> {
        void visit(T t, int eventID, Object[] params);
    }

    private static final List<WeakReference<BaseReceiver>> RECEIVERS = new ArrayList<WeakReference<BaseReceiver>>();

    private Map<Integer, List<MethodDispatcher>> dispatchers;

    public BaseReceiver() {
        synchronized (RECEIVERS) {
            RECEIVERS.add(new WeakReference<BaseReceiver>(this));
        }
    }

    /**
     * 对每个仍存活的接收者调用 visitor；回收了的登记顺便清掉。
     */
    public static void visit(Visitor<BaseReceiver> visitor, int eventID, Object[] params) {
        List<BaseReceiver> live = new ArrayList<BaseReceiver>();
        synchronized (RECEIVERS) {
            Iterator<WeakReference<BaseReceiver>> iter = RECEIVERS.iterator();
            while (iter.hasNext()) {
                BaseReceiver receiver = iter.next().get();
                if (receiver == null) {
                    iter.remove();
                } else {
                    live.add(receiver);
                }
            }
        }
        for (BaseReceiver receiver : live) {
            visitor.visit(receiver, eventID, params);
        }
    }

    public synchronized boolean hasScaned() {
        return dispatchers != null;
    }

    /**
     * 为 target 所属类中每个 {@link Subscribe} 方法(私有的也算)建立分发器。
     */
    public synchronized void scanSubscriber(Object target) {
        Map<Integer, List<MethodDispatcher>> found = new HashMap<Integer, List<MethodDispatcher>>();
        for (Method method : target.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null) {
                List<MethodDispatcher> list = found.get(subscribe.event());
                if (list == null) {
                    list = new ArrayList<MethodDispatcher>();
                    found.put(subscribe.event(), list);
                }
                list.add(new MethodDispatcher(target, method));
            }
        }
        dispatchers = found;
    }

    public void handle(int eventID, Object[] params) {
        List<MethodDispatcher> list;
        synchronized (this) {
            list = dispatchers == null ? null : dispatchers.get(eventID);
        }
        if (list != null) {
            for (MethodDispatcher dispatcher : list) {
                dispatcher.dispatch(params);
            }
        }
    }

    public void detach() {
        synchronized (RECEIVERS) {
            Iterator<WeakReference<BaseReceiver>> iter = RECEIVERS.iterator();
            while (iter.hasNext()) {
                BaseReceiver receiver = iter.next().get();
                if (receiver == null || receiver == this) {
                    iter.remove();
                }
            }
        }
    }
}
