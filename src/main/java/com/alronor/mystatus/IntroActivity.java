/*
 * Shows a nine-slide onboarding slideshow built from string, drawable and colour resources, and
 * closes itself when the user skips or finishes, or when building the slides throws. Main2Activity
 * starts it once per app version and only logs the result, so closing returns the user there with
 * nothing passed back.
 */
package com.alronor.mystatus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            setFlowAnimation();

            // Slides appear in the order added; each takes a title, a description, an image and a
            // background colour.
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_splash_title), getString(R.string.intro_splash_description), R.drawable.intro_splash_screen, getResources().getColor(R.color.intro_slide_1)));
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_status_fragment_title), getString(R.string.intro_status_fragment_description), R.drawable.intro_status_fragment, getResources().getColor(R.color.intro_slide_2)));
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_share_chooser_title), getString(R.string.intro_share_chooser_description), R.drawable.intro_share_status, getResources().getColor(R.color.intro_slide_3)));
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_permission_title), getString(R.string.intro_permission_description), R.drawable.intro_permission_screen,getResources().getColor(R.color.intro_slide_4)));
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_write_status_title), getString(R.string.intro_write_status_description), R.drawable.intro_status_entered, getResources().getColor(R.color.intro_slide_5)));
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_set_pref_title), getString(R.string.intro_set_pref_description), R.drawable.intro_set_pref, getResources().getColor(R.color.intro_slide_6)));
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_status_added_title), getString(R.string.intro_status_added_description), R.drawable.intro_status_added, getResources().getColor(R.color.intro_slide_7)));
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_delete_status_title), getString(R.string.intro_delete_status_description), R.drawable.intro_delete_status, getResources().getColor(R.color.intro_slide_8)));
            addSlide(AppIntroFragment.newInstance(getString(R.string.intro_fab_expanded_title), getString(R.string.intro_fab_expanded_description), R.drawable.intro_love, getResources().getColor(R.color.intro_slide_9)));

            // Skip lets the user leave from any slide; the progress button gives next and, on the
            // last slide, done.
            showSkipButton(true);
            setProgressButtonEnabled(true);
        }catch (Exception ex){
            // Any failure while building slides, such as a missing resource, closes the intro at
            // once instead of showing a partial slideshow.
            finish();
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
     // Both skip and done just close the activity; the library's own handling runs first.
     finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // No extra work on slide changes; the override only passes through.
        super.onSlideChanged(oldFragment, newFragment);
    }
}
