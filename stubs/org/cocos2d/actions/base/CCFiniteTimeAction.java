// Stand-in for cocos2d-android's CCFiniteTimeAction, written for this project from its own calls:
// an action with a duration, which sets its node's state for each fraction of it.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
	private final float duration;
	private float elapsed;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		elapsed = 0;
	}

	/** A zero duration goes straight to the end. */
	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	/** Sets the state at fraction t, from 0 (start) to 1 (end). */
	public abstract void update(float t);
}
