/*
 * Supplies challenge-mode levels from the challenge_stages array resource, fetching the current
 * one through the inherited getLevel with a statically held index.
 */
package com.draritra.provider;

import android.content.Context;

import com.draritra.activity.R;
import com.draritra.bean.Level;

public class ChallengeLevelProvider extends LevelProvider {
	/**
	 * Static, so current and passed progress are shared by all instances and outlive any one
	 * provider; current starts at level 1.
	 */
	private static int _current_c = 1;
	private static int _passed_c = 0;
	private static int _total_c = 500;

	@Override
	public Level getCurrentLevel(Context context) {
		return getLevel(context, _current_c);
	}

	@Override
	public int getMaxCount() {
		return _total_c;
	}

	@Override
	public int getResourceId() {
		return R.array.challenge_stages;
	}
	
	public static int getCurrent() {
		return _current_c;
	}

	public static void setCurrent(int current) {
		_current_c = current;
	}
	
	public static int getPassed() {
		return _passed_c;
	}

	public static void setPassed(int passed) {
		_passed_c = passed;
	}

	public static int getTotal() {
		return _total_c;
	}

}
