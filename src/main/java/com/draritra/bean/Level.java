package com.draritra.bean;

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
				new int[5],
				new int[5],
				new int[5],
				new int[5],
				new int[5]
		};
		_max_step = max;
	}
	
	/**
	 * 从位置 1 开始. 即 1, 2, 3, ..., 24, 25
	 */
	public void load(int... lights) {
		for (int light : lights) {
			_stage[(light - 1) / 5][(light - 1) % 5] = 1;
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
