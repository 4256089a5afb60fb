/*
 * Base for the full-screen effect screens: inflates a layout with a toolbar of exit, show,
 * previous and next buttons, and tracks an index into the subclass's styles. A subclass sets count
 * and binds its own views before initViews, which restores the saved index and calls the
 * subclass's updateContent to draw it. The toolbar fades out three seconds after the last
 * showToolbar or scheduleHide call. The index is saved in default shared preferences under the
 * subclass's class name, so each screen resumes its own style.
 */
package com.garsaro.androidgoodtorch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 框架基类
 */
public class BaseFragment extends Fragment{

    protected RelativeLayout toolBar;
    protected int firstIndex = 0;
    /**
     * Number of styles: valid indices run from firstIndex to count - 1, and subclasses must set it
     * before initViews runs.
     */
    protected int count;
    protected int currentIndex;
    /**
     * Views listed here are shown, faded and hidden together with the toolbar.
     */
    protected ArrayList views = new ArrayList();
    protected Animation fadeInAnim, fadeOutAnim;
    protected Runnable fadeOutRunnable = new FadeOutRunnable(this); //隐藏工具栏
    protected Handler handler = new Handler();
    protected Runnable fadeInRunnable = new FadeInRunnable(this);   //显示工具栏
    protected Handler animHandler = new Handler();
    public void updateContent(){}    //更新界面
    public void release(){}  //释放资源

    /**
     * 延时隐藏工具栏
     */
    public void scheduleHide(){
        // Removing the pending hide first means repeated calls restart the 3000 ms countdown
        // instead of queuing several hides.
        handler.removeCallbacks(fadeOutRunnable);
        handler.postDelayed(fadeOutRunnable,3000);
    }

    /**
     * 显示工具栏
     */
    public void showToolbar(){
        scheduleHide();
        animHandler.post(fadeInRunnable);
        toolBar.setVisibility(View.VISIBLE);
        toolBar.setAlpha(0.7f);
        for(Object o:views){
            ((View)o).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 存储当前界面位置
     */
    public void savePosition(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        // Keyed by the runtime class name, so each subclass keeps its own index; commit writes
        // synchronously.
        editor.putInt(getClass().getName(),currentIndex).commit();
    }

    /**
     * 获取当前界面位置
     */
    public void restorePosition(){
        // Defaults to 0 when nothing was saved; an out-of-range value is left for the subclass's
        // updateContent to handle.
        currentIndex = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(getClass().getName(),0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_frame,container,false);
        initViews(mRootView);
        return mRootView;
    }

    /**
     * 初始化界面元素
     * @param mRootView View
     */
    public void initViews(View mRootView){
        toolBar = (RelativeLayout) mRootView.findViewById(R.id.toolBar);
        fadeInAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.anim_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.anim_fade_out);
        fadeOutAnim.setAnimationListener(new ToolbarAnimationListener(this));
        ((ImageButton) mRootView.findViewById(R.id.imageButtonExit)).setOnClickListener(new ExitClickListener(this));
        ((Button) mRootView.findViewById(R.id.buttonInvisible)).setOnClickListener(new ToolbarToggleClickListener(this));
        ((ImageButton) mRootView.findViewById(R.id.imageButtonPrevious)).setOnClickListener(new PreviousClickListener(this));
        ((ImageButton) mRootView.findViewById(R.id.imageButtonNext)).setOnClickListener(new NextClickListener(this));
        scheduleHide();
        // Restoring before updateContent makes the first draw show the saved style.
        restorePosition();
        updateContent();
    }
}
