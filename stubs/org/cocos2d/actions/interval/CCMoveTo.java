// Stand-in for cocos2d-android's CCMoveTo, written for this project from its own calls: moves its
// node in a straight line to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
	private final float toX, toY;
	private CGPoint from;

	private CCMoveTo(float duration, CGPoint to) {
		super(duration);
		toX = to.x;
		toY = to.y;
	}

	public static CCMoveTo action(float duration, CGPoint to) {
		return new CCMoveTo(duration, to);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = node.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(from.x + (toX - from.x) * t, from.y + (toY - from.y) * t);
	}
}
