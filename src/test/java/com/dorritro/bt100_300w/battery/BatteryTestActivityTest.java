package com.dorritro.bt100_300w.battery;

import static com.dorritro.bt100_300w.AppTestSupport.choose;
import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.dao;
import static com.dorritro.bt100_300w.AppTestSupport.db;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.idleFor;
import static com.dorritro.bt100_300w.AppTestSupport.latestDialogText;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.bt100_300w.BatteryTestTipsActivity;
import com.dorritro.bt100_300w.MainActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.ble.TesterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryTestActivityTest {

    /**
     * Picks the first row of the type dialog, then the first row of the standard dialog (the
     * report below records "CCA"), and types a 600 capacity.
     */
    private static BatteryTestActivity chooseCca600() {
        BatteryTestActivity test = Robolectric.buildActivity(BatteryTestActivity.class).setup().get();
        test.findViewById(R.id.rl_battery_type).performClick();
        choose(0);
        test.findViewById(R.id.rl_battery_standard).performClick();
        choose(0);
        ((EditText) test.findViewById(R.id.et_battery_capacity)).setText("600");
        return test;
    }

    private static List<ReportEntity> reports() throws Exception {
        // Reads the reports stored under user id "0" on a worker thread, since Room rejects
        // database reads on the main thread.
        return db(() -> dao().getByUserId("0"));
    }

    @Test
    public void tipsThenTestSavesAReportAndTheResultCanBeSavedAndShared() throws Exception {
        freshRun();
        connectTester();
        Constants.isSync = false;
        MainActivity home = com.dorritro.bt100_300w.AppTestSupport.openHome();
        idle();
        home.findViewById(R.id.ll_battery_test).performClick();
        Intent tips = shadowOf(home).getNextStartedActivity();
        assertEquals(BatteryTestTipsActivity.class.getName(), tips.getComponent().getClassName());
        BatteryTestTipsActivity tipsScreen = Robolectric.buildActivity(BatteryTestTipsActivity.class, tips).setup().get();
        // Ticks "don't show again" before continuing, so the second tap on the home entry below
        // skips the tips.
        tipsScreen.findViewById(R.id.lt_select).performClick();
        tipsScreen.findViewById(R.id.btn_submit).performClick();
        assertEquals(BatteryTestActivity.class.getName(), shadowOf(tipsScreen).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(850); // a second tap on the same button within 800 ms is ignored
        home.findViewById(R.id.ll_battery_test).performClick();
        assertEquals("don't show again skips the tips", BatteryTestActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        BatteryTestActivity test = chooseCca600();
        assertTrue(test.findViewById(R.id.btn_next).isEnabled());
        test.findViewById(R.id.btn_next).performClick();
        idle();
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(BatteryTestResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(test.isFinishing());
        // The report is written asynchronously. The wait polls until exactly one exists, and
        // treats a failed read as not yet done.
        waitFor(() -> {
            try {
                return reports().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        ReportEntity report = reports().get(0);
        assertEquals(1, report.getType());
        assertEquals(12.6f, report.getBattery_vol(), 0.01f);
        assertEquals(750, report.getBattery_cca());
        assertEquals(4.0f, report.getBattery_resistance(), 0.01f);
        assertEquals("CCA", report.getBattery_standard());

        BatteryTestResultActivity screen = Robolectric.buildActivity(BatteryTestResultActivity.class, result).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_battery_result_list);
        // The result screen shows eight result rows.
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.battery_status2_0),
                ((TextView) screen.findViewById(R.id.battery_result_tip_text)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btn_save).performClick();
        // Saving writes exactly one picture under Pictures/BT100W.
        File[] pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BT100W").listFiles();
        assertEquals(1, pictures.length);
        // the picture is the result body: gauge, status and rows, without the buttons
        android.view.View body = screen.findViewById(R.id.ll_result_body);
        assertTrue(body.getHeight() > screen.findViewById(R.id.circle_result_view).getHeight());
        try (java.io.DataInputStream png = new java.io.DataInputStream(new java.io.FileInputStream(pictures[0]))) {
            png.skipBytes(16); // signature and IHDR header
            // PNG stores the width and then the height as big-endian ints right after those 16
            // bytes, and `readInt` reads big-endian. So the image must be exactly the body view's
            // size, for example 1080x1500 if the body is laid out that large.
            assertEquals(body.getWidth() + "x" + body.getHeight(), png.readInt() + "x" + png.readInt());
        }
        screen.findViewById(R.id.btn_share).performClick();
        // Share goes through the system chooser rather than a fixed app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void voltageBandsGoOnAskOrAbort() throws Exception {
        freshRun();
        connectTester();
        // At 10 V the test stops at the low-voltage question and no result screen starts.
        TesterStandIn.getInstance().setVolts(10.0f);
        BatteryTestActivity low = chooseCca600();
        low.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(low.getString(R.string.tip_voltage_low), latestDialogText());
        assertNull(shadowOf(low).getNextStartedActivity());

        // At 16 V the high-voltage dialog appears, and confirming it closes the test screen.
        TesterStandIn.getInstance().setVolts(16.0f);
        BatteryTestActivity high = chooseCca600();
        high.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(high.getString(R.string.tip_voltage_high), latestDialogText());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(high.isFinishing());
    }

    @Test
    public void capacityMustFitTheStandardsRange() throws Exception {
        freshRun();
        connectTester();
        BatteryTestActivity test = chooseCca600();
        EditText capacity = test.findViewById(R.id.et_battery_capacity);
        // 2500 is beyond the CCA range: a toast explains it and Next is disabled, while 2000 is
        // still accepted.
        capacity.setText("2500");
        assertEquals(test.getString(R.string.battery_test_input_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(test.findViewById(R.id.btn_next).isEnabled());
        capacity.setText("2000");
        assertTrue(test.findViewById(R.id.btn_next).isEnabled());
        test.findViewById(R.id.rl_battery_standard).performClick();
        // Under DIN, 1500 exceeds 1400 and is rejected.
        choose(1); // DIN: 100-1400
        capacity.setText("1500");
        assertFalse(test.findViewById(R.id.btn_next).isEnabled());
        test.findViewById(R.id.rl_battery_standard).performClick();
        // Under GB, 25 is below 30 and is rejected, while the upper limit 220 is accepted.
        choose(5); // GB: 30-220, two digits
        capacity.setText("25");
        assertFalse(test.findViewById(R.id.btn_next).isEnabled());
        capacity.setText("220");
        assertTrue(test.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void gbCapacityMapsToItsRating() throws Exception {
        // `getGBValue` is private and static, so it is reached through reflection and invoked with
        // a null receiver.
        Method gb = BatteryTestActivity.class.getDeclaredMethod("getGBValue", int.class);
        gb.setAccessible(true);
        // Each pair is {capacity, expected rating}; for example, capacity 89 must map to 712.
        int[][] bands = {{60, 480}, {89, 712}, {95, 660}, {119, 700}, {150, 900}, {199, 1050}, {220, 1100}};
        for (int[] band : bands) {
            // `invoke` returns a boxed Integer, which is compared with the boxed expected value.
            assertEquals("GB " + band[0], band[1], gb.invoke(null, band[0]));
        }
    }
}
