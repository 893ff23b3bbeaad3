package com.draritra.provider;

import android.content.Context;

import com.draritra.bean.Level;

public interface ILevelProvider {
	/**
	 * Read level from resources.
	 * 
	 * @param context
	 *            Null if the stage list has been cached
	 * @return current level to play
	 */
	public Level getCurrentLevel(Context context);

	/**
	 * Get level by stage
	 * 
	 * @param stage
	 *            from 1 to max(include)
	 * @return a specific level
	 */
	public Level getLevel(Context context, int stage);

	/**
	 * 
	 * @return maximum level count
	 */
	public int getMaxCount();

	public int getResourceId();
}
