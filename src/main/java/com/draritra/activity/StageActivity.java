/*
 * Runs one puzzle stage: a GridView backed by a Room shows the lights, and each tap goes through
 * Room.play, the step counter and the clear check. A Handler-driven Runnable ticks once per second
 * from the first tap of an attempt. It writes the elapsed time to the room's time view and to
 * _time until resetHandler or onDestroy removes it. On a clear the result is stored as a Record,
 * and a managed dialog leads to the next level or back to level 1; the failed dialog resets the
 * same level. Level changes also store the current level in the provider for the room's mode and,
 * through DatabaseHelper, on the default user.
 */
package com.draritra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.draritra.bean.ChallengeRoom;
import com.draritra.bean.Light;
import com.draritra.bean.Record;
import com.draritra.bean.Room;
import com.draritra.bean.User;
import com.draritra.common.NumberSelectorDialog;
import com.draritra.provider.ChallengeLevelProvider;
import com.draritra.provider.LevelProvider;
import com.draritra.save.DatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StageActivity extends BaseActivity {
	protected GridView _stage;
	protected Room _room;
	protected Handler _handler = new Handler();
	/**
	 * Overwritten on the first tap of each attempt, so this initial value only matters if the
	 * timer runs before any tap.
	 */
	protected long _start = System.currentTimeMillis();
	
	/**
	 * Elapsed whole seconds, truncated at each timer tick: 2500 ms gives 2. saveRecord reads it,
	 * so a record holds the value from the last tick, not the exact moment of the clear.
	 */
	protected int _time = 0;
	
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	protected final int PICKER_DIALOG_ID = 0;
	protected final int DIALOG_PASS = 1;
	protected final int DIALOG_FAILED = 2;
	protected final int DIALOG_PASS_ALL = 3;
	
	private DatabaseHelper db;
	
	/**
	 * HH runs 0 to 23, so the displayed elapsed time wraps after 24 hours.
	 */
	private final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.stage);

	    _stage = (GridView) findViewById(R.id.stage_grid);
	    // Room looks up its text views in this activity, so it has to be built after
	    // setContentView.
	    _room = new Room(this, new LevelProvider());
	    _stage.setAdapter(_room);
	    
	    db = new DatabaseHelper(this);
	    
	    _stage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    		_soundMgr.click();
	    		
	    		// isStarted is false again after each reset or level load, so the first tap of
	    		// every attempt restarts the clock from zero.
	    		if (!_room.isStarted()) {
	    			_start = System.currentTimeMillis();
	    			startTimer();
	    		}
	    		
	    		// play toggles the tapped light and its neighbours and counts the move;
	    		// refreshFirstLight then redraws the cell with id 0 from its stored state.
	    		_room.play(position);
	    		refreshFirstLight();
	    		
	    		_room.updateStep();

	    		if (_room.isClear()) {
	    			_soundMgr.congratulation();
	    			// Saved before any dialog, so the record captures the cleared level's number,
	    			// time and moves before OK loads another level.
	    			saveRecord();
	    			// Reaching or passing LevelProvider's total counts as finishing the game:
	    			// clearing level N when the total is N shows DIALOG_PASS_ALL.
	    			if (_room.getLevel().getNumber() >= LevelProvider.getTotal()) {
	    				showDialog(DIALOG_PASS_ALL);
	    			} else {
	    				showDialog(DIALOG_PASS);
	    			}
	    		}
	    	}
	    });
	    
	    ImageButton returnBtn = (ImageButton) findViewById(R.id.btn_return);
	    ImageButton resetBtn = (ImageButton) findViewById(R.id.btn_reset);
	    ImageButton selectBtn = (ImageButton) findViewById(R.id.btn_select);
	    
	    returnBtn.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		_soundMgr.click();
	    		
	    		new AlertDialog.Builder(StageActivity.this)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which) {
                			// Leaves only after confirmation; No just closes the prompt.
                			finish();
                		}
                	}
                )
                .setTitle(R.string.confirm_return)
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
	    	}
	    });
	    
	    resetBtn.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		_soundMgr.click();
	    		
	    		// Restores the level's starting lights and move count and stops the timer; the
	    		// clock restarts on the next tap.
	    		_room.reset();
    			refreshFirstLight();
	    		resetHandler();
	    	}
	    });
	    
	    selectBtn.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		_soundMgr.click();
                new AlertDialog.Builder(StageActivity.this)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which) {
                			// The level picker opens only after confirmation.
                			showDialog(PICKER_DIALOG_ID);
                		}
                	}
                )
                .setTitle(R.string.confirm_select)
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
	    	}
	    });
	}
	
	public Room getRoom() {
		return _room;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
            case DIALOG_PASS:
            	dialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_popup_reminder)
                    .setTitle(R.string.congratulations)
                    .setMessage(R.string.next_level)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	// The timer is stopped before the level changes, so the next tap
                        	// starts a fresh clock.
                        	resetHandler();
                            _room.nextLevel();
                            refreshFirstLight();
                            saveUser();
                        }
                    })
                    .create();
            	break;
            case DIALOG_FAILED:
            	dialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setTitle(R.string.sorry)
                    .setMessage(R.string.level_failed)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	// OK stops the clock and restores the same level's starting state.
                        	resetHandler();
                        	_room.reset();
                        	refreshFirstLight();
                        }
                    })
                    .create();
            	break;
            case DIALOG_PASS_ALL:
            	dialog = new AlertDialog.Builder(this)
	                .setIcon(R.drawable.ic_popup_reminder)
	                .setTitle(R.string.congratulations)
	                .setMessage(R.string.game_clearance)
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    	resetHandler();
	                        // After the final level, play continues from level 1.
	                        _room.loadLevel(1);
	                        refreshFirstLight();
	                        saveUser();
	                    }
	                })
	                .create();
            	break;
            case PICKER_DIALOG_ID:
            	dialog = new NumberSelectorDialog(StageActivity.this,
                		new OnReadyListener(), _room.getLevel());
            	break;
		}
		return dialog;
	}
	
	/**
	 * Re-posts itself every 1000 ms, so once started it keeps ticking until its callbacks are
	 * removed.
	 */
	protected Runnable _runnable = new Runnable() {
		private long _current;
		
		public void run() {
			TextView _timeField = _room.getTimeView();
			_current = System.currentTimeMillis();
	
			try {
				// offsets the local time zone so the elapsed time is shown from 00:00:00
				Date base = formatter.parse("00:00:00");
				_timeField
						.setText(formatter.format(new Date(_current - _start
								+ base.getTime())));
			} catch (ParseException e) {
				e.printStackTrace();
				// If the base cannot be parsed, the elapsed milliseconds are formatted without the
				// zone offset correction.
				_timeField.setText(formatter.format(new Date(_current - _start)));
			}
			_timeField.invalidate();
			_time = (int)((_current - _start) / 1000);
			
			_handler.postDelayed(this, 1000);
		}
	};
	
	protected void startTimer() {
		_handler.post(_runnable);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the once-per-second re-posting after the activity is gone.
		_handler.removeCallbacks(_runnable);
	}
	
	/**
	 * Called by the level picker: loads the chosen level, stops the clock, redraws the first cell
	 * and saves the level as current.
	 */
	protected void setStage(int stage) {
		_room.loadLevel(stage);
		resetHandler();
		refreshFirstLight();
		
		saveUser();
	}
	
	protected void resetHandler() {
		// Stops the tick but leaves _start alone; the next first tap sets a new start.
		_handler.removeCallbacks(_runnable);
		_room.getTimeView().setText("00:00:00");
		_room.getTimeView().invalidate();
	}
	
	protected void refreshFirstLight() {
		// getView gives each Light the id of its grid position, so id 0 is the top-left cell; its
		// view is switched to match the state of _lights[0][0].
		final Light light_0 = (Light) _stage.findViewById(0);
		light_0.turn(_room.isFirstLightOn());
		light_0.invalidate();
	}
	
	/**
	 * Receives the picker's choice; the number goes through setStage to Room.loadLevel, which
	 * ignores values below 1.
	 */
	protected class OnReadyListener implements NumberSelectorDialog.ReadyListener {
		public void ready(int selected) {
			Toast.makeText(StageActivity.this,
					getString(R.string.selected_level) + selected, Toast.LENGTH_SHORT).show();
			dismissDialog(PICKER_DIALOG_ID);
			setStage(selected);
		}
	}
	
	protected void saveRecord() {
		User user = db.getDefaultUser();
		
		Record record = new Record();
		record.setUserId(user.getId());
		// Mode 1 marks a challenge-mode record, 0 a normal one.
		if (_room instanceof ChallengeRoom) {
			record.setMode(1);
		} else {
			record.setMode(0);
		}
		record.setLevel(_room.getLevel().getNumber());
		record.setTime(_time);
		record.setStep(_room.getMove());
		record.setCreatedAt(System.currentTimeMillis());
		db.insert(record);
		
		// After the insert, both providers reload their passed state from the database so they
		// reflect the new record.
		LevelProvider.setPassed(db.getPassed());
		ChallengeLevelProvider.setPassed(db.getChallengePassed());
	}
	
	protected void saveUser() {
		// The level goes to the provider of the room's mode: a ChallengeRoom at level 7 sets
		// ChallengeLevelProvider's current to 7.
		if (_room instanceof ChallengeRoom) {
			ChallengeLevelProvider.setCurrent(_room.getLevel().getNumber());
		} else {
			LevelProvider.setCurrent(_room.getLevel().getNumber());
		}
		
		User user = db.getDefaultUser();
		// Only a stored user (id above 0) gets the level written to the database; otherwise only
		// the provider keeps it.
		if (user.getId() > 0) {
			if (_room instanceof ChallengeRoom) {
				user.setChallengeLevel(_room.getLevel().getNumber());
			} else {
				user.setLevel(_room.getLevel().getNumber());
			}
			
			db.update(user);
		}
	}
}
