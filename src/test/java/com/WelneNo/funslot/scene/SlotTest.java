/*
 * Robolectric tests that play the slot game through taps and drags at screen points, from the game
 * chooser through the logo, title pages, daily wheel, game, pay table and store. openSlots,
 * openTitle and openGame each build on the one before, so a test picks the scene it starts in.
 * Results are read from the "funslot_setting" preferences, scene labels, the latest alert dialog,
 * and the game layer's engine fields. Payout tests write a fixed board into the engine and call
 * CompareCards directly instead of spinning.
 */
package com.WelneNo.funslot.scene;

import static com.WelneNo.TestPlayer.drag;
import static com.WelneNo.TestPlayer.find;
import static com.WelneNo.TestPlayer.first;
import static com.WelneNo.TestPlayer.idle;
import static com.WelneNo.TestPlayer.labelAt;
import static com.WelneNo.TestPlayer.startApp;
import static com.WelneNo.TestPlayer.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.AmazingKenoBlackjack.scene.CayliChooseGameScenekn;
import com.WelneNo.funslot.CayliAppSettingsKno;
import com.WelneNo.funslot.CayliFunSlotKno;
import com.WelneNo.funslot.game.CayliKnoGameResult;
import com.WelneNo.funslot.game.CayliknoEngine;

