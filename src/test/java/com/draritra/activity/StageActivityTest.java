/*
 * Robolectric tests for normal mode in StageActivity, plus static helpers that
 * ChallengeStageActivityTest imports. A board is read as a 25-bit mask with bit p for grid light
 * p, solved with Boards.solve, and played through the grid adapter view's item clicks. Dialogs are
 * answered by pressing a button on the latest one and then idling the looper. Before each test the
 * sound effect is turned on and LevelProvider's static current and passed levels are set to 1 and
 * 0. Time is moved on with ShadowLooper, which is what the clock assertions depend on.
 */
package com.draritra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.draritra.bean.Boards;
import com.draritra.bean.Light;
import com.draritra.bean.User;
import com.draritra.provider.LevelProvider;
import com.draritra.save.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// instrumented, so that the game's clock reads Robolectric's time, which the tests move on
@Config(instrumentedPackages = "com.draritra")
public class StageActivityTest {
	/**
	 * The save store used to check saved passes and the default user's level.
	 */
	private DatabaseHelper _db;

	/** Turns the sound effect on and opens the save store. */
	static DatabaseHelper soundOn() {
		// The sound must be on before the activity starts, or played() would find no applause or
		// failure sound.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("PREF_SOUND_EFFECT", true).commit();
		return new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@Before
	public void soundOnAtLevelOne() {
		_db = soundOn();
		LevelProvider.setCurrent(1);
		LevelProvider.setPassed(0);
	}

	static <T extends StageActivity> T launch(Class<T> type) {
		// setup runs create, start and resume, so the grid, counters and clock are ready once this
		// returns.
		return Robolectric.buildActivity(type).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The lights on the screen, bit p for the grid's light p. */
	static int board(StageActivity stage) {
		// For example, with only lights 0 and 6 on, the mask is 1 + 64 = 65.
		int mask = 0;
		for (int p = 0; p < 25; p++) {
			if (((Light) stage._stage.getChildAt(p)).isOn()) mask |= 1 << p;
		}
		return mask;
	}

	static void tap(StageActivity stage, int position) {
		// An item click on the grid's shadow stands for a player's tap at that position.
		shadowOf(stage._stage).performItemClick(position);
	}

	static void solve(StageActivity stage) {
		// Presses only toggle lights, so the final board depends on which positions are pressed
		// and not on their order. The taps go in ascending position order.
		int presses = Boards.solve(board(stage));
		for (int p = 0; p < 25; p++) {
			if ((presses >> p & 1) == 1) tap(stage, p);
		}
	}

	static AlertDialog clickDialog(int which) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		// The idle runs whatever the click posted, such as loading the next level or opening
		// another dialog, before the caller looks.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	static boolean played(StageActivity stage, int sound) {
		// The pool is a private field of the sound manager, read by reflection so its shadow can
		// report which resources played.
		SoundPool pool = ReflectionHelpers.getField(stage._soundMgr, "_soundPool");
		return shadowOf(pool).wasResourcePlayed(sound);
	}

	@Test
	public void playFlipsCountsTimesAndClearingSavesAndGoesOn() {
		User amy = new User("amy");
		amy.setDefault(true);
		_db.insert(amy);
		StageActivity stage = launch(StageActivity.class);
		int start = board(stage);
		assertEquals("1", text(stage, R.id.text_level));
		assertEquals(Boards.of(stage.getRoom().getLevel()), start);

		tap(stage, 12);
		// Tapping 12 flips lights 7, 11, 12, 13 and 17, which is cross(12). Normal mode counts
		// steps up from zero.
		assertEquals(start ^ Boards.cross(12), board(stage));
		assertEquals("1", text(stage, R.id.text_step));
		// 3.5 seconds of looper time shows as 3 whole seconds on the clock.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertEquals("00:00:03", text(stage, R.id.text_time));

		solve(stage);
		assertTrue(played(stage, R.raw.applause));
		assertEquals(1, _db.getPassed());
		// Right after clearing, the default user's saved level is still 1. It becomes 2 only once
		// the pass dialog is confirmed.
		assertEquals(1, _db.getDefaultCurrentLevel());
		AlertDialog pass = clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(stage.getString(R.string.next_level), shadowOf(pass).getMessage());
		assertEquals("2", text(stage, R.id.text_level));
		assertEquals(Boards.of(new LevelProvider().getLevel(stage, 2)), board(stage));
		assertEquals(2, _db.getDefaultUser().getLevel());
	}

	@Test
	public void clearingTheLastLevelGoesBackToTheFirst() {
		LevelProvider.setCurrent(54);
		StageActivity stage = launch(StageActivity.class);
		solve(stage);
		// With no default user, the current level read from the store is the highest passed plus
		// one: 54 + 1 = 55.
		assertEquals(55, _db.getDefaultCurrentLevel());
		AlertDialog clearance = clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(stage.getString(R.string.game_clearance), shadowOf(clearance).getMessage());
		assertEquals("1", text(stage, R.id.text_level));
		assertEquals(1, LevelProvider.getCurrent());
	}

	@Test
	public void resetRestoresBoardStepsAndClock() {
		StageActivity stage = launch(StageActivity.class);
		int start = board(stage);
		tap(stage, 0);
		tap(stage, 6);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		stage.findViewById(R.id.btn_reset).performClick();
		assertEquals(start, board(stage));
		// Reset zeroes both the step count and the clock.
		assertEquals("0", text(stage, R.id.text_step));
		assertEquals("00:00:00", text(stage, R.id.text_time));
	}

	@Test
	public void returningStopsTheRunningClock() {
		// The controller is kept so the activity can be paused, stopped and destroyed after the
		// return dialog.
		ActivityController<StageActivity> controller = Robolectric.buildActivity(StageActivity.class).setup();
		StageActivity stage = controller.get();
		tap(stage, 0);
		stage.findViewById(R.id.btn_return).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		controller.pause().stop().destroy();
		// Once the activity is gone, no clock tick may still be queued on its handler.
		assertFalse(stage._handler.hasCallbacks(stage._runnable));
	}

	private static Dialog openSelector(StageActivity stage) {
		// The select button first shows a confirmation dialog, and its positive button opens the
		// level selector, which is then the latest dialog.
		stage.findViewById(R.id.btn_select).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The three pickers hold the hundreds, tens and ones digits, so 0, 1, 9 asks for level 19.
	 */
	private static void pick(Dialog selector, int hundreds, int tens, int ones) {
		((NumberPicker) selector.findViewById(R.id.picker_0)).setValue(hundreds);
		((NumberPicker) selector.findViewById(R.id.picker_1)).setValue(tens);
		((NumberPicker) selector.findViewById(R.id.picker_2)).setValue(ones);
		selector.findViewById(R.id.select_ok).performClick();
	}

	@Test
	public void selectShowsTheCountsAndLoadsTheChosenLevel() {
		LevelProvider.setCurrent(3);
		LevelProvider.setPassed(12);
		StageActivity stage = launch(StageActivity.class);
		Dialog selector = openSelector(stage);
		assertEquals("54", text(selector, R.id.max_stage));
		assertEquals("12", text(selector, R.id.passed_stage));
		assertEquals("3", text(selector, R.id.cur_stage));
		// Current level 3 shows as 3 on the ones picker.
		assertEquals(3, ((NumberPicker) selector.findViewById(R.id.picker_2)).getValue());

		pick(selector, 0, 0, 7);
		assertEquals("Selected level: 7", ShadowToast.getTextOfLatestToast());
		assertEquals("7", text(stage, R.id.text_level));
		assertEquals(7, LevelProvider.getCurrent());

		// Cancel closes the selector and leaves level 7 loaded.
		openSelector(stage).findViewById(R.id.select_cancel).performClick();
		assertEquals("7", text(stage, R.id.text_level));
	}

	@Test
	public void selectionIsHeldBetweenOneAndPassedPlusOne() {
		LevelProvider.setPassed(12);
		StageActivity stage = launch(StageActivity.class);
		// With 12 levels passed, asking for 19 gives 13, that is passed + 1. Asking for 000 gives
		// 1.
		pick(openSelector(stage), 0, 1, 9);
		assertEquals("13", text(stage, R.id.text_level));
		pick(openSelector(stage), 0, 0, 0);
		assertEquals("1", text(stage, R.id.text_level));
	}

	/**
	 * Opens a game by the entry screen's button, clears its level, goes on to the next,
	 * returns, and reads the entry screen's count for that game.
	 */
	static String clearAndReturn(int button, int count) throws ClassNotFoundException {
		ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class).setup();
		entry.get().findViewById(button).performClick();
		Intent intent = shadowOf(entry.get()).getNextStartedActivity();
		// The class named by the started intent is built, so one helper serves both the normal and
		// challenge buttons.
		StageActivity stage = (StageActivity) Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
		// The entry screen is paused and stopped as if the game covered it, and restarting it
		// below makes it show the updated count.
		entry.pause().stop();
		solve(stage);
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		stage.findViewById(R.id.btn_return).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(stage.isFinishing());
		entry.restart().start().resume();
		return text(entry.get(), count);
	}

	@Test
	public void returnClosesAndTheEntryShowsTheLevelReached() throws Exception {
		assertEquals("Normal: (2/54)", clearAndReturn(R.id.btn_normal, R.id.entry_normal_stage_text));
	}

	@Test
	public void playFlipsTheCrossAtCornerEdgeAndMiddle() {
		StageActivity stage = launch(StageActivity.class);
		// The positions are a corner (3 lights flipped), a top-edge light (4) and the middle (5).
		// XOR of the boards before and after leaves just the flipped lights.
		for (int p : new int[] { 0, 2, 12 }) {
			int before = board(stage);
			stage.getRoom().play(p);
			assertEquals(Boards.cross(p), before ^ board(stage));
		}
	}

	@Test
	public void isClearOnlyWhenEveryLightIsOff() {
		StageActivity stage = launch(StageActivity.class);
		// With all 25 lights off the room is clear, and turning light 24 back on makes it not
		// clear.
		for (int p = 0; p < 25; p++) {
			((Light) stage.getRoom().getItem(p)).turnOff();
		}
		assertTrue(stage.getRoom().isClear());
		((Light) stage.getRoom().getItem(24)).turnOn();
		assertFalse(stage.getRoom().isClear());
	}
}
