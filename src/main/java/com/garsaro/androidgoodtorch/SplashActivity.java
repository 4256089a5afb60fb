/*
 * Posts the hand-over from onCreate through a Handler bound to the main looper, SPLASH_DELAY
 * milliseconds after the layout is set.
 */
package com.garsaro.androidgoodtorch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen. Shows the splash layout, then LaunchMainRunnable opens MainActivity.
 */
public class SplashActivity extends Activity {

    /**
     * Milliseconds; tests idle the main looper by exactly this amount.
     */
    static final long SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new LaunchMainRunnable(this), SPLASH_DELAY);
    }
}
