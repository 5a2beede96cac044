// Stand-in for cocos2d-android's CCFadeTo, written for this project from its own calls: changes
// its sprite's opacity evenly to a value from 0 to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCFadeTo extends CCFiniteTimeAction {
	private final int to;
	private int from;

	private CCFadeTo(float duration, int opacity) {
		super(duration);
		to = opacity;
	}

	public static CCFadeTo action(float duration, int opacity) {
		return new CCFadeTo(duration, opacity);
	}

	/** Only sprites (and labels) have an opacity. */
	@Override
	public void start(CCNode node) {
		super.start(node);
		from = ((CCSprite) node).getOpacity();
	}

	@Override
	public void update(float t) {
		((CCSprite) target).setOpacity(Math.round(from + (to - from) * t));
	}
}
