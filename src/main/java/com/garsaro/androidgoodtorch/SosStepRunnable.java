package com.garsaro.androidgoodtorch;

class SosStepRunnable implements Runnable {
    final SosFragment owner;

    SosStepRunnable(SosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the UI thread, so advanceStep may change views directly.
        owner.advanceStep();
    }
}
