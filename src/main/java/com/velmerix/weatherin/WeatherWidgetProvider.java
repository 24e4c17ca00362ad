/*
 * Ties the home-screen widget's life cycle to the weather fetch and to a repeating refresh alarm.
 * Every update broadcast starts the WeatherReader service once, whatever the number of widgets.
 * Delete broadcasts are caught in onReceive and sent straight to onDeleted. All other broadcasts
 * reach the base dispatcher, which calls onUpdate, onEnabled and onDisabled. When the last widget
 * goes away, the provider component is disabled and the alarm aimed at WidgetUpdateReceiver is
 * cancelled.
 */
package com.velmerix.weatherin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class WeatherWidgetProvider extends AppWidgetProvider {
	private static final String tag = "WeatherWidgetProvider";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		Log.d(tag, "onUpdate called");

		// N is only logged, because one service start serves all widgets.
		final int N = appWidgetIds.length;
		Log.d(tag, "Number of widgets:" + N);
		
		getWeatherHTML(context);
	}
	
	@Override
	public void onDeleted (Context context, int[] appWidgetIds) {
		Log.d(tag, "onDelete called");
		
	}
	
	@Override
	public void onReceive (Context context, Intent intent) {
		String action = intent.getAction();
		
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
	        final int appWidgetId = intent.getExtras().getInt(
	                AppWidgetManager.EXTRA_APPWIDGET_ID,
	                AppWidgetManager.INVALID_APPWIDGET_ID);
	        // A missing id falls back to INVALID_APPWIDGET_ID, and then the delete is ignored.
	        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
	            this.onDeleted(context, new int[]{appWidgetId});
	        }
	    } else {
	        // The base class turns the remaining widget broadcasts into onUpdate, onEnabled and
	        // onDisabled calls.
	        super.onReceive(context, intent);
	    }
		
	}
	
	@Override
	public void onEnabled(Context context) {
		Log.d(tag, "onEnabled called");
		PackageManager pm = context.getPackageManager();
		// Keeps the provider component enabled while at least one widget exists, without killing
		// the app process.
		pm.setComponentEnabledSetting(
			    new ComponentName("com.velmerix.weatherin", "com.velmerix.weatherin.WeatherWidgetProvider"),
			    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 
			    PackageManager.DONT_KILL_APP);
	}
	
	@Override
	public void onDisabled(Context context) {
		Log.d(tag, "onDisabled called");
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(
			    new ComponentName("com.velmerix.weatherin", "com.velmerix.weatherin.WeatherWidgetProvider"),
			    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
			    PackageManager.DONT_KILL_APP);
		
		cancelAlarm(context);
	}
	
	private void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent alarmIntent = new Intent(context, WidgetUpdateReceiver.class);
		// AlarmManager.cancel only matches an equal PendingIntent, so the request code 1 and the
		// target receiver must be the same as the ones used to set the alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1,
				alarmIntent, PendingIntent.FLAG_ONE_SHOT);

		try {
			// A failed cancel is only logged, so disabling still completes.
			am.cancel(pendingIntent);
		} catch (Exception e) {
			Log.d(tag, "alarm cancel error");
		}
	}
	
	public void getWeatherHTML(Context context) {
		Intent intent = new Intent(context, WeatherReader.class);
		context.startService(intent);
	}
}
