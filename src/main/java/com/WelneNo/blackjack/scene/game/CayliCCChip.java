/*
 * A sprite for a betting chip, with its value picked by index from four chip amounts, plus copies
 * of it and staggered move animations. The index constructor loads the matching chip image. The
 * copy constructor reuses the source's displayed frame, value and stored origin point, and shrinks
 * the copy to one fifth size. moveChips slides the chip and then removes it, while movechipstable
 * first makes it visible and then slides it. Both wait 0.1 s per step of i, so a row of chips
 * moves one after another.
 */
package com.WelneNo.blackjack.scene.game;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CayliCCChip extends CCSprite {
	private int[] chipValue = {1,5,25,100};
	private final int value;
	private CGPoint ori_point;
	
	public void setOripoint(CGPoint point){
		ori_point =point;
	}
	public CGPoint getOripoint(){
		return ori_point;
	}

	public CayliCCChip(int nIndex) {
		super("images/"+String.format("chips/chip%d.png",nIndex+1));
		// nIndex must be 0 to 3 to index chipValue. Example: nIndex 2 loads chip3.png and has
		// value 25.
		value = chipValue[nIndex]; 
	}
	public CayliCCChip(CayliCCChip chip){
		super(chip.displayedFrame());
		value = chip.getValue();
		setOripoint(chip.getOripoint());
		setPosition(ori_point);
		setScale(0.2f);
	}
	public void RemoveSprite(Object sender){
		removeSelf();
	}
	
	public void moveChips(CGPoint point,int i){
		CCEaseOut move_ease_out = CCEaseOut.action(CCMoveTo.action(0.3f,point), 3.0f);
		CCDelayTime delay = CCDelayTime.action(i*0.1f);
		// CCCallFuncN finds the callback by this name string, so renaming RemoveSprite or
		// cfSetVisible silently breaks the action.
		CCCallFuncN cfunc = CCCallFuncN.action(this,"RemoveSprite");  
		CCSequence seq = CCSequence.actions(delay,move_ease_out,cfunc);
		runAction(seq);
	}
	public void movechipstable(CGPoint point,int i){
		CCEaseOut move_ease_out = CCEaseOut.action(CCMoveTo.action(0.3f,point), 3.0f);
		CCDelayTime delay = CCDelayTime.action(i*0.1f);
		CCCallFuncN cfunc = CCCallFuncN.action(this,"cfSetVisible");  
		// Here the visibility callback runs before the move, so a hidden chip appears at its start
		// point and then slides. With i = 3 it waits 0.3 s, then moves for 0.3 s.
		CCSequence seq = CCSequence.actions(delay,cfunc,move_ease_out);
		runAction(seq);
	}
	public void cfSetVisible(Object sender){
		setVisible(true);
	}

	public int getValue() {
		return value;
	}
}
