/*
 * Push message service for this app: it hands each incoming intent to the inherited handling,
 * configured with the main activity, launcher icon and app name, then ends the wakeful broadcast.
 */
package com.garsaro.androidgoodtorch;

import android.content.Intent;

import com.garsaro.push.GcmMessageService;

public class GcmIntentService extends GcmMessageService {

    public GcmIntentService() {
        super("GcmIntentService", GcmIntentService.class.getName(), MainActivity.class, R.drawable.ic_launcher,
                R.string.app_name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
