/*
 * Runs one blackjack hand after another between the player (index 0) and the dealer (index 1) on a
 * cocos2d layer, and keeps the balance in the shared manager across scenes. Each round starts with
 * betting: chips are dragged onto the bet table or set by the min and max buttons. onBet then
 * deals, and firstDeck animates the four opening cards by calling itself at the end of each move.
 * Hit, stand and double lead through checkCards, onStand and checkScore, and every settled hand
 * passes through gameFinish, which pays out, saves the balance and shows the result tile. Touching
 * that tile calls nextRound, which resets the flags justDeal, doubleFinish, betEnable and
 * firstDecked that carry state between callbacks.
 */
package com.WelneNo.blackjack.scene;

import android.view.MotionEvent;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.AmazingKenoBlackjack.scene.CayliChooseGameScenekn;
import com.WelneNo.blackjack.CayliBlackJackManager;
import com.WelneNo.blackjack.game.CayliGame;
import com.WelneNo.blackjack.game.CayliPlayer;
import com.WelneNo.blackjack.scene.game.CayliCCChip;
import com.WelneNo.blackjack.scene.game.CayliCard;
import com.WelneNo.blackjack.scene.game.CayliPlayerCard;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.Random;
import java.util.Vector;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Acts as the layer, the target of every menu and CCCallFunc callback, and the touch handler;
 * these callbacks find their methods by name, so renaming an on* method, onStand or firstDeck
 * breaks its caller.
 */
public class CayliGameScene extends CayliLandscapeSceneKno{
	private CCSprite tile;
	private CCSprite betTable;									// show your bet

	private CCMenuItemImage btnBet;		
	private CayliPlayerCard[] mPlayerCards = new CayliPlayerCard[CayliGame.BLACKJACK_PLAYER_COUNT];	// Card areas of player (0) and dealer (1)
	
	/**
	 * Face values indexed by chip type 0 to 3 in ascending order, which lets onMaxBet break an
	 * amount down greedily from the largest chip.
	 */
	private int[] chipValue={1,5,25,100};
	/**
	 * offsetX and offsetY hold the touch point where a drag began; the dragged chip sits at its
	 * palette chip's position plus the finger's movement since then.
	 */
	private float offsetX;
	private float offsetY;
	
	private CCLabel lblPot=null;								
	private CCLabel lblNet =null;								
	private CCLabel lblYou=null;								
	private CCLabel lblPrompt =null;								
	private CCLabel lblDealerPoint=null;							
	private CCLabel lblYourPoint=null;								

	
	/**
	 * Set by gameFinish and onStand and cleared by startGame; onDouble reads it after its hit to
	 * decide whether to stand.
	 */
	private boolean doubleFinish=false;							// Judge if already finish when double
	/**
	 * Which opening card firstDeck animates next: 0 and 1 belong to the player, 2 and 3 to the
	 * dealer.
	 */
	private int firstDecked;
	/**
	 * True from the deal until the first hit, so checkCards runs the opening checks (insurance,
	 * naturals) instead of the bust and 21 checks.
	 */
	private boolean justDeal;

	private final String fontname="arial.ttf";					

	private CCMenu menuBet;										
	private CCMenu menuPlay;									
	private CCMenu menuSetting;									

	private int chipType=4;
	private CayliCCChip[] chip=new CayliCCChip[chipType];		
	private CayliCCChip movingChip=null;						// The chip being dragged
	private int movingChipNum=0;								
	/**
	 * Chip sprites on the bet table, in the order they were placed.
	 */
	private Vector<CayliCCChip> bettedChips = new Vector<CayliCCChip>();
	/**
	 * Chips can be dragged or taken back only while this is true, which lasts from startGame until
	 * onBet deals.
	 */
	private boolean betEnable=true;
	
	
	public static final  int autoPlayer=1;	
	public CayliGame mGame=new CayliGame();					
	private CayliSettingLayerkno settingLayer=null;				
	CCMenuItemImage btnInsurance;
	
	private CayliBlackJackManager  myBlackjack = CayliBlackJackManager.sharedBlackJackManager();
		
