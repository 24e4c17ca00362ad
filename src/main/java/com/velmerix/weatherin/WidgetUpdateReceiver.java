package com.velmerix.weatherin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the one-shot refresh alarm set by ConfigureWidgetActivity.createAlarm and has
 * WeatherReader fetch again, which updates the widget and arms the next alarm.
 */
public class WidgetUpdateReceiver extends BroadcastReceiver {
	private static final String tag = "WidgetUpdateReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(tag, "onReceive called");
		// The intent names WeatherReader by class, so the service is reached without any intent
		// filter of its own.
		context.startService(new Intent(context, WeatherReader.class));
	}
}
