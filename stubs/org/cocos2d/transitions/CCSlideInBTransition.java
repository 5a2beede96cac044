// Stand-in for cocos2d-android's CCSlideInBTransition, written for this project from its own
// calls: nothing slides; the scene it wraps takes over as soon as the transition runs.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCSlideInBTransition extends CCScene {
	private final CCScene inScene;

	private CCSlideInBTransition(CCScene inScene) {
		this.inScene = inScene;
	}

	public static CCSlideInBTransition transition(float duration, CCScene scene) {
		return new CCSlideInBTransition(scene);
	}

	/** Hands over to its scene; the director does so within the same frame. */
	@Override
	public void onEnter() {
		super.onEnter();
		CCDirector.sharedDirector().replaceScene(inScene);
	}
}
