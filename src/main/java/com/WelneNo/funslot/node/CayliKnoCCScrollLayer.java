/*
 * A horizontally paged container. Each page layer is placed 640 units apart inside one inner
 * layer. Dragging slides that inner layer by at most 320 units either way. On release, a
 * horizontal travel over 240 turns the page by one, and the inner layer animates to that page's
 * offset. Touches are switched off for the 0.1-second move and switched back on by the callback
 * queued after it. The touch handlers read the page list, which is set by nodeWithLayers.
 */
package com.WelneNo.funslot.node;

import android.view.MotionEvent;

import java.util.Vector;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class CayliKnoCCScrollLayer extends CCLayer{
	private Vector<CCLayer> layers_ = null;
	private CCLayer scrollLayer = null;
	private int curPage = 0;
	
	private CGPoint posBegin = null;
	
	public CayliKnoCCScrollLayer()
	{
		super();
		scrollLayer = CCLayer.node();
		this.addChild(scrollLayer);
		
		setIsTouchEnabled(true);
	}
	
	public static CayliKnoCCScrollLayer nodeWithLayers(Vector<CCLayer> layers)
	{
		CayliKnoCCScrollLayer scrollLayer = new CayliKnoCCScrollLayer();
		scrollLayer.initWithLayers(layers);
		return scrollLayer;
	}
	private void initWithLayers(Vector<CCLayer> layers)
	{
		this.layers_ = layers;
		updatePages();
	}

	public void selectPage(int page)
	{
		// Only records the index. The inner layer is not moved until the next drag or release
		// positions it from curPage.
		curPage = page;
	}
	private void updatePages()
	{
		for(int i=0; i<layers_.size(); i++)
		{
			CCLayer layer = layers_.get(i);
			layer.setAnchorPoint(CGPoint.ccp(0, 0));
			layer.setContentSize(CCDirector.sharedDirector().winSize());
			if(layer.getParent() == null)
			{
				this.scrollLayer.addChild(layer);
			}
			
			// Page i sits at x = i*640, so page 2 is at 1280. Moving the inner layer to
			// -curPage*640 brings the current page to x 0.
			layer.setPosition(i*640.0f, 0);
		}
	}
	
	public boolean ccTouchesBegan(MotionEvent event) {
		posBegin = this.convertTouchToNodeSpace(event);
		return super.ccTouchesBegan(event);
	}
	public boolean ccTouchesEnded(MotionEvent event) {
		// Stays off until touchEnable runs at the end of the move sequence, so a new drag cannot
		// start mid-animation.
		this.setIsTouchEnabled(false);
		CGPoint posEnd = this.convertTouchToNodeSpace(event);
		// Example: a drag from x 600 to x 300 travels 300, which is over 240, so the next page is
		// chosen unless curPage is already the last one.
		if(posBegin.x - posEnd.x > 240.0f)
		{
			if(curPage < layers_.size()-1) curPage += 1;
		}
		else if(posEnd.x - posBegin.x > 240.0f)
		{
			if(curPage > 0) curPage -= 1;
		}
		
		CCMoveTo moveto = CCMoveTo.action(0.1f,CGPoint.ccp(-curPage*640.0f,0));
		// The callback is found by the method name "touchEnable", so renaming that method breaks
		// the re-enable.
		CCCallFuncN funcN = CCCallFuncN.action(this, "touchEnable");
		CCSequence aSeq = CCSequence.actions(moveto, funcN);
        scrollLayer.runAction(aSeq);
		return super.ccTouchesEnded(event);
	}
	
	public void touchEnable(Object sender) {
		this.setIsTouchEnabled(true);
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint posMove = this.convertTouchToNodeSpace(event);
		float deltaX = posMove.x - posBegin.x;
		// The clamp limits the drag preview to half a page. A drag of 500 moves the layer only
		// 320.
		if(deltaX > 320.0f) deltaX = 320.0f;
		else if(deltaX < -320.0f) deltaX = -320.0f;
		
		scrollLayer.setPosition(-curPage*640.0f + deltaX , 0);
		return super.ccTouchesMoved(event);
	}
}
