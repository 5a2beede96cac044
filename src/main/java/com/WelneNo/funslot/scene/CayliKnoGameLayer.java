/*
 * Runs the slot-machine game screen: a five-column, four-row symbol grid drawn from an engine
 * object, with bet, line and spin controls, win highlights and scene changes to the title, store
 * and pay table. A scheduled tick every 1/60 s drives the engine through controlSlot, which stops
 * the columns one by one on a tick count and calls compareCards once every column has stopped.
 * compareCards settles the win, shows frames, particles and flying coins, and schedules the next
 * paid or free spin three seconds later. Buttons do nothing while isInSpining is true, and
 * settings carry the engine state across scenes through setInfo and the serialized slot strings.
 */
package com.WelneNo.funslot.scene;

import android.view.MotionEvent;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.AmazingKenoBlackjack.R;
import com.WelneNo.funslot.CayliAppSettingsKno;
import com.WelneNo.funslot.CayliSoundManagerKno;
import com.WelneNo.funslot.game.CayliKnoGameResult;
import com.WelneNo.funslot.game.CayliknoEngine;
import com.WelneNo.funslot.node.CayliKnoGrowButton;
import com.WelneNo.scene.game.CayliKnoCoinLayer;
import com.WelneNo.scene.game.CayliKnoHoldLayer;
import com.WelneNo.scene.game.CayliKnoParticle;
import com.WelneNo.scene.game.CayliKnoScoreLabel;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCSlideInBTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Layout coordinates below are in a 960 by 640 design space; scene() scales the whole layer to the
 * real window.
 */
public class CayliKnoGameLayer extends CCLayer {
	/**
	 * Grid origin and pitch before the corrections set in initVariables; drawing uses the
	 * corrected integer values, e.g. x pitch (int)(164 - 9.9) = 154 and y pitch (int)(152 - 10) =
	 * 142.
	 */
	public static final float CARD_START_X = 152.f, CARD_START_Y = 460.f;
	public static final float CARD_BETWEEN_X = 164.f, CARD_BETWEEN_Y = 152.f;

	public static final int COL_ = 5;
	public static final int ROW_ = 4;
	/**
	 * Eleven stage-specific symbols; the two array slots after them hold the wild and scatter
	 * sprites, so valid symbol indexes run from 0 to 12.
	 */
	public static final int CHARACTER_COUNT = 11;
	public static final int RULE_LINE_COUNT = 15;
	public static final int DEFAULT_RINDEX = 6;

	public static final float MAX_VEL = 72.0f;
	public static final float MIN_VEL = 16.0f;
	public static final float PREVSTEP = 4.0f;
	public static final int PREVTICK = 8;
	public static final int TICK = 30;

	/**
	 * Coins and hold layers draw above labels and buttons; the rule-line sprites use their own z
	 * of 100, so they cover all of these.
	 */
	public static final int z_background = 1, z_frame = 2, z_particle = 3, z_button = 4, z_label = 5,
			z_coin = 7, z_hold = 6;
	public static final int tag_Frame = 1, tag_Coin = 2;
	public static final int LINE_X0 = 68;
	public static final int LINE_X1 = 220;
	public static final int LINE_X2 = 356;
	public static final int LINE_X4 = 604;
	public static final int LINE_X5 = 740;

	/**
	 * Touch-down y and column, compared in ccTouchesEnded to detect an upward swipe in the same
	 * column.
	 */
	float m_nSTPointY;
	int m_nTouchCol;
	float m_nCardXRev, m_nCardYRev, m_nCardXBetRev, m_nCardYBetRev;
	/**
	 * Number of win frames added, so endParticleAnim knows how many tags, counting up from 10001,
	 * it must remove.
	 */
	int m_nFrameCount;
	/**
	 * Ticks since the spin started, or -1 when no stop sequence is running; controlSlot advances
	 * it.
	 */
	int m_nSlotTick;
	/**
	 * True while win frames and particles are on screen; the next startSlot clears them first.
	 */
	boolean m_bIsAnim;
	boolean m_bIsCoinAnim;

