package com.dorritro.framework;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dorritro.framework.db.AppDatabase;
import com.dorritro.framework.db.ReportDao;
import com.dorritro.framework.db.entity.ReportEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void reportIsInsertedReadBackAndMarked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Room refuses the main thread, as the app's callers know
        List<ReportEntity> rows = Executors.newSingleThreadExecutor().submit(() -> {
            ReportDao dao = AppDatabase.Companion.getInstance(context).reportData();
            ReportEntity report = new ReportEntity();
            report.setUser_id("0");
            report.setType(1);
            report.setBattery_vol(12.62f);
            report.setDeviceSN("BT100W0000001");
            report.setTest_report_id("r1");
            report.setCreate_time(1000L);
            long id = dao.insert(report);
            dao.updateReportForDelete("r1");
            ReportEntity other = new ReportEntity();
            other.setUser_id("7");
            dao.insert(other);
            assertEquals(12.62f, dao.getById(String.valueOf(id)).getBattery_vol(), 0.001f);
            return dao.getByUserId("0");
        }).get();
        assertEquals(1, rows.size());
        assertEquals("BT100W0000001", rows.get(0).getDeviceSN());
        assertEquals(2, rows.get(0).getHas_upload());
    }
}
