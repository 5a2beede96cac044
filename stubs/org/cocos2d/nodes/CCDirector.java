// Stand-in for cocos2d-android's CCDirector, written for this project from its own calls: one
// director per process that runs the scenes' frames on the main looper and hands out touches.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();
	private static final long FRAME_MS = 1000 / 60;

	private Activity activity;
	private final CGSize winSize = CGSize.zero();
	private CCScene runningScene;
	/** The scene that takes over at the next frame. */
	private CCScene nextScene;
	private Handler handler;
	private boolean paused;
	private long lastFrame;
	/** The menu that claimed the touch going on; it gets the moves and the end. */
	private CCMenu touchedMenu;

	/**
	 * cocos2d-android draws frames on its GL thread; here they run on the main looper, so a frame
	 * never overlaps a touch.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			if (paused)
				return;
			handler.postDelayed(this, FRAME_MS);
			drawFrame();
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	/**
	 * Takes the view's activity and the window size of its display. An activity of another
	 * application (a new test in the same JVM, a new process on a device) starts with no scene.
	 */
	@SuppressWarnings("deprecation")
	public void attachInView(CCGLSurfaceView view) {
		Activity a = (Activity) view.getContext();
		if (activity == null || activity.getApplication() != a.getApplication()) {
			runningScene = null;
			nextScene = null;
		}
		activity = a;
		touchedMenu = null;
		DisplayMetrics metrics = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		winSize.width = metrics.widthPixels;
		winSize.height = metrics.heightPixels;
	}

	public Activity getActivity() {
		return activity;
	}

	public CGSize winSize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	/** Like replaceScene, and (re)starts the frames, since a new activity may bring a new queue. */
	public void runWithScene(CCScene scene) {
		nextScene = scene;
		paused = false;
		startFrames();
	}

	/** The scene takes over at the next frame; the old one exits and is cleaned up. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public void pause() {
		paused = true;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	public void resume() {
		if (!paused)
			return;
		paused = false;
		startFrames();
	}

	private void startFrames() {
		if (handler != null)
			handler.removeCallbacks(frame);
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	/**
	 * A pending scene change (a transition hands over to its scene in the same frame), then the
	 * timers and actions of every node in the running scene, then a visit of the scene.
	 */
	private void drawFrame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		while (nextScene != null) {
			CCNode old = runningScene;
			runningScene = nextScene;
			nextScene = null;
			if (old != null) {
				old.onExit();
				old.cleanup();
			}
			runningScene.onEnter();
		}
		if (runningScene == null)
			return;
		for (CCNode n : nodes()) {
			if (n.isRunning)
				n.tick(dt);
		}
		runningScene.visit(null);
	}

	/** The nodes of the running scene in draw order, parents before children. */
	private List<CCNode> nodes() {
		List<CCNode> list = new ArrayList<CCNode>();
		if (runningScene != null)
			collect(runningScene, list);
		return list;
	}

	private static void collect(CCNode node, List<CCNode> into) {
		into.add(node);
		for (CCNode child : node.getChildren())
			collect(child, into);
	}

	/**
	 * The view's touches. At a down, the topmost shown, touch-enabled menu with an item under the
	 * touch claims it, moves and end included. Any other touch goes to every touch-enabled layer
	 * of the running scene, children before parents, shown or not.
	 */
	public void dispatchTouch(MotionEvent event) {
		int action = event.getActionMasked();
		boolean down = action == MotionEvent.ACTION_DOWN, up = action == MotionEvent.ACTION_UP;
		if (!down && !up && action != MotionEvent.ACTION_MOVE)
			return;
		CCMenu menu = touchedMenu;
		if (!down && menu != null) {
			if (up)
				touchedMenu = null;
			if (((CCNode) menu).isRunning && up)
				menu.ccTouchesEnded(event);
			else if (((CCNode) menu).isRunning)
				menu.ccTouchesMoved(event);
			return;
		}
		touchedMenu = null;
		List<CCNode> nodes = nodes();
		Collections.reverse(nodes);
		for (CCNode n : nodes) {
			if (down && n instanceof CCMenu && ((CCMenu) n).isTouchEnabled() && shown(n)
					&& ((CCMenu) n).ccTouchesBegan(event)) {
				touchedMenu = (CCMenu) n;
				return;
			}
		}
		List<CCLayer> layers = new ArrayList<CCLayer>();
		for (CCNode n : nodes) {
			if (n instanceof CCLayer && !(n instanceof CCMenu) && ((CCLayer) n).isTouchEnabled())
				layers.add((CCLayer) n);
		}
		for (CCLayer layer : layers) {
			if (down)
				layer.ccTouchesBegan(event);
			else if (up)
				layer.ccTouchesEnded(event);
			else
				layer.ccTouchesMoved(event);
		}
	}

	/** Visible, and so are all its ancestors. */
	private static boolean shown(CCNode node) {
		for (CCNode n = node; n != null; n = n.getParent()) {
			if (!n.getVisible())
				return false;
		}
		return true;
	}
}
