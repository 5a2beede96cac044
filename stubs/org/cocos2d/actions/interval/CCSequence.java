// Stand-in for cocos2d-android's CCSequence, written for this project from its own calls: runs its
// actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	/** The action under way, its start time, and whether it has been started. */
	private int current;
	private float currentStart;
	private boolean currentStarted;

	private CCSequence(CCFiniteTimeAction[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	private static float total(CCFiniteTimeAction[] actions) {
		float sum = 0;
		for (CCFiniteTimeAction a : actions)
			sum += a.getDuration();
		return sum;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		currentStart = 0;
		currentStarted = false;
	}

	/** Ends every action whose time is past, carrying the time left into the next. */
	@Override
	public void update(float t) {
		float now = t * getDuration();
		while (current < actions.length) {
			CCFiniteTimeAction a = actions[current];
			if (!currentStarted) {
				a.start(target);
				currentStarted = true;
			}
			float local = now - currentStart, d = a.getDuration();
			if (local < d && t < 1) {
				a.update(local / d);
				return;
			}
			a.update(1);
			currentStart += d;
			current++;
			currentStarted = false;
		}
	}
}
