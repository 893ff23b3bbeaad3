/*
 * Runs the challenge-mode board: a grid view is backed by a ChallengeRoom built with a
 * ChallengeLevelProvider, and click handlers drive play. A grid tap starts the timer on the first
 * move of a round, plays the tapped cell and updates the step count. It then ends the round with a
 * pass dialog when the room is clear, or a failed dialog when the displayed steps reach zero.
 * Return and level select each ask for confirmation first, while reset and undo act at once; the
 * grid, room, sound and timer state are inherited from StageActivity.
 */
package com.draritra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.draritra.bean.ChallengeRoom;
import com.draritra.provider.ChallengeLevelProvider;

public class ChallengeStageActivity extends StageActivity {


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.stage_challenge);
		
		_stage = (GridView)findViewById(R.id.stage_grid_chal);
		_room = new ChallengeRoom(this, new ChallengeLevelProvider());
		_stage.setAdapter(_room);
		_stage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Checked before play, so only the first tap of a round records _start and starts
				// the timer.
				if(!_room.isStarted()) {
					_start = System.currentTimeMillis();
					startTimer();
				}
				_soundMgr.click();
				
				_room.play(position);
				refreshFirstLight();

				// The clear check comes before the out-of-steps check. A move that clears the
				// board and also uses the last step counts as a pass, not a failure.
				_room.updateStep();
				
				if(_room.isClear()) {
					_soundMgr.congratulation();	

					saveRecord();

					// The last level, or any number past the provider total, gets the pass-all
					// dialog instead of the next-level one.
					if(_room.getLevel().getNumber() >= 
						ChallengeLevelProvider.getTotal())
						showDialog(DIALOG_PASS_ALL);
					else 
						showDialog(DIALOG_PASS);
				} else if(_room.getDisplaySteps() == 0) {
					saveRecord();
					_soundMgr.sorry();
					// out of steps
					showDialog(DIALOG_FAILED);
				}
			}
		});

		ImageButton returnBtn = (ImageButton) findViewById(R.id.btn_return);
		ImageButton resetBtn = (ImageButton) findViewById(R.id.btn_reset);
		ImageButton selectBtn = (ImageButton) findViewById(R.id.btn_select);

		returnBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.click();
				
				new AlertDialog.Builder(ChallengeStageActivity.this)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {		 
						public void onClick(DialogInterface dialog, int which) {  
							finish();  
						} 
					})  
					.setTitle(R.string.confirm_return)  
					.setNegativeButton(R.string.no,null)   
					.create().show();  	
			}
		});

		resetBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.click();
				
				_room.reset();
				refreshFirstLight();
				resetHandler();
			}
		});

		selectBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.click();
				new AlertDialog.Builder(ChallengeStageActivity.this)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {		 
						public void onClick(DialogInterface dialog, int which) {  
								// The level picker opens only after the user confirms leaving the
								// current round.
								showDialog(PICKER_DIALOG_ID);
						} 
					})  
					.setTitle(R.string.confirm_select)  
					.setNegativeButton(R.string.no,null)   
					.create().show();  		  
			}
		});

		ImageButton undoBtn = (ImageButton) findViewById(R.id.btn_undo);

		undoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.click();
				
				// The cast succeeds because onCreate assigned a ChallengeRoom to _room.
				ChallengeRoom room = (ChallengeRoom)_room;
				room.undo();
				refreshFirstLight();
			}
		});
	}

}
