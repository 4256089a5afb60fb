/*
 * Base for single-image screens: inflates the image layout and binds its image and background
 * before BaseFragment.initViews, so a subclass's updateContent can draw; subclasses set count
 * first.
 */
package com.garsaro.androidgoodtorch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 图片界面
 */
public class ImageFragment extends BaseFragment{
    @Override
    public void updateContent(){

    }

    protected ImageView image;
    protected RelativeLayout background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_image,container,false);
        // Bound before initViews, because initViews calls the subclass's updateContent, which uses
        // image.
        image = (ImageView) mRootView.findViewById(R.id.imageViewBg);
        background = (RelativeLayout) mRootView.findViewById(R.id.layoutBg);
        initViews(mRootView);
        return mRootView;
    }
}
