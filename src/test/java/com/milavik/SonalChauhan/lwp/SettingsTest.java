/*
 * Covers the settings path. Prefs opens Grid for a result and finishes only on GRID_CODE. A pick
 * in Grid reaches a wallpaper already running through RunWallpaper. List and checkbox settings
 * reach the running LwpGdx. All of it shares the default SharedPreferences with the app.
 */
package com.milavik.SonalChauhan.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.milavik.SonalChauhan.LwpGdx;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void imagesOpensGridAndOnlyItsPickClosesPrefs() {
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		prefs.findPreference("images").performClick(prefs.getPreferenceScreen());
		IntentForResult request = shadowOf(prefs).getNextStartedActivityForResult();
		// 7589 is the request code the test expects Prefs to use for Grid.
		assertEquals(7589, request.requestCode);
		assertEquals(Grid.class.getName(), request.intent.getComponent().getClassName());
		// A cancelled Grid, as from the back key, must leave Prefs open.
		shadowOf(prefs).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.isFinishing());
		shadowOf(prefs).receiveResult(request.intent, Prefs.GRID_CODE, null);
		assertTrue(prefs.isFinishing());
	}

	@Test
	public void pickedFrameShowsOnBothSpritesWithoutFade() throws Exception {
		RunWallpaper wallpaper = new RunWallpaper();
		wallpaper.start(0x20000, 1080, 1920);
		// Drawing one frame before the pick ensures the wallpaper is already running when the pick
		// arrives.
		wallpaper.frame();
		Grid grid = Robolectric.setupActivity(Grid.class);
		GridView view = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
		ImageView thumbnail = (ImageView) view.getAdapter().getView(3, null, view);
		// 1024 / 4 = 256, the width after Grid's inSampleSize of 4.
		assertEquals(256, thumbnail.getDrawable().getIntrinsicWidth());
		// The click goes through the adapter view to Grid.onItemClick with position 3.
		view.performItemClick(thumbnail, 3, 3);
		assertEquals(3, sp.getInt("imageID", -1));
		assertTrue(sp.getBoolean("changeImage", false));
		assertEquals(Prefs.GRID_CODE, shadowOf(grid).getResultCode());
		assertTrue(grid.isFinishing());
		// A single bind of frame 3 on the next frame means no fade from the old frame was drawn.
		assertEquals(List.of(3), wallpaper.frame());
		// The wallpaper clears the flag once it has applied the pick, so the pick is applied only
		// once.
		assertFalse(sp.getBoolean("changeImage", true));
	}

	@Test
	public void settingsOpenAndReachTheRunningWallpaper() throws Exception {
		RunWallpaper wallpaper = new RunWallpaper();
		LwpGdx lwp = wallpaper.start(0x20000, 1080, 1920);
		// This drains the Ads activity started with the wallpaper, so the next query returns what
		// runSetings starts.
		shadowOf(app).getNextStartedActivity();
		wallpaper.service.runSetings();
		assertEquals(Prefs.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		((ListPreference) prefs.findPreference("speed")).setValue("5");
		((CheckBoxPreference) prefs.findPreference("fade")).setChecked(false);
		// The value was stored as an int, not as the string "5", because of IntListPreference.
		assertEquals(5, sp.getInt("speed", 0));
		// The running wallpaper holds the new values without being restarted.
		assertEquals(5, lwp.frameDuration);
		assertFalse(lwp.isFade);
		// Reopened, the speed reads back from its int.
		prefs = Robolectric.setupActivity(Prefs.class);
		// IntListPreference.getPersistedString turns the stored 5 back into "5".
		assertEquals("5", ((ListPreference) prefs.findPreference("speed")).getValue());
	}
}
