/*
 * Fixed grid dimensions used across the program: five rows by five columns.
 */
package com.draritra.common;

public class Constants {
	public static final int ROW = 5;
	public static final int COL = 5;
}
