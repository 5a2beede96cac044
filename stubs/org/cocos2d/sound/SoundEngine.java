// Stand-in for cocos2d-android's SoundEngine, written for this project from its own calls: it
// plays no audio and only keeps what would be playing, so tests can read it.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();

	/** The application these sounds belong to; another one (a new process) starts afresh. */
	private Context application;
	private int backgroundSound;
	private boolean backgroundLoops;
	private float soundVolume = 1;
	private float effectsVolume = 1;
	private boolean muted;
	private final List<Integer> effects = new ArrayList<Integer>();

	public static SoundEngine sharedEngine() {
		return shared;
	}

	private void use(Context context) {
		if (context.getApplicationContext() == application)
			return;
		application = context.getApplicationContext();
		realesAllSounds();
		effects.clear();
	}

	/** Nothing to load. */
	public void preloadSound(Context context, int resId) {
		use(context);
	}

	/** The background sound; it replaces the one before. */
	public void playSound(Context context, int resId, boolean loop) {
		use(context);
		backgroundSound = resId;
		backgroundLoops = loop;
	}

	public void playEffect(Context context, int resId) {
		use(context);
		effects.add(resId);
	}

	/**
	 * Only stored here; cocos2d-android applies it to the effects it plays.
	 */
	public void setEffectsVolume(Float volume) {
		effectsVolume = volume;
	}

	public void setSoundVolume(Float volume) {
		soundVolume = volume;
	}

	public void unmute() {
		muted = false;
	}

	/** Stops the background sound. */
	public void realesAllSounds() {
		backgroundSound = 0;
		backgroundLoops = false;
	}

	/** Effects are one-shot here, so nothing is left to stop; the record of them stays. */
	public void realesAllEffects() {
	}

	/** For tests: the background sound's resource id, 0 when none plays. */
	public int playingSound() {
		return backgroundSound;
	}

	/** For tests: the effects played, oldest first. */
	public List<Integer> playedEffects() {
		return effects;
	}
}
