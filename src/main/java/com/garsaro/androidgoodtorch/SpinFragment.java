/*
 * Spinning pattern page: two stacked images rotate in opposite directions around their centres,
 * one full turn every 30 seconds. updateContent swaps the drawables for the chosen index, while
 * the animations set in onCreateView stay attached to the same views.
 */
package com.garsaro.androidgoodtorch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class SpinFragment extends BaseFragment {
    protected ImageView backgroundImage;
    protected ImageView upperImage;
    protected RotateAnimation clockwiseAnimation;
    protected RotateAnimation counterAnimation;

    @Override
    public void updateContent() {
        int backId = 0;
        // Indices outside 0 to 5 fall to the default case rather than wrapping.
        release();
        // Stays 0 for the indices without a star overlay (1, 2, 3 and 5), so the upper view is
        // given resource 0 for them.
        int upperId = 0;

        // Only indices 0 and 4 pair a background with a star overlay; the default branch repeats
        // index 0.
        switch (currentIndex) {
            case 0:
                backId = R.drawable.ic_spinallcolorthin;
                upperId = R.drawable.ic_spinallcolorthinstar;
                break;

            case 1:
                backId = R.drawable.ic_spinallcolorbold;
                break;

            case 2:
                backId = R.drawable.ic_spingreenbrick;
                break;

            case 3:
                backId = R.drawable.ic_spinallcolortail;
                break;

            case 4:
                backId = R.drawable.ic_spinpurpleline;
                upperId = R.drawable.ic_spinpurplelinestar;
                break;

            case 5:
                backId = R.drawable.ic_spinbluebrick;
                break;

            default:
                backId = R.drawable.ic_spinallcolorthin;
                upperId = R.drawable.ic_spinallcolorthinstar;
                break;
        }

        backgroundImage.setImageResource(backId);
        upperImage.setImageResource(upperId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_spin, container, false);
        count = 6;

        backgroundImage = (ImageView)contentView.findViewById(R.id.imageViewBg);
        upperImage = (ImageView)contentView.findViewById(R.id.imageViewUpper);

        // The pivot is at half the view's own width and height, so the image spins about its
        // centre. Linear interpolation and infinite repeat keep the speed constant, with no easing
        // at each turn.
        clockwiseAnimation = new RotateAnimation(0.0f, 359.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        clockwiseAnimation.setInterpolator(new LinearInterpolator());
        clockwiseAnimation.setRepeatCount(Animation.INFINITE);
        clockwiseAnimation.setDuration(30000);

        // Same setup with a negative end angle, so the overlay turns the opposite way to the
        // background.
        counterAnimation = new RotateAnimation(0.0f, -359.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        counterAnimation.setInterpolator(new LinearInterpolator());
        counterAnimation.setRepeatCount(Animation.INFINITE);
        counterAnimation.setDuration(30000);

        backgroundImage.setAnimation(clockwiseAnimation);
        upperImage.setAnimation(counterAnimation);

        initViews(contentView);

        return contentView;
    }
}
