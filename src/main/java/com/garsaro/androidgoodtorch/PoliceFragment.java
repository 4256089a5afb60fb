/*
 * Police light page: a Timer fires a task at a fixed period, the task posts a runnable to the UI
 * thread, and the runnable swaps red and blue panels. updateContent picks horizontal or vertical
 * panels and a 500 or 250 ms period from the page index, replacing the previous task each time.
 * release stops the timer.
 */
package com.garsaro.androidgoodtorch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

public class PoliceFragment extends BaseFragment {
    protected LinearLayout horizontalLayout;
    protected LinearLayout verticalLayout;
    protected FrameLayout leftLayout;
    protected FrameLayout rightLayout;
    protected FrameLayout topLayout;
    protected FrameLayout bottomLayout;
    /**
     * Shared with the runnable: true shows red and false shows blue, and it flips after every
     * tick.
     */
    protected boolean flashPhase;

    protected Timer flashTimer = new Timer();
    protected TimerTask flashTask;
    protected Runnable flashRunnable = new PoliceFlashRunnable(this);

    @Override
    public void updateContent() {
        if (currentIndex >= count || currentIndex < firstIndex) {
            currentIndex = firstIndex;
        }

        // A TimerTask can be scheduled only once, so the old one is cancelled and a fresh one is
        // built on every content change.
        if (flashTask != null) {
            flashTask.cancel();
        }

        flashTask = new PoliceFlashTask(this);
        int speed = 250;

        // Even indices flash slowly and odd ones fast; for example, index 1 ticks every 250 ms, so
        // each colour shows for 250 ms and a red-blue cycle takes 500 ms.
        switch (currentIndex) {
            case 0:
                horizontalLayout.setVisibility(View.VISIBLE);
                verticalLayout.setVisibility(View.INVISIBLE);
                speed = 500;
                break;
            case 1:
                horizontalLayout.setVisibility(View.VISIBLE);
                verticalLayout.setVisibility(View.INVISIBLE);
                speed = 250;
                break;

            case 2:
                horizontalLayout.setVisibility(View.INVISIBLE);
                verticalLayout.setVisibility(View.VISIBLE);
                speed = 500;
                break;
            case 3:
                horizontalLayout.setVisibility(View.INVISIBLE);
                verticalLayout.setVisibility(View.VISIBLE);
                speed = 250;
                break;

            default:
                horizontalLayout.setVisibility(View.VISIBLE);
                verticalLayout.setVisibility(View.INVISIBLE);
                speed = 500;
                break;
        }

        // A zero delay starts flashing at once; later runs repeat every speed milliseconds on the
        // timer's own thread.
        flashTimer.schedule(flashTask, 0, speed);
    }

    protected void postFlash() {
        // Timer runs off the UI thread, so the view changes are handed to the activity's UI thread
        // here.
        getActivity().runOnUiThread(flashRunnable);
    }


    @Override
    public void release() {
        if (flashTimer != null) {
            flashTimer.cancel();
            flashTimer.purge();
            flashTimer = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_police, container, false);
        horizontalLayout = (LinearLayout)contentView.findViewById(R.id.layoutHorizontal);
        verticalLayout = (LinearLayout)contentView.findViewById(R.id.layoutVertical);
        leftLayout = (FrameLayout)contentView.findViewById(R.id.layoutLeft);
        rightLayout = (FrameLayout)contentView.findViewById(R.id.layoutRight);
        topLayout = (FrameLayout)contentView.findViewById(R.id.layoutTop);
        bottomLayout = (FrameLayout)contentView.findViewById(R.id.layoutBottom);

        // Red for left and top, blue for right and bottom.
        leftLayout.setBackgroundColor(Color.RED);
        rightLayout.setBackgroundColor(Color.BLUE);
        topLayout.setBackgroundColor(Color.RED);
        bottomLayout.setBackgroundColor(Color.BLUE);

        // Four patterns: two layouts times two speeds.
        count = 4;

        initViews(contentView);

        return contentView;
    }
}
