/*
 * Timer task that forwards each tick from the Timer thread to the clock fragment's onTimerTick.
 */
package com.garsaro.androidgoodtorch;

import java.util.TimerTask;

class ClockTimerTask extends TimerTask {
    final ClockFragment clock;

    ClockTimerTask(ClockFragment clockFragment) {
        this.clock=clockFragment;
    }

    @Override
    public void run() {
        clock.onTimerTick();
    }
}
