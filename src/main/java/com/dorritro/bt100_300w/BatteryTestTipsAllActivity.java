/*
 * Shows the combined pre-test tips for the system test, listing the battery, charging and cranking
 * tips on one screen. Each tip is the test's own text followed by the shared battery_test_tips5
 * text. Submit opens SystemTestActivity and closes this screen. The checkbox row toggles the
 * battery_all_tips preference between "2" (ticked) and "1" (unticked). The screen also closes on a
 * disconnect event, or when deviceConnect runs with no device connected.
 */
package com.dorritro.bt100_300w;

import android.content.Intent;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.bt100_300w.databinding.ActivityBatteryTestAllTipsBinding;
import com.dorritro.bt100_300w.main.BleConnectEvent;
import com.dorritro.bt100_300w.system.SystemTestActivity;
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
public class BatteryTestTipsAllActivity extends BaseActivity<ActivityBatteryTestAllTipsBinding> implements CancelAdapt {


    @Override
    protected void init() {
        // The toolbar shows the system-test title, while the three section headings reuse the
        // titles of the separate tests.
        mViewBinding.crankingTestTitle.toolbarTitle.setText(R.string.home_tab_system);
        mViewBinding.tvTitleContent.setText(R.string.home_tab_battery);
        mViewBinding.tvContent.setText(getString(R.string.battery_test_tips1) + getString(R.string.battery_test_tips5));
        mViewBinding.tvTitleContent1.setText(R.string.home_tab_charging);
        mViewBinding.tvContent1.setText(getString(R.string.battery_test_tips2) + getString(R.string.battery_test_tips5));
        mViewBinding.tvTitleContent2.setText(R.string.home_tab_cranking);
        mViewBinding.tvContent2.setText(getString(R.string.battery_test_tips3) + getString(R.string.battery_test_tips5));
        mViewBinding.imgTips.setImageResource(R.mipmap.img_tips3);
        // finish() after startActivity keeps this tips page off the back stack, so the test screen
        // does not return here on Back.
        mViewBinding.btnSubmit.setOnClickListener(v -> {
            Intent intent = new Intent(this, SystemTestActivity.class);
            startActivity(intent);
            finish();
        });

        mViewBinding.ltSelect.setOnClickListener(v -> {
            String battery = (String) SPUtils.getInstance(this).get("battery_all_tips");
            // A stored "null" string counts as unticked, the same as "1". Each tap flips the
            // stored value and sets the icon from the new state.
            if (battery.equals("null") || battery.equals("1")) {
                SPUtils.getInstance(this).put("battery_all_tips", "2");
                mViewBinding.imgSelect.setBackgroundResource(R.mipmap.img_yes_select);
            } else {
                SPUtils.getInstance(this).put("battery_all_tips", "1");
                mViewBinding.imgSelect.setBackgroundResource(R.mipmap.img_no_select);
            }
        });

        mViewBinding.crankingTestTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.crankingTestTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void recConnState(ConnectionState connectionState) {
        // A DISCONNECTED event is acted on only when no live connection remains. The screen then
        // clears the auto-connect flag, posts BleConnectEvent(1) and closes.
        if (connectionState.name().equals("DISCONNECTED") && !BluetoothManager.getInstance().isConnected()) {
            Constants.ISAUTOMATICCONNECTION = false;
            EventBus.getDefault().post(new BleConnectEvent(1));
            finish();
        }
    }

    @Override
    protected void deviceConnect() {
        super.deviceConnect();
        // After the base handling, this screen stays open only if BluetoothManager reports a
        // connection.
        if (!BluetoothManager.getInstance().isConnected()) {
            finish();
        }
    }

}
