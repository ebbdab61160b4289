package com.alronor.mystatus;

import android.support.v7.app.AppCompatActivity;

/**
 * Has no behaviour of its own. Everything comes from AppCompatActivity.
 */
public class MainActivity extends AppCompatActivity {

}
