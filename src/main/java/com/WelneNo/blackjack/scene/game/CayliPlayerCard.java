/*
 * A layer that holds one hand of cards at a fixed spot and deals them with an animation. Cards are
 * first added as children, and then doDeck flies each undealt card from (600, 580) to its slot.
 * doDeck chains itself through a callback until the last card is placed. DeckCard counts the cards
 * dealt so far, and empty and removeCard detach cards from both the layer and the list.
 */
package com.WelneNo.blackjack.scene.game;

import com.WelneNo.blackjack.CayliBlackJackManager;
import com.WelneNo.blackjack.scene.CayliGameScene;

import java.util.Vector;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

public class CayliPlayerCard extends CCLayer{
	// cards in a single place
	private Vector<CayliCard> mCards = new Vector<CayliCard>();
	private int playerId = 0;
	private CayliGameScene mScene = null;

	/**
	 * Index of the next card doDeck animates. It must be below mCards.size() when doDeck runs, or
	 * get throws. empty resets it, but removeCard does not change it.
	 */
	public int DeckCard = 0;
	
	private int cardX,cardY;
	
	public CayliPlayerCard(CayliGameScene game,int id, int x, int y){
		super();

		cardX = x;
		cardY = y;
		mScene = game;
		playerId = id;
	}
	
	public void init(){
		
	}
	
	public void empty(){
		for(int i=0;i<mCards.size();i++){
			CayliCard card = mCards.get(i);
			// With cleanup false, any running actions on the card are not stopped by the removal.
			card.removeFromParentAndCleanup(false);
		}		
		DeckCard=0;
		mCards.clear();
	}
	
	public void addCard(CayliCard card){
		addChild(card);
		mCards.add(card);
	}
	
	public void doDeck(){
		CCCallFunc call_func;
		CCSequence seq;
		CayliCard card = mCards.get(DeckCard);
		card.setAnchorPoint(0, 0);
		card.setPosition(600, 580);
		card.setRotation(30.0f);
		// Each card sits 30 px right of the previous one; the third card (DeckCard 2) goes to
		// cardX + 60.
		CGPoint tempPoint = CGPoint.make (cardX + DeckCard * 30, cardY);
		CCMoveTo moveTo = CCMoveTo.action(0.3f, tempPoint );
		CCRotateTo rotateTo = CCRotateTo.action(0.3f, 0.0f);
		CCSpawn moverot = CCSpawn.actions(moveTo, rotateTo);
		// On the last card the sequence just ends. Otherwise the "doDeck" callback, found by name,
		// fires after the 0.3 s move and deals the next card. One call therefore deals every
		// remaining card in turn.
		if(mCards.size() == DeckCard+1){
			DeckCard++;
			seq = CCSequence.actions(moverot);
		}
		else{
			DeckCard++;
			call_func = CCCallFunc.action(this,"doDeck");
			seq = CCSequence.actions(moverot,call_func);
		}
		CayliBlackJackManager.sharedBlackJackManager().playEffect(CayliBlackJackManager.EffectType.EF_CARDTHROW);
		card.runAction(seq);
	}

	public void removeCard(int i ){
		if ( mCards.size() > i ){
			CayliCard card = mCards.get(i);
			card.removeFromParentAndCleanup(false);
			mCards.remove(i);
		}
	}
	public CayliCard getCard (int i){
		return mCards.get(i);
	}
	public int size(){
		return mCards.size();
	}
}
