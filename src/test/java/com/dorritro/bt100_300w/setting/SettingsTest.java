/*
 * Robolectric tests of the settings area. They cover the header's signed-in and signed-out states,
 * the SN row read from the tester, the language switch that restarts home, feedback upload with
 * log files, cache clearing, the version page with its update dialog and statements, and the PDF
 * manual. Each test starts from freshRun. started() takes intents from the application's queue one
 * at a time, so successive calls within a test return the activities in the order they were
 * started.
 */
package com.dorritro.bt100_300w.setting;

import static com.dorritro.bt100_300w.AppTestSupport.closeUpdatePrompt;
import static com.dorritro.bt100_300w.AppTestSupport.confirmDialog;
import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.englishPhone;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.layout;
import static com.dorritro.bt100_300w.AppTestSupport.signIn;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.bt100_300w.MainActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.framework.PreUtil;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsLoginActivity;
import com.dorritro.lms.sdk.activity.LmsStatementActivity;
import com.dorritro.lms.sdk.activity.LmsUserInfoActivity;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import standin.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the text of a TextView on a screen by id; it throws if the view is missing or of
     * another type.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call yields the next
     * start, or null when none is left.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void headerShowsTheUserOrAsksToSignIn() throws Exception {
        freshRun();
        // Signs out explicitly, so the header shows the sign-in text and not a user left from an
        // earlier test.
        LMS.getInstance().logout();
        SettingActivity signedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(signedOut.getString(R.string.app_sign_in), text(signedOut, R.id.tv_name));
        signedOut.findViewById(R.id.ll_head).performClick();
        assertEquals(LmsLoginActivity.class.getName(), started().getComponent().getClassName());

        signIn("anna@example.com");
        SettingActivity signedIn = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Signed in, the header shows the part of the email before the at sign.
        assertEquals("anna", text(signedIn, R.id.tv_name));
        Thread.sleep(850);
        signedIn.findViewById(R.id.ll_head).performClick();
        assertEquals(LmsUserInfoActivity.class.getName(), started().getComponent().getClassName());
        LMS.getInstance().logout();
    }

    @Test
    public void snRowReadsSnVersionAndRandomCode() throws Exception {
        freshRun();
        connectTester();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs the queued work so settings can read SN, version and code from the tester before
        // the asserts.
        idle();
        assertEquals("BT100W00000001", text(settings, R.id.tv_sn_number));
        assertEquals("BT100W00000001", PreUtil.getInstance(settings).get(Constants.DEVICE_SN));
        assertEquals("1.05", PreUtil.getInstance(settings).get(Constants.DEVICE_VERSION));
        // The random code is stored as exactly six digits under DEVICE_REFUSEDP.
        assertTrue(PreUtil.getInstance(settings).get(Constants.DEVICE_REFUSEDP).matches("\\d{6}"));
    }

    @Test
    public void languageSwitchRestartsHomeInTheChosenLanguage() throws Exception {
        freshRun();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = language.findViewById(R.id.language_recycler);
        // Lays out the list so that item holders exist to click.
        layout(list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // Deutsch
        language.findViewById(R.id.tv_select).performClick();
        // The choice is written under both the SDK key and the plain key, and both hold the same
        // code.
        assertEquals("de", SPUtils.getInstance(language).get(Config.KEY_LANGUAGE));
        assertEquals("de", SPUtils.getInstance(language).get("LANGUAGE"));
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home is rebuilt from the intent the language screen started, so it comes up in the
        // chosen language.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Dismisses the update prompt that home shows at start, which would otherwise sit on top
        // of the screens that follow.
        closeUpdatePrompt();
        assertEquals("Batterietest", ((TextView) ((android.view.ViewGroup) restarted.findViewById(R.id.ll_battery_test)).getChildAt(0)).getText().toString());
        assertEquals("Gespeichert", ShadowToast.getTextOfLatestToast());
        // After the restart, home opens settings again, and started() returns that start next.
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertTrue(text(version, R.id.tv_copyright).endsWith("Alle Rechte vorbehalten."));
        // The mark appears once the version check reports a newer release.
        waitFor(() -> version.findViewById(R.id.iv_version_mark).getVisibility() == View.VISIBLE);
        // a stored code with its region
        com.dorritro.bt100_300w.setting.language.LanguageUtil.changeAppLanguage(version, "zh-CN");
        // A code with a region yields the locale with that country, not just the language.
        assertEquals(java.util.Locale.SIMPLIFIED_CHINESE, version.getResources().getConfiguration().locale);
        // Puts the app back in English for the tests that compare English strings.
        englishPhone();
    }

    @Test
    public void feedbackUploadsTheLogsAndTheQuestion() throws Exception {
        ReplacementServer server = freshRun();
        signIn("feedback@example.com");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        // Submitting with no question typed only shows a toast and uploads nothing.
        assertEquals(feedback.getString(R.string.tip_fill_information), ShadowToast.getTextOfLatestToast());
        // The logs go in the log folder under the external downloads directory, where the feedback
        // screen collects them.
        File logs = new File(feedback.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "log");
        logs.mkdirs();
        try (FileWriter log = new FileWriter(new File(logs, "BT100W_log_test.log"))) {
            log.write("clamp fault at 10:02");
        }
        File earlier = new File(logs, "BT100W_log_earlier.log");
        earlier.createNewFile();
        // The earlier log is made two hours old, well within the 30 days the clean step keeps.
        earlier.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000L);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The clamps lose contact");
        Thread.sleep(850);
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> feedback.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        JSONObject question = server.feedback().get(0);
        assertTrue(question.getString("content").contains("The clamps lose contact"));
        String fileId = question.getJSONArray("imgFileId").getString(0);
        assertTrue(server.files().get(fileId).length > 0);
        // the success is logged: the log printer opens today's file, and its clean step keeps logs
        // younger than 30 days
        File today = new File(logs, "BT100W_log_" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".log");
        waitFor(today::exists);
        // The clean step must not delete a log only two hours old.
        assertTrue(earlier.exists());
        LMS.getInstance().logout();
    }

    @Test
    public void clearCacheDeletesLogsAndCachedFiles() throws Exception {
        freshRun();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File logs = new File(settings.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "log");
        logs.mkdirs();
        File log = new File(logs, "BT100W_log.log");
        log.createNewFile();
        File cached = new File(settings.getCacheDir(), "screenshot.png");
        cached.createNewFile();
        settings.findViewById(R.id.rl_clear_cache).performClick();
        // Both files are gone as soon as the dialog is confirmed, but the toast is waited for
        // because it may come later.
        confirmDialog();
        assertFalse(log.exists());
        assertFalse(cached.exists());
        waitFor(() -> settings.getString(R.string.cache_clearing_completed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void versionPageShowsTheUpdateAndTheStatements() throws Exception {
        freshRun();
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        // The page shows the app's own version name.
        assertEquals("Version V1.05.002", text(version, R.id.tv_version));
        waitFor(() -> version.findViewById(R.id.iv_version_mark).getVisibility() == View.VISIBLE);
        version.findViewById(R.id.rl_check_version).performClick();
        // The update dialog arrives after the version check answers, so the test waits for a
        // ClassicDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.dorritro.bt100_300w.widget.ClassicDialog);
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Faster tests and new languages.", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());
        // A visible left button means the update is not forced; clicking it closes the dialog
        // without updating.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_left).getVisibility()); // not forced
        update.findViewById(R.id.btn_left).performClick();
        assertEquals("Privacy Policy", text(version, R.id.tv_private_statement));
        version.findViewById(R.id.tv_private_statement).performClick();
        waitFor(() -> shadowOf(version).peekNextStartedActivity() != null);
        Intent statement = shadowOf(version).getNextStartedActivity();
        assertEquals(LmsStatementActivity.class.getName(), statement.getComponent().getClassName());
        // The statement screen gets the policy address in the URL extra.
        assertTrue(statement.getStringExtra("URL").contains("Privacy"));
    }

    @Test
    public void userManualOpensThePdf() throws Exception {
        freshRun();
        PDFActivity manual = Robolectric.buildActivity(PDFActivity.class).setup().get();
        PDFView pdf = manual.findViewById(R.id.pdfView);
        // Gives the PDF view a size, so the pages can load.
        layout(pdf);
        // The bundled manual has three pages.
        waitFor(() -> pdf.getPageCount() == 3);
    }
}
