/*
 * Shows one of five coloured glow-stick images behind an upper image layer, chosen by the shared
 * index. With count at 5, indices 0 to 4 map to green, yellow, red, blue and purple.
 */
package com.garsaro.androidgoodtorch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 荧光棒界面
 */
public class GlowStickFragment extends BaseFragment{
    protected ImageView backgroundImage;
    protected ImageView upperImage;
    @Override
    public void updateContent(){
        // Unlike the other screens, the index is not clamped here; any value outside 0–4, such as
        // a stale saved one, falls to the default and shows green.
        switch (currentIndex){
            case 0:
                backgroundImage.setImageResource(R.drawable.ic_glowstickgreen);
                break;
            case 1:
                backgroundImage.setImageResource(R.drawable.ic_glowstickyellow);
                break;
            case 2:
                backgroundImage.setImageResource(R.drawable.ic_glowstickred);
                break;
            case 3:
                backgroundImage.setImageResource(R.drawable.ic_glowstickblue);
                break;
            case 4:
                backgroundImage.setImageResource(R.drawable.ic_glowstickpurple);
                break;
            default:
                backgroundImage.setImageResource(R.drawable.ic_glowstickgreen);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_glow_stick,container,false);
        // Set before initViews, which calls updateContent.
        count = 5;
        backgroundImage = (ImageView) mRootView.findViewById(R.id.imageViewBg);
        upperImage = (ImageView) mRootView.findViewById(R.id.imageViewUpper);
        initViews(mRootView);
        return mRootView;
    }
}