	/**
	 * Shows an interstitial ad, then wraps a new layer in a scene for the director.
	 */
	public static CCScene scene()
	{
		Chartboost.sharedChartboost().showInterstitial();
		CCScene scene=CCScene.node();
		CayliGameScene layer = new CayliGameScene();
		scene.addChild(layer);
		return scene;
	}
	
	
	/**
	 * loadPreferences must run before initGame, which copies the saved balance, and initSP and
	 * initMenu must run before startGame, which writes to the labels, menus and insurance button
	 * they create.
	 */
	public CayliGameScene(){
		myBlackjack.loadPreferences();
		myBlackjack.setSoundOn(myBlackjack.sound);

		initBG();	
		initSP();
		initLabel();
		initGame();
		initMenu();
	
		startGame();
		
		setIsTouchEnabled(true);
		
		myBlackjack.playBGM(CayliBlackJackManager.EffectType.BG_PLAY1);
	}
	
	/**
	 * Creates one player per index, initialises them, then takes the balance from the manager.
	 */
	private void initGame() {
		mGame.setPlayerId(0);	
		for (int i = 0; i < CayliGame.BLACKJACK_PLAYER_COUNT; i++) {
			mGame.createPlayer(i);	
		}
		
		mGame.initPlayers();	
		
		mGame.total=myBlackjack.total;
	}
	
	/**
	 * The pot and balance labels that setBet writes are overwritten just after with 0$ and the
	 * full balance.
	 */
	public void startGame(){
		doubleFinish=false;
		menuBet.setVisible(true);
		menuPlay.setVisible(false);
		betEnable=true;
		btnInsurance.setVisible(false);
		
		setBet();	
		
		lblPot.setString("0$");
		lblNet.setString("0$");
		lblYou.setString(String.format("%d$",mGame.total));	
		
		btnBet.setIsEnabled(false);
		
		// Chips from the finished round are removed from the layer before the list is cleared;
		// otherwise they would stay drawn on the table.
		for(int i=0;i<bettedChips.size();i++){
			CayliCCChip chip=bettedChips.get(i);
			chip.removeFromParentAndCleanup(false);
		}
		bettedChips.clear();
		
		lblYourPoint.setString(" ");
		lblDealerPoint.setString(" ");
		lblPrompt.setVisible(false);
		
		mGame.startGame();
	}
	
	protected void initBG(){
		this.setAnchorPoint(0, 0);
		CCSprite sp=CCSprite.sprite("images/table.png");
		sp.setAnchorPoint(0,0);
		sp.setPosition(0,0);
		this.addChild(sp);
	}
	
	/**
	 * The balance is written into the manager and saved on leaving, so an open stake, never
	 * deducted before gameFinish, is not lost.
	 */
	public void onExit() {
		CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();

		myBlackjack.total=mGame.total;
		
		myBlackjack.savePreferences();
		
		super.onExit();
	}
	
	/**
	 * The tile sits at z 98 and the prompt at 99 so the text draws over it; the settings layer
	 * later goes in at 100, above both.
	 */
	protected void initSP() {
		tile = CCSprite.sprite("images/tile.png");
		tile.setPosition(480,370);
		addChild(tile,98);
		tile.setVisible(false);
		
		betTable=CCSprite.sprite("images/betTable.png");
		betTable.setAnchorPoint(0,1);
		betTable.setPosition(30,320);
		addChild(betTable);
		betTable.setVisible(true);
		
		for (int i = 0; i < CayliGame.BLACKJACK_PLAYER_COUNT; i++) {
			// Hand rows are anchored at x 270, at y 170 for the player and 440 for the dealer, the
			// same points firstDeck and onStand move cards to.
			mPlayerCards[i] = new CayliPlayerCard(this,i,270,170+i*270);
			mPlayerCards[i].setAnchorPoint(0, 1f);
			mPlayerCards[i].setPosition(0, 0);
			addChild(mPlayerCards[i]);
		}
		
		for(int i=0;i<chipType;i++){
			chip[i]=new CayliCCChip(i);
			chip[i].setAnchorPoint(0,1);
			// Chips fan down and to the right: index 0 at (17,180), index 3 at (197,105).
			chip[i].setPosition(CGPoint.make(17+i*60,180-i*25));
			addChild(chip[i]);
		}
		
		// This rotated card at (600,580) marks the shoe; every dealt card starts from this
		// position and rotation before flying to its hand.
		CayliCard card=new CayliCard(0);
		card.setAnchorPoint(0, 0);
		card.setPosition(600,580);
		card.setRotation(30);
		addChild(card);			
	
		lblPot = CCLabel.makeLabel(" ", fontname, 24);
		lblNet = CCLabel.makeLabel(" ", fontname, 24);
		lblYou = CCLabel.makeLabel(" ", fontname, 24);
		lblYourPoint = CCLabel.makeLabel(" ", fontname, 20);
		lblDealerPoint = CCLabel.makeLabel(" ", fontname, 20);
		lblPrompt = CCLabel.makeLabel(" ", fontname, 24);
		
		lblYourPoint.setAnchorPoint(0, 1);
		lblDealerPoint.setAnchorPoint(0, 1);
		lblPrompt.setAnchorPoint(0.5f, 0.5f);
		lblPrompt.setColor(ccColor3B.ccBLACK);
		
		addChild(lblPot);
		addChild(lblNet);
		addChild(lblYou);
		addChild(lblYourPoint);
		addChild(lblDealerPoint);
		addChild(lblPrompt,99);
		
		lblPot.setPosition(95,512);
		lblNet.setPosition(95,404);
		lblYou.setPosition(82,37);
		
		lblYourPoint.setPosition(215,310);
		lblDealerPoint.setPosition(215,540);

		lblPrompt.setPosition(480,380);
	}

