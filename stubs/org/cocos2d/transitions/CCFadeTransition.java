// Stand-in for cocos2d-android's CCFadeTransition, written for this project from its own calls:
// no fade is shown; the scene it wraps takes over as soon as the transition runs.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCFadeTransition extends CCScene {
	private final CCScene inScene;

	protected CCFadeTransition(CCScene inScene) {
		this.inScene = inScene;
	}

	/**
	 * Duration ignored here; cocos2d-android fades over it.
	 */
	public static CCFadeTransition transition(float duration, CCScene scene) {
		return new CCFadeTransition(scene);
	}

	/** Hands over to its scene; the director does so within the same frame. */
	@Override
	public void onEnter() {
		super.onEnter();
		CCDirector.sharedDirector().replaceScene(inScene);
	}
}
