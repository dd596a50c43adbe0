/*
 * Checks the home screen end to end, from a fresh start with no signed-in user. Home first shows
 * an app-update prompt that can be skipped. The Bluetooth icon and the battery-test entry follow
 * whether the tester is connected. The record icon and the record tab open their screens, and
 * leaving asks for confirmation.
 */
package com.dorritro.bt100_300w;

import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.latestDialogText;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.dorritro.bt100_300w.report.TestReportActivity;
import com.dorritro.bt100_300w.widget.ClassicDialog;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static int icon(MainActivity home) {
        // Resolves the resource id the Bluetooth icon was created from, so a test can tell the
        // connected icon from the disconnected one.
        return shadowOf(((ImageView) home.findViewById(R.id.iv_bluetooth)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeOffersUpdateConnectionTestsRecordsLibraryAndAsksBeforeLeaving() throws Exception {
        freshRun();
        // With no user signed in, the record tab below must lead to login.
        LMS.getInstance().logout();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update prompt comes from a server reply on another thread, so the test waits for it.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ClassicDialog));
        ClassicDialog update = (ClassicDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ClassicDialog).findFirst().get();
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_left).getVisibility()); // not forced
        update.dismiss();

        assertEquals(R.drawable.ic_ble_not_connect, icon(home));
        // Before the tester connects, starting a battery test shows the connect tip instead of
        // opening a screen.
        home.findViewById(R.id.ll_battery_test).performClick();
        assertEquals(home.getString(R.string.bluetooth_connect_tip), latestDialogText());
        connectTester();
        idle();
        // The icon changes only after the looper has handled the connection, hence the `idle()`
        // first.
        assertEquals(R.drawable.ic_ble_connect, icon(home));

        home.findViewById(R.id.iv_test_record).performClick();
        assertEquals(TestReportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.id_tab_record).performClick();
        assertEquals(LmsLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back shows an exit question instead of closing home.
        home.onBackPressed();
        assertEquals(home.getString(R.string.main_exit), latestDialogText());
    }
}
