/*
 * Renders the menu into target/menu.png, opens New game and brings up its surface, then lets the
 * draw thread run while printing its counters. It writes the surface bitmap into target/game.png
 * and hides the surface at the end.
 */
package com.fennolor.trains;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host (run with mvn -B test -Dtest=Play): the menu, New game, a few
 * seconds of the game on the screen stand-in; prints the panel and writes both screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowScreen.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class Play {

	@Test
	public void play() throws Exception {
		Start start = Host.launch().get();
		write(start.getWindow().getDecorView(), "target/menu.png");
		Game game = Host.<Game>open(start, R.id.ButtonStart).get();
		Game.DrawView.DrawThread thread = Host.show(game);
		// 100 rounds of 50 ms give about five seconds of game time; idling the main looper each
		// round runs whatever the game posts to the UI thread.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("level " + thread.level + ", year " + thread.year + ", trains " + thread.trainsOut
				+ ", cars " + thread.wagsOut + ", money " + thread.money);
		Bitmap screen = Host.screen(game).bitmap;
		// Holding the screen's lock, as the draw loop does for a frame, keeps a frame from being
		// drawn into the bitmap while it is compressed.
		synchronized (Host.screen(game)) {
			write(screen, "target/game.png");
		}
		Host.hide(game);
		System.out.println("menu: target/menu.png, game: target/game.png");
	}

	private static void write(View view, String file) throws IOException {
		// The bitmap takes the view's laid-out size, so the view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		write(bitmap, file);
	}

	private static void write(Bitmap bitmap, String file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
