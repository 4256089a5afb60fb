/*
 * Toggles the torch of the TorchFragment it was built with, choosing off or on from that
 * fragment's torchOn flag on each click.
 */
package com.garsaro.androidgoodtorch;

import android.view.View;

class TorchToggleListener implements View.OnClickListener {
    final TorchFragment fragment;

    TorchToggleListener(TorchFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.torchOn){
            fragment.turnOffTorch();
        } else {
            fragment.turnOnTorch();
        }
    }
}
