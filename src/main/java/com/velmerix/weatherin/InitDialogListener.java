/*
 * When OK is pressed in the setup dialog, the spinner's position is stored as the city index, both
 * in Global and in the "myPrefs" preferences. It then posts MSG_CONTINUE to WeatherView's handler
 * so that screen can carry on.
 */
package com.velmerix.weatherin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

public class InitDialogListener implements DialogInterface.OnClickListener {
	private final static String TAG = "InitDialogListener";
    private Context context;
    private View promptView;
    Spinner spinnerRegion;
    int defaultLang;
    
    public InitDialogListener(View view, Context ctx, int lang) {
        promptView = view;
        context = ctx;
        defaultLang = lang;
        spinnerRegion = (Spinner) view.findViewById(R.id.spinnerRegion);
    }
    
    @Override
    public void onClick(DialogInterface v, int buttonId) {
    	if (buttonId == DialogInterface.BUTTON1) {//OK
    		// The position is an index into the region array shown; picking the third entry stores
    		// 2.
    		Global.cityID = spinnerRegion.getSelectedItemPosition();
  		
    		storePref();
			sendMsg();    	    
    	    
    		Log.v(TAG, "storePref");    
    	}
    }
	
    public void storePref() {
    	SharedPreferences myPrefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

		// Create a new editor for the Preferences file
		SharedPreferences.Editor editor = myPrefs.edit();
		// Stored in the same "myPrefs" file that ConfigureWidgetActivity reads its widget colors
		// from.
		editor.putInt(Global.CITY, Global.cityID); //default=0	   
		
	    // Commit the preferences
	    editor.commit();
	}
	
    private void sendMsg() {
		Message m = new Message();
    	m.what = Global.MSG_CONTINUE;
    	// Requires WeatherView.myHandler to be set. The message goes out only after commit has
    	// written the city, so the handler sees the saved value.
    	WeatherView.myHandler.sendMessage(m);    	    
	}
}
