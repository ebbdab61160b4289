/*
 * Starts IntroActivity and lets its posted work run, then checks that it holds nine slides and
 * that the skip button finishes it.
 */
package com.alronor.mystatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void showsNineSlidesAndSkipClosesIt() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(9, intro.getSlides().size());
        // The skip id comes from the AppIntro library's resources, not from the app's R.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertTrue(intro.isFinishing());
    }
}
