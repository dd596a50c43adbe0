/*
 * Shows the user manual bundled as a PDF in the app assets, with a toolbar back button that closes
 * the page.
 */
package com.dorritro.bt100_300w.setting;

import android.graphics.Canvas;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivityPdfBinding;
import com.dorritro.bt100_300w.utils.MainAppUtils;

/**
 * pdf展示页面
 */
public class PDFActivity extends BaseActivity<ActivityPdfBinding> implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
    @Override
    protected void init() {
        mViewBinding.settingTitle.toolbarTitle.setText(R.string.tab_me_user_manual);
        mViewBinding.settingTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.settingTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });

        // The name is resolved against the assets folder, so the PDF must be packaged there under
        // exactly this name.
        displayFromAssets("BT100W-Manual.pdf");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void displayFromAssets(String path) {
        // Opens at the first page, scrolls vertically, and lets the user swipe and double-tap to
        // zoom.
        mViewBinding.pdfView.fromAsset(path)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableSwipe(true)
                .load();
    }

    /**
     * The listener methods are empty, so load, draw and page events cause no action here.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }
}
