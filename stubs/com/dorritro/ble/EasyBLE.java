package com.dorritro.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.dorritro.commons.poster.ThreadMode;

/**
 * Stand-in for the maker's BLE library (not served). A scan finds the BT100W tester stand-in
 * (TesterStandIn) while it is switched on, and ends after the configured period.
 */
public class EasyBLE {
    private static EasyBLE instance;
    private final ScanConfiguration scanConfiguration;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private ScanListener scanListener;
    private final Runnable stopScan = this::stopScan;

    /** Told what a scan finds. */
    public interface ScanListener {
        void onScanStart();

        void onScanResult(Device device);

        void onScanStop();
    }

    private EasyBLE(Builder builder) {
        scanConfiguration = builder.scanConfiguration != null ? builder.scanConfiguration : new ScanConfiguration();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static EasyBLE getInstance() {
        if (instance == null) {
            instance = new Builder().build();
        }
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void initialize(Application application) {
        instance = this;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void startScan(ScanListener listener) {
        stopScan();
        scanListener = listener;
        listener.onScanStart();
        if (TesterStandIn.getInstance().isSwitchedOn()) {
            Device tester = new Device(getBluetoothAdapter().getRemoteDevice(TesterStandIn.ADDRESS));
            main.post(() -> {
                if (scanListener == listener) listener.onScanResult(tester);
            });
        }
        main.postDelayed(stopScan, scanConfiguration.scanPeriodMillis);
    }

    public void stopScan() {
        main.removeCallbacks(stopScan);
        ScanListener listener = scanListener;
        scanListener = null;
        if (listener != null) listener.onScanStop();
    }

    /** Closes the frame link so that the OTA channel can take the tester. */
    public void disconnectConnection(Device device) {
        BluetoothManager.getInstance().release();
    }

    public static class Builder {
        private ScanConfiguration scanConfiguration;

        public Builder setScanConfiguration(ScanConfiguration scanConfiguration) {
            this.scanConfiguration = scanConfiguration;
            return this;
        }

        public Builder setObserveAnnotationRequired(boolean required) {
            return this;
        }

        public Builder setMethodDefaultThreadMode(ThreadMode mode) {
            return this;
        }

        public Builder setScannerType(ScannerType type) {
            return this;
        }

        public EasyBLE build() {
            return new EasyBLE(this);
        }
    }
}
