/*
 * Main screen: builds a pager of effect pages with a dot indicator, starts push registration and
 * loads a banner ad when created. Analytics sessions open in onStart and close in onStop. When a
 * torch fragment is stored in lifecycleHelper, pause turns the torch off, resume turns it back on
 * and stop releases the camera.
 */
package com.garsaro.androidgoodtorch;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.garsaro.push.NetworkEngine;
import com.garsaro.push.PushTokenHandler;
import com.viewpagerindicator.CirclePageIndicator;

public class MainActivity extends FragmentActivity {

    public void onClickButton(View view) {
        TextView layout = new TextView(getApplicationContext());
        layout.setText("Hello");
        viewPager.setVisibility(View.INVISIBLE);
        effectContainer.addView(layout);
        effectContainer.setVisibility(View.VISIBLE);
    }

    MainPagerAdapter pagerAdapter;
    ViewPager viewPager;
    FrameLayout effectContainer;
    protected AdView adBanner;
    TorchFragment lifecycleHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set through window flags only below API 16; newer versions skip this step
        // here.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_main);

        // Push setup runs in order: engine and context first, then the IDs, and registration is
        // started last, once everything it is given is in place.
        NetworkEngine.getInstance().initialize(getApplicationContext());
        PushTokenHandler.getInstance().setContext(getApplicationContext());
        PushTokenHandler.getInstance().setRegistrationId("8");
        PushTokenHandler.getInstance().setSenderId("YOUR_GCM_SENDER_ID");
        PushTokenHandler.getInstance().startRegistration(this);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        effectContainer = (FrameLayout)findViewById(R.id.layoutContainer);

        CirclePageIndicator pageIndicator = (CirclePageIndicator)findViewById(R.id.pageIndicator);
        // The indicator needs the pager to have its adapter already, so this call comes after
        // setAdapter.
        pageIndicator.setViewPager(viewPager);

        // Look up the AdView as a resource and load a request.
        adBanner = (AdView) this.findViewById(R.id.admobBanner);
        adBanner.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onPause() {
        Log.d("GoodTorch", "onPause");
        super.onPause();
        // lifecycleHelper starts null, so these torch calls do nothing until a torch fragment is
        // stored there.
        if (lifecycleHelper != null) {
            lifecycleHelper.turnOffTorch();
        }
    }

    @Override
    public void onResume() {
        Log.d("GoodTorch", "onResume");
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.turnOnTorch();
        }
    }

    @Override
    public void onStart() {
        Log.d("GoodTorch", "onStart");
        super.onStart();
        // Each session opened here is closed in onStop.
        FlurryAgent.onStartSession(this, getString(R.string.flurry_api_key));
    }

    @Override
    public void onStop() {
        Log.d("GoodTorch", "onStop");
        super.onStop();
        FlurryAgent.onEndSession(this);
        if (lifecycleHelper != null) {
            // Stop goes further than the torch-off in onPause, which always runs first, by
            // releasing the camera.
            lifecycleHelper.releaseCamera();
        }
    }
}
