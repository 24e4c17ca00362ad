/*
 * Waits two minutes after being started, then starts WeatherReader once from a Timer thread and
 * stops itself. The timer and task are made in onCreate and scheduled in onStart, so onCreate must
 * run first.
 */
package com.velmerix.weatherin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class BootService extends Service {
    /**
     * 2*60*1000 = 120000 ms, the wait before the single run of LogTask.
     */
    private final long mDelay = 2*60*1000; //start after 2 min
    private final long mPeriod= 30*60*1000;

    private final String TAG = "BootService";
    
    private Timer mTimer;

    private LogTask mLogTask;
    

 
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "created");
        mTimer = new Timer();

        mLogTask=new LogTask();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        
        Log.i(TAG, "started");
        
        // Called without a period, so the task runs once after mDelay rather than repeating.
        mTimer.schedule(mLogTask, mDelay);
    }

    /**
     * Runs on the Timer thread and only starts WeatherReader, which does the fetching; then the
     * timer's thread ends and the service stops.
     */
    private class LogTask extends TimerTask {
	    @Override
	    public void run() {
            Log.i(TAG,"LogTask started");
            
            Intent i = new Intent(BootService.this, WeatherReader.class);
            startService(i);
            mTimer.cancel();
            stopSelf();
	    }
    }
}
