/*
 * A base matching CayliKnoMyLayer: it keeps the activity, enables touch and anchors at the
 * bottom-left. Subclasses must call init themselves, which runs the four abstract setup steps in
 * order, from background to menu.
 */
package com.WelneNo.node;

import android.app.Activity;

import org.cocos2d.layers.CCLayer;

/**
 * 存放一些公共方法
 */
public abstract class CayliKnoMyScene extends CCLayer {

	private Activity _activity = null;
	
	protected CayliKnoMyScene(Activity activity)
	{
		super();
		_activity = activity;
		
		//默认都允许触摸
		setIsTouchEnabled(true);
		//默认都设置锚点为左下角
		setAnchorPoint(0.0f, 0.0f);
		
	}

	protected Activity getActivity()
	{
		return _activity;
	}
	
	protected void init()
	{
		initBG();
		initSP();
		initLabel();
		initMenu();
	}
	
	/**
	 * 初始化背景层
	 */
	protected abstract void initBG();
	
	/**
	 * 初始化素材
	 */
	protected abstract void initSP();
	
	/**
	 * 初始化文字
	 */
	protected abstract void initLabel();
		
	/**
	 * 初始化菜单
	 */
	protected abstract void initMenu();	
}
