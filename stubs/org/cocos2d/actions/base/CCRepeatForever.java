// Stand-in for cocos2d-android's CCRepeatForever, written for this project from its own calls:
// runs its action again and again.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCFiniteTimeAction inner;
	private float elapsed;

	private CCRepeatForever(CCFiniteTimeAction inner) {
		this.inner = inner;
	}

	public static CCRepeatForever action(CCFiniteTimeAction inner) {
		return new CCRepeatForever(inner);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		inner.start(node);
		elapsed = 0;
	}

	/** On reaching the end, the action finishes and starts over with the time left over. */
	@Override
	public void step(float dt) {
		float d = inner.getDuration();
		elapsed += dt;
		if (elapsed >= d) {
			inner.update(1);
			elapsed = d > 0 ? elapsed % d : 0;
			inner.start(target);
		}
		if (d > 0)
			inner.update(elapsed / d);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
