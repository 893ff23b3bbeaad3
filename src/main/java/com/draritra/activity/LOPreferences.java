/*
 * Shows one checkbox for a sound-effect flag kept in the app's default shared preferences.
 * onCreate loads the saved flag into the checkbox; OK saves the checkbox state and returns
 * RESULT_OK, while Cancel closes without saving or setting a result.
 */
package com.draritra.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class LOPreferences extends Activity {
	private CheckBox _soundEffect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);

		final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		_soundEffect = (CheckBox) findViewById(R.id.checkbox_sound_effect);
		// Defaults to unchecked when the key has never been saved.
		_soundEffect.setChecked(prefs.getBoolean("PREF_SOUND_EFFECT", false));

		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// commit writes synchronously, so the value is stored before the caller gets
				// RESULT_OK.
				prefs.edit().putBoolean("PREF_SOUND_EFFECT", _soundEffect.isChecked()).commit();
				setResult(RESULT_OK);
				finish();
			}
		});

		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without setResult the caller receives RESULT_CANCELED, and the stored flag is
				// left unchanged.
				finish();
			}
		});
	}
}
