/*
 * Flashes an SOS screen in two layouts: horizontal text for index 0 and vertical text for index 1.
 * updateContent shows the chosen text, hides the SOS layout and schedules a fresh SosBlinkTask
 * every 500 ms. Each tick reaches toggleBlink on the UI thread through SosBlinkRunnable, which
 * alternates the layout's visibility and the text colour. release stops the blink timer.
 */
package com.garsaro.androidgoodtorch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 求助界面
 */
public class SosFragment2 extends BaseFragment{
    protected FrameLayout sosLayout;
    protected TextView horizontalText, verticalText;
    protected Timer blinkTimer = new Timer();
    protected TimerTask blinkTask;
    /**
     * Flipped on every tick; true means the layout is shown and the text is black.
     */
    protected boolean blinkOn;
    protected Runnable blinkRunnable = new SosBlinkRunnable(this);
    @Override
    public void updateContent(){
        if(currentIndex >=count || currentIndex <firstIndex){
            currentIndex = firstIndex;
        }
        hideTexts();
        if(blinkTask!=null){
            blinkTask.cancel();
            // The old task is cancelled and dropped so only one task blinks at a time; a cancelled
            // TimerTask cannot be scheduled again, hence the new one below.
            blinkTask = null;
        }
        switch (currentIndex){
            case 0:
            case 1:
                blinkTask = new SosBlinkTask(this);
                sosLayout.setVisibility(View.INVISIBLE);
                horizontalText.setVisibility(currentIndex==0?View.VISIBLE:View.INVISIBLE);
                verticalText.setVisibility(currentIndex==1?View.VISIBLE:View.INVISIBLE);
                break;
        }
        // A zero delay and a 500 ms period give one full on-off cycle per second.
        blinkTimer.schedule(blinkTask,0,500);
    }

    protected void postBlink() {
        // Views must change on the UI thread, not the Timer thread, so the toggle is posted there.
        getActivity().runOnUiThread(blinkRunnable);
    }

    protected void toggleBlink() {
        blinkOn = !blinkOn;
        switch (currentIndex){
            case 0:
                sosLayout.setVisibility(blinkOn?View.VISIBLE:View.INVISIBLE);
                horizontalText.setTextColor(blinkOn? Color.BLACK:Color.WHITE);
                break;
            case 1:
                sosLayout.setVisibility(blinkOn?View.VISIBLE:View.INVISIBLE);
                verticalText.setTextColor(blinkOn? Color.BLACK:Color.WHITE);
                break;
        }
    }

    protected void hideTexts(){
        horizontalText.setVisibility(View.INVISIBLE);
        verticalText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void release(){
        if(blinkTimer !=null){
            blinkTimer.cancel();
            blinkTimer.purge();
            blinkTimer = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_help_me,container,false);
        sosLayout = (FrameLayout) mRootView.findViewById(R.id.layoutSOS);
        horizontalText = (TextView) mRootView.findViewById(R.id.textViewLocalHorizontal);
        verticalText = (TextView) mRootView.findViewById(R.id.textViewLocalVertical);
        // Two layouts, indices 0 and 1; set before initViews calls updateContent.
        count = 2;
        initViews(mRootView);
        return mRootView;
    }
}
