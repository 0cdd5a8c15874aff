/*
 * Turns the list's string value into an int when storing it and back into a string when reading
 * it, so the preference key holds an int.
 */
package com.milavik.SonalChauhan.lwp;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A ListPreference that stores its chosen value as an int, since AndroidLauncher reads "speed"
 * with getInt.
 */
public class IntListPreference extends ListPreference {

	public IntListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean persistString(String value) {
		// Every entry value must parse as an integer: "5" is stored as 5, and a non-numeric entry
		// throws NumberFormatException.
		return persistInt(Integer.parseInt(value));
	}

	// Only called to restore a value that is already stored.
	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// The default argument is ignored, and 0 stands in when nothing is stored.
		return String.valueOf(getPersistedInt(0));
	}
}
