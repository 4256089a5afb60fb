/*
 * Timer task that, every period, asks the SOS fragment to post a blink to the UI thread.
 */
package com.garsaro.androidgoodtorch;

import java.util.TimerTask;

class SosBlinkTask extends TimerTask {
    final SosFragment2 mSosFragment2;

    SosBlinkTask(SosFragment2 sosFragment2) {
        this.mSosFragment2=sosFragment2;
    }

    @Override
    public void run() {
        mSosFragment2.postBlink();
    }
}
