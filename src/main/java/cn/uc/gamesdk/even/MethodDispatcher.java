/*
 * Wraps one reflected method so that an event can invoke it. The constructor records whether the
 * method is static and whether it takes arguments, and dispatch uses those flags to pick the
 * invoke form.
 */
package cn.uc.gamesdk.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 事件分发器，分发事件到指定的方法
 * 
 */
public class MethodDispatcher implements IEventDispatcher {

	private Method method;
	private boolean isStatic;
	private boolean noParams;
	private WeakReference<Object> targetRef;

	/**
	 * 指定事件订阅的方法方法
	 * @param target Subscriber对象
	 * @param method Subscriber需要接收通知的方法
	 */
	MethodDispatcher(Object target, Method method) {
		// Held weakly so the dispatcher does not keep the subscriber alive; once the subscriber is
		// collected, dispatch on an instance method does nothing.
		targetRef = new WeakReference<Object>(target);
		this.method = method;
		this.method.setAccessible(true);

		isStatic = Modifier.isStatic(this.method.getModifiers());
		Class<?>[] paramsTypes = this.method.getParameterTypes();
		noParams = paramsTypes == null || paramsTypes.length == 0;
	}


	/**
	 * Returns true only when invoke ran without a reflection error. A collected target, wrong
	 * arguments or an exception thrown inside the method all give false. A method with no
	 * parameters is called with params dropped.
	 */
	public boolean dispatch(Object... params) {
		boolean bRet = false;

		try {
			if (isStatic) {
				if (noParams) {
					method.invoke(null);
				} else {
					method.invoke(null, params);
				}
				bRet = true;
			} else {
				if (targetRef.get() != null) {
					if (noParams) {
						method.invoke(targetRef.get());
					} else {
						method.invoke(targetRef.get(), params);
					}
					bRet = true;
				}
			}
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		return bRet;
	}
}
