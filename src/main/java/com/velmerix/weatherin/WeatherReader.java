/*
 * Fetches two weather pages for the chosen city over HTTP on a background thread and slices their
 * HTML into the static WeatherData fields. The widget is then refreshed, and a redraw message goes
 * to a view handler if one is registered. Each start request runs a ServiceWorker, which locks on
 * the service and calls getPref, getForecastHTML and getCurHTML in that order. It then chooses
 * between a filled and an empty widget update from bRedraw. bRedraw and every WeatherData field
 * are shared by all workers, hence the lock.
 */
package com.velmerix.weatherin;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class WeatherReader extends Service {

	public final static String TAG = "WeatherReader";
	/**
	 * Every worker thread joins this group so that onDestroy can interrupt them all with one call.
	 */
	private ThreadGroup myThreads = new ThreadGroup("ServiceWorker");
	
	/**
	 * The worker clears this before fetching, and getForecastHTML sets it only after all eight
	 * forecast rows parse, so a failure anywhere leaves it false.
	 */
	boolean bRedraw = false;

	public WeatherReader() {
		
	}
	
	@Override
	public void onCreate () {
		super.onCreate();
		Log.v(TAG,"in onCreate()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		int counter=1;
		
		Log.v(TAG,"in onStartCommand");
		
        // Each start request spawns a new thread, but workers serialize on the lock in run, so
        // overlapping requests queue rather than interleave.
        new Thread(myThreads, new ServiceWorker(counter), "WeatherReader").start();
        
		// START_STICKY, so the system may restart the service with a null intent, and that starts
		// another worker.
		return START_STICKY;
	}

	/**
	 * If no WeatherView handler is registered, the message is dropped; the widget update in run
	 * happens regardless.
	 */
	public void sendRedrawMsg() {
		Message m = new Message();
		m.what = Global.REC_REDRAW;
		if (WeatherView.myHandler != null) WeatherView.myHandler.sendMessage(m);
	}
	
	/**
	 * Fills days 0 to 7 of the WeatherData arrays from the forecast page. An exception mid-loop
	 * keeps the days already written but leaves bRedraw false.
	 */
	public void getForecastHTML() {
		BufferedReader in = null;
		try {
			
            URL url = new URL(getURL());
            
            in = new BufferedReader(new InputStreamReader(url.openStream()));
            
            StringBuilder total = new StringBuilder();
            for (String line; (line = in.readLine()) != null; ) {
                total.append(line);
            }
            
            String buffer = total.toString();
            
            // An empty page returns before bRedraw is set, so the worker reports no data.
            if (buffer == null || buffer.length() == 0) return;
            
            // Splitting on the row end tag leaves rows 2 to 9 holding the eight days read below.
            String[] lines = buffer.split("</tr>");
            
            // 0 = header
            // 1 = current weather
            // 2 = today

        	 WeatherData.aDayOfWeek[0] = "Today";
             WeatherData.aDayOfWeek[1] = "Tomorrow";

             int idxDay,ixImg;
             int idxGif;
             
             String wrk;
             
            // A page with fewer than ten pieces makes lines[i+2] throw, which the outer catch
            // absorbs.
            for (int i=0;i<8;i++) {
            	wrk = lines[i+2];
            	
                // The +4 skips the "<h5>" tag, and the three characters after it become the day
                // label, such as "Mon".
                idxDay = wrk.indexOf("<h5>");
                // This prefix is 25 characters long, so ixImg+25 is the first character of the
                // number, and idxGif ends it: ".../saw/32.gif" yields "32".
                ixImg = wrk.indexOf("msn.com/as/wea3/i/en/saw/");
                idxGif = wrk.indexOf(".gif");
            	
            	int idxHi = wrk.indexOf("Hi:");
                int idxLo = wrk.indexOf("Lo:");
            	
            	// Days 0 and 1 keep the fixed "Today" and "Tomorrow" labels.
            	if (i>1) {
                    WeatherData.aDayOfWeek[i] = wrk.substring(idxDay + 4, idxDay + 7);
            	}
            	
            	// weather cartoon
            	
            	getCartoon(i,wrk.substring(ixImg + 25, idxGif));
            	
            	// temperature
            	
            	String strHi = wrk.substring(idxHi,idxLo);
            	// strHi runs from "Hi:" up to "Lo:", and strLo from "Lo:" to the row end. Both
            	// keep their labels for getTemp's fixed offsets.
            	String strLo = wrk.substring(idxLo);

            	getTemp(i,strHi,strLo);
            	
            	// weather forecast
            	
                String strContent = wrk.substring(idxGif,idxHi);
                // The forecast text lies between the image tag's "/>" and "Hi:"; +2 skips the
                // "/>", and the final 16 characters of the slice are dropped.
                int idxContentStart = strContent.indexOf("/>");
                WeatherData.aContent[i] = strContent.substring(idxContentStart + 2, strContent.length() - 16);
            	
            }
            
            // Reached only when every one of the eight rows parsed without an exception.
            bRedraw = true;

        }
		
		catch (Exception e) {e.printStackTrace();}
		finally { try { if (in != null) in.close(); } catch (Exception e) {} }
		
	}

	/**
	 * A non-numeric slice throws NumberFormatException, which is ignored, so that day keeps its
	 * earlier cartoon.
	 */
	private void getCartoon(int iDay, String cartoonNum) {
		try {
			int iCartoonNum = Integer.parseInt(cartoonNum);
			WeatherData.setWeatherCartoon(iDay,iCartoonNum);
		}
		catch (Exception e) {}
		
	}

	private void getTemp(int iDay, String strHi, String strLo) {
    	try {
            // Cuts a fixed 23 chars of opening markup after the "Hi:"/"Lo:" label and 6 chars
            // before "</span>"; any markup change breaks the slice and the catch empties that
            // day's aTempRange entry, so no earlier range is shown as this one.
            String sHi = strHi.substring(23,strHi.indexOf("</span>")-6);
            String sLo = strLo.substring(23,strLo.indexOf("</span>")-6);
            // Low comes first: a low of "24" and a high of "31" store "24 - 31".
            WeatherData.aTempRange[iDay]=sLo + " - " + sHi;
    	} catch (Exception e) {WeatherData.aTempRange[iDay]="";}
	}
	
	
    /**
     * Reads current conditions from row 1 of the local page. It never touches bRedraw, so its
     * failures alone do not switch the widget to the empty state.
     */
    public void getCurHTML() {
    	
        BufferedReader in = null;
        try {
            URL url = new URL(getCurURL());
            
            in = new BufferedReader(new InputStreamReader(url.openStream()));
            
            StringBuilder total = new StringBuilder();
            for (String line; (line = in.readLine()) != null; ) {
                total.append(line);
            }
            String buffer = total.toString();
            
            // A page that gives no reading leaves curCartoon 0, so the widget shows no data
            // rather than an earlier reading.
            if (buffer == null || buffer.length() == 0) { WeatherData.curCartoon = 0; return; }
            
            String[] lines = buffer.split("</tr>");
            
            // 0 = header
            // 1 = current weather

            
        	String wrk = lines[1];
        	
        	Log.v(TAG,"getCurHTML " + wrk);
        	
            // This prefix is also 25 characters, so the number is sliced as in the forecast rows.
            int idxImg = wrk.indexOf("msn.com/as/wea3/i/en/law/");
            int idxGif = wrk.indexOf(".gif");
            try {
            	int drawableID = Global.getCartoonDrawableID(Integer.parseInt(wrk.substring(idxImg+25, idxGif)));
            	// A zero ID is not stored, so curCartoon keeps its previous value.
            	if (drawableID!=0) WeatherData.curCartoon = drawableID;
            } catch (Exception e) {
            	e.printStackTrace();
            }

            int iTemp = wrk.indexOf("temp");
            int iTempEnd = wrk.indexOf("&#176");
            // "temp" plus 6 skips the label and two following chars; the text ends at the degree
            // entity "&#176".
            WeatherData.curTempRange = wrk.substring(iTemp + 6, iTempEnd);

                    // The first "/>" and the first "</td>" in the row bound the condition text.
                    int idxContentStart=wrk.indexOf("/>");
                    int idxContentEnd=wrk.indexOf("</td>");
                    WeatherData.curContent = wrk.substring(idxContentStart+2,idxContentEnd);
                    
                    int iStart, iEnd;
                    
                    // The scan starts at piece 20, and the first piece containing "Weather maps"
                    // wins. The URL runs from 18 characters past iStart through ".jpg" inclusive
                    // (iEnd+4). With no match, sWeatherMapURL is left unchanged.
                    for (int k=20;k<lines.length;k++) {
                        String str=lines[k];
                        if (str.contains("Weather maps")) {
                            iStart = str.indexOf("Weather Map");
                            iEnd = str.indexOf(".jpg");
                            WeatherData.sWeatherMapURL = str.substring(iStart+18,iEnd+4);
                            break;
                        }
                    }
        }
        catch (Exception e) {e.printStackTrace(); WeatherData.curCartoon = 0;}
        finally { try { if (in != null) in.close(); } catch (Exception e) {} }
    }
	
	@Override
	public void onDestroy() {
		Log.v(TAG,"in onDestroy()");
		// Sends an interrupt to every worker thread started by this service.
		myThreads.interrupt();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		
		Log.v(TAG,"in onBind()");
		// Returning null means clients cannot bind; the service runs only through start requests.
		return null;
	}
	
	class ServiceWorker implements Runnable {
		
		private int counter = -1;
		
		public ServiceWorker(int counter) {
			this.counter = counter;
		}
		
		/**
		 * The steps run inside the lock, so no other worker can change cityID, bRedraw or
		 * WeatherData between the fetch and the widget update.
		 */
		public void run() {
			
			String s = "Service Worker:"+Thread.currentThread().getId();
			
			// One worker at a time: all share bRedraw and WeatherData.
			synchronized (WeatherReader.this) {
			// Must run first, because getURL and getCurURL switch on the Global.cityID it sets.
			getPref();
			
			// Reset so that a true left by an earlier run cannot mark this run's failed parse as
			// success.
			bRedraw = false;
			
			getForecastHTML();
			
            getCurHTML();
			
			if (bRedraw) {

				// The widget gets today's label, the current temperature, today's range, the
				// current condition text and the current cartoon.
				WeatherData.bWeatherAvail = true;
				
                sendRedrawMsg();
                
                Context context = getApplicationContext();
                
                ConfigureWidgetActivity.updateAppWidget(context, AppWidgetManager.getInstance(context),
                		WeatherData.aDayOfWeek[0],
                		WeatherData.curTempRange,
                		WeatherData.aTempRange[0],
                		WeatherData.curContent,
                		WeatherData.curCartoon);		
                
			}
			else {
                // On failure, the widget is given nulls and cartoon 0 so it shows no stale
                // reading.
                WeatherData.bWeatherAvail = false;		
                
                Context context = getApplicationContext();
                
                ConfigureWidgetActivity.updateAppWidget(context, AppWidgetManager.getInstance(context),
                		null,
                		null,
                		null,
                		null,
                		0);		
			}
			}
			
		}
		
	}

	/**
	 * An unset "city" preference defaults to 0. The stored value indexes cities_ENG directly, so
	 * it must be a valid index into that array.
	 */
	public void getPref() {

		SharedPreferences appPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		Global.cityID = appPrefs.getInt("city", 0);
		Global.city = Global.cities_ENG[Global.cityID];
		
	}

	/**
	 * Maps Global.cityID 0 to 11 to a ten-day forecast page. Any other value leaves sURL empty,
	 * and opening it fails inside getForecastHTML's catch.
	 */
	private String getURL() {
		String sURL="";
		
		switch (Global.cityID) {
		case 0: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0087&q=Mumbai%2c+IND+forecast:tenday"; break;
		case 1: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0038&q=Delhi%2c+IND+forecast:tenday"; break;
		case 2: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0012&q=Bangalore%2c+IND+forecast:tenday"; break;
		case 3: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0057&q=Hyder%c4%81b%c4%81d%2c+IND+forecast:tenday"; break;
		case 4: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0001&q=Ahmad%c4%81b%c4%81d%2c+IND+forecast:tenday"; break;
		case 5: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0202&q=Chennai%2c+IND+forecast:tenday"; break;
		case 6: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0028&q=Kolkata%2c+IND+forecast:tenday"; break;
		case 7: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0157&q=Surat%2c+IND+forecast:tenday"; break;
		case 8: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0164&q=Pune%2c+IND+forecast:tenday"; break;
		case 9: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0059&q=Jaipur%2c+IND+forecast:tenday"; break;
		case 10: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0074&q=Lucknow%2c+IND+forecast:tenday"; break;
		case 11: sURL="http://weather.sg.msn.com/tenday.aspx?wealocations=wc:INXX0067&q=K%c4%81npur%2c+IND+forecast:tenday"; break;
		}
		
		return sURL;
	}

	/**
	 * Uses the same case numbering as getURL, but selects the current-conditions page for each
	 * city.
	 */
	private String getCurURL() {
		String sURL="";
		
		switch (Global.cityID) {
		case 0: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0087&q=Mumbai%2c+IND"; break;
		case 1: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0038&q=Delhi%2c+IND"; break;
		case 2: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0012&q=Bangalore%2c+IND"; break;
		case 3: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0057&q=Hyder%c4%81b%c4%81d%2c+IND"; break;
		case 4: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0001&q=Ahmad%c4%81b%c4%81d%2c+IND"; break;
		case 5: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0202&q=Chennai%2c+IND"; break;
		case 6: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0028&q=Kolkata%2c+IND"; break;
		case 7: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0157&q=Surat%2c+IND"; break;
		case 8: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0164&q=Pune%2c+IND"; break;
		case 9: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0059&q=Jaipur%2c+IND"; break;
		case 10: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0074&q=Lucknow%2c+IND"; break;
		case 11: sURL="http://weather.sg.msn.com/local.aspx?wealocations=wc:INXX0067&q=K%c4%81npur%2c+IND"; break;
		}
		
		return sURL;		
		
	}
	
}
