/*
 * Settings screen built from the prefs XML; tapping the 'images' entry opens Grid for a result,
 * and this screen closes itself when Grid returns 7589 as its result code.
 */
package com.milavik.SonalChauhan.lwp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

@SuppressLint("NewApi")
public class Prefs extends PreferenceActivity implements Preference.OnPreferenceClickListener{
	
	static final int GRID_CODE = 7589;
	private Preference p;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		p = findPreference("images");
		p.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == p)
			startActivityForResult(new Intent(this, Grid.class), GRID_CODE);
		// Returning false leaves the click to the default handling as well.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == GRID_CODE && resultCode == GRID_CODE) {
			finish();
		}
	}

}
