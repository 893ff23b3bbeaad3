/*
 * Keeps a sound manager per screen and syncs it with the stored sound-effect setting on creation,
 * resume and restart, so a setting changed elsewhere applies when the screen returns.
 */
package com.draritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.draritra.common.SoundManager;

public abstract class BaseActivity extends Activity {

	protected SoundManager _soundMgr;

	public static boolean mSoundEffect = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before updateFromPreferences runs, because that method calls setSoundEffect
		// on it.
		_soundMgr = new SoundManager(this);
		updateFromPreferences();
	}
	
	protected void updateFromPreferences() {
	    Context context = getApplicationContext();
	    SharedPreferences prefs =
	        PreferenceManager.getDefaultSharedPreferences(context);

	    // Defaults to off when the key was never stored; the static flag is shared across every
	    // instance.
	    mSoundEffect = prefs.getBoolean("PREF_SOUND_EFFECT", false);
	    _soundMgr.setSoundEffect(mSoundEffect);

	}

	@Override
	protected void onResume() {
		super.onResume();
		updateFromPreferences();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		updateFromPreferences();
	}
}
