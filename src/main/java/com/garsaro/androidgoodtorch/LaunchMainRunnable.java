/*
 * Runs from the splash screen to open the main activity and finish the splash, so Back does not
 * return to it.
 */
package com.garsaro.androidgoodtorch;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final SplashActivity activity;

    LaunchMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
