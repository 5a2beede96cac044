/*
 * A playing-card sprite with two frames: the back image and a face image chosen from the card id.
 * It starts with the back showing. The hundreds digit of the id picks the suit image set, and the
 * remainder picks the rank file. frontAction builds a flip action that the caller must run, while
 * showFront switches faces at once and draws the back at 0.8 scale.
 */
package com.WelneNo.blackjack.scene.game;

import com.WelneNo.blackjack.game.CayliGame;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CayliCard extends CCSprite {
	private int mCardId = -1;
	/**
	 * frames[0] is always the back and frames[1] the face; frontAction and showFront rely on this
	 * order.
	 */
	private CCSpriteFrame[] frames = new CCSpriteFrame[2];
	
	public CayliCard (int cardId){
		CCTexture2D tex = null;
		String tmpStr = null;
		tex = CCTextureCache.sharedTextureCache().addImage("images/cards/card_back.png");
		frames[0] = CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.zero());
		// The suit comes from the hundreds digit; any value that matches none of the four suit
		// constants uses the joker image prefix.
		switch(cardId/100){
			case CayliGame.CARD_TYPE_DIAMOND:tmpStr = "images/cards/diamond";
				break;
			case CayliGame.CARD_TYPE_CLUB:tmpStr = "images/cards/club";
				break;
			case CayliGame.CARD_TYPE_HEART:tmpStr = "images/cards/heart";
				break;
			case CayliGame.CARD_TYPE_SPADE:tmpStr = "images/cards/spade";
				break;
			default:tmpStr = "images/cards/joker";
				break;
		}		
		// The right-hand side is computed as an int before it is appended, so the +1 is arithmetic
		// and not string concatenation. Rank files therefore start at 1. If the constant were 13,
		// id 214 would give 14 % 13 + 1 = 2.
		tmpStr+=cardId%100%CayliGame.BLACKJACK_CARD_NUM_TYPE+1;
		tmpStr+=".png";
		tex = CCTextureCache.sharedTextureCache().addImage(tmpStr);
		frames[1] = CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.zero());
		
		// The card starts face down on the back frame; mCardId keeps -1 until this point.
		this.init(frames[0]);
		mCardId = cardId;
	}
	
	public int getCardId(){
		return mCardId;
	}
	
	public CCFiniteTimeAction frontAction(){
		// Returns null when the face is already shown, so callers must check before running the
		// action.
		if(isFrameDisplayed(frames[1]))
			return null;
		
		CCAnimation animation = CCAnimation.animation("front");
		animation.addFrame(frames[0]);
		animation.addFrame(frames[1]);
		// false keeps the last frame (the face) after the animation instead of restoring the back.
		CCAnimate anim = CCAnimate.action(0.5f, animation, false);
		
		// Squeezing x to 0 over 0.25 s and back to 1 runs alongside the 0.5 s animation, which
		// swaps to the face at the halfway point. This makes the card look like it turns over
		// edge-on.
		CCScaleTo scaleTo1 = CCScaleTo.action(0.25f,0,0.9f);
		CCScaleTo scaleTo2 = CCScaleTo.action(0.25f,1,1);
		CCSequence seq = CCSequence.actions(scaleTo1,scaleTo2);
		return CCSpawn.actions(anim, seq);
	}
	
	public void showFront(boolean isFront){
		if(isFront){
			setDisplayFrame(frames[1]);
			setScale(1);
		}
		else{
			setDisplayFrame(frames[0]);
			setScale(0.8f);
		}
	}
}
