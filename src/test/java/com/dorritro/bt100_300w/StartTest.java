package com.dorritro.bt100_300w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import com.dorritro.lms.sdk.activity.LmsStatementActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughTheAgreementLaterRunsStraightHome() throws Exception {
        AppTestSupport.freshRun();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        String copyright = ((TextView) start.findViewById(R.id.tv_copyright)).getText().toString();
        // The current year is read from the test machine's clock, so the check holds in any year.
        assertTrue(copyright, copyright.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // Advancing the looper by 800 ms fires the start page's delayed navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(PactActivity.class.getName(), next.getComponent().getClassName());

        PactActivity pact = Robolectric.buildActivity(PactActivity.class, next).setup().get();
        pact.findViewById(R.id.tv_exemption_statement).performClick();
        // The statement page starts only after some asynchronous work, so the test waits until an
        // Intent is queued.
        AppTestSupport.waitFor(() -> shadowOf(pact).peekNextStartedActivity() != null);
        Intent statement = shadowOf(pact).getNextStartedActivity();
        assertEquals(LmsStatementActivity.class.getName(), statement.getComponent().getClassName());
        // The statement's URL extra names the user agreement.
        assertTrue(statement.getStringExtra("URL").contains("User Agreement"));
        pact.findViewById(R.id.btn_agree).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(pact).getNextStartedActivity().getComponent().getClassName());
        // Once the user agrees, the agreement screen closes itself, so back does not return to it.
        assertTrue(pact.isFinishing());

        StartPageActivity again = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Home asks the server for an app update; the prompt must be closed before the
        // battery-test entry shows.
        AppTestSupport.closeUpdatePrompt();
        assertTrue(main.findViewById(R.id.ll_battery_test).isShown());
    }
}
