package com.draritra.bean;

/** Boards as 25-bit masks, bit p for light p (row * 5 + col), and a solver for them. */
public final class Boards {
	private Boards() {}

	/** The lights that a press at position p switches. */
	public static int cross(int p) {
		int mask = 1 << p;
		if (p >= 5) mask |= 1 << (p - 5);
		if (p < 20) mask |= 1 << (p + 5);
		if (p % 5 > 0) mask |= 1 << (p - 1);
		if (p % 5 < 4) mask |= 1 << (p + 1);
		return mask;
	}

	public static int of(Level level) {
		int mask = 0;
		for (int p = 0; p < 25; p++) {
			if (level.getLightStatus(p / 5, p % 5)) mask |= 1 << p;
		}
		return mask;
	}

	/**
	 * The presses, fewest first, that turn every light off, or -1 if none do: each choice
	 * of first-row presses is chased down the board, pressing under every light still on.
	 */
	public static int solve(int board) {
		int best = -1;
		// Every one of the 2^5 = 32 choices of first-row presses is tried.
		for (int first = 0; first < 32; first++) {
			int b = board;
			int presses = 0;
			for (int p = 0; p < 25; p++) {
				// Below row one, a press under a light still on is the only one left that can
				// switch it.
				if (p < 5 ? (first >> p & 1) == 1 : (b >> (p - 5) & 1) == 1) {
					b ^= cross(p);
					presses |= 1 << p;
				}
			}
			// Of the choices that clear the board, the one with the fewest presses is kept.
			if (b == 0 && (best < 0 || Integer.bitCount(presses) < Integer.bitCount(best))) {
				best = presses;
			}
		}
		return best;
	}
}
