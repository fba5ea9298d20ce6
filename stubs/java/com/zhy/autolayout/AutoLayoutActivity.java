/*
 * Stand-in for the AutoLayout library (com.zhy:autolayout, not served by any registry): the base
 * class of the app's activities. The real one extends AppCompatActivity and swaps layouts for
 * scaling ones; the app only needs FragmentActivity (getSupportFragmentManager and the plain
 * Activity methods), so this is a plain FragmentActivity.
 */
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
