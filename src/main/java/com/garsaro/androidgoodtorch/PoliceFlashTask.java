/*
 * Timer task that, on each tick, asks the fragment to post one flash step to the UI thread.
 */
package com.garsaro.androidgoodtorch;

import java.util.TimerTask;

class PoliceFlashTask extends TimerTask {
    final PoliceFragment owner;

    PoliceFlashTask(PoliceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.postFlash();
    }
}
