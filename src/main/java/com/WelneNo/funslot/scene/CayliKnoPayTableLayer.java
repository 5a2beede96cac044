/*
 * Shows the pay-table image for the current stage, with a back button to the game scene and a
 * button that opens a scatter/wild overlay. The overlay is a sprite tagged 1001 that carries its
 * own back button. While the overlay is shown, the scatter/wild button takes no touches. Closing
 * the overlay removes the tagged sprite and re-enables that button.
 */
package com.WelneNo.funslot.scene;

import com.WelneNo.AmazingKenoBlackjack.R;
import com.WelneNo.funslot.CayliAppSettingsKno;
import com.WelneNo.funslot.CayliSoundManagerKno;
import com.WelneNo.funslot.node.CayliKnoGrowButton;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CayliKnoPayTableLayer extends CCLayer {
	private CayliKnoGrowButton btnScatterWild = null;
	public CayliKnoPayTableLayer()
	{
		super();
		initTable();
	}

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new CayliKnoPayTableLayer();
		
		// Adjust for the phone screen dimension
		CGSize winSize = CCDirector.sharedDirector().winSize();
	    float scaleX = winSize.width/960;
	    float scaleY = winSize.height/640;
	    
	    layer.setScaleX(scaleX);
	    layer.setScaleY(scaleY);
	
	    scene.addChild(layer);
	    layer.setAnchorPoint(0, 0);
		return scene;		
	}
	
	void initTable()
	{
		int nStage = CayliAppSettingsKno.setting.getCurrentStage();
		int fileNumber = 0;
		
		// Stages map to image numbers out of order; stage 2 uses pay_table4.png, for example. Any
		// stage outside 1–5 keeps 0 and asks for pay_table0.png.
		if(nStage == 2){
			fileNumber = 4;
		}	
		else if(nStage == 3){
			fileNumber = 6;
		}
		else if(nStage == 1){
			fileNumber = 1;
		}
		else if(nStage == 4){
			fileNumber = 2;
		}
		else if(nStage == 5){
			fileNumber = 3;
		}
		
		String strFileName = String.format("pay_table%d.png", fileNumber);
		CCSprite sprite = CCSprite.sprite(strFileName);
		sprite.setPosition(CGPoint.ccp(480.0f,320.0f));
		this.addChild(sprite);
		
		CayliKnoGrowButton btnBack = CayliKnoGrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBack");
		btnBack.setPosition(CGPoint.ccp(880.0f,  600.0f));
		this.addChild(btnBack);
		
		btnScatterWild = CayliKnoGrowButton.buttonWithSprite("btn_scatter_wild.png", "btn_scatter_wild.png", 0, this, "onScatterAndWild");
		btnScatterWild.setPosition(CGPoint.ccp(100.0f, 460.0f));
		this.addChild(btnScatterWild);
	}
	
	//Call Back
	public void onBack(Object sender)
	{
		CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, CayliKnoGameLayer.scene()));
	}
	public void onScatterAndWild(Object sender)
	{
		CCSprite bg = CCSprite.sprite("bg_scatterwild.png");
		// onBackInScatterWild removes the overlay by this tag, so both places must use the same
		// value.
		bg.setTag(1001);
		bg.setPosition(CGPoint.ccp(480.0f, 320.0f));
		CayliKnoGrowButton btnBack = CayliKnoGrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBackInScatterWild");
		btnBack.setPosition(CGPoint.ccp(480.0f, 100.0f));
		bg.addChild(btnBack);
		
		this.addChild(bg);
		
		// Turning touches off keeps the button underneath from opening a second overlay while one
		// is shown.
		btnScatterWild.setIsTouchEnabled(false);
	}
	public void onBackInScatterWild(Object sender)
	{
		// Passing true also cleans up the overlay's child button.
		this.removeChildByTag(1001, true);
		btnScatterWild.setIsTouchEnabled(true);
	}
	
	
	
}
