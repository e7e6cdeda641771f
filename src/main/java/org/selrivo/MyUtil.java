package org.selrivo;

import android.content.Context;

import java.util.Calendar;

public class MyUtil {

	/**
	 * The timestamp, in seconds, of today's start: the same value all day.
	 */
	public static long getTodayTimestamp() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today.getTimeInMillis() / 1000;
	}

	public static int convertDipToPixels(Context context, float dips) {
		return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isValid(String str) {
		return str != null && str.trim().length() > 0;
	}
}
