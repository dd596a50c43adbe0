/*
 * Shows a pre-test tips screen for one of three tests, chosen by the integer "type" extra of the
 * launching Intent: 0 is battery, 1 is charging and 2 is cranking. init reads that value once into
 * the type field. The same field then picks the title, the tip text and image, the test activity
 * the submit button opens, and the preference key the checkbox row toggles. The checkbox stores
 * "2" when ticked and "1" when cleared. A Bluetooth disconnect event closes the screen after it
 * clears the auto-connect flag and posts a connect event.
 */
package com.dorritro.bt100_300w;

import android.content.Intent;
import android.os.Bundle;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.battery.BatteryTestActivity;
import com.dorritro.bt100_300w.charge.ChargingTestActivity;
import com.dorritro.bt100_300w.cranking.CrankingTestActivity;
import com.dorritro.bt100_300w.databinding.ActivityBatteryTestTipsBinding;
import com.dorritro.bt100_300w.main.BleConnectEvent;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.lms.sdk.utils.SPUtils;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开始测试前提示
 */
public class BatteryTestTipsActivity extends BaseActivity<ActivityBatteryTestTipsBinding> implements CancelAdapt {
    /**
     * Test kind taken from the Intent in init (0 battery, 1 charging, 2 cranking). Both click
     * listeners read it again, so it must be set before any click can arrive.
     */
    int type = 0;

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing "type" extra selects the
        // battery test.
        type = bundle.getInt("type");
        switch (type) {
            case 0:
                mViewBinding.crankingTestTitle.toolbarTitle.setText(R.string.home_tab_battery);
                mViewBinding.tvTitleContent.setText(R.string.home_tab_battery);
                // Each tip text is the test-specific tip followed by the shared battery_test_tips5
                // string, and all three cases use the same image. For example, type 1 shows
                // battery_test_tips2 followed by battery_test_tips5.
                mViewBinding.tvContent.setText(getString(R.string.battery_test_tips1) + getString(R.string.battery_test_tips5));
                mViewBinding.imgTips.setImageResource(R.mipmap.img_tips3);
                break;
            case 1:
                mViewBinding.crankingTestTitle.toolbarTitle.setText(R.string.home_tab_charging);
                mViewBinding.tvTitleContent.setText(R.string.home_tab_charging);
                mViewBinding.tvContent.setText(getString(R.string.battery_test_tips2) + getString(R.string.battery_test_tips5));
                mViewBinding.imgTips.setImageResource(R.mipmap.img_tips3);
                break;
            case 2:
                mViewBinding.crankingTestTitle.toolbarTitle.setText(R.string.home_tab_cranking);
                mViewBinding.tvTitleContent.setText(R.string.home_tab_cranking);
                mViewBinding.tvContent.setText(getString(R.string.battery_test_tips3) + getString(R.string.battery_test_tips5));
                mViewBinding.imgTips.setImageResource(R.mipmap.img_tips3);
                break;
        }

        // startActivity is followed by finish(), which takes the tips page off the back stack, so
        // pressing Back in the test does not land here again.
        mViewBinding.btnSubmit.setOnClickListener(v -> {
            Intent intent = null;
            switch (type) {
                case 0:
                    intent = new Intent(this, BatteryTestActivity.class);
                    break;
                case 1:
                    intent = new Intent(this, ChargingTestActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, CrankingTestActivity.class);
                    break;
            }
            startActivity(intent);
            finish();
        });

        // Toggles the per-test preference (battery_tips, charge_tips or cranking_tips) and swaps
        // the icon to match. Example: a stored "1" becomes "2" and img_yes_select is shown, and a
        // second tap writes "1" back and shows img_no_select.
        mViewBinding.ltSelect.setOnClickListener(v -> {
            switch (type) {
                case 0:
                    String battery = (String) SPUtils.getInstance(this).get("battery_tips");
                    // The literal string "null" is handled like "1", the unticked state, so either
                    // value moves to ticked on the next tap.
                    if (battery.equals("null") || battery.equals("1")) {
                        SPUtils.getInstance(this).put("battery_tips", "2");
                        mViewBinding.imgSelect.setBackgroundResource(R.mipmap.img_yes_select);
                    } else {
                        SPUtils.getInstance(this).put("battery_tips", "1");
                        mViewBinding.imgSelect.setBackgroundResource(R.mipmap.img_no_select);
                    }
                    break;
                case 1:
                    String charge = (String) SPUtils.getInstance(this).get("charge_tips");
                    if (charge.equals("null") || charge.equals("1")) {
                        SPUtils.getInstance(this).put("charge_tips", "2");
                        mViewBinding.imgSelect.setBackgroundResource(R.mipmap.img_yes_select);
                    } else {
                        SPUtils.getInstance(this).put("charge_tips", "1");
                        mViewBinding.imgSelect.setBackgroundResource(R.mipmap.img_no_select);
                    }
                    break;
                case 2:
                    String cranking = (String) SPUtils.getInstance(this).get("cranking_tips");
                    if (cranking.equals("null") || cranking.equals("1")) {
                        SPUtils.getInstance(this).put("cranking_tips", "2");
                        mViewBinding.imgSelect.setBackgroundResource(R.mipmap.img_yes_select);
                    } else {
                        SPUtils.getInstance(this).put("cranking_tips", "1");
                        mViewBinding.imgSelect.setBackgroundResource(R.mipmap.img_no_select);
                    }
                    break;
            }
        });

        mViewBinding.crankingTestTitle.toolbarBackImg.setOnClickListener(v -> {
            // Back navigation runs only when MainAppUtils.isFastClick returns true for this view.
            if (MainAppUtils.isFastClick(mViewBinding.crankingTestTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void recConnState(ConnectionState connectionState) {
        // Both conditions must hold: the event is DISCONNECTED, and BluetoothManager also reports
        // no live connection, so a disconnect event that arrives while a connection is up is
        // ignored. On a real disconnect the screen clears the automatic-connection flag, posts
        // BleConnectEvent(1) for other subscribers and closes itself.
        if (connectionState.name().equals("DISCONNECTED") && !BluetoothManager.getInstance().isConnected()) {
            Constants.ISAUTOMATICCONNECTION = false;
            EventBus.getDefault().post(new BleConnectEvent(1));
            finish();
        }
    }

}
