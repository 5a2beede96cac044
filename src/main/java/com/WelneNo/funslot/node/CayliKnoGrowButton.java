/*
 * Wraps a single two-image menu item in a menu, so that a button is made in one call. The target
 * node and the selector name decide which method a press invokes.
 */
package com.WelneNo.funslot.node;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;

public class CayliKnoGrowButton extends CCMenu {
        public CayliKnoGrowButton(CCMenuItem... items) {
			super(items);
		}

		public static CayliKnoGrowButton buttonWithSprite(String normalImage,
                String selectImage, CCNode t, String sel)
        {
                CCMenuItem item = CCMenuItemImage.item(normalImage, selectImage, t,sel);
                return new CayliKnoGrowButton(item);
        }
        
        public static CayliKnoGrowButton buttonWithSprite(String normalImage,
        		String selectImage, int tag, CCNode t, String sel)
        {
        	CCMenuItem item = CCMenuItemImage.item(normalImage, selectImage, t,sel);
        	// The tag lets several buttons share one handler and be told apart. onBuy, for
        	// example, reads it back from the sender.
        	item.setTag(tag);
        	return new CayliKnoGrowButton(item);
        }
}
