// Stand-in for cocos2d-android's CCCallFuncN, written for this project from its own calls: calls
// its receiver's public selector(Object) with the node that runs it.
package org.cocos2d.actions.instant;

public class CCCallFuncN extends CCCallFunc {
	private CCCallFuncN(Object receiver, String selector) {
		super(receiver, selector, Object.class);
	}

	public static CCCallFuncN action(Object receiver, String selector) {
		return new CCCallFuncN(receiver, selector);
	}

	@Override
	protected Object[] arguments() {
		return new Object[] { target };
	}
}
