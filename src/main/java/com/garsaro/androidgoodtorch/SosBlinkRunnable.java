/*
 * UI-thread runnable that flips the SOS screen's blink state on each posted tick.
 */
package com.garsaro.androidgoodtorch;

class SosBlinkRunnable implements Runnable {
    final SosFragment2 mSosFragment2;

    SosBlinkRunnable(SosFragment2 sosFragment2) {
        this.mSosFragment2=sosFragment2;
    }

    @Override
    public void run() {
        mSosFragment2.toggleBlink();
    }
}
