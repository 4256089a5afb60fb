/*
 * Supplies the three pages of the activity's view pager. When the first page is built, the adapter
 * also stores that TorchFragment in the activity's lifecycleHelper field.
 */
package com.garsaro.androidgoodtorch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter{
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm){
        super(fm);
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int index){
        Fragment fragment;
        if(index==0){
            fragment = new TorchFragment();
            activity.lifecycleHelper = (TorchFragment) fragment;//set lifecycle dependent fragment
        } else if(index==1){
            fragment = new PageTwoFragment();
        } else {
            fragment = new PageThreeFragment();
        }

        return fragment;
    }

    @Override
    public int getCount(){
        return 3;
    }

}
