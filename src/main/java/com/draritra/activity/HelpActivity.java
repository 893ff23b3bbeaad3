/*
 * Shows the help layout without a title bar; its back button plays a click sound and closes the
 * screen.
 */
package com.draritra.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class HelpActivity extends BaseActivity {
	private ImageButton helpBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);

		helpBack = (ImageButton) findViewById(R.id.btn_help_back);
		helpBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.click();
				finish();
			}
		});
	}
}