	CayliKnoGrowButton m_btnAutoSpin;
	CayliKnoGrowButton m_btnStopSpin;
	CayliKnoScoreLabel m_lblCoin;
	CCLabel m_lblLines;
	CCLabel m_lblMaxLines;
	CCLabel m_lblBets;
	CCLabel m_lblWinPoints;
	CCLabel m_lblFreeSpins;
	CCSprite[] m_sprCharacter = new CCSprite[CHARACTER_COUNT + 2];
	private Vector<CayliKnoParticle> m_arrParticle = new Vector<CayliKnoParticle>();
	private Vector<CCSprite> m_arrLine = new Vector<CCSprite>();
	private Vector<CayliKnoHoldLayer> m_arrHold = new Vector<CayliKnoHoldLayer>();
	private Vector<CayliKnoCoinLayer> m_arrCoin = new Vector<CayliKnoCoinLayer>();
	CayliknoEngine m_Eng = new CayliknoEngine();
	boolean m_bDrawRuleLine;
	/**
	 * m_nSpinCnt counts paid spins still queued (1 for Spin, 10 for Auto); m_nAdSpinCnt counts
	 * finished spins toward the interstitial shown on every third.
	 */
	int m_nSpinCnt, m_nAdSpinCnt;

	/**
	 * Builds the screen in a fixed order: variables come first because initImages places the hold
	 * layers from the offsets, labels read the engine's values, and drawLine needs the line
	 * sprites to exist.
	 */
	public CayliKnoGameLayer() {
		initVariables();
		initImages();
		initButtons();
		initLabels();
		drawLine(true);
		
		schedule("onTime", 1 / 60f);
	}

