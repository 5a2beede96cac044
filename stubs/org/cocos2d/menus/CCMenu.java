// Stand-in for cocos2d-android's CCMenu, written for this project from its own calls: a layer of
// menu items that claims the touches landing on one of them.
package org.cocos2d.menus;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	/** The item under the touch going on, if any. */
	private CCMenuItem pressed;

	/** Touch-enabled, with the items as children in the given order. */
	public CCMenu(CCMenuItem... items) {
		setIsTouchEnabled(true);
		for (CCMenuItem item : items)
			addChild(item);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	/** True (the touch is claimed) when a visible, enabled item lies under it. */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		pressed = itemAt(event);
		return pressed != null;
	}

	/** Activates the pressed item if the touch ends over it. */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = pressed;
		pressed = null;
		if (item != null && itemAt(event) == item)
			item.activate();
		return true;
	}

	/** The topmost visible, enabled item whose box holds the touch, or null. */
	private CCMenuItem itemAt(MotionEvent event) {
		CGPoint p = convertTouchToNodeSpace(event);
		List<CCNode> children = getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			CCNode n = children.get(i);
			if (n instanceof CCMenuItem && n.getVisible() && ((CCMenuItem) n).isEnabled()
					&& CGRect.containsPoint(n.getBoundingBox(), p))
				return (CCMenuItem) n;
		}
		return null;
	}
}
