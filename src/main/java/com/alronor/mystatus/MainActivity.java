/*
 * Hosts a three-page ViewPager in which pager positions 0 to 2 become PlaceholderFragment sections
 * 1 to 3.
 */
package com.alronor.mystatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows PlaceholderFragment's three sections, 1 home, 2 commands and 3 history, as pages.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each new fragment gets this activity as its shared static context.
				return PlaceholderFragment.newInstance(position + 1, MainActivity.this);
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
	}
}
