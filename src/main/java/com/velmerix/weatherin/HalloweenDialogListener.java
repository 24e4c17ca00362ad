/*
 * Handles the promotional dialog's buttons. OK opens the wallpaper app's store page; any other
 * button only gets the dialog's own dismissal.
 */
package com.velmerix.weatherin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public class HalloweenDialogListener implements DialogInterface.OnClickListener {
	private final static String TAG = "HalloweenDialogListener";
    private Context context;
    private View promptView;
    int defaultLang;
    
    public HalloweenDialogListener(View view, Context ctx, int lang) {
        promptView = view;
        context = ctx;
        defaultLang = lang;
    }
    
    @Override
    public void onClick(DialogInterface v, int buttonId) {
    	// BUTTON1 has the same value as BUTTON_POSITIVE, so this matches the OK button.
    	if (buttonId == DialogInterface.BUTTON1) {//OK
    		Log.v(TAG, "download app");
    	    Intent intent = new Intent(Intent.ACTION_VIEW);
    	    intent.setData(Uri.parse("market://details?id=com.velmerix.wphalloween"));
    	    // Without a store app nothing opens.
    	    try { context.startActivity(intent); } catch (ActivityNotFoundException e) {}
    	}
    }
}
