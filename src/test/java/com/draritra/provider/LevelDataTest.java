/*
 * Checks both level lists against the Boards solver. Each list's resource must hold exactly its
 * count of levels, every board must have a light on and differ from every board seen so far, in
 * either list, and each must be solvable. Challenge levels must also fit the fewest presses within
 * their step limit.
 */
package com.draritra.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.draritra.bean.Boards;
import com.draritra.bean.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
	/**
	 * Shared by both checks, so a challenge board that repeats a normal board also fails.
	 */
	private final Set<Integer> _seen = new HashSet<Integer>();

	private void check(ILevelProvider provider, int count, boolean limited) {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(count, context.getResources().getStringArray(provider.getResourceId()).length);
		for (int n = 1; n <= count; n++) {
			Level level = provider.getLevel(context, n);
			int board = Boards.of(level);
			assertTrue("level " + n + " has a light on, unlike any other", board != 0 && _seen.add(board));
			int presses = Boards.solve(board);
			assertTrue("level " + n + " is solvable", presses >= 0);
			if (limited) {
				// The limit rises by one per hundred levels: level 1 gets 6, level 101 gets 7,
				// level 500 gets 10.
				assertEquals((n - 1) / 100 + 6, level.getMaxStep());
				assertTrue("level " + n + " fits its step limit", Integer.bitCount(presses) <= level.getMaxStep());
			}
		}
	}

	@Test
	public void everyLevelIsDistinctAndSolvableWithinItsLimit() {
		check(new LevelProvider(), 54, false);
		check(new ChallengeLevelProvider(), 500, true);
		// Loading the 500 challenge levels must not change the normal total of 54.
		assertEquals("the challenge list leaves the normal total", 54, LevelProvider.getTotal());
	}
}
