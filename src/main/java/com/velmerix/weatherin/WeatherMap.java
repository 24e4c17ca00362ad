package com.velmerix.weatherin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

public class WeatherMap extends Activity {

	private static final String TAG = "WeatherMap";
	ImageView imgWeatherMap;
	/**
	 * Set in onCreate and cleared in onDestroy; WeatherMapReader posts to it only when it is not
	 * null.
	 */
	static public MyHandler myHandler=null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.weathermap);

      myHandler = new MyHandler();
      
      getView();

    }

    private void getView() {
  		imgWeatherMap = (ImageView) findViewById(R.id.imgWeatherMap);
  		imgWeatherMap.setImageResource(R.drawable.loading);
    }
    
    @Override
    protected void onStart() {
    	Log.v(TAG, "on Start");
        super.onStart();
        // Runs on every start, so each return to this screen downloads the map again.
        getWeatherMapHTML();

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Late service messages must not reach a destroyed screen, so the service that its
        // handler would have stopped is stopped here.
        myHandler = null;
        stopService(new Intent(this, WeatherMapReader.class));
    }
    
	public void getWeatherMapHTML() {
		Intent intent = new Intent(this, WeatherMapReader.class);
		startService(intent);
	}
	
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			Log.v(TAG, "rec msg "+msg.what);
			
			switch (msg.what) {
			

			// REC_REDRAW is the code sent by WeatherMapReader.sendRedrawMsg.
			case Global.REC_REDRAW: // map download finished

				if (WeatherData.WeatherMap_State == WeatherData.WEATHERMAP_YES) {
				
					imgWeatherMap.setImageBitmap(WeatherData.bmWeatherMap);
					
				} else {
					imgWeatherMap.setImageResource(R.drawable.nodata);
					
				}
				// Stopping the service here interrupts its threads once the map has been shown.
				stopService(new Intent(WeatherMap.this, WeatherMapReader.class));
								

				break;
			}

			super.handleMessage(msg);
		}
	}
}
