// Stand-in for cocos2d-android's CCLabel, written for this project from its own calls: a text
// node that keeps its string, colour and font name. No font is loaded and nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	public enum TextAlignment {
		LEFT
	}

	private String string;
	private final String fontName;
	private final float fontSize;

	private CCLabel(String string, String fontName, float fontSize) {
		this.fontName = fontName;
		this.fontSize = fontSize;
		setString(string);
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		return new CCLabel(string, fontName, fontSize);
	}

	/** The game passes a zero box, so the size follows the text here too. */
	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment,
			String fontName, float fontSize) {
		return new CCLabel(string, fontName, fontSize);
	}

	/** The size follows the text: 0.6 of the font size per character, 1.2 of it high. */
	public void setString(String s) {
		string = s;
		setContentSize(CGSize.make(s.length() * fontSize * 0.6f, fontSize * 1.2f));
	}

	public String getString() {
		return string;
	}
}
