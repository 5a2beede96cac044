// Stand-in for cocos2d-android's CCSprite, written for this project from its own calls: an image
// node whose size is that of its texture or frame, with opacity and colour. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccWHITE;

	/** No image yet; init gives it one. */
	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	/** The image at this path in the app's assets. */
	public CCSprite(String path) {
		this();
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(path);
		setDisplayFrame(CCSpriteFrame.frame(tex,
				CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.zero()));
	}

	public CCSprite(CCSpriteFrame frame) {
		this();
		setDisplayFrame(frame);
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		return new CCSprite(frame);
	}

	public void init(CCSpriteFrame frame) {
		setDisplayFrame(frame);
	}

	/** Shows the frame; the content size becomes the frame's size (zero for no frame). */
	public void setDisplayFrame(CCSpriteFrame frame) {
		this.frame = frame;
		if (frame != null)
			setContentSize(frame.rect.size);
	}

	public CCSpriteFrame displayedFrame() {
		return frame;
	}

	public boolean isFrameDisplayed(CCSpriteFrame f) {
		return frame == f;
	}

	public CCTexture2D getTexture() {
		return frame == null ? null : frame.texture;
	}

	/** 0 (transparent) to 255 (opaque). */
	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}

	public ccColor3B getColor() {
		return color;
	}
}
