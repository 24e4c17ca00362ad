/*
 * Holds constants and mutable static settings (language, city index and name) shared across the
 * app. It also has a lookup that turns a picture number into a drawable resource id by reflection.
 */
package com.velmerix.weatherin;

import android.util.Log;

import java.lang.reflect.Field;

public class Global {
	public final static String TAG = "Global";

	static public final int CHN = 1;
	static public final int ENG = 0;
	static public final int SCH = 2;
	
	static public final int REC_REDRAW = 1;
	static public final int MSG_CONTINUE = 2;
	
	static public final String CITY = "city";

	static public final int WIDGET_TEXT_WHITE = 1;
	static public final int WIDGET_TEXT_BLACK = 0;
	
	static public final String COLORWIDGET = "colorwidget";
	
	static public final int DEFAULT_COLOR_WIDGET = 0x80000000; //semi-transparent black
	static public final String COLORWIDGETTEXT = "colorwidgettext";
	
	static public final String HALLOWEEN = "halloween";

	static public int language = ENG;
	static public int cityID = 0;
    static public String city = null; //cities[cityID]  
	
	static public final String cities_ENG[] = {"Mumbai","Delhi","Bengalore","Hyderabad","Ahmedabad","Chennai",
        "Kolkata","Surat","Pune","Jaipur","Lucknow","Kanpur"};
	
	/**
	 * Reads the static field "pic"+cartoon from R.drawable, so 5 looks up pic5. If the field is
	 * missing or any error occurs, the trace is printed and 0 is returned, which updateAppWidget
	 * treats as no data.
	 */
	static public int getCartoonDrawableID(int cartoon) {
		int drawableID = 0;
		
		String id = "pic"+cartoon;
		try {
			Class<?> c = Class.forName("com.velmerix.weatherin.R$drawable");
			Field field = c.getField(id);
			// The field is static, so the object passed to getInt is ignored.
			drawableID = field.getInt(field);	//drawable id

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v(TAG, "getCartoon "+cartoon+","+drawableID);    

		return drawableID;
	}	

	
}
