/*
 * Holds one bottom-tab entry: two icon resources, an optional title and the Fragment class the tab
 * shows. getView inflates the indicator layout once and caches the binding. setChecked swaps the
 * icon and title color on that binding, so getView must run before setChecked.
 */
package com.dorritro.bt100_300w.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ViewTabIndicatorBinding;

public class TabItem {
    private ViewTabIndicatorBinding mViewTabIndicatorBinding;
    private Activity mActivity;
    private int mNormalImage;
    private int mSelectedImage;
    private String mTitle;
    public Class<? extends Fragment> mFragment;

    public TabItem(Activity activity, int normalImage, int selectedImage, String title, Class<? extends Fragment> fragment) {
        mActivity = activity;
        mNormalImage = normalImage;
        mSelectedImage = selectedImage;
        mTitle = title;
        mFragment = fragment;
    }

    public View getView() {
        // Later calls return the same root view, so the selected look set by setChecked stays on
        // it.
        if (mViewTabIndicatorBinding == null) {
            mViewTabIndicatorBinding = ViewTabIndicatorBinding.inflate(mActivity.getLayoutInflater());
            // An empty or null title hides the text view, and setChecked then leaves its color
            // alone.
            if (TextUtils.isEmpty(mTitle)) {
                mViewTabIndicatorBinding.ivTabText.setVisibility(View.GONE);
            } else {
                mViewTabIndicatorBinding.ivTabText.setVisibility(View.VISIBLE);
                mViewTabIndicatorBinding.ivTabText.setText(mTitle);
            }
            mViewTabIndicatorBinding.ivTabImage.setImageResource(mNormalImage);
        }
        return mViewTabIndicatorBinding.getRoot();
    }

    public void setChecked(boolean checked) {
        if (mViewTabIndicatorBinding.ivTabImage != null) {
            if (checked) {
                mViewTabIndicatorBinding.ivTabImage.setImageResource(mSelectedImage);
            } else {
                mViewTabIndicatorBinding.ivTabImage.setImageResource(mNormalImage);
            }
        }
        if (mViewTabIndicatorBinding.ivTabText != null && !TextUtils.isEmpty(mTitle)) {
            if (checked) {
                // Selected titles use main_blue and unselected ones darker_gray.
                mViewTabIndicatorBinding.ivTabText.setTextColor(mActivity.getResources().getColor(R.color.main_blue));
            } else {
                mViewTabIndicatorBinding.ivTabText.setTextColor(mActivity.getResources().getColor(R.color.darker_gray));
            }
        }
    }

    public Class<? extends Fragment> getFragment() {
        return mFragment;
    }

    public String getTitle() {
        return mTitle;
    }

}
