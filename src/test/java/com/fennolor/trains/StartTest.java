/*
 * Checks the menu: the snow background from setting 2, a right-hand drawable on the New game
 * button, and for each of the five buttons an intent to its own screen. A second click before the
 * menu resumes starts nothing.
 */
package com.fennolor.trains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void eachButtonOpensItsScreenOnceUntilResume() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().putInt("Background", 2).commit();
		ActivityController<Start> menu = Host.launch();
		Start start = menu.get();
		assertEquals(Start.class.getName(), start.getComponentName().getClassName());
		assertEquals(R.drawable.backgrnd_snow,
				shadowOf(start.findViewById(R.id.slayoutstart).getBackground()).getCreatedFromResId());
		// Index 2 of the compound drawables is the right-hand one.
		assertNotNull(((Button) start.findViewById(R.id.ButtonStart)).getCompoundDrawables()[2]);

		int[] buttons = {R.id.ButtonStart, R.id.ButtonCont, R.id.ButtonTop, R.id.ButtonSettings, R.id.ButtonHelp};
		Class<?>[] screens = {Game.class, Game.class, TopScores.class, Settings.class, Help.class};
		for (int i = 0; i < buttons.length; i++) {
			start.findViewById(buttons[i]).performClick();
			Intent sent = shadowOf(start).getNextStartedActivity();
			assertEquals(screens[i].getName(), sent.getComponent().getClassName());
			if (i < 2) {
				// The default is the opposite of the expected value, so a missing extra fails: New
				// game must send true and Continue false.
				assertEquals(i == 0, sent.getBooleanExtra("newGame", i != 0));
			}
			start.findViewById(buttons[i]).performClick();
			// A repeated click with no resume in between sends no second intent.
			assertNull(shadowOf(start).getNextStartedActivity());
		}
		// Pausing and resuming the menu lets a button start its screen again.
		menu.pause().resume();
		start.findViewById(R.id.ButtonHelp).performClick();
		assertEquals(Help.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
