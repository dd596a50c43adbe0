/*
 * Shows a dialog that marks the battery, cranking and charge test steps as completed or pending
 * according to a step number, then reports which button was pressed. Callers set the step number
 * and optional button texts through chained setters, then show the dialog. On creation the dialog
 * inflates its layout, sizes its window to a fraction of the screen width, and initView applies
 * the step state and wires both buttons. Setter values are read only during onCreate, so changes
 * made after the dialog is first shown do not reach the view. Button presses go to OnCloseListener
 * with true for confirm and false for cancel, and the dialog does not dismiss itself.
 */
package com.dorritro.bt100_300w.system;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.DialogSystemTestBinding;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;

/**
 * Dialog showing the progress of the system test steps.
 */
public class SystemTestDialog extends Dialog {

    /**
     * Created in onCreate and null before it, so initView must only run after inflation.
     */
    private DialogSystemTestBinding mBinding;

    /**
     * Which step has been completed:
     *  1: battery test
     *  2: cranking test
     *  3: whole system test
     */
    private int mShowType;

    // confirm button text
    private String mPositiveName;
    // cancel button text
    private String mNegativeName;

    // context
    private Context mContext;

    /**
     * One callback serves both buttons. The dialog is passed in so the receiver can dismiss it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Only the four-argument constructor sets this. With the other constructors it stays null and
     * button presses do nothing.
     */
    private OnCloseListener mListener;

    /**
     * The stored context is cast to Activity in onCreate, so every constructor needs an Activity
     * here.
     */
    public SystemTestDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public SystemTestDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected SystemTestDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public SystemTestDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * The text is only stored here and applied in initView. A null or empty value keeps the
     * layout's own button text.
     */
    public SystemTestDialog setPositiveButton(String content) {
        mPositiveName = content;
        return this;
    }

    public SystemTestDialog setNegativeButton(String content) {
        mNegativeName = content;
        return this;
    }

