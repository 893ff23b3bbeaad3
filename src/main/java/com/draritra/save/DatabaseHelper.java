/*
 * Keeps users and play records in a local SQLite file, in a user table and a record table. Each
 * public method opens the database, runs one query or write, and closes it before returning, so no
 * connection is kept between calls. The progress reads take MAX(level) from record, split by mode
 * 0 or 1, and the default-current methods also filter on user_id 0. Any change of schema version
 * drops both tables and creates them again empty.
 */
package com.draritra.save;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.draritra.bean.Record;
import com.draritra.bean.User;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = DatabaseHelper.class.getSimpleName();

	private static final String DATABASE_NAME = "save.db";
	/**
	 * Raising this number runs onUpgrade, which erases every stored user and record.
	 */
	private static final int DATABASE_VERSION = 2;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/* RECORD */
	public int getPassed() {
		int level = 0;
		// Counts passed levels over every user, since the query has no user_id filter. MAX over no
		// rows still returns one row, holding NULL.
		String sql = "SELECT MAX(level) FROM record WHERE mode=0";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			level = cursor.getInt(0);
		}
		cursor.close();
		db.close();

		Log.d(TAG, "get max passed level: " + level);

		return level;
	}
	
	public int getChallengePassed() {
		int level = 0;
		// Same as getPassed, but for mode 1 records.
		String sql = "SELECT MAX(level) FROM record WHERE mode=1";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			level = cursor.getInt(0);
		}
		cursor.close();
		db.close();

		Log.d(TAG, "get max passed challenge level: " + level);

		return level;
	}

	public int getDefaultCurrentLevel() {
		int level = 1;
		// The next level to play for user_id 0 in mode 0 is one past its highest recorded level,
		// so a maximum of 12 gives 13. The starting value 1 is used only if the cursor has no row.
		String sql = "SELECT MAX(level) FROM record WHERE mode=0 AND user_id=0";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			level = cursor.getInt(0) + 1;
		}
		cursor.close();
		db.close();

		Log.d(TAG, "get current level for default: " + level);

		return level;
	}
	
	public int getDefaultCurrentChallengeLevel() {
		int level = 1;
		String sql = "SELECT MAX(level) FROM record WHERE mode=1 AND user_id=0";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			level = cursor.getInt(0) + 1;
		}
		cursor.close();
		db.close();

		Log.d(TAG, "get current challenge level for default: " + level);

		return level;
	}

	/* USER */
	public User getDefaultUser() {
		User user = new User();

		// If several rows are flagged default, the loop visits each one and later rows overwrite
		// earlier fields, so the last row returned wins. If no row is flagged, a fresh User with
		// its default values is returned.
		String sql = "SELECT * FROM user WHERE is_default=1";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				String[] columnNames = cursor.getColumnNames();
				for (String columnName : columnNames) {
					// Columns are matched by name, ignoring case, so the mapping does not depend
					// on the column order of SELECT *.
					if ("id".equalsIgnoreCase(columnName)) {
						user.setId(cursor.getInt(cursor.getColumnIndex(columnName)));
					}
					if ("name".equalsIgnoreCase(columnName)) {
						user.setName(cursor.getString(cursor.getColumnIndex(columnName)));
					}
					if ("level".equalsIgnoreCase(columnName)) {
						user.setLevel(cursor.getInt(cursor.getColumnIndex(columnName)));
					}
					if ("challenge_level".equalsIgnoreCase(columnName)) {
						user.setChallengeLevel(cursor.getInt(cursor.getColumnIndex(columnName)));
					}
					if ("is_default".equalsIgnoreCase(columnName)) {
						user.setDefault(1 == cursor.getInt(cursor.getColumnIndex(columnName)));
					}
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return user;
	}

	public List<User> getAllUsers() {
		List<User> list = new ArrayList<User>();

		String sql = "SELECT * FROM user";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				User user = new User();
				// Uses the same column-to-field mapping as getDefaultUser, with one User per row
				// in query order.
				String[] columnNames = cursor.getColumnNames();
				for (String columnName : columnNames) {
					if ("id".equalsIgnoreCase(columnName)) {
						user.setId(cursor.getInt(cursor.getColumnIndex(columnName)));
					}
					if ("name".equalsIgnoreCase(columnName)) {
						user.setName(cursor.getString(cursor.getColumnIndex(columnName)));
					}
					if ("level".equalsIgnoreCase(columnName)) {
						user.setLevel(cursor.getInt(cursor.getColumnIndex(columnName)));
					}
					if ("challenge_level".equalsIgnoreCase(columnName)) {
						user.setChallengeLevel(cursor.getInt(cursor.getColumnIndex(columnName)));
					}
					if ("is_default".equalsIgnoreCase(columnName)) {
						user.setDefault(1 == cursor.getInt(cursor.getColumnIndex(columnName)));
					}
				}
				list.add(user);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;

	}

	public void setDefaultUserByName(String uname) {
		// Clearing every flag and then setting the named user happen in one transaction, so both
		// take effect or neither does. If no user has that name, no user is left as default; if
		// several share the name, all of them become default.
		String[] sql = { "UPDATE user SET is_default=0" };
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			execSQLs(db, sql);
			db.execSQL("UPDATE user SET is_default=1 WHERE name=?", new Object[] { uname });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public boolean exists(User user) {
		// A match on either id or name counts as existing, so insert refuses a new user whose name
		// is taken even when its id differs.
		String sql = "SELECT * FROM user WHERE id=? OR name=?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql,
				new String[] { Integer.toString(user.getId()), String.valueOf(user.getName()) });
		boolean rtn = (cursor.getCount() > 0);
		cursor.close();
		db.close();
		return rtn;
	}

	public boolean insert(User user) {
		boolean rtn = true;
		if (exists(user)) {
			Log.w(TAG, "Insert user already exists: " + user.getName());
			rtn = false;
		} else {
			Log.d(TAG, "Insert user: " + user.getName());
			ContentValues values = new ContentValues();

			// The id is left out so that the AUTOINCREMENT key assigns it; the User object is not
			// given the new id.
			values.put("name", user.getName());
			values.put("level", user.getLevel());
			values.put("challenge_level", user.getChallengeLevel());
			values.put("is_default", user.isDefault() ? 1 : 0);

			SQLiteDatabase db = this.getWritableDatabase();
			try {
				db.insert("user", null, values);
			} catch (Exception e) {
				rtn = false;
				Log.e(TAG, e.toString());
			} finally {
				db.close();
			}
		}
		return rtn;
	}

	public boolean update(User user) {
		boolean rtn = true;
		// AUTOINCREMENT ids start at 1, so an id of 0 or less cannot name a stored row and is
		// refused without opening the database.
		if (user.getId() <= 0) {
			Log.e(TAG, "Update user with invalid id: " + user.getId());
			rtn = false;
		} else {
			ContentValues values = new ContentValues();

			values.put("name", user.getName());
			values.put("level", user.getLevel());
			values.put("challenge_level", user.getChallengeLevel());
			values.put("is_default", user.isDefault() ? 1 : 0);

			SQLiteDatabase db = this.getWritableDatabase();
			try {
				// All four columns are written, so the object's is_default replaces the stored
				// flag without clearing the flags of other users.
				db.update("user", values, "id=?", new String[] { Integer.toString(user.getId()) });
			} catch (Exception e) {
				rtn = false;
				Log.e(TAG, e.toString());
			} finally {
				db.close();
			}
		}
		return rtn;
	}

	public boolean delete(User user) {
		boolean rtn = true;
		// Deleting a user leaves that user's record rows in place; nothing here cascades.
		if (user.getId() <= 0) {
			Log.e(TAG, "Delete user with invalid id: " + user.getId());
			rtn = false;
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			try {
				db.delete("user", "id=?", new String[] { Integer.toString(user.getId()) });
			} catch (Exception e) {
				rtn = false;
				Log.e(TAG, e.toString());
			} finally {
				db.close();
			}
		}
		return rtn;
	}

	/* RECORD */
	public boolean insert(Record record) {
		boolean rtn = true;
		Log.d(TAG, "Insert record: " + record);
		ContentValues values = new ContentValues();

		values.put("user_id", record.getUserId());
		values.put("mode", record.getMode());
		values.put("level", record.getLevel());
		values.put("time", record.getTime());
		values.put("step", record.getStep());
		// created_at goes into a column declared LONG, which SQLite treats with numeric affinity.
		values.put("created_at", record.getCreatedAt());

		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.insert("record", null, values);
		} catch (Exception e) {
			rtn = false;
			Log.e(TAG, e.toString());
		} finally {
			db.close();
		}
		return rtn;
	}

	public boolean update(Record record) {
		boolean rtn = true;
		// Uses the same id rule as for users: an id of 0 or less is refused before the database is
		// opened.
		if (record.getId() <= 0) {
			Log.e(TAG, "Update record with invalid id: " + record.getId());
			rtn = false;
		} else {
			ContentValues values = new ContentValues();

			values.put("user_id", record.getUserId());
			values.put("mode", record.getMode());
			values.put("level", record.getLevel());
			values.put("time", record.getTime());
			values.put("step", record.getStep());
			values.put("created_at", record.getCreatedAt());

			SQLiteDatabase db = this.getWritableDatabase();
			try {
				db.update("record", values, "id=?", new String[] { Integer.toString(record.getId()) });
			} catch (Exception e) {
				rtn = false;
				Log.e(TAG, e.toString());
			} finally {
				db.close();
			}
		}
		return rtn;
	}

	public boolean delete(Record record) {
		boolean rtn = true;
		if (record.getId() <= 0) {
			Log.e(TAG, "Delete record with invalid id: " + record.getId());
			rtn = false;
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			try {
				db.delete("record", "id=?", new String[] { Integer.toString(record.getId()) });
			} catch (Exception e) {
				rtn = false;
				Log.e(TAG, e.toString());
			} finally {
				db.close();
			}
		}
		return rtn;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.w(TAG, "Creating database " + DATABASE_NAME + ", version=" + DATABASE_VERSION);
		// Both tables are created inside one transaction, so a failure leaves neither table
		// half-created.
		db.beginTransaction();
		try {
			String[] sql = {
					// user
					"CREATE TABLE user " + "(id INTEGER PRIMARY KEY autoincrement, name TEXT, level INTEGER, challenge_level INTEGER, is_default INTEGER)",
					// record
					"CREATE TABLE record "
							+ "(id INTEGER PRIMARY KEY autoincrement, user_id INTEGER, mode INTEGER, level INTEGER, time INTEGER, step INTEGER, created_at LONG)" };
			execSQLs(db, sql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data.");
		db.beginTransaction();
		try {
			// The tables are dropped whatever oldVersion is, so every upgrade path loses all data.
			// onCreate then rebuilds the schema after this transaction ends.
			String[] sql = { "DROP TABLE IF EXISTS user", "DROP TABLE IF EXISTS record" };
			execSQLs(db, sql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		onCreate(db);
	}

	private void execSQLs(SQLiteDatabase db, String... sql) {
		for (String s : sql) {
			// Blank entries are skipped, so an empty statement never reaches execSQL.
			if (s.trim().length() > 0) {
				db.execSQL(s);
			}
		}
	}
}
