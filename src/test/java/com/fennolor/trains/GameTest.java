package com.fennolor.trains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game played from Start's buttons through Game's own DrawView and DrawThread on a
 * 1920x1080 screen: scale 6, points 372 px apart in x (216 .. 1704) and 204 px in y (30 .. 1050).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowScreen.class)
public class GameTest {

	/** Bottom strip: the left build button, OK, cancel, pause; the type strip; the sound icon. */
	static final int BOTTOM = 1040, BUILD = 332, OK = 285, CANCEL = 85, PAUSE = 960;
	/**
	 * X position of each section type on the strip, indexed by type 1 to 6.
	 */
	static final int[] STRIP = {0, 540, 740, 930, 1140, 1330, 1460};

	Game game;
	Game.DrawView.DrawThread t;

	/**
	 * Stops the draw thread, so it does not keep running into the next test.
	 */
	@After
	public void leave() {
		if (t != null && t.isAlive()) {
			if (touchThread() != null && touchThread().isAlive()) {
				t.setRunning(false);
			} else {
				Host.hide(game);
			}
		}
	}

	/**
	 * This is read by name through reflection, so renaming the field in Game breaks it at run
	 * time, not at compile time.
	 */
	Thread touchThread() {
		return (Thread) Host.field(Host.view(game), Game.DrawView.class, "touchThread");
	}

	SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** Start's New game or Continue, then the screen comes up. */
	void play(int button) {
		game = Host.<Game>open(Host.launch().get(), button).get();
		t = Host.show(game);
		// More than one frame, so at least one whole pass of the draw loop has finished after the
		// surface came up.
		await("the first frame", () -> Host.screen(game).frames > 1);
	}

	/** The player leaves the game and comes back: the surface goes, then comes up again. */
	void leaveAndReturn() {
		Host.hide(game);
		int frames = Host.screen(game).frames;
		t = Host.show(game);
		await("a frame", () -> Host.screen(game).frames > frames + 1);
	}

	/** Game time moved on year by year to the middle of year y; each frame runs its year's events. */
	void yearTo(int y) {
		// Nothing happens if y is not past the year already reached.
		for (int next = t.yearold + 1; next <= y; next++) {
			jump(next);
		}
	}

	/** Game time moved at once to the middle of year y: the years between have no events. */
	void jump(int y) {
		int level = t.level;
		synchronized (Host.screen(game)) {
			// Each game year is 7500 ms counted from 1830. For year 1835, the start time is moved
			// 37,500 ms back. The lock keeps a frame from reading it halfway.
			t.startTime = System.currentTimeMillis() - (y - 1830) * 7500L;
		}
		// A level change also ends the wait, because the new level starts again at 1830 and the
		// target year may never come.
		await("year " + y, () -> t.yearold == y || t.level > level);
	}

	void await(String what, BooleanSupplier condition) {
		await(what, condition, true);
	}

	/** Waits for a state of the game between two frames; without the looper, notices wait and frames run on. */
	void await(String what, BooleanSupplier condition, boolean looper) {
		// The condition is read under the lock the frames hold, so it never sees half a frame.
		Host.await(what, () -> {
			synchronized (Host.screen(game)) {
				return condition.getAsBoolean();
			}
		}, looper);
	}

	/** A call of the game's own, made between two frames as the draw loop makes them. */
	void between(Runnable call) {
		synchronized (Host.screen(game)) {
			call.run();
		}
	}

	/** Build button, a type from the strip, the section dragged so its end lies at x, y. */
	void section(int type, int end, int x, int y) {
		Host.tap(game, BUILD, BOTTOM);
		Host.tap(game, STRIP[type], BOTTOM);
		Host.touch(game, MotionEvent.ACTION_DOWN, 200, 900);
		// The first move is at the same spot, before the section's ends are read. The drag then
		// shifts the chosen end by dx, dy. If end 1 sat at 400, 300, reaching 588, 438 means
		// moving the finger to 388, 1038.
		Host.touch(game, MotionEvent.ACTION_MOVE, 200, 900);
		Track tr = t.trackList.get(t.constrtrk);
		int dx = x - (end == 1 ? tr.cpx1 : tr.cpx2), dy = y - (end == 1 ? tr.cpy1 : tr.cpy2);
		Host.touch(game, MotionEvent.ACTION_MOVE, 200 + dx, 900 + dy);
		Host.touch(game, MotionEvent.ACTION_UP, 200 + dx, 900 + dy);
	}

