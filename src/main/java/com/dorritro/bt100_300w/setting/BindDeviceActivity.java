/*
 * Lists the devices bound to the user's account and lets the user bind or unbind one. Adding a
 * device runs a Bluetooth exchange in a fixed order: a click sends the RANDOM command, and
 * recClipState stores each reply and sends the next command, SN and then VERSION. After that it
 * shows a DeviceDialog with the device name, the SN and a captcha image. getValidateCode fetches
 * the captcha and stores its uuid, and confirming the dialog sends the SN, random value, uuid and
 * typed code to bindDevice. A successful bind or unbind reloads the list through refresh, and one
 * shared LoadingDialog covers each network step.
 */
package com.dorritro.bt100_300w.setting;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.MainApp;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.ble.BleListActivity;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.common.OnItemClickListener;
import com.dorritro.bt100_300w.databinding.ActivityBindDeviceBinding;
import com.dorritro.bt100_300w.databinding.ItemBindDeviceBinding;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.http.ErrorCodeMsg;
import com.dorritro.bt100_300w.setting.device.DeviceBean;
import com.dorritro.bt100_300w.setting.device.DeviceDialog;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.ErrorUtil;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.framework.PreUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindDeviceActivity extends BaseActivity<ActivityBindDeviceBinding> {

    private DeviceAdapter mDeviceAdapter;
    /**
     * Starts as the adapter's backing list; getUserDevices replaces this reference with each
     * parsed result and hands the new list to the adapter.
     */
    private List<DeviceBean> mDeviceBeans = new ArrayList<>();
    private LoadingDialog mTestDialog;
    /**
     * Holds the bind dialog so that a captcha fetched later can replace its image through setUrl.
     */
    DeviceDialog deviceDialog = null;
    /**
     * These fields are filled one by one as BLE and captcha responses arrive, and the bind request
     * reads them. snNum and randomMsg stay null until their responses come in.
     */
    private String snNum,randomMsg,uuid = "", serverTime,imageBase64 = "";

    @Override
    protected void init() {
        mViewBinding.bindDeviceTitle.toolbarTitle.setText(R.string.app_binding_device);
        mViewBinding.srlBindDevice.setColorSchemeColors(getResources().getColor(R.color.main_blue));

        // The loader shown here is closed by the getUserDevices callback, which initClickEvent
        // starts through refresh.
        showTestDialog();
        initClickEvent();
        setAdapter();
    }

    private void initClickEvent() {
        mViewBinding.bindDeviceTitle.toolbarBackImg.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.bindDeviceTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });

        // Pull-to-refresh and the initial call below both go through refresh, which turns the
        // spinner on and reloads the list.
        mViewBinding.srlBindDevice.setOnRefreshListener(this::refresh);
        mViewBinding.llAddDevice.setOnClickListener(v -> {
            if (MainAppUtils.isFastClick(mViewBinding.llAddDevice)) {
                // Without a live Bluetooth connection the exchange cannot start, so the user is
                // offered the connection screen instead.
                if (!BluetoothManager.getInstance().isConnected()) {
                    bleNoConnected();
                } else {
                    //开始获取所需参数
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.RANDOM());
                }
            }
        });

        refresh();
    }

    /**
     * EventBus delivers each received Bluetooth frame here on the main thread, so the dialogs
     * below can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recClipState(byte[] bytes) {
        // The disconnect frame is compared as a hex string and ignored, and DE09 frames are also
        // dropped further down.
        if (Constants.DISCONNECT_COMMAND.equals(HexUtil.bytesToHexString(bytes))) {
            return;
        }
        // Frames shorter than 9 bytes carry no status byte and are dropped before the command type
        // is read.
        if (bytes.length < 9) {
            return;
        }
        String cmdType = ByteUtil.getCmdType(bytes);
        if (cmdType.equals("DE09")) {
            return;
        }
        // Byte 8 is the status; only "00" lets a frame advance the exchange, and any other status
        // goes to showErrorDialog with the text ErrorUtil returns for it.
        String status = HexUtil.byteToHex(bytes[8]);
        if ("00".equals(status)) {
            byte[] cmd;
            switch (cmdType) {
                // Last step of the exchange. The version is the four bytes from offset 18, so the
                // frame must be at least 22 bytes long or arraycopy throws. The dialog is built
                // with the SN and captcha image held at this moment.
                case "BF15"://硬件版本
                    byte[] versionBytes = new byte[4];
                    Log.e("xxx", new String(bytes));
                    System.arraycopy(bytes, 18, versionBytes, 0, 4);
                    String version = new String(versionBytes);
                    System.out.println("硬件版本===>"+version+"=="+BluetoothManager.getInstance().getDevice().getName());
                    // The device name shown comes from the stored preference, not from the
                    // connected device.
                    String deviceName = PreUtil.getInstance(this).get(Constants.DEVICE_NAME);
                    closeTestDialog();
                    deviceDialog = new DeviceDialog(this, R.style.dialog, new DeviceDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm,String  codeStr) {
                            // On confirm, the typed code goes to bindDeviceBefore together with
                            // the snNum field as it is at click time; the dialog is dismissed
                            // whether or not the user confirmed.
                            if (confirm) {
                                showTestDialog();
                                bindDeviceBefore(deviceName, snNum, version, codeStr);
                            }
                            dialog.dismiss();
                        }
                    }, new DeviceDialog.OnObtainingVerificationCode() {
                        @Override
                        public void obtainingVerificationCode() {
                            getValidateCode();
                        }
                    }).setTitle(getString(R.string.app_bind))
                            .setDeviceName(deviceName + "  V" + version)
                            .setDeviceSN("SN:" + snNum)
                            .setImgUrl(imageBase64);
                    deviceDialog.show();
                    break;
                // Second step: the SN is 14 bytes from offset 9, so the frame needs at least 23
                // bytes. It is stored before the version request goes out because the BF15 step
                // reads it.
                case "FF02"://SN
                    cmd = new byte[14];
                    System.arraycopy(bytes, 9, cmd, 0, 14);
                    snNum = new String(cmd);
                    System.out.println("snNum==>"+snNum);
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.VERSION());
                    break;
                // Bytes 9 to 14 become randomMsg, which is later passed to bindDevice. The next
                // step asks for the SN.
                case "FF03":
                    cmd = new byte[6];
                    System.arraycopy(bytes, 9, cmd, 0, 6);
                    randomMsg = new String(cmd);
                    BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SN());
                    break;
            }
        }else {
            showErrorDialog(ErrorUtil.setErrorResult(status));
        }
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        // Sends a GET request with no parameters. Code "2000" stores the uuid for the bind request
        // and the Base64 image for the dialog, and pushes the image into the bind dialog if one
        // exists.
        HttpProxy.Companion.getInstant().get(UrlConstant.BASE_URL + "api/v1/user/validateCode/get", null, new IResponseCallback() {
            @Override
            public void onResponse(String json) {
                System.out.println("json===>"+json);
                JSONObject jsonObject = JSONObject.parseObject(json);
                String code = jsonObject.getString("code");
                // Code "401" closes the loader and shows the token-expiry dialog; any code other
                // than 401 and 2000 is shown in an error dialog with the message ErrorCodeMsg maps
                // it to.
                switch (code){
                    case "401":
                        closeTestDialog();
                        showTokenOvertimeDialog(getString(R.string.http_code401));
                        break;
                    case "2000":
                        JSONObject getCodeObj = jsonObject.getJSONObject("data");
                        uuid = getCodeObj.getString("uuid");
                        imageBase64 = getCodeObj.getString("imageBase64");
                        if(deviceDialog != null){
                            deviceDialog.setUrl(imageBase64);
                        }
                        break;
                    default:
                        showErrorDialog(ErrorCodeMsg.getMsg(code));
                        break;
                }
            }
            @Override
            public void onFail(Exception e) { }

            @Override
            public void onFail(String msg, String code) {
                IResponseCallback.super.onFail(msg, code);
                try {
                    closeTestDialog();
                    LLog.w("bcf", "errorCode=" + code + "--" + msg);
                    // An empty code is treated as -500 before the message is looked up; a
                    // non-numeric code makes parseInt throw, and the catch only prints the trace,
                    // so no toast appears.
                    ToastUtils.showShort(StringUtils.getResString(MainApp.getContext(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绑定设备
     *
     * @param deviceName 硬件型号
     * @param sn         SN号
     * @param version    版本
     */
    private void bindDeviceBefore(String deviceName, String sn, String version, String codeStr) {
        // Sends randomMsg and uuid, which were stored by earlier steps, together with the typed
        // code.
        LMS.getInstance().bindDevice(sn, randomMsg, uuid, codeStr, new ICommonCallback() {
            @Override
            public void callback(CommonBean bean) {
                closeTestDialog();
                // The loader is closed on every outcome; only code 2000 reloads the list, and any
                // other code is logged and shown as a toast on whichever activity is on top.
                if (bean.code == 2000) {//绑定成功
                    refresh();
                } else {
                    LLog.e("bcf", ErrorCodeMsg.getMsg("" + bean.code));
                    TToast.shortToast(ActivityUtils.getTopActivity(), ErrorCodeMsg.getMsg("" + bean.code));
                }
            }
        });
    }

    private void bleNoConnected() {
        // Confirming opens BleListActivity to connect, and the dialog is dismissed in both cases.
        new CommonDialog(this, R.style.dialog, (dialog, confirm) -> {
            if (confirm) {
                //打开蓝牙连接页面
                jumpToActivity(BleListActivity.class);
            }
            dialog.dismiss();
        }).setDescribe(getResources().getString(R.string.bluetooth_connect_tip)).show();
    }

    private void setAdapter() {
        // The adapter first receives the same list object as mDeviceBeans, which is still empty at
        // this point.
        mDeviceAdapter = new DeviceAdapter(mDeviceBeans);
        mViewBinding.rvBindDevice.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.rvBindDevice.setAdapter(mDeviceAdapter);
    }

    /**
     * 更新设备列表
     */
    private void refresh() {
        // The spinner set here is turned off in the getUserDevices callback, whatever the result.
        mViewBinding.srlBindDevice.setRefreshing(true);
        getUserDevices();
    }

    /**
     * 获取客户的设备列表
     */
    private void getUserDevices() {
        // Requests the user's device records with fixed paging and product arguments; the callback
        // also closes the loading dialog, which is how the loader from init and from unbinding is
        // dismissed.
        LMS.getInstance().getUserDevices(0, 1000, "", "", "BT100W", new ICommonCallback() {
            @Override
            public void callback(CommonBean bean) {
                closeTestDialog();
                mViewBinding.srlBindDevice.setRefreshing(false);
                if (bean.code == 2000) {
                    JSONObject jsonObject = JSONObject.parseObject(bean.data);
                    JSONArray jsonArray = jsonObject.getJSONArray("records");
                    // A non-empty records array replaces the list and shows it; an empty array or
                    // a code other than 2000 hides the list and shows the unbound-device layout
                    // instead.
                    if (jsonArray.size() > 0) {
                        mDeviceBeans = JSONObject.parseArray(jsonArray.toJSONString(), DeviceBean.class);
                        mDeviceAdapter.updateList(mDeviceBeans);
                        mViewBinding.srlBindDevice.setVisibility(View.VISIBLE);
                        mViewBinding.rlUnbindDevice.setVisibility(View.GONE);
                    } else {
                        mViewBinding.srlBindDevice.setVisibility(View.GONE);
                        mViewBinding.rlUnbindDevice.setVisibility(View.VISIBLE);
                    }
                } else {
                    mViewBinding.srlBindDevice.setVisibility(View.GONE);
                    mViewBinding.rlUnbindDevice.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showTestDialog() {
        // Built once and then reused; the isShowing check keeps repeated calls from showing it
        // twice.
        if (mTestDialog == null) {
            mTestDialog = new LoadingDialog(this, R.style.dialog);
            mTestDialog.setDescribe(getString(R.string.tip_loading)).isShowProgress(false);
        }
        if (!mTestDialog.isShowing()) {
            mTestDialog.show();
        }
    }

    private void closeTestDialog() {
        // Does nothing if the dialog was never created or is already hidden, so any callback may
        // call it.
        if (mTestDialog != null && mTestDialog.isShowing()) {
            mTestDialog.dismiss();
        }
    }

    private void showErrorDialog(String content) {
        // The loader is closed first so the error dialog is not left under a spinner; the dialog
        // has its negative button turned off and dismisses on its remaining button.
        closeTestDialog();
        new CommonDialog(this, R.style.dialog,  (dialog, confirm) -> dialog.dismiss()).setDescribe(content).isOpenNegativeButton(false).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 解除绑定设备
     *
     * @param deviceBean 设备
     */
    private void unbindDevice(DeviceBean deviceBean) {
        // Builds a new dialog on each call and keeps it in a local variable, so the deviceDialog
        // field is left alone. On confirm the loader is shown and the device is unbound by its SN.
        // On success the list reloads and the getUserDevices callback closes the loader; on
        // failure the loader is closed here and a toast is shown.
        DeviceDialog deviceDialog = new DeviceDialog(this, R.style.dialog, new DeviceDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String codeStr) {
                if (confirm) {
                    showTestDialog();
                    LMS.getInstance().unbindDevice(deviceBean.getSn(), new ICommonCallback() {
                        @Override
                        public void callback(CommonBean bean) {
                            if (bean.code == 2000) {//解绑成功
                                refresh();
                            } else {
                                closeTestDialog();
                                TToast.shortToast(BindDeviceActivity.this, ErrorCodeMsg.getMsg("" + bean.code));
                            }
                        }
                    });
                }
                dialog.dismiss();
            }
        }, new DeviceDialog.OnObtainingVerificationCode() {
            @Override
            public void obtainingVerificationCode() {
            }
        });
        deviceDialog.setTitle(getString(R.string.app_unbind))
                .setDeviceName(deviceBean.getProductModel())
                .setDeviceSN("SN:" + deviceBean.getSn())
                .show();
    }

    /**
     * Not static, so each row's unbind button can call the activity's unbindDevice.
     */
    class DeviceAdapter extends BaseRecyclerViewAdapter<ItemBindDeviceBinding, DeviceBean> {

        private OnItemClickListener mOnItemClickListener;

        public DeviceAdapter(List<DeviceBean> list) {
            super(list);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        protected void onBindingData(BaseViewHolder<ItemBindDeviceBinding> holder, DeviceBean data, int position) {
            // The SN is trimmed before display, and each bind sets a new click listener that holds
            // this row's bean, so a recycled row unbinds the device it now shows.
            holder.getViewBinding().tvDeviceName.setText(data.getSn().trim());
            holder.getViewBinding().btnUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDevice(data);
                }
            });
        }

        @Override
        protected ItemBindDeviceBinding onBindingView(ViewGroup parent) {
            return ItemBindDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        public long getItemId(int position) {
            // The ids are positions, so they shift whenever the list is replaced.
            return position;
        }
    }
}
