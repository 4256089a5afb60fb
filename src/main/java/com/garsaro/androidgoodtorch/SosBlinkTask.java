package com.garsaro.androidgoodtorch;

import java.util.TimerTask;

/**
 * Fires every 500 ms on the Timer thread and posts each blink to the UI thread.
 */
class SosBlinkTask extends TimerTask {
    final SosFragment2 sosFragment2;

    SosBlinkTask(SosFragment2 mSosFragment2) {
        this.sosFragment2 =mSosFragment2;
    }

    @Override
    public void run() {
        sosFragment2.postBlink();
    }
}
