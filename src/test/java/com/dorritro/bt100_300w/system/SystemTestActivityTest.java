package com.dorritro.bt100_300w.system;

import static com.dorritro.bt100_300w.AppTestSupport.choose;
import static com.dorritro.bt100_300w.AppTestSupport.confirmDialog;
import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.postFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.TesterStandIn;
import com.dorritro.bt100_300w.R;
import com.dorritro.framework.db.entity.ReportEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SystemTestActivityTest {

    /**
     * Pauses in wall-clock time, clicks Next, then runs pending main-looper work so the dialogs of
     * the step are shown before the caller confirms them.
     */
    private static void next(SystemTestActivity test) throws InterruptedException {
        Thread.sleep(850);
        test.findViewById(R.id.btn_next).performClick();
        idle();
    }

    @Test
    public void batteryCrankingAndChargingMakeOneReport() throws Exception {
        freshRun();
        connectTester();
        TesterStandIn tester = TesterStandIn.getInstance();
        tester.setStreamPacketSize(20); // a link with 20 bytes a notification
        SystemTestActivity test = Robolectric.buildActivity(SystemTestActivity.class).setup().get();
        idle();
        test.findViewById(R.id.rl_battery_type).performClick();
        // Picks the first option in each chooser dialog opened by the rows.
        choose(0);
        test.findViewById(R.id.rl_battery_standard).performClick();
        choose(0);
        EditText capacity = test.findViewById(R.id.et_battery_capacity);
        capacity.setText("50"); // below CCA's 100-2000: nothing is sent
        int shown = ShadowDialog.getShownDialogs().size();
        next(test);
        // An out-of-range capacity opens no dialog, so the number of shown dialogs is unchanged.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        capacity.setText("600");
        next(test);
        postFrame(new byte[]{0x55, (byte) 0xAA, 0x00, 0x06, (byte) 0xFF, (byte) 0xF9, (byte) 0xDE, 0x02}); // no status byte
        confirmDialog(); // battery done: on to cranking
        assertEquals(View.VISIBLE, test.findViewById(R.id.ll_system_test_cranking).getVisibility());
        next(test);
        confirmDialog(); // start the engine
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick(); // not yet: crank once more
        tester.crankAgain();
        next(test);
        confirmDialog(); // start the engine
        // On the second try the cranking result comes in a SystemTestDialog, and confirming it
        // moves on to charging.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SystemTestDialog);
        confirmDialog(); // cranking done: on to charging
        assertEquals(View.VISIBLE, test.findViewById(R.id.ll_system_test_charge).getVisibility());
        next(test);
        confirmDialog(); // engine idling, loads off
        next(test);
        confirmDialog(); // 2500 rpm
        next(test);
        confirmDialog(); // headlights on

        // The last confirmation starts the result screen, and the report travels in its intent.
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(SystemTestResultActivity.class.getName(), result.getComponent().getClassName());
        // The report is read back from the JSON string stored under _bundle_data_key.
        ReportEntity report = JSON.parseObject(result.getStringExtra("_bundle_data_key"), ReportEntity.class);
        // The report's type, battery, cranking and charging values are all read from this one
        // report.
        assertEquals(4, report.getType());
        assertEquals(750, report.getBattery_cca());
        assertEquals(2, report.getCranking_test_status());
        assertEquals("as from whole frames", 664, report.getCranking_time());
        assertEquals(14.2f, report.getCharging_noLoad_vol(), 0.01f);
        assertEquals(3, report.getCharging_test_status());

        // The result screen is built from the same intent, so it shows this report.
        SystemTestResultActivity screen = Robolectric.buildActivity(SystemTestResultActivity.class, result).setup().get();
        // Each of the three result lists has at least one row.
        assertTrue(((RecyclerView) screen.findViewById(R.id.rv_system_battery_list)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) screen.findViewById(R.id.rv_system_cranking_list)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) screen.findViewById(R.id.rv_system_charge_list)).getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_battery_result_img).getVisibility());
        screen.findViewById(R.id.iv_battery_expand).performClick();
        // Clicking the expand icon hides the battery result image, which starts visible.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_battery_result_img).getVisibility());
    }
}
