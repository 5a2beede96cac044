/*
 * A gift-picking overlay: 30 gift sprites sit in a 6x5 grid over a dimmed panel. The constructor
 * schedules appearing once, which fades the gifts in with a small jiggle. A touch picks one gift,
 * disables further touches and starts disappearing on a one-second timer. disappearing steps
 * through a fixed sequence: it reveals the prize image, awards 5, 10, 50 or 100 to the "Credit"
 * preference through showScore, then calls GiftEnd on the parent scene and removes the layer. The
 * prize images shown in the other cells are random and separate from the prize awarded.
 */
package com.WelneNo.node;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.WelneNo.AmazingKenoBlackjack.CaylKenoSoundManager;
import com.WelneNo.AmazingKenoBlackjack.scene.CayliStartSceneKno;

import java.util.Random;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CayliKnoGiftLayer extends CCLayer{	
	/**
	 * Index i maps to column i%6 and row i/6. For example, i=7 sits at x = 92.8*1+254 = 346.8 and
	 * y = 640-(80+153) = 407.
	 */
	CCSprite[] sprite = new CCSprite[30];
	CCSprite[] spritescore = new CCSprite[30];
	/**
	 * Counts ticks of disappearing. Step 0 runs on the touch itself, and each later step runs one
	 * second after the one before.
	 */
	int disappearstep = 0;
	CayliStartSceneKno parentScene;
	int currentItem;
	
	
	SharedPreferences prefs;
	
	public CayliKnoGiftLayer(SharedPreferences _prefs, CayliStartSceneKno scene){
		super();
		parentScene = scene;
		prefs = _prefs;

		// Scaled 480 by 320 times, at opacity 100 of 255 (about 39%), to dim whatever lies behind
		// the panel.
		CCSprite spBack = CCSprite.sprite("Image/bgBlack.png");
		spBack.setOpacity(100);
		spBack.setScaleX(480.0f);
		spBack.setScaleY(320.0f);
		spBack.setPosition(480, 320);		
		addChild(spBack);
				
		CCSprite sp = CCSprite.sprite("Image/option/bgOption.png");
		sp.setPosition(480, 320);
		addChild(sp);
		
		Random rnd = new Random();
		for (int i = 0; i < 30; i++)
		{
			spritescore[i] = CCSprite.sprite("Image/option/p" + rnd.nextInt(4) + ".png");
			spritescore[i].setPosition(92.8f * (i%6)+254, 640-(80*(i/6)+153));
			spritescore[i].setVisible(false);
			addChild(spritescore[i]);
		}

		CCTexture2D temp  = CCTextureCache.sharedTextureCache().addImage("Image/gift.png");  
        CCSpriteFrame spFrame = CCSpriteFrame.frame(temp, CGRect.make(0, 0, temp.getWidth(), temp.getHeight()), CGPoint.zero());  

		for (int i = 0; i < 30; i++)
		{
			sprite[i] = CCSprite.sprite(spFrame);
			sprite[i].setPosition(92.8f * (i%6)+254, 640-(80*(i/6)+153));
			// Opacity 1 keeps each gift almost invisible until appearing fades it up to 255.
			sprite[i].setOpacity(1);
			addChild(sprite[i]);
		}		
		
		schedule("appearing", 0.1f);		
	}	
	
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {    	        
    	CGPoint pos = convertTouchToNodeSpace(event);
		for (int i = 0; i < 30; i++)
		{
	       	if (CGRect.containsPoint(sprite[i].getBoundingBox(), pos))
	       	{
	       		currentItem = i;
	       		for (int j = 0; j < 30; j++)
	       			if (i != j)
	       				spritescore[j].setVisible(true);
	       		
	       		setIsTouchEnabled(false);
	       		schedule("disappearing", 1.0f);
	       		disappearing(1.0f);
	       		break;
	       	}
		}
		return true;
    }

    /**
     * One random value from 0 to 3 picks both the image and the prize: 0→5, 1→10, 2→50, 3→100. For
     * example, a roll of 2 shows p2 and turns a stored credit of 1000 into 1050. commit() writes
     * the value synchronously.
     */
    public void showScore()
    {
		Random rnd = new Random();
		int score = rnd.nextInt(4); 
		
		CCSprite sp=CCSprite.sprite("Image/option/p" + score + ".png");
		sp.setPosition(480,320);
		sp.setVisible(true);
		sp.setScale(2.0f);
		addChild(sp);

		switch(score)
		{
		case 0:score = 5;break;
		case 1:score = 10;break;
		case 2:score = 50;break;
		case 3:score = 100;break;
		default:score = 0;break;
		}

	    // A new player has no saved credit yet: the game starts it at 1000.
	    SharedPreferences.Editor edit = prefs.edit();
	    score += prefs.getInt("Credit", 1000);	    	
	    edit.putInt("Credit", score);
	    edit.commit();
    
    }
    
    /**
     * Timeline measured from the touch. At 0 s, the unpicked gifts fade to opacity 1 over a random
     * 0 to 1.98 s. At 2 s, the other cells' prize images fade out over 0.5 s. At 3 s, the picked
     * gift moves to the centre while scaling 3x over 1 s, then calls showScore, then fades out. At
     * 6 s, the parent is notified, the layer is removed and the timer is stopped. Steps 1, 4 and 5
     * only wait.
     */
    public boolean disappearing(float delta)
    {
    	Random rnd = new Random();
    	
    	if (disappearstep == 6)
		{
    		runAction(CCCallFunc.action(parentScene, "GiftEnd"));
			removeFromParentAndCleanup(true);
			unschedule("disappearing");
		}else if (disappearstep == 3)
		{
			CaylKenoSoundManager.sharedSoundManager().playEffect(CaylKenoSoundManager.EffectType.SFX_GIFT);
			
			sprite[currentItem].runAction(CCSequence.actions(CCSpawn.actions(CCMoveTo.action( 1.0f,
					CGPoint.make(480, 320)), CCScaleTo.action(1.0f, 3)), CCCallFunc.action(this, "showScore"),CCFadeTo.action(1.0f, 0)));
		}else if (disappearstep == 2)
		{
			for (int i = 0; i < 30; i++)
			{
				if (i != currentItem)
					spritescore[i].runAction(CCFadeTo.action(0.5f, 0));
			}
		}else if (disappearstep == 0)
		{
			for (int i = 0; i < 30; i++)
			{
				if (i != currentItem)
					sprite[i].runAction(CCFadeTo.action(rnd.nextInt(100)/50.0f, 1));
			}
		}
    	disappearstep++;
    
    	return true;
    }
    
    /**
     * Unschedules itself first, so it runs exactly once. Each gift moves by a random offset of -19
     * to 19 on each axis and back, 0.5 s each way, so it ends where it started. At the same time
     * it fades to full opacity over 0 to 0.98 s.
     */
    public boolean appearing(float delta)
    {
    	unschedule("appearing");
    	
    	Random rnd = new Random();
	    for (int i = 0; i < 30; i++)
	    {
	    	int tx = rnd.nextInt(20); 
	       	if (rnd.nextInt(2) == 1)
	       		tx = -tx;
	       	int ty = rnd.nextInt(20); 
	       	if (rnd.nextInt(2) == 1)
	       		ty = -ty;
	
	       	CCMoveBy mb1 = CCMoveBy.action(0.5f, CGPoint.make(tx, ty));
	       	CCMoveBy mb2 = CCMoveBy.action(0.5f, CGPoint.make(-tx, -ty));	    	

	       	sprite[i].runAction(CCSpawn.actions(
                   CCSequence.actions(mb1, mb2), CCFadeTo.action(rnd.nextInt(50) / 50.0f, 255)));
	
	    }
    	return true;
    }

}
