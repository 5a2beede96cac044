// Stand-in for cocos2d-android's CCNode, written for this project from its own calls: the node
// tree, its transform, timers and actions. Nothing is drawn.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private CCNode parent;
	private int zOrder;
	private int tag;
	private final CGPoint position = CGPoint.zero();
	private final CGPoint anchorPoint = CGPoint.zero();
	private final CGSize contentSize = CGSize.zero();
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation;
	private boolean visible = true;
	/**
	 * True: the anchor point sits at the position. False (layers, scenes, menus): the local origin
	 * sits at the position when the node is neither scaled nor rotated.
	 */
	protected boolean isRelativeAnchorPoint = true;
	/** Between onEnter and onExit; only then do timers and actions advance. */
	boolean isRunning;
	private final LinkedHashMap<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private final List<CCAction> actions = new ArrayList<CCAction>();

	private static class Timer {
		Method method;
		float interval;
		float elapsed;
	}

	public void addChild(CCNode child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	/** Kept in z order, after those of the same z; a running parent enters the child at once. */
	public void addChild(CCNode child, int z, int tag) {
		if (child.parent != null)
			throw new IllegalStateException("child already has a parent");
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		if (isRunning)
			child.onEnter();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child))
			detach(child, cleanup);
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		for (CCNode child : children) {
			if (child.tag == tag) {
				removeChild(child, cleanup);
				return;
			}
		}
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public void removeSelf() {
		removeFromParentAndCleanup(true);
	}

	public void removeAllChildren(boolean cleanup) {
		List<CCNode> old = new ArrayList<CCNode>(children);
		children.clear();
		for (CCNode child : old)
			detach(child, cleanup);
	}

	private static void detach(CCNode child, boolean cleanup) {
		if (child.isRunning)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void onEnter() {
		isRunning = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
		isRunning = false;
	}

	/** Drops the timers and actions of this node and all below it. */
	void cleanup() {
		timers.clear();
		actions.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint.x = x;
		anchorPoint.y = y;
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setContentSize(CGSize size) {
		contentSize.width = size.width;
		contentSize.height = size.height;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	/** The X scale, which is the scale when both are the same. */
	public float getScale() {
		return scaleX;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	/** Degrees, clockwise for a positive value. */
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	/**
	 * A point of this node in its parent: T(anchor, only if not relative) · T(position) ·
	 * R(-rotation) · S(scale) · T(-anchor), the anchor in points.
	 */
	private CGPoint toParent(float x, float y) {
		float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
		double a = Math.toRadians(-rotation);
		float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
		float sx = (x - ax) * scaleX, sy = (y - ay) * scaleY;
		float shift = isRelativeAnchorPoint ? 0 : 1;
		return CGPoint.make(sx * cos - sy * sin + position.x + shift * ax,
				sx * sin + sy * cos + position.y + shift * ay);
	}

	/** The inverse of toParent. */
	private CGPoint fromParent(CGPoint p) {
		float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
		float shift = isRelativeAnchorPoint ? 0 : 1;
		float x = p.x - position.x - shift * ax, y = p.y - position.y - shift * ay;
		double a = Math.toRadians(rotation);
		float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
		return CGPoint.make((x * cos - y * sin) / scaleX + ax, (x * sin + y * cos) / scaleY + ay);
	}

	/** The box (0, 0, contentSize) in the parent's space, axis-aligned around its corners. */
	public CGRect getBoundingBox() {
		float w = contentSize.width, h = contentSize.height;
		CGPoint[] c = { toParent(0, 0), toParent(w, 0), toParent(0, h), toParent(w, h) };
		float minX = c[0].x, maxX = c[0].x, minY = c[0].y, maxY = c[0].y;
		for (CGPoint p : c) {
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	/** The touch, y flipped against the window, mapped down through every ancestor to here. */
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		CGPoint p = CGPoint.make(event.getX(),
				CCDirector.sharedDirector().winSize().height - event.getY());
		List<CCNode> chain = new ArrayList<CCNode>();
		for (CCNode n = this; n != null; n = n.parent)
			chain.add(0, n);
		for (CCNode n : chain)
			p = n.fromParent(p);
		return p;
	}

	/** Draws this node, then its children in z order; nothing when hidden. */
	public void visit(GL10 gl) {
		if (!visible)
			return;
		draw(gl);
		for (CCNode child : new ArrayList<CCNode>(children))
			child.visit(gl);
	}

	public void draw(GL10 gl) {
	}

	/** Calls public selector(float) every interval seconds; a scheduled name just gets it. */
	public void schedule(String selector, float interval) {
		Timer t = timers.get(selector);
		if (t == null) {
			t = new Timer();
			try {
				t.method = getClass().getMethod(selector, float.class);
			} catch (NoSuchMethodException e) {
				throw new RuntimeException("no public " + selector + "(float) in " + getClass(), e);
			}
			timers.put(selector, t);
		}
		t.interval = interval;
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public void runAction(CCAction action) {
		action.start(this);
		// A zero step sets the start state; an instant action fires here and is done.
		action.step(0);
		if (!action.isDone())
			actions.add(action);
	}

	/**
	 * One frame: each due timer fires once with the time since it last fired (what passed beyond
	 * its interval counts towards the next), then every action steps. Stops if the node leaves.
	 */
	void tick(float dt) {
		for (String name : new ArrayList<String>(timers.keySet())) {
			Timer t = timers.get(name);
			if (!isRunning)
				return;
			if (t == null || (t.elapsed += dt) < t.interval)
				continue;
			float elapsed = t.elapsed;
			t.elapsed = Math.min(elapsed - t.interval, t.interval);
			try {
				t.method.invoke(this, elapsed);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
						: new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			if (!isRunning)
				return;
			if (actions.contains(a)) {
				a.step(dt);
				if (a.isDone())
					actions.remove(a);
			}
		}
	}
}
