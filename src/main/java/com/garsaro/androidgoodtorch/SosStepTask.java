package com.garsaro.androidgoodtorch;

import java.util.TimerTask;

class SosStepTask extends TimerTask {
    final SosFragment owner;

    SosStepTask(SosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the timer thread. postStep forwards the step to the UI thread.
        owner.postStep();
    }
}
