/*
 * An abstract layer base that keeps the activity, turns touch on and anchors at the bottom-left.
 * The constructor does not call init; subclasses must call it. init runs background, sprites,
 * labels and menu in that order, so later steps draw over earlier ones at equal z.
 */
package com.WelneNo.node;

import android.app.Activity;

import org.cocos2d.layers.CCLayer;

public abstract class CayliKnoMyLayer extends CCLayer {
	
	private Activity _activity = null;
	
	protected CayliKnoMyLayer(Activity activity)
	{
		super();
		_activity = activity;
		
		setIsTouchEnabled(true);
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
