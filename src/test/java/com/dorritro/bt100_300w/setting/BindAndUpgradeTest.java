package com.dorritro.bt100_300w.setting;

import static com.dorritro.bt100_300w.AppTestSupport.confirmDialog;
import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.idleFor;
import static com.dorritro.bt100_300w.AppTestSupport.latestDialogText;
import static com.dorritro.bt100_300w.AppTestSupport.layout;
import static com.dorritro.bt100_300w.AppTestSupport.postFrame;
import static com.dorritro.bt100_300w.AppTestSupport.settle;
import static com.dorritro.bt100_300w.AppTestSupport.signIn;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.TesterStandIn;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.utils.CRCTool;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import standin.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BindAndUpgradeTest {

    /**
     * Reads the text of a TextView in a dialog by id. It throws if the id is missing from the
     * dialog or is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Binds the tester on the bind screen opened from settings, then leaves it. Add reads the random
     * code, SN and version once: settings, still open below, does not start the chain again.
     */
    private static void bindTester(SettingActivity settings) throws Exception {
        // The pause is wall-clock time; it does not advance the Robolectric scheduler.
        Thread.sleep(850);
        settings.findViewById(R.id.rl_bind_device).performClick();
        // The bind screen is built from the intent that settings actually started, so it receives
        // whatever extras settings put into it.
        org.robolectric.android.controller.ActivityController<BindDeviceActivity> screen =
                Robolectric.buildActivity(BindDeviceActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        BindDeviceActivity bind = screen.get();
        RecyclerView list = bind.findViewById(R.id.rv_bind_device);
        // rl_unbind_device is the empty-list state, as the first test shows after an unbind;
        // waiting for it means the initial load found no bound tester.
        waitFor(() -> bind.findViewById(R.id.rl_unbind_device).getVisibility() == View.VISIBLE);
        bind.findViewById(R.id.ll_add_device).performClick();
        settle();
        Dialog add = ShadowDialog.getLatestDialog();
        // The add dialog is filled from the tester's replies, so the tester must be connected
        // before this helper runs.
        assertTrue(text(add, R.id.tv_device_name).contains("V1.05"));
        assertEquals("SN:BT100W00000001", text(add, R.id.tv_device_sn));
        ((EditText) add.findViewById(R.id.et_code)).setText("7Q2K");
        Thread.sleep(850);
        add.findViewById(R.id.confirm).performClick();
        // The bind counts as done only once the list reloads with exactly one entry.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The bind screen is torn down so it gets no later events while the caller goes on using
        // settings.
        screen.pause().stop().destroy();
    }

    @Test
    public void addBindsTheTesterAndUnbindRemovesIt() throws Exception {
        freshRun();
        signIn("owner@example.com");
        connectTester();
        // A settings screen is built only to launch the bind screen from its row.
        bindTester(Robolectric.buildActivity(SettingActivity.class).setup().get());
        // A second bind screen loads the list anew and must show the binding made above.
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        RecyclerView list = bind.findViewById(R.id.rv_bind_device);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The screen opened after this frame still lists the tester, so the frame leaves the
        // binding in place.
        postFrame(new byte[]{0x55, (byte) 0xAA, 0x00, 0x06, (byte) 0xFF, (byte) 0xF9, (byte) 0xFF, 0x03}); // no status byte
        BindDeviceActivity stale = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        RecyclerView staleList = stale.findViewById(R.id.rv_bind_device);
        waitFor(() -> staleList.getAdapter().getItemCount() == 1);
        // Lays out the list so that findViewHolderForAdapterPosition returns a holder instead of
        // null.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_unbind).performClick();
        confirmDialog();
        // Unbinding through the fresh screen empties its list and shows the empty state.
        waitFor(() -> bind.findViewById(R.id.rl_unbind_device).getVisibility() == View.VISIBLE);
        // a screen opened before still lists it: the server refuses, and the loading dialog closes
        layout(staleList);
        staleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_unbind).performClick();
        confirmDialog();
        // If the refusal left the LoadingDialog showing, this wait would not end.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        // Signs out so the next test does not start with this account.
        LMS.getInstance().logout();
    }

    @Test
    public void boundTesterIsUpgradedOverFramesUnboundOneIsSentToBind() throws Exception {
        ReplacementServer server = freshRun();
        signIn("upgrade@example.com");
        connectTester();
        // Storage permissions are granted before the upgrade pages open, so no permission request
        // comes between the click and the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Lets settings finish its reads from the tester before the upgrade row is clicked.
        idle();
        settings.findViewById(R.id.rl_firmware_upgrade).performClick();
        // With no bound tester, the upgrade row only prompts to bind, and confirming the prompt
        // opens the bind screen.
        waitFor(() -> settings.getString(R.string.binddevice_tips).equals(latestDialogText()));
        confirmDialog();
        assertEquals(BindDeviceActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Binds through the same settings screen, so the next click on the upgrade row finds a
        // bound tester.
        bindTester(settings);
        Thread.sleep(850);
        settings.findViewById(R.id.rl_firmware_upgrade).performClick();
        // The page may start after pending work runs, so the test waits for the intent instead of
        // reading it at once.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // This intent is reused to build three upgrade pages in turn: a wrong SKU, an unreachable
        // server, and a good upgrade.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(FirmwareUpgradeActivity.class.getName(), open.getComponent().getClassName());

        // the link drops before the page opens: the page asks for the version once the tester is back
        BluetoothManager.getInstance().disconnect();
        // With another SKU served, the page still offers V1.06, but the upgrade ends with the
        // updating error and the tester stays at 1.05.
        server.setFirmwareSku("BT300W_001");
        org.robolectric.android.controller.ActivityController<FirmwareUpgradeActivity> wrongScreen =
                Robolectric.buildActivity(FirmwareUpgradeActivity.class, open).setup();
        FirmwareUpgradeActivity wrong = wrongScreen.get();
        connectTester();
        waitFor(() -> ((TextView) wrong.findViewById(R.id.tv_new_version)).getText().toString().endsWith("V1.06"));
        wrong.findViewById(R.id.btn_firmware_upgrade).performClick();
        idle();
        // The mobile-data prompt only appears when the phone is not on Wi-Fi; either way the
        // upgrade goes on.
        if (latestDialogText().equals(wrong.getString(R.string.firmware_update_tip))) {
            confirmDialog(); // not on Wi-Fi: go on over mobile data
        }
        waitFor(() -> wrong.getString(R.string.setting_firmware_update_updating_error).equals(latestDialogText()));
        assertEquals("1.05", TesterStandIn.getInstance().getVersion());
        // The screen is destroyed so its callbacks cannot show dialogs that the later waits would
        // pick up.
        wrongScreen.pause().stop().destroy();

        // the download address cannot be fetched: the page says so instead of waiting
        org.robolectric.android.controller.ActivityController<FirmwareUpgradeActivity> offlineScreen =
                Robolectric.buildActivity(FirmwareUpgradeActivity.class, open).setup();
        FirmwareUpgradeActivity offline = offlineScreen.get();
        waitFor(() -> ((TextView) offline.findViewById(R.id.tv_new_version)).getText().toString().endsWith("V1.06"));
        String address = UrlConstant.BASE_URL;
        // The base address is pointed at a local port that refuses connections; it is restored in
        // finally so a failing wait cannot leave later pages and tests unable to reach the server.
        UrlConstant.BASE_URL = "http://127.0.0.1:1/";
        try {
            Thread.sleep(850);
            offline.findViewById(R.id.btn_firmware_upgrade).performClick();
            idle();
            if (latestDialogText().equals(offline.getString(R.string.firmware_update_tip))) {
                confirmDialog();
            }
            waitFor(() -> offline.getString(R.string.setting_firmware_update_get_information_error)
                    .equals(((TextView) offline.findViewById(R.id.tv_new_version)).getText().toString()));
        } finally {
            UrlConstant.BASE_URL = address;
        }
        offlineScreen.pause().stop().destroy();

        // The matching SKU is served again for the upgrade that succeeds.
        server.setFirmwareSku("BT100W_001");
        FirmwareUpgradeActivity upgrade = Robolectric.buildActivity(FirmwareUpgradeActivity.class, open).setup().get();
        waitFor(() -> ((TextView) upgrade.findViewById(R.id.tv_new_version)).getText().toString().endsWith("V1.06"));
        assertEquals("Current version: V1.05", ((TextView) upgrade.findViewById(R.id.tv_current_version)).getText().toString());
        assertEquals("Improved cranking analysis.", ((TextView) upgrade.findViewById(R.id.tv_content)).getText().toString());
        Thread.sleep(850);
        upgrade.findViewById(R.id.btn_firmware_upgrade).performClick();
        idle();
        if (latestDialogText().equals(upgrade.getString(R.string.firmware_update_tip))) {
            confirmDialog();
        }
        // During the upgrade the tester's link drops; the test waits for that, then advances the
        // clock by the reconnect delay so BluetoothManager connects again.
        waitFor(() -> !BluetoothManager.getInstance().isConnected());
        idleFor(BluetoothManager.RECONNECT_DELAY_MS);
        String success = upgrade.getString(R.string.setting_firmware_update_updating_successful);
        // The success dialog appears only after the tester is back.
        waitFor(() -> success.equals(latestDialogText()));
        // Counts the showing dialogs whose tv_describe holds the success text; a count of 1 means
        // the result was not shown twice.
        assertEquals("the result is shown once", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.tv_describe) != null && success.equals(text(d, R.id.tv_describe))).count());
        assertEquals("1.06", TesterStandIn.getInstance().getVersion());
        LMS.getInstance().logout();
    }

    @Test
    public void packagesCarryTheirCrc16BytesSwapped() {
        // CRC-16 with polynomial 0x1021 from 0xFFFF: "123456789" gives 0x29B1
        assertEquals((short) 0x29B1, CRCTool.calculate("123456789".getBytes(StandardCharsets.US_ASCII)));
        // The CRC is computed over the data bytes alone, not over the index that precedes them.
        byte[] data = {1, 2, 3};
        byte[] crc = ByteUtil.short2byte(CRCTool.calculate(data));
        // The package body is the 4-byte index 7, then the data, then the two CRC bytes in reverse
        // of short2byte's order.
        byte[] frame = CmdUtil.UPGRADE_PACKAGE(ByteUtil.byteMerger(ByteUtil.intToByteArray2(7), data, new byte[]{crc[1], crc[0]}));
        assertEquals("CF02", ByteUtil.getCmdType(frame));
        // Hex characters 16 to 29 are frame bytes 8 to 14, so the body begins 8 bytes in: 00000007
        // for the index, then 010203.
        assertEquals("00000007010203", HexUtil.bytesToHexString(frame).substring(16, 30));
        // The checksum covers the frame without its first two bytes and without the last byte,
        // which holds the checksum itself.
        assertTrue(CmdUtil.isVerifyCS(java.util.Arrays.copyOfRange(frame, 2, frame.length - 1), frame[frame.length - 1]));
    }
}
