/*
 * Abstract layer that only passes the activity up to CayliKnoMyLayer.
 */
package com.WelneNo.node;

import android.app.Activity;

public abstract class CayliKnoLandscapeLayer extends CayliKnoMyLayer {
	protected CayliKnoLandscapeLayer(Activity activity) {
		super(activity);
	}
}
