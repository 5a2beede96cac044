/*
 * Settings overlay with two toggle sprites, one for background music and one for effects. The
 * constructor reads both flags from the BlackJack shared preferences and shows the matching
 * frames. A touch inside a sprite flips its local flag and frame through onBGM or onEffect.
 * Nothing reaches the shared manager until onClose, which either applies and saves the flags or
 * restores them from the manager's fields.
 */
package com.WelneNo.blackjack.scene;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.WelneNo.blackjack.CayliBlackJackManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CayliSettingLayerkno extends CCLayer
{   
	private CayliBlackJackManager myManager;
	
    private boolean sound;
    private boolean effect;
    
    /**
     * Index 0 is the frame for a true flag and index 1 the frame for false.
     */
    private CCSpriteFrame   bgmFrames[] = new CCSpriteFrame[2];
    private CCSpriteFrame   effectFrames[] = new CCSpriteFrame[2];
    
    private CCSprite btnBGM;
    private CCSprite btnEffect;
    
    public CayliSettingLayerkno()
    {
        myManager = CayliBlackJackManager.sharedBlackJackManager();
        
        setIsTouchEnabled( true );
        
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("BlackJack", 0);
        
        
        CCSprite    spBack = CCSprite.sprite("images/bgBlack.png");
        // Centre of the 960 by 640 design space, given the sprite's default centred anchor.
        spBack.setPosition(480, 320);
        addChild(spBack);
        
        CCTexture2D tex;

        tex = CCTextureCache.sharedTextureCache().addImage("images/button/speaker0.png");
        // Each frame spans the whole texture with no offset.
        bgmFrames[0] = CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.zero());

        tex = CCTextureCache.sharedTextureCache().addImage("images/button/speaker1.png");
        bgmFrames[1] = CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.zero());

        tex = CCTextureCache.sharedTextureCache().addImage("images/button/headphone0.png");
        effectFrames[0] = CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.zero());

        tex = CCTextureCache.sharedTextureCache().addImage("images/button/headphone1.png");
        effectFrames[1] = CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.zero());

        // Missing keys read as false, so on a first run both toggles show frame 1.
        sound = settings.getBoolean("sound", false);
        btnBGM = CCSprite.sprite(bgmFrames[sound?0:1]);
        btnBGM.setPosition(560, 410);
        addChild(btnBGM);

        effect = settings.getBoolean("effect", false);
        
        btnEffect = CCSprite.sprite(effectFrames[effect?0:1]);
        btnEffect.setPosition(560, 290);
        addChild(btnEffect);
    }
    
    public void onBGM()
    {
        sound = !sound;
        btnBGM.setDisplayFrame(bgmFrames[sound?0:1]);
    }
    
    public void onClose(boolean apply)
    {
    	if(apply)
        {
            myManager.setSoundOn(sound);
            myManager.setEffectOn(effect);
            myManager.savePreferences();
        }
        else
        {
            // Cancel path: the manager's fields are taken as the applied values, and both sprites
            // are redrawn to match.
            sound = myManager.sound;
            effect = myManager.effect;

            btnBGM.setDisplayFrame(bgmFrames[sound?0:1]);
            btnEffect.setDisplayFrame(effectFrames[effect?0:1]);           
        }
    }
    
    public void onEffect()
    {    	
        effect = !effect;       
        btnEffect.setDisplayFrame(effectFrames[effect?0:1]);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event)
    {        
        // Converts the touch into this layer's coordinate space so it can be compared with the
        // sprites' bounding boxes.
        return actionBegan(convertTouchToNodeSpace(event));
    }
    
    private boolean actionBegan(CGPoint clickPoint)
    {
        // While the layer is hidden, taps toggle nothing but are still reported as handled.
        if(this.getVisible())
        {
            if(CGRect.containsPoint(btnBGM.getBoundingBox(), clickPoint))
            {
                onBGM();
            }
            
            // The two checks are independent, so a point inside both boxes toggles both settings.
            if(CGRect.containsPoint(btnEffect.getBoundingBox(), clickPoint))
            {
                onEffect();
            }
        }
        
        // Always reports the touch as handled, whether or not it hit a button.
        return true;
    }
}
