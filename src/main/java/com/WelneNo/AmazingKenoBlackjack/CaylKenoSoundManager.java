package com.WelneNo.AmazingKenoBlackjack;

import android.app.Activity;

import org.cocos2d.sound.SoundEngine;

public class CaylKenoSoundManager {
	/**
	 * The order of these constants indexes effectIds, so a new effect must go at the same place in
	 * both.
	 */
	public enum EffectType {
		SFX_BUTTON, SFX_HIT, SFX_BOOM, SFX_GIFT
	}

	private static CaylKenoSoundManager _sharedSoundManager = null;

	/**
	 * Sound resources by EffectType order.
	 */
	private final int[] effectIds = { R.raw.button, R.raw.hit, R.raw.boom, R.raw.gift };
	private boolean mbEffectOn;

	private Activity _activity = null;
	private SoundEngine soundEngine = SoundEngine.sharedEngine();

	/**
	 * Starts with the activity's saved flags, so the music plays at once when it is on.
	 */
	private CaylKenoSoundManager(CayliKeno activity) {
		_activity = activity;
		// Every effect is preloaded here, so the first playEffect does not wait for loading.
		for (int i = 0; i < effectIds.length; i++)
			soundEngine.preloadSound(activity, effectIds[i]);
		setEffectOn(activity.getEffect());
		setSoundOn(activity.getSound());
	}

	public static void createSoundMgr(CayliKeno activity) {
		// A second call replaces the manager; sharedSoundManager returns null until this has run.
		_sharedSoundManager = new CaylKenoSoundManager(activity);
	}

	public static CaylKenoSoundManager sharedSoundManager() {
		return _sharedSoundManager;
	}

	public void playEffect(EffectType type) {
		// When effects are off, the request is dropped and nothing is queued for later.
		if (mbEffectOn)
			soundEngine.playEffect(_activity, effectIds[type.ordinal()]);
	}

	public void setEffectOn(boolean bOn) {
		mbEffectOn = bOn;
	}

	/**
	 * True starts the looping music and false stops it.
	 */
	public void setSoundOn(boolean bOn) {
		if (bOn)
			soundEngine.playSound(_activity, R.raw.keno_music, true);
		else
			soundEngine.realesAllSounds();
	}
}
