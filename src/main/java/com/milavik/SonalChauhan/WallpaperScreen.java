/*
 * Shows one 1024x576 frame at a time, scaled to cover the display, through a camera the user can
 * drag over the part that overflows. Each render adds to a timer; at lwp.frameDuration seconds, on
 * a double tap or on a host request, a new frame is chosen and swapped in at once or cross-faded,
 * with the old frame on sp1 fading out above the new one on sp2.
 */
package com.milavik.SonalChauhan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class WallpaperScreen implements Screen, GestureDetector.GestureListener {
	
	public static int FRAMES = 15;
	
	private static float FRAME_WIDTH = 1024;
	private static float FRAME_HEIGHT = 576;
	
	/**
	 * 576/1024 = 0.5625; resize compares the display's height-to-width ratio with it.
	 */
	public static float BG_RATIO = FRAME_HEIGHT/FRAME_WIDTH;
	
	private SpriteBatch batch;
	
	private OrthographicCamera camera;
	
	private Sprite sp1;
	private Sprite sp2;
	
	private boolean screen_hided = false;
	private boolean screen_resting = false;
	
	private Color bgColor = Color.BLACK;
	
	private float time = 0f;
	
	private float sp1_alpha = 1f;
	
	/**
	 * Camera centre in world units, kept between the min and max margins set in resize so the view
	 * stays on the frame.
	 */
	private float camMarginY = 0f;
	private float camMarginX = 0f;
	private float startY = 0f;
	private float startX = 0f;
	private float maxMarginY = 0f;
	private float maxMarginX = 0f;
	private float minMarginY = 0f;
	private float minMarginX = 0f;
 
	protected LwpGdx lwp;
	
	private boolean startFadeEffect = false;
	/**
	 * Random start frame; field initializers run before the constructor body, so createObjects can
	 * use it.
	 */
	private int activeBG = GetRandomNumber(0, FRAMES-1); 

	public WallpaperScreen(LwpGdx lwpgdx) {
		this.lwp = lwpgdx;
        createObjects();
	    Gdx.input.setInputProcessor(new GestureDetector(this));
	}
	
	private void createObjects(){
		batch = new SpriteBatch();
        // Shifting by half the screen puts world point 0,0 at the bottom-left corner, where the
        // sprites sit.
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.translate(Gdx.graphics.getWidth()/2f, Gdx.graphics.getHeight()/2f, 0);
        sp1 = new Sprite(Assets.instance.imgs.tRgs[activeBG], 0, 0, (int) FRAME_WIDTH, (int) FRAME_HEIGHT);
        sp2 = new Sprite(Assets.instance.imgs.tRgs[activeBG], 0, 0, (int) FRAME_WIDTH, (int) FRAME_HEIGHT);
	}

	public void render(float delta) {
		
		if (lwp.settings_changed_flag){
			lwp.settings_changed_flag = false;
		}
		
        if (!screen_hided && !screen_resting && !lwp.settings_changed_flag){
            
    		camera.update();
    		batch.setProjectionMatrix(camera.combined);

    		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    		Gdx.gl.glClearColor(bgColor.r, bgColor.g, bgColor.b, bgColor.a);

    		time += delta;
    		
    		// A host request shows lwp.imgID, which must lie in 0..FRAMES-1, on both sprites
    		// without a fade, restarts the timer and skips the automatic change for this frame.
    		if (lwp.runActivity.ifChangeIMG()){
    			lwp.runActivity.setChangeIMGfalse();
    			activeBG = lwp.imgID;
        		sp1.setRegion(Assets.instance.imgs.tRgs[activeBG]);
        		sp2.setRegion(Assets.instance.imgs.tRgs[activeBG]);
        		time = 0;
    		}
    		
    		else {
            	if (lwp.isAutochange) {
            		// No automatic change starts while a fade is still running.
            		if(time >= lwp.frameDuration && !startFadeEffect){
            			changeIMG();
            			time = 0;
            		}
            	}
    		}

    		if (startFadeEffect){
    			// Alpha drops by 0.05 per frame, so a fade lasts about 20 frames; then sp1 takes
    			// the new region and turns opaque again, covering sp2, which already shows it.
    			if (sp1_alpha > 0) {
        			sp1_alpha -= 0.05;
        		} else if (sp1_alpha <= 0) {
            		sp1.setRegion(Assets.instance.imgs.tRgs[activeBG]);
            		sp1_alpha = 1;
            		startFadeEffect = false;
        		}
        		
        		sp1.setAlpha(sp1_alpha);	
    		}
            
    		batch.begin();
    		// sp1 is drawn over sp2, so the new frame shows through as sp1 fades.
    		sp2.draw(batch);
    		sp1.draw(batch);
    		batch.end();
        }
	}

	public void resize(int width, int height) {
		// Matches the display's width if it is relatively wider than the frame, else its height.
		// E.g. 1080x1920: 1.78 > 0.5625, so scale = 1920/576 = 3.33, giving a 3413x1920 sprite.
		float DISPLAY_RATIO = (float)height/width;
		float sp_width = 0f;
		float sp_height = 0f;
		float scale = 0f;
		
		
		if (DISPLAY_RATIO <= BG_RATIO){
			scale = (width/FRAME_WIDTH);
			sp_width = FRAME_WIDTH * scale;
			sp_height = FRAME_HEIGHT * scale;
		} else {
			scale = (height/FRAME_HEIGHT);
			sp_width = FRAME_WIDTH * scale;
			sp_height = FRAME_HEIGHT * scale;
		}
		
		sp1.setSize(sp_width, sp_height);
        sp2.setSize(sp_width, sp_height);
		
        startX = 0;
        startY = 0;
        // The centre may move from half the screen to half plus the overflow; in the example x
        // runs 540..2873 and y stays at 960.
        maxMarginY = (sp_height - height) + height/2;
        maxMarginX = (sp_width - width) + width/2;
        minMarginY = height/2;
        minMarginX = width/2;
        
        // A centre outside the new range is reset to the middle of the scaled frame.
        if (camMarginY > maxMarginY || camMarginY < minMarginY)
        	camMarginY = sp_height/2;
        if (camMarginX > maxMarginX || camMarginX < minMarginX)
        	camMarginX = sp_width/2;
        
        camera.viewportWidth = width;
        camera.viewportHeight = height;
        camera.position.set(camMarginX, camMarginY, 0);  
	}
	
	private void moveCam(float mX, float mY){
		// Each axis is clamped on its own, so one can stop at an edge while the other still moves.
		if ((camMarginY + mY) < minMarginY)
			camMarginY = minMarginY;
		else if ((camMarginY + mY) > maxMarginY)
			camMarginY = maxMarginY;
		else 
			camMarginY += mY;
		
		if ((camMarginX + mX) < minMarginX)
			camMarginX = minMarginX;
		else if ((camMarginX + mX) > maxMarginX)
			camMarginX = maxMarginX;
		else 
			camMarginX += mX;
		
		camera.position.set(camMarginX, camMarginY, 0);
	}
	
	private void changeIMG(){
		activeBG = GetNextIMG(activeBG);
		
		if (lwp.isFade) {
			sp2.setRegion(Assets.instance.imgs.tRgs[activeBG]);
			startFadeEffect = true;
		} else {
    		sp1.setRegion(Assets.instance.imgs.tRgs[activeBG]);
    		sp2.setRegion(Assets.instance.imgs.tRgs[activeBG]);
		}
		
	}
	
	private int GetNextIMG(int curIMG){
		// Random mode may repeat the current frame; sequential mode wraps from FRAMES-1 back to 0.
		if (lwp.isRandom){
			curIMG = GetRandomNumber(0, FRAMES-1);
		}
		else {
			if (activeBG < FRAMES-1)
				curIMG++;
			else if (activeBG == FRAMES-1)
				curIMG = 0;	
		}

		return curIMG;
	}

	private int GetRandomNumber(int min, int max){
		// Inclusive on both ends: 0..FRAMES-1, that is 0..14 with 15 frames.
		return new Random().nextInt(max - min + 1) + min;
	}
	

	public void dispose() {
		batch.dispose();
	}

	public void pause() {
		screen_resting = true;
	}

	@Override
	public void show() {
		screen_hided = false;
		screen_resting = false;
	}

	@Override
	public void hide() {
		screen_hided = true;
	}

	@Override
	public void resume() {
		screen_hided = false;
		screen_resting = false;
	}
	

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		if (!lwp.isBlockedIMG){
    		startY = y;
    		startX = x;
		}
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// A double tap acts like the timer expiring, unless a fade is running.
		if (count == 2 && !startFadeEffect){
			changeIMG();
			time = 0;
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if (!lwp.isBlockedIMG){
    		// Moves by the step since the last touch or pan event, then stores this point as the
    		// new start. Screen y grows downward and camera y upward, so y is taken the other way.
    		moveCam((startX - x), (y - startY));
    		startY = y;
    		startX = x;
		}
		return false;
	}


	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}


	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}


	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}


	@Override
	public void pinchStop() {
	}
	

}
