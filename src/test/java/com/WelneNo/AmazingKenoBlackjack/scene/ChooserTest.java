/*
 * Robolectric tests of the game chooser, driven through TestPlayer. One checks that launching
 * shows the chooser. The other taps each of its three buttons, starting from a fresh launch each
 * time, and checks which game opens.
 */
package com.WelneNo.AmazingKenoBlackjack.scene;

import static com.WelneNo.TestPlayer.find;
import static com.WelneNo.TestPlayer.first;
import static com.WelneNo.TestPlayer.startApp;
import static com.WelneNo.TestPlayer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.blackjack.scene.CayliMenuSceneKno;
import com.WelneNo.funslot.CayliFunSlotKno;
import com.WelneNo.node.CayliKnoMyButton;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ChooserTest {

	@Test
	public void startsOnTheChooser() {
		startApp();
		CayliChooseGameScenekn chooser = first(CayliChooseGameScenekn.class);
		assertNotNull(chooser);
		System.out.println("Started " + CCDirector.sharedDirector().getActivity().getClass().getSimpleName()
				+ ", showing " + chooser.getClass().getSimpleName() + " with "
				+ find(CCMenuItem.class).size() + " buttons: Keno, Blackjack and Slots");
	}

	@Test
	public void eachButtonOpensItsGame() {
		CayliKeno activity = startApp();

		tap(240, 320);
		// Keno's board has 80 number buttons.
		assertEquals(80, find(CayliKnoMyButton.class).size());

		// Each tap leaves the chooser, so the app is relaunched to bring it back.
		startApp();
		tap(480, 320);
		assertNotNull(first(CayliMenuSceneKno.class));

		activity = startApp();
		tap(720, 320);
		// The slot button starts its activity from the launcher activity, so that activity's
		// shadow records the intent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CayliFunSlotKno.class.getName(), started.getComponent().getClassName());
	}
}
