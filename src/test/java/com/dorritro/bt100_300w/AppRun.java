/*
 * Boots the app under Robolectric and prints each screen's visible text, stepping from the start
 * page through the agreement to home, then starting again. `next` advances the main looper so a
 * screen's delayed navigation fires, and reads the Intent that screen started. Each following
 * activity is built from that Intent. The second start page shares the app state left by the first
 * pass, which is why it leads straight home.
 */
package com.dorritro.bt100_300w;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.ReplacementServer;

/**
 * The README's start command (mvn -q test -Dtest=AppRun): does the host's part only (Bluetooth on,
 * the permissions the user grants, the replacement server started; the tester stand-in is on), then
 * boots MainApp and the launcher activity under Robolectric and prints what each screen shows, on a
 * first run (agreement, then home) and on a later run (home directly).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * Prints one line per screen: the class name, then every visible non-empty text joined by " |
     * ".
     */
    private static void show(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden dialogs
        // or panels add nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are gathered depth-first in child order, which is the order they appear in the
        // printed line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Advances the main looper 800 ms so the screen's delayed start can run. The result is null if
     * nothing was started in that time.
     */
    private static Intent next(Activity from) {
        AppTestSupport.idleFor(800);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void run() throws Exception {
        // Only the host is prepared here; unlike `freshRun`, no app flags, singletons or server
        // records are reset.
        ReplacementServer server = AppTestSupport.phoneAndServer();
        System.out.println("== replacement server at " + server.baseUrl() + ", tester stand-in BT100W switched on");
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        show(start);
        PactActivity pact = Robolectric.buildActivity(PactActivity.class, next(start)).setup().get();
        show(pact);
        // Agreeing is what starts home, which `next(pact)` then reads.
        pact.findViewById(R.id.btn_agree).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next(pact)).setup().get();
        // Lets work that home posted during setup run before its texts are read.
        AppTestSupport.idle();
        show(home);

        System.out.println("== a later run");
        // This second start reuses the state from the first pass, including the agreement just
        // accepted.
        StartPageActivity again = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        show(again);
        show(Robolectric.buildActivity(MainActivity.class, next(again)).setup().get());
    }
}
