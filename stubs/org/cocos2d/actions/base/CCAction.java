// Stand-in for cocos2d-android's CCAction, written for this project from its own calls: something
// a node runs, stepped once per frame while the node is in the running scene.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	/** The node that runs this action. */
	protected CCNode target;

	/** Called when the action (re)starts on a node. */
	public void start(CCNode node) {
		target = node;
	}

	/** Moves on by dt seconds. */
	public abstract void step(float dt);

	public abstract boolean isDone();
}
