/*
 * Shows the launcher's first scene: a background and one menu of three image buttons that open
 * Keno, Blackjack or the slot machine. Each button first plays the shared click effect, which
 * sounds only while effects are on. Keno and Blackjack then replace the running scene through the
 * director, while the slots start a separate activity. The activity given to scene() goes to the
 * base layer, whose getActivity() supplies Keno's scene and the slot intent.
 */
package com.WelneNo.AmazingKenoBlackjack.scene;

import android.app.Activity;
import android.content.Intent;

import com.WelneNo.AmazingKenoBlackjack.CaylKenoSoundManager;
import com.WelneNo.AmazingKenoBlackjack.CaylKenoSoundManager.EffectType;
import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.blackjack.scene.CayliMenuSceneKno;
import com.WelneNo.funslot.CayliFunSlotKno;
import com.WelneNo.node.CayliKnoLandscapeScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

/**
 * Game chooser: Keno, Blackjack and the slot machine, each opened by its button.
 */
public class CayliChooseGameScenekn extends CayliKnoLandscapeScene {

	/**
	 * The slot title passes null, so the launcher activity is handed on to Keno instead.
	 */
	public static CCScene scene(Activity activity) {
		CCScene scene = new CayliSceneKno();
		// A null activity falls back to the static launcher instance, which CayliKeno sets in
		// onCreate before it runs this scene.
		scene.addChild(new CayliChooseGameScenekn(activity != null ? activity
				: CayliKeno.activity));
		return scene;
	}

	public CayliChooseGameScenekn(Activity activity) {
		super(activity);

		init();
	}

	protected void initBG() {
		CCSprite spBG = CCSprite.sprite("Image/chooseBG.png");
		// Anchor and position at 0,0 put the image's bottom-left corner on the layer origin.
		spBG.setAnchorPoint(0, 0);
		spBG.setPosition(0, 0);
		addChild(spBG);
	}

	protected void initSP() {
	}

	protected void initLabel() {
	}

	protected void initMenu() {
		// The selector string must name a public method of this class that takes one Object,
		// because the menu item calls it by that name when tapped.
		CCMenuItemImage itemKeno = CCMenuItemImage.item("Image/btnKeno0.png",
				"Image/btnKeno1.png", this, "actionKeno");
		itemKeno.setPosition(240, 320);

		CCMenuItemImage itemBlackjack = CCMenuItemImage.item(
				"Image/btnBlackjack0.png", "Image/btnBlackjack1.png", this,
				"actionBlackjack");
		itemBlackjack.setPosition(480, 320);

		CCMenuItemImage itemSlots = CCMenuItemImage.item("Image/btnSlots0.png",
				"Image/btnSlots1.png", this, "actionSlots");
		itemSlots.setPosition(720, 320);

		// With the menu at 0,0, the items' positions are layer coordinates, so the three buttons
		// sit in one row at x 240, 480 and 720.
		CCMenu menu = CCMenu.menu(itemKeno, itemBlackjack, itemSlots);
		addChild(menu);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
	}

	public void actionKeno(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		CCDirector.sharedDirector().replaceScene(
				CayliStartSceneKno.scene(getActivity()));
	}

	public void actionBlackjack(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		CCDirector.sharedDirector().replaceScene(CayliMenuSceneKno.scene());
	}

	/**
	 * The slot machine runs in its own activity, which sets up its settings and sounds, then
	 * shows its logo.
	 */
	public void actionSlots(Object sender) {
		CaylKenoSoundManager.sharedSoundManager().playEffect(
				EffectType.SFX_BUTTON);
		getActivity().startActivity(
				new Intent(getActivity(), CayliFunSlotKno.class));
	}
}
