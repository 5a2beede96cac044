/*
 * A splash scene. It loads the particle sprite frames, shows the splash image in the 960x640
 * design space and sets effect volume to full. After 3 seconds it fades into the title scene.
 */
package com.WelneNo.funslot.scene;

import com.WelneNo.funslot.CayliSoundManagerKno;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CayliKnoSlotLogo extends CCLayer{
    public CayliKnoSlotLogo() {
		super();
		
		initImage();
		CayliSoundManagerKno.sharedSoundManager().setEffectVolume(1.0f);
	    // logoTimer is called by name every 3 seconds. Its 0.5-second fade replaces this scene
	    // well before a second call would fall due.
	    schedule("logoTimer", 3.0f);
	}

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new CayliKnoSlotLogo();
    
	    // Adjust for the phone screen dimension
	    CGSize winSize = CCDirector.sharedDirector().winSize();
	    float scaleX = winSize.width/960;
	    float scaleY = winSize.height/640;
	    
	    layer.setScaleX(scaleX);
	    layer.setScaleY(scaleY);
	    layer.setAnchorPoint(0, 0);
	
	    scene.addChild(layer);
	    return scene;
	}

	private void initImage()
	{
		// The particle frames are cached here so that later scenes can create sprites from them.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("particle.plist");
	
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		CCSprite	 splash = CCSprite.sprite("splash.png");
		splash.setPosition(CGPoint.ccp(winSize.width/2.0f, winSize.height/2.0f));

		// This overrides the window-centred position above. The design-space centre 480,320 is
		// mapped to the screen centre by the layer's own scaling.
		splash.setPosition(CGPoint.ccp(480.0f, 320.0f));
		this.addChild(splash);
	}
	public void logoTimer(float dt)
	{
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayliKnoTitleLayer.scene()));
	}



}
