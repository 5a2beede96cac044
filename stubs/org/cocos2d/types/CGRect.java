// Stand-in for cocos2d-android's CGRect, written for this project from its own calls.
package org.cocos2d.types;

public class CGRect {
	public final CGPoint origin;
	public final CGSize size;

	private CGRect(float x, float y, float w, float h) {
		origin = CGPoint.make(x, y);
		size = CGSize.make(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}

	/** Left and bottom edges in, right and top out: touching boxes share no point. */
	public static boolean containsPoint(CGRect rect, CGPoint p) {
		return p.x >= rect.origin.x && p.x < rect.origin.x + rect.size.width
				&& p.y >= rect.origin.y && p.y < rect.origin.y + rect.size.height;
	}
}
