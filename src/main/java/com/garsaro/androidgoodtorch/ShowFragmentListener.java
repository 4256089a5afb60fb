package com.garsaro.androidgoodtorch;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class ShowFragmentListener implements View.OnClickListener {
    final TorchFragment fragment;

    ShowFragmentListener(TorchFragment fragment){
        this.fragment=fragment;
    }

    /**
     * Hides the pager and shows the effect overlay. This click always shows the white-screen
     * effect.
     */
    @Override
    public void onClick(View v) {
        //Hide the view pager whenever you show the effect container
        ((MainActivity) fragment.getActivity()).viewPager.setVisibility(View.INVISIBLE);

        //Show the white screen by default
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();

        // set the correct id on the container when you have a WhiteScreenFragment show
        ((MainActivity) fragment.getActivity()).effectContainer.setId(12345);

        // The container has just been given the fixed id 12345, the same value the other pages
        // use. The id read below therefore matches the view made visible afterwards.
        WhiteScreenFragment newFragment = new WhiteScreenFragment();

        transaction.replace(((MainActivity) fragment.getActivity()).effectContainer.getId(), newFragment);

        transaction.commit();

        ((MainActivity) fragment.getActivity()).effectContainer.setVisibility(View.VISIBLE);
    }
}
