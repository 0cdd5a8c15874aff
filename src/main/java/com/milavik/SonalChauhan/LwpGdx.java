/*
 * Game listener that loads the frame textures, asks the host to show its agreement screen, and
 * then passes each frame to a single WallpaperScreen unless paused. Its public fields hold
 * settings the host writes and the screen reads; runActivity must be set before create runs, since
 * create calls it.
 */
package com.milavik.SonalChauhan;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;


public class LwpGdx extends Game implements ApplicationListener {

	private WallpaperScreen screen;
	private boolean paused;
	
	public boolean settings_changed_flag = false;
	
    public int frameDuration = 15;  
    public int imgID = 0;
    public boolean isRandom = true;
    public boolean isFade = true;
    public boolean isAutochange = true;
    public boolean isBlockedIMG = false;
	
	public interface RunActivity {
		public void runSetings();
		public boolean ifChangeIMG();
		public void setChangeIMGfalse();
		public void runEULA();
	}
	
	public RunActivity runActivity;
	
	public void setRunActivity(RunActivity callback) {
		this.runActivity = callback;	
	}
	
	@Override
	public void create() {
		Assets.instance.loadIMG(new AssetManager());
		
		runActivity.runEULA();
		
		paused = false;
		screen = new WallpaperScreen(this);
		setScreen(screen);
	}
	
	public void dispose() {
		screen.dispose();
		Assets.instance.dispose();
	}
	
	public void render() {
        // While paused the screen is not rendered at all, so its timer does not advance.
        if (!paused) {
            screen.render(Gdx.graphics.getDeltaTime());
        }
	}

	@Override
	public void resize(int width, int height) {
        screen.resize(width, height);
	}

	@Override
	public void pause() {
        paused = true;
	}

	@Override
	public void resume() {
        paused = false;
	}

}
