/*
 * Sets up a new home-screen widget and draws it. On launch it draws a placeholder widget, starts
 * WeatherReader to fetch data, and returns the widget id so the host keeps the widget.
 * updateAppWidget is static, so it can be called without an activity instance. It reads the color
 * preferences into static fields, builds the RemoteViews, and sets a tap handler that opens
 * WeatherView. It then pushes the views to the WeatherWidgetProvider widgets and arms a one-shot
 * alarm to WidgetUpdateReceiver 1200 seconds ahead. When real data arrives, shown by a nonzero
 * drawable id, it also stops WeatherReader.
 */
package com.velmerix.weatherin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

public class ConfigureWidgetActivity extends Activity {  
	private static String tag = "ConfigureWidgetActivity";
	/**
	 * These statics only hold their initial values until getPref overwrites them, which happens on
	 * every updateAppWidget call.
	 */
	private static int colorWidget = Global.DEFAULT_COLOR_WIDGET;
	private static int colorWidgetText = Global.WIDGET_TEXT_WHITE;
	/**
	 * Stays invalid unless the launching intent carries the id extra; a missing extra gives the
	 * same default.
	 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	private static RemoteViews views;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Intent intent = getIntent();
	    Bundle extras = intent.getExtras();
	    if (extras != null) {
	        mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	    }
	    // If they gave us an intent without the widget id, just bail.
	    if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
	        // On this path no result is set and the activity is not finished.
	        Log.d(tag,"invalid app widget id");
	    } else {
	    	//Init weather from server
		    updateAppWidget(this, AppWidgetManager.getInstance(this), null, null, null, null, 0); //dummy	    
		    // Runs after the placeholder draw, whose null strings and drawable id 0 leave text,
		    // picture and colors as the layout defines them.
		    getWeatherHTML();
		    
		    Intent resultValue = new Intent();
	        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
	        // Finishing at once with RESULT_OK and the id means no settings screen is shown before
	        // the widget is placed.
	        setResult(RESULT_OK, resultValue);
	        finish();
	    }
	}
	
	// Builds the widget views and pushes them to WeatherWidgetProvider
	static public void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			String dayDesc, String temperature, String tempRange, String content, int cartoonDrawableID) {
	    getPref(context);
	    
	    // Get the layout for the App Widget and attach an on-click listener to the button
        views = new RemoteViews(context.getPackageName(), R.layout.weather_widget1);
        
        // A zero id skips all data fields, so only the tap handler and the alarm are applied to
        // the layout.
        if (cartoonDrawableID != 0) { //0 = no data
	        Log.v(tag,"updateAppWidget "+tempRange);
	        views.setTextViewText(R.id.tvTemp, temperature+'\u2103');
	        views.setTextViewText(R.id.tvTempRange, tempRange+'\u2103');
	        views.setTextViewText(R.id.tvContent, content);
	        
	        // Any stored value other than WIDGET_TEXT_WHITE falls through to black text.
	        if (colorWidgetText == Global.WIDGET_TEXT_WHITE) {
	           	views.setTextColor(R.id.tvTemp, Color.WHITE);
	            views.setTextColor(R.id.tvTempRange, Color.WHITE);
	            views.setTextColor(R.id.tvContent, Color.WHITE);
	        } else { //colorWidgetText == Global.WIDGET_TEXT_BLACK
	        	views.setTextColor(R.id.tvTemp, Color.BLACK);
	            views.setTextColor(R.id.tvTempRange, Color.BLACK);
	           	views.setTextColor(R.id.tvContent, Color.BLACK);
	        }
	        views.setImageViewResource(R.id.imgWeather, cartoonDrawableID); 
	        // colorWidget is an ARGB int; for example, the default 0x80000000 gives a
	        // half-transparent black background.
	        views.setInt(R.id.widget_layout, "setBackgroundColor", colorWidget);
	        
			// Stopping the fetcher only after real data is drawn leaves it running through the
			// placeholder draw.
			context.stopService(new Intent(context, WeatherReader.class));  
        }
        
        // Create an Intent to launch WeatherView
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.velmerix.weatherin", "com.velmerix.weatherin.WeatherView");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
        
        
	    // Tell the AppWidgetManager to perform an update on WeatherWidgetProvider
        ComponentName thisWidget = new ComponentName(context, WeatherWidgetProvider.class);
        // The update targets the provider's component, so every instance of that widget gets these
        // views, not only mAppWidgetId.
        appWidgetManager.updateAppWidget(thisWidget, views);
        
        // Each call re-arms the alarm, so each update schedules the next one 20 minutes later.
        createAlarm(context);
	}
	
    public void getWeatherHTML() {
        //start Weather Service
        Intent i = new Intent(this, WeatherReader.class);
        startService(i);
    }
	
   /**
    * Writes the static color fields that updateAppWidget reads, so it must run before the views
    * are built; missing keys fall back to the defaults.
    */
   static public void getPref(Context context) {
		SharedPreferences myPrefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

		colorWidget = myPrefs.getInt(Global.COLORWIDGET, Global.DEFAULT_COLOR_WIDGET);
		colorWidgetText = myPrefs.getInt(Global.COLORWIDGETTEXT, Global.WIDGET_TEXT_WHITE);
    }	
	    
    //generate one-shot alarm triggering an update in 20 min
	private static void createAlarm(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        //check 1200 secs
        Calendar alarmCal = Util.getTimeAfterInSecs(1200);
           
        Intent alarmIntent = new Intent(context, WidgetUpdateReceiver.class);
        // Request code 1 and the same target each time; FLAG_ONE_SHOT lets this PendingIntent be
        // used only once.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
        // RTC uses wall-clock time and does not wake a sleeping device; the broadcast comes when
        // the device next wakes.
        am.set(AlarmManager.RTC, alarmCal.getTimeInMillis(), pi);
	}
}
