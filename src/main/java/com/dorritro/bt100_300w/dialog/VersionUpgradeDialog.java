/*
 * Shows a version-upgrade dialog with a text body, a close icon and an upgrade button, sized
 * against the host Activity's display. setContent stores the text, which initView applies during
 * onCreate, so it must be called before the first show(). Both controls report to one
 * OnCloseListener: false for the close icon, true for upgrade. Unlike the other dialogs here it
 * has no onKeyDown override, so the back key follows plain Dialog behaviour.
 */
package com.dorritro.bt100_300w.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.dorritro.bt100_300w.databinding.DialogVersionBinding;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;

public class VersionUpgradeDialog extends Dialog {
    private Context mContext;

    private String mContent;

    /**
     * Set only by the three-argument constructor. With the other constructors, taps on both
     * controls do nothing.
     */
    private OnCloseListener mListener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private DialogVersionBinding mBinding;

    public VersionUpgradeDialog(Context context) {
        super(context);
        mContext = context;
        mBinding = DialogVersionBinding.inflate(getLayoutInflater());
    }

    public VersionUpgradeDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
        mBinding = DialogVersionBinding.inflate(getLayoutInflater());
    }

    protected VersionUpgradeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        mBinding = DialogVersionBinding.inflate(getLayoutInflater());
    }

    /**
     * Stored only. A null or empty value keeps the layout's default text.
     */
    public VersionUpgradeDialog setContent(String content) {
        mContent = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        // The context must be an Activity for this cast. The widths match CommonDialog: 70% of the
        // display in portrait and 40% in landscape.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        if (SystemUtil.isScreenOriatationPortrait(mContext)) {
            p.width = (int) (d.getWidth() * 0.7);    // 设置宽度
        }else {
            p.width = (int) (d.getWidth() * 0.4);
        }
        getWindow().setAttributes(p);
        // Outside touches are ignored, while the back key can still cancel as for any Dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(mContent)){
            mBinding.tvContent.setText(mContent);
        }

        // The listener fires only when MainAppUtils.isFastClick returns true for the view. The
        // dialog is not dismissed here, so the listener must close it.
        mBinding.ivCancel.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mBinding.ivCancel)) {
                if (mListener != null) {
                    mListener.onClick(this, false);
                }
            }
        });
        mBinding.btnUpgrade.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mBinding.btnUpgrade)) {
                if (mListener != null) {
                    mListener.onClick(this, true);
                }
            }
        });
    }
}
