// Stand-in for cocos2d-android's CCMenuItemImage, written for this project from its own calls: a
// menu item the size of its normal image. Its images are read only for their sizes.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCMenuItemImage extends CCMenuItem {
	/** Every image must exist in the assets, though only the normal one sets the size. */
	private CCMenuItemImage(String normal, String selected, String disabled, Object target,
			String selector) {
		super(target, selector);
		CCTextureCache cache = CCTextureCache.sharedTextureCache();
		CCTexture2D tex = cache.addImage(normal);
		cache.addImage(selected);
		if (disabled != null)
			cache.addImage(disabled);
		setContentSize(CGSize.make(tex.getWidth(), tex.getHeight()));
	}

	/** An item with no target, for a CCMenuItemToggle. */
	public static CCMenuItemImage item(String normal, String selected) {
		return new CCMenuItemImage(normal, selected, null, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target,
			String selector) {
		return new CCMenuItemImage(normal, selected, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled,
			Object target, String selector) {
		return new CCMenuItemImage(normal, selected, disabled, target, selector);
	}
}
