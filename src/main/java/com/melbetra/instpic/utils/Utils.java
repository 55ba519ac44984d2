/*
 * Two view helpers: one picks a placeholder drawable, the other converts dp to pixels.
 */
package com.melbetra.instpic.utils;

import android.content.Context;

import com.instpic.R;

public class Utils {

	private static final int[] LOGOS = { R.drawable.logo_1, R.drawable.logo_2, R.drawable.logo_3 };

	/**
	 * Placeholder drawable for a row, by position.
	 */
	public static int getLogo(int position) {
		// Position 4 gives 4 % 3 = 1, the second logo.
		return LOGOS[position % LOGOS.length];
	}

	public static float convertDpToPixel(float dp, Context context) {
		// At density 2.0, 8 dp gives 16 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
