/*
 * Shows an eight-day weather forecast and runs first-launch setup, a launch counter and
 * app-promotion notifications. onCreate checks for a stored city: if there is none it opens
 * InitDialog and waits for MSG_CONTINUE, otherwise it goes straight to onCreatePart2, which
 * updates preferences, starts the wall ad, inflates the layout and binds the cells. Each lifecycle
 * callback calls initCommon while bDirty is set. initCommon starts WeatherReader, and that
 * service's REC_REDRAW message makes the handler fill the cells from WeatherData's static arrays.
 * The static flags and handler are shared by every instance of this activity.
 */
package com.velmerix.weatherin;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.aoksgnwy.sxeuqqsr102628.AirPlay;

public class WeatherView extends Activity {
	private static final String TAG = "WeatherView";
	private static final String VERSION = "version";
	private static final String COUNT = "count";
	private static int m_scrnHeight, m_scrnWidth;
	/**
	 * True while the first-run dialog is open, so that onStart, onResume and onRestart do not load
	 * weather into a layout that has not been inflated.
	 */
	private static boolean bFirstTime = false;
	/**
	 * Starts true so the first onStart loads weather. onPause, onStop and onDestroy set it again,
	 * and the first lifecycle callback that sees it clears it, so one return to the screen
	 * triggers one load.
	 */
	private static boolean bDirty = true;
	
	ImageView imgWeather1, imgWeather2, imgWeather3, imgWeather4, imgWeather5,
	imgWeather6, imgWeather7, imgWeather8;
	TextView tvTemp1, tvTemp2, tvTemp3, tvTemp4, tvTemp5, tvTemp6, tvTemp7, tvTemp8;
	TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, tvDay8;
	TextView tvContent1, tvContent2, tvContent3, tvContent4, tvContent5, tvContent6,
	tvContent7, tvContent8;
	TextView tvTitle;
	
	/**
	 * Null before the first onCreate and again after onDestroy.
	 */
	public static MyHandler myHandler = null;
	
	 private static final String  sAlertMessage_Eng = "Add World Earthquake Report. Thank you!",
             sAlertMessage_Chn = "新增全球地震報告。謝謝!",
             sAlertMessage_Sch = "新增全球地震报告。谢谢!",
             sAlertMessageTitle_Eng = "Upgrade Notice",
             sAlertMessageTitle_Chn = "升級提示",
             sAlertMessageTitle_Sch = "升级提示";
	
