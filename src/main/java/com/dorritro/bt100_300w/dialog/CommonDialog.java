/*
 * Builds a confirm/cancel dialog with a message and two buttons, sized against the host Activity's
 * display. The setters return the dialog so they can be chained before show(). Button labels and
 * the negative-button switch are stored and only applied in initView, which onCreate runs when the
 * dialog is first shown. The message is the exception: it is also written to the view at once.
 * Both buttons report through a single OnCloseListener, with a flag saying which one was tapped.
 * The back key can be blocked with isShield.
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

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.DialogCommonBinding;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;

public class CommonDialog extends Dialog {

    private String mDescribe;

    private String mPositiveName;

    private String mNegativeName;

    /**
     * Only the three-argument constructor sets this. With the other constructors it stays null, so
     * both buttons do nothing when tapped.
     */
    private OnCloseListener mListener;

    private Context mContext;
    private boolean isOpenNegativeBtn = true;//是否开放取消按钮
    private boolean isShield = false;//点击返回键是否禁用
    /**
     * 自定义Dialog的选择监听器
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private DialogCommonBinding mBinding;

    public CommonDialog(Context context) {
        super(context);
        mContext = context;
        // The binding is inflated here, not in onCreate, so setDescribe can write to its views
        // before the dialog is shown.
        mBinding = DialogCommonBinding.inflate(getLayoutInflater());
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mBinding = DialogCommonBinding.inflate(getLayoutInflater());
    }

    public CommonDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        mListener = listener;
        mContext = context;
        mBinding = DialogCommonBinding.inflate(getLayoutInflater());
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        mBinding = DialogCommonBinding.inflate(getLayoutInflater());
    }

    /**
     * Writes to the TextView immediately, so it works even after the dialog is shown. initView
     * writes it again during onCreate if it is non-empty.
     */
    public CommonDialog setDescribe(String describe) {
        mDescribe = describe;
        mBinding.tvDescribe.setText(mDescribe);
        return this;
    }

    /**
     * Only stored. initView applies it, so it must be set before the first show() to take effect.
     * A null or empty name keeps the layout's own label.
     */
    public CommonDialog setPositiveButton(String name) {
        mPositiveName = name;
        return this;
    }

    public CommonDialog setNegativeButton(String name) {
        mNegativeName = name;
        return this;
    }

    /**
     * 设置是否显示取消按钮
     * @param isOpen true显示  false不显示
     * @return
     */
    public CommonDialog isOpenNegativeButton( boolean isOpen){
        isOpenNegativeBtn = isOpen;
        return this;
    }

    /**
     * 设置是否禁用返回键
     * @param isShield true禁用  false不禁用
     * @return
     */
    public CommonDialog  isShield(boolean isShield){
        this.isShield = isShield;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        // mContext must be an Activity, or this cast throws ClassCastException.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        if (SystemUtil.isScreenOriatationPortrait(mContext)) {
            // The width is truncated to int: a 1080-pixel-wide portrait display gives 756, and a
            // 2340-pixel landscape width gives 936 on the next branch.
            p.width = (int) (d.getWidth() * 0.7);    // 设置宽度
        }else {
            p.width = (int) (d.getWidth() * 0.4);
        }
        getWindow().setAttributes(p);
        // Touches outside the dialog are ignored. The back key is handled separately by onKeyDown.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(mPositiveName)){
            mBinding.confirm.setText(mPositiveName);
        }
        if (!TextUtils.isEmpty(mNegativeName)){
            mBinding.cancel.setText(mNegativeName);
        }
        if (!TextUtils.isEmpty(mDescribe)){
            mBinding.tvDescribe.setText(mDescribe);
        }

        // With the cancel button gone, the confirm button gets a different background drawable.
        if (!isOpenNegativeBtn) {
            mBinding.cancel.setVisibility(View.GONE);
            mBinding.confirm.setBackground( mContext.getResources().getDrawable(R.drawable.click_dialog_btn_selector));
        }

        // The listener runs only when MainAppUtils.isFastClick returns true for this button.
        // Nothing here dismisses the dialog; the listener receives it and must close it itself.
        mBinding.cancel.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mBinding.cancel)) {
                if (mListener != null) {
                    mListener.onClick(this, false);
                }
            }
        });
        mBinding.confirm.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mBinding.confirm)) {
                if (mListener != null) {
                    mListener.onClick(this, true);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the Dialog never cancels on it. Other keys, and
        // back when isShield is false, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShield) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
