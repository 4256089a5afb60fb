/*
 * Displays the current time in one of nine styles: five analog faces built from image layers, and
 * four digital text layouts on black or white. updateContent shows only the views the chosen style
 * needs and schedules a fresh ClockTimerTask every second on the shared Timer. The task runs on
 * the timer thread and calls onTimerTick, which hands ClockTickRunnable to the UI thread so
 * updateClockTime can rotate the hands or set the text. release cancels the whole timer.
 */
package com.garsaro.androidgoodtorch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 时钟界面
 */
public class ClockFragment extends BaseFragment{

    protected RelativeLayout background;

    protected ImageView clockFace, hourHand, minuteHand, secondHand, highlight;

    protected TextView horizontalTime, verticalTime;

    /**
     * A single Timer thread runs the tick task for whichever style is active.
     */
    protected Timer timer = new Timer();

    protected TimerTask tickTask;

    protected Runnable tickRunnable = new ClockTickRunnable(this);
    @Override
    public void updateContent(){
        if(currentIndex>=count || currentIndex < firstIndex){
            currentIndex = firstIndex;
        }
        // count is kClockLast's ordinal, 9, so after clamping the index maps to styles 0 through 8
        // and never to kClockLast.
        ClockStyle style= ClockStyle.values()[currentIndex];
        // Everything is hidden first, so views of the previous style do not linger.
        hideAllViews();

        if(tickTask!= null){
            // Cancelling the old task stops it from firing alongside the new one.
            tickTask.cancel();
        }
        // A new instance is needed because a Timer rejects a TimerTask that was already scheduled
        // or cancelled.
        tickTask = new ClockTimerTask(this);
        // The five analog styles sit next to each other from kClockBlackRound to kClockRedSquare,
        // so an ordinal range test selects them.
        if(style.ordinal() >= ClockStyle.kClockBlackRound.ordinal() && style.ordinal()<= ClockStyle.kClockRedSquare.ordinal()){
            clockFace.setVisibility(View.VISIBLE);
            hourHand.setVisibility(View.VISIBLE);
            minuteHand.setVisibility(View.VISIBLE);
            secondHand.setVisibility(View.VISIBLE);
            highlight.setVisibility(View.VISIBLE);
        }
        switch (style){
            case kClockBlackRound:
                background.setBackgroundColor(Color.BLACK);
                loadClockImages("blackround");
                break;
            case kClockBlueSquare:
                background.setBackgroundColor(Color.BLACK);
                loadClockImages("bluesquare");
                break;
            case kClockWhiteRound:
                background.setBackgroundColor(Color.WHITE);
                loadClockImages("whiteround");
                break;
            case kClockBlueAlarm:
                background.setBackgroundColor(Color.WHITE);
                loadClockImages("bluealarm");
                break;
            case kClockRedSquare:
                background.setBackgroundColor(Color.WHITE);
                loadClockImages("redsquare");
                break;
            case kClockDigitalBlackBg:
                background.setBackgroundColor(Color.BLACK);
                horizontalTime.setVisibility(View.VISIBLE);
                horizontalTime.setTextColor(Color.WHITE);
                break;
            case kClockDigitalVerticalBlackBg:
                background.setBackgroundColor(Color.BLACK);
                verticalTime.setVisibility(View.VISIBLE);
                verticalTime.setTextColor(Color.WHITE);
                break;
            case kClockDigital:
                background.setBackgroundColor(Color.WHITE);
                horizontalTime.setVisibility(View.VISIBLE);
                horizontalTime.setTextColor(Color.BLACK);
                break;
            case kClockDigitalVertical:
                background.setBackgroundColor(Color.WHITE);
                verticalTime.setVisibility(View.VISIBLE);
                verticalTime.setTextColor(Color.BLACK);
                break;
        }
        // A zero delay draws the time at once, then the task repeats every 1000 ms.
        timer.schedule(tickTask,0,1000);
    }

    protected void onTimerTick() {
        // Timer tasks run on the Timer's own thread, and views may only be changed on the UI
        // thread, so the update is posted there.
        getActivity().runOnUiThread(tickRunnable);
    }

