/*
 * Posted runnable that starts the fade-in animation on the toolbar.
 */
package com.garsaro.androidgoodtorch;

class FadeInRunnable implements Runnable {
    final BaseFragment mBaseFragment;

    FadeInRunnable(BaseFragment baseFragment) {
        this.mBaseFragment=baseFragment;
    }

    @Override
    public void run() {
        mBaseFragment.toolBar.startAnimation(mBaseFragment.fadeInAnim);
    }
}
