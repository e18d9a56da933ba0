/*
 * Opens Settings from the menu and checks each control against the "Settings" preferences: a
 * section title shows only its own section, switches store 0 or 1 under their keys, a background
 * image stores its number and repaints the screen, and the start level is stored only when the
 * screen pauses.
 */
package com.fennolor.trains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	@Test
	public void eachControlWritesItsKeyAndTitlesSwitchSections() {
		ActivityController<Settings> screen = Host.open(Host.launch().get(), R.id.ButtonSettings);
		Settings settings = screen.get();
		SharedPreferences prefs = settings.getSharedPreferences("Settings", Settings.MODE_PRIVATE);

		int[] titles = {R.id.tSounds, R.id.tBackground, R.id.tLevel, R.id.tCP};
		int[] sections = {R.id.layoutSounds, R.id.layoutBackground, R.id.layoutLevel, R.id.layoutCP};
		// After each title click, only that title's section is VISIBLE and the other three are
		// GONE, whatever was open before.
		for (int t = 0; t < titles.length; t++) {
			settings.findViewById(titles[t]).performClick();
			for (int s = 0; s < sections.length; s++) {
				assertEquals(s == t ? View.VISIBLE : View.GONE, settings.findViewById(sections[s]).getVisibility());
			}
		}

		// A fresh install shows both sounds on, as the game then plays them.
		Switch train = settings.findViewById(R.id.soundtrButton), service = settings.findViewById(R.id.soundservButton);
		assertTrue(train.isChecked() && service.isChecked());
		train.setChecked(false);
		service.setChecked(false);
		((Switch) settings.findViewById(R.id.cpButton)).setChecked(false);
		// A default of -1 shows that the key was really written, not just read back as a default.
		assertEquals(0, prefs.getInt("SoundTrain", -1));
		assertEquals(0, prefs.getInt("SoundServ", -1));
		assertEquals(0, prefs.getInt("ShowCP", -1));
		train.setChecked(true);
		assertEquals(1, prefs.getInt("SoundTrain", -1));

		settings.findViewById(R.id.imageBckgnd2).performClick();
		assertEquals(2, prefs.getInt("Background", -1));
		assertEquals(R.drawable.backgrnd_snow,
				shadowOf(settings.findViewById(R.id.slayout).getBackground()).getCreatedFromResId());

		SeekBar seek = settings.findViewById(R.id.seekStart);
		// Maximum 19 with progress 6 stored as 7 means the stored level is progress plus one,
		// giving levels 1 to 20.
		assertEquals(19, seek.getMax());
		seek.setProgress(6);
		// Moving the bar alone writes nothing; the level appears only after pause.
		assertEquals(-1, prefs.getInt("StartLevel", -1));
		screen.pause();
		assertEquals(7, prefs.getInt("StartLevel", -1));
	}
}
