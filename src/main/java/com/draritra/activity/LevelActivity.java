/*
 * Shows the level layout; it extends Activity directly, so it gets no sound manager or preference
 * sync.
 */
package com.draritra.activity;

import android.app.Activity;
import android.os.Bundle;

public class LevelActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level);
	}
}
