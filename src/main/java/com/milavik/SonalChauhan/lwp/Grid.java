/*
 * Fills a three-column GridView with one thumbnail per frame asset, indexed from 0 to
 * WallpaperScreen.FRAMES - 1. A tap writes the tapped index as "imageID" and sets "changeImage" in
 * the default SharedPreferences, then closes with GRID_CODE as the result code. The adapter's
 * position, item and id are all the same index, and that index names the asset file.
 */
package com.milavik.SonalChauhan.lwp;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.milavik.SonalChauhan.WallpaperScreen;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the frames; picking one saves it for the wallpaper and returns GRID_CODE to Prefs.
 */
public class Grid extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return WallpaperScreen.FRAMES;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Every call builds a new ImageView and decodes its image again, because
				// convertView is never reused.
				ImageView image = new ImageView(Grid.this);
				// A quarter of 1024x576 is enough for a thumbnail.
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The decoder keeps one pixel in four along each side, so a 1024x576 frame becomes
				// 256x144, which is the width SettingsTest checks.
				options.inSampleSize = 4;
				// The position alone picks the file: position 3 opens f3.jpg. The assets must
				// therefore run from f0 to f(FRAMES-1) with no gaps.
				try (InputStream in = getAssets().open("f" + position + ".jpg")) {
					image.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
				} catch (IOException e) {
					// getView cannot throw IOException, so a missing or unreadable asset becomes
					// an unchecked exception.
					throw new IllegalStateException(e);
				}
				return image;
			}
		});
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// commit() writes synchronously, so both values are stored before finish().
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt("imageID", position).putBoolean("changeImage", true).commit();
		// The result is GRID_CODE rather than RESULT_OK. Prefs finishes only on this code, as
		// SettingsTest checks.
		setResult(Prefs.GRID_CODE);
		finish();
	}
}
