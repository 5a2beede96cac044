// Stand-in for cocos2d-android's CCMoveTo, written for this project from its own calls: moves its
// node in a straight line to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCMoveBy {
	private final CGPoint to;

	private CCMoveTo(float duration, CGPoint to) {
		super(duration, CGPoint.zero());
		this.to = to;
	}

	public static CCMoveTo action(float duration, CGPoint to) {
		return new CCMoveTo(duration, to);
	}

	/** The offset is what lies between the node's position at the start and the target. */
	@Override
	public void start(CCNode node) {
		super.start(node);
		byX = to.x - from.x;
		byY = to.y - from.y;
	}
}