	/**
	 * Empties both card areas, resets the deal counter and turns play-menu touch back on after
	 * gameFinish turned it off, then startGame resets the rest.
	 */
	public void nextRound(){
		menuPlay.setVisible(false);
		menuBet.setVisible(true);
		menuPlay.setIsTouchEnabled(true);
		for(int i=0;i<CayliGame.BLACKJACK_PLAYER_COUNT;i++)mPlayerCards[i].empty();
		firstDecked = 0;
		
		this.startGame();
	}
	
	protected void initLabel(){

	}


	/**
	 * The bet menu and the play menu share the x positions 510, 680 and 850 at y 80; only one is
	 * visible at a time, switched in onBet and startGame.
	 */
	protected void initMenu(){
		btnBet= CCMenuItemImage.item("images/button/bet.png","images/button/bet-press.png","images/button/bet-disabled.png", this, "onBet");
		btnBet.setPosition(850,80);
		
		CCMenuItemImage btnMaxBet=CCMenuItemImage.item("images/button/max-bet.png","images/button/max-bet-press.png","images/button/max-bet-disabled.png",this,"onMaxBet");
		btnMaxBet.setPosition(680,80);

		CCMenuItemImage btnMinBet=CCMenuItemImage.item("images/button/min-bet.png","images/button/min-bet-press.png","images/button/min-bet-disabled.png",this,"onMinBet");
		btnMinBet.setPosition(510,80);

		menuBet =CCMenu.menu(btnBet,btnMaxBet,btnMinBet);
		menuBet.setPosition(0, 0);
		addChild(menuBet);
		menuBet.setVisible(true);
		
		CCMenuItemImage btnDouble=CCMenuItemImage.item("images/button/double.png", "images/button/double-press.png", this,"onDouble");
		btnDouble.setPosition(510,80);
		CCMenuItemImage btnStand=CCMenuItemImage.item("images/button/stand.png", "images/button/stand-press.png", this,"onMenuStand");
		btnStand.setPosition(680,80);
		CCMenuItemImage btnHit=CCMenuItemImage.item("images/button/hit.png", "images/button/hit-press.png", this,"onHit");	
		btnHit.setPosition(850,80);	
		// Hidden until checkCards shows it on the opening deal, and hidden again on the first hit.
		btnInsurance=CCMenuItemImage.item("images/button/insurance.png", "images/button/insurance.png", this, "onInsurance");
		btnInsurance.setVisible(false);
		btnInsurance.setPosition(850, 150);

		menuPlay= CCMenu.menu(btnDouble,btnStand,btnHit,btnInsurance);
		menuPlay.setPosition(0, 0);

		menuPlay.setVisible(false);
		addChild(menuPlay);
		
		CCMenuItemImage btnHome=CCMenuItemImage.item("images/button/home.png","images/button/home1.png",this,"onHome");
		btnHome.setPosition(780,590);
		CCMenuItemImage btnReset=CCMenuItemImage.item("images/button/repeat.png","images/button/repeat1.png",this,"onRepeat");
		btnReset.setPosition(920,590);
		CCMenuItemImage btnSetting=CCMenuItemImage.item("images/button/process.png","images/button/process1.png",this,"onSetting");
		btnSetting.setPosition(850,590);		
		
		menuSetting =CCMenu.menu(btnHome,btnReset,btnSetting);
		menuSetting.setPosition(0, 0);
		addChild(menuSetting);
		
	}
	
	public void onHome(Object sender){
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		CCDirector.sharedDirector().replaceScene(CayliChooseGameScenekn.scene(CayliKeno.activity));
	}
	
