package com.WelneNo.funslot.node;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Activity whose whole content is the engine's surface view, with the shared director attached to
 * it; pausing and resuming the activity pauses and resumes the director.
 */
public class CayliKnoCocosActivity extends Activity {
	protected CCGLSurfaceView mGLSurfaceView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		// The director is attached after the view becomes the content, so it draws into the view
		// on screen.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The director pauses with the activity, so scenes do not run while it is in the
		// background.
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	public void alert(final String title, final String msg) {
		// Dialogs must be built on the UI thread, and this may be called from the GL thread. The
		// dialog goes on the activity that the director shows, whichever activity is called.
		final Activity front = CCDirector.sharedDirector().getActivity();
		front.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(front);
				builder.setTitle(title);
				builder.setMessage(msg);
				// A null listener means OK only dismisses the dialog.
				builder.setNegativeButton("OK", null);
				builder.show();
			}
		});
	}
}
