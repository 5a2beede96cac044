/*
 * Shows a daily prize wheel. The constructor requests interstitials from two ad services, then
 * builds the background, the back and spin buttons and the wheel sprite. A spin is allowed only
 * while the manual-spin setting is unset; starting one sets it and schedules the wheel's update at
 * 30 ticks per second. When the speed drops below zero, the final angle selects one of ten
 * 36-degree segments. That segment either adds coins or unlocks a stage. Leaving early
 * fast-forwards the wheel so the used spin is still scored.
 */
package com.WelneNo.funslot.scene;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.AmazingKenoBlackjack.R;
import com.WelneNo.funslot.CayliAppSettingsKno;
import com.WelneNo.funslot.CayliSoundManagerKno;
import com.WelneNo.funslot.node.CayliKnoGrowButton;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CayliKnoDailySpinLayer extends CCLayer {
	private CayliKnoGrowButton btnSpin;
	private Board board;
	
	public static class Board extends CCSprite
	{
		public Board(String filename) {
			super(filename);
			initVariable();
		}
		private Random rand = new Random();	
		private int m_nSlowDownTick;	
		private float m_fspeed;	
		private float m_fangle;	
		private int m_nTick;	
		private int m_nScore;
		
		public static Board BoardWithFile(String filename)
		{
			return new Board(filename);
		}
		
		private void initVariable()
		{
			// The angle is kept from the previous round, reduced to under 360, so a new spin
			// starts where the last one stopped.
			m_fangle = (int)m_fangle % 360;
			m_fspeed = 0;
			m_nTick = 0;
			// Slowdown begins somewhere from tick 240 to tick 339, which makes the stopping point
			// vary between spins.
			m_nSlowDownTick = rand.nextInt(100)+240;
			m_nScore = 0;
		}
		
		private void StartRound()
		{
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.wheel, true);
			initVariable();
			// The "update" method is scheduled by name and runs until it unschedules itself.
			schedule("update", 1.0f / 30f);
		}
		/**
		 * At 30 ticks per second the speed rises 0.1 per tick for the first 200 ticks, reaching 20
		 * degrees per tick; after tick m_nSlowDownTick it falls 0.1 per tick until it goes negative.
		 */
		public void update(float dt)
		{
			setRotation(m_fangle);
			// The rotation is set before the angle advances, so the sprite always shows the
			// previous tick's angle.
			m_fangle += m_fspeed;
			
			m_nTick++;
			// Between tick 200 and m_nSlowDownTick the speed holds steady.
			if(m_nTick <= 200)
			{
				m_fspeed += 0.1;
			}
			if(m_nTick > m_nSlowDownTick)
			{
				m_fspeed -= 0.1;
			}
			
			// From a top speed near 20, falling 0.1 per tick, the wheel takes roughly 200 ticks
			// after slowdown to reach this point.
			if(m_fspeed < 0) 
			{
				//stop
				unschedule("update");
				calculatingScore();
			}
		}
		private void calculatingScore()
		{
			CayliSoundManagerKno.sharedSoundManager().stopBGM();
		
			// Example: an angle of 7245.3 truncates to 7245, and 7245 % 360 = 45. That falls in
			// the 18–54 segment, which awards 600 coins.
			int nPosition = (int)m_fangle;
			nPosition %= 360; 
			
			m_fangle = nPosition ;	
			// the 100 segment wraps around 0 degrees
			if((m_fangle > -18 && m_fangle <=  18) || m_fangle > 342) 	m_nScore = 100;
			if(m_fangle >  18 && m_fangle <=  54)	m_nScore = 600;
			// This segment and the one at 198–234 give no coins but unlock a stage instead.
			if(m_fangle >  54 && m_fangle <=  90){ 	m_nScore = 0; 	CayliAppSettingsKno.setting.unlockStage_1(true); }
			if(m_fangle >  90 && m_fangle <= 126)	m_nScore = 500;
			if(m_fangle > 126 && m_fangle <= 162) 	m_nScore = 2000;
			if(m_fangle > 162 && m_fangle <= 198) 	m_nScore = 300;
			if(m_fangle > 198 && m_fangle <= 234) { m_nScore = 0; 	CayliAppSettingsKno.setting.unlockStage_2(true); }
			if(m_fangle > 234 && m_fangle <= 270) 	m_nScore = 700;
			if(m_fangle > 270 && m_fangle <= 306) 	m_nScore = 200;
			if(m_fangle > 306 && m_fangle <= 342) 	m_nScore = 5000;
			
			// The prize is added to the stored coin total with a read, add and write-back.
			int originalcoin = CayliAppSettingsKno.setting.getCoin();
			originalcoin += m_nScore;
			CayliAppSettingsKno.setting.setCoin(originalcoin);
		}
	}
	public CayliKnoDailySpinLayer()
	{
			Chartboost.sharedChartboost().showInterstitial();
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());

		initBackgroundandSpinButton();
		initBoard();
	}
	private void initBackgroundandSpinButton()
	{
		CCSprite background = CCSprite.sprite("daily_free_coin_background.png");
		background.setPosition(CGPoint.ccp(480.0f, 320.0f));
		this.addChild(background,0);

		CayliKnoGrowButton btnBack = CayliKnoGrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBack");
		btnBack.setPosition(CGPoint.ccp(880.0f, 600.0f));
		this.addChild(btnBack);

		btnSpin = CayliKnoGrowButton.buttonWithSprite("daily_free_coin_spin_but.png", "daily_free_coin_spin_but.png", 0, this, "onDailySpinStart");
		btnSpin.setPosition(CGPoint.ccp(560.0f, 50.0f));
		// The spin button is visible only when today's spin has not been used.
		if (CayliAppSettingsKno.setting.getManualSpin() == false)
		{
			btnSpin.setVisible(true);	
		}
		else	
		{
			btnSpin.setVisible(false);
		}
		this.addChild(btnSpin);
	
	}
	private void initBoard()
	{
		board = Board.BoardWithFile("daily_free_coin_board.png");
		board.setScale(0.4f);
		board.setPosition(CGPoint.ccp(560.0f, 320.0f));
		this.addChild(board);
	}
	
	//Call Back
	public void onBack(Object sender)
	{
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
		// A wheel still turning is run to its stop at once, so the spin already used is scored.
		while(board.m_nTick > 0 && board.m_fspeed >= 0) board.update(0);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, CayliKnoTitleLayer.scene()));
	}
	public void onDailySpinStart(Object sender)
	{
		if(CayliAppSettingsKno.setting.getManualSpin() == false)
		{
			// The flag is set before the round starts, so another tap during the spin goes to the
			// alert branch.
			CayliAppSettingsKno.setting.setManualSpin();
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);		
			board.StartRound();	
		}
		else
		{
			CayliKeno.activity.alert("","Sorry.\n Daily spin can work once a day.");
		}
	}
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new CayliKnoDailySpinLayer();
		
		// Adjust for the phone screen dimension
		CGSize winSize = CCDirector.sharedDirector().winSize();
	    // Layouts use a 960x640 design size. A 1920x1080 screen gives scale factors 2.0 and
	    // 1.6875.
	    float scaleX = winSize.width/960;
	    float scaleY = winSize.height/640;
	        
	    layer.setScaleX(scaleX);
	    layer.setScaleY(scaleY);
	    layer.setAnchorPoint(0, 0);
		
		scene.addChild(layer);
		return scene;
	}
}
