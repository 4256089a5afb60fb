/*
 * Delayed runnable from scheduleHide that plays the shared fade-out animation on the toolbar and
 * its companion views; ToolbarAnimationListener hides them when it ends.
 */
package com.garsaro.androidgoodtorch;

import android.view.View;

class FadeOutRunnable implements Runnable {
    final BaseFragment mBaseFragment;

    FadeOutRunnable(BaseFragment baseFragment) {
        this.mBaseFragment=baseFragment;
    }

    @Override
    public void run() {
        mBaseFragment.toolBar.startAnimation(mBaseFragment.fadeOutAnim);
        for(Object o:mBaseFragment.views){
            ((View)o).startAnimation(mBaseFragment.fadeOutAnim);
        }
    }
}
