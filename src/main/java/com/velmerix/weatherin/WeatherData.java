/*
 * Process-wide static weather state shared by the readers and activities: eight per-day slots for
 * temperature range, weekday, icon and text, current conditions, earthquake data, and the
 * downloaded weather map with its state flag.
 */
package com.velmerix.weatherin;

import android.graphics.Bitmap;

import java.util.Vector;

public class WeatherData {
	
	public static boolean bWeatherAvail = false;

	public static String[] aTempRange = new String[8];
	public static String[] aDayOfWeek = new String[8];
	public static int[] aCartoon = new int[8];
	public static String[] aContent = new String[8];
	
	public static String curTempRange = "";
	public static int curCartoon = 0;
	public static String curContent = "";

	public static String sWeatherMapURL = "";
	public static int EARTHQUAKE_NA = 0;
	public static int EARTHQUAKE_YES = 1;
	public static int EARTHQUAKE_NO = 2;
	public static int Earthquake_State = EARTHQUAKE_NA;
	public static Vector<EventItem> vEarthquakeData = new Vector<EventItem>();
	public static String yearSelected="2012";

	public static int WEATHERMAP_NA = 0;
	public static int WEATHERMAP_YES = 1;
	public static int WEATHERMAP_NO = 2;
	/**
	 * WeatherMapReader sets this to NA before each download and to YES only after a bitmap
	 * decodes; WeatherMap shows bmWeatherMap only when it is YES.
	 */
	public static int WeatherMap_State = WEATHERMAP_NA;
	
	public static Bitmap bmWeatherMap=null;
	
	/**
	 * A cartoon code for which getCartoonDrawableID returns 0 leaves the slot unchanged, which is
	 * why initCartoon clears all slots to 0 first; day must be 0 to 7.
	 */
	public static void setWeatherCartoon(int day,int cartoon) {
		int drawableID = Global.getCartoonDrawableID(cartoon);
		if (drawableID != 0)
			aCartoon[day] = drawableID;
	}

	public static void initCartoon() {
		for (int i=0;i<WeatherData.aCartoon.length;i++) {
			WeatherData.aCartoon[i] = 0;
		}		
	}
}
