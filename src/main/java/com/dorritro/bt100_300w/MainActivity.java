/*
 * Hosts the home screen: a two-page ViewPager2 (a home page and a battery-library page) under a
 * bottom tab bar whose icon and label state follow the selected page. On start it handles a
 * pending language-switch flag, builds the pager, requests location and Bluetooth permissions,
 * asks for Bluetooth to be switched on, fetches user info when logged in, and queries the LMS
 * service for an app update when online. The second page needs a login: selecting it while logged
 * out snaps back to page 0 and opens login, and the login callback then moves to page 1. An update
 * can be forced, and then leaving the update flow without success closes the activity.
 */
package com.dorritro.bt100_300w;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.dorritro.ble.EasyBLE;
import com.dorritro.bt100_300w.databinding.ActivityMainBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.main.BatteryLibraryFragment;
import com.dorritro.bt100_300w.main.BleConnectEvent;
import com.dorritro.bt100_300w.main.HomeFragment;
import com.dorritro.bt100_300w.main.TabItem;
import com.dorritro.bt100_300w.setting.SettingActivity;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.widget.ClassicDialog;
import com.dorritro.commons.helper.PermissionsRequester;
import com.dorritro.framework.AppUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.AppInfoBean;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.listener.IPersonCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    private List<TabItem> mTableItemList = new ArrayList<>();
    /**
     * Icon of the currently selected tab. changeTab clears its selection before it selects the new
     * icon, so this field must point at a tab icon before the first page change; initTabData sets
     * it.
     */
    ImageView ivCurrent;
    CommonDialog updateDialog = null;
    private PermissionsRequester mPermissionsRequester;
    /**
     * Set by checkAppUpdate from the server flag. The confirm listener reads it to decide whether
     * the dialog may be dismissed.
     */
    boolean forcedUpgradeFlag = false;

    /**
     * Launchers must be registered before the activity is started, which is why this one is a
     * field initializer. Whatever the user answers to the enable-Bluetooth request, checkBLEStatus
     * runs again, so if Bluetooth is still off the request is shown again.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                checkBLEStatus();
            });

    @Override
    protected void init() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.white));
        BarUtils.setStatusBarLightMode(MainActivity.this, true);
        BarUtils.setNavBarLightMode(MainActivity.this, true);
        // languageSwitching is a one-shot flag. It is reset to false after settings opens, so the
        // toast and the redirect happen only on the first start after the flag was set.
        boolean isLanguageChange = (boolean) SPUtils.getInstance(MainActivity.this).get("languageSwitching", false);
        if (isLanguageChange) {
            TToast.shortToast(MainActivity.this, R.string.tip_save_success);
            startActivity(new Intent(this, SettingActivity.class));
            SPUtils.getInstance(MainActivity.this).put("languageSwitching", false);
        }

        initTabData();
        //权限检查
        permissionCheck();
        checkBLEStatus();
        if (LMS.getInstance().isLogin()) {
            LMS.getInstance().getUserInfo(new IPersonCallback() {
                @Override
                public void callback(PersonInfoBean personInfoBean) {

                }
            });
        }

        if (NetworkUtil.isConnected(MainActivity.this)){
            LMS.getInstance().checkAppUpdate(new ICommonCallback() {
                @Override
                public void callback(CommonBean commonBean) {
                    try {
                        // Only a non-null response with code 2000 is handled. Any other response,
                        // and any exception thrown while parsing it, ends the callback without a
                        // prompt.
                        if (commonBean == null || commonBean.code != 2000) {
                            return ;
                        }
                        // commonBean.data is converted back to JSON text with fastjson and parsed
                        // into AppInfoBean, which turns whatever structure data holds into the
                        // typed bean.
                        AppInfoBean appInfoBean = JSONObject.parseObject(JSON.toJSON(commonBean.data).toString(), AppInfoBean.class);
                        if (appInfoBean != null) {
                            String forcedUpgradeFlag = appInfoBean.forcedUpgradeFlag;
                            String text = "";
                            // The update text comes from the entry whose descType is 3. If several
                            // entries match, the last one wins, and if none match the dialog text
                            // stays empty.
                            if (appInfoBean.softConfigOtherTypeVOList.size() > 0) {
                                for (int i = 0; i < appInfoBean.softConfigOtherTypeVOList.size(); i++) {
                                    if (appInfoBean.softConfigOtherTypeVOList.get(i).descType == 3)
                                        text = appInfoBean.softConfigOtherTypeVOList.get(i).textDescription;
                                }
                            }
                            // An update is offered when googleVerCode is greater than the
                            // installed version code, or when getVersionCode() is greater than the
                            // installed code divided by 10. Example: an installed code of 1050
                            // gives 105.0, so a server value of 106 triggers the prompt and 105
                            // does not.
                            if (appInfoBean.googleVerCode > AppUtil.getVersionCode(MainActivity.this)
                                    || appInfoBean.getVersionCode() > (AppUtil.getVersionCode(MainActivity.this) / 10.0)) {
                                checkAppUpdate(text, forcedUpgradeFlag);
                            }
                        }
                        return ;
                    } catch (Exception e) {
                        return;
                    }
                }
            });
        }
    }

    /**
     * app版本更新--------------检测app
     */
    private void checkAppUpdate(String updateText,
                                String forcedFlag) {
        // No dialog is shown if the device is offline at the moment the prompt would appear.
        if (!NetworkUtil.isConnected(MainActivity.this)) {
            return;
        }
        ClassicDialog dialog = new ClassicDialog(this);
        dialog.setContentText(updateText);
        dialog.setTitle(getString(R.string.app_new_version_upgrade));
        // Only the exact string "1" marks a forced upgrade; null or any other value makes the
        // upgrade optional.
        if ("1".equals(forcedFlag)) {
            forcedUpgradeFlag = true;
        } else {
            forcedUpgradeFlag = false;
        }
        // A forced upgrade gets no cancel button, so confirm is the only button.
        if (!forcedUpgradeFlag) {
            dialog.setLeftTxt(R.string.lms_app_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setRightTxt(R.string.lms_app_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a forced upgrade the dialog stays open after confirm. startUpdateApp is
                // given request code 1000, which onActivityResult checks when the update flow
                // returns.
                if (!forcedUpgradeFlag) {
                    dialog.dismiss();
                }
                LMS.getInstance().startUpdateApp(MainActivity.this,1000);
            }
        });
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private Bundle outState;

    @Override
    protected void deviceConnect() {
        // After the base connection handling, it posts BleConnectEvent(1) to EventBus subscribers.
        super.deviceConnect();
        EventBus.getDefault().post(new BleConnectEvent(1));
    }

    /**
     * tab菜单数据填充，界面填充数据
     */
    private void initTabData() {
        initPager();
        // Page 0 starts selected: its icon is marked and stored in ivCurrent and its label gets
        // the active color, matching the pager's initial item.
        mViewBinding.lt.imgIndex.setSelected(true);
        ivCurrent = mViewBinding.lt.imgIndex;
        setTextColor(0);
        mViewBinding.lt.idTabIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBinding.idViewpager.setCurrentItem(0);
            }
        });
        mViewBinding.lt.idTabRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the record tab while logged out opens login first, and the pager moves
                // to page 1 only from the login callback.
                if (!LMS.getInstance().isLogin()) {
                    LMS.getInstance().activityLogin(bean -> mViewBinding.idViewpager.setCurrentItem(1));
                } else {
                    mViewBinding.idViewpager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.ISREMOVALOFTHEHOST = false;
    }

    /**
     * 权限检测
     */
    private void permissionCheck() {
        mPermissionsRequester = new PermissionsRequester(this);
        // The callback ignores any missing permissions, so a denied request does not stop the home
        // screen from loading.
        mPermissionsRequester.setCallback(missPermissions -> {
        });
        mPermissionsRequester.checkAndRequest(getNeedPermissions());
    }

    private void checkBLEStatus() {
        // The system enable-Bluetooth request is sent only while the adapter is off. Its result
        // goes back to the launcher field, which checks again.
        if (!EasyBLE.getInstance().isBluetoothOn()) {
            Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intentActivityResultLauncher.launch(enable);
        }
    }

    /**
     * 往前到请求权限的接口中回调
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to the PermissionsRequester that made the request in permissionCheck.
        mPermissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private List<String> getNeedPermissions() {
        List<String> list = new ArrayList<>();
        // Apps that target Android 10 (Q) or later need fine location for BLE scanning, while
        // earlier targets ask for coarse location.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // API 31 is Android 12, where scanning and connecting need the BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT runtime permissions.
        if (Build.VERSION.SDK_INT >= 31) {
            list.add(Manifest.permission.BLUETOOTH_SCAN);
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return list;
    }


    /**
     * 返回键回调
     */
    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving straight away. The dialog is dismissed
        // either way, and the activity finishes only when the user confirms.
        new CommonDialog(MainActivity.this, R.style.dialog, (dlg, confirm) -> {
            dlg.dismiss();
            if (confirm) {
                finish();
            }
        }).setDescribe(getString(R.string.main_exit)).show();

    }

    private void initPager() {
        ArrayList<Fragment> transferFragments = new ArrayList<>();
        // List order sets the page indexes used by the tabs, changeTab and setTextColor: 0 is home
        // and 1 is the battery library.
        transferFragments.add(new HomeFragment());
        transferFragments.add(new BatteryLibraryFragment());
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), getLifecycle(), transferFragments);
        mViewBinding.idViewpager.setAdapter(pagerAdapter);
        // An offscreen limit of 2 keeps both pages in place once they are built, so switching tabs
        // does not rebuild them.
        mViewBinding.idViewpager.setOffscreenPageLimit(2);
        mViewBinding.idViewpager.setUserInputEnabled(true);
        mViewBinding.idViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping to page 1 while logged out is undone: the pager jumps back to page 0 and
                // login opens. The login callback then selects page 1, which runs this method
                // again with the user logged in, so the tab state updates.
                if (position == 1) {
                    if (!LMS.getInstance().isLogin()) {
                        mViewBinding.idViewpager.setCurrentItem(0);
                        LMS.getInstance().activityLogin(bean -> mViewBinding.idViewpager.setCurrentItem(1));
                    } else {
                        changeTab(position);
                        setTextColor(position);
                    }
                } else {
                    changeTab(position);
                    setTextColor(position);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }

    private void changeTab(int index) {
        // Deselects the previous icon. The matching case then selects the new icon and stores it
        // in ivCurrent.
        ivCurrent.setSelected(false);
        switch (index) {
            case 0:
                // Page 0 uses a white, visible status bar with light mode on, which gives dark
                // status icons.
                BarUtils.setStatusBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.white));
                BarUtils.setStatusBarVisibility(this, true);
                BarUtils.setStatusBarLightMode(MainActivity.this, true);
                mViewBinding.lt.imgIndex.setSelected(true);
                ivCurrent = mViewBinding.lt.imgIndex;
                break;
            case 1:
                // Page 1 uses a transparent status bar with light mode off.
                BarUtils.setStatusBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.transparent));
                BarUtils.setStatusBarLightMode(MainActivity.this, false);
                mViewBinding.lt.imgRecord.setSelected(true);
                ivCurrent = mViewBinding.lt.imgRecord;
                break;
            case R.id.id_tab_index:
                BarUtils.setStatusBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.white));
                BarUtils.setStatusBarVisibility(this, true);
                BarUtils.setStatusBarLightMode(MainActivity.this, true);
                mViewBinding.idViewpager.setCurrentItem(0);
                break;
            case R.id.id_tab_record:
                BarUtils.setStatusBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.transparent));
                BarUtils.setStatusBarLightMode(MainActivity.this, false);
                mViewBinding.idViewpager.setCurrentItem(1);
                break;
        }
    }

    private void setTextColor(int index) {
        // Both labels are first reset to #98A1AF, then only the selected one is set to #2B79D8. An
        // index other than 0 or 1 leaves both labels at the reset color.
        mViewBinding.lt.textIndex.setTextColor(Color.parseColor("#98A1AF"));
        mViewBinding.lt.textRecord.setTextColor(Color.parseColor("#98A1AF"));
        switch (index) {
            case 0:
                mViewBinding.lt.textIndex.setTextColor(Color.parseColor("#2B79D8"));
                break;
            case 1:
                mViewBinding.lt.textRecord.setTextColor(Color.parseColor("#2B79D8"));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one given to startUpdateApp. If that flow comes back without
        // RESULT_OK and the stored update info marks the update as forced, this activity finishes.
        if (requestCode == 1000 && resultCode != Activity.RESULT_OK) {
            if ("1".equals(LMS.getInstance().getUpdateAppInfoBean().forcedUpgradeFlag)) {
                finish();
            }
        }
    }
}
