package com.dorritro.bt100_300w;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.Device;
import com.dorritro.ble.TesterStandIn;
import com.dorritro.lms.sdk.LMS;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ReplacementServer;

/**
 * Test helper: a fresh tester stand-in and event bus, the replacement server, and waits that let
 * the main looper run while replies arrive from worker threads.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static ReplacementServer freshRun() throws Exception {
        englishPhone();
        org.robolectric.shadows.ShadowDialog.reset();
        // Clearing the static default EventBus makes the next `getDefault()` build a new bus, so
        // subscribers left from an earlier test get no events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Dropping the cached AppDatabase instance makes the next `getInstance` build it again for
        // this test's application.
        Field database = com.dorritro.framework.db.AppDatabase.class.getDeclaredField("INSTANCE");
        database.setAccessible(true);
        database.set(null, null);
        BluetoothManager.getInstance().disconnect();
        BluetoothManager.iSReset = false;
        // the app's flags as a fresh start has them
        com.dorritro.bt100_300w.utils.Constants.ISAUTOMATICCONNECTION = true;
        com.dorritro.bt100_300w.utils.Constants.isSync = false;
        com.dorritro.bt100_300w.utils.Constants.ISCLIPRESULTS = false;
        com.dorritro.bt100_300w.utils.Constants.isFirmwareUpdate = false;
        com.dorritro.bt100_300w.utils.Constants.resetTime = 0;
        // Zeroing the last click time keeps the first tap of a test from being ignored as a repeat
        // of a tap in an earlier test.
        Field lastClick = com.dorritro.bt100_300w.utils.MainAppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        TesterStandIn.reset();
        ReplacementServer server = phoneAndServer();
        // The server is cleared after it is started, so every test begins from its cleared state.
        server.clear();
        return server;
    }

    /** The host's part of a start: Bluetooth on, the permissions the user grants, the server up. */
    public static ReplacementServer phoneAndServer() {
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        return ReplacementServer.ensureStarted();
    }

    /**
     * The phone speaks English: a language switch changes the JVM's and the system's locale and the
     * language utilcode keeps in its cached settings, which outlive a test.
     */
    public static void englishPhone() {
        // Clears the store named "Utils", where the cached language setting lives.
        com.blankj.utilcode.util.SPUtils.getInstance("Utils").clear();
        java.util.Locale.setDefault(java.util.Locale.US);
        android.content.res.Resources system = android.content.res.Resources.getSystem();
        android.content.res.Configuration config = system.getConfiguration();
        config.setLocale(java.util.Locale.US);
        system.updateConfiguration(config, system.getDisplayMetrics());
        // The app's own language key is set to "en" as well, so screens that read it agree with
        // the locale set above.
        com.dorritro.lms.sdk.utils.SPUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .put(com.dorritro.lms.sdk.Config.KEY_LANGUAGE, "en");
    }

    public static void idle() {
        // Runs every task that is due now on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper task by task, and fails if it never runs dry (work that posts work). */
    public static void settle() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most 1000 tasks. A task that keeps posting another leaves the looper busy, and the
        // assertion then fails instead of the test hanging.
        for (int i = 0; i < 1000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        assertTrue("the main looper keeps getting work", main.isIdle());
    }

    public static void idleFor(long ms) {
        // Advances the main looper's clock by `ms` and runs the tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs database work off the main thread, which Room refuses. */
    public static <T> T db(java.util.concurrent.Callable<T> work) throws Exception {
        // `get()` blocks until the work ends and rethrows its failure wrapped in an
        // ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    public static com.dorritro.framework.db.ReportDao dao() {
        // The DAO comes from the same cached database singleton the app uses, so it sees the app's
        // writes.
        return com.dorritro.framework.db.AppDatabase.Companion.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).reportData();
    }

    /** Runs the main looper until the condition holds (replies come from worker threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 10 s, running the main looper each time so replies posted
        // from worker threads get handled.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // One last pass of the looper and a fresh check, so a condition met right at the deadline
        // still passes.
        idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Connects the tester and remembers it, as the Bluetooth list does. */
    public static void connectTester() {
        com.dorritro.framework.PreUtil prefs = com.dorritro.framework.PreUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // The address and name are stored before connecting, so the app treats the tester as the
        // remembered device.
        prefs.put(com.dorritro.bt100_300w.utils.Constants.DEVICE_MAC, TesterStandIn.ADDRESS);
        prefs.put(com.dorritro.bt100_300w.utils.Constants.DEVICE_NAME, TesterStandIn.NAME);
        BluetoothManager.getInstance().connect(
                new Device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(TesterStandIn.ADDRESS)), true);
        idle();
    }

    /** Taps a row of the select dialog on top. */
    public static void choose(int position) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.rv_list);
        // RecyclerView creates its row holders only during layout. Without it,
        // `findViewHolderForAdapterPosition` returns null and the tap throws.
        layout(list);
        // The tap goes to the row's name text, the view that carries the row's click handling
        // here.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_battery_name).performClick();
        idle();
    }

    /** Lays a list out so that its rows exist. */
    public static void layout(android.view.View view) {
        // A fixed 1080 by 4000 pixel area; rows that would fall below 4000 pixels are not created.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Opens home and waits for its app-update prompt (the server has a newer app), then closes it. */
    public static MainActivity openHome() throws InterruptedException {
        // Built with no Intent, the way a launcher start would open it.
        MainActivity home = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        closeUpdatePrompt();
        return home;
    }

    /** Waits for the app-update prompt that home asks the server for, then closes it. */
    public static void closeUpdatePrompt() throws InterruptedException {
        // Waits until a ClassicDialog is actually showing. All shown ClassicDialogs are then
        // dismissed, including any left hidden.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof com.dorritro.bt100_300w.widget.ClassicDialog && d.isShowing()));
        org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.dorritro.bt100_300w.widget.ClassicDialog).forEach(android.app.Dialog::dismiss);
    }

    /** Confirms the common dialog on top (its buttons ignore a tap within 800 ms of the last). */
    public static void confirmDialog() throws InterruptedException {
        // Real time must pass: 850 ms is just past the 800 ms window in which a repeated tap is
        // ignored.
        Thread.sleep(850);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
    }

    /** The text of the common dialog on top. */
    public static String latestDialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns "" when no dialog exists or it has no describe text, so an assertEquals fails
        // with a message instead of a NullPointerException.
        android.widget.TextView text = dialog == null ? null : dialog.findViewById(R.id.tv_describe);
        return text == null ? "" : text.getText().toString();
    }

    /** Posts a frame as the tester's link does, and fails if a screen's handler throws on it. */
    public static void postFrame(byte[] frame) {
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws. The collector is
        // registered only for this one post, so only this frame's failures are caught.
        FrameErrors errors = new FrameErrors();
        EventBus.getDefault().register(errors);
        EventBus.getDefault().post(frame);
        EventBus.getDefault().unregister(errors);
        assertTrue("a screen failed on the frame: " + errors.thrown, errors.thrown.isEmpty());
    }

    public static final class FrameErrors {
        final java.util.List<Throwable> thrown = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onError(org.greenrobot.eventbus.SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    public static void signIn(String account) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable. The login reply
        // arrives later, so `waitFor` runs the looper until it has been handled.
        boolean[] done = {false};
        LMS.getInstance().login(account, "secret", bean -> done[0] = true);
        waitFor(() -> done[0]);
    }
}
