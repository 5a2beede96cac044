/*
 * Robolectric tests that play Keno as a user would: open it from the chooser, pick numbers on the
 * 80-button board, set rounds and bet, play, and use the options, gift and help screens. The
 * board, labels and menus are read from the running scene through TestPlayer. The credit, speed,
 * sound flags and gift time are read from the launcher's "Keno" preferences. Each test starts a
 * new app, and openKeno decides whether the free-gift notice comes up first.
 */
package com.WelneNo.AmazingKenoBlackjack.scene;

import static com.WelneNo.TestPlayer.find;
import static com.WelneNo.TestPlayer.first;
import static com.WelneNo.TestPlayer.idle;
import static com.WelneNo.TestPlayer.labelAt;
import static com.WelneNo.TestPlayer.labels;
import static com.WelneNo.TestPlayer.startApp;
import static com.WelneNo.TestPlayer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.AmazingKenoBlackjack.R;
import com.WelneNo.node.CayliKnoGiftLayer;
import com.WelneNo.node.CayliKnoMyButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class KenoTest {
	/**
	 * One hour in milliseconds, the unit that GiftTime is stored in.
	 */
	private static final long HOUR = 3600000;
	private CayliKeno activity;

	/**
	 * Opens Keno from the chooser; unless the gift is to be ready, one was just claimed.
	 */
	private void openKeno(boolean giftReady) {
		activity = startApp();
		if (!giftReady)
			activity.getPref().edit().putLong("GiftTime", System.currentTimeMillis()).commit();
		tap(240, 320);
	}

	private static void tapNumber(int number) {
		int i = number - 1;
		// Numbers run in ten columns 55 apart and rows 51.5 apart, counted down from the top and
		// turned into y-up. Number 12 has i = 11 and gives x = 207 + 55 + 10 = 272 and y = 640 -
		// 166.5 - 10 = 463.5.
		tap(207 + i % 10 * 55 + 10, 640 - (115 + i / 10 * 51.5f) - 10);
	}

	/**
	 * A picked number shows in black.
	 */
	private static boolean picked(CayliKnoMyButton button) {
		// Only the first label child decides, and a button with no label counts as not picked.
		for (CCNode child : button.getChildren())
			if (child instanceof CCLabel)
				return ((CCLabel) child).getColor().r == 0;
		return false;
	}

	private static List<Integer> pickedNumbers() {
		List<Integer> numbers = new ArrayList<Integer>();
		List<CayliKnoMyButton> board = find(CayliKnoMyButton.class);
		// Index plus one is taken as the button's number, so this relies on find() returning the
		// board in order 1 to 80.
		for (int i = 0; i < board.size(); i++)
			if (picked(board.get(i)))
				numbers.add(i + 1);
		return numbers;
	}

	private static int drawnCount() {
		int drawn = 0;
		// getChosen() marks a drawn number, which is separate from the player's pick.
		for (CayliKnoMyButton button : find(CayliKnoMyButton.class))
			if (button.getChosen())
				drawn++;
		return drawn;
	}

	/**
	 * The visible labels placed in the columns at x0 and x1, top to bottom.
	 */
	private static List<String> column(float x0, float x1) {
		List<String> shown = new ArrayList<String>();
		for (CCLabel label : find(CCLabel.class))
			if (label.getVisible() && (label.getPosition().x == x0 || label.getPosition().x == x1))
				shown.add(label.getString());
		return shown;
	}

	private static CayliStartSceneKno keno() {
		return first(CayliStartSceneKno.class);
	}

	@Test
	public void opensWithTheBoardTheCreditAndTheGiftNotice() {
		openKeno(true);
		assertEquals(80, find(CayliKnoMyButton.class).size());
		// A new player starts with 1000 credits.
		assertEquals("1000", labelAt(91, 43));
		assertTrue(labels().contains("Your free gift is ready!"));
		assertFalse(keno().mainmenu.getVisible());

		// Tapping the notice dismisses it and brings back the main menu.
		tap(480, 265);
		assertFalse(labels().contains("Your free gift is ready!"));
		assertTrue(keno().mainmenu.getVisible());
		tapNumber(5);
		assertEquals(Arrays.asList(5), pickedNumbers());
	}

	@Test
	public void savedCreditOpensAndTheNoticeWaitsForFourHours() {
		activity = startApp();
		activity.getPref().edit().putInt("Credit", 420)
				.putLong("GiftTime", System.currentTimeMillis() - 4 * HOUR + 60000).commit();
		tap(240, 320);
		assertEquals("420", labelAt(91, 43));
		assertFalse(labels().contains("Your free gift is ready!"));
	}

	@Test
	public void tapsPickAndUnpickAndThePayoutsShowFromThreePicks() {
		openKeno(false);
		tapNumber(1);
		tapNumber(12);
		assertEquals(Arrays.asList(1, 12), pickedNumbers());
		assertFalse(keno().itemPlay.getVisible());

		tapNumber(80);
		assertTrue(keno().itemPlay.getVisible());
		// The pairs read payout, then hits: 3 hits pay 25 and 2 hits pay 2.
		assertEquals(Arrays.asList("25", "3", "2", "2"), column(52, 152));

		tapNumber(80);
		assertEquals(Arrays.asList(1, 12), pickedNumbers());
		assertFalse(keno().itemPlay.getVisible());
		assertTrue(column(52, 152).isEmpty());
	}

	@Test
	public void noMoreThanTenPicks() {
		openKeno(false);
		for (int number = 1; number <= 11; number++)
			tapNumber(number);
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), pickedNumbers());
		// The eleventh tap is refused, and the table runs from 10 hits paying 5000 down to 5 hits
		// paying 2.
		assertEquals(Arrays.asList("5000", "10", "1000", "9", "500", "8", "100", "7", "20", "6", "2", "5"),
				column(52, 152));
	}

	@Test
	public void quickPicksTenAndClearTakesThemAway() {
		openKeno(false);
		// Quick pick chooses ten numbers, which is enough for Play to show.
		tap(232, 73);
		assertEquals(10, pickedNumbers().size());
		assertTrue(keno().itemPlay.getVisible());

		tap(392, 73);
		assertTrue(pickedNumbers().isEmpty());
		assertFalse(keno().itemPlay.getVisible());
	}

	@Test
	public void roundsAndBetStayWithinOneToTenAndMaxSetsBoth() {
		openKeno(false);
		for (int i = 0; i < 11; i++) {
			tap(658, 73);
			tap(758, 73);
		}
		// Eleven presses each way end at 10 and at 1, so both values stay in that range.
		assertEquals("10", labelAt(639, 71));
		assertEquals("10", labelAt(739, 71));
		for (int i = 0; i < 11; i++) {
			tap(621, 73);
			tap(721, 73);
		}
		assertEquals("1", labelAt(639, 71));
		assertEquals("1", labelAt(739, 71));

		tap(681, 46);
		assertEquals("10", labelAt(639, 71));
		assertEquals("10", labelAt(739, 71));
	}

	/**
	 * Pays 10 picks: hits to the payout per unit of bet.
	 */
	private static int payoutForTen(int hits) {
		// The index is the hit count; for example, 5 hits pay 2 per unit of bet.
		int[] pay = { 0, 0, 0, 0, 0, 2, 20, 100, 500, 1000, 5000 };
		return pay[hits];
	}

	@Test
	public void playDrawsEachRoundListsItAndPaysTheCredit() {
		openKeno(false);
		tap(232, 73);
		// Rounds and bet each go from 1 to 2, so every round costs 2 credits: 998 shows once play
		// starts and 996 after the first round is listed.
		tap(658, 73);
		tap(758, 73);
		tap(794, 73);
		assertFalse(keno().mainmenu.getVisible());
		assertEquals("998", labelAt(91, 43));

		idle(2.6f);
		// The rounds column reads round number, then hits: 1, first hits, 2, second hits.
		List<String> rounds = column(817, 917);
		int firstHits = Integer.parseInt(rounds.get(1));
		assertEquals("1", rounds.get(0));
		assertEquals(String.valueOf(996), labelAt(91, 43));

		idle(3);
		rounds = column(817, 917);
		assertEquals(4, rounds.size());
		assertEquals("2", rounds.get(2));
		// The board still shows the second round's 20 drawn numbers.
		assertEquals(20, drawnCount());
		int hits = 0;
		for (CayliKnoMyButton button : find(CayliKnoMyButton.class))
			if (button.getChosen() && picked(button))
				hits++;
		assertEquals(String.valueOf(hits), rounds.get(3));

		// Both rounds pay at bet 2. With 5 hits and then 6 hits, the win is 2 * (2 + 20) = 44 and
		// the credit 1040.
		int win = 2 * (payoutForTen(firstHits) + payoutForTen(hits));
		assertEquals(String.valueOf(win), labelAt(620, 41));
		assertEquals(String.valueOf(996 + win), labelAt(91, 43));
		assertEquals(996 + win, activity.getPref().getInt("Credit", 0));
		assertTrue(keno().mainmenu.getVisible());

		List<Integer> picks = pickedNumbers();
		tapNumber(picks.contains(1) ? (picks.contains(2) ? 3 : 2) : 1);
		// The picks must be unchanged after the tap once the game is over.
		assertEquals(picks, pickedNumbers());
	}

	@Test
	public void optionsSaveSpeedEffectsAndMusic() {
		openKeno(false);
		tap(818, 623);
		tap(321, 406);
		tap(321, 476);
		assertEquals(2, activity.getPref().getInt("GameSpeed", 1));

		tap(321, 406);
		assertFalse(activity.getEffect());
		// Counted now so the music taps below, made with effects off, can be shown to play no
		// click.
		int played = SoundEngine.sharedEngine().playedEffects().size();
		tap(321, 336);
		assertFalse(activity.getSound());
		assertEquals(0, SoundEngine.sharedEngine().playingSound());
		assertEquals(played, SoundEngine.sharedEngine().playedEffects().size());
		tap(321, 336);
		assertEquals(R.raw.keno_music, SoundEngine.sharedEngine().playingSound());

		tap(321, 196);
		assertTrue(keno().mainmenu.getVisible());
		tap(232, 73);
		tap(794, 73);
		idle(1);
		// At the saved speed of 2, one second draws four to six numbers.
		assertTrue(drawnCount() >= 4 && drawnCount() <= 6);
	}

	@Test
	public void giftBoxPaysAndTheNextGiftWaits() {
		openKeno(true);
		tap(480, 265);
		tap(818, 623);
		tap(321, 476);
		assertNotNull(first(CayliKnoGiftLayer.class));

		tap(254, 487);
		idle(7);
		assertNull(first(CayliKnoGiftLayer.class));
		int credit = Integer.parseInt(labelAt(91, 43));
		// A gift adds 5, 10, 50 or 100 to the starting 1000, and the new credit is saved at once.
		assertTrue(Arrays.asList(1005, 1010, 1050, 1100).contains(credit));
		assertEquals(credit, activity.getPref().getInt("Credit", 0));

		tap(818, 623);
		tap(321, 476);
		// Right after a claim, the wait shows the full four hours.
		assertTrue(labels().contains("Wait 4 hours 0 minutes!"));
		tap(480, 265);
		assertFalse(labels().contains("Wait 4 hours 0 minutes!"));
		assertTrue(keno().mainmenu.getVisible());
	}

	@Test
	public void helpShowsItsMessagesAndTheStorePage() {
		openKeno(false);
		tap(818, 623);
		tap(321, 266);
		// Help shows two toasts and opens the store page with a view intent.
		assertTrue(ShadowToast.showedToast("Thanks for playing Keno Keno!"));
		assertTrue(ShadowToast.showedToast("Be sure to get your FREE CHIPS every 4 hours!"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/", intent.getDataString());
	}

	@Test
	public void backGoesToTheChooserWithTheLeavingMessages() {
		openKeno(false);
		// The top-left back button returns to the chooser and removes Keno's scene.
		tap(18, 623);
		assertNotNull(first(CayliChooseGameScenekn.class));
		assertNull(keno());
		assertTrue(ShadowToast.showedToast("Be sure to get your FREE CHIPS every 4 hours!"));
	}
}
