/*
 * Shows the main menu: a fullscreen screen whose buttons launch the normal, challenge and help
 * activities, two labels with current/max level per mode, and a text switcher naming the current
 * user. setCurrentUser reads the default user from DatabaseHelper and pushes its levels and passed
 * counts into the static state of LevelProvider and ChallengeLevelProvider. Tapping the switcher
 * lets the player pick another user or create one, and both paths end in setCurrentUser. Level
 * counts are refreshed in onCreate and on every onResume, so returning from a stage shows current
 * numbers.
 */
package com.draritra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.draritra.bean.User;
import com.draritra.provider.ChallengeLevelProvider;
import com.draritra.provider.ILevelProvider;
import com.draritra.provider.LevelProvider;
import com.draritra.save.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class EntryActivity extends BaseActivity implements
		ViewSwitcher.ViewFactory {
	private static final String TAG = EntryActivity.class.getSimpleName();

	/**
	 * Item id for the single options-menu entry.
	 */
	private static final int MENU_PREFERENCES = Menu.FIRST;
	/**
	 * Request code that links the preferences result back in onActivityResult.
	 */
	private static final int SHOW_PREFERENCES = 1;

	private ImageButton normal;
	private ImageButton challenge;
	private ImageButton help;

	private TextView _normalCount;
	private TextView _challCount;

	private DatabaseHelper db;
	private TextSwitcher switcher;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.entry);

		_normalCount = (TextView)findViewById(R.id.entry_normal_stage_text);
		_challCount = (TextView)findViewById(R.id.entry_challenge_stage_text);

		normal = (ImageButton)findViewById(R.id.btn_normal);
		normal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.entry();
				
				Intent intent = new Intent(EntryActivity.this, StageActivity.class);
				startActivity(intent);
			}
		});

		challenge = (ImageButton)findViewById(R.id.btn_challenge);
		challenge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.entry();
				
				Intent intent = new Intent(EntryActivity.this, ChallengeStageActivity.class);
				startActivity(intent);
			}
		});

		help = (ImageButton)findViewById(R.id.btn_help);
		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.entry();
				
				Intent intent = new Intent(EntryActivity.this, HelpActivity.class);
				startActivity(intent);
			}
		});

		// This first call runs before setCurrentUser loads the user. onResume calls
		// updateGameCount again after onCreate, so the labels then reflect the loaded user.
		updateGameCount();

		switcher = (TextSwitcher) findViewById(R.id.switcher);
		// setFactory creates the switcher's child views through makeView. Any setText must come
		// after it, which is why setCurrentUser is called only after this point.
		switcher.setFactory(this);
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		switcher.setInAnimation(in);
		switcher.setOutAnimation(out);

		// db must exist before setCurrentUser and before the switcher listener uses it.
		db = new DatabaseHelper(this);
		setCurrentUser();

		switcher.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_soundMgr.click();
				// The list is built at click time, so users created since the last click appear.
				final CharSequence[] userSeq = getUserSequence();

				new AlertDialog.Builder(EntryActivity.this).setPositiveButton(
						R.string.create_user, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								createUserDialog();
							}

						}).setTitle(R.string.dialog_choose_user).setItems(
								userSeq, new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										// which indexes userSeq, the same array passed to
										// setItems, so the chosen name matches the tapped row.
										db.setDefaultUserByName(userSeq[which]
												.toString());
										setCurrentUser();
									}
								})

								.setNegativeButton(R.string.cancel, null)
								.create().show();
			}
		});
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu){ 
		super.onCreateOptionsMenu(menu); 
		menu.add(0, MENU_PREFERENCES, 0, R.string.menu_preferences);  
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);

		// Only the preferences item is handled; any other id returns false.
		boolean result = true;

		switch (item.getItemId()){
		case MENU_PREFERENCES:{
			Intent i = new Intent(this, LOPreferences.class);
			startActivityForResult(i, SHOW_PREFERENCES);
			break;
		}
		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, 
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled preferences screen, or any other request, leaves the current settings
		// untouched.
		if(requestCode == SHOW_PREFERENCES) {
			if(resultCode == Activity.RESULT_OK) {
				updateFromPreferences();
			}
		}
	}


	/**
	 * Builds new providers on every call and writes labels such as "Normal: (3/50)" from the
	 * current level number and the maximum count.
	 */
	private void updateGameCount() {
		ILevelProvider normalProvider = new LevelProvider();
		int normalCurNum = normalProvider.getCurrentLevel(this).getNumber();
		int normalMaxNum = normalProvider.getMaxCount();
		_normalCount.setText("Normal: (" + normalCurNum + "/" + normalMaxNum + ")");
		_normalCount.invalidate();

		ILevelProvider chalProvider = new ChallengeLevelProvider();
		int chalCurNum = chalProvider.getCurrentLevel(this).getNumber();
		int chalMaxNum = chalProvider.getMaxCount();
		_challCount.setText("Challenge: (" + chalCurNum + "/" + chalMaxNum + ")");
		_challCount.invalidate();
	}

	@Override 
	protected void onResume() {
		super.onResume();    
		updateGameCount();

	}

	/**
	 * If the typed name already exists, a toast is shown and nothing is inserted. setCurrentUser
	 * still runs in both cases, so the display is reloaded either way.
	 */
	private void createUserDialog() { 
		final View textEntryView = LayoutInflater.from(this)
				.inflate(
						R.layout.dialog_create_user,
						null);

		new AlertDialog.Builder(this).setIcon(R.drawable.icon_add)
				.setTitle(R.string.dialog_create_user).setView(
						textEntryView).setPositiveButton(
								R.string.confirm, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										EditText edit = (EditText) textEntryView
												.findViewById(R.id.username_edit);
										User user = new User(edit.getText()
												.toString());
										user.setDefault(true);

										if (db.exists(user)) {
											Toast.makeText(EntryActivity.this, 
													R.string.user_exists, 
													Toast.LENGTH_SHORT).show();

										} else {
											db.insert(user);
											db.setDefaultUserByName(user.getName());
										}

										setCurrentUser();
									}
								}).setNegativeButton(
										R.string.cancel, null).create()
										.show();
	}

	/**
	 * Skips the default user, so the list offers only users to switch to. With a single user the
	 * array is empty, and the dialog shows just the create and cancel buttons.
	 */
	private CharSequence[] getUserSequence() {
		List<User> users = db.getAllUsers();
		List<CharSequence> items = new ArrayList<CharSequence>();

		for (User user : users) {
			if (!user.isDefault()) {
				Log.d(TAG, "choose user dialog: " + user.getName());
				items.add(user.getName());
			}
		}

		// A zero-length typed array makes toArray return a new CharSequence array sized to the
		// list.
		return items.toArray(new CharSequence[0]);
	}

	private void setSwitchText(CharSequence text) {
		switcher.setText(getString(R.string.current_user) + text);
	}

	private void setCurrentUser() {
		User user = db.getDefaultUser();

		// An id above zero marks a stored user. Otherwise the label shows the no-user text and
		// levels come from the database defaults. Passed counts are loaded in both branches.
		if (user.getId() > 0) {
			setSwitchText(user.getName());

			LevelProvider.setCurrent(user.getLevel());
			ChallengeLevelProvider.setCurrent(user.getChallengeLevel());

		} else {
			setSwitchText(getString(R.string.user_none));

			LevelProvider.setCurrent(db.getDefaultCurrentLevel());
			ChallengeLevelProvider.setCurrent(db.getDefaultCurrentChallengeLevel());
		}

		LevelProvider.setPassed(db.getPassed());
		ChallengeLevelProvider.setPassed(db.getChallengePassed());
	}

	/**
	 * Called by the TextSwitcher, after setFactory, to build its child views: white 24-size text
	 * at the top, centred horizontally.
	 */
	public View makeView() {
		TextView t = new TextView(this);
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		t.setTextSize(24);
		t.setTextColor(Color.WHITE);
		return t;
	}
}
