/*
 * Stand-in for com.android.internal.widget.NumberPicker, the platform picker that
 * NumberSelectorDialog was written for (setRange, setCurrent, getCurrent) and that
 * today's Android no longer has. It hands on to android.widget.NumberPicker, which
 * names the same things min, max and value.
 */
package com.android.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRange(int start, int end) {
		setMinValue(start);
		setMaxValue(end);
	}

	public void setCurrent(int current) {
		setValue(current);
	}

	public int getCurrent() {
		return getValue();
	}
}
