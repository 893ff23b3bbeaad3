package com.draritra.activity;

import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: Robolectric hosts EntryActivity, made visible, and this prints
 * what the entry screen shows. Run it with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() {
		// setup() runs create, start and resume, and visible() then attaches the window as a
		// device would.
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().visible().get();
		TextSwitcher switcher = (TextSwitcher) entry.findViewById(R.id.switcher);
		// Prints the switcher's user line, then the normal and challenge counts.
		System.out.println(((TextView) switcher.getCurrentView()).getText());
		System.out.println(((TextView) entry.findViewById(R.id.entry_normal_stage_text)).getText());
		System.out.println(((TextView) entry.findViewById(R.id.entry_challenge_stage_text)).getText());
	}
}
