// Stand-in for cocos2d-android's CCTextureCache, written for this project from its own calls:
// images are read from the app's assets only for their size, which comes from the PNG header.
package org.cocos2d.nodes;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();

	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();
	/** The activity whose assets filled the cache; another one starts it afresh. */
	private Activity owner;

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** The texture of a PNG in the assets, read once per path; a missing file throws. */
	public CCTexture2D addImage(String path) {
		Activity activity = CCDirector.sharedDirector().getActivity();
		if (activity != owner) {
			textures.clear();
			owner = activity;
		}
		CCTexture2D tex = textures.get(path);
		if (tex != null)
			return tex;
		// Bytes 16..23 of a PNG are the IHDR width and height, big-endian.
		byte[] head = new byte[24];
		try (DataInputStream in = new DataInputStream(activity.getAssets().open(path))) {
			in.readFully(head);
		} catch (IOException e) {
			throw new RuntimeException("cannot read image " + path, e);
		}
		if (head[1] != 'P' || head[2] != 'N' || head[3] != 'G')
			throw new RuntimeException("not a PNG image: " + path);
		// Only the size is kept here; cocos2d-android uploads the whole image as a GL texture.
		tex = new CCTexture2D(ByteBuffer.wrap(head).getInt(16), ByteBuffer.wrap(head).getInt(20));
		textures.put(path, tex);
		return tex;
	}
}
