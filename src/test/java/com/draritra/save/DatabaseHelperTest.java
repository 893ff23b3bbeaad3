/*
 * Robolectric tests for the save store: a user exists by id or by name, update and delete refuse
 * id 0, the passed level is kept per mode, and there is one default user. The current level it
 * reports is the default user's highest passed level plus one.
 */
package com.draritra.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draritra.bean.Record;
import com.draritra.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	private static User user(int id, String name) {
		// A user with a given id. The tests use id 0 as an id the store will not accept for update
		// or delete.
		User user = new User(name);
		user.setId(id);
		return user;
	}

	private void record(int userId, int mode, int level) {
		Record record = new Record();
		record.setUserId(userId);
		record.setMode(mode);
		record.setLevel(level);
		db.insert(record);
	}

	@Test
	public void usersExistByIdOrNameAndAreNotInsertedTwice() {
		assertTrue(db.insert(new User("amy")));
		int id = db.getAllUsers().get(0).getId();
		// A matching id alone is enough to count as existing, whatever the name, and so is a
		// matching name with id 0.
		assertTrue(db.exists(user(id, "other")));
		assertTrue(db.exists(user(0, "amy")));
		assertFalse(db.exists(user(0, "bob")));
		assertFalse(db.insert(new User("amy")));
		assertEquals(1, db.getAllUsers().size());
	}

	@Test
	public void updateAndDeleteRefuseIdZero() {
		db.insert(new User("amy"));
		assertFalse(db.update(user(0, "amy")));
		assertFalse(db.delete(user(0, "amy")));
		assertEquals(1, db.getAllUsers().size());

		User amy = db.getAllUsers().get(0);
		amy.setLevel(9);
		assertTrue(db.update(amy));
		assertEquals(9, db.getAllUsers().get(0).getLevel());
		assertTrue(db.delete(amy));
		assertEquals(0, db.getAllUsers().size());
	}

	@Test
	public void passedLevelIsKeptPerMode() {
		assertEquals(0, db.getPassed());
		assertEquals(1, db.getDefaultCurrentLevel());
		// Mode 0 is normal and mode 1 is challenge. Passed is the highest level across all users
		// (7), while the current level uses only user 0's records, so 4 + 1 = 5 and 12 + 1 = 13.
		record(0, 0, 4);
		record(0, 0, 2);
		record(3, 0, 7);
		record(0, 1, 12);
		assertEquals(7, db.getPassed());
		assertEquals(12, db.getChallengePassed());
		assertEquals(5, db.getDefaultCurrentLevel());
		assertEquals(13, db.getDefaultCurrentChallengeLevel());
	}

	@Test
	public void defaultUserIsTheOneSetByName() {
		// With no default user set, the store returns a user with id 0.
		assertEquals(0, db.getDefaultUser().getId());
		User amy = new User("amy");
		amy.setDefault(true);
		db.insert(amy);
		db.insert(new User("bob"));
		assertEquals("amy", db.getDefaultUser().getName());

		db.setDefaultUserByName("bob");
		assertEquals("bob", db.getDefaultUser().getName());
		// Setting bob as the default clears amy's flag, so exactly one user is the default.
		assertEquals(1, db.getAllUsers().stream().filter(User::isDefault).count());
	}
}