	/**
	 * Restores a 2000 balance in both the manager and the game, saves it, and starts a fresh round
	 * that clears any chips on the table.
	 */
	public void onRepeat(Object sender){
		myBlackjack.total=2000;
		myBlackjack.savePreferences();
		mGame.total=2000;
		this.nextRound();
	}
	
	/**
	 * Touch is turned off for the layer and all three menus so only the settings layer's own
	 * buttons respond; the layer is built on the first call and reused after that.
	 */
	public void onSetting(Object sender){
		this.setIsTouchEnabled(false);
		menuBet.setIsTouchEnabled(false);
		menuPlay.setIsTouchEnabled(false);
		menuSetting.setIsTouchEnabled(false);
		
		if(settingLayer==null){
			settingLayer= new CayliSettingLayerkno();
			settingLayer.setPosition(CGPoint.zero());
			addChild( settingLayer,100);	
			
			CCMenuItemImage btnOK=CCMenuItemImage.item("images/button/accept.png", "images/button/accept0.png",this,"onAccept");	
			btnOK.setPosition(430,140);	
			CCMenuItemImage btnCancel=CCMenuItemImage.item("images/button/delete.png", "images/button/delete0.png",this,"onCancel");
			btnCancel.setPosition(530,140);
			// This local menu belongs to the settings layer; the field of the same name still
			// holds the home, repeat and settings buttons that onAccept and onCancel re-enable.
			CCMenu menuSetting= CCMenu.menu(btnOK,btnCancel);
			menuSetting.setPosition(0, 0);
			settingLayer.addChild(menuSetting);
		}
		settingLayer.setVisible(true);
	}
	
	/**
	 * Hides the settings layer, lets it keep its changes and restores touch everywhere; onCancel
	 * does the same but passes false.
	 */
	public void onAccept(Object sender){
		settingLayer.setVisible(false);
		settingLayer.onClose(true);
		this.setIsTouchEnabled(true);
		menuSetting.setIsTouchEnabled(true);
		menuBet.setIsTouchEnabled(true);
		menuPlay.setIsTouchEnabled(true);
	}
	
	public void onCancel(Object sender){
		settingLayer.setVisible(false);
		settingLayer.onClose(false);
		this.setIsTouchEnabled(true);
		menuBet.setIsTouchEnabled(true);
		menuPlay.setIsTouchEnabled(true);
		menuSetting.setIsTouchEnabled(true);
	}

	
	
	
	/**
	 * justDeal is cleared so checkCards takes the after-hit path and hides the insurance button.
	 * The card id goes into the player's list and a face-up sprite into the player's area, then
	 * the point label and checkCards judge the hand.
	 */
	public void onHit(Object sender)
	{
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		CayliPlayer mPlayer=mGame.getPlayer(0);	
		justDeal=false;
		int cardID=mGame.getCard();
		mPlayer.getCards().add(cardID);
		CayliCard card = new CayliCard(cardID);
		card.showFront(true);
		
		mPlayerCards[0].addCard(card);	
		mPlayerCards[0].doDeck();	
		setPoint(true);
		checkCards();
	}
	
	
	/**
	 * A dealer over 21 is a player win by bust. Otherwise each side's score adds 10 when its hand
	 * holds an ace and the result stays at 21 or below; a player total of 8 with an ace scores 18
	 * and beats a dealer's 17, giving winner 1.
	 */
	private void checkScore()
	{
		if (mGame.getPlayer(1).getTotal() > 21) {	
			gameFinish(1,true,false);
			
		} else {
			int myScore;
			int enemyScore;

			if(mGame.getPlayer(0).containsAce()){
				if(mGame.getPlayer(0).getTotal()+10>21)myScore=mGame.getPlayer(0).getTotal();
				else myScore=mGame.getPlayer(0).getTotal()+10;
			}
			else myScore=mGame.getPlayer(0).getTotal();
			
			if(mGame.getPlayer(1).containsAce()){
				if(mGame.getPlayer(1).getTotal()+10>21)enemyScore=mGame.getPlayer(1).getTotal();
				else enemyScore=mGame.getPlayer(1).getTotal()+10;
			}
			else enemyScore=mGame.getPlayer(1).getTotal();
			
			if (myScore > enemyScore) {
				gameFinish(1,false,false);
				
			} else if (myScore == enemyScore) {
				gameFinish(0,false,false);		
			} else {
				gameFinish(2,false,false);
			}
		}
		
	}
	
	public void onMenuStand(Object obj){
		onStand();
	}
	
