/*
 * Shows a page of six image buttons, each opening a full-screen effect. A click hides the
 * activity's view pager, puts the effect chosen by the button's tag into the activity's effect
 * container, and shows that container; the steps match the third page's handler with a different
 * set of effects.
 */
package com.garsaro.androidgoodtorch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class PageTwoFragment extends Fragment implements View.OnClickListener{

    public PageTwoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_page2, container, false);

        // In onClick each button's tag, not its id, decides the effect, so these six views need
        // tags that parse to the integers 0 to 5 used by the cases below.
        ImageButton glowStick = (ImageButton) rootView.findViewById(R.id.imageButton0);
        ImageButton spin = (ImageButton) rootView.findViewById(R.id.imageButton1);
        ImageButton candle = (ImageButton) rootView.findViewById(R.id.imageButton2);
        ImageButton clock = (ImageButton) rootView.findViewById(R.id.imageButton3);
        ImageButton sos = (ImageButton) rootView.findViewById(R.id.imageButton4);
        ImageButton sos2 = (ImageButton) rootView.findViewById(R.id.imageButton5);

        glowStick.setOnClickListener(this);
        spin.setOnClickListener(this);
        candle.setOnClickListener(this);
        clock.setOnClickListener(this);
        sos.setOnClickListener(this);
        sos2.setOnClickListener(this);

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

            // For example, tag "4" gives SosFragment and tag "5" gives SosFragment2; any other
            // number gives a plain BaseFragment, while a null or non-numeric tag throws before the
            // transaction is used.
            case 0:
            newFragment = new GlowStickFragment();
                break;

            case 1:
                newFragment = new SpinFragment();
                break;

            case 2:
                newFragment = new CandleFragment();
                break;

            case 3:
                newFragment = new ClockFragment();
                break;

            case 4:
                newFragment = new SosFragment();
                break;

            case 5:
                newFragment = new SosFragment2();
                break;

            default:
                newFragment = new BaseFragment();
        }

        // The id read here is the 12345 set above, and replace removes any effect the container
        // already holds.
        transaction.replace(((MainActivity) getActivity()).effectContainer.getId(), newFragment);

        // commit only schedules the change, so the container is shown before the new fragment is
        // necessarily attached.
        transaction.commit();

        ((MainActivity) getActivity()).effectContainer.setVisibility(View.VISIBLE);

    }
}
