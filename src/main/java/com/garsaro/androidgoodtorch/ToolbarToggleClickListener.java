/*
 * Handler for the show button: reveals the toolbar and restarts its three-second hide countdown.
 */
package com.garsaro.androidgoodtorch;

import android.view.View;

class ToolbarToggleClickListener implements View.OnClickListener {
    final BaseFragment mBaseFragment;

    ToolbarToggleClickListener(BaseFragment baseFragment) {
        this.mBaseFragment=baseFragment;
    }

    @Override
    public void onClick(View v) {
        mBaseFragment.showToolbar();
    }
}
