/*
 * Shows a score that counts up to a new value. createWithVal builds the label, and setVal either
 * starts a timed count-up or writes the lower or equal value at once. setValWithEffect picks a
 * step and tick rate, and onTime adds the step until the count passes the target.
 */
package com.WelneNo.scene.game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;

public class CayliKnoScoreLabel extends CCLayer {
	private CCLabel 			m_lbl;
	private int						m_nValCoin;
	private int						m_nDestVal;
	private int						m_nIncrease;
	
	public CayliKnoScoreLabel() {
		setAnchorPoint(0.0f, 0.0f);
		
		
	}
	
	public static CayliKnoScoreLabel createWithVal(int val) {
		CayliKnoScoreLabel score = new CayliKnoScoreLabel();
		score.createLabel(val);
		return score;
	}
	
	void createLabel(int val) {
		m_nValCoin = val;
		m_lbl = CCLabel.makeLabel(String.format("%d", val), "Thonburi", 32);
		addChild(m_lbl);
	}
	
	public void setVal(int nCurVal, int nPrevVal) {
		m_nValCoin = nPrevVal;
		if(nCurVal > m_nValCoin) {
			m_nDestVal = nCurVal;
			setValWithEffect(m_nValCoin, nCurVal);
		}else {
			// A count-up still running would overwrite the lower value, so it is stopped.
			unscheduleAllSelectors();
			m_lbl.setString(String.format("%d", nCurVal));
		}
	}
	
	void setValWithEffect(int valCoin, int nDestVal) {
		m_nDestVal = nDestVal;
		float fFarme = 30.0f;
		// Small gaps count by 1 at diff/2 ticks per second, e.g. a gap of 20 gives 10 ticks per
		// second, about 2 s. Larger gaps use diff/60 at 30 ticks per second, also about 2 s.
		if(m_nDestVal - m_nValCoin < 60) {
			m_nIncrease		= 1;
			fFarme			= (m_nDestVal - m_nValCoin) / 2.0f;  
		} else {
			m_nIncrease		= (m_nDestVal - m_nValCoin) / 60;
		}
		schedule("onTime", 1.0f / fFarme);
	}

	public void onTime(float dt) {
		m_nValCoin			= m_nValCoin + m_nIncrease;				
		// Stopping happens only once the count passes the target, e.g. a gap of 130 gives step 2
		// and stops on tick 66.
		if(m_nValCoin > m_nDestVal) {
			m_nValCoin	= m_nDestVal;
			m_lbl.setString(String.format("%d", m_nValCoin));
			unscheduleAllSelectors();
		}else {
			m_lbl.setString(String.format("%d", m_nValCoin));
		}
	}
}
