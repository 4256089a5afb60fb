/*
 * SOS signal page: a Timer ticks every 200 ms, each tick posts a runnable to the UI thread, and
 * the runnable advances a 50-step cycle that lights or dims the view. Index 0 flashes the plain
 * layout; indices 1 and 2 also show horizontal or vertical text whose colour flips with the
 * layout. updateContent restarts the cycle with a new task, and release stops the timer.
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

public class SosFragment extends BaseFragment {
    protected TextView horizontalSosText;
    protected TextView verticalSosText;
    protected FrameLayout sosLayout;
    protected Timer sosTimer = new Timer();
    protected TimerTask sosTask;
    /**
     * Position in the cycle, from 1 to 50 once running; it is reset to 0 so the next tick starts
     * at step 1.
     */
    protected int sosStep;
    protected Runnable sosRunnable = new SosStepRunnable(this);

    @Override
    public void updateContent() {
        if (currentIndex >= count || currentIndex < firstIndex) {
            currentIndex = firstIndex;
        }
        sosStep = 0;
        hideTexts();

        if (sosTask != null) {
            sosTask.cancel();
        }

        // A fresh task is needed each time, since a TimerTask cannot be scheduled twice.
        sosTask = new SosStepTask(this);

        switch (currentIndex) {
            case 0:
                sosLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                sosLayout.setVisibility(View.INVISIBLE);
                horizontalSosText.setVisibility(View.VISIBLE);
                horizontalSosText.setTextColor(Color.WHITE);
                break;

            case 2:
                sosLayout.setVisibility(View.INVISIBLE);
                verticalSosText.setVisibility(View.VISIBLE);
                verticalSosText.setTextColor(Color.WHITE);
                break;

            default:
                break;
        }

        // The first tick comes immediately, then one every 200 ms.
        sosTimer.schedule(sosTask, 0, 200);
    }

    protected void postStep() {
        // Ticks arrive on the timer thread; this hands each step to the UI thread.
        getActivity().runOnUiThread(sosRunnable);
    }

    protected void hideTexts() {
        horizontalSosText.setVisibility(View.INVISIBLE);
        verticalSosText.setVisibility(View.INVISIBLE);
    }

    protected void advanceStep() {
        ++sosStep;
        // After step 50 the cycle wraps to 1, so one full signal lasts 50 ticks, or 10 seconds.
        if (51 <= sosStep) {
            sosStep = 1;
        }

        // The listed steps are dark and all others lit. This gives runs of 3, 3, 3, 6, 6, 6, 3, 3
        // and 3 lit ticks (600 or 1200 ms) split by single dark ticks. Steps 46 to 50 plus step 1
        // then stay dark for 1200 ms before the cycle repeats.
        switch (sosStep) {
            case 1:
            case 5:
            case 9:
            case 13:
            case 20:
            case 27:
            case 34:
            case 38:
            case 42:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                hideStep();
                break;
            default:
                showStep();
                break;
        }
    }

    @Override
    public void release() {
        if (sosTimer != null) {
            sosTimer.cancel();
            sosTimer.purge();
            sosTimer = null;
        }
    }

    /**
     * On a dark step the layout hides and, in text modes, the text turns white; showStep reverses
     * both and turns the text black.
     */
    protected void hideStep() {
        switch (currentIndex) {
            case 0:
                sosLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                sosLayout.setVisibility(View.INVISIBLE);
                horizontalSosText.setTextColor(Color.WHITE);
                break;

            case 2:
                sosLayout.setVisibility(View.INVISIBLE);
                verticalSosText.setTextColor(Color.WHITE);
                break;

            default:
                break;
        }
    }

    protected void showStep() {
        switch (currentIndex) {
            case 0:
                sosLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                sosLayout.setVisibility(View.VISIBLE);
                horizontalSosText.setTextColor(Color.BLACK);
                break;

            case 2:
                sosLayout.setVisibility(View.VISIBLE);
                verticalSosText.setTextColor(Color.BLACK);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_sos, container, false);
        sosLayout = (FrameLayout)contentView.findViewById(R.id.layoutSOS);
        horizontalSosText = (TextView)contentView.findViewById(R.id.textViewSOSHorizontal);
        verticalSosText = (TextView)contentView.findViewById(R.id.textViewSOSVertical);
        // Three modes: plain layout, horizontal text and vertical text.
        count = 3;

        initViews(contentView);

        return contentView;
    }
}
