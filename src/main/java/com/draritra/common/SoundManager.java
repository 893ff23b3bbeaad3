/*
 * Preloads four sound clips into an Android SoundPool when constructed, then plays them by integer
 * key through short wrapper methods. A static flag shared by every instance gates playback, so
 * nothing sounds until setSoundEffect(true) is called.
 */
package com.draritra.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.draritra.activity.R;

import java.util.HashMap;

public class SoundManager {
	/** Sound effect on or off */
	public static boolean _soundEffect = false;
	/** Sound effect */
	public static final int SOUND_CLICK = 1;
	public static final int SOUND_CONGRATULATION = 2;
	public static final int SOUND_ENTRY = 3;
	public static final int SOUND_SORRY = 4;

	private SoundPool _soundPool;
	/**
	 * Maps each SOUND_* key to the sample ID that SoundPool.load returned.
	 */
	private HashMap<Integer, Integer> _soundPoolMap;
	private Context _context;

	public void setSoundEffect(boolean enabled) {
		_soundEffect = enabled;
	}

	public SoundManager(Context context) {
		_context = context;
		initSounds();
	}

	private void initSounds() {
		// At most four streams play at once, all on the music stream.
		_soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		_soundPoolMap = new HashMap<Integer, Integer>();
		_soundPoolMap.put(SOUND_CLICK, _soundPool.load(_context, R.raw.click2, 1));
		_soundPoolMap.put(SOUND_CONGRATULATION, _soundPool.load(_context, R.raw.applause, 1));
		_soundPoolMap.put(SOUND_SORRY, _soundPool.load(_context, R.raw.sorry, 1));
		_soundPoolMap.put(SOUND_ENTRY, _soundPool.load(_context, R.raw.switch1, 1));
	}

	public void playSound(int sound) {
		if (_soundEffect) {
			AudioManager mgr = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume follows the music stream as a fraction, e.g. level 6 of a maximum 15 gives
			// 0.4 for both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			// Plays once without looping at normal rate; a key absent from the map unboxes null
			// and throws a NullPointerException.
			_soundPool.play(_soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
		}
	}

	public void click() {
		playSound(SOUND_CLICK);
	}

	public void congratulation() {
		playSound(SOUND_CONGRATULATION);
	}
	
	public void sorry() {
		playSound(SOUND_SORRY);
	}

	public void entry() {
		playSound(SOUND_ENTRY);
	}
}
