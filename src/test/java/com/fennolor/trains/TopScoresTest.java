/*
 * Leaves two finished games in the save slot, each handed on by starting New game, and checks that
 * the top table lists both in order.
 */
package com.fennolor.trains;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowScreen.class)
public class TopScoresTest {

	@Test
	public void listsWhatFinishedGamesStoredBestFirst() {
		ActivityController<Start> menu = Host.launch();
		// With nothing stored, the table shows the empty text for level 1, the default start
		// level.
		assertEquals(menu.get().getString(R.string.top_empty, 1), table(menu));

		finishedGame(50, 310, "01.03.2026");
		newGame(menu);
		finishedGame(120, -5, "02.03.2026");
		newGame(menu);

		// 120 years with money -5 comes before 50 years with money 310, so here the order follows
		// years, not money.
		assertEquals("1. 120 years, money -5, trains 7, 02.03.2026 10:00\n"
				+ "2. 50 years, money 310, trains 7, 01.03.2026 10:00\n", table(menu));
	}

	/** A game left in the save slot, as saveState leaves one. */
	private static void finishedGame(int years, int money, String date) {
		SharedPreferences save = RuntimeEnvironment.getApplication().getSharedPreferences("Save", 0);
		save.edit().putBoolean("savedGame", true).putInt("TopYears", years).putInt("TopMoney", money)
				.putInt("TopTrains", 7).putString("TopDate", date).putString("TopTime", "10:00").commit();
	}

	private static void newGame(ActivityController<Start> menu) {
		// Pausing and resuming first lets the menu's button start a screen again.
		menu.pause().resume();
		Game game = Host.<Game>open(menu.get(), R.id.ButtonStart).get();
		Host.show(game);
		// Waiting for a second frame means the game has started before its surface is hidden.
		Host.await("the first frame", () -> Host.screen(game).frames > 1, true);
		Host.hide(game);
	}

	private static String table(ActivityController<Start> menu) {
		menu.pause().resume();
		TopScores top = Host.<TopScores>open(menu.get(), R.id.ButtonTop).get();
		return ((TextView) top.findViewById(R.id.textTop)).getText().toString();
	}
}
