/*
 * Robolectric tests of the Blackjack table reached from the chooser. They cover betting with
 * dragged chips and buttons, the opening deal, hit, stand, double, insurance, payouts and
 * settings, checked through on-screen labels and the saved "BlackJack" balance. Hands are forced
 * after Bet through the players' card lists, and the deck is forced through a field read by
 * reflection, so every result is fixed. The last test checks card totals and bet limits on a
 * CayliGame built directly.
 */
package com.WelneNo.blackjack.scene;

import static com.WelneNo.TestPlayer.drag;
import static com.WelneNo.TestPlayer.find;
import static com.WelneNo.TestPlayer.first;
import static com.WelneNo.TestPlayer.idle;
import static com.WelneNo.TestPlayer.labelAt;
import static com.WelneNo.TestPlayer.startApp;
import static com.WelneNo.TestPlayer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.WelneNo.AmazingKenoBlackjack.CayliKeno;
import com.WelneNo.AmazingKenoBlackjack.R;
import com.WelneNo.AmazingKenoBlackjack.scene.CayliChooseGameScenekn;
import com.WelneNo.blackjack.game.CayliGame;
import com.WelneNo.blackjack.game.CayliPlayer;
import com.WelneNo.blackjack.scene.game.CayliCard;

import java.lang.reflect.Field;
import java.util.Vector;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class BlackjackTest {
	// Card ids are suit * 100 + rank, rank 0 being the ace.
	private static final int ACE = 0, THREE = 2, FOUR = 3, FIVE = 4, SIX = 5, SEVEN = 6, NINE = 8,
			TEN = 9, KING = 12;
	private CayliKeno activity;

	private void openTable() {
		activity = startApp();
		// The chooser's Blackjack button, then the first menu entry, which opens the table.
		tap(480, 320);
		tap(507, 363);
	}

	private static CayliGameScene table() {
		return first(CayliGameScene.class);
	}

	private SharedPreferences saved() {
		return activity.getSharedPreferences("BlackJack", 0);
	}

	/**
	 * The menu item placed at (x, y) in a visible menu.
	 */
	private static CCMenuItem itemAt(float x, float y) {
		for (CCMenuItem item : find(CCMenuItem.class))
			if (item.getParent().getVisible() && item.getPosition().x == x && item.getPosition().y == y)
				return item;
		return null;
	}

	private static void dragChip(int index, float x, float y) {
		// Chip i is picked up at (27 + 60i, 170 - 25i), so chip 0 starts at (27, 170) and chip 3
		// at (207, 95).
		drag(27 + index * 60, 170 - index * 25, x, y);
	}

	private static void hand(CayliPlayer player, int... cards) {
		player.getCards().clear();
		for (int card : cards)
			player.addCard(card);
	}

	/**
	 * Taps Bet, then sets both hands before the opening deal is checked.
	 */
	private static void deal(int[] mine, int[] dealers) {
		tap(850, 80);
		hand(table().mGame.getPlayer(0), mine);
		hand(table().mGame.getPlayer(1), dealers);
		idle(1.5f);
	}

	/**
	 * Leaves only these cards in the deck.
	 */
	@SuppressWarnings("unchecked")
	private static void deck(int... cards) throws Exception {
		Field field = CayliGame.class.getDeclaredField("mCards");
		field.setAccessible(true);
		// The private field is read by reflection and cleared in place, so the game keeps its own
		// Vector.
		Vector<Integer> deck = (Vector<Integer>) field.get(table().mGame);
		deck.clear();
		for (int card : cards)
			deck.add(card);
	}

	private static String prompt() {
		return labelAt(480, 380);
	}

	@Test
	public void everyMenuButtonOpensTheTable() {
		activity = startApp();
		// Each of the four menu entries opens the table, and the home button at (780, 590) goes
		// back to the chooser for the next one.
		for (float y : new float[] { 363, 308, 240, 180 }) {
			tap(480, 320);
			tap(507, y);
			assertNotNull(table());
			tap(780, 590);
		}
	}

	@Test
	public void chipsDraggedOntoTheTableMakeTheBet() {
		openTable();
		assertFalse(itemAt(850, 80).isEnabled());

		dragChip(0, 100, 280);
		assertEquals("1$", labelAt(95, 512));
		assertEquals("1999$", labelAt(82, 37));
		assertTrue(itemAt(850, 80).isEnabled());

		dragChip(3, 180, 250);
		// Chip 0 is worth 1 and chip 3 is worth 50, so 1 + 50 + 50 = 101. A chip dropped away from
		// the betting spot adds nothing.
		dragChip(3, 180, 250);
		assertEquals("101$", labelAt(95, 512));
		dragChip(1, 600, 400);
		assertEquals("101$", labelAt(95, 512));

		tap(100, 280);
		assertEquals("100$", labelAt(95, 512));

		tap(680, 80);
		assertEquals("200$", labelAt(95, 512));
		tap(510, 80);
		assertEquals("1$", labelAt(95, 512));
	}

	@Test
	public void betsStayWithinTheBalance() throws Exception {
		activity = startApp();
		saved().edit().putInt("total", 150).commit();
		tap(480, 320);
		tap(507, 363);
		// With a balance of 150, the stake stops at 150 and leaves 0, and a further chip is not
		// taken.
		tap(680, 80);
		assertEquals("150$", labelAt(95, 512));
		assertEquals("0$", labelAt(82, 37));
		dragChip(0, 100, 280);
		assertEquals("150$", labelAt(95, 512));

		tap(510, 80);
		dragChip(3, 100, 280);
		deal(new int[] { FIVE, FIVE }, new int[] { TEN, SEVEN });
		deck(SIX);
		tap(510, 80);
		// The doubled 16 (5 + 5 + 6) loses to the dealer's 17, and the balance ends at exactly 0.
		assertEquals("-150$", labelAt(95, 404));
		assertEquals(0, saved().getInt("total", -1));
	}

	@Test
	public void betDealsFourCardsAndShowsThePoints() {
		openTable();
		tap(510, 80);
		deal(new int[] { SEVEN, 100 + NINE }, new int[] { TEN, SIX });
		// Four dealt cards plus the one card node that stays on the table between hands, as a
		// later test shows; 7 + 9 makes 16.
		assertEquals(5, find(CayliCard.class).size());
		assertEquals("16", labelAt(215, 310));
		assertFalse(table().btnInsurance.getVisible());
	}

	@Test
	public void anOpeningBlackjackPaysThreeToTwo() {
		openTable();
		tap(680, 80);
		deal(new int[] { ACE, KING }, new int[] { TEN, SIX });
		assertEquals("BlackJack! You Wins.", prompt());
		// A stake of 200 wins 300 on a blackjack, taking the balance from 2000 to 2300.
		assertEquals("300$", labelAt(95, 404));
		assertEquals(2300, saved().getInt("total", 0));
	}

	@Test
	public void insuranceIsOfferedOnADealersAceAndHalvesTheLossToHisBlackjack() {
		openTable();
		dragChip(2, 100, 280);
		deal(new int[] { TEN, SEVEN }, new int[] { 100 + ACE, 200 + KING });
		assertTrue(table().btnInsurance.getVisible());

		tap(850, 150);
		assertEquals("25$ Insured", labelAt(95, 512));
		tap(680, 80);
		assertEquals("Blackjack for Dealer. Dealer Wins.", prompt());
		// The 25 stake is insured, and against the dealer's ace and king the loss shows as 12,
		// half the stake rounded down, leaving 1988.
		assertEquals("-12$", labelAt(95, 404));
		assertEquals(1988, saved().getInt("total", 0));
	}

	@Test
	public void aHitThatBustsLoses() throws Exception {
		openTable();
		tap(680, 80);
		deal(new int[] { TEN, NINE }, new int[] { TEN, SIX });
		deck(SIX);
		tap(850, 80);
		// 10 + 9 + 6 = 25 busts, and the 200 stake is lost.
		assertEquals("25", labelAt(215, 310));
		assertEquals("You Bust. Dealer Wins.", prompt());
		assertEquals(1800, saved().getInt("total", 0));
	}

	@Test
	public void aHitToTwentyOneStandsByItself() throws Exception {
		openTable();
		tap(680, 80);
		deal(new int[] { TEN, SIX }, new int[] { TEN, SEVEN });
		deck(FIVE);
		tap(850, 80);
		// 10 + 6 + 5 = 21 ends the turn without Stand and beats the dealer's 17.
		assertEquals("You cards is higher than dealer. You wins.", prompt());
		assertEquals(2200, saved().getInt("total", 0));

		// The result tile at (480, 370) starts the next hand.
		tap(480, 370);
		tap(680, 80);
		deal(new int[] { ACE, FIVE }, new int[] { TEN, SEVEN });
		deck(FIVE);
		tap(850, 80);
		// With an ace, both totals show: 1 + 5 + 5 = 11 or 21.
		assertEquals("11/21", labelAt(215, 310));
		assertEquals(2400, saved().getInt("total", 0));
	}

	@Test
	public void standLetsTheDealerDrawBelowSeventeenThenCompares() throws Exception {
		openTable();
		tap(680, 80);
		deal(new int[] { TEN, NINE }, new int[] { TEN, SIX });
		deck(THREE);
		tap(680, 80);
		idle(1);
		// The dealer's 16 draws the 3 and stops at 19, which ties the player's 19.
		assertEquals("19", labelAt(215, 540));
		assertEquals("Dealer and Player Card Matches. Game Draw", prompt());
		assertEquals(2000, saved().getInt("total", 0));

		tap(480, 370);
		tap(680, 80);
		deal(new int[] { ACE, SIX, 100 + ACE }, new int[] { TEN, SEVEN });
		tap(680, 80);
		// Ace, 6 and ace count 8 or 18, which beats the dealer's 17 with no card drawn.
		assertEquals("You cards is higher than dealer. You wins.", prompt());

		tap(480, 370);
		tap(680, 80);
		deal(new int[] { TEN, NINE }, new int[] { ACE, SEVEN });
		deck(SIX, 100 + SIX, 200 + SIX);
		tap(680, 80);
		idle(1);
		// The dealer's ace and 7 make 8/18 and stand there, so none of the three sixes is drawn
		// and 19 wins.
		assertEquals("8/18", labelAt(215, 540));
		assertEquals("You cards is higher than dealer. You wins.", prompt());
	}

	@Test
	public void doubleDoublesTheStakeForOneCard() throws Exception {
		openTable();
		dragChip(2, 100, 280);
		deal(new int[] { FIVE, FIVE }, new int[] { TEN, SEVEN });
		deck(KING);
		tap(510, 80);
		// Double takes one card: 5 + 5 + king = 20 beats 17, and the 25 stake pays as 50.
		assertEquals("20", labelAt(215, 310));
		assertEquals("50$", labelAt(95, 404));
		assertEquals(2050, saved().getInt("total", 0));

		tap(480, 370);
		dragChip(2, 100, 280);
		deal(new int[] { FIVE, SIX }, new int[] { TEN, SIX });
		deck(KING, 100 + KING);
		tap(510, 80);
		idle(1);
		// After 5 + 6 + king = 21, the dealer's 16 draws a king and busts at 26.
		assertEquals("26", labelAt(215, 540));
		assertEquals("50$", labelAt(95, 404));
		assertEquals(2100, saved().getInt("total", 0));
	}

	@Test
	public void theResultTileStartsTheNextHandAndRepeatStartsOver() {
		openTable();
		tap(680, 80);
		deal(new int[] { ACE, KING }, new int[] { TEN, SIX });
		tap(480, 370);
		assertEquals("0$", labelAt(95, 512));
		assertEquals(1, find(CayliCard.class).size());
		assertNotNull(itemAt(850, 80));

		tap(780, 590);
		tap(480, 320);
		tap(507, 363);
		assertEquals("2300$", labelAt(82, 37));

		// The button at (920, 590) sets the balance back to 2000 and saves it.
		tap(920, 590);
		assertEquals("2000$", labelAt(82, 37));
		assertEquals(2000, saved().getInt("total", 0));
	}

	@Test
	public void settingsApplyWithOkAndGoBackWithCancel() {
		openTable();
		tap(850, 590);
		// Turns the music on; OK at (430, 140) saves it and starts the Blackjack music.
		tap(560, 410);
		tap(430, 140);
		assertTrue(saved().getBoolean("sound", false));
		assertEquals(R.raw.bg_play1, SoundEngine.sharedEngine().playingSound());

		tap(850, 590);
		tap(560, 290);
		// A change followed by Cancel at (530, 140) is dropped, so reopening and pressing OK saves
		// the earlier values.
		tap(530, 140);
		tap(850, 590);
		tap(430, 140);
		assertFalse(saved().getBoolean("effect", false));
		assertTrue(saved().getBoolean("sound", false));
	}

	@Test
	public void homeGoesBackToTheChooser() {
		openTable();
		tap(510, 80);
		tap(780, 590);
		assertNotNull(first(CayliChooseGameScenekn.class));
		assertEquals(2000, saved().getInt("total", 0));
	}

	@Test
	public void handTotalsCountFacesAsTenAndABlackjackIsAnAceWithATen() {
		CayliGame game = new CayliGame();
		CayliPlayer player = game.createPlayer(0);
		// getTotal counts the ace as 1, so ace and queen (rank 11) total 11 yet make a blackjack,
		// while ten and jack make 20 but no blackjack.
		hand(player, ACE, 200 + 11);
		assertEquals(11, player.getTotal());
		assertTrue(player.isBlackJack());
		hand(player, TEN, 100 + 10);
		assertEquals(20, player.getTotal());
		assertFalse(player.isBlackJack());

		// A new game refuses 2001 and accepts 200, after which a further 1 is refused.
		assertFalse(game.addBet(2001));
		assertTrue(game.addBet(200));
		assertFalse(game.addBet(1));
	}
}