	/**
	 * Reveals the dealer's face-down second card and points. A dealer blackjack ends the hand at
	 * once as a dealer win with the blackjack flag, which lets insurance halve the loss.
	 */
	public void onStand() {
		doubleFinish=true;
		CayliPlayer mPlayer=mGame.getPlayer(1);
		mPlayerCards[1].getCard(1).showFront(true);	
		setPoint(false);
		
		// The dealer draws below 17, counting an ace as 11 where that keeps the hand at 21 or below.
		if(mPlayer.isBlackJack()){
			gameFinish(2,false,true);	
			
		}else if ((mPlayer.containsAce()&&mPlayer.getTotal()+10<=21?mPlayer.getTotal()+10:mPlayer.getTotal())< 17) {	
			// Each drawn card flies from the shoe, and when its move ends CCCallFunc calls onStand
			// again, so the dealer draws one animated card at a time until reaching 17, then
			// checkScore settles. With 10 and 6 the dealer draws; with 6 and an ace, 7 plus 10 is
			// 17 and the dealer stands.
			int cardID=mGame.getCard();
			CayliCard card = new CayliCard(cardID);
			card.showFront(true);
			
			mGame.getPlayer(1).addCard(cardID);
			mPlayerCards[1].addCard(card);
			card.setAnchorPoint(0,0);
			card.setPosition(600,580);
			card.setRotation(30);
			
			// Cards step 30 to the right per card held, so a third dealer card lands at (330,440).
			CGPoint target = CGPoint.make(270+(mPlayer.getCardCount()-1)*30, 440);
			CCMoveTo move_to=CCMoveTo.action(0.3f, target);		
			CCRotateTo rotate_to = CCRotateTo.action(0.3f,0);	
			CCSpawn moverot=CCSpawn.actions(move_to,rotate_to);	
			CCSequence seq=CCSequence.actions(moverot,CCCallFunc.action(this,"onStand"));
			
			myBlackjack.playEffect(CayliBlackJackManager.EffectType.EF_CARDTHROW);		
			card.runAction(seq);
			
		}
		else checkScore();
	}
	
	public void onDouble(Object sender){
		// The stake doubles, up to the whole balance, before the hit, so a bust or win from that card
		// settles at the doubled amount.
		mGame.bet=Math.min(mGame.bet*2,mGame.total);
		// With a bet of 50 and a balance of 80, the stake becomes min(100, 80) = 80.
		setBet();	
		onHit(null);
		
		// gameFinish and onStand set doubleFinish, so the automatic stand is skipped when the single
		// doubled hit already ended or stood the hand.
		if(!doubleFinish)this.onStand();
	}
	
	/**
	 * Only marks the hand as insured and relabels the pot; no money moves here, and gameFinish
	 * uses the flag only when the dealer wins with blackjack.
	 */
	public void onInsurance(Object obj){
		mGame.insured=true;
		
		setBet();	
	}
	
	/**
	 * Tops the stake up to 200 or to the balance, whichever is lower, adding chip sprites greedily
	 * from 100 down; setMaxBet sets the stake itself. For a bet of 0 and a balance of 137 the
	 * chips are 100, 25, 5, 5, 1 and 1.
	 */
	public void onMaxBet(Object sender){
		int toBet=Math.min(200-mGame.bet,mGame.total-mGame.bet);
		// When the bet already meets either cap, toBet is zero or below and no chips are added.
		if(!(toBet==0))for(int i=chipType-1;i>=0;i--){
			while(toBet/chipValue[i]>0){
				toBet-=chipValue[i];
				addChips(i);
			}
		}
		mGame.setMaxBet();

		setBet();
	}
	
