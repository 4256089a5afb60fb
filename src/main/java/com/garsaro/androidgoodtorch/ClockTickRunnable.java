package com.garsaro.androidgoodtorch;

/**
 * Posted to the UI thread on each tick to redraw the clock.
 */
class ClockTickRunnable implements Runnable {
    final ClockFragment clock;

    ClockTickRunnable(ClockFragment clock) {
        this.clock=clock;
    }

    @Override
    public void run() {
        // This method runs in the same thread as the UI.
        clock.updateClockTime();
    }
}
