/*
 * Image page showing one of six star drawables, on black for the first four and on white for the
 * last two.
 */
package com.garsaro.androidgoodtorch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StarPatternFragment extends ImageFragment {

    @Override
    public void updateContent() {
        // Out-of-range indices reset to firstIndex; with count 6, an index of 6 falls back to it.
        if (currentIndex >= count || currentIndex < firstIndex) {
            currentIndex = firstIndex;
        }
        int imageId = 0;
        // Black unless the case sets white; for example, index 4 shows the line stars on white.
        int backColor = Color.BLACK;

        switch (currentIndex) {
            case 0:
                imageId = R.drawable.ic_star_diamond;
                break;
            case 1:
                imageId = R.drawable.ic_star_gold;
                break;

            case 2:
                imageId = R.drawable.ic_star_gold_many;
                break;
            case 3:
                imageId = R.drawable.ic_star_space;
                break;
            case 4:
                imageId = R.drawable.ic_star_lines;
                backColor = Color.WHITE;
                break;
            case 5:
                imageId = R.drawable.ic_star_many;
                backColor = Color.WHITE;
                break;
            default:
                imageId = R.drawable.ic_star_diamond;
                break;
        }

        release();
        image.setImageResource(imageId);
        background.setBackgroundColor(backColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the inherited view setup runs, so the count is already six when it does.
        count = 6;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
