/*
 * Robolectric tests drive the launched DjembeActivity as a user would, sending touches through its
 * window and menu items through a RoboMenu. They read the results from the shadow of
 * SoundManager's pool, the latest dialog and the started intents. Pads and their sounds are paired
 * by position in PADS and SOUNDS, and idleUntil waits out work the activity hands to other
 * threads.
 */
package br.com.evvonex.djembe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class DjembeActivityTest {

	private static final int[] PADS = { R.id.tone1, R.id.slap1, R.id.bass, R.id.slap2, R.id.tone2 };
	private static final int[] SOUNDS = { R.raw.a1tone1, R.raw.a2slap2, R.raw.a3bass, R.raw.a4slap2,
			R.raw.a5tone2 };

	/**
	 * setup() runs create, start, resume and visible, so views are laid out with real sizes before
	 * a test touches them.
	 */
	private static DjembeActivity launch() {
		return Robolectric.buildActivity(DjembeActivity.class).setup().get();
	}

	/** Touches view at dx, dy from its corner, through the activity's window as a finger does. */
	private static void touch(DjembeActivity activity, View view, int dx, int dy) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent and no up follows, so every effect asserted after a touch must
		// come from ACTION_DOWN.
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + dx, at[1] + dy, 0);
		activity.dispatchTouchEvent(event);
	}

	private static void touchPad(DjembeActivity activity, int id) {
		View pad = activity.findViewById(id);
		touch(activity, pad, pad.getWidth() / 2, pad.getHeight() / 2);
	}

	/** Picks an item of the options menu that the activity inflates. */
	private static void clickMenuItem(DjembeActivity activity, int id) {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	/** Runs the main looper until what the app's threads post back there has happened. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls at most 200 times with 10 ms sleeps, about two seconds, idling the looper each
		// time; the final assert fails the test if the effect never shows.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void assertOnlyPlayed(ShadowSoundPool pool, int sound) {
		for (int each : SOUNDS) {
			// Each sound must show as played exactly when it is the expected one, so a stray
			// second sound fails as well.
			assertEquals(each == sound, pool.wasResourcePlayed(each));
		}
	}

	@Test
	public void startsFullscreenWithTheDrum() {
		DjembeActivity activity = launch();
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertTrue(activity.findViewById(R.id.controle).isShown());
		for (int pad : PADS) {
			View view = activity.findViewById(pad);
			assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		}
		assertTrue(((CheckBox) activity.findViewById(R.id.checkAnimate)).isChecked());
		assertTrue(activity.findViewById(R.id.btnsair).isShown());
	}

	private static void assertBannerWidth(int dp) {
		DjembeActivity activity = launch();
		LinearLayout slot = activity.findViewById(R.id.layoutAnuncio);
		// The slot holds the AdView alone, so child 0 is the banner.
		assertEquals(1, slot.getChildCount());
		float density = activity.getResources().getDisplayMetrics().density;
		// Expected pixels are dp times density, rounded as the AdView stub rounds; e.g. 320 dp at
		// density 1.5 gives 480.
		assertEquals(Math.round(dp * density), slot.getChildAt(0).getWidth());
	}

	@Test
	public void bannerUpToSixInches() {
		assertBannerWidth(320);
	}

	/**
	 * The qualifiers set the screen size in dp, which leads the activity to a wider banner; the
	 * default device gets the 320 dp one.
	 */
	@Test
	@Config(qualifiers = "w600dp-h960dp")
	public void fullBannerOverSixInches() {
		assertBannerWidth(468);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void leaderboardOverEightInches() {
		assertBannerWidth(728);
	}

	@Test
	public void eachPadPlaysItsSoundAndShakesTheDrum() throws InterruptedException {
		DjembeActivity activity = launch();
		// getInstance returns the same singleton the activity loaded its sounds into, so this pool
		// shows the activity's plays.
		ShadowSoundPool pool = shadowOf(SoundManager.getInstance(activity).soundPool);
		View drum = activity.findViewById(R.id.djembe);
		pool.clearPlayed();
		// A touch one pixel inside the control area's corner, outside every pad, must leave the
		// drum without an animation.
		touch(activity, activity.findViewById(R.id.controle), 1, 1);
		assertNull(drum.getAnimation());
		for (int i = 0; i < PADS.length; i++) {
			final int sound = SOUNDS[i];
			pool.clearPlayed();
			// Cleared so the next check sees an animation started by this touch, not by the
			// previous one.
			drum.clearAnimation();
			touchPad(activity, PADS[i]);
			assertNotNull(drum.getAnimation());
			// The sound arrives through work posted back to the main looper, so the looper is
			// idled until it has played.
			idleUntil(() -> pool.wasResourcePlayed(sound));
			assertOnlyPlayed(pool, sound);
		}
	}

	@Test
	public void checkAnimateSwitchesTheShake() throws InterruptedException {
		DjembeActivity activity = launch();
		ShadowSoundPool pool = shadowOf(SoundManager.getInstance(activity).soundPool);
		View drum = activity.findViewById(R.id.djembe);
		CheckBox checkBox = activity.findViewById(R.id.checkAnimate);
		checkBox.performClick();
		pool.clearPlayed();
		touchPad(activity, R.id.slap2);
		// With the shake off, the sound is expected to have played already, without idling the
		// looper.
		assertOnlyPlayed(pool, R.raw.a4slap2);
		assertNull(drum.getAnimation());
		checkBox.performClick();
		pool.clearPlayed();
		touchPad(activity, R.id.bass);
		assertNotNull(drum.getAnimation());
		idleUntil(() -> pool.wasResourcePlayed(R.raw.a3bass));
	}

	@Test
	public void aboutShowsVersionAndShares() {
		DjembeActivity activity = launch();
		clickMenuItem(activity, R.id.About);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView message = dialog.findViewById(android.R.id.message);
		assertTrue(message.getText().toString().startsWith("Version: 1.0\n"));
		// The negative button shares: it opens a chooser that wraps a plain-text send intent.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text names the app and ends with its package as an id query.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Djembe")
				&& send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=br.com.evvonex.djembe"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitButtonMenuAndBackFinish() throws InterruptedException {
		DjembeActivity byButton = launch();
		byButton.findViewById(R.id.btnsair).performClick();
		// The exit button finishes only after the looper runs, unlike the menu item, which
		// finishes at once.
		idleUntil(byButton::isFinishing);

		DjembeActivity byMenu = launch();
		clickMenuItem(byMenu, R.id.exitGame);
		assertTrue(byMenu.isFinishing());

		DjembeActivity byBack = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// A repeat of a held key (repeat count 1) is ignored; only the first down of back
		// finishes.
		byBack.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, SystemClock.uptimeMillis(), 1));
		assertFalse(byBack.isFinishing());
		byBack.dispatchKeyEvent(back);
		assertTrue(byBack.isFinishing());
	}
}