	/** OK on the section; the TouchThread places it. */
	void ok() {
		Host.tap(game, OK, BOTTOM);
		try {
			if (touchThread() != null) {
				// This waits up to 10 s for the placement. With no TouchThread there is nothing to
				// wait for.
				touchThread().join(10000);
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	void place(int type, int end, int x, int y) {
		section(type, end, x, y);
		assertTrue(t.fshowOk);
		ok();
	}

	String toast() {
		// Returns the latest notice, which may be an earlier one from the same test.
		await("a notice", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void newGameStartsFreshAndHandsAFinishedSaveToTheTopList() {
		prefs("Settings").edit().putInt("StartLevel", 3).commit();
		prefs("Save").edit().putBoolean("savedGame", true).putInt("TopYears", 150).putInt("TopMoney", 42)
				.putInt("TopTrains", 7).putString("TopDate", "01.02.2026").putString("TopTime", "10:00").commit();
		play(R.id.ButtonStart);
		assertFalse(prefs("Save").getBoolean("savedGame", true));
		// The finished save becomes row 0 of start level 3's list.
		assertEquals(150, prefs("TopScores").getInt("TopYears-3-0", 0));
		assertEquals("01.02.2026", prefs("TopScores").getString("TopDate-3-0", ""));
		assertEquals(500, t.money);
		assertEquals(1830, t.year);
		assertEquals(3, t.level);
		assertEquals(5 * 6 + 4 * 5, t.conPointsList.size() - 1);
		assertEquals(1, t.entrList.size());
		Track entry = t.trackList.get(0);
		assertEquals(-200, entry.x < 0 ? entry.lway : entry.rway);

		yearTo(1831);
		assertEquals(2, t.entrList.size());
		assertEquals(1831, t.year);
		// From 1835 on, a year with no train on the map sends one out.
		yearTo(1835);
		assertFalse(t.trainList.isEmpty());

		// The player leaves and comes back: the old result is not listed a second time.
		leaveAndReturn();
		assertEquals("", prefs("TopScores").getString("TopDate-3-1", ""));
	}

	/** The first entrance's inner point: x, y and which way the field lies (1 left entrance, -1 right). */
	int[] entrance() {
		Entrance e = t.entrList.get(0);
		// The entrance track's type is passed on. continueEntrance uses 4 - type, so type 1
		// continues with 3 and type 3 continues with 1.
		return new int[] {e.cpx, e.y, e.lr == 1 ? 1 : -1, t.trackList.get(e.trackNum).tType};
	}

	/** The section that goes on from the entrance one column into the field. */
	Track continueEntrance() {
		int[] p = entrance();
		place(4 - p[3], p[2] == 1 ? 1 : 2, p[0], p[1]);
		return t.trackList.get(t.trackList.size() - 1);
	}

	void tapSemaphore(Semafore s) {
		int[] dx = {0, 39, 63, 15, 51}, dy = {0, 36, 66, 36, 42};
		Host.tap(game, s.x + dx[s.semType], s.y + dy[s.semType]);
	}

	/** A tap inside the switch's touch box, which each type has on its own side of the point. */
	void tapSwitch(TSwitch sw) {
		int[] dx = {0, 40, -40, 40, -40, 40, 40, -40, -40, 40, 40, -40, -40};
		int[] dy = {0, -36, 36, 36, -36, -36, -36, 36, 36, 36, 36, -36, -36};
		Host.tap(game, sw.cpx + dx[sw.swType], sw.cpy + dy[sw.swType]);
	}

	AlertDialog dialog() {
		await("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void continueBringsBackTheSavedGameOrStartsANewOne() {
		play(R.id.ButtonCont);
		assertEquals(500, t.money);
		assertEquals(1, t.entrList.size());
		Host.hide(game);
		assertTrue(prefs("Save").getBoolean("savedGame", false));

		play(R.id.ButtonStart);
		yearTo(1832);
		continueEntrance();
		tapSemaphore(t.semList.get(0));
		between(() -> t.createTrain(3, 0));
		await("the train to move", () -> t.trainList.get(0).v != 0.01);
		Host.hide(game);
		// The old thread is kept so the restored game can be compared with it.
		Game.DrawView.DrawThread saved = t;

		play(R.id.ButtonCont);
		assertEquals(saved.money, t.money);
		assertEquals(1832, t.year);
		assertEquals(1, t.level);
		assertEquals(2, t.entrList.size());
		assertEquals(saved.trackList.size(), t.trackList.size());
		Track last = saved.trackList.get(saved.trackList.size() - 1);
		assertEquals(last.cpx2, t.trackList.get(t.trackList.size() - 1).cpx2);
		assertEquals(last.lway, t.trackList.get(t.trackList.size() - 1).lway);
		assertEquals(saved.conPointsList.size(), t.conPointsList.size());
		assertEquals(saved.semList.size(), t.semList.size());
		assertEquals(0, t.semList.get(0).light);
		assertEquals(saved.swList.size(), t.swList.size());
		assertEquals(3, t.trainList.size());
		assertEquals(saved.trainList.get(0).fi, t.trainList.get(0).fi, 0.2);
	}

	@Test
	public void buildTrackPlacesSectionsJoinsThemAndRefuses() {
		play(R.id.ButtonStart);
		section(3, 1, 588, 438);
		assertTrue(t.fconstr && t.fshowOk);
		Host.tap(game, CANCEL, BOTTOM);
		assertFalse(t.fconstr);
		assertEquals(1, t.trackList.size());

		place(3, 1, 588, 438);
		// Each section costs 20: 500 drops to 480.
		assertEquals(480, t.money);
		assertFalse(t.fconstr);
		ConPoints start = t.conPointsList.get(t.cpMatch(588, 438));
		assertEquals(1, start.type[4]);
		assertEquals(1, start.nums[4]);

		place(1, 1, 960, 438);
		assertEquals(460, t.money);
		assertEquals(2, t.trackList.get(1).rway);
		assertEquals(1, t.trackList.get(2).lway);
		assertEquals(2, t.semList.size());

		place(4, 2, 960, 438);
		assertEquals(440, t.money);
		assertEquals(1, t.swList.size());
		assertEquals(960, t.swList.get(0).cpx);
		// Once the switch joins the point, both of its semaphores are gone.
		assertEquals(0, t.semList.size());

		section(6, 1, 960, 438);
		assertTrue(t.fshowOk);
		Host.tap(game, OK, BOTTOM);
		assertEquals("No triple switches allowed", toast());
		assertTrue(t.fconstr);
		assertEquals(440, t.money);
		Host.tap(game, CANCEL, BOTTOM);
		assertEquals(4, t.trackList.size());

		// Three sections on one side of a point, then one on the other: no switch type fits.
		for (int[] s : new int[][] {{1, 1}, {4, 2}, {6, 1}, {3, 2}}) {
			place(s[0], s[1], 960, 642);
		}
		assertFalse(t.fdrawStop);
		assertEquals(1, t.swList.size());
		// All four sections were paid for (440 - 4 × 20), but no second switch formed and drawing
		// did not stop.
		assertEquals(360, t.money);

		// 19 is one below a section's cost, so the build button refuses.
		between(() -> t.money = 19);
		Host.tap(game, BUILD, BOTTOM);
		assertEquals("Not enough money", toast());
		assertFalse(t.fconstr);
		assertEquals(8, t.trackList.size());
	}

	@Test
	public void sectionsArePlacedWhileTheGameDraws() {
		play(R.id.ButtonStart);
		for (int type = 1; type <= 3; type += 2) {
			for (int x = 216; x < 1704; x += 372) {
				// Columns at 216, 588, 960 and 1332. Type 1 gets four rows (234 to 846), type 3
				// gets two (234, 438). That makes 24 sections at 20 each.
				for (int y = 234; y <= (type == 1 ? 846 : 438); y += 204) {
					place(type, 1, x, y);
					assertFalse("placing the section at " + x + "," + y + " hangs", t.fdrawStop);
				}
			}
		}
		assertEquals(500 - 24 * 20, t.money);
	}

	@Test
	public void switchesAndSemaphoresToggleUnlessATrainHoldsThem() {
		play(R.id.ButtonStart);
		jump(2010);
		int[] p = entrance();
		Track first = continueEntrance();
		assertEquals(2, t.semList.size());
		Semafore semaphore = t.semList.get(0);
		tapSemaphore(semaphore);
		assertEquals(0, semaphore.light);
		Track held = t.trackList.get(semaphore.l1);
		assertEquals(-20, semaphore.lr1 == 1 ? held.lway : held.rway);
		tapSemaphore(semaphore);
		assertEquals(1, semaphore.light);
		assertEquals(semaphore.l2, semaphore.lr1 == 1 ? held.lway : held.rway);

		// A switch where the section meets two more, one on and one down or up the column.
		int x = p[0] + 372 * p[2], y = p[1];
		place(p[3], p[2] == 1 ? 1 : 2, x, y);
		int down = (p[2] == 1) == (first.tType == 1) ? 4 : 2;
		if (y <= 642) {
			place(down, 1, x, y);
		} else {
			place(6 - down, 2, x, y);
		}
		assertEquals(1, t.swList.size());
		TSwitch sw = t.swList.get(0);
		int state = sw.state;
		tapSwitch(sw);
		assertEquals(1 - state, sw.state);
		tapSwitch(sw);
		assertEquals(state, sw.state);

		// The switch set so that the section from the entrance leads on, then a train.
		if ((p[2] == 1 ? first.rway : first.lway) == -10) {
			tapSwitch(sw);
		}
		int open = sw.state;
		between(() -> t.createTrain(5, 0));
		await("the train on the switch", () -> sw.flock);
		tapSwitch(sw);
		assertEquals("Switch is locked by train", toast());
		assertEquals(open, sw.state);
		if (sw.swType == 3) {
			section(6, 2, x, y);
		} else {
			section(5, 1, x, y);
		}
		Host.tap(game, OK, BOTTOM);
		assertEquals("Place is locked by train", toast());
		assertTrue(t.fconstr);
	}

	@Test
	public void serviceTrainIsCalledAtTheEdgeAndClearsTheAccident() {
		play(R.id.ButtonStart);
		int[] p = entrance();
		between(() -> {
			t.createTrain(4, 0);
			t.createTrain(4, 0);
		});
		// One collision: one accident, one notice, each of the eight cars lost at twice its worth.
		await("the wreck cleared", () -> t.trainList.isEmpty(), false);
		assertEquals(1, t.accList.size());
		assertEquals(500 - 8 * 2 * 10, t.money);
		dialog().dismiss();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		int money = t.money;

		// Tap at the screen edge beside the entrance's row: x 40 for a left entrance, 1880 for a
		// right one.
		Host.tap(game, p[2] == 1 ? 40 : 1880, p[1]);
		assertTrue(t.fservbutshow);
		// The tap lands inside the service button, whose corner is at servbutx, servbuty.
		Host.tap(game, t.servbutx + 47, t.servbuty + 47);
		assertFalse(t.fservbutshow);
		assertEquals(50, t.trainList.get(0).clr);
		await("the accident cleared", () -> t.accList.isEmpty());
		// Calling the service costs one.
		assertEquals(money - 1, t.money);
		assertTrue(t.frepair);
	}

	@Test
	public void pausedTimeDoesNotCountAndTheSoundIconToggles() {
		play(R.id.ButtonStart);
		Host.tap(game, PAUSE, BOTTOM);
		assertTrue(t.fpause);
		long start = t.startTime;
		sleep(600);
		Host.tap(game, PAUSE, BOTTOM);
		assertFalse(t.fpause);
		// The paused time is added to the start time, so game time does not count it.
		await("the pause moved into the start time", () -> t.startTime >= start + 600);

		// The sound icon.
		Host.tap(game, 1824, 95);
		assertFalse(t.fsounds);
		Host.tap(game, 1824, 95);
		assertTrue(t.fsounds);
	}

	@Test
	public void theRailwayRunsFromYearToYearAndLevelToLevel() {
		play(R.id.ButtonStart);
		jump(2010);
		// A train sent from the only entrance carries its colour: it runs in, turns at the
		// end of the track and is delivered where it came from.
		between(() -> t.createTrain(2, 0));
		await("the train delivered", () -> t.trainsOut == 1);
		assertEquals(520, t.money);
		assertEquals(2, t.wagsOut);
		await("the train gone", () -> t.trainList.isEmpty());

		// A train waiting at an entrance costs one a year.
		int[] money = new int[1];
		between(() -> {
			money[0] = t.money;
			t.createTrain(1, 0);
			t.entrList.get(0).waitnums = 3;
		});
		// A single change of year is enough to charge for the waiting train.
		yearTo(t.yearold + 1);
		assertEquals("1 train is waiting", toast());
		assertEquals(money[0] - 1, t.money);
		// Once the track is free, the waiting train sets out.
		await("the waiting train delivered", () -> t.trainsOut == 3 && t.trainList.isEmpty());
		assertEquals(6, t.wagsOut);

		// Two trains on one spot collide: both are lost at twice their worth.
		between(() -> {
			money[0] = t.money;
			t.createTrain(1, 0);
			t.createTrain(1, 0);
		});
		await("the wreck cleared", () -> t.trainList.isEmpty(), false);
		assertEquals(money[0] - 40, t.money);
		assertEquals(1, t.accList.size());
		assertEquals(getString(R.string.dialog_accident), shadowOf(dialog()).getTitle().toString());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		dialog().dismiss();

		jump(2029);
		// The jump skips events, so the step into 2030 makes that year run its own events, which
		// end the level.
		yearTo(2030);
		assertTrue(t.flevel);
		await("the trains stopped", () -> t.trainList.stream().allMatch(train -> train.v == 0));
		jump(2031);
		await("the next level", () -> t.level == 2);
		assertFalse(t.flevel);
		assertEquals(1830, t.year);
		assertTrue(t.trainList.isEmpty());
		assertEquals(1, t.entrList.size());
		assertEquals(6, t.entrListAll.size());

		// Money below nought ends the game and puts it on the top list; a save made on the
		// way is no longer offered.
		leaveAndReturn();
		// Crashing pairs of trains until the money drops below nought.
		while (!t.fgOver) {
			between(() -> {
				t.createTrain(1, 0);
				t.createTrain(1, 0);
			});
			dialog().dismiss();
			await("the wreck cleared", () -> t.fgOver || t.trainList.isEmpty());
		}
		await("the game to stop", () -> !t.isAlive());
		assertTrue(t.fgOver);
		assertTrue(t.money < 0);
		// Level 1 ran 200 years, 1830 to 2030, and level 2's years add on. Row 0 belongs to start
		// level 1.
		assertEquals(200 + t.year - 1830, prefs("TopScores").getInt("TopYears-1-0", -1));
		assertEquals(t.money, prefs("TopScores").getInt("TopMoney-1-0", 0));
		Host.hide(game);
		assertFalse(prefs("Save").getBoolean("savedGame", false));
	}

	@Test
	public void soundsFollowTheirSettingsAndNoticeTimeDoesNotCount() {
		prefs("Settings").edit().putInt("SoundTrain", 1).putInt("SoundServ", 0).putInt("StartLevel", 7).commit();
		play(R.id.ButtonStart);
		between(() -> t.createTrain(1, 0));
		await("the start sound", () -> shadowOf(game.soundPool).wasResourcePlayed(R.raw.goelectr));
		between(() -> t.createTrain(1, 0));
		AlertDialog accident = dialog();
		assertTrue(game.fdialog);
		long start = t.startTime;
		sleep(500);
		accident.dismiss();
		await("the notice time moved into the start time", () -> t.startTime >= start + 500);
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.crash));

		// Muting by tapping the icon means the next train's start sound is not played.
		Host.tap(game, 1824, 95);
		shadowOf(game.soundPool).clearPlayed();
		between(() -> t.createTrain(1, 0));
		// Posted work runs first, so a sound that was going to play would already have played.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.goelectr));

		jump(1928);
		yearTo(1929);
		assertEquals(getString(R.string.dialog_depression_start), shadowOf(dialog()).getTitle().toString());
		dialog().dismiss();
		jump(1938);
		yearTo(1939);
		assertEquals(getString(R.string.dialog_depression_end), shadowOf(dialog()).getTitle().toString());
	}

	String getString(int id) {
		return game.getString(id);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
