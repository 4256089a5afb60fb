/*
 * Seek bar listener for the white screen: each move restarts the fragment's hide schedule, sets
 * the coloured layout's opacity and saves the value under the key the fragment reads back on
 * creation.
 */
package com.garsaro.androidgoodtorch;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {

    final WhiteScreenFragment fragment;

    BrightnessChangeListener(WhiteScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.scheduleHide();
        // Opacity is offset by ten so it never reaches zero: progress 0 gives 0.1, and progress 70
        // gives 0.8.
        fragment.brightnessLayout.setAlpha((progress + 10) / 100.0f);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        SharedPreferences.Editor prefsEdit = prefs.edit();
        prefsEdit.putInt("WhiteScreenBrightness", progress);
        prefsEdit.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
