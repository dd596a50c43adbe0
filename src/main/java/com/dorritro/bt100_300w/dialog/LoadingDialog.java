/*
 * Shows a loading dialog with a description and an optional progress text, sized against the host
 * Activity's display. The description and the show-progress flag are stored and applied in
 * initView during onCreate, so they must be set before the first show(). setSchedule instead
 * writes straight to the view and can refresh it while the dialog is visible. There are no
 * buttons, so the caller closes the dialog. The back key can be blocked with isShield.
 */
package com.dorritro.bt100_300w.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.dorritro.bt100_300w.databinding.DialogLoadingBinding;
import com.dorritro.lms.sdk.utils.SystemUtil;

public class LoadingDialog extends Dialog{

    private Context mContext;
    private String mDescribe;
    private boolean isShowProgress = true;//是否展示进度条
    private boolean isShield = false;//点击返回键是否禁用

    private DialogLoadingBinding mBinding;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
        mBinding = DialogLoadingBinding.inflate(getLayoutInflater());
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mBinding = DialogLoadingBinding.inflate(getLayoutInflater());
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        mBinding = DialogLoadingBinding.inflate(getLayoutInflater());
    }

    /**
     * Stored only. An empty or null value leaves the layout's default text.
     */
    public LoadingDialog setDescribe(String describe) {
        mDescribe = describe;
        return this;
    }

    /**
     * 设置是否禁用返回键
     * @param isShield true禁用  false不禁用
     * @return
     */
    public LoadingDialog  isShield(boolean isShield){
        this.isShield = isShield;
        return this;
    }

    /**
     * 设置进度条值
     * @param schedule
     * @return
     */
    public LoadingDialog setSchedule(String schedule) {
        // Writes directly to the progress TextView, so it can be called repeatedly while the
        // dialog is showing to update the value.
        mBinding.tvProgressValue.setText(schedule);
        return this;
    }
    /**
     * 设置是否展示进度条
     * @param isShow
     * @return
     */
    public LoadingDialog isShowProgress(boolean isShow) {
        isShowProgress = isShow;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        // The context must be an Activity for this cast to succeed.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        if (SystemUtil.isScreenOriatationPortrait(mContext)) {
            // The proportions are the reverse of the other dialogs: for example, 1080 pixels
            // portrait gives 540, and 2340 pixels landscape gives 1638.
            p.width = (int) (d.getWidth() * 0.5);    // 设置宽度
        }else {
            p.width = (int) (d.getWidth() * 0.7);
        }
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(mDescribe)){
            mBinding.tvDescribe.setText(mDescribe);
        }
        // Only hides the progress text. A later setSchedule still updates it but keeps it
        // invisible.
        if (!isShowProgress){
            mBinding.tvProgressValue.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key when shielded, so it cannot cancel the loading dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShield) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
