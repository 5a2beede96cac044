package com.WelneNo.AmazingKenoBlackjack.scene;

import org.cocos2d.layers.CCScene;

/**
 * Scene that holds the chooser and the Keno game layers.
 */
public class CayliSceneKno extends CCScene {
}
