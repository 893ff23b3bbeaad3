/*
 * Defines the SQLite record table and a plain data object for one row of it. Each row holds a user
 * id, mode, level, time, step count and creation timestamp. DROP_TABLE and CREATE_TABLE are built
 * from the column constants, so renaming a constant changes the generated SQL.
 */
package com.draritra.bean;

public class Record {
	/**
	 * The table name.
	 */
	public static final String TABLE      = "record"; 
	
	/**
	 * Columns.
	 */
	public static final String ID         = "id";
	public static final String USER_ID    = "user_id";
	public static final String MODE       = "mode";
	public static final String LEVEL      = "level";
	public static final String TIME       = "time";
	public static final String STEP       = "step";
	public static final String CREATED_AT = "created_at";
	
	/**
	 * Drop and create the table.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE;
	/**
	 * The id autoincrements. created_at is declared LONG, which SQLite's affinity rules treat as
	 * NUMERIC, so whole numbers are still stored as integers.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
			+ ID + " INTEGER PRIMARY KEY autoincrement, "
			+ USER_ID + " INTEGER, "
			+ MODE + " INTEGER, "
			+ LEVEL + " INTEGER, "
			+ TIME + " INTEGER, "
			+ STEP + " INTEGER, "
			+ CREATED_AT + " LONG"
			+ ")";
	
	/**
	 * The fields match the columns one to one and none are validated. Ints and the long default to
	 * zero until set.
	 */
	private int _id;
	private int _userId;
	private int _mode;
	private int _level;
	private int _time;
	private int _step;
	private long _createdAt;
	
	public int getId() {
		return _id;
	}
	public void setId(int id) {
		this._id = id;
	}
	public int getUserId() {
		return _userId;
	}
	public void setUserId(int userId) {
		this._userId = userId;
	}
	public int getMode() {
		return _mode;
	}
	public void setMode(int mode) {
		this._mode = mode;
	}
	public int getLevel() {
		return _level;
	}
	public void setLevel(int level) {
		this._level = level;
	}
	public int getTime() {
		return _time;
	}
	public void setTime(int time) {
		this._time = time;
	}
	public int getStep() {
		return _step;
	}
	public void setStep(int step) {
		this._step = step;
	}
	public long getCreatedAt() {
		return _createdAt;
	}
	public void setCreatedAt(long createdAt) {
		this._createdAt = createdAt;
	}
}
