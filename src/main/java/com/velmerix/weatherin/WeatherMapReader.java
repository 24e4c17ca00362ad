package com.velmerix.weatherin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class WeatherMapReader extends Service {

	public static final String TAG = "WeatherMapReader";

	// Used to hold our worker threads.
	private ThreadGroup myThreads = new ThreadGroup("ServiceWorker");

	@Override
	public void onCreate() {
		// Always call super first.
		super.onCreate();

		Log.v(TAG, "in onCreate()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		int counter = 1;

		Log.v(TAG, "in onStartCommand");
		// Start our thread in the group.
		new Thread(this.myThreads, new ServiceWorker(counter),
				"WeatherMapReader").start();

		// Return START_STICKY so we're called with a null Intent if we get
		// killed.
		return START_STICKY;
	}

	/**
	 * counter is stored but never read.
	 */
	class ServiceWorker implements Runnable {
		private int counter = -1;

		public ServiceWorker(int counter) {
			this.counter = counter;
		}

		public void run() {
			// Note the name of the thread we're running in.
			String s = "Service Worker:" + Thread.currentThread().getId();

			getTyphoonHTML();

			sendRedrawMsg();
		}
	}

	public void sendRedrawMsg() {
		Message m = new Message();
		m.what = Global.REC_REDRAW;

		if (WeatherMap.myHandler != null) {
			WeatherMap.myHandler.sendMessage(m);
		}		
	}
	
	public void getTyphoonHTML() {

		Bitmap bmTemp = null;
		
	    // Reset first so that a reader never sees the state of an earlier download while this one
	    // runs.
	    WeatherData.WeatherMap_State = WeatherData.WEATHERMAP_NA;
		byte[] bytes = null;
		String imgUrl = WeatherData.sWeatherMapURL;
		
		bytes = imageByter(this, imgUrl);
		
		if (bytes != null) {
		    Log.v(TAG, "image size "+bytes.length);

			bmTemp = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
			
			// A download that fails to decode gives a null bitmap; modifyMap then leaves the old
			// map in place, and the state stays not available.
			modifyMap(bmTemp);
			
		    if (bmTemp != null) WeatherData.WeatherMap_State = WeatherData.WEATHERMAP_YES;
		} else {
			WeatherData.WeatherMap_State = WeatherData.WEATHERMAP_NA;
		}
		
	}

	public void onDestroy() {
		Log.v(TAG, "in onDestroy()");
		// Interrupt and stop our worker thread.
		this.myThreads.interrupt();
		super.onDestroy();
	}

	public IBinder onBind(Intent intent) {
		Log.v(TAG, "in onBind()");
		return null;
	}
	
	/**
	 * Any failure, including a bad URL or network error, gives null; the stream is always closed.
	 */
	public byte[] imageByter(Context ctx, String strurl) {
		InputStream is = null;
		try {
		URL url= new URL(strurl);
		is = (InputStream) url.getContent();
		byte[] buffer = new byte[8192];
		int bytesRead;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		while ((bytesRead = is.read(buffer)) != -1) {
		    output.write(buffer, 0, bytesRead);
		}
		return output.toByteArray();
		} catch (Exception e) {
		e.printStackTrace();
		} finally {
		try { if (is != null) is.close(); } catch (Exception e) {}
		}
		return null;
		}
	
	public void modifyMap(Bitmap bm) {
		
		if (bm != null) {
			int bmH = bm.getHeight();
			int bmW = bm.getWidth();

			Bitmap.Config cfg = bm.getConfig();
			if (cfg == null) 
				cfg = Bitmap.Config.ARGB_8888;
			
			// A new mutable copy is made because a decoded bitmap may be immutable and cannot
			// carry a Canvas; it is published only once the patch is drawn.
			Bitmap bmMap = Bitmap.createBitmap(bmW, bmH, cfg);
			
			Canvas canvas = new Canvas(bmMap);
			canvas.drawBitmap(bm, 0, 0, null);		
			
			// cover the bottom-right corner of the map with a patch
			Bitmap bmPatch = BitmapFactory.decodeResource(
				     getResources(),
				     R.drawable.patchrect);

			// The patch is placed 60 pixels from the right edge and 20 from the bottom, for
			// example at (540, 460) on a 600 by 480 map.
			canvas.drawBitmap(bmPatch, bmW-60, bmH-20, null);
			WeatherData.bmWeatherMap = bmMap;
		}
	}
	
}
