/*
 * Boots the AndroidLauncher service under Robolectric and walks its engine through create, surface
 * created, surface changed and visible. start() then swaps libGDX's GL20 for a Mockito mock that
 * hands out handles and records each texture bind. frame() draws one frame and maps the recorded
 * handles back to indices in Assets.instance.imgs.tRgs. start() must run before frame(), and the
 * service, engine and graphics fields it sets are also read by other tests.
 */
package com.milavik.SonalChauhan.lwp;

import static org.mockito.Mockito.RETURNS_SMART_NULLS;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService.AndroidWallpaperEngine;
import com.badlogic.gdx.graphics.GL20;
import com.milavik.SonalChauhan.Assets;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objenesis.ObjenesisStd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the live wallpaper as Android does, with Robolectric as the host. The GPU is a stand-in:
 * a mocked GL20, and this class makes the GL thread's calls, one frame each 1/60 s.
 * Run it with: mvn test -Dtest=RunWallpaper
 */
@RunWith(RobolectricTestRunner.class)
public class RunWallpaper {

	/** Stand-in for the EGL check, which has no natives here. */
	@Implements(AndroidGraphics.class)
	public static class ShadowGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	AndroidLauncher service;
	AndroidWallpaperEngine engine;
	AndroidGraphics graphics;
	/**
	 * This mock is only passed along to onSurfaceChanged and onDrawFrame; the drawing calls go to
	 * the GL20 mock.
	 */
	final GL10 gl10 = mock(GL10.class);
	/**
	 * Texture handles passed to glBindTexture during the current frame, in call order.
	 */
	final List<Integer> bound = new ArrayList<>();
	/**
	 * Each int-returning GL call gets the next value, starting at 1. Every texture, shader and
	 * program therefore has a distinct nonzero handle.
	 */
	int handles;

	/** Binds the service, creates its surface at width x height, shows it and draws nothing yet. */
	AndroidLauncher.MyLiveWallpaperListener start(int glEsVersion, int width, int height) throws Exception {
		ConfigurationInfo info = new ConfigurationInfo();
		// Android packs the version as major << 16 | minor, so 0x20000 is GLES 2.0 and 0x10000 is
		// 1.0.
		info.reqGlEsVersion = glEsVersion;
		Context context = RuntimeEnvironment.getApplication();
		// The version is set before the service is created so that its startup sees it.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		service = Robolectric.setupService(AndroidLauncher.class);
		engine = (AndroidWallpaperEngine) service.onCreateEngine();
		// Objenesis builds the engine wrapper without running any constructor, which leaves this
		// field non-null for the callbacks below.
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", new ObjenesisStd().newInstance(
				Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper")));
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		// Engine.isVisible() reads this field, and calling onVisibilityChanged does not set it.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		// Gdx.graphics is only set by the callbacks above, so this cast must come after them.
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20(mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			// In glBindTexture(target, texture), argument 1 is the handle.
			if (name.equals("glBindTexture"))
				bound.add(invocation.getArgument(1));
			// Every shader compiles and links.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = invocation.getArgument(1);
				invocation.<IntBuffer>getArgument(2).put(0,
						pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			// For example, the first glGenTexture returns 1 and a following glCreateShader returns
			// 2. Calls that return other types get Mockito's smart nulls.
			return invocation.getMethod().getReturnType() == int.class ? ++handles : RETURNS_SMART_NULLS.answer(invocation);
		}));
		// Runs libGDX's surface change on this thread with the mocked context in place.
		graphics.onSurfaceChanged(gl10, width, height);
		return (AndroidLauncher.MyLiveWallpaperListener) service.listener;
	}

	/** Draws one frame 1/60 s after the last; returns the frames drawn, bottom first. */
	List<Integer> frame() {
		// Clearing the list first means only this frame's binds are counted.
		bound.clear();
		// Backdating the last frame by 16,666,666 ns makes every frame's delta about 1/60 s,
		// whatever time really passed.
		ReflectionHelpers.setField(graphics, "lastFrameTime", System.nanoTime() - 1_000_000_000L / 60);
		graphics.onDrawFrame(gl10);
		List<Integer> frames = new ArrayList<>();
		// A handle that belongs to no frame texture is dropped, and a texture bound twice appears
		// twice.
		for (int handle : bound)
			for (int i = 0; i < Assets.instance.imgs.tRgs.length; i++)
				if (Assets.instance.imgs.tRgs[i].getTexture().getTextureObjectHandle() == handle)
					frames.add(i);
		return frames;
	}

	@Test
	public void run() throws Exception {
		start(0x20000, 1080, 1920);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("started: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		List<Integer> shown = null;
		// Runs 2,401 frames, from 0 to 40 simulated seconds, and prints only when the drawn frames
		// change.
		for (int i = 0; i <= 40 * 60; i++) {
			List<Integer> frames = frame();
			if (!frames.equals(shown))
				System.out.printf("%5.2f s: frames %s on screen%n", i / 60f, shown = frames);
		}
	}
}
