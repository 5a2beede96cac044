// Stand-in for cocos2d-android's CCAnimate, written for this project from its own calls: shows an
// animation's frames on its sprite, evenly over the duration.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCFiniteTimeAction {
	private final List<CCSpriteFrame> frames;
	private final boolean restoreOriginalFrame;
	private CCSpriteFrame original;

	private CCAnimate(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		super(duration);
		frames = animation.frames();
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	/** The animation's delay for each frame; the sprite's first frame comes back at the end. */
	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation.delay() * animation.frames().size(), animation, true);
	}

	public static CCAnimate action(float duration, CCAnimation animation,
			boolean restoreOriginalFrame) {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		original = ((CCSprite) node).displayedFrame();
	}

	@Override
	public void update(float t) {
		CCSprite sprite = (CCSprite) target;
		if (t >= 1 && restoreOriginalFrame)
			sprite.setDisplayFrame(original);
		else if (!frames.isEmpty())
			sprite.setDisplayFrame(
					frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
