package com.velmerix.weatherin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Android's part as host, shared by the tests and the start: posted messages and started services. */
public class Host {

	/** Delivers what has been posted to the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
