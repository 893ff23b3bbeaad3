/*
 * Defines the SQLite user table and a data object for one row. A row holds a name, a normal level,
 * a challenge level and a default flag. The schema strings are built from the column constants.
 */
package com.draritra.bean;

public class User {
	/**
	 * The table name.
	 */
	public static final String TABLE           = "user";
	
	/**
	 * Columns.
	 */
	public static final String ID              = "id";
	public static final String NAME            = "name";
	public static final String LEVEL           = "level";
	public static final String CHALLENGE_LEVEL = "challenge_level";
	/**
	 * The column is declared INTEGER while the field is boolean. SQLite has no boolean type, so
	 * reads and writes need a 0/1 conversion.
	 */
	public static final String DEFAULT         = "is_default";
	
	/**
	 * Drop and create the table.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE;
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
			+ ID + " INTEGER PRIMARY KEY autoincrement, "
			+ NAME + " TEXT, "
			+ LEVEL + " INTEGER, "
			+ CHALLENGE_LEVEL + " INTEGER, "
			+ DEFAULT + " INTEGER"
			+ ")";

	private int _id;
	private String _name;
	private int _level;
	private int _challengeLevel;
	private boolean _default;
	
	/**
	 * Leaves every field at its Java default: a zero id and levels, a null name, and not default.
	 */
	public User() {}
	
	/**
	 * A new user starts at level 1 in both modes and is not default. The id stays 0 until setId is
	 * called.
	 */
	public User(String name) {
		_name = name;
		_level = 1;
		_challengeLevel = 1;
		_default = false;
	}
	
	public int getId() {
		return _id;
	}

	public void setId(int id) {
		this._id = id;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		this._name = name;
	}
	
	public int getChallengeLevel() {
		return _challengeLevel;
	}
	
	public void setChallengeLevel(int level) {
		_challengeLevel = level;
	}

	public int getLevel() {
		return _level;
	}
	
	public void setLevel(int level) {
		this._level = level;
	}
	
	public boolean isDefault() {
		return _default;
	}
	
	public void setDefault(boolean flag) {
		_default = flag;
	}
}
