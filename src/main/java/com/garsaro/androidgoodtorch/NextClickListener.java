/*
 * Next button: reveals the toolbar, advances the index and wraps from count - 1 back to firstIndex
 * (for example, 5 to 0 when count is 6), then saves and redraws.
 */
package com.garsaro.androidgoodtorch;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final BaseFragment mBaseFragment;

    NextClickListener(BaseFragment baseFragment) {
        this.mBaseFragment=baseFragment;
    }

    @Override
    public void onClick(View v) {
        mBaseFragment.showToolbar();
        if(mBaseFragment.currentIndex>=mBaseFragment.count-1){
            mBaseFragment.currentIndex = mBaseFragment.firstIndex;
        }else{
            mBaseFragment.currentIndex++;
        }
        mBaseFragment.savePosition();
        mBaseFragment.updateContent();
    }
}
