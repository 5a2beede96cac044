/*
 * Fades the "hold.png" sprite in or out. appear and disappear set a signed opacity step and
 * restart onTime at 60 ticks per second. onTime clamps opacity to 0..255 and stops itself at
 * either bound. The two flags keep a repeated call in the same direction from restarting the
 * timer, while a call in the other direction flips them and restarts it.
 */
package com.WelneNo.scene.game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CayliKnoHoldLayer extends CCLayer {
	private CCSprite 			m_sprHold;
	
	private boolean 			m_bShowAction;
	private boolean 			m_bHideAction;
	
	private int								m_nIncrease;

	public CayliKnoHoldLayer() {
		
		setAnchorPoint(0.0f, 0.0f);
		
		m_sprHold = CCSprite.sprite("hold.png");
		addChild(m_sprHold);
		
		m_sprHold.setOpacity(0);
	}

	public void appear() {
		m_nIncrease		= 30;
		if(!m_bShowAction) {
			m_bShowAction	= true;
			m_bHideAction	= false;
			
			unschedule("onTime");
			schedule("onTime", 1.0f / 60.0f);			
		}
	}
	
	public void disappear() {
		m_nIncrease		= -30;
		if(!m_bHideAction) {
			m_bHideAction	= true;
			m_bShowAction	= false;
			
			unschedule("onTime");
			schedule("onTime", 1.0f / 60.0f);
		}		
	}

	public void onTime(float dt) {
		// Clamp before writing, e.g. opacity 240 plus step 30 gives 270, so 255 is set.
		if(m_sprHold.getOpacity() + m_nIncrease < 0) {
			m_sprHold.setOpacity(0);
		} else if(m_sprHold.getOpacity() + m_nIncrease > 255) {
			m_sprHold.setOpacity(255);
		} else {
			m_sprHold.setOpacity(m_sprHold.getOpacity() + m_nIncrease);
		}
		
		// From 0, a fade-in reaches 255 on the ninth tick (eight steps reach 240, then the clamp).
		if(m_sprHold.getOpacity() == 0 || m_sprHold.getOpacity() == 255) {
			m_nIncrease			= 0;
			unschedule("onTime");
		}
	}
}
