// Stand-in for cocos2d-android's CCMoveBy, written for this project from its own calls: moves its
// node in a straight line by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCFiniteTimeAction {
	protected float byX, byY;
	protected CGPoint from;

	protected CCMoveBy(float duration, CGPoint by) {
		super(duration);
		byX = by.x;
		byY = by.y;
	}

	public static CCMoveBy action(float duration, CGPoint by) {
		return new CCMoveBy(duration, by);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = node.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(from.x + byX * t, from.y + byY * t);
	}
}