	/**
	 * Stretches the layer non-uniformly from 960x640, e.g. a 1920x1080 window gives scaleX 2 and
	 * scaleY 1.6875; anchor 0,0 makes the scaling grow from the bottom-left corner.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CayliKnoGameLayer layer = new CayliKnoGameLayer();
		CGSize s = CCDirector.sharedDirector().winSize();
		float scaleX = s.width / 960.f;
		float scaleY = s.height / 640.f;
		layer.setScaleX(scaleX);
		layer.setScaleY(scaleY);
		layer.setAnchorPoint(0.0f, 0.0f);
		
		scene.addChild(layer);
		return scene;
	}

	void initVariables() {
		this.setIsTouchEnabled(true);
		m_bIsAnim = false;
		m_nSlotTick = -1;
		m_nCardXRev = 18.f;
		m_nCardYRev = -1.f;
		m_nCardXBetRev = -9.9f;
		m_nCardYBetRev = -10.f;
		// The engine gets the uncorrected row pitch of 152, not the 142 used for drawing.
		m_Eng.SetCardBetweenY(CARD_BETWEEN_Y);
	}

	void initImages() {
		// The stage number picks the art, e.g. stage 2 loads "game_bg2.png" and "a_2.png".
		int nCurStage = CayliAppSettingsKno.setting.getCurrentStage();
		String strFileName = String.format("game_bg%d.png", nCurStage);
		CCSprite sprBackground = CCSprite.sprite(strFileName);
		sprBackground.setPosition(CGPoint.ccp(480.f, 320.f));
		addChild(sprBackground);

		// The coin image beside the coin count is the way to the store.
		strFileName = "coin_add.png";
		CayliKnoGrowButton coins = CayliKnoGrowButton.buttonWithSprite(
				strFileName, strFileName, 0, this, "onCoinBuy");
		addChild(coins);
		coins.setPosition(CGPoint.ccp(220.f, 570.f));

		String[] strIconName = { "character1", "character2", "character3",
				"character4", "character5", "a", "k", "q", "j", "10", "9" };
		for (int i = 0; i < CHARACTER_COUNT; i++) {
			strFileName = String.format("%s_%d.png", strIconName[i], nCurStage);
			m_sprCharacter[i] = CCSprite.sprite(strFileName);
		}
		// Wild and scatter use one image on every stage.
		strFileName = "wild.png";
		m_sprCharacter[CHARACTER_COUNT] = CCSprite.sprite(strFileName);
		strFileName = "scatter.png";
		m_sprCharacter[CHARACTER_COUNT + 1] = CCSprite.sprite(strFileName);
		// Vertical positions of the fifteen line overlays at half scale; each is doubled when
		// placed.
		int nPosY[] = { 163, 229, 96, 147, 179, 181, 143, 211, 114, 151, 174,
				187, 137, 220, 109 };
		for (int i = 0; i < RULE_LINE_COUNT; i++) {
			CCSprite sprLine = CCSprite.sprite(String.format("%dline.png",
					i + 1));
			addChild(sprLine, 100);
			sprLine.setPosition(CGPoint.ccp(480, nPosY[i] * 2));
			sprLine.setVisible(false);
			m_arrLine.add(sprLine);
		}

		// One hold layer per column at the corrected column x, 170 + 154.1 * i; drawHolds shows or
		// hides them every frame.
		CayliKnoHoldLayer sprHold;
		for (int i = 0; i < COL_; i++) {
			sprHold = new CayliKnoHoldLayer();
			addChild(sprHold, z_hold);
			sprHold.setPosition(CGPoint.ccp(CARD_START_X + m_nCardXRev + i
					* (CARD_BETWEEN_X + m_nCardXBetRev), 137.2f));
			m_arrHold.add(sprHold);
		}

		CayliKnoGrowButton btnBack = CayliKnoGrowButton.buttonWithSprite(
				"back_nor.png", "back_on.png", 0, this, "onBack");
		btnBack.setPosition(CGPoint.ccp(880.f, 600.f));
		addChild(btnBack);
	}

	void initButtons() {
		CayliKnoGrowButton btnPlayTable = CayliKnoGrowButton
				.buttonWithSprite("pay_table_nor.png", "pay_table_on.png",
						0, this, "onPlayTable");
		addChild(btnPlayTable, z_button);
		btnPlayTable.setPosition(CGPoint.ccp(LINE_X0, 64.f));

		CayliKnoGrowButton btnLines = CayliKnoGrowButton.buttonWithSprite(
				"line_nor.png", "line_on.png", 0, this, "onLines");
		addChild(btnLines, z_button);
		btnLines.setPosition(CGPoint.ccp(LINE_X1 + 8, 34.f));

		CayliKnoGrowButton btnBet = CayliKnoGrowButton.buttonWithSprite(
				"bet_nor.png", "bet_on.png", 0, this, "onBet");
		addChild(btnBet, z_button);
		btnBet.setPosition(CGPoint.ccp(LINE_X4 + 28, 34.f));

		CayliKnoGrowButton btnMaxLine = CayliKnoGrowButton.buttonWithSprite(
				"max_lines_nor.png", "max_lines_on.png", 0, this, "onMaxLines");
		addChild(btnMaxLine, z_button);
		btnMaxLine.setPosition(CGPoint.ccp(LINE_X2 + 72, 34.f));

		CayliKnoGrowButton btnSpin = CayliKnoGrowButton.buttonWithSprite(
				"spin_nor.png", "spin_on.png", 0, this, "onSpin");
		addChild(btnSpin, z_button);
		btnSpin.setPosition(CGPoint.ccp(LINE_X5 + 156, 64.f));

		// Auto and Stop share one spot and only one is visible at a time, swapped by onAutoSpin,
		// onStopAutoSpin and the end of compareCards.
		m_btnAutoSpin = CayliKnoGrowButton.buttonWithSprite(
				"daily_free_coin_auto_but.png",
				"daily_free_coin_auto_but_.png", 0, this, "onAutoSpin");
		addChild(m_btnAutoSpin, z_button);
		m_btnAutoSpin.setPosition(CGPoint.ccp(LINE_X5 + 40, 64.f));

		m_btnStopSpin = CayliKnoGrowButton.buttonWithSprite(
				"stop_spin_but.png", "stop_spin_but_.png", 0, this,
				"onStopAutoSpin");
		addChild(m_btnStopSpin, z_button);
		m_btnStopSpin.setPosition(CGPoint.ccp(LINE_X5 + 40, 64.f));
		m_btnStopSpin.setVisible(false);
	}

	void initLabels() {
		m_lblCoin = CayliKnoScoreLabel.createWithVal(m_Eng.m_nGameCoin);
		addChild(m_lblCoin, z_label);
		m_lblCoin.setPosition(CGPoint.ccp(340.f, 570.f));

		m_lblLines = CCLabel.makeLabel(String.format("%d",
				m_Eng.m_nRuleLineCount), "Thonburi", 32);
		addChild(m_lblLines, z_label);
		m_lblLines.setPosition(CGPoint.ccp(LINE_X1 + 10, 80.f));

		m_lblMaxLines = CCLabel.makeLabel(String.format("%d",
				m_Eng.m_nMaxLineCount), "Thonburi", 32);
		addChild(m_lblMaxLines, z_label);
		m_lblMaxLines.setPosition(CGPoint.ccp(LINE_X2 + 84, 80.f));

		m_lblBets = CCLabel.makeLabel(String.format("%d", m_Eng.m_nBet),
				"Thonburi", 32);
		addChild(m_lblBets, z_label);
		m_lblBets.setPosition(CGPoint.ccp(LINE_X4 + 26, 80.f));

		// Shows only the most recent spin's gain, starting at 0.
		m_lblWinPoints = CCLabel.makeLabel("0", CGSize.zero(),
				CCLabel.TextAlignment.LEFT, "Thonburi", 32);
		addChild(m_lblWinPoints, z_label);
		m_lblWinPoints.setPosition(CGPoint.ccp(580.f, 570.f));

		// Hidden until compareCards finds free spins left.
		m_lblFreeSpins = CCLabel.makeLabel(" ", "Thonburi", 30);
		m_lblFreeSpins.setColor(ccColor3B.ccYELLOW);
		m_lblFreeSpins.setPosition(CGPoint.ccp(480.f, 620.f));
		m_lblFreeSpins.setVisible(false);
		addChild(m_lblFreeSpins, z_label);
	}

	public void onTime(float delta) {
		controlSlot();
	}

	/**
	 * Starts a spin unless the engine already runs one. A paid spin needs coins for bet times
	 * lines, e.g. bet 3 on 9 lines needs 27; short of that, queued auto spins are dropped and an
	 * alert is shown. Free spins skip the check.
	 */
	private void startSlot() {
		if (m_Eng.m_bStartSlot) {
			return;
		}
		
		if (m_Eng.m_bFree == false) {
			if (m_Eng.m_nGameCoin < (m_Eng.m_nBet * m_Eng.m_nRuleLineCount)) {
				m_nSpinCnt = 0;
				CayliKeno.activity.alert("", "Coin is insufficient.\n If you continue purchase coins.");
				return;
			}
		}
		if (m_bIsAnim) {
			endParticleAnim();
			m_bIsAnim = false;
		}
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.wheel, true);
		// Tick 0 starts the stop sequence in controlSlot; clearing old results and hiding the
		// lines keeps the previous win off the new spin.
		m_nSlotTick = 0;
		m_Eng.m_vecGameResult.clear();
		drawLine(false);

