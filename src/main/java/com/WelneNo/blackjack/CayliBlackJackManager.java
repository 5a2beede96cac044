package com.WelneNo.blackjack;

import android.app.Activity;
import android.content.SharedPreferences;

import com.WelneNo.AmazingKenoBlackjack.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

/**
 * Blackjack's saved balance and sound flags, and its sounds.
 */
public class CayliBlackJackManager {
	/**
	 * The order of these constants indexes soundIds. BG_PLAY1 goes through playBGM and loops; the
	 * others are one-shot effects.
	 */
	public enum EffectType {
		BG_PLAY1, EF_CARDTHROW, EF_WIN, EF_LOSE, EF_BIDME
	}

	private static CayliBlackJackManager _sharedBlackJackManager = null;

	/**
	 * Sound resources by EffectType order.
	 */
	private final int[] soundIds = { R.raw.bg_play1, R.raw.cardthrow, R.raw.win,
			R.raw.lose, R.raw.bidme };
	private SoundEngine soundEngine = SoundEngine.sharedEngine();

	/**
	 * This is 2000 until loadPreferences replaces it with the saved value.
	 */
	public int total = 2000;
	/**
	 * True means on, for the music and the effects.
	 */
	public boolean sound;
	public boolean effect;

	public static CayliBlackJackManager sharedBlackJackManager() {
		// The manager is built on the first call and shared after that.
		if (_sharedBlackJackManager == null)
			_sharedBlackJackManager = new CayliBlackJackManager();
		return _sharedBlackJackManager;
	}

	private Activity getActivity() {
		// This is the activity the director is attached to, so the director must be attached
		// before any sound or preference call.
		return CCDirector.sharedDirector().getActivity();
	}

	/**
	 * The same "BlackJack" preferences and defaults that CayliSettingLayerkno reads; a new player
	 * has 2000, as CayliGame starts.
	 */
	public void loadPreferences() {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences settings = getActivity().getSharedPreferences("BlackJack", 0);
		// Both flags default to false here, while Keno's defaults are true.
		sound = settings.getBoolean("sound", false);
		effect = settings.getBoolean("effect", false);
		total = settings.getInt("total", 2000);
	}

	public void savePreferences() {
		SharedPreferences.Editor edit = getActivity().getSharedPreferences("BlackJack", 0).edit();
		edit.putBoolean("sound", sound);
		edit.putBoolean("effect", effect);
		edit.putInt("total", total);
		edit.commit();
	}

	/**
	 * True turns the music on and starts it; false stops it.
	 */
	public void setSoundOn(boolean bOn) {
		// The flag is stored before playBGM because playBGM checks it.
		sound = bOn;
		if (sound)
			playBGM(EffectType.BG_PLAY1);
		else
			soundEngine.realesAllSounds();
	}

	public void setEffectOn(boolean bOn) {
		effect = bOn;
	}

	public void playBGM(EffectType type) {
		if (sound)
			soundEngine.playSound(getActivity(), soundIds[type.ordinal()], true);
	}

	public void playEffect(EffectType type) {
		if (effect)
			soundEngine.playEffect(getActivity(), soundIds[type.ordinal()]);
	}
}
