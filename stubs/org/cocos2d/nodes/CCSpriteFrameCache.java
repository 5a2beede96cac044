// Stand-in for cocos2d-android's CCSpriteFrameCache, written for this project from its own calls:
// named frames read from an XML plist in the app's assets.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();

	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return shared;
	}

	/**
	 * Reads a plist whose top dict has "frames" (name -> dict with "frame" = "{{x,y},{w,h}}") and
	 * "metadata" (dict with "textureFileName"), and registers every frame by its name.
	 */
	public void addSpriteFrames(String plist) {
		Element top;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// The DOCTYPE's DTD is not fetched.
			builder.setEntityResolver((pub, sys) -> new InputSource(new StringReader("")));
			Element root = builder.parse(in).getDocumentElement();
			top = firstElement(root.getFirstChild());
		} catch (Exception e) {
			throw new RuntimeException("cannot read sprite frames " + plist, e);
		}
		String texFile = value(value(top, "metadata"), "textureFileName").getTextContent().trim();
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(texFile);
		Element dict = value(top, "frames");
		for (Element key = firstElement(dict.getFirstChild()); key != null;) {
			Element val = firstElement(key.getNextSibling());
			// Only the rect is read here; cocos2d-android also reads each frame's offset, rotation
			// and original size.
			String[] n = value(val, "frame").getTextContent().replaceAll("[{}\\s]", "").split(",");
			CGRect rect = CGRect.make(Float.parseFloat(n[0]), Float.parseFloat(n[1]),
					Float.parseFloat(n[2]), Float.parseFloat(n[3]));
			frames.put(key.getTextContent().trim(), CCSpriteFrame.frame(tex, rect, CGPoint.zero()));
			key = firstElement(val.getNextSibling());
		}
	}

	/** The first element at or after this node among its siblings, or null. */
	private static Element firstElement(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	/** In a plist dict, the element that follows the <key> with this name. */
	private static Element value(Element dict, String name) {
		for (Element key = firstElement(dict.getFirstChild()); key != null;) {
			Element val = firstElement(key.getNextSibling());
			if (key.getTextContent().trim().equals(name))
				return val;
			key = firstElement(val.getNextSibling());
		}
		throw new RuntimeException("plist dict has no key " + name);
	}

	/** Null when no frame has this name. */
	public CCSpriteFrame spriteFrameByName(String name) {
		return frames.get(name);
	}

	public void removeAllSpriteFrames() {
		frames.clear();
	}
}
