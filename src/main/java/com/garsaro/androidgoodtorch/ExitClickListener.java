/*
 * Exit button handler: hides the main activity's effect container, shows its view pager again and
 * lets the fragment release its timers or animations.
 */
package com.garsaro.androidgoodtorch;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final BaseFragment mBaseFragment;

    ExitClickListener(BaseFragment baseFragment) {
        this.mBaseFragment=baseFragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity)mBaseFragment.getActivity()).effectContainer.setVisibility(View.INVISIBLE);
        ((MainActivity)mBaseFragment.getActivity()).viewPager.setVisibility(View.VISIBLE);
        mBaseFragment.release();
    }
}
