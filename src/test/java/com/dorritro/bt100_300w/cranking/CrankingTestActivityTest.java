/*
 * Tests the cranking test screen end to end, then the pieces it relies on. On the screen, the
 * voltage stream from TesterStandIn is analysed, saved to the database for user "0", and passed as
 * JSON to CrankingTestResultActivity. The stream is also checked when it arrives split over
 * notifications, and the engine-start question is checked against the screen's time limit. The
 * pieces are VolTool.analyse, fed synthetic voltage curves built by curve(), VolTool's listener
 * path, and BT100WCoreCheckCmd's decoding of a multi-voltage frame.
 */
package com.dorritro.bt100_300w.cranking;

import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.dao;
import static com.dorritro.bt100_300w.AppTestSupport.db;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.idleFor;
import static com.dorritro.bt100_300w.AppTestSupport.latestDialogText;
import static com.dorritro.bt100_300w.AppTestSupport.postFrame;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorritro.ble.TesterStandIn;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.jni.btmobile.VolTool;
import com.dorritro.bt100_300w.jni.btmobile.bean.CrankingAnalyzeBean;
import com.dorritro.bt100_300w.utils.BT100WCoreCheckCmd;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.db.entity.ReportEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrankingTestActivityTest {

    @Test
    public void streamIsAnalysedSavedAndShown() throws Exception {
        freshRun();
        connectTester();
        org.robolectric.android.controller.ActivityController<CrankingTestActivity> running =
                Robolectric.buildActivity(CrankingTestActivity.class).setup();
        CrankingTestActivity test = running.get();
        idle();
        // Unlike the charging screen, step 1 is marked as soon as the screen opens.
        assertEquals(View.VISIBLE, test.findViewById(R.id.rb_pick_step1).getVisibility());
        // A malformed frame while waiting; the test then proceeds normally, so the screen must
        // have ignored it.
        postFrame(new byte[]{0x55, (byte) 0xAA, 0x00, 0x06, (byte) 0xFF, (byte) 0xF9, (byte) 0xFE, 0x03}); // no status byte
        // Pausing, stopping and resuming mimics leaving the app; the assertion below requires that
        // no LoadingDialog is left showing afterwards.
        running.pause().stop().start().resume(); // the user switches away and back: the test goes on
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        test.findViewById(R.id.btn_next).performClick();
        // The confirm button of the newest dialog starts the cranking run.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(CrankingTestResultActivity.class.getName(), result.getComponent().getClassName());
        ReportEntity report = JSON.parseObject(result.getStringExtra("_bundle_data_key"), ReportEntity.class);
        // Type 2 marks a cranking report, and status 2 is shown below as "Weak cranking power".
        assertEquals(2, report.getType());
        assertEquals(10.4f, report.getCranking_vol(), 0.1f);
        assertEquals(10.2f, report.getCranking_min_vol(), 0.05f);
        assertEquals(2, report.getCranking_test_status());
        // A range here because the time depends on how the frames arrive; the split-stream test
        // pins the exact 664.
        assertTrue(report.getCranking_time() > 500 && report.getCranking_time() < 800);
        // The report is saved asynchronously, so the test polls until one row exists under user id
        // "0", the id reports are stored under with nobody signed in; a failing query counts as
        // not yet.
        waitFor(() -> {
            try {
                return db(() -> dao().getByUserId("0").size()) == 1;
            } catch (Exception e) {
                return false;
            }
        });

        CrankingTestResultActivity screen = Robolectric.buildActivity(CrankingTestResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_cranking_img).getVisibility());
        assertEquals("Weak cranking power",
                ((TextView) screen.findViewById(R.id.cranking_result_tip_text)).getText().toString());
        assertTrue(((RecyclerView) screen.findViewById(R.id.rv_cranking_result_list)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void streamSplitOverNotificationsIsAnalysedWhole() throws Exception {
        freshRun();
        connectTester();
        // With 20 bytes per notification, frames straddle notification boundaries and must be
        // reassembled before analysis.
        TesterStandIn.getInstance().setStreamPacketSize(20); // a link with 20 bytes a notification
        CrankingTestActivity test = Robolectric.buildActivity(CrankingTestActivity.class).setup().get();
        idle();
        test.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
        ReportEntity report = JSON.parseObject(shadowOf(test).getNextStartedActivity().getStringExtra("_bundle_data_key"), ReportEntity.class);
        // 664 is the cranking time the whole-frame stream gives, so the split stream must yield
        // exactly the same samples.
        assertEquals("as from whole frames", 664, report.getCranking_time());
        assertEquals(10.2f, report.getCranking_min_vol(), 0.05f);
    }

    @Test
    public void engineStartQuestionOutlastsTheTimeLimit() throws Exception {
        freshRun();
        connectTester();
        // The tester reports no start, so the screen has to ask the user instead of deciding on
        // its own.
        TesterStandIn.getInstance().setEngineStarts(false);
        CrankingTestActivity test = Robolectric.buildActivity(CrankingTestActivity.class).setup().get();
        idle();
        test.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
        assertEquals(test.getString(R.string.cranking_is_start_tip), latestDialogText());
        // 30 s of looper time pass and the question is still the latest dialog, so the screen's
        // time limit does not close it.
        idleFor(30000); // the user takes a while to answer
        assertEquals(test.getString(R.string.cranking_is_start_tip), latestDialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick(); // it did not start
        idle();
        ReportEntity report = JSON.parseObject(shadowOf(test).getNextStartedActivity().getStringExtra("_bundle_data_key"), ReportEntity.class);
        // Answering cancel ("did not start") gives status 4.
        assertEquals(4, report.getCranking_test_status());
    }

    /**
     * Builds 211 samples: 50 at rest, one dip sample at index 50, 100 at dip + 0.2, then 60 at the
     * after level.
     */
    private static List<Float> curve(float rest, float dip, float after) {
        List<Float> samples = new ArrayList<>();
        for (int i = 0; i < 50; i++) samples.add(rest);
        samples.add(dip);
        for (int i = 0; i < 100; i++) samples.add(dip + 0.2f);
        for (int i = 0; i < 60; i++) samples.add(after);
        return samples;
    }

    @Test
    public void analyserJudgesTheDipAndWhetherTheEngineStarted() {
        // With curve(12.5, 8.5, 14.2): volMin is the dip, 8.5; volStart is 8.7; crankingTimeCount
        // is 101, the dip sample plus the 100 that follow; secondIndex is 50, the index of the
        // dip.
        CrankingAnalyzeBean started = VolTool.analyse(curve(12.5f, 8.5f, 14.2f));
        assertEquals(1, started.getType());
        assertEquals(8.5f, started.getVolMin(), 0.01f);
        assertEquals(8.7f, started.getVolStart(), 0.05f);
        assertEquals(101, started.getCrankingTimeCount());
        assertEquals(50, started.getSecondIndex());
        // The same shape with a shallower dip and an after level of 12.4, below rest, gives type 2
        // rather than 1.
        assertEquals(2, VolTool.analyse(curve(12.5f, 10.2f, 12.4f)).getType());
        // The first 120 samples stop inside the dip + 0.2 run, which lasts from index 51 to 150.
        List<Float> cranking = curve(12.5f, 10.2f, 14.2f).subList(0, 120);
        assertEquals("the dip has not ended", 3, VolTool.analyse(cranking).getType());
        // A 0.1 V dip, 12.5 to 12.4, does not count as a dip at all.
        assertEquals("no dip yet", 0, VolTool.analyse(curve(12.5f, 12.4f, 12.5f)).getType());

        // type 1 or 2 is final until the next start
        List<CrankingAnalyzeBean> calls = new ArrayList<>();
        VolTool tool = new VolTool();
        // The listener must return a value; the test returns null and only records each bean it
        // gets.
        tool.listener(bean -> {
            calls.add(bean);
            return null;
        });
        // Set up before any samples are fed in.
        tool.initSo();
        List<Float> all = curve(12.5f, 10.2f, 14.2f);
        // putVols takes a primitive array, so the boxed list is copied into one.
        float[] vols = new float[all.size()];
        for (int i = 0; i < vols.length; i++) vols[i] = all.get(i);
        tool.putVols(1, vols);
        // The same whole curve is fed a second time, and it must not trigger a second callback.
        tool.putVols(1, vols);
        assertEquals(1, calls.size());
    }

    @Test
    public void streamFrameDecodesToVolts() {
        // One byte of 3, followed by three big-endian shorts in hundredths of a volt: 1262, 998
        // and 1420.
        byte[] payload = ByteUtil.byteMerger(new byte[]{0x03}, ByteUtil.short2byte((short) 1262),
                ByteUtil.short2byte((short) 998), ByteUtil.short2byte((short) 1420));
        // Framed the same way as the no-load reply: the command bytes (here GET_BATTERY_V), a zero
        // byte, then the payload.
        byte[] frame = CmdUtil.assembleCmd(ByteUtil.byteMerger(CmdUtil.GET_BATTERY_V, new byte[]{0}, payload));
        // Each short is divided by 100, so 1262 becomes 12.62, 998 becomes 9.98 and 1420 becomes
        // 14.2.
        assertArrayEquals(new float[]{12.62f, 9.98f, 14.2f}, new BT100WCoreCheckCmd().checkReadMoreVol(frame), 0.001f);
    }
}
