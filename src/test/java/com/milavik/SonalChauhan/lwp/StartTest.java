/*
 * Checks that wallpaper startup reads the stored settings, starts Ads, shows a WallpaperScreen and
 * loads every frame at full size. A device reporting only GLES 1.0 gets the R.string.GLES toast
 * instead.
 */
package com.milavik.SonalChauhan.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.milavik.SonalChauhan.Assets;
import com.milavik.SonalChauhan.LwpGdx;
import com.milavik.SonalChauhan.WallpaperScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startReadsSettingsStartsEulaAndShowsTheFrames() throws Exception {
		// The settings are written before start(), so they must be read during startup.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("speed", 7).putBoolean("fade", false).commit();
		LwpGdx lwp = new RunWallpaper().start(0x20000, 1080, 1920);
		assertEquals(7, lwp.frameDuration);
		assertFalse(lwp.isFade);
		assertEquals(Ads.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lwp.getScreen() instanceof WallpaperScreen);
		for (TextureRegion frame : Assets.instance.imgs.tRgs)
			assertEquals(1024, frame.getTexture().getWidth());
		// No toast appears when GLES 2.0 is reported.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void warnsBelowGles2() throws Exception {
		// 0x10000 is GLES 1.0.
		new RunWallpaper().start(0x10000, 1080, 1920);
		assertEquals(app.getString(R.string.GLES), ShadowToast.getTextOfLatestToast());
	}
}
