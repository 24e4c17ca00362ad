/*
 * Shows a dialog promoting a live wallpaper app, in English when the default locale's language
 * name contains "english", otherwise in Chinese. Tapping the picture or OK opens the app's store
 * page, and Cancel just closes the dialog. The dialog and context are kept in static fields so the
 * picture's click handler can reach them after show returns.
 */
package com.velmerix.weatherin;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

public class HalloweenDialog {
	private final static String TAG = "HalloweenDialog";
	public static AlertDialog ad;
	public static Context m_ctx;

    public static void show(Context ctx) {
	    m_ctx = ctx;
	    String country = Locale.getDefault().getCountry();
	    String language = Locale.getDefault().getDisplayLanguage();
	    int defaultLang = Global.ENG;
	    // getDisplayLanguage names the language in the default locale itself, so an English locale
	    // gives "English" while a French one gives "français" and selects Chinese.
	    if (!language.toLowerCase().contains("english")) defaultLang = Global.CHN;
	    LayoutInflater li = LayoutInflater.from(ctx);
	    String title, OKbuttonText, CancelbuttonText;

	    if (defaultLang == Global.ENG) {
	    	title = "Google Play Download Halloween Live Wallpaper";
			OKbuttonText = "OK";
			CancelbuttonText = "Cancel";
	    } else {
	    	title = "Google Play 下載萬聖節動態壁紙";
			OKbuttonText = "確定";
			CancelbuttonText = "取消";	    	
	    }
	    
        View view = li.inflate(R.layout.halloween, null);
        final ImageView imgPicture = (ImageView) view.findViewById(R.id.imgPicture);
        // The picture acts as a second download button, opening the store and closing the dialog
        // itself.
        imgPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.v(TAG, "download app");
        	    Intent intent = new Intent(Intent.ACTION_VIEW);
        	    intent.setData(Uri.parse("market://details?id=com.velmerix.wphalloween"));
        	    // Without a store app nothing opens, and the dialog still closes.
        	    try { m_ctx.startActivity(intent); } catch (ActivityNotFoundException e) {}
        	    
        	    // ad is assigned further down before show, so it is already set when the picture
        	    // can be tapped.
        	    ad.dismiss();
            }
        });

	    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	    builder.setTitle(title);
	    builder.setView(view);

	    // One listener serves both buttons and acts only on OK.
	    HalloweenDialogListener pl = new HalloweenDialogListener(view, ctx, defaultLang);
	    
	    builder.setPositiveButton(OKbuttonText, pl);
	    builder.setNegativeButton(CancelbuttonText, pl);
	    ad = builder.create();
	    ad.show();
    }

}
