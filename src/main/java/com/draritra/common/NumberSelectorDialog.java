/*
 * Shows a level picker made of three digit pickers (hundreds, tens, ones) and reports the chosen
 * level to a ReadyListener. setLevel works out each picker's maximum from the passed count plus
 * one, and each picker's start digit from the level number. setupDialog fills the labels and
 * pushes those ranges and values into the pickers by reflection. getSelection reads the digits
 * back and clamps the result. The host context picks the mode: a ChallengeStageActivity reads
 * challenge progress, and any other context is cast to StageActivity and reads normal progress.
 */
package com.draritra.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draritra.activity.ChallengeStageActivity;
import com.draritra.activity.R;
import com.draritra.activity.StageActivity;
import com.draritra.bean.Level;
import com.draritra.provider.ChallengeLevelProvider;
import com.draritra.provider.LevelProvider;

import java.lang.reflect.Method;

public class NumberSelectorDialog extends Dialog {
	private static final String TAG = NumberSelectorDialog.class.getSimpleName();
	
	public interface ReadyListener {
		public void ready(int selected);
	}

	/** picker count */
	private final int PICKER_COUNT = 3;

	/** Roller maximum value */
	private int[] _roller = new int[PICKER_COUNT];

	/** Roller initial value */
	private int[] _roller_init = new int[PICKER_COUNT];

	private ReadyListener _readyListener;

	/** Pickers */
	Object[] _pickers;

	private Context _ctx;
	private Level _level;

	public NumberSelectorDialog(Context context, ReadyListener listener, Level level) {
		super(context);
		_ctx = context;
		_readyListener = listener;
		setLevel(level);
	}
	
	/**
	 * Each picker's maximum comes from the highest level that can be picked, passed + 1, so only
	 * the leading digit is capped. Passed 41 gives 42 and ranges {0,4,9}; passed 149 gives 150 and
	 * {1,9,9}; passed 4 gives {0,0,5}. Digit combinations above passed + 1 can still be picked,
	 * and getSelection clamps them.
	 */
	private void setLevel(Level level) {
		_level = level;
		int passed = getPassed() + 1;
		if (passed / 100 > 0) {
			_roller[0] = passed / 100 % 10;
			_roller[1] = 9;
			_roller[2] = 9;
		} else {
			if (passed / 10 > 0) {
				_roller[0] = 0;
				_roller[1] = passed / 10 % 10;
				_roller[2] = 9;
			} else {
				_roller[0] = 0;
				_roller[1] = 0;
				_roller[2] = passed % 10;
			}
		}

		// The start digits split the level number, so 37 becomes {0,3,7}.
		int n = level.getNumber();
		_roller_init[0] = n / 100 % 10;
		_roller_init[1] = ((n % 100) / 10);
		_roller_init[2] = n % 10;
		Log.d(TAG, "init level: " + _roller_init[2]);

	}

	/**
	 * The content view must already be set, because this looks up its views by id; both onCreate
	 * and onStart call it.
	 */
	private void setupDialog() {
		setTitle(R.string.select_level);

		TextView tv = (TextView) findViewById(R.id.max_stage);
		tv.setText(getTotal() + "");
		tv.invalidate();

		tv = (TextView) findViewById(R.id.passed_stage);
		tv.setText(getPassed() + "");
		tv.invalidate();

		tv = (TextView) findViewById(R.id.cur_stage);
		tv.setText(_level.getNumber() + "");
		tv.invalidate();

		// get pickers
		_pickers = new Object[PICKER_COUNT];
		_pickers[0] = findViewById(R.id.picker_0);
		_pickers[1] = findViewById(R.id.picker_1);
		_pickers[2] = findViewById(R.id.picker_2);

		// set range
		try {
			Method[] m = new Method[PICKER_COUNT];
			for (int i = 0; i < m.length; i++) {
				// Each picker view is reached by reflection, so it must offer setRange(int,int),
				// setCurrent(int) and getCurrent(). A failure on one picker stops the loop for the
				// rest, and the failure is only logged.
				m[i] = _pickers[i].getClass().getMethod("setRange", Integer.TYPE, Integer.TYPE);
				m[i].invoke(_pickers[i], 0, _roller[i]);
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		// set current
		try {
			Method[] m = new Method[PICKER_COUNT];
			for (int i = 0; i < m.length; i++) {
				m[i] = _pickers[i].getClass().getMethod("setCurrent", Integer.TYPE);
				m[i].invoke(_pickers[i], _roller_init[i]);
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.number_selector);

		setupDialog();

		// OK button
		Button ok_button = (Button) findViewById(R.id.select_ok);
		ok_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// OK only hands the selection to the listener; this handler does not dismiss the
				// dialog.
				_readyListener.ready(getSelection());
			}
		});

		// Cancel button
		Button cancel_button = (Button) findViewById(R.id.select_cancel);
		cancel_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The level is read again from the host activity each time the dialog is shown, so
		// reopening it shows the room's current level, not the one passed to the constructor.
		if (isChallengeMode()) {
			ChallengeStageActivity activity = (ChallengeStageActivity) _ctx;
			setLevel(activity.getRoom().getLevel());
		} else {
			StageActivity activity = (StageActivity) _ctx;
			setLevel(activity.getRoom().getLevel());			
		}
		setupDialog();
	}

	/**
	 * Get the selected value
	 * 
	 * @return selected value, at least 1 and at most passed + 1
	 * @warning One based!
	 */
	private int getSelection() {
		int[] num = new int[PICKER_COUNT];
		// get number selection
		try {
			Method[] m = new Method[PICKER_COUNT];
			for (int i = 0; i < m.length; i++) {
				m[i] = _pickers[i].getClass().getMethod("getCurrent");
				// If reading a digit fails, that digit and the ones after it stay 0, and the
				// clamps below still give a value in range.
				num[i] = (Integer) m[i].invoke(_pickers[i]);
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}

		// With passed 41 and digits 0,4,9 the sum is 49, which is clamped to 42; digits 0,0,0 give
		// 0, which is raised to 1.
		int ret = num[0] * 100 + num[1] * 10 + num[2];
		// ZERO won't happen
		ret = ret < 1 ? 1 : ret;
		// max level +1 AT MOST !
		ret = ret > getPassed() + 1 ? getPassed() + 1 : ret;
		return ret;
	}

	private int getPassed() {
		int rtn = 0;
		if (isChallengeMode()) {
			rtn = ChallengeLevelProvider.getPassed();
		} else {
			rtn = LevelProvider.getPassed();
		}
		Log.d(TAG, "passed: " + rtn);
		return rtn;
	}

	private int getTotal() {
		int rtn = 0;
		if (isChallengeMode()) {
			rtn = ChallengeLevelProvider.getTotal();
		} else {
			rtn = LevelProvider.getTotal();
		}
		return rtn;
	}

	private boolean isChallengeMode() {
		return _ctx instanceof ChallengeStageActivity;
	}
	
}
