package com.dorritro.lms.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the maker's account SDK's app update (not served): there is no app store here, so
 * it answers RESULT_CANCELED at once.
 */
public class LmsUpdateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
