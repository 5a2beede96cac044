// Stand-in for cocos2d-android's CCTexture2D, written for this project from its own calls: only
// the image's size, in pixels.
package org.cocos2d.opengl;

public class CCTexture2D {
	private final float width;
	private final float height;

	public CCTexture2D(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
