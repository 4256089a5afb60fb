/*
 * Shows one of six animated flame drawables, chosen by the shared index and started as soon as it
 * is set. Before each swap, and when the screen exits, release stops the previous animation and
 * detaches it.
 */
package com.garsaro.androidgoodtorch;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 蜡烛框架
 */
public class CandleFragment extends ImageFragment{
    AnimationDrawable animation;
    @Override
    public void updateContent(){
        // Out-of-range indices, such as a saved value at or beyond count, fall back to firstIndex.
        if(currentIndex >=count || currentIndex <firstIndex){
            currentIndex = firstIndex;
        }
        // Index 0, and any index without a case, uses this drawable.
        int resId = R.drawable.animated_firesinglecandle2;
        switch (currentIndex){
            case 1:
                resId = R.drawable.animated_firesinglecandle1;
                break;
            case 2:
                resId = R.drawable.animated_firesinglecandle5;
                break;
            case 3:
                resId = R.drawable.animated_firethreecandle;
                break;
            case 4:
                resId = R.drawable.animated_firefourcandle;
                break;
            case 5:
                resId = R.drawable.animated_fireoven;
                break;
        }
        // The previous animation is stopped before the new one replaces it.
        release();
        image.setImageResource(resId);
        // Every resource chosen above must be an animation-list, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) image.getDrawable();
        animation.start();
    }

    @Override
    public void release(){
        if(animation!=null){
            animation.stop();
            // Each frame's callback is cleared, so the frames no longer refer back to the view.
            for(int i=0;i<animation.getNumberOfFrames();i++){
                Drawable d = animation.getFrame(i);
                d.setCallback(null);
            }
            animation.setCallback(null);
            animation = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView, whose initViews already calls updateContent and clamps
        // against it; valid indices are 0 to 5.
        count = 6;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
