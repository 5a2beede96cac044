/*
 * The launch activity. It sets up the settings and sound singletons, picks an art folder name from
 * the screen's aspect ratio, loads particle sprite frames and starts the cocos2d director on the
 * logo scene. The constructor stores itself in the static activity field. Pause and resume silence
 * and restore music volume, and destroy clears sprite frames and releases the sound manager.
 */
package com.WelneNo.funslot;

import android.os.Bundle;
import android.view.MotionEvent;

import com.WelneNo.funslot.node.CayliKnoCocosActivity;
import com.WelneNo.funslot.scene.CayliKnoSlotLogo;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

public class CayliFunSlotKno extends CayliKnoCocosActivity {
	public static String path = null;
	public static CayliFunSlotKno activity = null;

	public CayliFunSlotKno(){
		activity = this;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are created before any scene runs, so scene code can use them
        // immediately.
        CayliAppSettingsKno.init(this);
        CayliSoundManagerKno.createSoundMgr(this);

        CGSize size = CCDirector.sharedDirector().winSize();
        // Examples: 854x480 gives 1.78 and "pad5"; 1280x800 gives exactly 1.6, so it falls to the
        // next branch, and height 800 gives "phonehd"; 1024x768 gives 1.33 and "pad".
        float ratio = size.width / size.height;
        if ( ratio > 1.6f )
        	path = "pad5";
        else if ( ratio > 1.41f )
        {
        	if ( size.height > 480 )
        		path = "phonehd";  
        	else
        		path = "phone";        		
        }
        else
        	path = "pad";
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("particle.plist");
        
        CCDirector.sharedDirector().runWithScene(CayliKnoSlotLogo.scene());
    }
	
	@Override
	protected void onPause() {
		CayliSoundManagerKno.sharedSoundManager().pause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {		
		CayliSoundManagerKno.sharedSoundManager().resume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
		CayliSoundManagerKno.releaseSoundMgr();
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false, so the activity itself never consumes touch events.
		return false;
	}
}
