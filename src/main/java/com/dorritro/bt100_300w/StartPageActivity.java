/*
 * Splash screen that shows the current year, then after 800 ms opens PactActivity while FIRST_OPEN
 * is still true (its default when unset) or MainActivity otherwise.
 */
package com.dorritro.bt100_300w;

import android.os.Handler;

import com.gyf.immersionbar.ImmersionBar;
import com.dorritro.bt100_300w.databinding.ActivityStartPageBinding;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.framework.PreUtil;

import java.util.Calendar;

public class StartPageActivity extends BaseActivity<ActivityStartPageBinding> {
    @Override
    protected void init() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.start_page_bg)
                .statusBarDarkFont(true)
                .init();
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // The current year is passed to start_page_txt as a string.
        mViewBinding.tvCopyright.setText(getString(R.string.start_page_txt,currentYear+""));

        if (PreUtil.getInstance(this).get(Constants.FIRST_OPEN, true)) {
            new Handler().postDelayed(() -> redirectToActivity(PactActivity.class), 800);
        } else {
            new Handler().postDelayed(() -> redirectToActivity(MainActivity.class), 800);
        }
    }
}
