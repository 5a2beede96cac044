// Stand-in for cocos2d-android's CCCallFunc, written for this project from its own calls: calls
// its receiver's public selector() once, when it is reached.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
	private final Object receiver;
	private final Method method;
	private boolean called;

	protected CCCallFunc(Object receiver, String selector, Class<?>... parameterTypes) {
		super(0);
		this.receiver = receiver;
		try {
			method = receiver.getClass().getMethod(selector, parameterTypes);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("no public " + selector + " in " + receiver.getClass(), e);
		}
	}

	public static CCCallFunc action(Object receiver, String selector) {
		return new CCCallFunc(receiver, selector);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		called = false;
	}

	/** Calls once per start, however often it is updated. */
	@Override
	public void update(float t) {
		if (called)
			return;
		called = true;
		try {
			method.invoke(receiver, arguments());
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** What the selector gets: nothing here. */
	protected Object[] arguments() {
		return new Object[0];
	}
}
