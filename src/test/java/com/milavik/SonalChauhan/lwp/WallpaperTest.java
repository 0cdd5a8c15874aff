/*
 * Drives a running wallpaper through RunWallpaper. The tests cover sprite size and camera
 * centring, timed changes with and without fade, changing by double tap, drag panning clamped to
 * the frame edges and stopped by "blockedIMG", the EULA loop in Ads, and pause, resume and
 * dispose. Each test gets a new RunWallpaper, and the drawn field carries the last frame list from
 * one framesUntilChange call to the next.
 */
package com.milavik.SonalChauhan.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.milavik.SonalChauhan.Assets;
import com.milavik.SonalChauhan.LwpGdx;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
	final RunWallpaper wallpaper = new RunWallpaper();
	List<Integer> drawn;

	/** Draws frames until what is drawn changes, ten seconds at most; returns how many. */
	int framesUntilChange() {
		List<Integer> before = drawn;
		// The first frame() call counts as one frame. A change on the 120th frame returns 120, and
		// no change stops the loop at 600 frames, 10 s at 60 fps.
		int frames = 1;
		while ((drawn = wallpaper.frame()).equals(before) && frames < 600)
			frames++;
		return frames;
	}

	void touch(int action, float x, float y) {
		// Every event carries down and event times of 0 and no meta state.
		wallpaper.engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void doubleTap(float x) {
		for (int i = 0; i < 2; i++) {
			touch(MotionEvent.ACTION_DOWN, x, 500);
			touch(MotionEvent.ACTION_UP, x, 500);
		}
	}

	void drag(float fromX, float toX, float fromY, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		// One frame is drawn after the gesture, before the caller reads the camera.
		wallpaper.frame();
	}

	@Test
	public void frameCoversTheScreenCentred() throws Exception {
		LwpGdx lwp = wallpaper.start(0x20000, 1080, 1920);
		Sprite sprite = ReflectionHelpers.getField(lwp.getScreen(), "sp1");
		OrthographicCamera camera = ReflectionHelpers.getField(lwp.getScreen(), "camera");
		// On a 1080x1920 screen the 1024x576 frame is scaled to full height: 1920 * 1024 / 576 =
		// 3413.33 wide, with the camera at half that width.
		assertEquals(3413.33f, sprite.getWidth(), 0.01f);
		assertEquals(1920, sprite.getHeight(), 0.01f);
		assertEquals(3413.33f / 2, camera.position.x, 0.01f);
		assertEquals(960, camera.position.y, 0.01f);
		// On a 1920x1080 screen the frame fits exactly: 1080 * 1024 / 576 = 1920.
		lwp.resize(1920, 1080);
		assertEquals(1920, sprite.getWidth(), 0.01f);
		assertEquals(1080, sprite.getHeight(), 0.01f);
		assertEquals(960, camera.position.x, 0.01f);
		assertEquals(540, camera.position.y, 0.01f);
	}

	@Test
	public void autoChangeKeepsSpeedOrderAndFade() throws Exception {
		// imageID 14 with changeImage set starts on frame 14. Speed 2 then means 120 frames, 2 s
		// at 60 fps.
		sp.edit().putInt("speed", 2).putBoolean("random", false).putBoolean("fade", false)
				.putInt("imageID", 14).putBoolean("changeImage", true).commit();
		wallpaper.start(0x20000, 1080, 1920);
		drawn = wallpaper.frame();
		assertEquals(List.of(14), drawn);
		// The third argument allows one frame of slack.
		assertEquals(120, framesUntilChange(), 1);
		// With random off, frame 14 wraps to 0, so there are 15 frames, numbered 0 to 14.
		assertEquals(List.of(0), drawn);
		sp.edit().putBoolean("fade", true).commit();
		assertEquals(120, framesUntilChange(), 1);
		// With fade on, frame 1 is drawn below the outgoing frame 0.
		assertEquals(List.of(1, 0), drawn);
		// The fade lasts about 21 frames, roughly 0.35 s.
		assertEquals(21, framesUntilChange(), 1);
		assertEquals(List.of(1), drawn);
		sp.edit().putBoolean("autochange", false).commit();
		// With autochange off, this call runs the full 600 frames without a change.
		framesUntilChange();
		assertEquals(List.of(1), drawn);
	}

	@Test
	public void doubleTapChangesTheFrameButNotDuringAFade() throws Exception {
		sp.edit().putBoolean("random", false).commit();
		wallpaper.start(0x20000, 1080, 1920);
		int shown = wallpaper.frame().get(0);
		// For example, if frame 14 is shown, the fade pair is [0, 14].
		List<Integer> fading = List.of((shown + 1) % 15, shown);
		doubleTap(500);
		assertEquals(fading, wallpaper.frame());
		// A second double tap, elsewhere so that it counts anew, comes during the fade.
		doubleTap(800);
		// The same pair is still drawn, so the second double tap started no new change.
		assertEquals(fading, wallpaper.frame());
	}

	@Test
	public void dragMovesTheViewInsideTheFrameUnlessBlocked() throws Exception {
		LwpGdx lwp = wallpaper.start(0x20000, 1080, 1920);
		OrthographicCamera camera = ReflectionHelpers.getField(lwp.getScreen(), "camera");
		float centre = camera.position.x;
		// Moving the finger 200 px left moves the camera 200 px right.
		drag(500, 300, 500, 500);
		assertEquals(centre + 200, camera.position.x, 0.01f);
		drag(1000, -5000, 500, 500);
		// The overshoot is clamped so the view's right edge meets the frame's: 3413.33 - 1080 / 2.
		assertEquals(3413.33f - 540, camera.position.x, 0.01f);
		drag(0, 6000, 500, 500);
		// The camera stops at 540, half the screen width, at the frame's left edge.
		assertEquals(540, camera.position.x, 0.01f);
		// On a wide screen the frame is 2400x1350; like x, it follows the finger down.
		lwp.resize(2400, 1080);
		drag(500, 500, 500, 600);
		// The camera's y starts at 1350 / 2 = 675.
		assertEquals(675 + 100, camera.position.y, 0.01f);
		sp.edit().putBoolean("blockedIMG", true).commit();
		drag(500, 500, 500, 600);
		// With blockedIMG set, the same drag leaves y where it was.
		assertEquals(775, camera.position.y, 0.01f);
	}

	@Test
	public void eulaShowsAgainUntilAccepted() {
		Ads ads = Robolectric.setupActivity(Ads.class);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// The back key does not finish Ads while the EULA is pending; the isFinishing check below
		// confirms it.
		ads.onBackPressed();
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work posted by the click.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.EULA), ShadowToast.getTextOfLatestToast());
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// A decline shows a new dialog rather than reusing the first one.
		assertNotSame(first, second);
		assertTrue(second.isShowing());
		assertFalse(ads.isFinishing());
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void pausedDrawsNothingAndDisposeFreesTheTextures() throws Exception {
		LwpGdx lwp = wallpaper.start(0x20000, 1080, 1920);
		lwp.pause();
		// While paused, no texture is bound.
		assertEquals(List.of(), wallpaper.frame());
		lwp.resume();
		assertEquals(1, wallpaper.frame().size());
		lwp.dispose();
		for (TextureRegion frame : Assets.instance.imgs.tRgs)
			assertEquals(0, frame.getTexture().getTextureObjectHandle());
	}
}
