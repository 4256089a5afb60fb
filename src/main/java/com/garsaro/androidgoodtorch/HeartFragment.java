/*
 * Shows one of seven static heart images, picked by the shared index, on the image layout from
 * ImageFragment.
 */
package com.garsaro.androidgoodtorch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 心形图案界面
 */
public class HeartFragment extends ImageFragment{
    @Override
    public void updateContent(){
        // An index of count (7) or more, or below firstIndex, resets to 0.
        if(currentIndex >=count || currentIndex <firstIndex){
            currentIndex = firstIndex;
        }
        // Index 0 shows this image; cases 1 to 6 replace it.
        int resId = R.drawable.ic_heart_bear;
        switch (currentIndex){
            case 1:
                resId = R.drawable.ic_heart_love_you;
                break;
            case 2:
                resId = R.drawable.ic_heart_love_you2;
                break;
            case 3:
                resId = R.drawable.ic_heart_diamond;
                break;
            case 4:
                resId = R.drawable.ic_heart_red;
                break;
            case 5:
                resId = R.drawable.ic_heart_yellow;
                break;
            case 6:
                resId = R.drawable.ic_heart_many;
                break;
        }
        release();
        image.setImageResource(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Seven images, indices 0 to 6; set before the superclass creates the views and draws the
        // first one.
        count = 7;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
