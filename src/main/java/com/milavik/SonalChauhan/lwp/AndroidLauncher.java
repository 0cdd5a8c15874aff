/*
 * Live wallpaper service that runs the LwpGdx game, copies stored preferences into it and opens
 * the settings or agreement activity on its request. Image requests travel through the
 * 'changeImage' preference, which the game polls each drawn frame through ifChangeIMG and clears
 * through setChangeIMGfalse.
 */
package com.milavik.SonalChauhan.lwp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.milavik.SonalChauhan.LwpGdx;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

public class AndroidLauncher extends AndroidLiveWallpaperService 
	implements
	SharedPreferences.OnSharedPreferenceChangeListener, LwpGdx.RunActivity
{

    @Override
	public void onCreateApplication() {
		super.onCreateApplication();



		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();

		// 0x20000 encodes OpenGL ES 2.0 with the major version in the high 16 bits; the warning
		// does not stop start-up.
		if(!(configurationInfo.reqGlEsVersion >= 0x20000)) {
			Toast.makeText(this, getResources().getString(R.string.GLES), Toast.LENGTH_LONG).show();
		}
		
        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.disableAudio = true;
        
        // Lets touches on the home screen reach the wallpaper, which the gesture handlers need.
        config.getTouchEventsForLiveWallpaper = true;

        listener = new MyLiveWallpaperListener();
        
        mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mySharedPreferences.registerOnSharedPreferenceChangeListener(this);
        
        ((MyLiveWallpaperListener)listener).onPreferenceChanged(mySharedPreferences);
        
        ((MyLiveWallpaperListener)listener).setRunActivity(this);

        // Preferences are applied and the callback set before initialize, so create finds the
        // settings and runActivity already in place.
        initialize(listener, config);
	}

 
	/**
	 * Static, so it is shared by every instance of this service.
	 */
	static SharedPreferences mySharedPreferences;
    ApplicationListener listener;

    
    public static class MyLiveWallpaperListener extends LwpGdx implements AndroidWallpaperListener {

        @Override
        public void offsetChange(float xOffset, float yOffset,
                float xOffsetStep, float yOffsetStep, int xPixelOffset,
                int yPixelOffset) {
        }

        @Override
        public void previewStateChange(boolean isPreview) {
        }

        @Override
        public void iconDropped(int x, int y) {
        }
        
		/**
		 * Stored values override the fields; missing keys keep the current speed and image id but
		 * reset the flags to their defaults. The flag set at the end is cleared by the screen's
		 * next render.
		 */
		public void onPreferenceChanged(SharedPreferences sp) {
			
			frameDuration = sp.getInt("speed", frameDuration);
			isRandom = sp.getBoolean("random", true);
			isFade = sp.getBoolean("fade", true);
			isAutochange = sp.getBoolean("autochange", true);
			isBlockedIMG = sp.getBoolean("blockedIMG", false);
			imgID = sp.getInt("imageID", imgID);
			
            settings_changed_flag = true;
        }
    }

	@Override
	public void runSetings() {
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.setClass(getApplicationContext(), Prefs.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}
	
	@Override
	public void runEULA() {
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.setClass(getApplicationContext(), Ads.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}
	
	@Override
	public boolean ifChangeIMG() {
		// Polled each frame the screen draws; true makes it jump to imgID.
		return mySharedPreferences.getBoolean("changeImage", false);
	}
	
	
	@Override
	public void setChangeIMGfalse() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // commit writes synchronously, so the next poll already reads false; the change also fires
        // onSharedPreferenceChanged, which reloads all settings.
        editor.putBoolean("changeImage", false).commit();
	}
	
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    	((MyLiveWallpaperListener)listener).onPreferenceChanged(sharedPreferences);
    } 
}