	/**
	 * Places a chip of the given type at a random point on the bet table, kept 30 points in from
	 * its right and bottom edges; the table is anchored at its top-left, so y is measured downward
	 * from its top.
	 */
	private void addChips(int chipIndex){
		CayliCCChip chip=new CayliCCChip(chipIndex);
		
		Random rnd = new Random();
		int x=rnd.nextInt((int)(betTable.getTexture().getWidth()-30));
		int y=rnd.nextInt((int)betTable.getTexture().getHeight()-30);
		
		chip.setAnchorPoint(0,1);
		chip.setPosition(betTable.getPosition().x+x-10,betTable.getPosition().y+10-y);
		bettedChips.add(chip);
		
		this.addChild(chip);
	}
	
	
	/**
	 * Does nothing with no balance or when the bet is already 1; otherwise replaces all placed
	 * chips with a single 1-chip and lets setMinBet set the stake.
	 */
	public void onMinBet(Object sender){	
		if(mGame.total>0){
			if(mGame.bet!=1){
				for(int i=0;i<bettedChips.size();i++){
					CayliCCChip chip=bettedChips.get(i);
					chip.removeFromParentAndCleanup(false);
				}
				mGame.bet=0;
				bettedChips.clear();
				addChips(0);
				
				mGame.setMinBet();
		
				setBet();	
			}
		}
	}
	
	
	/**
	 * The bet button works only with a stake on the table, and the balance label shows the total
	 * minus the stake; with a total of 500 and a bet of 25 it reads 475$.
	 */
	private void setBet(){
		if(mGame.bet==0)btnBet.setIsEnabled(false);
		else btnBet.setIsEnabled(true);
		
		if(!mGame.insured) lblPot.setString(String.format("%d$", mGame.bet));
	    else lblPot.setString(String.format("%d$ Insured",mGame.bet));
		lblYou.setString(String.format("%d$", mGame.total-mGame.bet));
	}
	
	

	/**
	 * With an ace both counts are shown, low first: a total of 8 reads "8/18", even when the high
	 * count passes 21.
	 */
	private void setPoint(boolean forPlayer){
		if(forPlayer){
			   if (mGame.getPlayer(0).containsAce()) lblYourPoint.setString(String.format("%d/%d",mGame.getPlayer(0).getTotal(), mGame.getPlayer(0).getTotal() + 10));  
			    else lblYourPoint.setString(String.format("%d", mGame.getPlayer(0).getTotal()));
		}else{
			   if (mGame.getPlayer(1).containsAce())  lblDealerPoint.setString(String.format("%d/%d",mGame.getPlayer(1).getTotal(), mGame.getPlayer(1).getTotal() + 10));		   
			    else lblDealerPoint.setString(String.format("%d", mGame.getPlayer(1).getTotal()));
		}
	}
	
	// winner: 0 = draw, 1 = player wins, 2 = dealer wins
	public void  gameFinish(int winner,boolean bust,boolean blackjack){
		// Setting doubleFinish keeps onDouble from standing afterwards, and disabling the play
		// menu blocks further moves until nextRound.
		doubleFinish=true;
		menuPlay.setIsTouchEnabled(false);
		// The hole card is revealed here too, because a hand can end before onStand on a bust or
		// an opening blackjack.
		mPlayerCards[1].getCard(1).showFront(true);
		setPoint(false);
		
		if(winner==1)myBlackjack.playEffect(CayliBlackJackManager.EffectType.EF_WIN);
		else if(winner==2)myBlackjack.playEffect(CayliBlackJackManager.EffectType.EF_LOSE);	
		
		if(winner==0){
			this.setPrompt("Dealer and Player Card Matches. Game Draw",0);

		}else if(winner==1){   

			if(blackjack){
				// Blackjack pays 3 to 2 and the compound assignment truncates, so a bet of 5 adds
				// 7, which matches the 7 the prompt shows.
				mGame.total+=mGame.bet*1.5;
				this.setPrompt("BlackJack! You Wins.",(int)(mGame.bet*1.5));

				
			}else{
				mGame.total+=mGame.bet;	
				if(bust)this.setPrompt("Dealer Bust. You Wins",mGame.bet);	
				else this.setPrompt("You cards is higher than dealer. You wins.",mGame.bet);

			}		
		}else if(winner==2){
			
			int minus;
			// Insured against a dealer blackjack, the player loses half the stake, rounded down (a
			// bet of 25 loses 12), and the insurance is used up.
			if(mGame.insured&&blackjack){
				mGame.insured=false;	
				mGame.total-=mGame.bet/2;
				minus=-mGame.bet/2;	
			}else {
				mGame.total-=mGame.bet;	
				minus=-mGame.bet;
			}
			
			if(bust)this.setPrompt("You Bust. Dealer Wins.",-mGame.bet);
			else if(blackjack) this.setPrompt("Blackjack for Dealer. Dealer Wins.",minus);
			else this.setPrompt("You cards is lower than dealer. Dealer Wins.",-mGame.bet);		
		}
		
		// The balance is saved after every settled hand, not only on exit.
		myBlackjack.total=mGame.total;	
		
		myBlackjack.savePreferences();
		
		// Clearing the stake makes setBet show the full balance and disable the bet button until
		// new chips are placed.
		mGame.bet=0;
		setBet();	
	}
	

