/*
 * Shows a page of four image buttons, each opening a full-screen effect. A click hides the
 * activity's view pager, places the effect chosen by the button's tag into the activity's effect
 * container, and then makes that container visible.
 */
package com.garsaro.androidgoodtorch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class PageThreeFragment extends Fragment implements View.OnClickListener{
    public PageThreeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_page3, container, false);

        //add button listeners
        ImageButton police = (ImageButton) rootView.findViewById(R.id.imageButton0);
        // All four buttons share this fragment as their listener, so onClick tells them apart only
        // by each view's tag, never by its id.
        ImageButton star = (ImageButton) rootView.findViewById(R.id.imageButton1);
        ImageButton heart = (ImageButton) rootView.findViewById(R.id.imageButton2);
        ImageButton xmas = (ImageButton) rootView.findViewById(R.id.imageButton3);

        //set  listeners for each button
        police.setOnClickListener(this);
        star.setOnClickListener(this);
        heart.setOnClickListener(this);
        xmas.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        //Hide the view pager whenever you show the effect container
        ((MainActivity) getActivity()).viewPager.setVisibility(View.INVISIBLE);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // set the correct id on the container
        ((MainActivity) getActivity()).effectContainer.setId(12345);

        BaseFragment newFragment;

        // the button's tag selects the effect to show
        switch(Integer.parseInt(v.getTag().toString())){
            // The tag must parse as an int: tag "2" gives HeartFragment, a number outside 0 to 3
            // gives a plain BaseFragment, and a missing or non-numeric tag throws before any
            // replace happens.
            case 0:
                newFragment = new PoliceFragment();
                break;

            case 1:
                newFragment = new StarPatternFragment();
                break;

            case 2:
                newFragment = new HeartFragment();
                break;

            case 3:
                newFragment = new ChristmasPatternFragment();
                break;

            default:
                newFragment = new BaseFragment();
        }

        // The id read here is the 12345 set just above; replace drops any effect already in the
        // container, so a second click swaps effects instead of stacking them.
        transaction.replace(((MainActivity) getActivity()).effectContainer.getId(), newFragment);

        // commit only schedules the transaction, so the container below is made visible before the
        // new fragment is necessarily attached.
        transaction.commit();

        ((MainActivity) getActivity()).effectContainer.setVisibility(View.VISIBLE);

    }
}
