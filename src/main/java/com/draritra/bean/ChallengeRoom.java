/*
 * Extends Room for challenge mode. play caps the move count at the level's maximum and remembers
 * the last cell played, which undo replays. The step display counts down the remaining steps.
 */
package com.draritra.bean;

import android.content.Context;

import com.draritra.provider.ILevelProvider;

/**
 * 用来封装挑战模式中那些特殊操作.
 */
public class ChallengeRoom extends Room {
	private int _row;
	private int _col;
	
	public ChallengeRoom(Context context, ILevelProvider provider) {
		super(context, provider);
	}
	
	/**
	 * Only acts while _moved is set. It replays the remembered cell with _move decremented before
	 * and after that call, refreshes the step view, then clears _moved.
	 */
	public void undo() {
		if (_moved) {
			_move--;
			play(getPosition(_row, _col));
			
			_move--;
			if (_stepView != null) {
				_stepView.setText("" + getDisplaySteps());
				_stepView.invalidate();
			}
			
			_moved = false;
		}
	}
	
	@Override
	public void play(int position) {
		super.play(position);
		if (_move > _level.getMaxStep()) {
			_move = _level.getMaxStep();
		}
		
		_row = getRow(position);
		_col = getCol(position);
	}
	
	@Override
	public int getDisplaySteps() {
		// Remaining steps. For example, a maximum of 20 with _move at 5 shows 15. The cap in play
		// keeps this from going below zero.
		return _level.getMaxStep() - _move;
	}
}
