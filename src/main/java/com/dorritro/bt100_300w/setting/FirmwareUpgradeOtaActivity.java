/*
 * Firmware update screen that reads the connected device's firmware version over Bluetooth, asks
 * the view model whether a newer release exists, and drives an OTA upgrade. The version request
 * sent in init comes back through the EventBus subscriber. On the first read that subscriber
 * passes the version to the view model, and on later reads to checkUpgradeResult. The view model
 * answers through observed LiveData streams, which toggle the upgrade panel, offer the download
 * over Wi-Fi or mobile data, and, on action 302, trigger a second version read that verifies the
 * upgrade. The isFirst flag and the latestVersion and softwareVersion strings carry state across
 * these asynchronous steps.
 */
package com.dorritro.bt100_300w.setting;

import android.Manifest;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ActivityFirmwareUpgradeBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.setting.firmware.BluetoothUpgradeOtaViewModel;
import com.dorritro.bt100_300w.setting.firmware.UpdateInfoBean;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.commons.helper.PermissionsRequester;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固件更新页面Ota
 */
public class FirmwareUpgradeOtaActivity extends BaseActivity<ActivityFirmwareUpgradeBinding> {
    private BluetoothUpgradeOtaViewModel mViewModel;
    private LoadingDialog mUpgradeDialog;
    /**
     * softwareVersion holds the device-reported version and shows as "V-1" until the first reply
     * arrives; latestVersion is filled only by setLatestVersion and is the value a finished
     * upgrade is checked against.
     */
    private String latestVersion, softwareVersion = "-1";
    private PermissionsRequester mPermissionsRequester;
    /**
     * True while the next version reply is the initial read; cleared on action 302 so the
     * following reply is treated as verification of the upgrade.
     */
    private boolean isFirst = true;

    @Override
    protected void init() {
        mViewBinding.firmwareUpgradeTitle.toolbarTitle.setText(R.string.setting_firmware_update);
        // NewInstanceFactory builds the view model through its no-argument constructor, and the
        // provider keeps the same instance across configuration changes of this activity.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BluetoothUpgradeOtaViewModel.class);
        initEvent();
        // The version request is sent only with an active link; its reply arrives asynchronously
        // in recClipState, not as a return value.
        if (BluetoothManager.getInstance().isConnected()) {
            BluetoothManager.getInstance().writeBuletoothData(CmdUtil.VERSION());
        }
    }

