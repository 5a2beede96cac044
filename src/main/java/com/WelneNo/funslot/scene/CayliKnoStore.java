/*
 * A coin store scene with a background, a back button to the game scene and a horizontally paged
 * scroll layer. The scroll layer has six pages, each holding a coin image and a half-size buy
 * button rotated by -90 degrees. Each buy button is tagged with its page index. A press calls
 * onBuy, which reads that tag from the sender and writes it to the debug log.
 */
package com.WelneNo.funslot.scene;

import android.util.Log;

import com.WelneNo.AmazingKenoBlackjack.R;
import com.WelneNo.funslot.CayliSoundManagerKno;
import com.WelneNo.funslot.node.CayliKnoCCScrollLayer;
import com.WelneNo.funslot.node.CayliKnoGrowButton;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CayliKnoStore extends CCLayer {
    public CayliKnoStore() {
		super();
		InitBackGroundImage();
		updateForScreenReshape();
	}

	public static CCScene scene()
    {
		CCScene scene = CCScene.node();
		CayliKnoStore layer = new CayliKnoStore();
		
		// Adjust for the phone screen dimension
		CGSize winSize = CCDirector.sharedDirector().winSize();
	    float scaleX = winSize.width/960;
	    float scaleY = winSize.height/640;
	    
	    layer.setScaleX(scaleX);
	    layer.setScaleY(scaleY);
	        
	    layer.setAnchorPoint(0, 0);
	    scene.addChild(layer);
		return scene;
    }
    
    void InitBackGroundImage() {
    	CCSprite background = CCSprite.sprite("menu_bg.png");
    	background.setPosition(CGPoint.ccp(480.0f, 320.0f));
		this.addChild(background);
		
		CayliKnoGrowButton btnBack = CayliKnoGrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBack");
		btnBack.setPosition(CGPoint.ccp(880.0f,  600.0f));
		this.addChild(btnBack);
	}

	//Call Back
	public void onBack(Object sender)
	{
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, CayliKnoGameLayer.scene()));
	}
 
    void updateForScreenReshape()
    {           
        CayliKnoCCScrollLayer scrollLayer = scrollLayer();
        this.addChild(scrollLayer);
        // The pages are already laid out by nodeWithLayers. This only sets the starting index to
        // the first page.
        scrollLayer.selectPage(0);           
    }
    
    public Vector<CCLayer> scrollLayerPages()
    {
    	Vector<CCLayer> aryLayers = new Vector<CCLayer>();

    	// The array length and the loop bound of 6 must agree. Adding a pack means changing both.
    	String coinImageNames[] = {"btnCoinImg1", "btnCoinImg2", "btnCoinImg3", "btnCoinImg4", "btnCoinImg5", "btnCoinImg6"};
    	for(int i=0; i<6; i++){
	        CCLayer pageLayer = CCLayer.node();
	        
	        String name = coinImageNames[i] +".png";
	        CCSprite sprCoinImages = CCSprite.sprite(name);
	        pageLayer.addChild(sprCoinImages);
	        sprCoinImages.setPosition(CGPoint.ccp(480.0f,364.0f));
	        
			// The tag i carries the page index to onBuy. The target this makes the store's own
			// onBuy handle the press.
			CayliKnoGrowButton btnBuy = CayliKnoGrowButton.buttonWithSprite("BuyButton.png", "BuyButton.png", i, this, "onBuy");
			btnBuy.setScale(0.5f);
			btnBuy.setRotation(-90);
			// The position is relative to the page layer, so the same offset applies on every
			// page.
			btnBuy.setPosition(CGPoint.ccp(-120.0f, 60.0f));
			pageLayer.addChild(btnBuy);
			        
	        aryLayers.add(pageLayer);
    	}
        return aryLayers;
    }
    
    CayliKnoCCScrollLayer scrollLayer()
    {
    	return CayliKnoCCScrollLayer.nodeWithLayers(scrollLayerPages());
    }
    
    public void onBuy(Object sender) {
    	// The sender is the pressed menu item, which is cast so its tag can be read.
    	CCMenuItem item = (CCMenuItem)sender;
    	int nIndex = item.getTag();
		 Log.d("KenoStore", "in app purchase : " + nIndex);
	}
    
}
