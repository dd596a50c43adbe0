/*
 * Walks the battery library from the home screen. The library first demands a sign-in. Then come
 * the type, make, model, year and cc pickers, the list of matching batteries, and the details
 * screens, with sizes shown in both metric and inches. The test also covers a model with no years,
 * type names in the chosen language, and an expired token. Answers come from whatever freshRun set
 * up. Picker lists load asynchronously, so pick() waits until a new dialog with its list appears
 * before choosing a row.
 */
package com.dorritro.bt100_300w.main;

import static com.dorritro.bt100_300w.AppTestSupport.choose;
import static com.dorritro.bt100_300w.AppTestSupport.englishPhone;
import static com.dorritro.bt100_300w.AppTestSupport.freshRun;
import static com.dorritro.bt100_300w.AppTestSupport.idle;
import static com.dorritro.bt100_300w.AppTestSupport.latestDialogText;
import static com.dorritro.bt100_300w.AppTestSupport.layout;
import static com.dorritro.bt100_300w.AppTestSupport.signIn;
import static com.dorritro.bt100_300w.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.bt100_300w.MainActivity;
import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.battery.library.BatteryLibraryResultActivity;
import com.dorritro.bt100_300w.battery.library.BatteryResultDetailsActivity;
import com.dorritro.bt100_300w.dialog.CommonDialog;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.LmsLoginActivity;
import com.dorritro.lms.sdk.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BatteryLibraryTest {

    private static void pick(MainActivity home, int row, int position) throws InterruptedException {
        // The current latest dialog is remembered so the wait below cannot match the previous
        // picker, which may still be the latest dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(row).performClick();
        // The dialog's list appears only once its data has arrived, so the wait requires both a
        // new dialog and its rv_list.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null);
        choose(position);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void vehicleChoicesLeadToItsBatteriesAndTheirDetails() throws Exception {
        freshRun();
        MainActivity home = com.dorritro.bt100_300w.AppTestSupport.openHome();
        // Signed out, tapping the record tab starts LmsLoginActivity instead of opening the
        // library.
        home.findViewById(R.id.id_tab_record).performClick();
        assertEquals("the library asks to sign in first", LmsLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        signIn("library@example.com");
        pick(home, R.id.rl_battery_library_type, 0);
        pick(home, R.id.rl_battery_library_make, 0);
        pick(home, R.id.rl_battery_library_model, 0);
        pick(home, R.id.rl_battery_library_year, 0);
        // The cc picker is opened by hand rather than through pick(), so its row count of 39 can
        // be checked before choosing.
        home.findViewById(R.id.rl_battery_library_cc).performClick();
        idle();
        assertEquals(39, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Row 2 of the cc list is "200", and row 0 of the make list is "Audi".
        choose(2);
        assertEquals("Audi", text(home, R.id.tv_battery_library_make));
        assertEquals("200", text(home, R.id.tv_battery_library_cc));
        home.findViewById(R.id.btn_battery_library_next).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BatteryLibraryResultActivity.class.getName(), next.getComponent().getClassName());

        BatteryLibraryResultActivity result = Robolectric.buildActivity(BatteryLibraryResultActivity.class, next).setup().get();
        RecyclerView vehicles = result.findViewById(R.id.rv_battery_library_result);
        // The result adapter is filled asynchronously; the chosen vehicle yields exactly one row.
        waitFor(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getItemCount() == 1);
        layout(vehicles);
        RecyclerView batteries = vehicles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_battery_car_result);
        // The batteries sit in a RecyclerView nested inside the vehicle row, which needs its own
        // layout pass before it has view holders.
        layout(batteries);
        assertEquals(2, batteries.getAdapter().getItemCount());
        batteries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_battery_details).performClick();
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(BatteryResultDetailsActivity.class.getName(), details.getComponent().getClassName());
        BatteryResultDetailsActivity screen = Robolectric.buildActivity(BatteryResultDetailsActivity.class, details).setup().get();
        assertTrue(text(screen, R.id.tv_battery_num).contains("H7"));
        // Only digits and dots are kept, so a unit suffix on the metric length does not affect the
        // match.
        assertEquals("315", text(screen, R.id.tv_m_l_value).replaceAll("[^0-9.]", ""));
        assertTrue(text(screen, R.id.tv_i_l_value).startsWith("12.4"));
        assertEquals("12", text(screen, R.id.tv_i_volts_value));
        // sizes in inches with decimals
        Thread.sleep(850);
        batteries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_battery_details).performClick();
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        BatteryResultDetailsActivity inches = Robolectric.buildActivity(BatteryResultDetailsActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // 10.94 in × 25.4 = 277.876 mm, shown rounded to 277.88.
        assertEquals("10.94", text(inches, R.id.tv_i_l_value));
        assertEquals("277.88", text(inches, R.id.tv_m_l_value));

        // a model without years answers nothing: "no data"
        pick(home, R.id.rl_battery_library_model, 2);
        home.findViewById(R.id.rl_battery_library_year).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals(home.getString(R.string.record_no_data), latestDialogText());

        // the types come in the language the user chose
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).put(Config.KEY_LANGUAGE, "de");
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.rl_battery_library_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        layout(types);
        // With the language set to "de", the first vehicle type comes back as "Pkw".
        assertEquals("Pkw", ((TextView) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_battery_name)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Switches back to English so the 401 message checked below is compared in English.
        englishPhone();

        // an expired sign-in asks to sign in again
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).put(Config.KEY_TOKEN, "expired");
        // A wall-clock pause before tapping the type row again.
        Thread.sleep(850);
        home.findViewById(R.id.rl_battery_library_type).performClick();
        // A rejected token shows the http_code401 message in a dialog; the test polls until it
        // appears.
        waitFor(() -> home.getString(R.string.http_code401).equals(latestDialogText()));
        // Ends with the LMS session signed out.
        LMS.getInstance().logout();
    }
}
