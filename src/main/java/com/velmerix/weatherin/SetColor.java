/*
 * Lets the user choose the widget's background colour with four ARGB seek bars, its text colour
 * with a radio group, and a region from a spinner, with a live preview on a colour pad. onCreate's
 * order matters: getPref loads the stored values into fields and Global, getView binds the views
 * and installs listeners, and initDisplay pushes the loaded values into those widgets. The four
 * channel fields are shared by the seek bar listeners and getColor. Save writes the values back
 * through storePref and starts the WeatherReader service, while Cancel closes without storing
 * anything.
 */
package com.velmerix.weatherin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class SetColor extends Activity {

	private static final String TAG = "SetColor";
	
	/**
	 * Each channel field holds one component that Color.argb packs in getColor; initDisplay
	 * overwrites all four from the stored colour.
	 */
	int colorRed = 0x0;
	int colorGreen = 0x0;
	int colorBlue = 0x0;
	int colorAlpha = 0x80;
	
	/**
	 * colorWidget is the packed ARGB int saved under "colorwidget"; colorWidgetText is compared
	 * only with WIDGET_TEXT_WHITE, and any other value means black text.
	 */
	int colorWidget = 0;
	int colorWidgetText = 0;
	
	TextView tvSettingLabel;
	TextView tvWidgetColorLabel;	
	TextView tvContent;
	TextView tvTemp;
	TextView tvTempRange;
	
	Button btnFinish;
	Button btnCancel;
    TextView tvRegion;
	Spinner spinnerRegion;
	
	SeekBar seekBarRed;
	SeekBar seekBarGreen;
	SeekBar seekBarBlue;
	SeekBar seekBarAlpha;
	
	RadioGroup radGrpText;
	RadioButton rbWhiteText;
	RadioButton rbBlackText;
	
	LinearLayout colorpad_layout;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.setcolor);

      // Must run before initDisplay, which reads colorWidget, colorWidgetText, Global.cityID and
      // Global.language.
      getPref();
      
      // Must precede createSpinnerRegion and initDisplay, which dereference the view fields filled
      // here.
      getView();
      
      createSpinnerRegion(Global.language);
      
      initDisplay();  
      
    }

    @Override
    protected void onStart() {
    	Log.v(TAG, "on Start");
        super.onStart();
        initCommon();
    }
    
    @Override
    protected void onRestart() {
    	Log.v(TAG, "on Start");
        super.onRestart();
        initCommon();
    }
    
    @Override
    protected void onResume() {
    	Log.v(TAG, "on Start");
        super.onResume();
        initCommon();
    }
    
    private void initCommon() {
	}
    
	public void getView() {
	    tvSettingLabel = (TextView) findViewById(R.id.tvSettingLabel);
	    tvWidgetColorLabel = (TextView) findViewById(R.id.tvWidgetColorLabel);

	    btnFinish = (Button) findViewById(R.id.btnFinish);
	    btnCancel = (Button) findViewById(R.id.btnCancel);
	    
	    tvRegion = (TextView) findViewById(R.id.tvRegion);
	    spinnerRegion = (Spinner) findViewById(R.id.spinnerRegion);
	    
	    colorpad_layout = (LinearLayout)findViewById(R.id.colorpad_layout);
	    tvTemp = (TextView)findViewById(R.id.tvTemp);
	    tvTempRange = (TextView)findViewById(R.id.tvTempRange);
	    tvContent = (TextView)findViewById(R.id.tvContent);
	    

	    seekBarRed = (SeekBar)findViewById(R.id.seekRed);
	    seekBarGreen = (SeekBar)findViewById(R.id.seekGreen);
	    seekBarBlue = (SeekBar)findViewById(R.id.seekBlue);
	    seekBarAlpha = (SeekBar)findViewById(R.id.seekAlpha);
	    // Called right after the four seek bars are found, because it dereferences them.
	    setListener();
	    
	    radGrpText = (RadioGroup)findViewById(R.id.radGrpText);
	    rbWhiteText = (RadioButton)findViewById(R.id.rbWhiteText);
	    rbBlackText = (RadioButton)findViewById(R.id.rbBlackText);

	    // Any checked id other than rbWhiteText selects black, and the preview text is repainted
	    // at once.
	    radGrpText.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rbWhiteText)
					colorWidgetText = Global.WIDGET_TEXT_WHITE;
				else
					colorWidgetText = Global.WIDGET_TEXT_BLACK;
				
				setColorpadTextColor();
			}
	    });
	}
	
	private void setColorpadTextColor() {
		if (colorWidgetText == Global.WIDGET_TEXT_WHITE) {
			tvTemp.setTextColor(Color.WHITE);
			tvTempRange.setTextColor(Color.WHITE);
			tvContent.setTextColor(Color.WHITE);
		} else {
			tvTemp.setTextColor(Color.BLACK);
			tvTempRange.setTextColor(Color.BLACK);
			tvContent.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Each listener stores its progress in one channel and repaints the pad with getColor, so the
	 * preview follows every step of a drag; setProgress calls from initDisplay also arrive here.
	 */
	public void setListener() {
		
		seekBarRed.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar bar) {
			}
			
			public void onStartTrackingTouch(SeekBar bar) {
			}
			
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				SetColor.this.colorRed = progress;
				SetColor.this.colorpad_layout.setBackgroundColor(SetColor.this.getColor());
			}
		});
		
		seekBarGreen.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar bar) {
			}
			
			public void onStartTrackingTouch(SeekBar bar) {
			}
			
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				SetColor.this.colorGreen = progress;
				SetColor.this.colorpad_layout.setBackgroundColor(SetColor.this.getColor());
			}
		});
		
		seekBarBlue.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar bar) {
			}
			
			public void onStartTrackingTouch(SeekBar bar) {
			}
			
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				SetColor.this.colorBlue = progress;
				SetColor.this.colorpad_layout.setBackgroundColor(SetColor.this.getColor());
			}
		});
		
		seekBarAlpha.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar bar) {
			}
			
			public void onStartTrackingTouch(SeekBar bar) {
			}
			
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				SetColor.this.colorAlpha = progress;
				SetColor.this.colorpad_layout.setBackgroundColor(SetColor.this.getColor());
			}
		});
	
	}

	/**
	 * Packs the channels as alpha in the top byte, for example alpha 128, red 255, green 0, blue 0
	 * gives 0x80FF0000.
	 */
	public int getColor() {
		return Color.argb(colorAlpha, colorRed, colorGreen, colorBlue);
	}
	
	public void initDisplay() {
		// Labels follow Global.language, which getPref has already set to ENG.
		if (Global.language == Global.ENG) {
			tvSettingLabel.setText("Settings");
			tvWidgetColorLabel.setText("Widget Background Color");
			btnFinish.setText("Save");
			btnCancel.setText("Cancel");
			tvRegion.setText("Region");
			createSpinnerRegion(Global.ENG);
		} else {
			tvSettingLabel.setText("設置");
			tvWidgetColorLabel.setText("Widget背景顏色");
			btnFinish.setText("儲存");
			btnCancel.setText("取消");
			tvRegion.setText("地區");
			createSpinnerRegion(Global.CHN);
		}
		
		// Placed after createSpinnerRegion because setting a new adapter resets the selection;
		// cityID is used as a position, so it must index the region array.
		spinnerRegion.setSelection(Global.cityID);
		
	    colorpad_layout.setBackgroundColor(colorWidget);
	    
	    setColorpadTextColor();

		// All four fields are set before any setProgress, so each listener callback fired by
		// setProgress repaints with the complete stored colour rather than a mix with the
		// defaults; for example, 0x80000000 gives alpha 128 and zero red, green and blue.
		colorAlpha = Color.alpha(colorWidget);
		colorRed= Color.red(colorWidget);
		colorGreen= Color.green(colorWidget);
		colorBlue= Color.blue(colorWidget);
		
		seekBarAlpha.setProgress(colorAlpha);
		seekBarRed.setProgress(colorRed);
		seekBarGreen.setProgress(colorGreen);
		seekBarBlue.setProgress(colorBlue);	
		
		if (colorWidgetText == Global.WIDGET_TEXT_WHITE) {
			rbWhiteText.setChecked(true);
			rbBlackText.setChecked(false);
		} else {
			rbWhiteText.setChecked(false);
			rbBlackText.setChecked(true);
		}
	}
	
	public void doFinish(View target) {
		// The spinner position is copied into Global.cityID before storePref, so the saved "city"
		// is the new choice; the preferences are committed before the service starts and the
		// screen closes.
		Global.cityID = spinnerRegion.getSelectedItemPosition();
		
		storePref();
		
		getWeatherHTML();
		finish();
	}

	/**
	 * Nothing is stored, so seek bar, radio and spinner changes are dropped, and Global.cityID
	 * keeps its loaded value.
	 */
	public void doCancel(View target) {
		finish();
	}
	
	public void getPref() {
		// Restore preferences
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		// Half-transparent black is the default when nothing is stored, which matches the initial
		// field values.
		colorWidget = myPrefs.getInt("colorwidget", Global.DEFAULT_COLOR_WIDGET);
		// WIDGET_TEXT_WHITE selects white text, any other value black text.
		colorWidgetText = myPrefs.getInt("colorwidgettext", Global.WIDGET_TEXT_WHITE);

		// With no stored city, position 0 of the region list is used.
		Global.cityID = myPrefs.getInt("city", 0);

		// The language is forced to ENG here, so the English labels and region list are used
		// whatever the device locale.
		Global.language = Global.ENG;
	}
	
	public void storePref() {
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		
		// The saved colour is rebuilt from the current channel fields, so it matches what the
		// preview shows.
		colorWidget = getColor();
		editor.putInt("colorwidget", colorWidget);
		
		editor.putInt("colorwidgettext", colorWidgetText);
		
		editor.putInt("city", Global.cityID);
		// commit writes synchronously, so the values are on disk before getWeatherHTML starts the
		// service.
		editor.commit();
	}
	
	public void getWeatherHTML() {
		Intent intent = new Intent(this, WeatherReader.class);
		startService(intent);
	}
	
	/**
	 * The array and prompt come from Global.language: ENG uses R.array.region, and any other value
	 * uses region_chn with the Chinese prompt.
	 */
	public void createSpinnerRegion(int defaultLang) {
		int regionArray;
		
		if (Global.language == Global.ENG)
			regionArray = R.array.region;
		else
			regionArray = R.array.region_chn;
					
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, regionArray,
				android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerRegion.setAdapter(adapter);
		
		if (Global.language == Global.ENG)
			spinnerRegion.setPrompt("Select Region");
		else
			spinnerRegion.setPrompt("選擇地區");
	}	
	
}
