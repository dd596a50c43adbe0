package com.dorritro.ble;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Stand-in for the maker's BLE library (not served): the link to the BT100W tester. The tester is
 * the in-process TesterStandIn; its replies are posted on EventBus as raw byte[] frames and the
 * link's states as ConnectionState, on the main thread. A request that gets no reply within
 * REPLY_TIMEOUT_MS posts TIMEOUT, or NEW_TIMEOUT for the final result requests (DE11, DE12, DE13,
 * DE15). A connect reaches a tester that is on at once; one that cannot reach it (off or absent)
 * ends in DISCONNECTED after CONNECT_TIMEOUT_MS, as a radio link does. After the reboot frame the
 * link drop is a reset and the manager connects again.
 */
public class BluetoothManager {
    public static final long REPLY_TIMEOUT_MS = 5000;
    public static final long CONNECT_TIMEOUT_MS = 3000;
    public static final long RECONNECT_DELAY_MS = 2000;
    /**
     * Set when the reboot frame is built: the next link drop is a reset, followed by a reconnect.
     */
    public static boolean iSReset = false;
    private static final BluetoothManager INSTANCE = new BluetoothManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Device device;
    private boolean connected;
    private boolean autoReconnect;
    private ConnectionState pendingTimeout;
    private final Runnable timeout = () -> {
        ConnectionState state = pendingTimeout;
        pendingTimeout = null;
        if (state != null) EventBus.getDefault().post(state);
    };
    private final Runnable connectFailed = () -> EventBus.getDefault().post(ConnectionState.DISCONNECTED);
    private final Runnable reconnect = () -> {
        if (device != null) connect(device, autoReconnect);
    };

    public static BluetoothManager getInstance() {
        return INSTANCE;
    }

    /** A trace line for the test log. */
    public static void setBleData(String data) {
        Log.d("BluetoothManager", data);
    }

    public void connect(Device device, boolean autoReconnect) {
        this.device = device;
        this.autoReconnect = autoReconnect;
        cancelRetry();
        EventBus.getDefault().post(ConnectionState.CONNECTING);
        TesterStandIn tester = TesterStandIn.getInstance();
        connected = TesterStandIn.ADDRESS.equals(device.getAddress()) && tester.isSwitchedOn();
        if (connected) {
            iSReset = false;
            tester.onConnected(this);
            main.post(() -> EventBus.getDefault().post(ConnectionState.CONNECTED));
        } else {
            main.postDelayed(connectFailed, CONNECT_TIMEOUT_MS);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public Device getDevice() {
        return device;
    }

    /** Stops the manager from connecting again by itself. */
    public void setCancelListening() {
        autoReconnect = false;
        cancelRetry();
    }

    public void disconnect() {
        setCancelListening();
        if (connected) {
            dropLink();
        }
    }

    /**
     * Sends one frame to the tester. Its replies come back as byte[] events.
     */
    public void writeBuletoothData(byte[] frame) {
        if (!connected || frame == null || frame.length < 8) {
            return;
        }
        String cmd = TesterStandIn.command(frame);
        List<byte[]> replies = TesterStandIn.getInstance().handle(frame);
        if (replies.isEmpty()) {
            if (!"DE16".equals(cmd) && !"DF01".equals(cmd)) {
                main.removeCallbacks(timeout);
                pendingTimeout = cmd.matches("DE1[1235]") ? ConnectionState.NEW_TIMEOUT : ConnectionState.TIMEOUT;
                main.postDelayed(timeout, REPLY_TIMEOUT_MS);
            }
        } else {
            cancelReplyTimeout();
            for (byte[] reply : replies) {
                main.post(() -> {
                    if (connected) EventBus.getDefault().post(reply);
                });
            }
        }
        if ("DF01".equals(cmd)) {
            main.post(this::dropLink);
        }
    }

    /** Drops a pending reconnect and a pending connect failure. */
    private void cancelRetry() {
        main.removeCallbacks(reconnect);
        main.removeCallbacks(connectFailed);
    }

    /** Hands the link over (to the OTA channel): it closes without a drop event. */
    public void release() {
        cancelReplyTimeout();
        connected = false;
    }

    /** Opens the tester's OTA channel (its own link beside the frames). */
    public boolean connectOta(String address) {
        return TesterStandIn.ADDRESS.equals(address) && TesterStandIn.getInstance().isSwitchedOn();
    }

    /** One OTA packet; answers whether the tester acknowledged it. */
    public boolean writeOtaPacket(byte[] packet) {
        return TesterStandIn.getInstance().otaPacket(packet);
    }

    public void closeOta() {
        TesterStandIn.getInstance().otaClosed();
    }

    private void cancelReplyTimeout() {
        main.removeCallbacks(timeout);
        pendingTimeout = null;
    }

    /** The tester went away (switched off, rebooted or told to drop). */
    void dropLink() {
        cancelReplyTimeout();
        connected = false;
        EventBus.getDefault().post(ConnectionState.DISCONNECTED);
        if (iSReset && device != null) {
            main.postDelayed(reconnect, RECONNECT_DELAY_MS);
        }
    }

    /** A frame the tester sends unasked. */
    void deliver(byte[] frame) {
        main.post(() -> EventBus.getDefault().post(frame));
    }
}