    private void initEvent() {
        mViewBinding.firmwareUpgradeTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.firmwareUpgradeTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
        mViewBinding.btnFirmwareUpgrade.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.btnFirmwareUpgrade)) {
                firmwareUpgrade();
            }
        });
        // Codes from the version check: 0 means the device is current, 1 means the lookup failed,
        // 3 asks whether to download over mobile data, and 5 shows the token-overtime dialog with
        // the 401 message; any other code is ignored.
        mViewModel.checkVersionLatestLiveData.observe(this, code -> {
            switch (code) {
                case 0:
                    setTheCurrentVersion(0);
                    break;
                case 1:
                    setTheCurrentVersion(1);
                    break;
                case 3:
                    promptUserMobileNetwork();
                    break;
                case 5:
                    showTokenOvertimeDialog(getString(R.string.http_code401));
                    break;
            }
        });

        // A newer release was found; its details fill the upgrade panel and set latestVersion for
        // the later comparison.
        mViewModel.checkVersionLiveData.observe(this,this::setLatestVersion);

        mViewModel.sendProcessLiveData.observe(this, integer -> {

        });
        // Upgrade actions: -1 is a failed upgrade and 400 a bad package, both closing the progress
        // dialog first; actions not listed here do nothing.
        mViewModel.updateLiveData.observe(this, updatePackageBean -> {
            switch (updatePackageBean.getAction()) {
                case -1:
                    closeUpgradingDialog();
                    showErrorDialog(getString(R.string.setting_firmware_update_updating_error));
                    break;

                case 400:
                    closeUpgradingDialog();
                    new CommonDialog(FirmwareUpgradeOtaActivity.this, R.style.dialog, (dialog, confirm) -> dialog.dismiss())
                            .setDescribe(getString(R.string.setting_firmware_update_zip_error))
                            .isOpenNegativeButton(false)
                            .show();
                    break;

                case 302:
                    // 重新读取版本号以校验升级结果
                    if (BluetoothManager.getInstance().isConnected()) {
                        // Cleared before sending so the reply is routed to checkUpgradeResult
                        // instead of starting another server check.
                        isFirst = false;
                        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.VERSION());
                    }
                    break;
            }
        });
    }

    /**
     * Receives raw device frames on the main thread, so the UI can be updated directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recClipState(byte[] msgContent) {
        // Short frames are dropped before the command type and the status byte at index 8 are
        // read.
        if (msgContent.length < 8) {
            return;
        }
        String type = ByteUtil.getCmdType(msgContent);
        String status = HexUtil.byteToHex(msgContent[8]);
        // A status byte of 00 marks success; a non-zero status ends the page through an error
        // dialog, with a lookup-specific message for BF15 and a generic upgrade error for every
        // other type.
        if ("00".equals(status)) {
            switch (type) {
                case "BF15":
                    byte[] swVersion = new byte[4];
                    // The firmware version is the 4 bytes at offsets 18 to 21, turned into a
                    // string with the platform default charset.
                    System.arraycopy(msgContent, 18, swVersion, 0, 4);
                    String ecuVer = new String(swVersion);
                    softwareVersion = ecuVer;

                    // The same BF15 reply serves both the initial check and the post-upgrade
                    // verification, chosen by isFirst.
                    if (isFirst) {
                        mViewModel.checkVersion(ecuVer);
                    } else {
                        checkUpgradeResult(ecuVer);
                    }
                    break;

            }
        } else {
            switch (type) {
                case "BF15":
                    showErrorDialog(getString(R.string.setting_firmware_update_get_information_error));
                    break;

                default:
                    showErrorDialog(getString(R.string.setting_firmware_update_updating_error));
            }
        }
    }

    /**
     * Compares the reported version with latestVersion as numbers, so "1.20" and "1.2" count as
     * equal. On a match the progress dialog closes, a success notice shows and the panel collapses
     * to the up-to-date state with the new number; otherwise the error dialog closes the page.
     */
    private void checkUpgradeResult(String softwareVersion) {
        System.out.println("固件版本===>"+latestVersion+"===="+softwareVersion);
        if (Double.parseDouble(latestVersion) == Double.parseDouble(softwareVersion)) {
            closeUpgradingDialog();
            new CommonDialog(this, R.style.dialog, (dialog, confirm) -> dialog.dismiss())
                    .setDescribe(getString(R.string.setting_firmware_update_updating_successful))
                    .isOpenNegativeButton(false)
                    .show();
            mViewBinding.tvUpdateContentLabel.setVisibility(View.GONE);
            mViewBinding.tvContent.setVisibility(View.GONE);
            mViewBinding.btnFirmwareUpgrade.setVisibility(View.GONE);
            mViewBinding.tvNotice.setVisibility(View.GONE);
            mViewBinding.tvNewVersion.setText(R.string.setting_firmware_update_latest_version);
            String curVersion = getString(R.string.setting_firmware_update_version);
            mViewBinding.tvCurrentVersion.setText(curVersion + "V" + latestVersion);
        } else {
            closeUpgradingDialog();
            showErrorDialog(getString(R.string.setting_firmware_update_updating_error));
        }
    }

    private void firmwareUpgrade() {
        getPermissionsRequester();
    }

    /**
     * A new requester is built on each tap and kept in the field so onRequestPermissionsResult can
     * forward results to it. Once its callback runs, Wi-Fi starts the upgrade at once with
     * upgradeVersion(true); without Wi-Fi the user must first confirm mobile data, which leads to
     * upgradeVersion(false).
     */
    private void getPermissionsRequester() {
        mPermissionsRequester = new PermissionsRequester(this);
        mPermissionsRequester.setCallback(list -> {
            if (NetworkUtils.isWifiConnected()) {
                setShowUpgradeDialog();
                mViewModel.upgradeVersion(true);
            } else {
                promptUserMobileNetwork();
            }
        });
        mPermissionsRequester.checkAndRequest(getNeedPermissions());
    }

    private List<String> getNeedPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to the requester created in getPermissionsRequester so its
        // callback can run.
        mPermissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the upgrade panel with the device version, the server version and its notes.
     */
    private void setLatestVersion(UpdateInfoBean updateInfoBean) {
        mViewBinding.tvUpdateContentLabel.setVisibility(View.VISIBLE);
        mViewBinding.tvContent.setVisibility(View.VISIBLE);
        mViewBinding.btnFirmwareUpgrade.setVisibility(View.VISIBLE);
        mViewBinding.tvNotice.setVisibility(View.VISIBLE);
        String curVersion = getString(R.string.setting_firmware_update_version);
        String newVersion = getString(R.string.setting_firmware_update_uversion);
        mViewBinding.tvCurrentVersion.setText(curVersion + "V" + softwareVersion);
        latestVersion = updateInfoBean.getVersionName();
        mViewBinding.tvNewVersion.setText(newVersion + "V" + latestVersion);
        mViewBinding.tvNotice.setText(updateInfoBean.getInfo());
    }

    /**
     * Hides the upgrade panel; type 0 reads as already up to date and any other value as an
     * information error, with the device version shown in both cases.
     */
    private void setTheCurrentVersion(int type) {
        mViewBinding.tvUpdateContentLabel.setVisibility(View.GONE);
        mViewBinding.tvContent.setVisibility(View.GONE);
        mViewBinding.btnFirmwareUpgrade.setVisibility(View.GONE);
        mViewBinding.tvNotice.setVisibility(View.GONE);
        if (type == 0) {
            mViewBinding.tvNewVersion.setText(R.string.setting_firmware_update_latest_version);
        } else {
            mViewBinding.tvNewVersion.setText(R.string.setting_firmware_update_get_information_error);
        }
        String curVersion = getString(R.string.setting_firmware_update_version);
        mViewBinding.tvCurrentVersion.setText(curVersion + "V" + softwareVersion);
    }

    private void promptUserMobileNetwork() {
        // Only a confirmed choice starts the download, passing false to the view model where the
        // Wi-Fi path passes true.
        new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                setShowUpgradeDialog();
                mViewModel.upgradeVersion(false);
            }
        }).setDescribe(getString(R.string.firmware_update_tip)).show();
    }

    /**
     * The loading dialog is created once and reused; its progress text is reset to 0% on every
     * start so a retry does not show the previous figure.
     */
    private void setShowUpgradeDialog() {
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new LoadingDialog(this, R.style.dialog)
                    .isShowProgress(true);
        }
        mUpgradeDialog.setSchedule("0%");
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the display awake only while this page is in the foreground, so it does not sleep
        // during an upgrade; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void closeUpgradingDialog() {
        if (mUpgradeDialog != null && mUpgradeDialog.isShowing()) {
            mUpgradeDialog.dismiss();
        }
    }

    /**
     * 显示错误对话框，确认后关闭页面
     */
    private void showErrorDialog(String text) {
        // Any progress dialog is closed first so the two never stack; the error dialog offers only
        // a confirm button.
        closeUpgradingDialog();
        new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
            dialog.dismiss();
            finish();
        }).setDescribe(text).isOpenNegativeButton(false).isShield(true).show();
    }

    @Override
    protected void deviceConnect() {
        super.deviceConnect();
        // Leaves the page when the link is down, since every step here needs the connected device.
        if (!BluetoothManager.getInstance().isConnected()) {
            finish();
        }
    }
}
