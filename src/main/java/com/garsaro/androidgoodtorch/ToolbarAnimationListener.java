/*
 * Attached only to fadeOutAnim, so its end callback marks the toolbar and the listed views
 * INVISIBLE once the fade-out finishes; start and repeat need no action.
 */
package com.garsaro.androidgoodtorch;

import android.view.View;
import android.view.animation.Animation;

class ToolbarAnimationListener implements Animation.AnimationListener{
    final BaseFragment mBaseFragment;

    ToolbarAnimationListener(BaseFragment baseFragment) {
        this.mBaseFragment=baseFragment;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mBaseFragment.toolBar.setVisibility(View.INVISIBLE);
        for(Object o:mBaseFragment.views){
            ((View)o).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
