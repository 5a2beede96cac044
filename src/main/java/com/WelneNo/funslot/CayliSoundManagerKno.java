/*
 * A singleton wrapper over the cocos2d SoundEngine for music and effects. createSoundMgr must run
 * first, since sharedSoundManager returns null until then. The constructor unmutes the engine and
 * preloads four sound resources. Music on/off and pause/resume all work by setting music volume to
 * 0 or 1, while effects are gated by a flag checked in playEffect. releaseSoundMgr frees all
 * sounds and clears the instance.
 */
package com.WelneNo.funslot;

import android.app.Activity;

import com.WelneNo.AmazingKenoBlackjack.R;

import org.cocos2d.sound.SoundEngine;

public class CayliSoundManagerKno {
	private static CayliSoundManagerKno _sharedSoundManager = null;

	private boolean mbBackgroundOn;
	/**
	 * Effects start enabled. mbBackgroundOn is stored but read only inside setBackgroundMusicOn.
	 */
	private boolean mbEffectOn = true;
	
	private Activity _activity = null;
	private SoundEngine soundEngine = SoundEngine.sharedEngine();

	
	private CayliSoundManagerKno(Activity activity) {
		_activity = activity;
		soundEngine.unmute();
		soundEngine.preloadSound(activity, R.raw.click);
		soundEngine.preloadSound(activity, R.raw.increase);
		soundEngine.preloadSound(activity, R.raw.decrease);
		soundEngine.preloadSound(activity, R.raw.wheel);
	}

	public static void createSoundMgr(Activity activity) {
		_sharedSoundManager = new CayliSoundManagerKno(activity);
	}
	
	public static void releaseSoundMgr(){
    	// Throws NullPointerException if called before createSoundMgr or a second time, because
    	// the instance is null by then.
    	_sharedSoundManager.releaseAll();
    	_sharedSoundManager = null;
	}

	public static CayliSoundManagerKno sharedSoundManager() {
		return _sharedSoundManager;
	}

	public void setEffectVolume(float volume) {
		soundEngine.setEffectsVolume(volume);
	}

	public void playBGM(int soundId, boolean loop) {
		soundEngine.playSound(_activity, soundId, loop);
	}
	
	public void playBGM(int soundId){
		soundEngine.playSound(_activity, soundId, false);
	}
	
	public void playEffect(int effectId) {
		if(mbEffectOn)
			soundEngine.playEffect(_activity, effectId);
	}
	
	public void setBackgroundMusicOn(boolean bOn)
    {
        mbBackgroundOn = bOn;
        // pause and resume set the same volume directly without reading mbBackgroundOn.
        if ( mbBackgroundOn == false )
        	soundEngine.setSoundVolume(0.0f);
        else
        	soundEngine.setSoundVolume(1.0f);
    }
	
	public void setEffectOn(boolean bOn)
	{
		mbEffectOn = bOn;
	}
	
	private void releaseAll(){
    	soundEngine.realesAllEffects();
    	soundEngine.realesAllSounds();
    }
	
	public void pause(){
		soundEngine.setSoundVolume(0.0f);
	}
	
	public void resume(){
		soundEngine.setSoundVolume(1.0f);
	}
	
	public void stopBGM(){
		// Stops music by releasing every loaded music sound, not by pausing it.
		soundEngine.realesAllSounds();
	}
}
