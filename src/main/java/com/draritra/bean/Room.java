/*
 * Adapts a ROW by COL board of Light views to a GridView and holds the play state for one level.
 * Light views are created lazily in getView and recorded in _lights, so play, reset, loadLevel,
 * isClear and isFirstLightOn assume every cell has already been built. Levels come from the
 * ILevelProvider. Loading or resetting clears the move count and started flag, then rewrites the
 * level, time and step text views found in the activity.
 */
package com.draritra.bean;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritra.activity.R;
import com.draritra.common.Constants;
import com.draritra.provider.ILevelProvider;

public class Room extends BaseAdapter {
	protected Context _context;
	
	protected Light[][] _lights;
	
	protected ILevelProvider _levelProvider;
	protected Level _level;
	
	protected TextView _levelView = null;
	protected TextView _timeView = null;
	protected TextView _stepView = null;
	
	protected int _row;
	protected int _col;
	
	protected int _move;
	protected boolean _started;
	protected boolean _moved;
	
	public Room() {}
	
	public Room(Context context, ILevelProvider levelProvider) {
		_lights = new Light[Constants.ROW][Constants.COL];
		_levelProvider = levelProvider; 
		// The level has to be set before initBoardView, which shows its number and the step count.
		_level = _levelProvider.getCurrentLevel(context);
		
		initParams();
		
		_context = context;
		
		// _context has to be the Activity holding text_level, text_time and text_step, since
		// initBoardView casts it and looks them up.
		initBoardView();
	}
	
	@Override
	public int getCount() {
		return Constants.ROW * Constants.COL;
	}

	public Object getItem(int position) {
		return _lights[getRow(position)][getCol(position)];
	}

	public long getItemId(int position) {
		return _lights[getRow(position)][getCol(position)].getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final int row = getRow(position);
		final int col = getCol(position);
	    
	    // A Light is built only when convertView is null. It takes its starting state from the
	    // level, and its id equals the position, which getItemId and refreshFirstLight rely on.
	    if (convertView == null) {
	    	Light light = new Light(_context, row, col,
	    			_level.getLightStatus(row, col));
	    	
	    	light.setPadding(0, 0, 0, 0);
	    	light.setId(position);
	    	
	    	convertView = light;
	    	
	    	_lights[row][col] = light;
	    }
		return convertView;
	}
	
	protected void initBoardView() {
		Activity activity = (Activity)_context;
		
		// Each view is looked up once and cached; later calls only rewrite its text.
		if (_levelView == null) {
			_levelView = (TextView) activity.findViewById(R.id.text_level);
		}
		
		_levelView.setText("" + _level.getNumber());
		_levelView.invalidate();
		
		if (_timeView == null) {
			_timeView = (TextView) activity.findViewById(R.id.text_time);
		}
		
		_timeView.setText("00:00:00");
		_timeView.invalidate();
		
		if (_stepView == null) {
			_stepView = (TextView) activity.findViewById(R.id.text_step);
		}
		
		_stepView.setText("" + getDisplaySteps());
		_stepView.invalidate();
	}
	
	/**
	 * Positions are row-major: position p is row p/COL, column p%COL, and getPosition reverses
	 * this.
	 */
	protected int getRow(int position) {
		return position / Constants.COL;
	}
	
	protected int getCol(int position) {
		return position % Constants.COL;
	}
	
	protected int getPosition(int row, int col) {
		return (row * Constants.COL) + col;
	}
	
	protected void initParams() {
		_move = 0;
		_started = false;
		_moved = false;
	}
	
	public void nextLevel() {
		loadLevel(_level.getNumber() + 1);
	}
	
	public void loadLevel(int levelNumber) {
		// Numbers below 1 leave the room unchanged; nextLevel passes the current number plus one.
		if (levelNumber > 0) {
			_level = _levelProvider.getLevel(_context, levelNumber);
			
			initParams();
			initBoardView();
			
			for (int i = 0; i < Constants.ROW; i++) {
				for (int j = 0; j < Constants.COL; j++) {
					_lights[i][j].turn(_level.getLightStatus(i, j));
					_lights[i][j].invalidate();
				}
			}
		}
	}
	
	public void play(int position) {
		// Each tap counts one move and marks the attempt as started, which StageActivity uses to
		// start the timer.
		_move++;
		_started = true;
		_moved = true;
		
		final Light currentLight = (Light) getItem(position);
		currentLight.invert();
		
		final int row = currentLight.getRow();
		final int col = currentLight.getCol();
		// The bounds checks drop neighbours that fall off the board: tapping (0,0) toggles itself,
		// (1,0) and (0,1), three lights, while an inner cell toggles five.
		if (row > 0) {
			Light temp = (Light) getItem(getPosition(row - 1, col));
			temp.invert();
		}
		if (col > 0) {
			Light temp = (Light) getItem(getPosition(row, col - 1));
			temp.invert();
		}
		if (row + 1 < Constants.ROW) {
			Light temp = (Light) getItem(getPosition(row + 1, col));
			temp.invert();
		}
		if (col + 1 < Constants.COL) {
			Light temp = (Light) getItem(getPosition(row, col + 1));
			temp.invert();
		}
	}
	
	public boolean isClear() {
		// Returns false at the first lit cell, so true means every light is off.
		for (int i = 0; i < Constants.ROW; i++) {
			for (int j = 0; j < Constants.COL; j++) {
				if (_lights[i][j].isOn()) {
					return false;
				}
			}
		}
		return true;
	}
	
	public void reset() {
		// Keeps the same level and sets the move count back to 0 and the started flag back to
		// false before restoring the start pattern.
		initParams();
		initBoardView();
		
		for (int i = 0; i < Constants.ROW; i++) {
			for (int j = 0; j < Constants.COL; j++) {
				_lights[i][j].turn(_level.getLightStatus(i, j));
				_lights[i][j].invalidate();
			}
		}
	}
	
	public void updateStep() {
		_stepView.setText("" + getDisplaySteps());
	}
	
	public boolean isFirstLightOn() {
		return _lights[0][0].isOn();
	}
	
	public Level getLevel() {
		return _level;
	}
	
	public boolean isStarted() {
		return _started;
	}
	
	public TextView getTimeView() {
		return _timeView;
	}
	
	/**
	 * Returns the same count as getMove; the step view shows this value.
	 */
	public int getDisplaySteps() {
		return _move;
	}
	
	public int getMove() {
		return _move;
	}

}
