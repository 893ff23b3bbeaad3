/*
 * Robolectric tests for challenge mode. Each one launches ChallengeStageActivity and drives it
 * through the static helpers in StageActivityTest: tap a grid position, solve the board with the
 * Boards solver, and press a button on the latest dialog. Unlike normal mode, the step counter
 * counts down from the level's limit, and the limit grows by one every hundred levels. Before each
 * test the sound effect is turned on and the challenge provider's static current and passed levels
 * are set back to 1 and 0.
 */
package com.draritra.activity;

import static com.draritra.activity.StageActivityTest.board;
import static com.draritra.activity.StageActivityTest.clearAndReturn;
import static com.draritra.activity.StageActivityTest.clickDialog;
import static com.draritra.activity.StageActivityTest.launch;
import static com.draritra.activity.StageActivityTest.played;
import static com.draritra.activity.StageActivityTest.solve;
import static com.draritra.activity.StageActivityTest.tap;
import static com.draritra.activity.StageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.draritra.bean.Boards;
import com.draritra.bean.User;
import com.draritra.provider.ChallengeLevelProvider;
import com.draritra.save.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChallengeStageActivityTest {
	/**
	 * The save store from soundOn, read to check the passed counts and the default user's saved
	 * challenge level.
	 */
	private DatabaseHelper _db;

	@Before
	public void soundOnAtLevelOne() {
		_db = StageActivityTest.soundOn();
		// The provider keeps these as static values, so they are set here to give every test the
		// same starting level.
		ChallengeLevelProvider.setCurrent(1);
		ChallengeLevelProvider.setPassed(0);
	}

	@Test
	public void playCountsDownStepsAndClearingGoesOn() {
		User amy = new User("amy");
		amy.setDefault(true);
		_db.insert(amy);
		ChallengeStageActivity stage = launch(ChallengeStageActivity.class);
		int start = board(stage);
		// Level 1's limit is (1 - 1) / 100 + 6 = 6 steps, the same formula LevelDataTest checks.
		assertEquals(Boards.of(new ChallengeLevelProvider().getLevel(stage, 1)), start);
		assertEquals("6", text(stage, R.id.text_step));

		// Pressing the centre twice flips the same cross back, so the board returns to its start
		// while each tap still spends a step: 6 - 2 = 4.
		tap(stage, 12);
		tap(stage, 12);
		assertEquals(start, board(stage));
		assertEquals("4", text(stage, R.id.text_step));

		solve(stage);
		assertTrue(played(stage, R.raw.applause));
		assertEquals(1, _db.getChallengePassed());
		// clickDialog confirms the pass dialog and idles the looper, and only then are the next
		// level and the default user's saved level 2 in place.
		AlertDialog pass = clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(stage.getString(R.string.next_level), shadowOf(pass).getMessage());
		assertEquals("2", text(stage, R.id.text_level));
		assertEquals(2, _db.getDefaultUser().getChallengeLevel());
	}

	@Test
	public void clearingTheLastChallengeLevelGoesBackToTheFirst() {
		// Level 500 is the last one, and its limit is (500 - 1) / 100 + 6 = 10.
		ChallengeLevelProvider.setCurrent(500);
		ChallengeStageActivity stage = launch(ChallengeStageActivity.class);
		assertEquals("10", text(stage, R.id.text_step));
		solve(stage);
		AlertDialog clearance = clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(stage.getString(R.string.game_clearance), shadowOf(clearance).getMessage());
		assertEquals("1", text(stage, R.id.text_level));
		assertEquals(1, ChallengeLevelProvider.getCurrent());
	}

	@Test
	public void runningOutOfStepsFailsAndOkResets() {
		ChallengeStageActivity stage = launch(ChallengeStageActivity.class);
		int start = board(stage);
		// Six presses on corner 0 use up all six steps without clearing, which plays the failure
		// sound.
		for (int i = 0; i < 6; i++) {
			tap(stage, 0);
		}
		assertEquals("0", text(stage, R.id.text_step));
		assertTrue(played(stage, R.raw.sorry));
		assertEquals(2, _db.getDefaultCurrentChallengeLevel());
		// Confirming the failure dialog restores both the level's board and its full step count.
		AlertDialog failed = clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(stage.getString(R.string.level_failed), shadowOf(failed).getMessage());
		assertEquals(start, board(stage));
		assertEquals("6", text(stage, R.id.text_step));
	}

	@Test
	public void stepsLeftNeverGoBelowZero() {
		ChallengeStageActivity stage = launch(ChallengeStageActivity.class);
		// Calling play directly eight times, two more than the limit, shows that the displayed
		// count stops at zero.
		for (int i = 0; i < 8; i++) {
			stage.getRoom().play(3);
		}
		assertEquals(0, stage.getRoom().getDisplaySteps());
	}

	@Test
	public void undoTakesBackTheLastMoveOnce() {
		ChallengeStageActivity stage = launch(ChallengeStageActivity.class);
		tap(stage, 0);
		int afterFirst = board(stage);
		tap(stage, 12);
		// Undo gives back the last tap's step (6 - 2 + 1 = 5), and the second undo changes
		// nothing, because only one move is kept.
		stage.findViewById(R.id.btn_undo).performClick();
		assertEquals(afterFirst, board(stage));
		assertEquals("5", text(stage, R.id.text_step));

		stage.findViewById(R.id.btn_undo).performClick();
		assertEquals(afterFirst, board(stage));
		assertEquals("5", text(stage, R.id.text_step));
	}

	@Test
	public void resetGivesBackTheSteps() {
		ChallengeStageActivity stage = launch(ChallengeStageActivity.class);
		int start = board(stage);
		tap(stage, 7);
		stage.findViewById(R.id.btn_reset).performClick();
		assertEquals(start, board(stage));
		assertEquals("6", text(stage, R.id.text_step));
	}

	@Test
	public void selectWorksOverTheChallengeList() {
		// At level 101 the limit is (101 - 1) / 100 + 6 = 7. Confirming the first dialog opens the
		// selector, which shows the challenge totals, and OK with the values unchanged keeps level
		// 101.
		ChallengeLevelProvider.setCurrent(101);
		ChallengeLevelProvider.setPassed(130);
		ChallengeStageActivity stage = launch(ChallengeStageActivity.class);
		stage.findViewById(R.id.btn_select).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Dialog selector = ShadowDialog.getLatestDialog();
		assertEquals("500", text(selector, R.id.max_stage));
		assertEquals("130", text(selector, R.id.passed_stage));
		assertEquals("101", text(selector, R.id.cur_stage));
		selector.findViewById(R.id.select_ok).performClick();
		assertEquals("101", text(stage, R.id.text_level));
		assertEquals("7", text(stage, R.id.text_step));
	}

	@Test
	public void returnClosesAndTheEntryShowsTheChallengeLevelReached() throws Exception {
		// Clearing challenge level 1 from the entry screen leaves its count at level 2.
		assertEquals("Challenge: (2/500)",
				clearAndReturn(R.id.btn_challenge, R.id.entry_challenge_stage_text));
	}
}
