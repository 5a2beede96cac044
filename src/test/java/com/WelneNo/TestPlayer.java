package com.WelneNo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;

/**
 * Acts as a player on the activity that the director shows: taps and drags in the 960x640
 * layout, with y up as the games place their controls, lets time pass and reads the screen.
 */
public class TestPlayer {

	/**
	 * Starts the launcher activity and lets its chooser come up.
	 */
	public static CayliKeno startApp() {
		// setup runs create, start and resume, so the chooser is attached to the director.
		CayliKeno activity = Robolectric.buildActivity(CayliKeno.class).setup().get();
		// A tenth of a second lets the director run its first frames.
		idle(0.1f);
		return activity;
	}

	public static void idle(float seconds) {
		// Main looper tasks that fall due within the time are run; the time is cut to whole
		// milliseconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private static void touch(int action, float x, float y) {
		// The view is the content's first child, the surface view that CayliKnoCocosActivity sets
		// as content.
		View view = ((ViewGroup) CCDirector.sharedDirector().getActivity()
				.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Views count y down from the top, so 640 - y turns layout points into view pixels; y 73
		// becomes 567.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 640 - y, 0);
		view.dispatchTouchEvent(event);
		// The event is returned to the pool only after the view has handled it.
		event.recycle();
	}

	/**
	 * Taps at (x, y), then lets a few frames pass so that a new scene takes over.
	 */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// A new scene takes over on a later frame, so the tap waits before the caller reads the
		// screen.
		idle(0.1f);
	}

	public static void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		// Four moves at quarter steps: a drag from x 0 to 100 passes 25, 50, 75 and 100.
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
		touch(MotionEvent.ACTION_UP, x1, y1);
		idle(0.3f);
	}

	/**
	 * Every node of the given type in the running scene, in drawing order.
	 */
	public static <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Hidden nodes are included here; labels() is the visible-only search.
		collect(CCDirector.sharedDirector().getRunningScene(), type, found, false);
		return found;
	}

	public static <T> T first(Class<T> type) {
		List<T> found = find(type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * The strings of the labels that the player sees: visible, under visible parents.
	 */
	public static List<String> labels() {
		List<CCLabel> found = new ArrayList<CCLabel>();
		collect(CCDirector.sharedDirector().getRunningScene(), CCLabel.class, found, true);
		List<String> strings = new ArrayList<String>();
		for (CCLabel label : found)
			strings.add(label.getString());
		return strings;
	}

	/**
	 * The string of the label placed at (x, y) in its parent, or null.
	 */
	public static String labelAt(float x, float y) {
		for (CCLabel label : find(CCLabel.class))
			if (label.getPosition().x == x && label.getPosition().y == y)
				return label.getString();
		return null;
	}

	private static <T> void collect(CCNode node, Class<T> type, List<T> found, boolean visibleOnly) {
		// A hidden node hides its whole subtree, so none of its children are collected.
		if (visibleOnly && !node.getVisible())
			return;
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (CCNode child : node.getChildren())
			collect(child, type, found, visibleOnly);
	}
}
