/*
 * Base layer that scales a fixed 960 by 640 design space to the device window, so subclasses place
 * nodes in design coordinates.
 */
package com.WelneNo.blackjack.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class CayliLandscapeSceneKno extends CCLayer {
	// Size of design resolution
	private final int LOGIC_WIDTH;
	private final int LOGIC_HEIGHT;

	// Scale for design resolution
	private final float SCALE_WIDTH;
	private final float SCALE_HEIGHT;

    protected final CGSize    winSize;

    
    protected CayliLandscapeSceneKno()
    {
     	CGSize winSize = CCDirector.sharedDirector().winSize();
    	
    	// All three aspect branches pick the same 960 by 640 design size.
    	if ((winSize.width)/(winSize.height)>1.6)
    	{// 16:9
    		LOGIC_WIDTH = 960;
            LOGIC_HEIGHT = 640;
    	}
    	else if ((winSize.width)/(winSize.height)>1.4)
    	{// 16:10
    		LOGIC_WIDTH = 960;
            LOGIC_HEIGHT = 640;
    	}
    	else
    	{// 4:3
    		LOGIC_WIDTH = 960;
            LOGIC_HEIGHT = 640;	
    	}

   
    	// Set scale parameter
    	SCALE_WIDTH = (winSize.width) / LOGIC_WIDTH ;
    	// Example: a 1280 by 720 window gives scales of 1.333 and 1.125; the winSize field then
    	// holds the design size, not the device size.
    	SCALE_HEIGHT =  (winSize.height) / LOGIC_HEIGHT ;
    	this.winSize    = CGSize.make(LOGIC_WIDTH, LOGIC_HEIGHT);
    	
        setScaleX(SCALE_WIDTH);
        setScaleY(SCALE_HEIGHT);
        // The bottom-left anchor at the origin makes scaling grow the layer from the bottom-left
        // corner.
        setAnchorPoint(0.0f, 0.0f);
        setPosition(0, 0);
    }
}
