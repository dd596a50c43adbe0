/*
 * Checks the Bluetooth connection life cycle as the app's screens see it, through the
 * BluetoothManager singleton and the TesterStandIn tester, whose switchOff, switchOn and setMute
 * calls drive each case. Each test calls freshRun first, then advances the main looper with
 * AppTestSupport's idle, idleFor and settle helpers, so timeouts are measured in scheduler time
 * rather than wall time. The first test goes from the scan list to a connection, a test screen and
 * a disconnect. The second follows the home screen's reconnect attempts. The third registers the
 * test object on EventBus and reads the ConnectionState events it collects to time unanswered
 * requests.
 */
package com.dorritro.bt100_300w.ble;

import static com.dorritro.bt100_300w.AppTestSupport.connectTester;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.idleFor;
import static com.dorritro.bt100_300w.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.ble.TesterStandIn;
import com.dorritro.bt100_300w.AppTestSupport;
import com.dorritro.bt100_300w.MainActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.charge.ChargingTestActivity;
import com.dorritro.bt100_300w.utils.CmdUtil;
import com.dorritro.bt100_300w.utils.Constants;
import com.dorritro.framework.PreUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectTesterTest {
    /**
     * Filled in arrival order by onState, and only after the test registers this object on
     * EventBus, so it stays empty in tests that never register.
     */
    private final List<ConnectionState> states = new ArrayList<>();

    /**
     * EventBus calls this for every ConnectionState posted once the instance is registered;
     * EventBus only finds subscriber methods that are public.
     */
    @Subscribe
    public void onState(ConnectionState state) {
        states.add(state);
    }

    @Test
    public void listFindsTheTesterAndATapConnectsIt() throws Exception {
        freshRun();
        // Cleared first so that the later assertTrue on Constants.isSync can only pass if the tap
        // on the list row set it.
        Constants.isSync = false;
        BleListActivity list = Robolectric.buildActivity(BleListActivity.class).setup().get();
        idle();
        RecyclerView recycler = list.findViewById(com.dorritro.bt100_300w.R.id.ble_recycler);
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition(0) would return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        // Exactly one row, meaning the scan turns up the tester and nothing else.
        assertEquals(1, recycler.getAdapter().getItemCount());
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(BluetoothManager.getInstance().isConnected());
        // A successful connect leaves the address, the name and the connect flag in PreUtil, and
        // closes the list screen.
        assertEquals(TesterStandIn.ADDRESS, PreUtil.getInstance(list).get(Constants.DEVICE_MAC));
        assertEquals("BT100W", PreUtil.getInstance(list).get(Constants.DEVICE_NAME));
        assertTrue(PreUtil.getInstance(list).get(Constants.IS_CONNECT, false));
        assertTrue(Constants.isSync);
        assertTrue(list.isFinishing());

        // a test screen gets its replies, and closes when the tester is switched off
        ChargingTestActivity charging = Robolectric.buildActivity(ChargingTestActivity.class).setup().get();
        idle();
        TesterStandIn.getInstance().switchOff();
        idle();
        assertTrue(charging.isFinishing());
        assertFalse(BluetoothManager.getInstance().isConnected());
        // The default is true, so the assertion fails if the key is missing and passes only when
        // the disconnect wrote false explicitly.
        assertFalse(PreUtil.getInstance(list).get(Constants.IS_CONNECT, true));
    }

    @Test
    public void homeRetriesEveryConnectTimeoutWhileTheTesterIsOffAndReconnectsWhenItIsBack() throws Exception {
        freshRun();
        connectTester();
        MainActivity home = AppTestSupport.openHome();
        idle();
        TesterStandIn.getInstance().switchOff();
        // settle lets the disconnect reach BluetoothManager before the first check.
        settle();
        assertFalse(BluetoothManager.getInstance().isConnected());
        // Each CONNECT_TIMEOUT_MS of looper time holds one reconnect attempt, so the attempt after
        // switchOn lands in the next window and succeeds.
        idleFor(BluetoothManager.CONNECT_TIMEOUT_MS); // one more try, the tester is still off
        assertFalse(BluetoothManager.getInstance().isConnected());
        TesterStandIn.getInstance().switchOn();
        idleFor(BluetoothManager.CONNECT_TIMEOUT_MS);
        assertTrue(BluetoothManager.getInstance().isConnected());
        // getCreatedFromResId shows which drawable the home screen last set on the Bluetooth icon,
        // proving it reacted to the reconnect and not just to the first connect.
        assertEquals(R.drawable.ic_ble_connect, shadowOf(((ImageView) home.findViewById(R.id.iv_bluetooth)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unansweredRequestsTimeOutAndFinalResultsGetTheirOwnTimeout() throws Exception {
        freshRun();
        connectTester();
        EventBus.getDefault().register(this);
        // A muted tester receives writes but never replies, so every request runs into its reply
        // deadline.
        TesterStandIn.getInstance().setMute(true);
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.BATTERY_V(1));
        // Stopping 100 ms short of REPLY_TIMEOUT_MS and then idling 200 ms more brackets the
        // deadline: no event before it, exactly one TIMEOUT after it.
        idleFor(BluetoothManager.REPLY_TIMEOUT_MS - 100);
        assertTrue(states.isEmpty());
        idleFor(200);
        assertEquals(List.of(ConnectionState.TIMEOUT), states);
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SEND_BATTERY_TEST_RESULT(0));
        idleFor(BluetoothManager.REPLY_TIMEOUT_MS + 100);
        // The second event, index 1, must be NEW_TIMEOUT, the separate state used for the
        // final-result command, not a second TIMEOUT.
        assertEquals(ConnectionState.NEW_TIMEOUT, states.get(1));
        // leaving a test and rebooting expect no reply
        BluetoothManager.getInstance().writeBuletoothData(CmdUtil.SET_REMOVAL_THE_HOST());
        idleFor(BluetoothManager.REPLY_TIMEOUT_MS + 100);
        // Still two events after a full reply window, so the removal command never posts a
        // timeout.
        assertEquals(2, states.size());
    }
}
