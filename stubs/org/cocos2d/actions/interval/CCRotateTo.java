// Stand-in for cocos2d-android's CCRotateTo, written for this project from its own calls: turns
// its node evenly to an angle in degrees.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCFiniteTimeAction {
	private final float to;
	private float from;

	private CCRotateTo(float duration, float to) {
		super(duration);
		this.to = to;
	}

	public static CCRotateTo action(float duration, float degrees) {
		return new CCRotateTo(duration, degrees);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = node.getRotation();
	}

	@Override
	public void update(float t) {
		target.setRotation(from + (to - from) * t);
	}
}
