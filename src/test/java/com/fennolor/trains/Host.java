package com.fennolor.trains;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does what Android does for the app: starts the launcher, the intents it sends, the screen. */
final class Host {

	private Host() {
	}

	/** The launcher activity from the manifest, created, resumed and given window focus. */
	static ActivityController<Start> launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher is taken from the manifest. If none is declared, get(0) throws.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		ActivityController<Start> controller = start(main);
		// Start gets window focus, as on a device once it is up.
		controller.windowFocusChanged(true);
		return controller;
	}

	/** Starts the activity that the given one asked for last, as Android would. */
	static <T extends Activity> ActivityController<T> next(Activity from) {
		// Robolectric hands out each started intent once. If none is pending, this fails on a null
		// intent.
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() runs create, start, postCreate, resume and makes the activity visible.
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a button of the menu and starts the screen it sent for. */
	static <T extends Activity> ActivityController<T> open(Start start, int button) {
		start.findViewById(button).performClick();
		return next(start);
	}

	static Game.DrawView view(Game game) {
		// Game's DrawView is the first child of the content root.
		return (Game.DrawView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	static ShadowScreen.Screen screen(Game game) {
		// This cast only holds under ShadowScreen's config.
		return (ShadowScreen.Screen) view(game).getHolder();
	}

	/** The surface comes up, as the system calls it: the view's own surfaceCreated starts the game. */
	static Game.DrawView.DrawThread show(Game game) {
		Game.DrawView view = view(game);
		// Robolectric makes no surface, so the callback is called directly.
		view.surfaceCreated(view.getHolder());
		return thread(game);
	}

	static Game.DrawView.DrawThread thread(Game game) {
		return (Game.DrawView.DrawThread) field(view(game), Game.DrawView.class, "drawThread");
	}

	/** The surface goes away, as when the player leaves the game. */
	static void hide(Game game) {
		SurfaceHolder holder = view(game).getHolder();
		view(game).surfaceDestroyed(holder);
	}

	/** A finger on the game's view: down, then up at the same spot. */
	static void tap(Game game, int x, int y) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(Game game, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view(game).onTouchEvent(event);
		event.recycle();
	}

	/** Waits until the condition holds, running the main looper as Android would, or holding it back. */
	static void await(String what, BooleanSupplier condition, boolean looper) {
		// Gives up after about 30 s: 1200 checks 25 ms apart.
		for (int i = 0; i < 1200; i++) {
			if (looper) {
				// Runs posted main-thread work such as dialogs and notices before checking.
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static Object field(Object owner, Class<?> type, String name) {
		try {
			// The field is looked up on the given class, not on the owner's class, so a private
			// field declared in a superclass can still be reached.
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
