/*
 * Queues and synchronously loads the frame textures f0.jpg to f(FRAMES-1).jpg through one
 * AssetManager, then wraps each in a TextureRegion, shared through the static instance; loadIMG
 * must run before imgs is read or dispose is called.
 */
package com.milavik.SonalChauhan;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable {
	
	public static final Assets instance = new Assets();
	private AssetManager assetManager;
    public AssetImages imgs;
    
	public void loadIMG(AssetManager assetManager){
		this.assetManager = assetManager;
		for (int i = 0; i < WallpaperScreen.FRAMES; i++) {
			assetManager.load("f"+i+".jpg", Texture.class);
		}
	    assetManager.finishLoading();
	    imgs = new AssetImages();
	}
	
	public class AssetImages {
    	public final TextureRegion[] tRgs = new TextureRegion[WallpaperScreen.FRAMES];
    	public AssetImages(){
    		for (int i = 0; i < WallpaperScreen.FRAMES; i++) {
    			// The index matches the file number, so tRgs[3] wraps f3.jpg.
    			tRgs[i] = new TextureRegion(assetManager.get("f"+i+".jpg", Texture.class));
    		}
    	}
    }
	
	@Override
	public void dispose() {
		assetManager.clear();
		assetManager.dispose();
	}

}
