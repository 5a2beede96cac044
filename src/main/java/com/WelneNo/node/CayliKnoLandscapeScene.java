/*
 * A base layer that scales itself so a fixed 960x640 logical space stretches over the real window.
 * It exposes that logical size as winSize, so subclasses lay out in logical coordinates only.
 */
package com.WelneNo.node;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public abstract class CayliKnoLandscapeScene extends CayliKnoMyScene {

	//横版屏幕，逻辑尺寸固定为960*640，按实际屏幕尺寸拉伸。
	
	private final int LOGIC_WIDTH; //final，意为游戏开发过程中始终不变 
	private final int LOGIC_HEIGHT;
	
	private final float SCALE_WIDTH;
	private final float SCALE_HEIGHT;
	
	/**
	 * Holds the logical size, not the real window size.
	 */
	protected final CGSize winSize; //final，意为当前游戏运行时始终不变
	
	protected CayliKnoLandscapeScene(Activity activity) {
		super(activity);
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		if (winSize.width / winSize.height > 1.6) {
			LOGIC_WIDTH = 960;
			LOGIC_HEIGHT = 640;
		} else if (winSize.width / winSize.height > 1.4) {
			LOGIC_WIDTH = 960;
			LOGIC_HEIGHT = 640;
		} else {
			LOGIC_WIDTH = 960;
			LOGIC_HEIGHT = 640;
		}
		
		// Width and height are scaled separately. For example, a 1280x800 window gives 1.333 and
		// 1.25, so content stretches unevenly when the aspect ratio differs from 3:2.
		SCALE_WIDTH = winSize.width / LOGIC_WIDTH;
		SCALE_HEIGHT = winSize.height / LOGIC_HEIGHT;
		
		this.winSize = CGSize.make(LOGIC_WIDTH, LOGIC_HEIGHT);
		//游戏开发者，只需要根据下面的LegicSize尺寸算坐标
		
		//按实际屏幕与逻辑尺寸的比例分别缩放宽和高
		setScaleX(SCALE_WIDTH);
		setScaleY(SCALE_HEIGHT);
		//经过两步处理，最后的目标，是使用固定理论宽高比的node，拉伸覆盖现实的node
		//且拉伸后的坐标系统，完全按照理论宽高的坐标系统开发处理
	}
	

	
	
}