    protected void hideAllViews(){
        clockFace.setVisibility(View.INVISIBLE);
        hourHand.setVisibility(View.INVISIBLE);
        minuteHand.setVisibility(View.INVISIBLE);
        secondHand.setVisibility(View.INVISIBLE);
        highlight.setVisibility(View.INVISIBLE);
        horizontalTime.setVisibility(View.INVISIBLE);
        verticalTime.setVisibility(View.INVISIBLE);
    }
    protected void updateClockTime() {
        // Hours are reduced to 0–11 for both the dial and the text, so 13:05:09 gives 1.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)%12;
        int minutes = Calendar.getInstance().get(Calendar.MINUTE);
        int seconds = Calendar.getInstance().get(Calendar.SECOND);
        ClockStyle style= ClockStyle.values()[currentIndex];
        if(style == ClockStyle.kClockBlackRound || style==ClockStyle.kClockBlueAlarm ||
                style==ClockStyle.kClockBlueSquare || style==ClockStyle.kClockWhiteRound ||
                style==ClockStyle.kClockRedSquare){
            // The hour hand turns 30 degrees per hour plus its share of the minutes, and the
            // minute hand 6 degrees per minute plus its share of the seconds. At 3:30:00 this puts
            // the hour hand at 105 degrees, the minute hand at 180 and the second hand at 0.
            hourHand.setRotation((hours + minutes/60.0f)*30);
            minuteHand.setRotation((minutes + seconds/60.0f)*6);
            secondHand.setRotation(seconds*6);
        }else{
            // Each field is zero-padded to two digits, so 13:05:09 shows as 01:05:09; both text
            // views get the string, though only one is visible.
            String time = String.format("%02d:%02d:%02d",hours,minutes,seconds);
            horizontalTime.setText(time);
            verticalTime.setText(time);
        }
    }

    @Override
    public void release(){
        if(timer!=null){
            // Cancelling the Timer ends its thread and every task scheduled on it; purge then
            // clears its queue.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_clock, container, false);
        background = (RelativeLayout) mRootView.findViewById(R.id.layoutBg);
        clockFace = (ImageView) mRootView.findViewById(R.id.imageViewClock);
        hourHand = (ImageView) mRootView.findViewById(R.id.imageViewClockLeg1);
        minuteHand = (ImageView) mRootView.findViewById(R.id.imageViewClockLeg2);
        secondHand = (ImageView) mRootView.findViewById(R.id.imageViewClockLeg3);
        highlight = (ImageView) mRootView.findViewById(R.id.imageViewClockHighlight);
        horizontalTime = (TextView) mRootView.findViewById(R.id.textViewTimeHorizontal);
        verticalTime = (TextView) mRootView.findViewById(R.id.textViewTimeVertical);
        // Set before initViews, so the clamp in updateContent sees the nine real styles.
        count = ClockStyle.kClockLast.ordinal();
        initViews(mRootView);
        return mRootView;
    }

    protected void loadClockImages(String name){
        String resourceDrawable = "drawable";
        // Each face needs five drawables named ic_clock plus the style name, then with leg1, leg2,
        // leg3 and highlight appended. For example, the red square minute hand is
        // ic_clockredsquareleg2. The names are looked up in this app's package.
        int clockId = getResources().getIdentifier(resourceDrawable+"/ic_clock"+name,"drawable",getActivity().getPackageName());
        clockFace.setImageDrawable(getResources().getDrawable(clockId));
        hourHand.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(resourceDrawable+"/ic_clock"+name+"leg1","drawable",getActivity().getPackageName())));
        minuteHand.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(resourceDrawable+"/ic_clock"+name+"leg2","drawable",getActivity().getPackageName())));
        secondHand.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(resourceDrawable+"/ic_clock"+name+"leg3","drawable",getActivity().getPackageName())));
        highlight.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(resourceDrawable+"/ic_clock"+name+"highlight","drawable",getActivity().getPackageName())));
    }
}
