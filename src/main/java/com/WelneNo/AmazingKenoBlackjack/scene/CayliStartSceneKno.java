/*
 * Runs one screen of a Keno game. The player marks 3 to 10 of 80 numbered buttons and picks a bet
 * and a number of rounds. Play schedules gameScheduler, which draws 20 distinct numbers one per
 * tick, scores the hits against the payout table, and repeats until the chosen rounds are done.
 * Credit is stored in SharedPreferences under "Credit", and every change goes through changeCredit
 * so the label and storage match. The isPlaying and isCleared flags gate number taps, while
 * option, settings and free-gift overlays are added at z-order 200 and removed by their own close
 * actions.
 */
package com.WelneNo.AmazingKenoBlackjack.scene;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.WelneNo.AmazingKenoBlackjack.CaylKenoSoundManager;
import com.WelneNo.AmazingKenoBlackjack.CaylKenoSoundManager.EffectType;
import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.node.CayliKnoGiftLayer;
import com.WelneNo.node.CayliKnoLandscapeScene;
import com.WelneNo.node.CayliKnoMyButton;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CayliStartSceneKno extends CayliKnoLandscapeScene {

	/**
	 * Preferences from the activity; they hold Credit, GameSpeed and GiftTime, each written with
	 * commit.
	 */
	private SharedPreferences prefs;
	/**
	 * Bet per round, kept in 1..10 by the Prev/Next and Max buttons; one bet is taken from credit
	 * at the start of each round.
	 */
	private int bet;
	/**
	 * Rounds per Play, kept in 1..10; lblScore has 20 labels, two per round, to fit the maximum.
	 */
	private int round;
	private int credit;
	/**
	 * Payout summed over all rounds of one Play; it is credited only after the last round.
	 */
	private int win;
	/**
	 * Next free index into lblScore. It advances by 2 per finished round, so tmpRound / 2 is the
	 * count of finished rounds.
	 */
	private int tmpRound;
	/**
	 * True while a draw runs or the gift notice is open; ccTouchesBegan then ignores number taps.
	 */
	private boolean isPlaying;

	private CayliKeno mActivity = null;

	/**
	 * Shows an interstitial from each ad SDK, then wraps a new layer of this class in a
	 * CayliSceneKno for the director.
	 */
	public static CCScene scene(Activity activity) {
		Chartboost.sharedChartboost().showInterstitial();
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		CCScene scene = new CayliSceneKno();
		CCLayer layer = new CayliStartSceneKno(activity);
		scene.addChild(layer);
		return scene;
	}

	public CayliStartSceneKno(Activity activity) {
		super(activity);

		// The activity is taken from the static CayliKeno.activity rather than the argument, so
		// getPref and the sound flags come from that instance.
		mActivity = CayliKeno.activity;

		// initGame runs first so prefs and credit are set before anything reads them; startGame
		// runs last because it hides mainmenu and adds an overlay.
		initGame();
		init();
		startGame();
	}

	private void initGame() {
		prefs = mActivity.getPref();
		isPlaying = false;
		bet = 1;
		round = 1;
		// Defaults to 1000 when no credit has ever been stored.
		credit = prefs.getInt("Credit", 1000);
	}

	protected void initBG() {
		CCSprite spBG;

		spBG = CCSprite.sprite("Image/game.png");
		spBG.setAnchorPoint(0, 0);
		spBG.setPosition(0, 0);
		addChild(spBG);
	}

	/**
	 * 80 number buttons; array index i holds number i + 1, and both pick lists store indices, not
	 * numbers.
	 */
	private CayliKnoMyButton[] btns = new CayliKnoMyButton[80];
	/**
	 * The player's picks: 0 to 10 indices with no duplicates. Its size selects the payout row as
	 * size - 3.
	 */
	private Vector<Integer> selectedBtns = new Vector<Integer>(10);
	/**
	 * Numbers drawn this round, up to 20 distinct indices; the list is cleared between rounds.
	 */
	private Vector<Integer> chosenBtns = new Vector<Integer>(20);

	protected void initSP() {
		for (int i = 0; i < 80; i++) {
			btns[i] = new CayliKnoMyButton(i + 1);
			btns[i].setAnchorPoint(0,1);
			// Lays out a 10 by 8 grid: column i % 10 steps 55 to the right and row i / 10 steps
			// 51.5 down, with 640 minus the offset turning a downward offset into cocos2d's upward
			// y. For i = 23 that gives x = 372, y = 640 - 218 = 422.
			btns[i].setPosition(207 + i % 10 * 55, 640 - (115 + i / 10 * 51.5f));
			addChild(btns[i]);
		}

		for (int i = 0; i < 12; i++) {
			// Created with a blank string; showScore fills, places and hides them.
			lblPayTable[i] = CCLabel.makeLabel(" ", "abc.fon", 25);
			lblPayTable[i].setColor(ccColor3B.ccBLACK);
			addChild(lblPayTable[i]);
		}

		for (int i = 0; i < 20; i++) {
			// Two labels per round (round number and hits); actionPlay positions them and
			// gameScheduler fills them.
			lblScore[i] = CCLabel.makeLabel(" ", "abc.fon", 25);
			lblScore[i].setColor(ccColor3B.ccBLACK);
			addChild(lblScore[i]);
		}

		lblRound = CCLabel.makeLabel("1", "abc.fon", 18);
		lblRound.setColor(ccColor3B.ccBLACK);
		lblRound.setPosition(639, 71);
		addChild(lblRound);

		lblBet = CCLabel.makeLabel("1", "abc.fon", 18);
		lblBet.setColor(ccColor3B.ccBLACK);
		lblBet.setPosition(739, 71);
		addChild(lblBet);

		lblWin = CCLabel.makeLabel("0", "abc.fon", 18);
		lblWin.setColor(ccColor3B.ccBLACK);
		lblWin.setPosition(620, 41);
		addChild(lblWin);

		lblCredit = CCLabel.makeLabel("" + credit, "abc.fon", 18);
		lblCredit.setColor(ccColor3B.ccBLACK);
		lblCredit.setPosition(91, 43);
		addChild(lblCredit);
	}

	CCMenuItemImage itemOption;
	CCMenuItemImage itemQuick;
	CCMenuItemImage itemClear;
	CCMenuItemImage itemGameBack;
	CCMenuItemImage itemPlay;
	CCMenu mainmenu;

	protected void initMenu() {
		itemOption = CCMenuItemImage.item("Image/btnOption0.png",
				"Image/btnOption1.png", this, "actionOption");
		itemOption.setAnchorPoint(0,1);
		itemOption.setPosition(808, 633);

		itemGameBack = CCMenuItemImage.item("Image/btnGameBack0.png",
				"Image/btnGameBack1.png", this, "actionGameBack");
		itemGameBack.setAnchorPoint(0,1);
		itemGameBack.setPosition(8, 633);

		itemQuick = CCMenuItemImage.item("Image/btnQuick0.png",
				"Image/btnQuick1.png", this, "actionQuick");
		itemQuick.setAnchorPoint(0,1);
		itemQuick.setPosition(222, 83);

		itemPlay = CCMenuItemImage.item("Image/btnPlay0.png", "Image/btnPlay1.png",
				this, "actionPlay");
		itemPlay.setAnchorPoint(0,1);
		itemPlay.setPosition(784, 83);
		// Play stays hidden until showScore finds at least 3 picks.
		itemPlay.setVisible(false);

		itemClear = CCMenuItemImage.item("Image/btnClear0.png",
				"Image/btnClear1.png", this, "actionClear");
		itemClear.setAnchorPoint(0,1);
		itemClear.setPosition(382, 83);

		CCMenuItemImage itemMax = CCMenuItemImage.item("Image/btnMax0.png",
				"Image/btnMax1.png", this, "actionMax");
		itemMax.setAnchorPoint(0,1);
		itemMax.setPosition(671, 56);

		CCMenuItemImage itemRoundPrev = CCMenuItemImage.item(
				"Image/btnPrev0.png", "Image/btnPrev1.png", this,
				"actionRoundPrev");
		itemRoundPrev.setAnchorPoint(0,1);
		itemRoundPrev.setPosition(613, 81);

		CCMenuItemImage itemRoundNext = CCMenuItemImage.item(
				"Image/btnNext0.png", "Image/btnNext1.png", this,
				"actionRoundNext");
		itemRoundNext.setAnchorPoint(0,1);
		itemRoundNext.setPosition(650, 81);

		CCMenuItemImage itemBetPrev = CCMenuItemImage.item(
				"Image/btnPrev0.png", "Image/btnPrev1.png", this, "actionBetPrev");
		itemBetPrev.setAnchorPoint(0,1);
		itemBetPrev.setPosition(713, 81);

		CCMenuItemImage itemBetNext = CCMenuItemImage.item(
				"Image/btnNext0.png", "Image/btnNext1.png", this, "actionBetNext");
		itemBetNext.setAnchorPoint(0,1);
		itemBetNext.setPosition(750, 81);

		// Every in-game button lives in this one menu, so hiding mainmenu hides all of them at
		// once while a draw or overlay is active.
		mainmenu = CCMenu.menu(itemOption, itemQuick, itemPlay, itemClear,
				itemGameBack, itemRoundPrev, itemRoundNext, itemBetPrev,
				itemBetNext, itemMax);
		addChild(mainmenu);
		mainmenu.setAnchorPoint(0,0);
		mainmenu.setPosition(0,0);
	}

	/**
	 * Applies a signed change (negative for a bet), refreshes the label and commits the new total
	 * at once, so credit persists even if the app closes mid-Play. changeCredit(0) only refreshes
	 * and re-saves.
	 */
	private void changeCredit(int val) {
		credit += val;
		lblCredit.setString("" + credit);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Credit", credit);
		editor.commit();
	}

	// One row per number of picked numbers (3..10): pairs of (hits, payout)
	private int[][] score = { { 2, 2, 3, 25 }, { 2, 2, 3, 5, 4, 50 },
			{ 3, 2, 4, 10, 5, 250 }, { 3, 2, 4, 5, 5, 50, 6, 1000 },
			{ 4, 2, 5, 15, 6, 250, 7, 2000 },
			{ 5, 8, 6, 40, 7, 400, 8, 4000 },
			{ 5, 5, 6, 20, 7, 80, 8, 500, 9, 5000 },
			{ 5, 2, 6, 20, 7, 100, 8, 500, 9, 1000, 10, 5000 } };

	/**
	 * Twelve labels fit the longest payout row, the one for 10 picks, which holds six hit/payout
	 * pairs.
	 */
	private CCLabel[] lblPayTable = new CCLabel[12];
	private CCLabel[] lblScore = new CCLabel[20];
	private CCLabel lblRound;
	private CCLabel lblBet;
	private CCLabel lblWin;
	private CCLabel lblCredit;

	/**
	 * Scheduled tick. While fewer than 20 numbers are drawn, each call draws one; the call after
	 * the 20th scores the round instead of drawing.
	 */
	public boolean gameScheduler(float dt) {
		int i;

		if (chosenBtns.size() == 20) {

			int hit = 0;

			// A hit is a picked number that was also drawn; for 5 picks with 2 of them drawn, hit
			// is 2.
			for (i = 0; i < selectedBtns.size(); i++)
				if (btns[selectedBtns.get(i)].getChosen())
					hit++;

			// Labels go in pairs: tmpRound shows the round number (tmpRound 4 gives round 3) and
			// tmpRound + 1 shows its hits.
			lblScore[tmpRound].setVisible(true);
			lblScore[tmpRound].setString("" + (tmpRound / 2 + 1));

			lblScore[tmpRound + 1].setVisible(true);
			lblScore[tmpRound + 1].setString("" + hit);
			tmpRound += 2;

			// Scans the (hits, payout) pairs of the row for this pick count, stepping by 2. With 4
			// picks the row is 2,2,3,5,4,50, so 3 hits at bet 2 adds 5 * 2 = 10 to win; hit counts
			// not in the row pay nothing.
			for (i = 0; i < score[selectedBtns.size() - 3].length; i += 2) {
				if (hit == score[selectedBtns.size() - 3][i]) {
					win += score[selectedBtns.size() - 3][i + 1] * bet;
					lblWin.setString("" + win);
					break;
				}
			}

			// After the last round the whole win is credited, the tick is unscheduled and the menu
			// returns. isCleared stays false, so picks stay locked until Clear or Quick.
			if (tmpRound / 2 == round) {
				changeCredit(win);
				isPlaying = false;

				unschedule("gameScheduler");
				mainmenu.setVisible(true);
				return true;
			}

			// More rounds remain: the draw is unmarked and forgotten, then the next round's bet is
			// taken now. With round 3 and bet 2 a Play costs 6: one bet in actionPlay and one here
			// after each of the first two rounds.
			for (i = 0; i < chosenBtns.size(); i++)
				btns[chosenBtns.get(i)].setChosen(false);

			chosenBtns.clear();
			changeCredit(-bet);

			return true;
		}

		// Draws by retrying: a random index 0..79 is kept only if it is not already drawn. At most
		// 19 are taken at this point, so a free index always exists.
		Random rnd = new Random();

		while (true) {
			boolean sameflag = false;
			int val = rnd.nextInt(80);

			for (i = 0; i < chosenBtns.size(); i++) {
				if (chosenBtns.get(i) == val) {
					sameflag = true;
					break;
				}
			}

			if (sameflag == false) {
				chosenBtns.add(val);
				btns[val].setChosen(true);
				break;
			}
		}
		return true;
	}

	/**
	 * Sets both round and bet to 10, the upper limit used by the Next buttons.
	 */
	public void actionMax(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		round = 10;
		lblRound.setString("" + round);
		bet = 10;
		lblBet.setString("" + bet);
	}

	CCLayer pauseLayer;

	/**
	 * Opens the pause overlay. The main menu stays hidden while it is up and is shown again by
	 * actionBack or actionBackGameOption.
	 */
	public void actionOption(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		mainmenu.setVisible(false);

		pauseLayer = CCLayer.node();
		pauseLayer.setPosition(CGPoint.zero());

		CCSprite spBack = CCSprite.sprite("Image/bgBlack.png");
		// Opacity 100 of 255 dims the game, and the scale stretches the sprite across the screen
		// behind the panel.
		spBack.setOpacity(100);
		spBack.setScaleX(480);
		spBack.setScaleY(320);
		spBack.setPosition(winSize.width / 2, winSize.height / 2);
		pauseLayer.addChild(spBack);

		CCLayer pauseMainLayer = CCLayer.node();
		pauseLayer.addChild(pauseMainLayer);

		CCSprite sp = CCSprite.sprite("Image/option/bgOption.png");
		sp.setPosition(480, 320);
		pauseMainLayer.addChild(sp);

		CCMenuItemImage btnGift = CCMenuItemImage.item(
				"Image/option/btnGift.png", "Image/option/btnGift1.png", this,
				"actionGift");
		btnGift.setAnchorPoint(0,1);
		btnGift.setPosition(311, 486);

		CCMenuItemImage btnGameOption = CCMenuItemImage.item("Image/option/btnGameOption0.png",
				"Image/option/btnGameOption1.png", this,
				"actionGameOption");
		btnGameOption.setAnchorPoint(0,1);
		btnGameOption.setPosition(311, 416);

		CCMenuItemImage itemHelp = CCMenuItemImage.item("Image/option/btnHelpTip.png",
				"Image/option/btnHelpTip1.png", this, "actionHelpTip");
		itemHelp.setAnchorPoint(0,1);
		itemHelp.setPosition(311, 276);

		CCMenuItemImage btnResume = CCMenuItemImage.item("Image/option/btnBack.png",
				"Image/option/btnBack1.png", this, "actionBack");
		btnResume.setAnchorPoint(0,1);
		btnResume.setPosition(311, 206);

		CCMenu menu = CCMenu.menu(btnResume, btnGift, itemHelp, btnGameOption);
		pauseMainLayer.addChild(menu);
		menu.setAnchorPoint(0,0);
		menu.setPosition(0,0);

		pauseMainLayer.setPosition(0,0);
		// z-order 200 keeps overlays above the board and the menu.
		addChild(pauseLayer, 200);
	}

	/**
	 * Flips the effect flag on the activity and passes the new value to the sound manager; the
	 * effect toggle built in actionGameOption calls it.
	 */
	public void onEffect(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		mActivity.setEffect(!mActivity.getEffect());
		CaylKenoSoundManager.sharedSoundManager().setEffectOn(
				mActivity.getEffect());
	}

	/**
	 * Same flip as onEffect, for background music, called by the music toggle in actionGameOption.
	 */
	public void onSound(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		mActivity.setSound(!mActivity.getSound());
		CaylKenoSoundManager.sharedSoundManager().setSoundOn(
				mActivity.getSound());
	}

	/**
	 * Toasts must be shown on the UI thread, so both messages are posted through runOnUiThread; a
	 * VIEW intent then opens a web page in another app.
	 */
	public void actionHelpTip(Object sender) {

		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		
		CayliKeno.activity.runOnUiThread(new Runnable() {
  		 @Override
  		   public void run() { 
  		    //Thank For Play
  		     Toast.makeText(CayliKeno.activity.getApplicationContext(), "Thanks for playing Keno Keno!", Toast.LENGTH_SHORT).show();
  		     Toast.makeText(CayliKeno.activity.getApplicationContext(), "Be sure to get your FREE CHIPS every 4 hours!", Toast.LENGTH_SHORT).show();
  		   
  		   }
  		   });
		
		Intent intent = new Intent(
				"android.intent.action.VIEW");
		intent.setData(Uri
				.parse("https://play.google.com/"));
		getActivity().startActivity(intent);
	
	}

	/**
	 * Closes the pause overlay opened by actionOption and brings back the main menu.
	 */
	public void actionBack(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		mainmenu.setVisible(true);
		removeChild(pauseLayer, true);
	}

	/**
	 * Closes the settings overlay and restores the menu that actionOption hid.
	 */
	public void actionBackGameOption(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		mainmenu.setVisible(true);
		removeChild(gameOptionLayer, true);
	}

	CCLayer gameOptionLayer;

	/**
	 * Replaces the pause overlay with a settings overlay holding toggles for speed, sound effects
	 * and music.
	 */
	public void actionGameOption(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		removeChild(pauseLayer, true);

		gameOptionLayer = CCLayer.node();
		gameOptionLayer.setPosition(CGPoint.zero());

		CCSprite spBack = CCSprite.sprite("Image/bgBlack.png");
		spBack.setOpacity(100);
		spBack.setScaleX(480);
		spBack.setScaleY(320);
		spBack.setPosition(winSize.width / 2, winSize.height / 2);
		gameOptionLayer.addChild(spBack);

		CCLayer gameOptionMain = CCLayer.node();
		gameOptionLayer.addChild(gameOptionMain);

		CCSprite sp = CCSprite.sprite("Image/option/bgOption.png");
		sp.setPosition(480, 320);
		gameOptionMain.addChild(sp);

		CCMenuItemImage btnSpeed1 = CCMenuItemImage.item(
				"Image/option/btnSpeedSlow0.png", "Image/option/btnSpeedSlow1.png");
		CCMenuItemImage btnSpeed2 = CCMenuItemImage.item(
				"Image/option/btnSpeedNormal0.png", "Image/option/btnSpeedNormal1.png");
		CCMenuItemImage btnSpeed3 = CCMenuItemImage.item(
				"Image/option/btnSpeedFast0.png", "Image/option/btnSpeedFast1.png");

		CCMenuItemToggle itemSpeed;
		// onSpeed cycles GameSpeed through 1, 2 and 4, and the draw interval is 0.1 * GameSpeed
		// seconds, so 1 is fastest. Each toggle list starts at the current speed and follows
		// onSpeed's order: at 1 it shows Fast, then Normal (2), then Slow (4).
		if (prefs.getInt("GameSpeed", 1) == 1)
			itemSpeed = CCMenuItemToggle
					.item(this, "onSpeed", btnSpeed3, btnSpeed2, btnSpeed1);

		else if (prefs.getInt("GameSpeed", 1) == 2)
			itemSpeed = CCMenuItemToggle
					.item(this, "onSpeed", btnSpeed2, btnSpeed1, btnSpeed3);
		else
			itemSpeed = CCMenuItemToggle
					.item(this, "onSpeed", btnSpeed1, btnSpeed3, btnSpeed2);

		itemSpeed.setAnchorPoint(0,1);
		itemSpeed.setPosition(311, 486);

		CCMenuItemImage btnEffectOn = CCMenuItemImage.item(
				"Image/option/btnSFXon.png", "Image/option/btnSFXon1.png");
		CCMenuItemImage btnEffectOff = CCMenuItemImage.item(
				"Image/option/btnSFXoff.png", "Image/option/btnSFXoff1.png");

		CCMenuItemToggle itemEffect;
		// The first item shown matches the current flag, so each tap moves both the image and the
		// flag in onEffect one step.
		if (mActivity.getEffect())
			itemEffect = CCMenuItemToggle.item(this, "onEffect", btnEffectOn,
					btnEffectOff);
		else
			itemEffect = CCMenuItemToggle.item(this, "onEffect", btnEffectOff,
					btnEffectOn);

		itemEffect.setAnchorPoint(0,1);
		itemEffect.setPosition(311, 416);

		CCMenuItemImage btnSoundOn = CCMenuItemImage.item(
				"Image/option/btnBGMon.png", "Image/option/btnBGMon1.png");
		CCMenuItemImage btnSoundOff = CCMenuItemImage.item(
				"Image/option/btnBGMoff.png", "Image/option/btnBGMoff1.png");

		CCMenuItemToggle itemSound;
		if (mActivity.getSound())
			itemSound = CCMenuItemToggle.item(this, "onSound", btnSoundOn,
					btnSoundOff);
		else
			itemSound = CCMenuItemToggle.item(this, "onSound", btnSoundOff,
					btnSoundOn);

		itemSound.setAnchorPoint(0,1);
		itemSound.setPosition(311, 346);

		CCMenuItemImage btnResume = CCMenuItemImage.item("Image/option/btnBack.png",
				"Image/option/btnBack1.png", this, "actionBackGameOption");
		btnResume.setAnchorPoint(0,1);
		btnResume.setPosition(311, 206);

		CCMenu menu = CCMenu.menu(itemSpeed, itemEffect, itemSound, btnResume);
		gameOptionMain.addChild(menu);
		menu.setAnchorPoint(0,0);
		menu.setPosition(0,0);

		gameOptionMain.setPosition(0,0);
		addChild(gameOptionLayer, 200);
	}

	/**
	 * Advances GameSpeed from 1 to 2 to 4 and back to 1; any other stored value also resets to 1.
	 * The new value takes effect at the next Play, when actionPlay reads it for the schedule.
	 */
	public void onSpeed(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		int val = prefs.getInt("GameSpeed", 1);

		if (val == 1)
			val = 2;
		else if (val == 2)
			val = 4;
		else
			val = 1;

		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("GameSpeed", val);
		edit.commit();
		Log.d("Speed", prefs.getInt("GameSpeed", 1) + "");
	}

	CCLayer giftNotificationLayer;
	CayliKnoGiftLayer giftLayer;

	/**
	 * A free gift is given at most once per four hours: 14400000 ms is 4 * 60 * 60 * 1000.
	 */
	public void actionGift(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		removeChild(pauseLayer, true);

		Calendar curtime = Calendar.getInstance();
		long oldtime = prefs.getLong("GiftTime", 0);

		// When the gift is ready, the timestamp is saved before the gift layer opens, and
		// giftScene sends later touches to that layer until GiftEnd.
		if ( curtime.getTimeInMillis() - oldtime >= 14400000) {
			
			SharedPreferences.Editor edit = prefs.edit();
			edit.putLong("GiftTime", curtime.getTimeInMillis());
			edit.commit();
			
			CCLayer layer = CCLayer.node();
			layer.setPosition(CGPoint.zero());
			
			giftLayer = new CayliKnoGiftLayer(prefs, this);
			
			layer.addChild(giftLayer);
			giftScene = true;
			addChild(layer, 200);
		} else {
			// Otherwise the time left is shown, and isPlaying blocks number taps until
			// actionGiftClose.
			isPlaying = true;

			mainmenu.setVisible(false);

			giftNotificationLayer = CCLayer.node();
			giftNotificationLayer.setPosition(CGPoint.zero());

			CCSprite spBack = CCSprite.sprite("Image/bgBlack.png");
			spBack.setOpacity(100);
			spBack.setScaleX(480);
			spBack.setScaleY(320);
			spBack.setPosition(winSize.width / 2, winSize.height / 2);
			giftNotificationLayer.addChild(spBack);

			CCLayer layer = CCLayer.node();
			giftNotificationLayer.addChild(layer);

			CCSprite sp = CCSprite.sprite("Image/option/bgOptionSmall.png");
			sp.setPosition(480, 320);
			layer.addChild(sp);
			CCLabel lbl;
			// Minutes left are 240 minus the whole minutes elapsed; 100 minutes elapsed gives 140,
			// shown as 2 hours 20 minutes.
			int min = (int) (((curtime.getTimeInMillis() - oldtime) / 60000));
			min = 240 - min;
			lbl = CCLabel.makeLabel("Wait " + (min / 60) + " hours "
					+ (min % 60 ) + " minutes!", "abc.fon",
					25);
			lbl.setColor(ccColor3B.ccBLACK);
			lbl.setPosition(480, 360);
			layer.addChild(lbl);

			CCMenuItemImage btnResume = CCMenuItemImage.item("Image/btnClose0.png",
					"Image/btnClose1.png", this, "actionGiftClose");
			btnResume.setPosition(480, 265);

			CCMenu menu = CCMenu.menu(btnResume);
			layer.addChild(menu);
			menu.setAnchorPoint(0,0);
			menu.setPosition(0,0);

			layer.setPosition(0,0);
			addChild(giftNotificationLayer, 200);
		}
	}

	/**
	 * Leaves for the game chooser scene; onExit runs as this scene is replaced.
	 */
	public void actionGameBack(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		CCDirector.sharedDirector().replaceScene(
				CayliChooseGameScenekn.scene(mActivity));
	}

	/**
	 * Round Prev/Next clamp to 1..10; the label is rewritten even at a limit.
	 */
	public void actionRoundPrev(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		if (round != 1)
			round--;
		lblRound.setString("" + round);
	}

	public void actionRoundNext(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		if (round != 10)
			round++;
		lblRound.setString("" + round);
	}

	/**
	 * Bet Prev/Next clamp to 1..10 the same way.
	 */
	public void actionBetPrev(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		if (bet != 1)
			bet--;
		lblBet.setString("" + bet);
	}

	public void actionBetNext(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		if (bet != 10)
			bet++;
		lblBet.setString("" + bet);
	}

	/**
	 * Starts a Play: resets win and the round labels, places 2 * round score labels, schedules the
	 * draw at the chosen speed and takes the first bet.
	 */
	public void actionPlay(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		// Setting isCleared to false locks picks after this Play ends, until Clear or Quick.
		isCleared = false;
		itemPlay.setVisible(false);
		mainmenu.setVisible(false);

		tmpRound = 0;
		win = 0;
		lblWin.setString("0");

		for (int i = 0; i < 20; i++)
			lblScore[i].setVisible(false);

		for (int i = 0; i < round * 2; i++)
			lblScore[i].setPosition(817 + ((i % 2) * 100), 640 - (188 + i / 2
					* 35));

		// One number is drawn per interval, so a 20-number round takes 2 seconds at speed 1 and 8
		// seconds at speed 4.
		schedule("gameScheduler", 0.1f * prefs.getInt("GameSpeed", 1));
		changeCredit(-bet);

		isPlaying = true;
	}

	private boolean isCleared = true;

	/**
	 * Unmarks drawn and picked numbers, empties both lists, and unlocks picking by setting
	 * isCleared.
	 */
	public void actionClear(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		isCleared = true;

		int i;
		for (i = 0; i < chosenBtns.size(); i++)
			btns[chosenBtns.get(i)].setChosen(false);
		chosenBtns.clear();

		for (i = 0; i < selectedBtns.size(); i++)
			btns[selectedBtns.get(i)].setSelected(false);

		selectedBtns.clear();

		// With no picks, showScore hides the pay table and the Play button.
		showScore();

		for (i = 0; i < 20; i++)
			lblScore[i].setVisible(false);

		itemPlay.setVisible(false);
		lblWin.setString("0");
	}

	/**
	 * Clears, then picks 10 distinct random indices. A duplicate undoes the loop step with i--, so
	 * the loop always ends with exactly 10.
	 */
	public void actionQuick(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		actionClear(sender);

		Random rnd = new Random();

		for (int i = 0; i < 10; i++) {
			int val = rnd.nextInt(80);
			boolean sameflag = false;

			// selectedBtns holds exactly i entries here, since Clear emptied it and each pass adds
			// at most one.
			for (int j = 0; j < i; j++) {
				if (selectedBtns.get(j) == val) {
					i--;
					sameflag = true;
					break;
				}
			}

			if (sameflag == false) {
				btns[val].setSelected(true);
				selectedBtns.add(val);
			}
		}
		showScore();
	}

	/**
	 * Called once from the constructor. When the gift is ready it only shows a notice pointing to
	 * the option menu and leaves GiftTime unchanged, so the gift stays ready until it is taken in
	 * actionGift.
	 */
	private void startGame() {
		Calendar curtime = Calendar.getInstance();
		long oldtime = prefs.getLong("GiftTime", 0);

		if (curtime.getTimeInMillis() - oldtime >= 14400000) {
			isPlaying = true;

			mainmenu.setVisible(false);

			giftNotificationLayer = CCLayer.node();
			giftNotificationLayer.setPosition(CGPoint.zero());

			CCSprite spBack = CCSprite.sprite("Image/bgBlack.png");
			spBack.setOpacity(100);
			spBack.setScaleX(480);
			spBack.setScaleY(320);
			spBack.setPosition(winSize.width / 2, winSize.height / 2);
			giftNotificationLayer.addChild(spBack);

			CCLayer layer = CCLayer.node();
			giftNotificationLayer.addChild(layer);

			CCSprite sp = CCSprite.sprite("Image/option/bgOptionSmall.png");
			sp.setPosition(480, 320);
			layer.addChild(sp);

			CCLabel lbl;
			lbl = CCLabel.makeLabel("Your free gift is ready!",
					"abc.fon", 25);
			lbl.setColor(ccColor3B.ccBLACK);
			lbl.setPosition(480, 360);
			layer.addChild(lbl);
			lbl = CCLabel.makeLabel("Check it in Option Menu", "abc.fon", 25);
			lbl.setColor(ccColor3B.ccBLACK);
			lbl.setPosition(480, 320);
			layer.addChild(lbl);

			CCMenuItemImage btnResume = CCMenuItemImage.item("Image/btnClose0.png",
					"Image/btnClose1.png", this, "actionGiftClose");
			btnResume.setPosition(480, 265);

			CCMenu menu = CCMenu.menu(btnResume);
			layer.addChild(menu);
			menu.setAnchorPoint(0,0);
			menu.setPosition(0,0);

			layer.setPosition(0,0);
			addChild(giftNotificationLayer, 200);
		}
	}

	/**
	 * Shared close action for both gift notices; it restores the menu and unlocks taps.
	 */
	public void actionGiftClose(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		mainmenu.setVisible(true);
		removeChild(giftNotificationLayer, true);
		isPlaying = false;
	}

	protected void initLabel() {
	}

	/**
	 * Shows an ad and the two toasts on the UI thread before the layer's own exit runs.
	 */
	@Override
	public void onExit() {
		CayliKeno.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.sharedChartboost().showInterstitial();
				Toast.makeText(CayliKeno.activity.getApplicationContext(), "Thanks for playing Keno Keno!", Toast.LENGTH_SHORT).show();
				Toast.makeText(CayliKeno.activity.getApplicationContext(), "Be sure to get your FREE CHIPS every 4 hours!", Toast.LENGTH_SHORT).show();
			}
		});
		
		super.onExit();
	}

	/**
	 * Shows the payout row for the current pick count in reverse, payout before hits, two labels
	 * per row. With fewer than 3 picks everything is hidden, Play too.
	 */
	private void showScore() {
		int i;

		for (i = 0; i < 12; i++)
			lblPayTable[i].setVisible(false);
		itemPlay.setVisible(false);

		if (selectedBtns.size() >= 3) {
			int cnt = score[selectedBtns.size() - 3].length;

			itemPlay.setVisible(true);
			// Row entries are written from the end, so each pair shows as payout then hits,
			// highest hit count first.
			for (i = 0; i < cnt; i++) {
				lblPayTable[i].setVisible(true);
				lblPayTable[i].setString(""
						+ score[selectedBtns.size() - 3][cnt - i - 1]);
				lblPayTable[i].setPosition(52 +((i + 1) % 2) * 100, 640 - (188 + i
						/ 2 * 40));
			}
		}

	}

	/**
	 * True while the gift layer is open; ccTouchesBegan then hands every touch to it.
	 */
	boolean giftScene = false;
	/**
	 * Ends the gift screen: rereads Credit from preferences, replacing the in-memory count, then
	 * changeCredit(0) refreshes the label and saves the same value.
	 */
	public void GiftEnd() {
		mainmenu.setVisible(true);
		giftScene = false;
		itemOption.setIsEnabled(true);
		credit = prefs.getInt("Credit", 0);
		changeCredit(0);
	}
	
	/**
	 * Touch priority: the gift layer first, then a lock while playing or before Clear, then number
	 * toggling.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(giftScene == true)
		{
			giftLayer.ccTouchesBegan(event);
			return true;
		}
		if (isPlaying || isCleared == false)
			return super.ccTouchesBegan(event);

		CGPoint pos = convertTouchToNodeSpace(event);

		// A tap on a picked number unpicks it. On an unpicked one it picks it only while fewer
		// than 10 are picked, so an 11th tap is ignored.
		for (int i = 0; i < 80; i++) {
			if (CGRect.containsPoint(btns[i].getBoundingBox(), pos)) {
				boolean selflag = false;
				for (int j = 0; j < selectedBtns.size(); j++) {
					if (selectedBtns.get(j) == i) {
						selflag = true;

						btns[i].setSelected(false);
						CaylKenoSoundManager.sharedSoundManager().playEffect(
								EffectType.SFX_BUTTON);
						// remove(int) removes by position, so j is passed, not the number.
						selectedBtns.remove(j);
						break;
					}

				}

				if (selflag == false && selectedBtns.size() < 10) {

					selectedBtns.add(i);
					btns[i].setSelected(true);
					CaylKenoSoundManager.sharedSoundManager().playEffect(
							EffectType.SFX_BUTTON);

				}

				showScore();
			}
		}

		return super.ccTouchesBegan(event);
	}

}
