/*
 * Adds a mutability flag to PendingIntent flags: FLAG_MUTABLE only when mutable is requested on
 * versions newer than Android 11 (R), FLAG_IMMUTABLE in every other case.
 */
package com.solrenia.seach.util;

import android.app.PendingIntent;
import android.os.Build;

public class PendingIntentFlags {

    /**
     * Adds FLAG_IMMUTABLE to the given PendingIntent flags.
     */
	public static int withImmutable(int  flags) {
		return withMutability(flags, false);
	}

	public static int withMutability(int  flags, boolean mutable) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R &&  mutable) {
			flags |=  PendingIntent.FLAG_MUTABLE;
		} else {
			flags |=  PendingIntent.FLAG_IMMUTABLE;
		}
		return flags;
	}




}
