package com.velmerix.weatherin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Boot-time receiver; it only hands off to the service registered for the action below and does no
 * work itself.
 */
public class BootReceiverApp extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent bootintent) {
        Intent mServiceIntent=new Intent();
        // Started by action string, so it depends on a service declaring this action in the
        // manifest; the package keeps the intent explicit, as Android 5.0 and later require.
        mServiceIntent.setAction("com.velmerix.weatherin.BootService");
        mServiceIntent.setPackage(context.getPackageName());
        context.startService(mServiceIntent);
        
    }
}
