package com.vellezo.DSH.util;

import android.app.Activity;

/**
 * Keeps the game's activity for the utilities that the game calls.
 */
public class DSHUtil {
	private static Activity context;

	/**
	 * Static, so the last activity passed here replaces any earlier one.
	 */
	public static void init(Activity context) {
		DSHUtil.context = context;
	}
}