	/**
	 * Written under VERSION on every launch. Comparing it with the previous launch's stored value
	 * gates the Halloween dialog.
	 */
	private static int mThisVer = 2;
	private static int mStoredVer = 0;
	/**
	 * Number of earlier launches, read from COUNT before the increment. updateAd matches it
	 * against fixed milestones.
	 */
	private static int mCount = 0;
	/**
	 * These four fields feed sendAppNotification. updateAd overwrites them before it reads them.
	 */
	private static String mAppName = "各種用途賀卡";
	private static String mAppUrl = "com.velmerix.greetings";
	private static String mAppDesc = "通過 WhatsApp，電子郵件 發送賀卡";
	private static int mAppRes = R.drawable.download;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The handler is published through a static field before any dialog is shown, so that
		// MSG_CONTINUE and REC_REDRAW can reach this instance.
		myHandler = new MyHandler();
		// check to see if this is first time run, if so then init city, language...
				if (!this.getSharedPreferences("myPrefs", MODE_PRIVATE)
						.contains("city")) {
					// On this path setContentView is not called yet, so the view fields stay null
					// until continueCreate runs onCreatePart2.
					bFirstTime = true;
					InitDialog.show(this);
				} else {
					bFirstTime = false;
					onCreatePart2();
				}
	}
	
	/**
	 * The order matters: preferences are read before the version check, and the layout is inflated
	 * before getView binds the cells that initCommon and markWeather write to.
	 */
	public void onCreatePart2() {
		Log.v(TAG, "onCreatePart2");		
		getAndStorePref();
		AirPlay airplay = new AirPlay(WeatherView.this, null, true);
		airplay.startSmartWallAd();
		
		// Example: on a fresh install the stored version is 0, so 2 <= 0 is false and no dialog
		// appears. getAndStorePref has already stored 2, so on the next launch 2 <= 2 is true and
		// the dialog shows once, after which the "halloween" flag blocks it.
		if (mThisVer <= mStoredVer) {
			SharedPreferences settings = getSharedPreferences("myPrefs", MODE_PRIVATE);
			boolean halloween = settings.getBoolean("halloween", false);
			if (!halloween) {
				HalloweenDialog.show(WeatherView.this);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("halloween", true);
				editor.commit();
			}
		}
        
		Display display = getWindowManager().getDefaultDisplay();
		m_scrnHeight = display.getHeight();
		m_scrnWidth = display.getWidth();
		Log.v(TAG, "screen width " + m_scrnWidth + ", height " + m_scrnHeight);
		
		// Without this, getView's findViewById calls would return null.
		setContentView(R.layout.weather);
		getView();
	}
	
	/**
	 * Runs when MSG_CONTINUE arrives after the first-run dialog. It clears bFirstTime and calls
	 * initCommon directly, because onStart and onResume skipped initCommon while bFirstTime was
	 * set.
	 */
	private void continueCreate() {
		bFirstTime = false;
		onCreatePart2();
		initCommon();
	}
	
	@Override
	protected void onResume() {
		Log.v(TAG, "on Resume");
		super.onResume();
		// Cold start trace: onStart has already cleared bDirty and loaded, so this is skipped.
		// After onPause alone, onResume is the first callback to see bDirty and reloads.
		if (!bFirstTime && bDirty) {
			bDirty = false;
			initCommon();
		}
	}
	
	@Override
	protected void onStart() {
		Log.v(TAG, "on Start");
		super.onStart();
		// After onStop, onRestart runs first and clears bDirty, so this check and onResume's both
		// skip.
		if (!bFirstTime && bDirty) {
			bDirty = false;
			initCommon();
		}
	}
	
	@Override
	protected void onRestart() {
		Log.v(TAG, "on Restart");
		super.onRestart();
		if (!bFirstTime && bDirty) {
			bDirty = false;
			initCommon();
		}
	}
	
	@Override
	protected void onPause() {
		Log.v(TAG, "Pausing... " + bDirty);
		super.onPause();
		// Marks the data stale so that the next return to the screen fetches it again.
		bDirty = true;
		
	}
	
	@Override
	protected void onStop() {
		Log.v(TAG, "Stopping... " + bDirty);
		super.onStop();
		bDirty = true;
		
	}
	
	@Override
	protected void onDestroy() {
		Log.v(TAG, "Destroying... " + bDirty);
		super.onDestroy();
		bDirty = true;
		// Late service messages must not reach a destroyed screen.
		myHandler = null;
		
	}
	
	/**
	 * The weather arrives later, through REC_REDRAW. Only the city and title are set here, and
	 * tvTitle must already be bound by getView.
	 */
	private void initCommon() {
		getWeatherHTML();
		getPref();
		// cityID indexes cities_ENG. It is 0 when no city has been saved.
		tvTitle.setText(Global.cities_ENG[Global.cityID] + " Weather");
	}
	
	public void getView() {
		// weather images
		imgWeather1 = (ImageView) findViewById(R.id.imgWeather1);
		imgWeather2 = (ImageView) findViewById(R.id.imgWeather2);
		imgWeather3 = (ImageView) findViewById(R.id.imgWeather3);
		imgWeather4 = (ImageView) findViewById(R.id.imgWeather4);
		imgWeather5 = (ImageView) findViewById(R.id.imgWeather5);
		imgWeather6 = (ImageView) findViewById(R.id.imgWeather6);
		imgWeather7 = (ImageView) findViewById(R.id.imgWeather7);
		imgWeather8 = (ImageView) findViewById(R.id.imgWeather8);
		
		// temperatures
		tvTemp1 = (TextView) findViewById(R.id.tvTemp1);
		tvTemp2 = (TextView) findViewById(R.id.tvTemp2);
		tvTemp3 = (TextView) findViewById(R.id.tvTemp3);
		tvTemp4 = (TextView) findViewById(R.id.tvTemp4);
		tvTemp5 = (TextView) findViewById(R.id.tvTemp5);
		tvTemp6 = (TextView) findViewById(R.id.tvTemp6);
		tvTemp7 = (TextView) findViewById(R.id.tvTemp7);
		tvTemp8 = (TextView) findViewById(R.id.tvTemp8);
		
		// day of the week
		tvDay1 = (TextView) findViewById(R.id.tvDay1);
		tvDay2 = (TextView) findViewById(R.id.tvDay2);
		tvDay3 = (TextView) findViewById(R.id.tvDay3);
		tvDay4 = (TextView) findViewById(R.id.tvDay4);
		tvDay5 = (TextView) findViewById(R.id.tvDay5);
		tvDay6 = (TextView) findViewById(R.id.tvDay6);
		tvDay7 = (TextView) findViewById(R.id.tvDay7);
		tvDay8 = (TextView) findViewById(R.id.tvDay8);
		
		// weather content
		tvContent1 = (TextView) findViewById(R.id.tvContent1);
		tvContent2 = (TextView) findViewById(R.id.tvContent2);
		tvContent3 = (TextView) findViewById(R.id.tvContent3);
		tvContent4 = (TextView) findViewById(R.id.tvContent4);
		tvContent5 = (TextView) findViewById(R.id.tvContent5);
		tvContent6 = (TextView) findViewById(R.id.tvContent6);
		tvContent7 = (TextView) findViewById(R.id.tvContent7);
		tvContent8 = (TextView) findViewById(R.id.tvContent8);
		
		// weather title
		tvTitle = (TextView) findViewById(R.id.tvTitle);
	}
	
	/**
	 * Calling startService on a service that is already running delivers another start request to
	 * the same instance.
	 */
	public void getWeatherHTML() {
		Intent intent = new Intent(this, WeatherReader.class);
		
		startService(intent);
	}
	
	public void closeWin(View view) {
		finish();
	}
	
	public void setColor(View view) {
		Intent intent = new Intent(this, SetColor.class);
		startActivity(intent);
	}
	
	public void showMap(View view) {
		Intent intent = new Intent(WeatherView.this, WeatherMap.class);
		startActivity(intent);
	}
	
	 /**
	  * REC_REDRAW means the service has weather data ready: the cells are filled and the service is
	  * stopped. MSG_CONTINUE resumes first-run creation. Any other value is ignored.
	  */
	 class MyHandler extends Handler {
	        @Override
	        public void handleMessage(Message msg) {
	        	Log.v(TAG, "rec msg " + msg.what);
	            switch (msg.what) {
	                case Global.REC_REDRAW:
	                    markWeather();
	                    // The service is stopped once its data is drawn and starts again on the
	                    // next initCommon.
	                    stopService(new Intent(WeatherView.this, WeatherReader.class));
	                    break;
	                    
	                case Global.MSG_CONTINUE:
	                	continueCreate();
	                	break;
	            }
	            // The base Handler implementation does nothing.
	            super.handleMessage(msg);
	        }
	    }
	 
	 /**
	  * Global.language ENG selects the Celsius suffix, and any other value selects the Chinese unit
	  * word. getAndStorePref always resets the language to ENG. If WeatherData.bWeatherAvail is
	  * false the cells keep their previous contents. Otherwise each WeatherData array must have at
	  * least 8 entries, one per cell.
	  */
	 public void markWeather() {
		String deg;
		if (Global.language == Global.ENG)
			deg = " ℃";
		else
			deg = " 度";
	    	
	    	// The temperature cells get the unit appended with a space, so an entry "20" shows as
	    	// "20 ℃" in English.
	    	if (WeatherData.bWeatherAvail) {
		    	Log.v(TAG, "markWeather " + WeatherData.aCartoon[0]);
		    	// weather images
		    	imgWeather1.setImageResource(WeatherData.aCartoon[0]);
		    	imgWeather2.setImageResource(WeatherData.aCartoon[1]);
		    	imgWeather3.setImageResource(WeatherData.aCartoon[2]);
		    	imgWeather4.setImageResource(WeatherData.aCartoon[3]);
		    	imgWeather5.setImageResource(WeatherData.aCartoon[4]);
		    	imgWeather6.setImageResource(WeatherData.aCartoon[5]);
		    	imgWeather7.setImageResource(WeatherData.aCartoon[6]);
		    	imgWeather8.setImageResource(WeatherData.aCartoon[7]);
		    	
		    	
		    	// Day of the week
		    	tvDay1.setText(WeatherData.aDayOfWeek[0]);
		    	tvDay2.setText(WeatherData.aDayOfWeek[1]);
		    	tvDay3.setText(WeatherData.aDayOfWeek[2]);
		    	tvDay4.setText(WeatherData.aDayOfWeek[3]);
		    	tvDay5.setText(WeatherData.aDayOfWeek[4]);
		    	tvDay6.setText(WeatherData.aDayOfWeek[5]);
		    	tvDay7.setText(WeatherData.aDayOfWeek[6]);
		    	tvDay8.setText(WeatherData.aDayOfWeek[7]);
		    	
		    	// temperatures
		    	tvTemp1.setText(WeatherData.aTempRange[0]+deg);
		    	tvTemp2.setText(WeatherData.aTempRange[1]+deg);
		    	tvTemp3.setText(WeatherData.aTempRange[2]+deg);
		    	tvTemp4.setText(WeatherData.aTempRange[3]+deg);
		    	tvTemp5.setText(WeatherData.aTempRange[4]+deg);
		    	tvTemp6.setText(WeatherData.aTempRange[5]+deg);
		    	tvTemp7.setText(WeatherData.aTempRange[6]+deg);
		    	tvTemp8.setText(WeatherData.aTempRange[7]+deg);
		    	
		    	// Weather content
		    	tvContent1.setText(WeatherData.aContent[0]);
		    	tvContent2.setText(WeatherData.aContent[1]);
		    	tvContent3.setText(WeatherData.aContent[2]);
		    	tvContent4.setText(WeatherData.aContent[3]);
		    	tvContent5.setText(WeatherData.aContent[4]);
		    	tvContent6.setText(WeatherData.aContent[5]);
		    	tvContent7.setText(WeatherData.aContent[6]);
		    	tvContent8.setText(WeatherData.aContent[7]);

	    	}
	    	
	    }
	 
	 /**
	  * Refreshes only the city index. Reading the city again keeps the title current after another
	  * screen changes it.
	  */
	 public void getPref() {
			SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
			Global.cityID = prefs.getInt("city", 0);
		}

	    private void updateAd() {
	    	// mCount is the count of earlier launches, so a stored 10 means this is the eleventh
	    	// launch and the first promotion fires.
	    	if (mCount == 10) {
		    	mAppName = "Illusion";
		    	mAppDesc = "Illusion";
		    	mAppUrl = "com.velmerix.illusion";
		    	mAppRes = R.drawable.illusion;
		    	
	    	} else if (mCount == 30) {
		    	mAppName = "Funny Faces";
		    	mAppDesc = "Funny Faces";
		    	mAppUrl = "com.velmerix.activityripple";
		    	mAppRes = R.drawable.activityripple;
		    	
	    	} else if (mCount == 50) {
		    	mAppName = "Happy Birthday Card";
		    	mAppDesc = "Send via WhatsApp，eMail";
		    	mAppUrl = "com.velmerix.happybirthdayfavor";
		    	mAppRes = R.drawable.happybirthday;
		    	
	    	} else if (mCount == 70) {
		    	mAppName = "Good Morning Card";
		    	mAppDesc = "Send via WhatsApp，eMail";
		    	mAppUrl = "com.velmerix.goodmorning2";
		    	mAppRes = R.drawable.goodmorning;
		    	
	    	} else 
	    		mAppName = "";
	    	
	    	if (mAppName.length() > 0 )
	    		sendAppNotification();
	    }
	    
	    /**
	     * Runs once per onCreatePart2 and stores the count and version in a single commit at the
	     * end.
	     */
	    public void getAndStorePref() {
	        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
	        SharedPreferences.Editor ed = prefs.edit();
	        mCount = prefs.getInt(COUNT, 0);
	        // Called before the increment, so the milestones are compared with the number of
	        // earlier launches.
	        updateAd();
	        mCount++;
	        ed.putInt(COUNT, mCount);
	        Global.cityID = prefs.getInt("city", 0);
	        // Read before VERSION is overwritten, so mStoredVer holds the previous launch's
	        // version, or 0 on the first launch.
	        mStoredVer = prefs.getInt(VERSION, 0);
        	ed.putInt(VERSION, mThisVer);
        	// Every launch resets the language to ENG, so markWeather uses the Celsius suffix.
        	Global.language = Global.ENG;
	        ed.commit();
	    }
	    
	    public void sendNewAppNotification() {
	   	 String ns = Context.NOTIFICATION_SERVICE;
	   	 // All three notification methods post under id 0, so each new one replaces any earlier
	   	 // one from this app with that id.
	   	 final int APP_ID = 0;
	   	 NotificationManager mManager = (NotificationManager) getSystemService(ns);
	       // English, traditional Chinese and simplified Chinese variants of each text are passed
	       // to Util.selLang.
	       Notification notification = new Notification(R.drawable.picmsg_icon,
	       		Util.selLang("Picture Message", "圖片訊息", "图片信息"), System.currentTimeMillis());
	       notification.defaults = Notification.DEFAULT_ALL;
	       // Auto-cancel removes the notification once it is tapped. DEFAULT_ALL adds the default
	       // sound, vibration and lights.
	       notification.flags = Notification.FLAG_AUTO_CANCEL;
	       
	       Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
	    	  // Tapping opens the store details page for the promoted package.
	    	  notifyIntent.setData(Uri.parse("market://details?id=com.velmerix.picmsg"));
	    	  PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notifyIntent, Intent.FLAG_ACTIVITY_NEW_TASK );

	       notification.setLatestEventInfo(WeatherView.this, Util.selLang("Picture Message", "圖片訊息", "图片信息"),
	       		Util.selLang("Send Picture Message", "發送圖片訊息", "发送图片信息"), contentIntent);
	       
	       mManager.notify(APP_ID, notification);
	    }
	    
	    public void sendNewAppNotification_Upgrade() {
	   	 String ns = Context.NOTIFICATION_SERVICE;
	   	 final int APP_ID = 0;
	   	 NotificationManager mManager = (NotificationManager) getSystemService(ns);
	       Notification notification = new Notification(R.drawable.earthquake_icon,
	       		Util.selLang("World Earthquake", "全球地震報告", "全球地震报告\u200f"), System.currentTimeMillis());
	       notification.defaults = Notification.DEFAULT_ALL;
	       notification.flags = Notification.FLAG_AUTO_CANCEL;
	       
	       Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
	    	  notifyIntent.setData(Uri.parse("market://details?id=com.app.worldearthquake"));
	    	  PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notifyIntent, Intent.FLAG_ACTIVITY_NEW_TASK );

	       notification.setLatestEventInfo(WeatherView.this, Util.selLang("World Earthquake", "全球地震報告", "全球地震报告\u200f"),
	       		Util.selLang("World Earthquake", "全球地震報告", "全球地震报告\u200f"), contentIntent);
	       
	       mManager.notify(APP_ID, notification);
	    }
	    

	    /**
	     * Uses the icon, name, description and package id that updateAd set for the current
	     * milestone.
	     */
	    public void sendAppNotification() {
	   	 String ns = Context.NOTIFICATION_SERVICE;
	   	 final int APP_ID = 0;
	   	 NotificationManager mManager = (NotificationManager) getSystemService(ns);
	       Notification notification = new Notification(mAppRes,
	    		   mAppName, System.currentTimeMillis());
	       notification.defaults = Notification.DEFAULT_ALL;
	       notification.flags = Notification.FLAG_AUTO_CANCEL;
	       
	       Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
	    	  notifyIntent.setData(Uri.parse("market://details?id=" + mAppUrl));
	    	  PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notifyIntent, Intent.FLAG_ACTIVITY_NEW_TASK );

	       notification.setLatestEventInfo(WeatherView.this, mAppName, mAppDesc, contentIntent);
	       
	       mManager.notify(APP_ID, notification);
	    }
	  
}
