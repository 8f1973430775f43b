/*
 * Handles an alarm broadcast by passing the received intent to the expansion downloader library.
 * The library starts GoogleExpansionDownloaderService only if a download is still required.
 */
package com.meldatra.nd.tw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Starts the expansion download service if a download is required.
 */
public class GoogleExpansionAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {
            Intent startIntent = null;
            // The incoming intent is forwarded unchanged as the launch intent.
            startIntent = intent;            
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, startIntent,  GoogleExpansionDownloaderService.class);

        }
        catch (PackageManager.NameNotFoundException e) {
            // The exception is only logged, so the broadcast ends without starting the service.
            e.printStackTrace();
        }
    }
}
