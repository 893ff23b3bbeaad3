/*
 * Robolectric tests for the entry screen. They cover the user switcher and its choose and create
 * dialogs, how switching users loads that user's normal and challenge levels into the providers,
 * how the preferences activity's result reaches BaseActivity.mSoundEffect, and the help and level
 * screens. Dialogs, toasts and sounds are checked through Robolectric shadows. Where a click posts
 * further work, such as opening the next dialog, the main looper is idled before the result is
 * read.
 */
package com.draritra.activity;

import static com.draritra.activity.StageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.draritra.bean.User;
import com.draritra.common.UserSwitchDialog;
import com.draritra.provider.ChallengeLevelProvider;
import com.draritra.provider.LevelProvider;
import com.draritra.save.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

	private EntryActivity launch() {
		// setup runs the activity through create, start and resume, and visible attaches its
		// window so the entry views can take clicks.
		return Robolectric.buildActivity(EntryActivity.class).setup().visible().get();
	}

	// Robolectric's ViewAnimator shadow keeps its own displayed child and leaves the real
	// one at 0, so TextSwitcher.setText always writes the view that getNextView names.
	private static String currentUser(EntryActivity entry) {
		TextSwitcher switcher = (TextSwitcher) entry.findViewById(R.id.switcher);
		return ((TextView) switcher.getNextView()).getText().toString();
	}

	private static AlertDialog latestDialog() {
		// The most recent dialog, which is the one the last click opened, as long as the looper
		// has been idled first.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void createUser(EntryActivity entry, String name) {
		// The switcher opens the choose-user dialog, and its positive button opens the create
		// dialog. The idle lets that second dialog appear before it becomes the latest one.
		entry.findViewById(R.id.switcher).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog create = latestDialog();
		((EditText) create.findViewById(R.id.username_edit)).setText(name);
		create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling here lets the insert and the switcher update finish before the caller checks the
		// name or the toast.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void launchShowsNoUserAndFirstLevels() {
		EntryActivity entry = launch();
		// With no users saved, both modes start at level 1, out of 54 normal and 500 challenge
		// levels.
		assertEquals("Current user: no one", currentUser(entry));
		assertEquals("Normal: (1/54)", text(entry, R.id.entry_normal_stage_text));
		assertEquals("Challenge: (1/500)", text(entry, R.id.entry_challenge_stage_text));
	}

	@Test
	public void createUserMakesItCurrentAndRefusesADuplicate() {
		EntryActivity entry = launch();
		createUser(entry, "amy");
		assertEquals("Current user: amy", currentUser(entry));

		// A second user with the same name is refused with a toast, so the store still holds one
		// user.
		createUser(entry, "amy");
		assertEquals(entry.getString(R.string.user_exists), ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DatabaseHelper(entry).getAllUsers().size());
	}

	@Test
	public void switchUserLoadsItsLevels() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		User amy = new User("amy");
		// Amy has saved levels but is not the default, so the screen opens on bob.
		amy.setLevel(5);
		amy.setChallengeLevel(7);
		db.insert(amy);
		User bob = new User("bob");
		bob.setDefault(true);
		db.insert(bob);

		EntryActivity entry = launch();
		assertEquals("Current user: bob", currentUser(entry));
		entry.findViewById(R.id.switcher).performClick();
		ListView users = latestDialog().getListView();
		// The list holds one entry while two users exist, so bob, the current user, is left out
		// and entry 0 is amy.
		assertEquals(1, users.getCount());
		shadowOf(users).performItemClick(0);
		ShadowLooper.idleMainLooper();

		assertEquals("Current user: amy", currentUser(entry));
		// Choosing amy copies her saved levels, 5 and 7, into the two providers' static current
		// levels.
		assertEquals(5, LevelProvider.getCurrent());
		assertEquals(7, ChallengeLevelProvider.getCurrent());
	}

	@Test
	public void userSwitchDialogShowsTheTitleAndUsersAndPassesTheChoice() {
		// A one-element array lets the lambda record which item was clicked.
		int[] chosen = { -1 };
		UserSwitchDialog dialog = new UserSwitchDialog(launch());
		dialog.setItems(new CharSequence[] { "amy", "bob" });
		dialog.setOnClickListener((d, which) -> chosen[0] = which);
		AlertDialog shown = dialog.createDialog();
		shown.show();
		assertEquals(shown.getContext().getString(R.string.dialog_choose_user), shadowOf(shown).getTitle());
		assertEquals(2, shown.getListView().getCount());
		shadowOf(shown.getListView()).performItemClick(1);
		assertEquals(1, chosen[0]);
	}

	@Test
	public void preferencesOkSavesSoundEffectAndEntryReloadsIt() {
		EntryActivity entry = launch();
		// Menu item 1 starts the preferences screen, and that intent is reused below to build it
		// and to deliver its result.
		shadowOf(entry).clickMenuItem(1);
		Intent intent = shadowOf(entry).getNextStartedActivity();
		assertEquals(LOPreferences.class.getName(), intent.getComponent().getClassName());

		LOPreferences prefs = Robolectric.buildActivity(LOPreferences.class, intent).setup().get();
		// Clicking the checkbox turns the sound effect on, OK saves it with RESULT_OK, and the
		// screen finishes.
		prefs.findViewById(R.id.checkbox_sound_effect).performClick();
		prefs.findViewById(R.id.okButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(prefs).getResultCode());
		assertTrue(prefs.isFinishing());

		// Sending the result back to the entry screen makes it reload the preference into the
		// static flag.
		shadowOf(entry).receiveResult(intent, Activity.RESULT_OK, null);
		assertTrue(BaseActivity.mSoundEffect);
	}

	@Test
	public void preferencesCancelSavesNothing() {
		LOPreferences prefs = Robolectric.buildActivity(LOPreferences.class).setup().get();
		prefs.findViewById(R.id.checkbox_sound_effect).performClick();
		prefs.findViewById(R.id.cancelButton).performClick();
		assertTrue(prefs.isFinishing());
		// After Cancel the preference key was never written at all, not even as false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(prefs).contains("PREF_SOUND_EFFECT"));
	}

	/** Taps the Normal button and the switcher with the sound effect set as given. */
	private ShadowSoundPool tapWithSound(boolean soundEffect) {
		// commit writes the value synchronously, so the activity launched next reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("PREF_SOUND_EFFECT", soundEffect).commit();
		EntryActivity entry = launch();
		entry.findViewById(R.id.btn_normal).performClick();
		entry.findViewById(R.id.switcher).performClick();
		// The sound manager keeps its pool in a private field, read here by reflection to get the
		// pool's shadow.
		return shadowOf((SoundPool) ReflectionHelpers.getField(entry._soundMgr, "_soundPool"));
	}

	@Test
	public void soundPlaysOnlyWithThePreferenceOn() {
		// Each call launches its own entry screen and pool, so the off case cannot see sounds
		// played in the on case.
		ShadowSoundPool on = tapWithSound(true);
		assertTrue(on.wasResourcePlayed(R.raw.switch1));
		assertTrue(on.wasResourcePlayed(R.raw.click2));
		ShadowSoundPool off = tapWithSound(false);
		assertFalse(off.wasResourcePlayed(R.raw.switch1));
		assertFalse(off.wasResourcePlayed(R.raw.click2));
	}

	@Test
	public void helpExplainsTheGoalAndBackCloses() {
		EntryActivity entry = launch();
		entry.findViewById(R.id.btn_help).performClick();
		Intent intent = shadowOf(entry).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		assertEquals("Introduction", text(help, R.id.intro_title));
		// Matching a phrase in the goal text checks that the help resources are loaded, without
		// comparing the whole body.
		assertTrue(help.getString(R.string.goal_body).contains("every light off"));
		help.findViewById(R.id.btn_help_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void levelScreenOpens() {
		LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
		// One child under the content root shows the level screen set its layout.
		assertEquals(1, ((ViewGroup) level.findViewById(android.R.id.content)).getChildCount());
	}
}
