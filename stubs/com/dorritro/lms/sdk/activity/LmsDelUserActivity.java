package com.dorritro.lms.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for a screen of the maker's account SDK (not served): the app only names it in its
 * screen-size settings.
 */
public class LmsDelUserActivity extends Activity {
}
