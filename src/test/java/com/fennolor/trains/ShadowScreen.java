package com.fennolor.trains;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's screen, the host's part: Robolectric's SurfaceView holder gives no
 * canvas, so this one hands out a Canvas on a 1920x1080 bitmap.
 */
@Implements(SurfaceView.class)
public class ShadowScreen extends ShadowSurfaceView {

	/**
	 * One Screen per view, so the bitmap and frame count carry over a hide and show.
	 */
	private final Screen screen = new Screen();

	@Implementation
	protected SurfaceHolder getHolder() {
		return screen;
	}

	public static class Screen extends FakeSurfaceHolder {
		/**
		 * 1920x1080 is the screen GameTest's coordinates are worked out for.
		 */
		public final Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
		/** Frames shown so far. */
		public volatile int frames;

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// Each frame gets a new Canvas on the same bitmap, and nothing clears it between
			// frames.
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// Counts frames as they are posted. It is volatile so the test thread sees new counts.
			frames++;
		}
	}
}
