/*
 * Solid colour screen with adjustable opacity: the page index picks one of eleven colours, and a
 * seek bar sets the layout's alpha. The listener saves the brightness value, and this fragment
 * reads it back when the view is created.
 */
package com.garsaro.androidgoodtorch;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class WhiteScreenFragment extends BaseFragment {
    protected RelativeLayout brightnessLayout;
    protected SeekBar brightnessBar;

    @Override
    public void updateContent() {
        // Out-of-range indices reset to firstIndex; with count 11, an index of 11 falls back to
        // it.
        if (currentIndex >= count || currentIndex < firstIndex) {
            currentIndex = firstIndex;
        }

        int color = Color.CYAN;

        switch (currentIndex) {
            case 0:
                color = Color.WHITE;
                break;
            case 1:
                color = Color.RED;
                break;

            case 2:
                color = Color.GREEN;
                break;
            case 3:
                color = Color.BLUE;
                break;
            case 4:
                color = Color.CYAN;
                break;
            case 5:
                color = Color.YELLOW;
                break;
            case 6:
                color = Color.MAGENTA;
                break;
            case 7:
                color = Color.GRAY;
                break;
            case 8:
                // Indices 8 to 10 are given as RGB components rather than Color constants.
                color = Color.rgb(255, 128, 0);
                break;
            case 9:
                color = Color.rgb(128, 0, 128);
                break;
            case 10:
                color = Color.rgb(153, 102, 51);
                break;
            default:
                color = Color.CYAN;
                break;
        }

        brightnessLayout.setBackgroundColor(color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_white_screen, container, false);
        brightnessLayout = (RelativeLayout)contentView.findViewById(R.id.layoutBrightness);
        brightnessBar = (SeekBar)contentView.findViewById(R.id.seekBarBrightness);

        // The seek bar becomes the only entry in the inherited views list before initViews runs.
        views.clear();
        views.add(brightnessBar);

        // The listener is attached before the saved value is restored, so a change made by
        // setProgress also goes through it and saves the same value again.
        brightnessBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));

        count = 11;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // 70 is used when nothing has been saved yet, giving an alpha of 0.8.
        int savedProgressValue = prefs.getInt("WhiteScreenBrightness", 70);
        brightnessBar.setProgress(savedProgressValue);

        // Alpha is also set here because setProgress does not notify the listener when the value
        // is unchanged.
        brightnessLayout.setAlpha((savedProgressValue + 10) / 100.0f);

        initViews(contentView);

        return contentView;
    }
}
