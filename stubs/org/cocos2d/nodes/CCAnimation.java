// Stand-in for cocos2d-android's CCAnimation, written for this project from its own calls: a list
// of sprite frames with the delay between them.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
	private final float delay;
	private final List<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

	private CCAnimation(float delay) {
		this.delay = delay;
	}

	/** The name only labels the animation in the engine. */
	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation(delay);
	}

	/** No delay: the CCAnimate that plays it gives the duration. */
	public static CCAnimation animation(String name) {
		return new CCAnimation(0);
	}

	/** A null frame (a name missing from the frame cache) is skipped. */
	public void addFrame(CCSpriteFrame frame) {
		if (frame != null)
			frames.add(frame);
	}

	public List<CCSpriteFrame> frames() {
		return frames;
	}

	public float delay() {
		return delay;
	}
}
