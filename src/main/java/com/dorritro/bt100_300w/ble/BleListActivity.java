/*
 * Finds testers, lists them and connects the one tapped. init wires the toolbar, the list and
 * pull-to-refresh, then starts a scan. Scan results fill devices, one entry per address, and each
 * row is drawn from the live link, the saved tester address and the connecting field. A tap
 * connects, and recConnState either saves the tester and closes the screen or clears the
 * connecting mark on a drop. onDestroy stops any scan still running.
 */
package com.dorritro.bt100_300w.ble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.ble.Device;
import com.dorritro.ble.EasyBLE;
import com.dorritro.bt100_300w.BaseActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.common.BaseRecyclerViewAdapter;
import com.dorritro.bt100_300w.common.BaseViewHolder;
import com.dorritro.bt100_300w.databinding.ActivityBleListBinding;
import com.dorritro.bt100_300w.databinding.ItemBleBinding;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.bt100_300w.utils.MainAppUtils;
import com.dorritro.framework.PreUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙列表: scans for testers (again on pull), lists them with their link state, connects the one
 * tapped, remembers it for the reconnect on home, and goes back once it is connected.
 */
public class BleListActivity extends BaseActivity<ActivityBleListBinding> implements EasyBLE.ScanListener {
    /**
     * Backs the adapter directly; it is cleared at the start of each scan and only onScanResult
     * adds to it.
     */
    private final List<Device> devices = new ArrayList<>();
    private BleAdapter adapter;
    /**
     * The tester tapped last. Set by connect and cleared on a drop, it tells recConnState whether
     * a link change belongs to this screen and marks that row as connecting.
     */
    private Device connecting;

    @Override
    protected void init() {
        mViewBinding.bleListTitle.toolbarTitle.setText(R.string.ble_list_title);
        mViewBinding.bleListTitle.toolbarBackImg.setOnClickListener(v -> {
            // Goes back only when MainAppUtils.isFastClick accepts this tap.
            if (MainAppUtils.isFastClick(mViewBinding.bleListTitle.toolbarBackImg)) {
                onBackPressed();
            }
        });
        adapter = new BleAdapter(devices);
        mViewBinding.bleRecycler.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.bleRecycler.setAdapter(adapter);
        // A pull starts a fresh scan, and onScanStop ends the refresh spinner.
        mViewBinding.srlRefresh.setOnRefreshListener(this::scan);
        scan();
    }

    private void scan() {
        // Clearing before startScan means each scan lists only the testers it finds itself.
        devices.clear();
        adapter.notifyDataSetChanged();
        EasyBLE.getInstance().startScan(this);
    }

    @Override
    public void onScanStart() {
        mViewBinding.bleTipProgressbar.setVisibility(View.VISIBLE);
        mViewBinding.bleTipText.setText(R.string.tip_loading);
    }

    @Override
    public void onScanResult(Device device) {
        for (Device known : devices) {
            // Repeated adverts with the same address are dropped, so a tester is listed once per
            // scan.
            if (known.getAddress().equals(device.getAddress())) return;
        }
        devices.add(device);
        adapter.notifyDataSetChanged();
        // The loading tip is cleared as soon as one tester is listed.
        mViewBinding.bleTipText.setText("");
    }

    @Override
    public void onScanStop() {
        mViewBinding.srlRefresh.setRefreshing(false);
        mViewBinding.bleTipProgressbar.setVisibility(View.GONE);
        mViewBinding.bleTipText.setText(devices.isEmpty() ? getString(R.string.record_no_data) : "");
    }

    private void connect(Device device) {
        EasyBLE.getInstance().stopScan();
        connecting = device;
        // Redrawing after setting connecting shows the tapped row as connecting.
        adapter.notifyDataSetChanged();
        BluetoothManager.getInstance().connect(device, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void recConnState(ConnectionState connectionState) {
        // Link changes arriving while nothing has been tapped here are ignored.
        if (connecting == null) return;
        if (connectionState == ConnectionState.CONNECTED) {
            // The saved address is also what the rows compare against to show connected.
            PreUtil.getInstance(this).put(Constants.DEVICE_MAC, connecting.getAddress());
            PreUtil.getInstance(this).put(Constants.DEVICE_NAME, connecting.getName());
            PreUtil.getInstance(this).put(Constants.IS_CONNECT, true);
            Constants.isSync = true;
            // The screen closes as soon as the link is up; connect has already stopped the scan.
            finish();
        } else if (connectionState == ConnectionState.DISCONNECTED) {
            // Clearing the mark returns the tapped row to its tap prompt so the user can pick
            // again.
            connecting = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a scan still running so no result arrives after the screen is gone.
        EasyBLE.getInstance().stopScan();
        super.onDestroy();
    }

    class BleAdapter extends BaseRecyclerViewAdapter<ItemBleBinding, Device> {
        BleAdapter(List<Device> data) {
            super(data);
        }

        @Override
        protected void onBindingData(@NonNull BaseViewHolder<ItemBleBinding> holder, Device item, int position) {
            ItemBleBinding binding = holder.getViewBinding();
            binding.itemBluetoothText.setText(item.getName() + "\n" + item.getAddress());
            // A row shows connected only when a link is up and its address equals the saved one; a
            // saved address alone shows nothing.
            boolean linked = BluetoothManager.getInstance().isConnected()
                    && item.getAddress().equals(PreUtil.getInstance(BleListActivity.this).get(Constants.DEVICE_MAC));
            binding.itemBleImage.setImageResource(linked ? R.drawable.ic_ble_connect : R.drawable.ic_ble_not_connect);
            // Connected takes precedence over connecting, and connecting is matched by identity
            // with the tapped Device object.
            binding.tvBleStatus.setText(linked ? R.string.ble_status_connected
                    : item == connecting ? R.string.ble_status_connecting : R.string.ble_status_tap);
            // Tapping any row, even the connected one, calls connect again.
            binding.getRoot().setOnClickListener(v -> connect(item));
        }

        @Override
        protected ItemBleBinding onBindingView(@NonNull ViewGroup parent) {
            return ItemBleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
    }
}
