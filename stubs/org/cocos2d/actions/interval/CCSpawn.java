// Stand-in for cocos2d-android's CCSpawn, written for this project from its own calls: runs its
// actions together; it lasts as long as the longest.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;

	private CCSpawn(CCFiniteTimeAction[] actions) {
		super(longest(actions));
		this.actions = actions;
	}

	private static float longest(CCFiniteTimeAction[] actions) {
		float max = 0;
		for (CCFiniteTimeAction a : actions)
			max = Math.max(max, a.getDuration());
		return max;
	}

	public static CCSpawn actions(CCFiniteTimeAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		for (CCFiniteTimeAction a : actions)
			a.start(node);
	}

	/** Each action ends at its own duration and then stays at its end. */
	@Override
	public void update(float t) {
		float now = t * getDuration();
		for (CCFiniteTimeAction a : actions) {
			float d = a.getDuration();
			a.update(d <= 0 || t >= 1 ? 1 : Math.min(1, now / d));
		}
	}
}
