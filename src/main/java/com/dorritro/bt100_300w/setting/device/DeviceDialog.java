/*
 * Shows a dialog with a title, device name, device serial, an optional image with a code entry
 * field, and confirm and cancel buttons. Callers chain the setters and then show the dialog.
 * onCreate inflates the binding, sizes the window and copies the stored values into the views, so
 * values set after creation do not reach the views, except the image passed through setUrl. Button
 * taps go to OnCloseListener and image taps go to OnObtainingVerificationCode; the dialog never
 * dismisses itself and leaves that to the listener.
 */
package com.dorritro.bt100_300w.setting.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.DialogDeviceBinding;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.TToast;

public class DeviceDialog extends Dialog {

    private Context mContext;

    private String mTitle;
    private String mDeviceName;
    private String mDeviceSN;
    private String mPositiveName;
    private String mNegativeName;
    /**
     * Base64 image data without the data-URI prefix; initView adds "data:image/jpg;base64," and,
     * when this is empty, hides the whole code row, which also turns off the code check on
     * confirm.
     */
    private String url;

    private boolean isOpenNegativeBtn = true;

    private OnCloseListener mListener;

    private OnObtainingVerificationCode obtainingVerificationCode;

    private DialogDeviceBinding mBinding;

    public interface OnCloseListener {

        /**
         * confirm is false for cancel, with code ""; for confirm it carries the trimmed text of
         * the code field, which may be empty when the code row is hidden.
         */
        void onClick(Dialog dialog, boolean confirm, String code);
    }

    public interface OnObtainingVerificationCode {

        void obtainingVerificationCode();
    }

    public DeviceDialog(Context context) {
        super(context);

        this.mContext = context;
    }

    public DeviceDialog(Context context, int theme) {
        super(context, theme);

        this.mContext = context;
    }


    /**
     * The other constructors leave both callbacks null, so button and image taps then do nothing.
     */
    public DeviceDialog(Context context, int theme, OnCloseListener listener, OnObtainingVerificationCode obtainingVerificationCode) {
        super(context, theme);

        this.mListener = listener;
        this.obtainingVerificationCode = obtainingVerificationCode;

        this.mContext = context;
    }

    protected DeviceDialog(Context context, boolean cancelable, OnCancelListener cancelListener, OnObtainingVerificationCode obtainingVerificationCode) {
        super(context, cancelable, cancelListener);

        this.mContext = context;
    }

    /**
     * 设置标题
     *
     * @param title
     * @return DeviceDialog
     */
    public DeviceDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public DeviceDialog setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
        return this;
    }

    public DeviceDialog setDeviceSN(String deviceSN) {
        this.mDeviceSN = deviceSN;

        return this;
    }

    /**
     * 设置 确认按钮
     *
     * @param positiveName
     * @return DeviceDialog
     */
    public DeviceDialog setPositiveButton(String positiveName) {
        this.mPositiveName = positiveName;
        return this;
    }

    public DeviceDialog setImgUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 设置 取消按钮
     *
     * @param negativeName
     * @return DeviceDialog
     */
    public DeviceDialog setNegativeButton(String negativeName) {
        this.mNegativeName = negativeName;
        return this;
    }

    /**
     * 是否显示取消按钮
     *
     * @param flag
     * @return DeviceDialog
     */
    public DeviceDialog isOpenNegativeButton(boolean flag) {
        isOpenNegativeBtn = flag;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogDeviceBinding.inflate(this.getLayoutInflater());
        setContentView(mBinding.getRoot());

        // mContext must be an Activity, because the cast is used to read its default display; the
        // width is a share of the display width, e.g. 1080 px gives 756 px in portrait (0.7) and
        // 432 px in landscape (0.4).
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        if (SystemUtil.isScreenOriatationPortrait(mContext)) {
            p.width = (int) (display.getWidth() * 0.7);
        } else {
            p.width = (int) (display.getWidth() * 0.4);
        }
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        // Each text is applied only when it is non-empty, so null or "" keeps the text defined in
        // the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            mBinding.tvDeviceTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mDeviceName)) {
            mBinding.tvDeviceName.setText(mDeviceName);
        }

        if (!TextUtils.isEmpty(mDeviceSN)) {
            mBinding.tvDeviceSn.setText(mDeviceSN);
        }

        if (!TextUtils.isEmpty(mPositiveName)) {
            mBinding.confirm.setText(mPositiveName);
        }

        if (!TextUtils.isEmpty(mNegativeName)) {
            mBinding.cancel.setText(mNegativeName);
        }

        if (!TextUtils.isEmpty(url)) {
            mBinding.rlCode.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("data:image/jpg;base64," + url).into(mBinding.imgCode);
        } else {
            mBinding.rlCode.setVisibility(View.GONE);
        }

        mBinding.imgCode.setOnClickListener(view -> {
            if (obtainingVerificationCode != null) {
                obtainingVerificationCode.obtainingVerificationCode();
            }
        });

        mBinding.cancel.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(DeviceDialog.this,
                        false,"");
            }
        });

        mBinding.confirm.setOnClickListener(view -> {
            // The code is required only while the code row is visible; a blank or whitespace-only
            // entry shows a toast and returns without calling the listener.
            if(mBinding.rlCode.getVisibility() == View.VISIBLE)
            {
                if(TextUtils.isEmpty(mBinding.etCode.getText().toString().trim()))
                {
                    TToast.longToast(mContext,mContext.getString(R.string.tip_enter_code));
                    return;
                }
            }
            if (mListener != null) {
                mListener.onClick(DeviceDialog.this,
                        true,mBinding.etCode.getText().toString().trim());
            }
        });
    }

    /**
     * Reloads the image into the existing view; it needs mBinding, so it works only after onCreate
     * has run, and it changes neither rlCode visibility nor the stored url.
     */
    public void setUrl(String url) {
        Glide.with(mContext).load("data:image/jpg;base64," + url).into(mBinding.imgCode);
    }
}