	/**
	 * The visible tile also serves as the button that starts the next round in actionBegan. A
	 * positive net shows green; zero or a loss shows red.
	 */
	private void setPrompt(String st,int netMoney){// st is the text to show
		tile.setVisible(true);
		if(st!=""){
			lblPrompt.setString(st);
		
		}else lblPrompt.setString(" ");

		lblNet.setString(String.format("%d$", netMoney));
		
		if(netMoney>0)lblNet.setColor(ccColor3B.ccGREEN);
	 	else lblNet.setColor(ccColor3B.ccRED);
		lblPrompt.setVisible(true);
	}

	/**
	 * Undoes setPrompt: hides the tile and text and restores the net label to a white 0$.
	 */
	private void removePrompt(){
		tile.setVisible(false);
		lblNet.setColor(ccColor3B.ccWHITE);
		lblNet.setString("0$");
		lblPrompt.setVisible(false);
	}
	
	
	/**
	 * On the opening deal, offers insurance and settles naturals: two naturals are a draw, and the
	 * player's alone pays 3 to 2. After a hit, a bust ends the hand and 21 stands automatically.
	 */
	public void checkCards(){
		if(justDeal){
			// The insurance button appears when the dealer's first card id is a multiple of 100.
			if(mGame.getPlayer(1).getCards().firstElement()%100==0) btnInsurance.setVisible(true);
			
			if(mGame.getPlayer(0).isBlackJack()){
				if(mGame.getPlayer(1).isBlackJack()) gameFinish(0,false,false);
				else gameFinish(1,false,true);	
			}
		}else{
			btnInsurance.setVisible(false);
			
			if(!mGame.getPlayer(0).containsAce()){// the player's cards contain no ace
				if(mGame.getPlayer(0).getTotal()>21) gameFinish(2,true,false);
				else if(mGame.getPlayer(0).getTotal()==21)this.onStand();
			}
			else{
				// With an ace, the hand is judged once counting the ace as 11 would reach 21: a soft
				// 21 stands as a hard 21 does.
				if(mGame.getPlayer(0).getTotal()+10>=21){
					// Ace, 5 and 5 total 11, so 11 + 10 reaches 21 and the hand stands; ace and 5
					// give 16 and play goes on.
					if(mGame.getPlayer(0).getTotal()>21)gameFinish(2,true,false);
					else if(mGame.getPlayer(0).getTotal()==21)this.onStand();
					else if(mGame.getPlayer(0).getTotal()+10==21)this.onStand();
				}
			}
		}
	}
	
	
	
	/**
	 * Ignored with no stake. Shows the play menu with touch off until firstDeck reaches the third
	 * card, and creates a sprite at the shoe for every dealt card.
	 */
	public void onBet(Object sender){
		if(mGame.bet>0){
			myBlackjack.playEffect(CayliBlackJackManager.EffectType.EF_BIDME);
			
			
			betEnable=false;				
			menuBet.setVisible(false);
			menuPlay.setVisible(true);
			menuPlay.setIsTouchEnabled(false);	
			mGame.dealCard();

		
			for (int i = 0; i < CayliGame.BLACKJACK_PLAYER_COUNT; i++) {
				CayliPlayer mPlayer=mGame.getPlayer(i);			
				for (int j=0;j<CayliGame.BLACKJACK_INIT_CARD_NUM;j++) {
					CayliCard card = new CayliCard(mPlayer.getCards().get(j));	
					card.setAnchorPoint(0,0);
					card.setPosition(600,580);
					card.setRotation(30);
					// The opening animation moves four cards, two per hand, so i + j == 2 leaves
					// only the dealer's second card face down, the one getCard(1) reveals later.
					if((j+i)!=2)	card.showFront(true);	
						
					mPlayerCards[i].addCard(card);
					justDeal=true;
				}
			}
			firstDecked=0;
			this.firstDeck();
		}else return;
	}
	
