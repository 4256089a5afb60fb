/*
 * Image page showing one of six festive drawables on a white background, chosen by the inherited
 * page index.
 */
package com.garsaro.androidgoodtorch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ChristmasPatternFragment extends ImageFragment {

    @Override
    public void updateContent() {
        // An index past the last image or below the first resets to firstIndex, so with count 6 an
        // index of 6 shows that image again.
        if (currentIndex >= count || currentIndex < firstIndex) {
            currentIndex = firstIndex;
        }
        int imageId = 0;

        switch (currentIndex) {
            case 0:
                imageId = R.drawable.ic_christmas1;
                break;
            case 1:
                imageId = R.drawable.ic_christmas2;
                break;

            case 2:
                imageId = R.drawable.ic_christmastree1;
                break;
            case 3:
                imageId = R.drawable.ic_christmastree2;
                break;
            case 4:
                imageId = R.drawable.ic_christmasball;
                break;
            case 5:
                imageId = R.drawable.ic_christmassnowman;
                break;
            default:
                imageId = R.drawable.ic_christmas1;
                break;
        }

        release();
        // Every index uses the same white background; only the drawable changes.
        image.setImageResource(imageId);
        background.setBackgroundColor(Color.WHITE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the inherited view setup runs, so the count is already six when it does.
        count = 6;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