import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class SlotTest {
	/**
	 * Milliseconds in an hour, used to back-date the "ManualSpin" time against
	 * System.currentTimeMillis.
	 */
	private static final long HOUR = 3600000;
	/**
	 * Expected alert text when the coins cannot cover a spin.
	 */
	private static final String COINS_LOW = "Coin is insufficient.\n If you continue purchase coins.";
	/**
	 * Set by openSlots; saved() reads this activity's preferences, so it needs openSlots to have
	 * run first.
	 */
	private CayliFunSlotKno slots;

	/**
	 * Starts the slot activity from the chooser's Slots button.
	 */
	private void openSlots() {
		CayliKeno keno = startApp();
		tap(720, 320);
		// Robolectric records the intent of the activity the chooser starts instead of launching
		// it, so the test builds that activity itself from the recorded intent.
		Intent intent = shadowOf(keno).getNextStartedActivity();
		slots = Robolectric.buildActivity(CayliFunSlotKno.class, intent).setup().get();
		idle(0.1f);
	}

	private void openTitle() {
		openSlots();
		// The logo is still up 2.5 after start and the title is up by 3.5, as the first test
		// checks.
		idle(3.5f);
	}

	private CayliKnoGameLayer openGame() {
		openTitle();
		// The centre of the first title page enters stage 1, so curStage is saved as 1.
		tap(480, 320);
		return game();
	}

	private static CayliKnoGameLayer game() {
		return first(CayliKnoGameLayer.class);
	}

	private SharedPreferences saved() {
		return slots.getSharedPreferences("funslot_setting", 0);
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String coinLabel() {
		// The score node shows its value through its first child, a CCLabel.
		return ((CCLabel) first(com.WelneNo.scene.game.CayliKnoScoreLabel.class).getChildren().get(0)).getString();
	}

	/**
	 * Clones every row so later changes to the engine's arrays leave the snapshot as it was taken.
	 */
	private static int[][] reels(CayliKnoGameLayer layer) {
		int[][] copy = new int[4][];
		for (int i = 0; i < 4; i++)
			copy[i] = layer.m_Eng.m_nArrSlot[i].clone();
		return copy;
	}

	private static void tapColumn(int col) {
		// Centre of column col: columns are 164 wide from x 70, so column 4 is tapped at x 70 +
		// 656 + 80 = 806.
		tap(70 + col * 164 + 80, 300);
	}

	@Test
	public void startShowsTheLogoThenTheTitleWithFiveHundredCoins() {
		openSlots();
		assertNotNull(first(CayliKnoSlotLogo.class));
		idle(2.5f);
		assertNotNull(first(CayliKnoSlotLogo.class));
		idle(1);
		assertNotNull(first(CayliKnoTitleLayer.class));
		// The title's coin label, which starts at the 500 also saved under "coin".
		assertEquals("500", labelAt(170, 600));
		assertEquals(500, saved().getInt("coin", 0));
		assertEquals(1, saved().getInt("lineCount", 0));
		assertEquals(1, saved().getInt("betCount", 0));
	}

	@Test
	public void titlePagesTurnAndStagesOpenWhenCoinsAllow() {
		openTitle();
		// A leftward drag turns to the next page, whose stage needs 5000 coins; the rightward drag
		// turns back.
		drag(850, 100, 450, 100);
		tap(480, 320);
		assertEquals("Coin is insufficient.\n If you would like to enter this room, You must get 5000 coins.",
				alertMessage());
		drag(300, 100, 700, 100);
		tap(480, 320);
		assertNotNull(game());
		assertEquals(1, saved().getInt("curStage", 0));

		// Back to the title, then from there to the game chooser.
		tap(880, 600);
		tap(800, 40);
		assertNotNull(first(CayliChooseGameScenekn.class));
	}

	@Test
	public void anUnlockOpensAStageWithoutTheCoins() {
		openTitle();
		// With this unlock the second page's stage opens on 500 coins.
		CayliAppSettingsKno.setting.unlockStage_1(true);
		drag(850, 100, 450, 100);
		tap(480, 320);
		assertNotNull(game());
		assertEquals(2, saved().getInt("curStage", 0));
	}

	@Test
	public void theDailyWheelPaysOnceADay() {
		openTitle();
		tap(480, 40);
		assertNotNull(first(CayliKnoDailySpinLayer.class));
		tap(560, 50);
		idle(20);
		// The wheel's prize is what it added to the 500 starting coins.
		int prize = saved().getInt("coin", 0) - 500;
		boolean unlocked = saved().getBoolean("Unlock_Stage1", false) || saved().getBoolean("Unlock_Stage2", false);
		// A prize of 0 passes only when the spin saved a stage unlock instead of coins.
		assertTrue(Arrays.asList(100, 200, 300, 500, 600, 700, 2000, 5000).contains(prize) || prize == 0 && unlocked);

		tap(560, 50);
		assertEquals("Sorry.\n Daily spin can work once a day.", alertMessage());
		tap(880, 600);
		assertEquals(String.valueOf(500 + prize), labelAt(170, 600));
	}

	@Test
	public void theWheelWaitsADayNotHours() {
		openTitle();
		// Three hours ago is still within the day, so the wheel refuses and the stored time must
		// stay unchanged.
		long threeHoursAgo = System.currentTimeMillis() - 3 * HOUR;
		saved().edit().putLong("ManualSpin", threeHoursAgo).commit();
		tap(480, 40);
		tap(560, 50);
		assertEquals(threeHoursAgo, saved().getLong("ManualSpin", 0));

		// Twenty-five hours ago lets the wheel spin, which stores the current time, checked below
		// as within the last hour.
		saved().edit().putLong("ManualSpin", System.currentTimeMillis() - 25 * HOUR).commit();
		tap(880, 600);
		tap(480, 40);
		tap(560, 50);
		assertTrue(saved().getLong("ManualSpin", 0) > System.currentTimeMillis() - HOUR);
	}

	@Test
	public void aSpinStopsColumnByColumnAndPaysOrCosts() {
		CayliKnoGameLayer layer = openGame();
		tap(428, 34);
		tap(428, 34);
		tap(228, 34);
		tap(632, 34);
		assertEquals("1", labelAt(230, 80));
		assertEquals("3", labelAt(440, 80));
		assertEquals("2", labelAt(630, 80));

		// Spin; after 0.3 both outer columns are turning.
		tap(896, 64);
		idle(0.3f);
		assertTrue(layer.m_Eng.m_bSloting[0] && layer.m_Eng.m_bSloting[4]);
		// Tapping column 4 stops it early while column 0 keeps turning.
		tapColumn(4);
		idle(0.6f);
		assertFalse(layer.m_Eng.m_bSloting[4]);
		assertTrue(layer.m_Eng.m_bSloting[0]);

		idle(8);
		assertTrue(layer.m_Eng.isStopAllSlots());
		int coins = saved().getInt("coin", 0);
		List<CayliKnoGameResult> results = layer.m_Eng.m_vecGameResult;
		int frames = 0;
		// Each matched cell gets a child tagged above 10000, so their count must equal the sum of
		// nEqualCount over the results.
		for (CCNode child : layer.getChildren())
			if (child.getTag() > 10000)
				frames++;
		int cells = 0;
		for (CayliKnoGameResult result : results)
			cells += result.nEqualCount;
		assertEquals(cells, frames);
		// A losing spin at these settings takes 2 coins, leaving 498; a win ends above the 500
		// start.
		if (results.isEmpty())
			assertEquals(498, coins);
		else
			assertTrue(coins > 500);
		assertEquals(String.valueOf(coins), coinLabel());
	}

	@Test
	public void anUpwardSwipeOnAColumnSpins() {
		CayliKnoGameLayer layer = openGame();
		tap(632, 34);
		drag(150, 200, 150, 400);
		assertTrue(layer.m_Eng.m_bSloting[2]);
		// As if this spin had landed two scatters: the free spins follow and a losing one is free.
		layer.m_Eng.m_nAutoSpinCnt = 1;
		idle(6);
		assertTrue(layer.m_Eng.isStopAllSlots());
		int coins;
		// Repeats until a swipe spin loses, since only a losing spin shows its exact cost.
		do {
			while (layer.m_lblFreeSpins.getVisible()) {
				coins = layer.m_Eng.m_nGameCoin;
				idle(10);
				// A free spin that wins nothing must leave the coins unchanged.
				assertTrue(!layer.m_Eng.m_vecGameResult.isEmpty() || coins == layer.m_Eng.m_nGameCoin);
			}
			// A swipe spin after them is paid: a losing one costs bet 2 times 1 line.
			coins = layer.m_Eng.m_nGameCoin;
			drag(150, 200, 150, 400);
			idle(6);
		} while (!layer.m_Eng.m_vecGameResult.isEmpty());
		assertEquals(coins - 2, layer.m_Eng.m_nGameCoin);
	}

	@Test
	public void tooFewCoinsForBetTimesLinesAlert() {
		openTitle();
		// Zero coins cannot cover bet times lines, so the spin button alerts and no reel moves.
		CayliAppSettingsKno.setting.setCoin(0);
		tap(480, 320);
		tap(896, 64);
		assertEquals(COINS_LOW, alertMessage());
		assertTrue(game().m_Eng.isStopAllSlots());
	}

	/**
	 * Rows 1 to 3 of the board, by column; row 0 is off the pay lines.
	 */
	private static void board(CayliknoEngine eng, int[] row1, int[] row2, int[] row3) {
		eng.m_nArrSlot[1] = row1;
		eng.m_nArrSlot[2] = row2;
		eng.m_nArrSlot[3] = row3;
		// Results and the two flags are reset so each CompareCards call judges this board alone.
		eng.m_vecGameResult.clear();
		eng.m_bLoad = false;
		eng.m_bFree = false;
	}

	@Test
	public void linesPayByTheTableWildsDoubleAndScattersGiveFreeSpins() {
		CayliknoEngine eng = openGame().m_Eng;
		eng.m_nRuleLineCount = 1;
		eng.m_nBet = 2;
		eng.m_nGameCoin = 100;
		board(eng, new int[] { 0, 1, 2, 3, 4 }, new int[] { 5, 5, 5, 9, 10 }, new int[] { 1, 2, 3, 4, 0 });
		eng.CompareCards();
		assertEquals(140, eng.m_nGameCoin);
		assertEquals(3, eng.m_vecGameResult.get(0).nEqualCount);

		// A wild 11 in the second place counts as a 5 and doubles the win: 140 becomes 220.
		board(eng, new int[] { 0, 1, 2, 3, 4 }, new int[] { 5, 11, 5, 9, 10 }, new int[] { 1, 2, 3, 4, 0 });
		eng.CompareCards();
		assertEquals(220, eng.m_nGameCoin);

		board(eng, new int[] { 0, 1, 2, 3, 4 }, new int[] { 5, 11, 6, 6, 10 }, new int[] { 1, 2, 3, 4, 0 });
		eng.CompareCards();
		// 5, wild, 6 breaks the run, so nothing pays.
		assertTrue(eng.m_vecGameResult.isEmpty());
		board(eng, new int[] { 0, 1, 2, 3, 4 }, new int[] { 5, 11, 11, 11, 11 }, new int[] { 1, 2, 3, 4, 0 });
		eng.CompareCards();
		// A 5 followed by four wilds pays as symbol 5.
		assertEquals(5, eng.m_vecGameResult.get(0).nCharacterIndex);
		eng.m_nGameCoin = 220;

		eng.m_nRuleLineCount = 2;
		// With two lines, a full row 1 of 4s wins on line index 1 with all five matching.
		board(eng, new int[] { 4, 4, 4, 4, 4 }, new int[] { 5, 6, 7, 8, 9 }, new int[] { 1, 2, 3, 4, 0 });
		eng.CompareCards();
		assertEquals(1, eng.m_vecGameResult.get(0).nRuleLineIndex);
		assertEquals(5, eng.m_vecGameResult.get(0).nEqualCount);
		eng.m_nGameCoin = 220;

		eng.m_nRuleLineCount = 15;
		// Three 12s on 15 lines win no line but give 5 free spins; the stake of bet 2 times 15
		// lines takes 220 to 190, and the coins are saved.
		board(eng, new int[] { 0, 3, 12, 6, 7 }, new int[] { 1, 4, 8, 12, 9 }, new int[] { 2, 5, 10, 6, 12 });
		eng.CompareCards();
		assertTrue(eng.m_vecGameResult.isEmpty());
		assertEquals(5, eng.m_nAutoSpinCnt);
		assertEquals(190, eng.m_nGameCoin);
		assertEquals(190, saved().getInt("coin", 0));
	}

	@Test
	public void autoSpinRunsTenSpinsThreeSecondsApartUntilStopped() {
		CayliKnoGameLayer layer = openGame();
		// Auto spin starts its first spin at once and leaves nine to go.
		tap(780, 64);
		assertTrue(layer.m_btnStopSpin.getVisible());
		assertFalse(layer.m_btnAutoSpin.getVisible());
		assertEquals(9, layer.m_nSpinCnt);
		idle(5);
		assertTrue(layer.m_Eng.isStopAllSlots());
		assertEquals(9, layer.m_nSpinCnt);
		// After 7 seconds in all the next spin has begun, so one fewer remains.
		idle(2);
		assertEquals(8, layer.m_nSpinCnt);

		// The same spot, now the stop button, clears the count and no further spin starts.
		tap(780, 64);
		assertEquals(0, layer.m_nSpinCnt);
		assertTrue(layer.m_btnAutoSpin.getVisible());
		idle(10);
		assertTrue(layer.m_Eng.isStopAllSlots());
		assertEquals(0, layer.m_nSpinCnt);
	}

	@Test
	public void payTableAndItsScatterPageLeaveTheReelsAsTheyWere() {
		int[][] before = reels(openGame());
		tap(68, 64);
		assertNotNull(first(CayliKnoPayTableLayer.class));
		// Opens the scatter page, a node tagged 1001; the tap at the top closes it.
		tap(100, 460);
		assertNotNull(tagged(1001));
		tap(480, 100);
		assertEquals(null, tagged(1001));

		tap(880, 600);
		assertArrayEquals(before, reels(game()));
	}

	private static CCNode tagged(int tag) {
		// Returns the first node in find's order with the tag, or null when none has it.
		for (CCNode node : find(CCNode.class))
			if (node.getTag() == tag)
				return node;
		return null;
	}

	@Test
	public void theCoinButtonOpensTheStoreWhosePacksTurnAndBuy() {
		int[][] before = reels(openGame());
		tap(220, 570);
		assertNotNull(first(CayliKnoStore.class));
		// Two leftward drags turn two packs; the tap buys the one shown, which logs "in app
		// purchase : 2".
		drag(850, 400, 450, 400);
		drag(850, 400, 450, 400);
		tap(520, 140);
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			reported |= item.msg.equals("in app purchase : 2");
		assertTrue(reported);

		tap(880, 600);
		assertArrayEquals(before, reels(game()));
	}

	@Test
	public void backToTheTitleKeepsCoinsLinesAndBet() {
		openGame();
		tap(428, 34);
		tap(632, 34);
		// Leaving the game saves lines and bet, which the labels show again on re-entry.
		tap(880, 600);
		assertNotNull(first(CayliKnoTitleLayer.class));
		assertEquals("500", labelAt(170, 600));
		assertEquals(2, saved().getInt("lineCount", 0));
		assertEquals(2, saved().getInt("betCount", 0));

		tap(480, 320);
		assertEquals("2", labelAt(230, 80));
		assertEquals("2", labelAt(630, 80));
	}
}
