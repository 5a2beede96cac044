package com.WelneNo.scene.game;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Coin that flies out, falls to y below 60, pauses, then heads back up toward x 240 and hides
 * above y 560.
 */
public class CayliKnoCoinLayer extends CCLayer {
	private CCSprite 			m_sprImg;									///	이미지.
	Random rnd = new Random();
	private float 				m_fVx;										///	수평속도.
	private float 				m_fVy;										///	수직속도.
	private float 				m_fGravity;									///	중력.
	private int					m_nTime;
	
	public CayliKnoCoinLayer() {
		setAnchorPoint(0.0f, 0.0f);
		m_sprImg		= null;
		m_fVx			= 0.0f;
		m_fVy			= 0.0f;
		m_fGravity		= 0.0f;
		m_nTime			= 0;
		
		///	1. 멤버변수 초기화.
		initVar();
		
		///	2. 이미지 설정.
		initImg();
		
		schedule("firstAction", 1.0f / 60.0f);
	}
	
	///	사용 : 멤버 변수를 초기화한다.
	///	 
	void initVar() {
		int nVelXRes		= 6;										///	수평속도를 계산가능하게 하기위한 값.
		int nVelYRes		= 10;										///	수직속도를 계산가능하게 하기위한 값.
		
		
		m_fGravity			= 6.0f;										///	중력.
		// Random horizontal step in 10..15 pixels per tick; vertical start in 40..49.
		m_fVx				= (rnd.nextInt(nVelXRes) + 10);				///	수평속도.
		m_fVy				= (rnd.nextInt(nVelYRes) + 40);				///	수직속도.
		
		m_nTime				= 0;
	}
	
	///	사용 : 이미지 설정.
	///	
	void initImg() {
		String strFileName = "coin_add.png";
		m_sprImg = CCSprite.sprite(strFileName);
		addChild(m_sprImg);
		m_sprImg.setScale(0.1f);
	}
	
	///	사용 : 떨어지는 액션.
	///	
	public void firstAction(float f) {
		m_nTime++;
		// Gravity is applied before the move, so the first tick already rises by 34 to 43 pixels.
		m_fVy			-= m_fGravity;
		///	코인위치.
		setPosition(CGPoint.ccpAdd(getPosition(), CGPoint.make(m_fVx, m_fVy)));
		///	이미지 크기 설정.
		m_sprImg.setScale(m_sprImg.getScale() + 0.02f);
		
		///	땅에 닿을때.
		if(getPosition().y < 60.0f) {
			m_nTime				= 0;
			// Flip and boost the fall speed; since vy is negative on landing, it becomes positive
			// and larger, e.g. -50 becomes 85.
			m_fVy *= -1.7f; 
			///	화면 가로 중앙(x=240)을 향하도록 수평속도 조정.
			m_fVx = -1.0f * (getPosition().x - (480.0f / 2.0f)) / (600.0f / m_fVy);
			unschedule("firstAction");
			// No gravity after the bounce, so the coin moves upward in a straight line.
			schedule("restAction", 1.0f / 60.0f);
		}
	}

	///	사용 : 휴식 액션 - 반동하는 액션.
	///	
	public void restAction(float f) {
		m_nTime++;
		// Holds the coin still for six ticks before it rises.
		if(m_nTime > 5) {
			unschedule("restAction");
			schedule("secondAction", 1.0f / 60.0f);
		}
	}

	///	사용 : 위로 올라가는 액션.
	///	
	public void secondAction(float f) {
		setPosition(CGPoint.ccpAdd(getPosition(), CGPoint.make(m_fVx, m_fVy)));
			
		///	화면 위로 벗어날때.
		if(getPosition().y > 560.0f) {
			m_sprImg.setVisible(false);
			unschedule("secondAction");
		}		
	}
}
