/*
 * Builds the first-run setup dialog, where the user picks a region from a spinner and confirms
 * with OK; InitDialogListener handles the choice. defaultLang is fixed to English here, so the
 * English title, layout and region list are the ones used. The spinner is kept in a static field,
 * so createSpinnerRegion and setSpinnerRegionPos can only run after it has been found in the
 * inflated view.
 */
package com.velmerix.weatherin;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class InitDialog {
	private final static String TAG = "InitDialog";
	public static Spinner spinnerRegion;

    public static void show(Context ctx) {
	    int defaultLang = Global.ENG;
	    LayoutInflater li = LayoutInflater.from(ctx);
	    String title, OKbuttonText;
	    
	    View view;
	    if (defaultLang == Global.ENG) {
	    	title = "Initial Setup";
			OKbuttonText = "OK";
			view = li.inflate(R.layout.initdialog_layout, null);
	    } else {
	    	title = "首次設置";
			OKbuttonText = "確定";
		    view = li.inflate(R.layout.initdialog_layout_chn, null);
	    }
	
	    spinnerRegion = (Spinner) view.findViewById(R.id.spinnerRegion);
		createSpinnerRegion(defaultLang, ctx);
		setSpinnerRegionPos(defaultLang);
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	    builder.setTitle(title);
	    builder.setView(view);
	
	    // The listener finds the spinner in the same view on its own, so it reads the same
	    // selection without using the static field.
	    InitDialogListener pl = new InitDialogListener(view, ctx, defaultLang);
	    
	    builder.setPositiveButton(OKbuttonText, pl);
	    AlertDialog ad = builder.create();
	    ad.show();
    }

    public static void createSpinnerRegion(int defaultLang, Context context) {
	    int regionArray;
	    // The string array is chosen by language: ENG uses region, SCH uses region_sch, and any
	    // other value, CHN included, uses region_chn. The prompt is chosen the same way. Requires
	    // spinnerRegion to be set.
	    if (defaultLang == Global.ENG) 			regionArray = R.array.region;
	    else if (defaultLang == Global.SCH) 	regionArray = R.array.region_sch;
	    else 								regionArray = R.array.region_chn;	    
	    // Create an ArrayAdapter using the string array and a default spinner layout
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, regionArray, android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
	    // Apply the adapter to the spinner
	    spinnerRegion.setAdapter(adapter);
	 	    
	    if (defaultLang == Global.ENG) 			spinnerRegion.setPrompt("Select Region");	    
	    else if (defaultLang == Global.SCH) 	spinnerRegion.setPrompt("选择地区");
	    else 								spinnerRegion.setPrompt("選擇地區");
    }
    
	private static void setSpinnerRegionPos(int lang) {
		// Selects the first entry whatever lang is passed.
		spinnerRegion.setSelection(0);
	}	
}
