/*
 * Previous button: reveals the toolbar, steps the index back and wraps from firstIndex to count -
 * 1 (for example, 0 to 6 on the seven-image heart screen), then saves before redrawing.
 */
package com.garsaro.androidgoodtorch;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final BaseFragment mBaseFragment;

    PreviousClickListener(BaseFragment baseFragment) {
        this.mBaseFragment=baseFragment;
    }

    @Override
    public void onClick(View v) {
        mBaseFragment.showToolbar();
        if(mBaseFragment.currentIndex<=mBaseFragment.firstIndex){
            mBaseFragment.currentIndex = mBaseFragment.count-1;
        }else{
            mBaseFragment.currentIndex--;
        }
        mBaseFragment.savePosition();
        mBaseFragment.updateContent();
    }
}