	/**
	 * Each call animates the opening card at firstDecked and increments it; calls 0 to 2 chain to
	 * firstDeck through CCCallFunc, and call 3 ends the chain. Cards 0 and 1 go to the player's
	 * row at y 170, cards 2 and 3 to the dealer's at 440, 30 apart in x, so card 3 lands at
	 * (300,440).
	 */
	public void firstDeck(){
		CayliCard card=mPlayerCards[firstDecked<2?0:1].getCard(firstDecked%2);
		card.setAnchorPoint(0,0);
		card.setPosition(600,580);
		card.setRotation(30);
		CGPoint target = CGPoint.make(270+(firstDecked%2)*30, 170+firstDecked/2*270);
		CCMoveTo move_to=CCMoveTo.action(0.3f, target);		
		CCRotateTo rotate_to = CCRotateTo.action(0.3f,0);	
		CCSpawn moverot=CCSpawn.actions(move_to,rotate_to);
		
		CCSequence seq;
		if(firstDecked==3){
			seq=CCSequence.actions(moverot);
			firstDecked++;
		}else{
			seq=CCSequence.actions(moverot,CCCallFunc.action(this,"firstDeck"));
			firstDecked++;
		}
		
		// firstDecked reaches 3 in the call that moves the third card, so the point label, play
		// menu and opening checks start while the dealer's cards are still in flight.
		if(firstDecked==3){		
			mPlayerCards[0].DeckCard=2;
   			mPlayerCards[1].DeckCard=2;
			setPoint(true);
			menuPlay.setIsTouchEnabled(true);
			checkCards();
		}

		myBlackjack.playEffect(CayliBlackJackManager.EffectType.EF_CARDTHROW);		
		card.runAction(seq);
	}
	
	public void onSound(Object sender){
		
	}

	
	/**
	 * Touch points are converted to the layer's space so they compare with the bounding boxes of
	 * its chips, table and tile.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {	
		CGPoint pt = this.convertTouchToNodeSpace(event);
		return actionBegan(pt);
	}
	
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint pt = this.convertTouchToNodeSpace(event);
		return actionMove(pt);
	}
	
	public boolean ccTouchesEnded(MotionEvent event){
		CGPoint pt = this.convertTouchToNodeSpace(event);
		return actionEnd(pt);
	}
	
	/**
	 * A chip dropped on the bet table stays only if addBet accepts its value; otherwise, or when
	 * dropped elsewhere, its sprite is removed. Every touch is reported as handled.
	 */
	private boolean actionEnd(CGPoint pt){
		if(movingChip!=null&&betEnable){
			if(CGRect.containsPoint(betTable.getBoundingBox(), pt)){
				CGPoint orgPos=chip[movingChipNum].getPosition();
				movingChip.setPosition(CGPoint.ccp(orgPos.x+pt.x-offsetX,orgPos.y+pt.y-offsetY));
				
				if(mGame.addBet(movingChip.getValue()))bettedChips.add(movingChip);	
				else movingChip.removeFromParentAndCleanup(false);
				
				movingChip=null;
				setBet();	
				
			}else{
				movingChip.removeFromParentAndCleanup(false);
				movingChip=null;
			}
		}
		return true;
	}

	/**
	 * The dragged chip follows the finger: palette position plus the distance moved since the
	 * touch began.
	 */
	private boolean actionMove(CGPoint pt){
		if(movingChip!=null){
			CGPoint orgPos=chip[movingChipNum].getPosition();
			movingChip.setPosition(CGPoint.ccp(orgPos.x+pt.x-offsetX,orgPos.y+pt.y-offsetY));
		}	
		return true;
	}
	
	/**
	 * A tap on the result tile starts the next round, and since startGame re-enables betting, the
	 * same tap is still checked against the chips.
	 */
	private boolean actionBegan(CGPoint pt){
		// touching the result tile starts the next round
		if(tile.getVisible()&&CGRect.containsPoint(tile.getBoundingBox(), pt)){
			removePrompt();
			this.nextRound();
		}

		
		if(betEnable){
			for(int i=0;i<chipType;i++){
				// Touching a palette chip creates a new copy to drag while the palette chip stays
				// put; the loop stops at the first hit.
				if(CGRect.containsPoint(chip[i].getBoundingBox(), pt)){
					
					movingChip=new  CayliCCChip(i);
					movingChip.setAnchorPoint(0, 1);
					movingChip.setPosition(chip[i].getPosition());
					addChild(movingChip);
					movingChipNum=i;
					offsetX=pt.x;
					offsetY=pt.y;
					break;
				}
			}
				// touching a betted chip takes it back
			if(bettedChips.size()>0){
				// Searching from the end takes back the chip placed last, which is drawn on top;
				// only one chip is removed per touch.
				for(int i=bettedChips.size()-1;i>=0;i--){
					if(CGRect.containsPoint(bettedChips.get(i).getBoundingBox(), pt)){
						mGame.removeBet(bettedChips.get(i).getValue());	
						bettedChips.get(i).removeFromParentAndCleanup(false);
						bettedChips.remove(i);
						setBet();
						break;
					}
				}	
			}
	
		}
		return true;
	}
}
