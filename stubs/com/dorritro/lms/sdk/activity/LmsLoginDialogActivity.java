package com.dorritro.lms.sdk.activity;

/**
 * Stand-in for the maker's account SDK (not served): the sign-in screen shown as a dialog.
 */
public class LmsLoginDialogActivity extends LmsLoginActivity {
}