    /**
     * Only 1, 2 and 3 change the step views. Any other value, including the default 0, leaves them
     * as the layout defines them.
     */
    public SystemTestDialog setShowType(int type){
        mShowType = type;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DialogSystemTestBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        //Portrait
        if (SystemUtil.isScreenOriatationPortrait(mContext)) {
            // The width is a fraction of the display width. For example, a portrait display 1080
            // px wide gives (int)(1080 * 0.7) = 756 px, and a landscape display 2400 px wide gives
            // (int)(2400 * 0.4) = 960 px.
            layoutParams.width = (int) (display.getWidth() * 0.7);
        }else {
            layoutParams.width = (int) (display.getWidth() * 0.4);
        }
        // The changed width only takes effect once the attributes are written back to the window.
        getWindow().setAttributes(layoutParams);

        // Taps outside the window do not close the dialog, so the user closes it through one of
        // the buttons.
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {

        // Each case sets the full state of all three steps, not just the changes. A completed step
        // hides btnStepN with INVISIBLE and shows both ivStepN images, in main_blue with
        // step_completed. A pending step shows btnStepN and hides the images with GONE, in
        // system_test_step with step_completed_none. A connector view turns main_blue only once
        // the step after it is done.
        switch (mShowType){
            case 1:
                mBinding.tvTitle.setText(mContext.getString(R.string.system_test_battery_test_complete));
                mBinding.btnStep1.setVisibility(View.INVISIBLE);
                mBinding.ivStep1.setVisibility(View.VISIBLE);
                mBinding.ivStep1Inner.setVisibility(View.VISIBLE);
                mBinding.tvBatteryTestStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.tvBatteryTestStatus.setText(mContext.getResources().getString(R.string.step_completed));
                mBinding.viewStep.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
                mBinding.btnStep2.setVisibility(View.VISIBLE);
                mBinding.ivStep2.setVisibility(View.GONE);
                mBinding.ivStep2Inner.setVisibility(View.GONE);
                mBinding.tvCrankingTestStatus.setTextColor(mContext.getResources().getColor(R.color.system_test_step));
                mBinding.tvCrankingTestStatus.setText(mContext.getResources().getString(R.string.step_completed_none));
                mBinding.viewStep2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
                mBinding.btnStep3.setVisibility(View.VISIBLE);
                mBinding.ivStep3.setVisibility(View.GONE);
                mBinding.ivStep3Inner.setVisibility(View.GONE);
                mBinding.tvChargeTestStatus.setTextColor(mContext.getResources().getColor(R.color.system_test_step));
                mBinding.tvChargeTestStatus.setText(mContext.getResources().getString(R.string.step_completed_none));
                break;
            // Battery and cranking steps are completed, charge is pending, and only the first
            // connector is blue.
            case 2:
                mBinding.tvTitle.setText(mContext.getString(R.string.system_test_cranking_test_complete));
                mBinding.btnStep1.setVisibility(View.INVISIBLE);
                mBinding.ivStep1.setVisibility(View.VISIBLE);
                mBinding.ivStep1Inner.setVisibility(View.VISIBLE);
                mBinding.tvBatteryTestStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.tvBatteryTestStatus.setText(mContext.getResources().getString(R.string.step_completed));
                mBinding.viewStep.setBackgroundColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.btnStep2.setVisibility(View.INVISIBLE);
                mBinding.ivStep2.setVisibility(View.VISIBLE);
                mBinding.ivStep2Inner.setVisibility(View.VISIBLE);
                mBinding.tvCrankingTestStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.tvCrankingTestStatus.setText(mContext.getResources().getString(R.string.step_completed));
                mBinding.viewStep2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
                mBinding.btnStep3.setVisibility(View.VISIBLE);
                mBinding.ivStep3.setVisibility(View.GONE);
                mBinding.ivStep3Inner.setVisibility(View.GONE);
                mBinding.tvChargeTestStatus.setTextColor(mContext.getResources().getColor(R.color.system_test_step));
                mBinding.tvChargeTestStatus.setText(mContext.getResources().getString(R.string.step_completed_none));
                break;
            // All three steps are completed and both connectors are blue.
            case 3:
                //system check
                mBinding.tvTitle.setText(mContext.getString(R.string.system_test_complete));
                mBinding.btnStep1.setVisibility(View.INVISIBLE);
                mBinding.ivStep1.setVisibility(View.VISIBLE);
                mBinding.ivStep1Inner.setVisibility(View.VISIBLE);
                mBinding.tvBatteryTestStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.tvBatteryTestStatus.setText(mContext.getResources().getString(R.string.step_completed));
                mBinding.viewStep.setBackgroundColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.btnStep2.setVisibility(View.INVISIBLE);
                mBinding.ivStep2.setVisibility(View.VISIBLE);
                mBinding.ivStep2Inner.setVisibility(View.VISIBLE);
                mBinding.tvCrankingTestStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.tvCrankingTestStatus.setText(mContext.getResources().getString(R.string.step_completed));
                mBinding.viewStep2.setBackgroundColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.btnStep3.setVisibility(View.INVISIBLE);
                mBinding.ivStep3.setVisibility(View.VISIBLE);
                mBinding.ivStep3Inner.setVisibility(View.VISIBLE);
                mBinding.tvChargeTestStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                mBinding.tvChargeTestStatus.setText(mContext.getResources().getString(R.string.step_completed));
                break;
            // Leaves the title, indicators and connectors exactly as inflated.
            default:
                break;
        }


        if (!TextUtils.isEmpty(mPositiveName)) {
            mBinding.confirm.setText(mPositiveName);
        }

        if (!TextUtils.isEmpty(mNegativeName)) {
            mBinding.cancel.setText(mNegativeName);
        }

        mBinding.cancel.setOnClickListener(v -> {
            // The listener is called only when isFastClick returns true for this button. Any other
            // press is ignored.
            if (MainAppUtils.isFastClick(mBinding.cancel)){
                if (mListener != null) {
                    mListener.onClick(SystemTestDialog.this, false);
                }
            }
        });

        mBinding.confirm.setOnClickListener(v -> {
            // The same gate applies to confirm, and passes true so the receiver can tell the two
            // buttons apart.
            if (MainAppUtils.isFastClick(mBinding.confirm)){
                if (mListener != null) {
                    mListener.onClick(SystemTestDialog.this, true);
                }
            }
        });
    }

    private void initViewStyle() {

    }

}
