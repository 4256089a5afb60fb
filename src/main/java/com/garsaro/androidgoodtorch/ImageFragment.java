package com.garsaro.androidgoodtorch;

import android.graphics.drawable.BitmapDrawable;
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
    public void release(){
        // Assumes a plain bitmap drawable. CandleFragment overrides this method for its animation
        // frames.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) image.getDrawable();
        if(bitmapDrawable!=null){
            bitmapDrawable.getBitmap().recycle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses set count before calling this, because initViews calls updateContent.
        View mRootView = inflater.inflate(R.layout.fragment_image,container,false);
        image = (ImageView) mRootView.findViewById(R.id.imageViewBg);
        background = (RelativeLayout) mRootView.findViewById(R.id.layoutBg);
        initViews(mRootView);
        return mRootView;
    }
}
