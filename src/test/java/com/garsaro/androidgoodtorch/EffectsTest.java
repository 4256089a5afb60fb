/*
 * Drives MainActivity under Robolectric as a user would. start sets the flash feature and builds
 * the activity, page flips the pager and finds the page fragment, and open clicks a page button
 * and returns the effect fragment placed in the overlay container. click and cycle then step the
 * effect while probes read what it shows. Every click is followed by idling the main looper so
 * posted work has run before anything is asserted. Each test builds its own activity into the
 * controller and main fields that the helpers share.
 */
package com.garsaro.androidgoodtorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The torch, the colour screen, the effect toolbar and every effect, clicked as a user would. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * Kept so tests can pause, resume, stop and restart the activity as the system would.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    void start(boolean hasFlash) {
        // Set before the activity is built so the flash check made during creation sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View page(int index) {
        // No smooth scroll, so after one idle the page at index is current and attached.
        main.viewPager.setCurrentItem(index, false);
        idle();
        // Pager pages are found by the tag FragmentPagerAdapter gives them, built from the pager
        // id and the page index.
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
        return page.getView();
    }

    /** Clicks a button of a page and returns the effect it shows in the overlay. */
    <T extends BaseFragment> T open(int pageIndex, int buttonId) {
        page(pageIndex).findViewById(buttonId).performClick();
        idle();
        // Opening an effect must swap the pager out for the overlay container.
        assertEquals(View.INVISIBLE, main.viewPager.getVisibility());
        assertEquals(View.VISIBLE, main.effectContainer.getVisibility());
        // Unchecked cast to whatever the caller assigns; a wrong effect type fails with
        // ClassCastException at that assignment.
        return (T) main.getSupportFragmentManager().findFragmentById(main.effectContainer.getId());
    }

    static void click(BaseFragment effect, int buttonId) {
        effect.getView().findViewById(buttonId).performClick();
        idle();
    }

    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int backgroundColor(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Steps through every item with the next button and collects what each one shows. */
    interface Probe { Object read(); }

    /**
     * Reads and then clicks next count times, so each index from 0 to count-1 is read once and the
     * last click must wrap to 0; with count 5 the reads see indices 0, 1, 2, 3 and 4, and
     * currentIndex ends at 0.
     */
    static List<Object> cycle(BaseFragment effect, Probe probe) {
        List<Object> seen = new ArrayList<>();
        for (int i = 0; i < effect.count; i++) {
            seen.add(probe.read());
            click(effect, R.id.imageButtonNext);
        }
        assertEquals(0, effect.currentIndex);
        return seen;
    }

    static void assertAllDifferent(List<Object> seen, int count) {
        assertEquals(count, seen.size());
        // Equal set and list sizes mean no two items showed the same thing; the list doubles as
        // the failure message.
        assertEquals(seen.toString(), count, new HashSet<>(seen).size());
    }

    @Test
    public void torchFollowsPageButtonAndLifecycle() {
        start(true);
        // The torch is the fragment MainActivity keeps in lifecycleHelper; with a flash it is
        // already on after setup, previewing in torch mode.
        TorchFragment torch = main.lifecycleHelper;
        View flashButton = page(0).findViewById(R.id.imageButton0);
        Camera camera = torch.camera;
        assertTrue(torch.torchOn);
        assertTrue(flashButton.isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        // One click turns the flash off and stops the preview; the second click turns it back on
        // for the lifecycle checks.
        flashButton.performClick();
        assertFalse(torch.torchOn);
        assertFalse(flashButton.isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(shadowOf(camera).isPreviewing());
        flashButton.performClick();
        assertTrue(flashButton.isSelected());

        // Pausing switches the torch off, and resuming switches it back on with the same camera.
        controller.pause();
        assertFalse(torch.torchOn);
        controller.resume();
        assertTrue(torch.torchOn);
        assertTrue(shadowOf(camera).isPreviewing());
        // Stop releases the camera and drops the reference, so restart and resume must open a new
        // camera before the torch is on again.
        controller.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(torch.camera);
        controller.restart().resume();
        assertTrue(torch.torchOn);
        assertTrue(shadowOf(torch.camera).isPreviewing());
    }

    /** Another app holds the camera. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        /**
         * Replaces Camera.open for this test so every attempt to get the camera throws.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void aCameraHeldElsewhereLeavesTheTorchOff() {
        start(true);
        View flashButton = page(0).findViewById(R.id.imageButton0);
        // The failed open leaves the torch off, and clicking cannot select the button.
        assertFalse(main.lifecycleHelper.torchOn);
        assertFalse(flashButton.isSelected());
        flashButton.performClick();
        assertFalse(flashButton.isSelected());
        // Pausing and stopping with no camera must not throw.
        controller.pause().stop();
    }

    @Test
    public void withoutFlashTheButtonIsHidden() {
        start(false);
        // Without a flash, the torch button is removed from the layout and no camera is opened.
        assertEquals(View.GONE, page(0).findViewById(R.id.imageButton0).getVisibility());
        assertNull(main.lifecycleHelper.camera);
        controller.pause().stop();
    }

    @Test
    public void colourScreenCyclesColoursAndKeepsBrightness() {
        start(false);
        WhiteScreenFragment screen = open(0, R.id.imageButton1);
        View colour = screen.brightnessLayout;
        List<Object> colours = cycle(screen, () -> backgroundColor(colour));
        assertAllDifferent(colours, 11);
        assertEquals(Color.WHITE, colours.get(0));
        assertEquals(0.8f, colour.getAlpha(), 0.001f);

        // Previous from index 0 wraps to the last of the eleven colours, index 10.
        click(screen, R.id.imageButtonPrevious);
        assertEquals(colours.get(10), backgroundColor(colour));

        // A brightness of 30 gives alpha 0.4, and both the bar position and colour index 10 must
        // survive exiting and reopening.
        screen.brightnessBar.setProgress(30);
        assertEquals(0.4f, colour.getAlpha(), 0.001f);
        click(screen, R.id.imageButtonExit);
        WhiteScreenFragment again = open(0, R.id.imageButton1);
        assertEquals(30, again.brightnessBar.getProgress());
        assertEquals(0.4f, again.brightnessLayout.getAlpha(), 0.001f);
        assertEquals(10, again.currentIndex);
    }

    @Test
    public void toolbarHidesShowsWrapsRemembersAndExits() {
        start(false);
        GlowStickFragment glow = open(1, R.id.imageButton0);
        View toolBar = glow.toolBar;
        // On the simulated clock the toolbar is still shown 2 seconds after opening and hidden by
        // 4 seconds.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, toolBar.getVisibility());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, toolBar.getVisibility());
        // A tap on the invisible button brings the toolbar back through the fade-in animation.
        click(glow, R.id.buttonInvisible);
        assertEquals(View.VISIBLE, toolBar.getVisibility());
        assertTrue(glow.fadeInAnim.hasStarted());

        // Wrap-around at both ends.
        click(glow, R.id.imageButtonPrevious);
        // With five glow sticks, previous from 0 gives 4 and next from 4 gives 0; the two further
        // nexts leave index 2 for exit to remember.
        assertEquals(4, glow.currentIndex);
        click(glow, R.id.imageButtonNext);
        assertEquals(0, glow.currentIndex);
        click(glow, R.id.imageButtonNext);
        click(glow, R.id.imageButtonNext);

        click(glow, R.id.imageButtonExit);
        assertEquals(View.INVISIBLE, main.effectContainer.getVisibility());
        assertEquals(View.VISIBLE, main.viewPager.getVisibility());

        // Each effect keeps its own position.
        StarPatternFragment stars = open(2, R.id.imageButton1);
        // A different effect starts at 0 rather than the glow stick's 2, so positions are kept per
        // effect.
        assertEquals(0, stars.currentIndex);
        click(stars, R.id.imageButtonExit);
        GlowStickFragment again = open(1, R.id.imageButton0);
        // Reopening restores index 2, and the image shown is the one for that index.
        assertEquals(2, again.currentIndex);
        assertEquals(R.drawable.ic_glowstickred, shownResource(again.backgroundImage));
    }

    /** Each image effect draws its first item again after wrapping past the last, and after reopening. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageEffectsDrawAgainAfterWrappingAndReopening() {
        start(false);
        int[][] buttons = {{1, R.id.imageButton0}, {1, R.id.imageButton1}, {1, R.id.imageButton2},
                {1, R.id.imageButton3}, {2, R.id.imageButton1}, {2, R.id.imageButton2}, {2, R.id.imageButton3}};
        // The canvas matches the window size so each draw covers the whole screen.
        View screen = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int[] button : buttons) {
            // Each effect is opened twice to cover drawing after a reopen.
            for (int opened = 0; opened < 2; opened++) {
                BaseFragment effect = open(button[0], button[1]);
                // Running item up to count inclusive draws count+1 times, the last after next has
                // wrapped back to index 0. There are no asserts, so the test fails only if drawing
                // or clicking throws.
                for (int item = 0; item <= effect.count; item++) {
                    screen.draw(canvas);
                    click(effect, R.id.imageButtonNext);
                }
                click(effect, R.id.imageButtonExit);
            }
        }
    }

    @Test
    public void restoredPositionOutOfRangeFallsBackToFirstItem() {
        start(false);
        // Writes 7 as the saved position under the fragment's class name; 7 is one past the last
        // of the seven hearts, indices 0 to 6, so the restore must fall back to index 0 and the
        // first image.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putInt(HeartFragment.class.getName(), 7).commit();
        HeartFragment hearts = open(2, R.id.imageButton2);
        assertEquals(0, hearts.currentIndex);
        assertEquals(R.drawable.ic_heart_bear, shownResource(hearts.image));
    }

    @Test
    public void glowStickSpinAndCandleShowTheirItems() {
        start(false);
        GlowStickFragment glow = open(1, R.id.imageButton0);
        assertAllDifferent(cycle(glow, () -> shownResource(glow.backgroundImage)), 5);
        click(glow, R.id.imageButtonExit);

        SpinFragment spin = open(1, R.id.imageButton1);
        assertAllDifferent(cycle(spin, () -> shownResource(spin.backgroundImage)), 6);
        // The background spins forward and the upper image backward: a quarter of each animation's
        // duration gives +90 and -90 degrees.
        assertEquals(90f, turnedAfterQuarter(spin.backgroundImage.getAnimation()), 0.1f);
        assertEquals(-90f, turnedAfterQuarter(spin.upperImage.getAnimation()), 0.1f);
        click(spin, R.id.imageButtonExit);

        CandleFragment candle = open(1, R.id.imageButton2);
        assertAllDifferent(cycle(candle, () -> {
            // The frame animation must be running on every candle item, and exit must stop it and
            // drop the reference.
            assertTrue(candle.animation.isRunning());
            return shownResource(candle.image);
        }), 6);
        AnimationDrawable shown = candle.animation;
        click(candle, R.id.imageButtonExit);
        assertFalse(shown.isRunning());
        assertNull(candle.animation);
    }

    static float turnedAfterQuarter(Animation animation) {
        // Sizes are given so pivot values can resolve; start time 0 makes the sample time equal to
        // the elapsed time.
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        Transformation turn = new Transformation();
        animation.getTransformation(animation.getDuration() / 4, turn);
        float[] m = new float[9];
        turn.getMatrix().getValues(m);
        // For a pure rotation by angle a, the matrix holds cos a at MSCALE_X and sin a at MSKEW_Y,
        // so atan2 of the two returns a; at 90 degrees that is atan2(1, 0).
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    @Test
    public void clockShowsNineStylesAndTicks() throws Exception {
        start(false);
        ClockFragment clock = open(1, R.id.imageButton3);
        List<Object> faces = new ArrayList<>();
        // The first five styles are analog faces, with the hands shown and the text clock hidden.
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, clock.hourHand.getVisibility());
            assertEquals(View.INVISIBLE, clock.horizontalTime.getVisibility());
            faces.add(shownResource(clock.clockFace));
            click(clock, R.id.imageButtonNext);
        }
        assertAllDifferent(faces, 5);
        for (int i = 5; i < 9; i++) {
            assertEquals(View.INVISIBLE, clock.clockFace.getVisibility());
            // Styles 5 to 8 are text clocks, horizontal for odd and vertical for even indices.
            TextView shown = i % 2 == 1 ? clock.horizontalTime : clock.verticalTime;
            assertEquals(View.VISIBLE, shown.getVisibility());
            // The text is cleared and must be refilled within 1.2 seconds of real time, with an
            // hour from 00 to 11 and minutes and seconds from 00 to 59.
            shown.setText("");
            Thread.sleep(1200);
            idle();
            assertTrue(shown.getText().toString().matches("(0\\d|1[01]):[0-5]\\d:[0-5]\\d"));
            click(clock, R.id.imageButtonNext);
        }
        assertEquals(0, clock.currentIndex);
        click(clock, R.id.imageButtonExit);
        assertNull(clock.timer);
    }

    @Test
    public void clockHandsTurnToTheCurrentTime() {
        start(false);
        ClockFragment clock = open(1, R.id.imageButton3);
        Calendar before, after;
        // Retries until no second boundary passed during the update, so the time the clock used
        // equals after to the second.
        do {
            before = Calendar.getInstance();
            clock.updateClockTime();
            after = Calendar.getInstance();
        } while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
        int h = after.get(Calendar.HOUR), m = after.get(Calendar.MINUTE), s = after.get(Calendar.SECOND);
        // The hour hand turns 30 degrees per hour plus half a degree per minute, the minute hand 6
        // per minute plus 0.1 per second, and the second hand 6 per second; at 3:30:15 that is
        // 105, 181.5 and 90 degrees.
        assertEquals((h + m / 60f) * 30, clock.hourHand.getRotation(), 0.01f);
        assertEquals((m + s / 60f) * 6, clock.minuteHand.getRotation(), 0.01f);
        assertEquals(s * 6f, clock.secondHand.getRotation(), 0.01f);
        click(clock, R.id.imageButtonExit);
    }

    @Test
    public void sosFlashesTheSosStepTable() {
        start(false);
        SosFragment sos = open(1, R.id.imageButton4);
        // Steps in this set expect the layout hidden and all others lit; step 51 is checked like
        // step 1, so the table repeats every 50 steps.
        Set<Integer> dark = new HashSet<>(Arrays.asList(1, 5, 9, 13, 20, 27, 34, 38, 42, 46, 47, 48, 49, 50));
        for (int variant = 0; variant < 3; variant++) {
            // Cancelling the timer task and resetting the counter leaves the direct advanceStep
            // calls as the only thing moving the step.
            sos.sosTask.cancel();
            sos.sosStep = 0;
            for (int step = 1; step <= 51; step++) {
                sos.advanceStep();
                boolean lit = !dark.contains(step == 51 ? 1 : step);
                assertEquals("step " + step, lit ? View.VISIBLE : View.INVISIBLE, sos.sosLayout.getVisibility());
                // Variants 1 and 2 add horizontal or vertical text that turns black while lit and
                // white while dark.
                if (variant > 0) {
                    TextView text = variant == 1 ? sos.horizontalSosText : sos.verticalSosText;
                    assertEquals(View.VISIBLE, text.getVisibility());
                    assertEquals(lit ? Color.BLACK : Color.WHITE, text.getCurrentTextColor());
                }
            }
            click(sos, R.id.imageButtonNext);
        }
        click(sos, R.id.imageButtonExit);
    }

    @Test
    public void sosAndHelpMeRunOnTheirTimers() throws Exception {
        start(false);
        SosFragment sos = open(1, R.id.imageButton4);
        // The timers run on real time, so the test sleeps and then idles the main looper to run
        // what was queued; 900 ms must bring at least three steps.
        Thread.sleep(900);
        idle();
        assertTrue("steps " + sos.sosStep, sos.sosStep >= 3);
        click(sos, R.id.imageButtonExit);
        assertNull(sos.sosTimer);

        SosFragment2 help = open(1, R.id.imageButton5);
        assertEquals(View.VISIBLE, help.horizontalText.getVisibility());
        Thread.sleep(700);
        idle();
        // The blink state, the layout's visibility and the text colour must agree whenever they
        // are sampled.
        assertTrue(help.blinkOn == (help.sosLayout.getVisibility() == View.VISIBLE));
        assertEquals(help.blinkOn ? Color.BLACK : Color.WHITE, help.horizontalText.getCurrentTextColor());
        // There are only two variants, horizontal then vertical, so the second next wraps back to
        // 0.
        click(help, R.id.imageButtonNext);
        assertEquals(View.VISIBLE, help.verticalText.getVisibility());
        assertEquals(View.INVISIBLE, help.horizontalText.getVisibility());
        click(help, R.id.imageButtonNext);
        assertEquals(0, help.currentIndex);
        click(help, R.id.imageButtonExit);
        assertNull(help.blinkTimer);
    }

    @Test
    public void policeAlternatesRedAndBlueHalves() {
        start(false);
        PoliceFragment police = open(2, R.id.imageButton0);
        // Cancelled here and again after each next click, so only the direct flashRunnable calls
        // change visibility.
        police.flashTask.cancel();
        for (int variant = 0; variant < 4; variant++) {
            // Variants 0 and 1 split the screen left and right, and 2 and 3 top and bottom, always
            // opaque red first and opaque blue second.
            boolean sideBySide = variant <= 1;
            assertEquals(sideBySide ? View.VISIBLE : View.INVISIBLE, police.horizontalLayout.getVisibility());
            assertEquals(sideBySide ? View.INVISIBLE : View.VISIBLE, police.verticalLayout.getVisibility());
            View first = sideBySide ? police.leftLayout : police.topLayout;
            View second = sideBySide ? police.rightLayout : police.bottomLayout;
            assertEquals(0xFFFF0000, backgroundColor(first));
            assertEquals(0xFF0000FF, backgroundColor(second));
            police.flashTask.cancel();
            for (int tick = 0; tick < 2; tick++) {
                // Each tick must leave the two halves in different visibility states.
                police.flashRunnable.run();
                assertTrue(first.getVisibility() != second.getVisibility());
            }
            click(police, R.id.imageButtonNext);
        }
        click(police, R.id.imageButtonExit);
        assertNull(police.flashTimer);
    }

    @Test
    public void starsHeartsAndChristmasShowTheirImages() {
        start(false);
        StarPatternFragment stars = open(2, R.id.imageButton1);
        List<Object> backgrounds = new ArrayList<>();
        assertAllDifferent(cycle(stars, () -> {
            backgrounds.add(backgroundColor(stars.background));
            return shownResource(stars.image);
        }), 6);
        // The first four star patterns sit on black and the last two on white.
        assertEquals(Arrays.<Object>asList(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE), backgrounds);
        click(stars, R.id.imageButtonExit);

        HeartFragment hearts = open(2, R.id.imageButton2);
        assertAllDifferent(cycle(hearts, () -> shownResource(hearts.image)), 7);
        click(hearts, R.id.imageButtonExit);

        ChristmasPatternFragment christmas = open(2, R.id.imageButton3);
        assertAllDifferent(cycle(christmas, () -> {
            assertEquals(Color.WHITE, backgroundColor(christmas.background));
            return shownResource(christmas.image);
        }), 6);
    }

    @Test
    public void otherTagsShowThePlainEffectAndTheTestHandlerShowsTheOverlay() {
        start(false);
        View other = new View(main);
        // A tag that matches no effect makes the page's click handler show the plain BaseFragment,
        // found by id 12345, with its toolbar shown.
        other.setTag("9");
        ((View.OnClickListener) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1")).onClick(other);
        idle();
        BaseFragment plain = (BaseFragment) main.getSupportFragmentManager().findFragmentById(12345);
        assertSame(BaseFragment.class, plain.getClass());
        assertEquals(View.VISIBLE, plain.toolBar.getVisibility());
        click(plain, R.id.imageButtonExit);

        int before = main.effectContainer.getChildCount();
        // The test button adds one TextView reading Hello to the overlay container and swaps the
        // pager out.
        main.findViewById(R.id.buttonTest).performClick();
        assertEquals(View.INVISIBLE, main.viewPager.getVisibility());
        assertEquals(View.VISIBLE, main.effectContainer.getVisibility());
        assertEquals(before + 1, main.effectContainer.getChildCount());
        assertEquals("Hello", ((TextView) main.effectContainer.getChildAt(before)).getText().toString());
    }
}
