/*
 * Makes a sprite that loops a 45-frame animation forever. startAnim creates the sprite, calls
 * initMember and halves its scale. initMember builds the animation through getAnimate, sets the
 * first frame from the shared frame cache and starts the endless loop. The frames must already be
 * in the shared sprite frame cache, since every frame is looked up there by name.
 */
package com.WelneNo.scene.game;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class CayliKnoParticle extends CCSprite{
	private CCAnimate 		m_animParticle;

	public static CayliKnoParticle startAnim(int charIndex) {
		CayliKnoParticle particle = new CayliKnoParticle();
		particle.initMember(charIndex);
		particle.setScale(0.5f);
		return particle;
	}
	
	void initMember(int charIndex) {
		// Parity picks the frame prefix, e.g. charIndex 3 gives 3 % 2 + 1 = 2, so "200" and frames
		// "20001.png" to "20045.png".
		String strName		= String.format("%d00", charIndex % 2 + 1);
		m_animParticle 	= getAnimate(strName, 1, 45, 1, 0.06f);
		init(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("10001.png"));
		runAction(CCRepeatForever.action(m_animParticle));
	}
	
	///	사용 : 애니메이션 리턴해주기.
	///	
	CCAnimate getAnimate(String strAnimName, int first, int last, int start, float fDelay) {
		// Frames run from start to last and then from first to start - 1, so the animation begins
		// at start; with start equal to first, as here, the second loop adds nothing. 45 frames at
		// 0.06 s make one cycle 2.7 s long.
		CCAnimation animation = CCAnimation.animation("anim", fDelay); 
		for(int i = start; i <= last; i++) {
			String fileName = String.format("%s%02d.png", strAnimName, i);
			animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(fileName));
		}
		
		for(int i = first; i < start; i++) {
			String fileName = String.format("%s%02d.png", strAnimName, i);
			animation.addFrame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(fileName));
		}
		
		return CCAnimate.action(animation);
	}
	
	public void remove() {
		removeAllChildren(true);
		removeFromParentAndCleanup(true);
	}
}
