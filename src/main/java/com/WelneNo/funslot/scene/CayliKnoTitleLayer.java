/*
 * A stage-selection screen laid out in a 960x640 coordinate space. The constructor runs first-run
 * setup, builds the background, the coin label and the bottom buttons, then adds a paged scroll
 * layer with five stage buttons. Each stage button calls onLoadgame. That method stores the chosen
 * stage in the shared CayliAppSettingsKno.setting and fades to the game layer if the coin balance
 * or an unlock flag allows, or shows an alert otherwise. The coin count and first-run flag live in
 * that same shared settings object, so this screen reads and writes state that other screens also
 * use.
 */
package com.WelneNo.funslot.scene;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.AmazingKenoBlackjack.R;
import com.WelneNo.AmazingKenoBlackjack.scene.CayliChooseGameScenekn;
import com.WelneNo.funslot.CayliAppSettingsKno;
import com.WelneNo.funslot.CayliSoundManagerKno;
import com.WelneNo.funslot.node.CayliKnoCCScrollLayer;
import com.WelneNo.funslot.node.CayliKnoGrowButton;
import com.chartboost.sdk.Chartboost;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CayliKnoTitleLayer extends CCLayer {
	private CCLabel m_lblScore = null;
	private CCMenuItem dailyspin = null;
	private CCMenuItem facebook = null;
	private CCMenuItem twitter = null;
	private CCMenuItem backbtn = null;
	
	public CayliKnoCCScrollLayer scrollLayer;
	public Vector<CCLayer> scrollLayerPages;

	/**
	 * The order matters: initData must run before initLabels, because on first run it sets the 500
	 * coins that the label then shows.
	 */
	public CayliKnoTitleLayer() {
		initData();
		initImages();
		initLabels();
		initControls();
		updateForScreenReshape();
	}

	/**
	 * Shows an interstitial ad, then wraps a new layer in a scene and scales it to the real
	 * window. For example, a 1280x720 window gives scaleX 1.333 and scaleY 1.125. The anchor at
	 * 0,0 makes scaling grow from the bottom-left corner, so logical (0,0) stays at the screen
	 * origin.
	 */
	public static CCScene scene() {
		Chartboost.sharedChartboost().showInterstitial();
		
		CCScene scene = CCScene.node();
		CayliKnoTitleLayer layer = new CayliKnoTitleLayer();
		CGSize winSize = CCDirector.sharedDirector().winSize();	

		layer.setScaleX(winSize.width/960.0f);
		layer.setScaleY(winSize.height/640.0f);
		layer.setAnchorPoint(0, 0);
		scene.addChild(layer);

		return scene;
	}

	/**
	 * Runs only while the start flag is 0. It grants 500 coins and sets the line, max-line and bet
	 * counts to 1. Setting the flag here keeps later constructions from resetting the player's
	 * coins.
	 */
	void initData()
	{
		if (CayliAppSettingsKno.setting.getStartFlag() == 0)
		{
			CayliAppSettingsKno.setting.setCoin(500);
			CayliAppSettingsKno.setting.setStartFlag();
							
			CayliAppSettingsKno.setting.setLineCount(1);
			CayliAppSettingsKno.setting.setMaxLineCount(1);
			CayliAppSettingsKno.setting.setBetCount(1);	
		}
	}

	/**
	 * Positions are in logical coordinates, so (480, 320) centres the background in the 960x640
	 * space before scene() scales it.
	 */
	void initImages() {
		CCSprite bg = CCSprite.sprite("menu_bg.png");
		bg.setPosition(CGPoint.ccp(480.0f, 320.0f));
		this.addChild(bg);
		
		CCSprite sprCoinBox = CCSprite.sprite("coin_box.png");
		sprCoinBox.setPosition(CGPoint.ccp(164.0f, 600.0f));
		this.addChild(sprCoinBox);
		
		CCSprite sprCoinAdd = CCSprite.sprite("coin_add.png");
		sprCoinAdd.setPosition(CGPoint.ccp(40.0f, 600.0f));
		this.addChild(sprCoinAdd);
	}

	/**
	 * The coin count is read once, when the layer is built, and nothing in this class updates the
	 * label afterwards. Z-order 1 draws it above the coin box sprite, which was added at the
	 * default z of 0.
	 */
	void initLabels() {
		int nCoin = CayliAppSettingsKno.setting.getCoin();

        m_lblScore = CCLabel.makeLabel(String.format("%d", nCoin), "Thonburi", 32);
		
        this.addChild ( m_lblScore, 1 );

		m_lblScore.setPosition(CGPoint.ccp(170.0f, 600.0f));
	}
	
	/**
	 * Each menu item gets a selector string on this layer. That string must name a public method
	 * here that takes one Object, so renaming a method such as DailyReward breaks its button.
	 */
	void initControls()
	{
		String strFileNameN = "back_nor.png";
		String strFileNameD = "back_on.png";

		backbtn = CCMenuItemImage.item(strFileNameN, strFileNameD, this, "BackToGameChooseScene");
		
		strFileNameN = "daily_reward_but.png";
		strFileNameD = "daily_reward_but.png";
		dailyspin = CCMenuItemImage
				.item(strFileNameN, strFileNameD, this, "DailyReward");

		if (CayliAppSettingsKno.setting.getManualSpin() == false)
			dailyspin.setVisible(true);
		else
			dailyspin.setVisible(true);
		
		strFileNameN = "G_n.png";
		strFileNameD = "G_d.png";
		CCMenuItem gameCenter = CCMenuItemImage
				.item(strFileNameN, strFileNameD, this, "GameCenter");

		strFileNameN = "F_n.png";
		strFileNameD = "F_d.png";
		facebook = CCMenuItemImage.item(strFileNameN, strFileNameD, this,
				"FaceBook");

		strFileNameN = "T_n.png";
		strFileNameD = "T_d.png";
		twitter = CCMenuItemImage
				.item(strFileNameN, strFileNameD, this, "Twitter");

		backbtn.setPosition(800, 40);

		dailyspin.setPosition(CGPoint.ccp(480, 40));
		gameCenter.setPosition(CGPoint.ccp(360, 40));
		facebook.setPosition(CGPoint.ccp(600, 40));
		twitter.setPosition(CGPoint.ccp(840, 40));

		dailyspin.setScale(0.8f);
		gameCenter.setScale(0.8f);
		facebook.setScale(0.8f);
		twitter.setScale(0.8f);

		// Putting the menu at zero means item positions such as (800, 40) are read directly in the
		// layer's coordinates.
		CCMenu menu = CCMenu.menu(dailyspin, backbtn);
		menu.setPosition(CGPoint.zero());
		this.addChild(menu);

		if (CayliAppSettingsKno.setting.alreadyFacebookShared() == true)
			facebook.setVisible(false);
		else
			facebook.setVisible(true);
		
		if (CayliAppSettingsKno.setting.alreadyTwitterShared() == true)
			twitter.setVisible(false);
		else
			twitter.setVisible(true);
	}

	public void GameCenter(Object sender) {
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
	}

	/**
	 * Shows an ad, plays the click sound, then fades over 0.5 s back to the game-choose scene.
	 */
	public void BackToGameChooseScene(Object sender) {
		Chartboost.sharedChartboost().showInterstitial();
		
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayliChooseGameScenekn.scene(null)));
	}

	/**
	 * Plays the click sound and fades over 0.5 s to the daily spin scene.
	 */
	public void DailyReward(Object sender) {
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayliKnoDailySpinLayer.scene()));
	}

	public void FaceBook(Object sender) {
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
		FaceBookSharing();
	}

	public void Twitter(Object sender) {
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
		TwitterSharing();
	}
	
	/**
	 * The sender must be a CCMenuItem whose tag is the page index 0 to 4. The stored stage is
	 * 1-based and is written before the entry check, so a refused entry still changes the current
	 * stage. Coins are only compared here, never spent. For example, tag 2 stores stage 3 and
	 * enters if the player has at least 8000 coins or stage 2 is unlocked. Tags 3 and 4 need only
	 * their coin thresholds of 10000 and 20000. Any other tag does nothing.
	 */
	public void onLoadgame(Object sender)
	{		
		int stageindex = ((CCMenuItem) sender).getTag();
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
				
		CayliAppSettingsKno.setting.setCurrentStage(stageindex+1);

		CCDirector director = CCDirector.sharedDirector();

		switch (stageindex) {
			case 0:				
				director.replaceScene(CCFadeTransition.transition(0.5f, CayliKnoGameLayer.scene()));
				break;
								
			case 1:
				if (CayliAppSettingsKno.setting.getCoin() >= 5000)
					director.replaceScene(CCFadeTransition
							.transition(0.5f, CayliKnoGameLayer.scene()));
				else if (CayliAppSettingsKno.setting.isUnlockedStage_1() == true)
					director.replaceScene(CCFadeTransition
							.transition(0.5f, CayliKnoGameLayer.scene()));
				else {
					CayliKeno.activity.alert("", "Coin is insufficient.\n If you would like to enter this room, You must get 5000 coins."); 
				}
				break;	
	
			case 2:
				if (CayliAppSettingsKno.setting.getCoin() >= 8000)
					director.replaceScene(CCFadeTransition
							.transition(0.5f, CayliKnoGameLayer.scene()));
				else if (CayliAppSettingsKno.setting.isUnlockedStage_2() == true)
					director.replaceScene(CCFadeTransition
							.transition(0.5f, CayliKnoGameLayer.scene()));
				else {
					CayliKeno.activity.alert("", "Coin is insufficient.\n If you would like to enter this room, You must get 8000 coins."); 
				}
				break;	
	
				
			case 3:
				if (CayliAppSettingsKno.setting.getCoin() >= 10000)
					director.replaceScene(CCFadeTransition
							.transition(0.5f, CayliKnoGameLayer.scene()));
				else {
					CayliKeno.activity.alert("", "Coin is insufficient.\n If you would like to enter this room, You must get 10000 coins."); 
				}
				break;	

			case 4:
				if (CayliAppSettingsKno.setting.getCoin() >= 20000)
					director.replaceScene(CCFadeTransition
							.transition(0.5f, CayliKnoGameLayer.scene()));
				else {
					CayliKeno.activity.alert("", "Coin is insufficient.\n If you would like to enter this room, You must get 20000 coins."); 
				}
				break;
			default:
				break;
		}
	
	}
	
	void FaceBookSharing()
	{
	}
		
	void TwitterSharing()
	{
	}

	/**
	 * Builds a new scroll layer from the five pages and shows page 0. It runs last in the
	 * constructor, so the scroll layer is the last child added and draws over the earlier children
	 * that share its z.
	 */
	void updateForScreenReshape()
	{		
		CayliKnoCCScrollLayer scrollLayer = this.scrollLayer();

		this.addChild(scrollLayer);
		scrollLayer.selectPage(0);

	}
	
	/**
	 * Each page is its own layer, with one button centred at (480, 320). The page index i and the
	 * onLoadgame selector are passed to each button. The loop bound of 5 must match the length of
	 * stageImages.
	 */
	private Vector<CCLayer> scrollLayerPages()
	{
		Vector<CCLayer> aryLayers = new Vector<CCLayer>();
				
		String[] stageImages = {"zombies.png", "fruit.png",
								"dragons.png", "easter.png", "christmas.png"};
		
		aryLayers.clear();
		for (int i =0; i < 5; i++)
		{
			CCLayer pageLayer = CCLayer.node();

			CayliKnoGrowButton stage = CayliKnoGrowButton.buttonWithSprite(stageImages[i], stageImages[i], i, this, "onLoadgame");
			stage.setPosition(CGPoint.ccp(480, 320));
			pageLayer.addChild(stage);

			aryLayers.add(pageLayer);
		}

		return aryLayers;
	}
	
	/**
	 * Each call creates a fresh scroll layer and fresh pages.
	 */
	CayliKnoCCScrollLayer scrollLayer()
	{
		return CayliKnoCCScrollLayer.nodeWithLayers(this.scrollLayerPages());
	}

}
