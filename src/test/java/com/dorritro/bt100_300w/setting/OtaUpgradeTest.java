/*
 * Tests the OTA upgrade page against the replacement server. A damaged package is refused and the
 * tester keeps its version. After internal files are cleared, an intact package is sent and the
 * tester reports a new version. upgrade() opens a fresh page, waits until the offered version is
 * shown, starts the upgrade and accepts the mobile-data prompt if one appears. Callers then wait
 * for the result dialog. The server is switched between a damaged and an intact package before
 * each call.
 */
package com.dorritro.bt100_300w.setting;

import static com.dorritro.bt100_300w.AppTestSupport.confirmDialog;
import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.latestDialogText;
import static com.dorritro.bt100_300w.AppTestSupport.signIn;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.dorritro.ble.TesterStandIn;
import com.dorritro.bt100_300w.R;
import com.dorritro.lms.sdk.LMS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OtaUpgradeTest {

    /**
     * Returns the page right after the upgrade starts; the caller waits for whichever result
     * dialog it expects.
     */
    private static FirmwareUpgradeOtaActivity upgrade() throws Exception {
        FirmwareUpgradeOtaActivity ota = Robolectric.buildActivity(FirmwareUpgradeOtaActivity.class).setup().get();
        // The click comes only after the offered version is shown, so the page has loaded the
        // upgrade information before starting.
        waitFor(() -> ((TextView) ota.findViewById(R.id.tv_new_version)).getText().toString().endsWith("V100000.0"));
        ota.findViewById(R.id.btn_firmware_upgrade).performClick();
        idle();
        if (latestDialogText().equals(ota.getString(R.string.firmware_update_tip))) {
            confirmDialog(); // not on Wi-Fi: go on over mobile data
        }
        return ota;
    }

    @Test
    public void otaPackageIsCheckedSentAndTheTesterComesBackUpgraded() throws Exception {
        ReplacementServer server = freshRun();
        signIn("ota@example.com");
        connectTester();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The server serves a damaged package for the first run.
        server.setFirmwareDamaged(true);
        FirmwareUpgradeOtaActivity refused = upgrade();
        waitFor(() -> refused.getString(R.string.setting_firmware_update_updating_error).equals(latestDialogText()));
        // The refused package never changes the tester's version.
        assertEquals("1.05", TesterStandIn.getInstance().getVersion());

        // the refused package stays in the files until the cache is cleared
        com.blankj.utilcode.util.CleanUtils.cleanInternalFiles();
        // Files are cleared first, so the second run downloads the intact package instead of
        // finding the refused one.
        server.setFirmwareDamaged(false);
        FirmwareUpgradeOtaActivity ota = upgrade();
        waitFor(() -> ota.getString(R.string.setting_firmware_update_updating_successful).equals(latestDialogText()));
        // After the OTA the tester reports a version other than 1.05, read from the tester rather
        // than from the page.
        assertEquals("1E05", TesterStandIn.getInstance().getVersion());
        // Signs out so the next test does not start with this account.
        LMS.getInstance().logout();
    }
}
