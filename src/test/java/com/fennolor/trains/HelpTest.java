/*
 * Stores background 1 before the menu starts, opens Help through the menu's button and checks that
 * Help's layout was given the backgrnd drawable.
 */
package com.fennolor.trains;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {

	@Test
	public void opensOnTheChosenBackground() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().putInt("Background", 1).commit();
		Help help = Host.<Help>open(Host.launch().get(), R.id.ButtonHelp).get();
		assertEquals(R.drawable.backgrnd, shadowOf(help.findViewById(R.id.layouthelp).getBackground()).getCreatedFromResId());
	}
}