		for (int i = 0; i < COL_; i++)
			m_Eng.m_bSloting[i] = true;
	}

	/**
	 * Called every frame. m_bStartSlot is set as soon as any column is still moving, and the
	 * result is settled on a frame where all columns have stopped while that flag is set.
	 */
	private void controlSlot() {
		m_Eng.ProcessSlot(m_nSlotTick);

		if (m_Eng.isStopAllSlots()) {
			if (m_Eng.m_bStartSlot)
				compareCards(0.f);
		} else
			m_Eng.m_bStartSlot = true;

		// From tick 70 on, every tenth tick marks column nCols - 1 as last, where nCols = tick /
		// 30 - 1: ticks 70 and 80 mark column 0, 90 to 110 column 1, up to 180 to 200 for column
		// 4. From tick 210 nCols is 6, and the counter returns to -1 once the last column has
		// stopped.
		if (m_nSlotTick > -1) {
			m_nSlotTick++;
			if (m_nSlotTick > TICK * 2) {
				int nCols = m_nSlotTick / TICK - 1;
				// (int)(0.5 + TICK / 3) is 10, since TICK / 3 is integer division giving 10 before
				// the 0.5 is added.
				if (m_nSlotTick % (int) (0.5 + TICK / 3) == 0) {
					if (nCols < COL_ + 1)
						m_Eng.m_strState[nCols - 1] = "last";
					else {
						if (m_Eng.m_bSloting[COL_ - 1] == false) {
							m_nSlotTick = -1;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Runs every 1/15 s after a hit, adding one coin at the bottom center per call until there are
	 * 15, about one second. It then waits until the fifteenth coin has risen above y 560 before
	 * emptying the list and stopping its own schedule.
	 */
	public void coinAnim(float dt) {
		if (m_arrCoin.size() < 15){
			CayliKnoCoinLayer coin = new CayliKnoCoinLayer();
			addChild(coin, z_coin, tag_Coin);
			coin.setPosition(CGPoint.ccp(480f, 100f));
			m_arrCoin.add(coin);
		}
		else{
			if (m_arrCoin.get(14).getPosition().y > 560f){
				m_arrCoin.clear();
				unschedule("coinAnim");
			}
		}
	}
	
	public void compareCards(float delta){
		unschedule("compareCards");
		
		CayliSoundManagerKno.sharedSoundManager().stopBGM();
		// Every third finished spin shows an AppLovin interstitial and resets the counter; a
		// Chartboost interstitial is requested on every spin.
		m_nAdSpinCnt++;
		if (m_nAdSpinCnt == 3) {
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
			m_nAdSpinCnt = 0;
		}
		Chartboost.sharedChartboost().showInterstitial();
		
		
		// Same corrected values as drawCharacters, 170, 459, 154 and 142, so frames land on the
		// symbols.
		int nCardX = (int) (CARD_START_X + m_nCardXRev);
		int nCardY = (int) (CARD_START_Y + m_nCardYRev);
		int nCardBetweenX = (int) (CARD_BETWEEN_X + m_nCardXBetRev);
		int nCardBetweenY = (int) (CARD_BETWEEN_Y + m_nCardYBetRev);

		// Read before the engine settles, so the difference below is this spin's net gain.
		int nPrevCoin = m_Eng.m_nGameCoin;
		m_Eng.CompareCards();
		// The free flag lasts one spin: spinFree sets it again before each free spin, so any other
		// spin, a swipe's too, is paid.
		m_Eng.m_bFree = false;
		
		
		if (m_Eng.m_bHit){
			schedule("coinAnim", 1 / 15f);
		}
		
		// A spin that leaves fewer coins shows 0 rather than a negative win.
		int nHitCoin = m_Eng.m_nGameCoin - nPrevCoin;
		if (nHitCoin < 0)
			nHitCoin = 0;

		// show how much you win when one time spin;
		m_lblWinPoints.setString(String.format("%d", nHitCoin));
		m_lblCoin.setVal(m_Eng.m_nGameCoin, nPrevCoin);

		// Highlights once per result set; each result lights its rule line and frames its first
		// nEqualCount cells.
		if (m_Eng.isStopAllSlots() && m_Eng.m_vecGameResult.size() > 0 && m_bIsAnim == false) {
			m_bIsAnim = true;
			m_nFrameCount = 0;

			for (int i = 0; i < m_Eng.m_vecGameResult.size(); i++) {
				CayliKnoGameResult result = m_Eng.m_vecGameResult.get(i);
				int nRuleIndex = result.nRuleLineIndex;
				int nEqualCount = result.nEqualCount;
				int nCharIndex = result.nCharacterIndex;

				m_arrLine.get(nRuleIndex).setVisible(true);
				for (int j = 0; j < nEqualCount; j++) {
					// Rule entry [j] holds the row in [0] and the column in [1], placed with the
					// same row-minus-one formula as drawCharacters, e.g. row 1, column 2 lands at
					// (478, 459).
					CGPoint ptCardPos = CGPoint.ccp(CayliknoEngine.nArrRules[nRuleIndex][j][1]
										* nCardBetweenX + nCardX, nCardY
										- (CayliknoEngine.nArrRules[nRuleIndex][j][0] - 1) * nCardBetweenY);

					String strFileName = "character_frame.png";
					CCSprite sprFrame = CCSprite.sprite(strFileName);
					// frame sprites are tagged from 10001 upwards so endParticleAnim can remove them
					addChild(sprFrame, z_frame, m_nFrameCount + 10001);
					sprFrame.setPosition(ptCardPos);
					m_nFrameCount++;
					startParticleAnim(ptCardPos, nCharIndex);
				}
			}
		}
		
		// The label shows the count before the decrement below, e.g. 5 awarded shows "You have 5
		// free spins" and leaves 4 afterwards.
		if(m_Eng.m_nAutoSpinCnt > 0){
			String strMsg = String.format("You have %d free spins", m_Eng.m_nAutoSpinCnt);
			m_lblFreeSpins.setString(strMsg);
			m_lblFreeSpins.setVisible(true);
		}
		else{
			m_lblFreeSpins.setString(" ");
			m_lblFreeSpins.setVisible(false);
		}
		// Free spins come before queued paid spins, and each next spin starts three seconds later.
		// With nothing queued, the Auto button comes back.
		if (m_Eng.m_nAutoSpinCnt > 0){
			m_Eng.m_nAutoSpinCnt--;
			schedule("spinFree", 3f);
		}
		else if(m_nSpinCnt > 0)
			schedule("spin", 3f);
		else{
			m_btnAutoSpin.setVisible(true);
			m_btnStopSpin.setVisible(false);
		}
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);

		// Symbols and holds are drawn after the layer's children; an exception is printed so one
		// failing frame does not stop rendering.
		try {
			drawCharacters(gl);
			drawHolds(gl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One shared sprite per symbol is moved to every cell that shows it and visited directly, so
	 * no per-cell nodes exist. Row i sits at 459 - (i - 1) * 142: row 0 at 601, one pitch above
	 * row 1, and row 3 at 175; m_fMovingY[j] shifts the whole column.
	 */
	void drawCharacters(GL10 gl) {
		int nCardX = (int) (CARD_START_X + m_nCardXRev);
		int nCardY = (int) (CARD_START_Y + m_nCardYRev);
		int nCardBetweenX = (int) (CARD_BETWEEN_X + m_nCardXBetRev);
		int nCardBetweenY = (int) (CARD_BETWEEN_Y + m_nCardYBetRev);

		for (int i = 0; i < ROW_; i++) {
			for (int j = 0; j < COL_; j++) {
				int nCardType = m_Eng.m_nArrSlot[i][j];
				// Cells holding a value outside 0 to 12 are left blank.
				if (nCardType < 0 || nCardType >= CHARACTER_COUNT + 2)
					continue;
				CCSprite spr = m_sprCharacter[nCardType];
				CGPoint ptPos = CGPoint.ccp(j * nCardBetweenX + nCardX, nCardY
						- (i - 1) * nCardBetweenY - m_Eng.m_fMovingY[j]);
				spr.setPosition(ptPos);
				spr.visit(gl);
			}
		}
	}

	/**
	 * Shows a column's hold layer while that column spins and hides it once the engine clears its
	 * flag.
	 */
	void drawHolds(GL10 gl) {
		for (int i = 0; i < COL_; i++) {
			if (m_Eng.m_bSloting[i] == false)
				m_arrHold.get(i).disappear();
			else
				m_arrHold.get(i).appear();
		}
	}

	/**
	 * When the pay-table flag is set (onCoinBuy and onPlayTable set it before leaving), this call
	 * only clears it and leaves the lines as they are; otherwise the first m_nRuleLineCount lines
	 * get bDrawRuleLine and the rest are hidden.
	 */
	private void drawLine(boolean bDrawRuleLine) {
		if (CayliAppSettingsKno.setting.getPayTableFlag())
			CayliAppSettingsKno.setting.setPayTableFlag(false);
		else {
			for (int i = 0; i < RULE_LINE_COUNT; i++) {
				if (i < m_Eng.m_nRuleLineCount)
					m_arrLine.get(i).setVisible(bDrawRuleLine);
				else
					m_arrLine.get(i).setVisible(false);
			}
		}
	}

	private void startParticleAnim(CGPoint pt, int charIndex) {
		CayliKnoParticle particle = CayliKnoParticle.startAnim(charIndex);
		addChild(particle, z_particle);
		particle.setPosition(CGPoint.ccp(pt.x, pt.y));
		m_arrParticle.add(particle);
	}

	/**
	 * Removes every particle and every frame tagged 10001 to 10000 + m_nFrameCount; the count
	 * itself is reset when the next highlight starts.
	 */
	void endParticleAnim() {
		for (int i = 0; i < m_arrParticle.size(); i++) {
			CayliKnoParticle particle = m_arrParticle.get(i);
			particle.remove();
		}
		m_arrParticle.clear();
		for (int i = 0; i < m_nFrameCount; i++)
			removeChildByTag(i + 10001, true);
	}

	void setInfo() {
		CayliAppSettingsKno.setting.setCoin(m_Eng.m_nGameCoin);
		CayliAppSettingsKno.setting.setLineCount(m_Eng.m_nRuleLineCount);
		CayliAppSettingsKno.setting.setMaxLineCount(m_Eng.m_nMaxLineCount);
		CayliAppSettingsKno.setting.setBetCount(m_Eng.m_nBet);
	}
	
	/**
	 * Consumes one queued paid spin. It is called directly by the buttons and by the scheduler
	 * three seconds after a result, and it unschedules itself, so it runs once per scheduling.
	 * With the count at 0 it only requests the interstitial.
	 */
	public void spin(float delta) {
		Chartboost.sharedChartboost().showInterstitial();
		unschedule("spin");
		if(m_nSpinCnt > 0){
			m_nSpinCnt--;
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
			startSlot();
		}
	}
	
	public void spinFree(float delta) {
		unschedule("spinFree");
		m_Eng.m_bFree = true;
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
		startSlot();
	}
	
	/**
	 * True while a spin runs or any paid or free spin is still queued; every button handler except
	 * onStopAutoSpin checks it.
	 */
	private boolean isInSpining(){		
		return m_Eng.m_bStartSlot || m_nSpinCnt > 0 || m_Eng.m_nAutoSpinCnt > 0;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touching a column's strip marks that column as last; strips start at x 70 + 164 * i, are
		// 164 wide and span y 80 to 536.
		CGPoint beginLocation = convertTouchToNodeSpace(event);
		m_nSTPointY = beginLocation.y;

		for (int i = 0; i < COL_; i++) {
			CGRect rCols = CGRect.make(LINE_X0 + 2 + i * CARD_BETWEEN_X, 80f,
					CARD_BETWEEN_X, CARD_START_Y - 4);

			if (CGRect.containsPoint(rCols, beginLocation)) {
				m_nTouchCol = i;
				m_Eng.m_strState[i] = "last";
			}
		}
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Lifting the finger higher in the column where the touch began starts a spin through the
		// same startSlot checks as a button.
		CGPoint endLocation = convertTouchToNodeSpace(event);
		for (int i = 0; i < COL_; i++) {
			CGRect rCols = CGRect.make(LINE_X0 + 2 + i * CARD_BETWEEN_X, 80f,
					CARD_BETWEEN_X, CARD_START_Y - 4);

			if (CGRect.containsPoint(rCols, endLocation)
					&& i == m_nTouchCol && endLocation.y > m_nSTPointY) {
				startSlot();
			}
		}
		return super.ccTouchesEnded(event);
	}

	public void onBack(Object sender) {
		if (isInSpining() == false) {
			Chartboost.sharedChartboost().showInterstitial();
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
			setInfo();
			CCDirector.sharedDirector().replaceScene(
					CCFadeTransition.transition(
							0.7f,
							CayliKnoTitleLayer.scene()));
		}
	}

	public void onCoinBuy(Object sender) {
		if (isInSpining() == false) {
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
			// Each engine value plus one is appended as a single character: row index and column
			// count once per column on the first pass, the grid for rows 0 to 3 and the temp grid
			// for all 13 rows, column by column within each row.
			String strSlot = "", strTempSlot = "", strRowIndex = "", strGameResult = "", strColCount = "";
			for (int i = 0; i < 13; i++)
				for (int j = 0; j < COL_; j++) {
					if (i == 0) {
						strRowIndex = String.format("%s%c", strRowIndex,
								m_Eng.m_nRowIndex[j] + 1);
						strColCount = String.format("%s%c", strColCount,
								m_Eng.m_nColCount[j] + 1);
					}
					if (i < ROW_)
						strSlot = String.format("%s%c", strSlot,
								m_Eng.m_nArrSlot[i][j] + 1);
					strTempSlot = String.format("%s%c", strTempSlot,
							m_Eng.m_nArrTempSlot[i][j] + 1);
				}
			int nCount = 0;
			// Each result adds three characters: line index, equal count and symbol index, each
			// plus one.
			for (int i = 0; i < m_Eng.m_vecGameResult.size(); i++) {
				CayliKnoGameResult result = m_Eng.m_vecGameResult.get(i);
				strGameResult = String.format("%s%c%c%c", strGameResult,
						result.nRuleLineIndex + 1,
						result.nEqualCount + 1,
						result.nCharacterIndex + 1);
				nCount++;
			}
			CayliAppSettingsKno.setting.setGameResult(strGameResult);
			CayliAppSettingsKno.setting.setGameResultCount(nCount);

			setInfo();
			// The pay-table flag makes the next drawLine call leave the lines alone.
			CayliAppSettingsKno.setting.setPayTableFlag(true);
			CayliAppSettingsKno.setting.setSlot(strSlot);
			CayliAppSettingsKno.setting.setTempSlot(strTempSlot);
			CayliAppSettingsKno.setting.setRowIndex(strRowIndex);
			CayliAppSettingsKno.setting.setColCount(strColCount);
			CCDirector.sharedDirector().replaceScene(
					CCSlideInBTransition.transition(0.7f, CayliKnoStore.scene()));
		}
	}

	/**
	 * Cycles the active line count from 1 up to the max line count and back to 1, e.g. with max 9
	 * the count goes from 9 to 1.
	 */
	public void onLines(Object sender) {
		if (isInSpining() == false){
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
			m_Eng.m_nRuleLineCount++;
			if (m_Eng.m_nRuleLineCount > m_Eng.m_nMaxLineCount)
				m_Eng.m_nRuleLineCount = 1;
			m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
			drawLine(true);
		}
	}

	/**
	 * Cycles the max from 1 to 15 and back to 1, and always sets the active count equal to it.
	 */
	public void onMaxLines(Object sender) {
		if (isInSpining() == false){
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
			m_Eng.m_nMaxLineCount++;
			if (m_Eng.m_nMaxLineCount > RULE_LINE_COUNT)
				m_Eng.m_nMaxLineCount = 1;
			m_Eng.m_nRuleLineCount = m_Eng.m_nMaxLineCount;
			m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
			m_lblMaxLines.setString(String.format("%d", m_Eng.m_nMaxLineCount));
			drawLine(true);
		}
	}

	public void onPlayTable(Object sender) {
		if (isInSpining() == false) {
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
			// Serializes the engine state exactly as onCoinBuy does, then opens the pay table
			// instead of the store.
			String strSlot = "", strTempSlot = "", strRowIndex = "", strGameResult = "", strColCount = "";
			for (int i = 0; i < 13; i++)
				for (int j = 0; j < COL_; j++) {
					if (i == 0) {
						strRowIndex = String.format("%s%c", strRowIndex,
								m_Eng.m_nRowIndex[j] + 1);
						strColCount = String.format("%s%c", strColCount,
								m_Eng.m_nColCount[j] + 1);
					}
					if (i < ROW_)
						strSlot = String.format("%s%c", strSlot,
								m_Eng.m_nArrSlot[i][j] + 1);
					strTempSlot = String.format("%s%c", strTempSlot,
							m_Eng.m_nArrTempSlot[i][j] + 1);
				}
			int nCount = 0;
			for (int i = 0; i < m_Eng.m_vecGameResult.size(); i++) {
				CayliKnoGameResult result = m_Eng.m_vecGameResult.get(i);
				strGameResult = String.format("%s%c%c%c", strGameResult,
						result.nRuleLineIndex + 1,
						result.nEqualCount + 1,
						result.nCharacterIndex + 1);
				nCount++;
			}
			CayliAppSettingsKno.setting.setGameResult(strGameResult);
			CayliAppSettingsKno.setting.setGameResultCount(nCount);

			setInfo();
			CayliAppSettingsKno.setting.setPayTableFlag(true);
			CayliAppSettingsKno.setting.setSlot(strSlot);
			CayliAppSettingsKno.setting.setTempSlot(strTempSlot);
			CayliAppSettingsKno.setting.setRowIndex(strRowIndex);
			CayliAppSettingsKno.setting.setColCount(strColCount);
			CCDirector.sharedDirector().replaceScene(
					CCSlideInBTransition.transition(0.7f, CayliKnoPayTableLayer
							.scene()));
		}
	}

	/**
	 * Cycles the bet from 1 to 10 and back to 1.
	 */
	public void onBet(Object sender) {
		if (isInSpining() == false) {
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
			m_Eng.m_nBet++;
			if (m_Eng.m_nBet > 10)
				m_Eng.m_nBet = 1;
			m_lblBets.setString(String.format("%d", m_Eng.m_nBet));
		}
	}

	/**
	 * Queues one paid spin and starts it at once; spin takes the count to 0, so compareCards
	 * queues nothing after it.
	 */
	public void onSpin(Object sender) {
		if (isInSpining() == false) {
			m_nSpinCnt = 1;
			m_Eng.m_bFree = false;
			spin(0f);
		}
	}

	/**
	 * Queues ten paid spins: spin starts the first now, and compareCards starts each remaining one
	 * three seconds after the previous result.
	 */
	public void onAutoSpin(Object sender) {
		if (isInSpining() == false) {
			m_btnAutoSpin.setVisible(false);
			m_btnStopSpin.setVisible(true);
			m_nSpinCnt = 10;
			m_Eng.m_bFree = false;
			spin(0f);
		}
	}
	
	/**
	 * Not guarded by isInSpining: zeroing the queue lets the current spin finish, after which
	 * compareCards schedules no further paid spin. Free spins already awarded still run.
	 */
	public void onStopAutoSpin(Object sender){
		m_btnAutoSpin.setVisible(true);
		m_btnStopSpin.setVisible(false);
		
		m_nSpinCnt = 0;
	}
}
