package com.WelneNo.AmazingKenoBlackjack;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.WelneNo.AmazingKenoBlackjack.scene.CayliChooseGameScenekn;
import com.WelneNo.funslot.node.CayliKnoCocosActivity;

import org.cocos2d.nodes.CCDirector;

/**
 * Launcher activity: it opens the game chooser and keeps Keno's saved settings.
 */
public class CayliKeno extends CayliKnoCocosActivity {
	public static CayliKeno activity = null;
	private SharedPreferences pref = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The chooser falls back to this static when it is handed a null activity, so it must be
		// set before any scene is built.
		activity = this;
		// Keno keeps Credit, GameSpeed and GiftTime here, beside the sound flags below.
		pref = getSharedPreferences("Keno", MODE_PRIVATE);

		// The sound manager starts with the saved flags before any scene plays a sound.
		CaylKenoSoundManager.createSoundMgr(this);
		CCDirector.sharedDirector().runWithScene(CayliChooseGameScenekn.scene(this));
	}

	public SharedPreferences getPref() {
		return pref;
	}

	/**
	 * True means effects are on.
	 */
	public boolean getEffect() {
		// With no saved value this is true, so a new install starts with effects and music on.
		return pref.getBoolean("Effect", true);
	}

	public void setEffect(boolean bFlag) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("Effect", bFlag);
		// commit writes at once, so a read right after this sees the new flag.
		edit.commit();
	}

	/**
	 * True means the music is on.
	 */
	public boolean getSound() {
		return pref.getBoolean("Sound", true);
	}

	public void setSound(boolean bFlag) {
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("Sound", bFlag);
		edit.commit();
	}
}
