/*
 * Toggles one step of the police flash on the UI thread: the red and blue halves swap visibility
 * on each run.
 */
package com.garsaro.androidgoodtorch;

import android.view.View;

class PoliceFlashRunnable implements Runnable {
    final PoliceFragment owner;

    PoliceFlashRunnable(PoliceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Indices 0 and 1 use the left/right pair and 2 and 3 the top/bottom pair, matching the
        // layouts the fragment shows for those indices.
        if (owner.currentIndex <= 1) {
            owner.leftLayout.setVisibility(owner.flashPhase ? View.VISIBLE : View.INVISIBLE);
            owner.rightLayout.setVisibility(owner.flashPhase ? View.INVISIBLE : View.VISIBLE);
        } else {
            owner.topLayout.setVisibility(owner.flashPhase ? View.VISIBLE : View.INVISIBLE);
            owner.bottomLayout.setVisibility(owner.flashPhase ? View.INVISIBLE : View.VISIBLE);
        }

        owner.flashPhase = !owner.flashPhase;
    }
}
