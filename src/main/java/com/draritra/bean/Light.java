/*
 * An ImageView that shows one grid cell, holding its row, column and on/off state. Every state
 * change goes through turn, which picks the on or off drawable and invalidates the view so it
 * redraws.
 */
package com.draritra.bean;

import android.content.Context;
import android.widget.ImageView;

import com.draritra.activity.R;

public class Light extends ImageView {
	private Context _context;
	
	private int _row;
	private int _col;
	private boolean _status;
	
	public Light(Context context, int row, int col, boolean status) {
		super(context);
		_context = context;
		_row = row;
		_col = col;
		_status = status;
		
		// Sets the matching drawable at construction, so a new light never shows a blank image.
		turn(_status);
	}
	
	public int getRow() {
		return _row;
	}

	public void setRow(int row) {
		this._row = row;
	}

	public int getCol() {
		return _col;
	}

	public void setCol(int col) {
		this._col = col;
	}

	public boolean isOn() {
		return _status;
	}
	
	public boolean isOff() {
		return !_status;
	}

	public void turnOn() {
		turn(true);
	}
	
	public void turnOff() {
		turn(false);
	}
	
	public void invert() {
		turn(!_status);
	}

	/**
	 * Both branches set the status before the image, so isOn and the picture stay in step.
	 */
	public void turn(boolean on) {
		_status = on;
		if (_status) {
			setImageResource(R.drawable.light_on);
		} else {
			setImageResource(R.drawable.light_off);
		}
		invalidate();
	}
}
