/*
 * Runs an OTA upgrade over the tester's link through BluetoothManager. connect reports connecting
 * at once, then posts the OTA connect to the main thread and reports its outcome. startOta frames
 * the firmware on a single background thread, writes the packets in order with a pause after each,
 * and posts progress and status to the main thread. clearAll sets a flag the loop checks before
 * each packet. The callback must be set before startOta, because progress and status go straight
 * to it.
 */
package com.dorritro.bt100_300w.ota.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.bt100_300w.ota.fundation.OtaSetting;
import com.dorritro.bt100_300w.ota.fundation.StatusCode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tester's OTA channel. The firmware goes in numbered packets of PACKET_SIZE bytes, each
 * [index hi, index lo, length, data, sum of the data bytes & 0xFF], then an end packet (index
 * 0xFFFF, the length of the whole firmware in 4 bytes, the sum of all its bytes & 0xFF). The tester
 * acknowledges each one; it reboots into the new firmware after the end packet. Callbacks run on the
 * main thread.
 */
public class Device {
    public static final int PACKET_SIZE = 16;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so a second startOta runs only after the first has finished.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private DeviceStateCallback callback;
    private BluetoothDevice device;
    /**
     * clearAll writes this on its caller's thread and the worker reads it, hence volatile; once
     * set it stays set for this object.
     */
    private volatile boolean cleared;

    public interface DeviceStateCallback {
        void onConnectionStateChange(Device device, int newState);

        void onOtaStateChanged(Device device, StatusCode code);

        void onOtaProgressUpdate(int progress);
    }

    public Device(Context context) {
    }

    public void setDeviceStateCallback(DeviceStateCallback callback) {
        this.callback = callback;
    }

    public void connect(BluetoothDevice device) {
        this.device = device;
        state(STATE_CONNECTING);
        // The OTA connect runs later on the main thread, so the connecting state always arrives
        // before connected or disconnected.
        main.post(() -> state(BluetoothManager.getInstance().connectOta(device.getAddress()) ? STATE_CONNECTED : STATE_DISCONNECTED));
    }

    public void startOta(OtaSetting setting) {
        byte[] data = setting.getFirmwareData();
        if (data == null || data.length == 0) {
            status(StatusCode.NO_FIRMWARE);
            return;
        }
        status(StatusCode.STARTED);
        worker.execute(() -> {
            // Rounds up: 100 bytes give 7 packets, and the last one carries 4 bytes.
            int packets = (data.length + PACKET_SIZE - 1) / PACKET_SIZE;
            for (int index = 0; index < packets && !cleared; index++) {
                // Example: with 100 bytes, packet 6 starts at byte 96 and carries min(16, 4) = 4
                // bytes, so the whole packet is 8 bytes.
                int length = Math.min(PACKET_SIZE, data.length - index * PACKET_SIZE);
                byte[] packet = new byte[length + 4];
                // The index goes in two bytes, high byte first, so packet 300 is 0x01 0x2C.
                packet[0] = (byte) (index >> 8);
                packet[1] = (byte) index;
                packet[2] = (byte) length;
                System.arraycopy(data, index * PACKET_SIZE, packet, 3, length);
                packet[length + 3] = sum(data, index * PACKET_SIZE, length);
                if (!BluetoothManager.getInstance().writeOtaPacket(packet)) {
                    // Stops at the first refused packet, and no end packet is sent then.
                    status(StatusCode.PACKET_REJECTED);
                    return;
                }
                // Whole percent of packets written: packet 3 of 7 gives 42.
                int progress = (index + 1) * 100 / packets;
                main.post(() -> callback.onOtaProgressUpdate(progress));
                // The pause runs after every packet, the last one included; 0 means no pause.
                pause(setting.getReadInterval());
            }
            // The length goes in four bytes, high byte first: 100 bytes give 00 00 00 64.
            byte[] end = {(byte) 0xFF, (byte) 0xFF, (byte) (data.length >> 24), (byte) (data.length >> 16),
                    (byte) (data.length >> 8), (byte) data.length, sum(data, 0, data.length)};
            status(BluetoothManager.getInstance().writeOtaPacket(end) ? StatusCode.SUCCESS : StatusCode.VERIFY_FAILED);
        });
    }

    public void clearAll(boolean disconnect) {
        cleared = true;
        if (disconnect && device != null) {
            BluetoothManager.getInstance().closeOta();
        }
    }

    private static byte sum(byte[] data, int from, int length) {
        int sum = 0;
        // Masking turns each byte into 0 to 255 before adding, and the cast keeps the low 8 bits,
        // so 0xF0 and 0x20 give 0x10.
        for (int i = from; i < from + length; i++) sum += data[i] & 0xFF;
        return (byte) sum;
    }

    private static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    private void state(int state) {
        // Connection states are delivered on the calling thread and skipped when no callback is
        // set.
        if (callback != null) callback.onConnectionStateChange(this, state);
    }

    private void status(StatusCode code) {
        main.post(() -> callback.onOtaStateChanged(this, code));
    }
}
