/*
 * Tests the report list screen and how local reports reach it. Signed out, it lists and deletes
 * local rows only. Signed in, it uploads local rows to the ReplacementServer that freshRun returns
 * and drops rows the server already holds. It also pages 30 at a time through pull-to-refresh,
 * deletes on the server too, and opens a result screen from a row. A second test turns results
 * stored on the tester into local reports when the home screen syncs. store writes rows through
 * db, list lays the list out before reading it, and pull calls the refresh listener directly; the
 * two waits cover uploads and the loading dialog.
 */
package com.dorritro.bt100_300w.report;

import static com.dorritro.bt100_300w.AppTestSupport.confirmDialog;
import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.dao;
import static com.dorritro.bt100_300w.AppTestSupport.db;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.layout;
import static com.dorritro.bt100_300w.AppTestSupport.signIn;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.bt100_300w.MainActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.cranking.CrankingTestResultActivity;
import com.dorritro.bt100_300w.dialog.LoadingDialog;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.db.entity.ReportEntity;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import standin.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TestReportActivityTest {

    private static void store(String user, int count) throws Exception {
        db(() -> {
            for (int i = 0; i < count; i++) {
                ReportEntity report = new ReportEntity();
                report.setUser_id(user);
                // Types cycle 1, 2, 3; create times rise by one per row; ids "local0", "local1"
                // and so on stay distinct.
                report.setType(1 + i % 3);
                report.setCreate_time(1700000000L + i);
                report.setTest_report_id("local" + i);
                dao().insert(report);
            }
            return null;
        });
    }

    private static RecyclerView list(TestReportActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_report_list);
        // Laid out before every read so view holders exist for the rows currently in the adapter.
        layout(list);
        return list;
    }

    private static void pull(TestReportActivity screen, SwipyRefreshLayoutDirection direction) throws Exception {
        SwipyRefreshLayout refresh = screen.findViewById(R.id.srl_report_refresh);
        // SwipyRefreshLayout keeps its listener in the private mListener field; calling it
        // directly triggers a refresh without simulating a drag.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh(direction);
    }

    /**
     * Waits for what a signed-in list screen asks when it opens: each local report's upload answered
     * (kept as uploaded, or dropped when the server has it), then the first page fetched.
     */
    private static void uploadedThenListed(TestReportActivity screen, String user, int kept) throws Exception {
        waitFor(() -> {
            try {
                // Both counts must equal kept: every remaining row exists and has upload state 2.
                // A kept of 0 means the server already held every row and all local rows were
                // removed.
                return db(() -> dao().getByUserId(user).size() == kept && dao().queryByHasUpload(user, 2).size() == kept);
            } catch (Exception e) {
                return false;
            }
        });
        loaded(screen);
    }

    /** Waits for the screen's loading dialog to close. */
    private static void loaded(TestReportActivity screen) throws Exception {
        // Only dialogs whose base context is this screen count, so a loading dialog belonging to
        // another open report screen does not block the wait.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()
                && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == screen));
    }

    @Test
    public void signedOutListsLocalReportsSignedInSyncsPagesAndDeletes() throws Exception {
        ReplacementServer server = freshRun();
        // Signed out, reports are stored and listed under user id "0".
        LMS.getInstance().logout();
        store("0", 3);
        TestReportActivity local = Robolectric.buildActivity(TestReportActivity.class).setup().get();
        waitFor(() -> list(local).getAdapter().getItemCount() == 3);
        // The select control reads "Select all" when nothing is selected.
        assertEquals("Select all", ((android.widget.TextView) local.findViewById(R.id.tv_select)).getText().toString());
        ((CheckBox) list(local).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_check)).setChecked(true);
        local.findViewById(R.id.ll_del).performClick();
        confirmDialog();
        waitFor(() -> list(local).getAdapter().getItemCount() == 2);
        // The delete removes the row from the database as well as from the list.
        assertEquals(2, (int) db(() -> dao().getByUserId("0").size()));

        signIn("tester@example.com");
        // Rows stored from here on carry the signed-in user's id, so they belong to this account.
        String user = LMS.getInstance().getLocalUserInfo().getDorritroId();
        // the server cannot be reached: the list does not stay behind its loading dialog
        String address = UrlConstant.BASE_URL;
        // An address nothing listens on; the try block only needs the loading dialog to close
        // despite the failed request.
        UrlConstant.BASE_URL = "http://127.0.0.1:1/";
        try {
            loaded(Robolectric.buildActivity(TestReportActivity.class).setup().get());
        } finally {
            // Restored in finally so the later steps reach the server even if the wait fails.
            UrlConstant.BASE_URL = address;
        }
        store(user, 35);
        TestReportActivity cloud = Robolectric.buildActivity(TestReportActivity.class).setup().get();
        uploadedThenListed(cloud, user, 35);
        // All 35 rows reached the server.
        assertEquals(35, server.reportsOf(user).size());
        // opening again uploads the same reports: the server has them, so the local rows go
        TestReportActivity again = Robolectric.buildActivity(TestReportActivity.class).setup().get();
        uploadedThenListed(again, user, 0);
        // The server still has 35, so the repeat upload added no duplicates.
        assertEquals(35, server.reportsOf(user).size());
        // The first page holds 30 of the 35 reports.
        assertEquals(30, list(again).getAdapter().getItemCount());
        // BOTTOM loads the remaining 5 (30 to 35); TOP reloads only the first page (back to 30);
        // the second BOTTOM reaching 35 again shows the refresh reset paging.
        pull(again, SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> list(again).getAdapter().getItemCount() == 35);
        pull(again, SwipyRefreshLayoutDirection.TOP);
        waitFor(() -> list(again).getAdapter().getItemCount() == 30);
        pull(again, SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> list(again).getAdapter().getItemCount() == 35);

        // tv_select selects every listed row before the delete.
        again.findViewById(R.id.tv_select).performClick();
        again.findViewById(R.id.ll_del).performClick();
        confirmDialog();
        waitFor(() -> again.findViewById(R.id.tv_empty).getVisibility() == android.view.View.VISIBLE);
        // Deleting signed in also removes the reports from the server.
        assertTrue(server.reportsOf(user).isEmpty());

        // a row opens its result screen, which does not upload it again
        store(user, 2);
        TestReportActivity last = Robolectric.buildActivity(TestReportActivity.class).setup().get();
        uploadedThenListed(last, user, 2);
        assertEquals(2, list(last).getAdapter().getItemCount());
        // Row 0 is the type 2 report, the later of the two create times, so it opens the cranking
        // result screen with jumpType 2.
        list(last).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_report_item).performClick();
        Intent open = shadowOf(last).getNextStartedActivity();
        assertEquals(CrankingTestResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("jumpType", 0));
        // Ends with the LMS session signed out.
        LMS.getInstance().logout();
    }

    @Test
    public void testerStoredResultsBecomeReports() throws Exception {
        freshRun();
        // Signed out, so the synced results land under user id "0".
        LMS.getInstance().logout();
        connectTester();
        // tests run on the tester alone
        BluetoothManager tester = BluetoothManager.getInstance();
        tester.writeBuletoothData(CmdUtil.BATTERY_TEST());
        tester.writeBuletoothData(CmdUtil.SEND_BATTERY_TEST_RESULT(0));
        // The cranking result carries 2, then 1040 in hundredths of a volt (10.4 V, checked
        // below), then 660.
        tester.writeBuletoothData(CmdUtil.SEND_CRANKING_TEST_RESULT(ByteUtil.intToByteArray(2),
                ByteUtil.short2byte((short) 1040), ByteUtil.LongToBytes(660)));
        tester.writeBuletoothData(CmdUtil.SEND_CHARGING_TEST_RESULT(3));
        MainActivity home = com.dorritro.bt100_300w.AppTestSupport.openHome();
        idle();
        // With isSync set, tapping the battery test entry on home leads to the three results on
        // the tester being written as local reports; the test polls until all three exist.
        Constants.isSync = true;
        home.findViewById(R.id.ll_battery_test).performClick();
        waitFor(() -> {
            try {
                return db(() -> dao().getByUserId("0").size()) == 3;
            } catch (Exception e) {
                return false;
            }
        });
        List<ReportEntity> reports = db(() -> dao().getByUserId("0"));
        // One report per type: the battery report with 750 CCA, the cranking report at 10.4 V, and
        // the charging report with status 3.
        assertTrue(reports.stream().anyMatch(r -> r.getType() == 1 && r.getBattery_cca() == 750));
        assertTrue(reports.stream().anyMatch(r -> r.getType() == 2 && Math.abs(r.getCranking_vol() - 10.4f) < 0.01f));
        assertTrue(reports.stream().anyMatch(r -> r.getType() == 3 && r.getCharging_test_status() == 3));
    }
}
