/*
 * Supplies normal-mode levels by parsing comma-separated light indexes from a string-array
 * resource into Level objects. The progress counters are static and shared by every instance,
 * while the parsed stage list is cached in each instance.
 */
package com.draritra.provider;

import android.content.Context;

import com.draritra.activity.R;
import com.draritra.bean.Level;

public class LevelProvider implements ILevelProvider {
	private static int _current = 1;
	private static int _passed = 0;
	private static int _total = 54;

	protected String[] _stages;

	@Override
	public Level getCurrentLevel(Context context) {
		return getLevel(context, _current);
	}

	@Override
	public int getMaxCount() {
		return _total;
	}

	@Override
	public Level getLevel(Context context, int stage) {
		// The step allowance grows by one for every hundred stages: stages 1 to 100 get 6, and
		// stages 101 to 200 get 7.
		int maxStep = (stage - 1) / 100 + 6;
		Level rtn = new Level(stage, maxStep);
		// A context is needed until the array has been cached. Stage is one-based, so stage 1
		// reads entry 0, and each entry such as "3,7,12" becomes an int array.
		if (_stages == null || _stages.length == 0) {
			if (context != null) {
				// cache it
				_stages = context.getResources().getStringArray(getResourceId());
				// get stage count of normal mode; the challenge count is its provider's own
				if (getResourceId() == R.array.stages) {
					_total = _stages.length;
				}
			}
		}
		String[] lights = _stages[stage - 1].trim().split(",");
		int[] lights_on = new int[lights.length];
		for (int k = 0; k < lights.length; k++) {
			lights_on[k] = Integer.parseInt(lights[k]);
		}
		rtn.load(lights_on);
		return rtn;
	}

	
	@Override
	public int getResourceId() {
		return R.array.stages;
	}
	
	public static int getCurrent() {
		return _current;
	}

	public static void setCurrent(int current) {
		_current = current;
	}

	public static int getPassed() {
		return _passed;
	}

	public static void setPassed(int passed) {
		_passed = passed;
	}

	public static int getTotal() {
		return _total;
	}
}
