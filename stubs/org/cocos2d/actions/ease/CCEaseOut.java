// Stand-in for cocos2d-android's CCEaseOut, written for this project from its own calls: runs its
// action fast at first and slower towards the end.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseOut extends CCFiniteTimeAction {
	private final CCFiniteTimeAction inner;
	private final float rate;

	private CCEaseOut(CCFiniteTimeAction inner, float rate) {
		super(inner.getDuration());
		this.inner = inner;
		this.rate = rate;
	}

	public static CCEaseOut action(CCFiniteTimeAction inner, float rate) {
		return new CCEaseOut(inner, rate);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		inner.start(node);
	}

	/** The inner action at t^(1/rate). */
	@Override
	public void update(float t) {
		inner.update((float) Math.pow(t, 1 / rate));
	}
}
