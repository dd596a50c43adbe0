/*
 * Runs the charging test screen through its three steps against TesterStandIn replies and checks
 * the ReportEntity it hands to ChargingTestResultActivity as JSON, as well as what that result
 * screen shows. A second test skips the tester entirely. It posts hand-built no-load replies on
 * EventBus and reads the screen's private reportEntity field through reflection to see which
 * status each voltage is given.
 */
package com.dorritro.bt100_300w.charge;

import static com.dorritro.bt100_300w.AppTestSupport.confirmDialog;
import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.idleFor;
import static com.dorritro.bt100_300w.AppTestSupport.latestDialogText;
import static com.dorritro.bt100_300w.AppTestSupport.postFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.TesterStandIn;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.db.entity.ReportEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChargingTestActivityTest {

    @Test
    public void threeStepsGiveRippleNoLoadAndLoadedVolts() throws Exception {
        freshRun();
        connectTester();
        TesterStandIn tester = TesterStandIn.getInstance();
        // The same 12.2 V reading comes back in the step-1 middle tip, formatted into
        // charging_step1_middle_tip.
        tester.setVolts(12.2f);
        ChargingTestActivity test = Robolectric.buildActivity(ChargingTestActivity.class).setup().get();
        // The step markers stay hidden until their step completes; step 1's shows only after the
        // second dialog is confirmed.
        assertEquals(android.view.View.GONE, test.findViewById(R.id.rb_pick_step1).getVisibility()); // no step done yet
        test.findViewById(R.id.btn_next).performClick();
        idle();
        // A malformed frame arrives before the first step's dialog; the screen must ignore it and
        // go on to show the step-1 tip.
        postFrame(new byte[]{0x55, (byte) 0xAA, 0x00, 0x06, (byte) 0xFF, (byte) 0xF9, (byte) 0xDE, 0x05}); // no status byte
        assertEquals(test.getString(R.string.charging_step_1_tip), latestDialogText());
        confirmDialog();
        assertEquals(test.getString(R.string.charging_step1_middle_tip, 12.2f), latestDialogText());
        // Looper time passes with the dialog still open, so polled readings arrive mid-question
        // without disturbing it.
        idleFor(500); // the voltage keeps being polled while the question is open
        // Set before confirming, so readings from here on reflect a running engine for the loaded
        // and no-load steps.
        tester.setEngineRunning(true);
        confirmDialog();
        assertEquals(android.view.View.VISIBLE, test.findViewById(R.id.rb_pick_step1).getVisibility());
        // A wall-clock pause before the next tap, unlike the looper idling used elsewhere.
        Thread.sleep(850);
        test.findViewById(R.id.btn_next).performClick();
        confirmDialog();
        assertEquals(android.view.View.VISIBLE, test.findViewById(R.id.rb_pick_step2).getVisibility());
        Thread.sleep(850);
        test.findViewById(R.id.btn_next).performClick();
        confirmDialog();

        // getNextStartedActivity also removes the intent from the shadow's queue, so it is read
        // once and reused below.
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(ChargingTestResultActivity.class.getName(), result.getComponent().getClassName());
        // The report travels as a fastjson string under the "_bundle_data_key" extra and is parsed
        // back into ReportEntity.
        ReportEntity report = JSON.parseObject(result.getStringExtra("_bundle_data_key"), ReportEntity.class);
        // Type 3 marks a charging report; type 1 is a battery report and type 2 a cranking report,
        // as elsewhere in these tests.
        assertEquals(3, report.getType());
        assertEquals(80f, report.getCharging_ripple(), 0f);
        assertEquals(14.2f, report.getCharging_noLoad_vol(), 0.01f);
        assertEquals(13.9f, report.getCharging_loaded_vol(), 0.01f);
        // Status 3 is the value the result screen shows as "Charging voltage normal"; 14.2 V
        // no-load also lands in band 3 in the next test.
        assertEquals(3, report.getCharging_test_status());

        ChargingTestResultActivity screen = Robolectric.buildActivity(ChargingTestResultActivity.class, result).setup().get();
        // Three rows, one per completed step.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_charging_result_list)).getAdapter().getItemCount());
        assertEquals("Charging voltage normal",
                ((TextView) screen.findViewById(R.id.charging_result_tip_text)).getText().toString());
    }

    @Test
    public void noLoadVoltsFallInTheirBands() throws Exception {
        freshRun();
        Constants.ISCLIPRESULTS = true;
        ChargingTestActivity test = Robolectric.buildActivity(ChargingTestActivity.class).setup().get();
        // reportEntity is private, so it is read by reflection after every post.
        Field report = ChargingTestActivity.class.getDeclaredField("reportEntity");
        report.setAccessible(true);
        // Each pair is {volts, expected status}: 12.6 and 12.8 give 1, 13.0 gives 2, 13.2 and 14.2
        // give 3, and 15.0 gives 4.
        float[][] bands = {{12.6f, 1}, {12.8f, 1}, {13.0f, 2}, {13.2f, 3}, {14.2f, 3}, {15.0f, 4}};
        for (float[] band : bands) {
            // The reply is CHARGE_NOLOAD_TEST, one zero byte, then volts×100 as a short, so 14.2 V
            // becomes 1420; Math.round is used because a plain cast could truncate a float product
            // such as 1419.9999 to 1419.
            byte[] reply = CmdUtil.assembleCmd(ByteUtil.byteMerger(CmdUtil.CHARGE_NOLOAD_TEST, new byte[]{0},
                    ByteUtil.short2byte((short) Math.round(band[0] * 100))));
            // The raw frame is posted straight onto EventBus, and the assertion reads the field
            // right after the post, so the screen must handle the frame before post returns.
            EventBus.getDefault().post(reply);
            assertEquals("no-load " + band[0], (int) band[1], ((ReportEntity) report.get(test)).getCharging_test_status());
        }
    }
}
