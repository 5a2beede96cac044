// Stand-in for cocos2d-android's CCSlideInBTransition, written for this project from its own
// calls: nothing slides; it hands over to its scene as CCFadeTransition does.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInBTransition extends CCFadeTransition {
	private CCSlideInBTransition(CCScene inScene) {
		super(inScene);
	}

	/**
	 * Duration ignored here; cocos2d-android slides over it.
	 */
	public static CCSlideInBTransition transition(float duration, CCScene scene) {
		return new CCSlideInBTransition(scene);
	}
}
