/*
 * Holds one puzzle level: its number, a step limit that is 0 unless given, and a grid of starting
 * lights that Room reads through getLightStatus.
 */
package com.draritra.bean;

import com.draritra.common.Constants;

public class Level {
	private int _number;
	private int _max_step = 0;
	
	private int[][] _stage;
	
	public Level(int number) {
		this(number, 0);
	}
	
	public Level(int number, int max) {
		_number = number;
		_stage = new int[][] {
				new int[Constants.COL],
				new int[Constants.COL],
				new int[Constants.COL],
				new int[Constants.COL],
				new int[Constants.COL]
		};
		_max_step = max;
	}
	
	/**
	 * 从位置 1 开始. 即 1, 2, 3, ..., 24, 25
	 */
	public void load(int... lights) {
		for (int light : lights) {
			// Index n maps to row (n-1)/COL and column (n-1)%COL, so light COL+1 lands at row 1,
			// column 0.
			_stage[(light - 1) / Constants.COL][(light - 1) % Constants.COL] = 1;
		}
	}
	
	public int getNumber() {
		return _number;
	}
	
	public int getMaxStep() {
		return _max_step;
	}
	
	public boolean getLightStatus(int row, int col) {
		return _stage[row][col] == 1;
	}
}
