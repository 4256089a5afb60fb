/*
 * Checks the start-up path: the launcher activity named in the manifest is the splash, which
 * starts MainActivity once its delay has passed. MainActivity then shows its three-page pager, the
 * page indicator, a banner ad request, the settings menu, and an analytics session that opens on
 * start and closes on stop.
 */
package com.garsaro.androidgoodtorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashHandsOverToMainActivity() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher through the package manager tests the manifest entry rather than
        // assuming the class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(SplashActivity.class, splash.getClass());

        // Advancing the looper by exactly SPLASH_DELAY runs the posted hand-over; a shorter idle
        // would leave no started activity.
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds MainActivity from the intent the splash started, as the system would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    /**
     * True when any message logged under the tag begins with the prefix, as collected by ShadowLog
     * during the test.
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void mainScreenShowsPagesIndicatorBannerMenuAndAnalyticsSession() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(3, main.viewPager.getAdapter().getCount());
        CirclePageIndicator indicator = (CirclePageIndicator) main.findViewById(R.id.pageIndicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // Moving the indicator must move the pager, which shows the two are bound together.
        indicator.setCurrentItem(2);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(logged("AdView", "loadAd"));
        RoboMenu menu = new RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
        assertTrue(logged("FlurryAgent", "onStartSession MainActivity"));
        // Pausing and then stopping must end the analytics session started during setup.
        controller.pause().stop();
        assertTrue(logged("FlurryAgent", "onEndSession MainActivity"));
    }
}
