/*
 * Builds the main menu. A static factory wraps the layer in a scene, and the constructor shows a
 * Chartboost interstitial, loads stored preferences through the shared manager, draws the
 * background and buttons, and starts background music. Every button is wired to onPlay, which
 * shows another interstitial and fades to the game scene.
 */
package com.WelneNo.blackjack.scene;

import com.WelneNo.blackjack.CayliBlackJackManager;
import com.chartboost.sdk.Chartboost;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

public class CayliMenuSceneKno extends CayliLandscapeSceneKno {
    private CayliBlackJackManager   myBlackjack;

    /**
     * Entry point for the director; the layer is placed inside a new scene.
     */
    public static CCScene scene() {
        CCScene scene = CCScene.node();
        CayliMenuSceneKno layer = new CayliMenuSceneKno();
        scene.addChild(layer);
        
        return scene;
    }

    protected CayliMenuSceneKno() {
        Chartboost.sharedChartboost().showInterstitial();
        
        myBlackjack = CayliBlackJackManager.sharedBlackJackManager();
        // Runs before playBGM, so stored preferences are loaded before the music starts.
        myBlackjack.loadPreferences();
        
        initBG();
        initMenu();

        myBlackjack.playBGM(CayliBlackJackManager.EffectType.BG_PLAY1);
    }

    /************************
     * Create background of menu
     ************************/
    protected void initBG() {
        CCSprite spBG = CCSprite.sprite("images/Mainamenu_bk.png");
        // Zero anchor and zero position pin the image's bottom-left corner to the layer's origin
        // in design coordinates.
        spBG.setPosition(0, 0);
        spBG.setAnchorPoint(0f, 0f);
        addChild(spBG);
        
        setIsTouchEnabled(true);
    }

    /*******************************
     * Create Buttons of menu.
     * All buttons call onPlay
     *******************************/
    protected void initMenu() {
        // The last two arguments give the target and the selector by name as a string, so renaming
        // onPlay silently disconnects every button.
        CCMenuItemImage btnPlay = CCMenuItemImage.item("images/Newgrame_btn_nml.png",
                                                       "images/Newgrame_btn_act.png", this, "onPlay");
        // Positions are in the base class's 960 by 640 design space, with the buttons stacked down
        // a column at x 507.
        btnPlay.setPosition(507, 363);
        
        CCMenuItemImage btnContinue = CCMenuItemImage.item("images/Continue_btn_nml.png",
                                                           "images/Continue_btn_act.png", this, "onPlay");
        btnContinue.setPosition(507, 308);
        
        CCMenuItemImage btnOpt = CCMenuItemImage.item("images/setting_nml.png",
                                                      "images/setting_act.png", this, "onPlay");
        btnOpt.setPosition(507, 240);
        
        CCMenuItemImage btnHelp = CCMenuItemImage.item("images/How_nml.png",
                                                       "images/how_act.png", this, "onPlay");
        btnHelp.setPosition(507, 180);
        
        CCMenu menu = CCMenu.menu(btnPlay, btnContinue,btnOpt, btnHelp);
        menu.setAnchorPoint(0f, 0f);
        menu.setPosition(0, 0);
        addChild(menu);
    }

    /*****************************
     * Event listener of Menu's onPlay buttons
     * This will run when pressed an onPlay button
     ****************************/
    public void onPlay(Object sender) {
        Chartboost.sharedChartboost().showInterstitial();
        // Replaces the current scene with a fresh game scene over a 0.5 second fade; sender is
        // unused, so every button acts the same way.
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayliGameScene.scene()));
    }
}
