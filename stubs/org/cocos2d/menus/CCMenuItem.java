// Stand-in for cocos2d-android's CCMenuItem, written for this project from its own calls: a node
// that calls its target's public selector(Object sender) when its menu activates it.
package org.cocos2d.menus;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	/** The call of the target's selector; null for an item with no target. */
	private final CCCallFuncN call;
	private boolean isEnabled = true;

	protected CCMenuItem(Object target, String selector) {
		setAnchorPoint(0.5f, 0.5f);
		call = selector == null ? null : CCCallFuncN.action(target, selector);
	}

	/** A disabled item takes no touches. */
	public void setIsEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	/** Calls the target's selector at once, with this item as the sender. */
	void activate() {
		if (call != null)
			runAction(call);
	}
}
