// Stand-in for cocos2d-android's CCMenuItemToggle, written for this project from its own calls: a
// menu item that shows one of its items and moves to the next one each time it is activated.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int selectedIndex;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		this.items = items;
		show(0);
	}

	/** Starts on the first item. */
	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	/** The shown item is the toggle's only child, filling it; the toggle takes its size. */
	private void show(int index) {
		selectedIndex = index;
		removeAllChildren(false);
		CCMenuItem item = items[index];
		setContentSize(item.getContentSize());
		item.setPosition(getContentSize().width / 2, getContentSize().height / 2);
		addChild(item);
	}

	/** Moves to the next item, wrapping round, then calls the target. */
	@Override
	void activate() {
		show((selectedIndex + 1) % items.length);
		super.activate();
	}
}
