package com.bravotro.stringbean;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.utils.Prefs;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared helper for Robolectric tests: starts the backend stand-in, launches MainActivity, logs in
 * through the real login screen, waits for background (Rx io) calls by idling the main looper, and
 * finds views. Use it from a {@code @RunWith(RobolectricTestRunner.class)} test.
 */
public final class TestApp {
    /** How long {@link #waitFor} waits before failing. */
    public static final long TIMEOUT_MS = 20000;

    /**
     * The one launched activity; static so that the next launch or close can tear it down.
     */
    private static ActivityController<MainActivity> controller;

    private TestApp() {
    }

    /**
     * Starts the backend stand-in, clears any session left by an earlier test, launches
     * MainActivity (the login screen shows) and returns it.
     */
    public static MainActivity launch() {
        Prefs.getRx(org.robolectric.RuntimeEnvironment.getApplication());
        // Close before clearing Prefs: the old activity's pending search then still runs with its
        // session.
        close();
        Prefs.deleteAllFields();
        // Its own close() call then finds nothing to tear down.
        return launchWithStoredSession();
    }

    /** Like launch(), but keeps the session (Prefs) that the test stored before. */
    public static MainActivity launchWithStoredSession() {
        backend.BackendStandIn.start();
        close();
        // setup() runs create, start and resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the fragment transactions queued during setup, so the login screen is there on
        // return.
        idle();
        return controller.get();
    }

    /**
     * Launches the app and logs in as a seed user through the login screen (e.g. "manager",
     * "manager1"), then waits until the screen after login (Home, or the first-photo step) shows.
     */
    public static MainActivity loginAs(String loginName, String password) {
        MainActivity activity = launch();
        typeLoginAndSubmit(activity, loginName, password);
        // A refused login never leaves the login screen, so this fails with the timeout
        // AssertionError.
        waitFor(() -> !(currentFragment(activity) instanceof com.bravotro.stringbean.screens.login.LoginFragment));
        return activity;
    }

    /**
     * Grants the app's device permissions (location, camera, microphone, storage), as a user would.
     * Call it before launch() so that the location provider starts at launch.
     */
    public static void grantPermissions() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Types the login name and password into the login screen and presses its button (no wait). */
    public static void typeLoginAndSubmit(MainActivity activity, String loginName, String password) {
        ((EditText) activity.findViewById(R.id.login_name_edit_text)).setText(loginName);
        ((EditText) activity.findViewById(R.id.login_password_edit_text)).setText(password);
        // The login request itself runs in the background; callers wait for its result.
        click(activity.findViewById(R.id.login_button));
    }

    /** Clicks a view and runs what the click posted on the main looper. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs everything queued on the main looper (fragment transactions, posted results). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, so that results of background (io thread)
     * calls are delivered; fails with an AssertionError after TIMEOUT_MS.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            // Checked after each idle, so a condition already true returns without sleeping, and
            // one met on the last pass still wins over the timeout.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                // The pause gives io threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Keeps idling the main looper for the given time, for calls whose end shows nothing to wait on. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs what was posted during the last sleep.
        idle();
    }

    /** The screen currently shown in MainActivity's container (null if none). */
    public static Fragment currentFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the current screen is of the given class and returns it. */
    public static <T extends Fragment> T waitForFragment(MainActivity activity, Class<T> type) {
        waitFor(() -> type.isInstance(currentFragment(activity)));
        // Same fragment as in waitFor: nothing runs the looper in between.
        return type.cast(currentFragment(activity));
    }

    /** The first shown view under root whose text equals the given text, or null. */
    public static View findViewWithText(View root, String text) {
        // A hidden view hides its whole subtree; the search is depth-first in child order.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters only, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findViewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of a TextView by id, or null when it is absent or not shown. */
    public static String textOf(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also requires visible ancestors and attachment; empty text gives "", not null.
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    /** The shown view tree under view, one line per view with its id and text (for printing). */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only ids above 0x7f000000, the app's own resource range, are named; getResourceEntryName
        // throws for ids with no entry, such as generated ones.
        String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }

    /** Recreates the launched activity from its saved state, as a rotation does, and returns it. */
    public static MainActivity recreate() {
        // Needs a launched activity; controller is null before launch and after close.
        controller.recreate();
        idle();
        return controller.get();
    }

    /** Pauses and destroys the launched activity (launch() also does this for the previous one). */
    public static void close() {
        if (controller != null) {
            // the search bars search 800 ms after they are built: that search runs in this test,
            // not in the next one, where it could go out with no session and ask for login again
            idleFor(1000);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // an activity of an earlier test may already be gone: at least take it off the bus
                if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(controller.get())) {
                    org.greenrobot.eventbus.EventBus.getDefault().unregister(controller.get());
                }
            }
            // Cleared even when teardown failed, so a later close does nothing.
            controller = null;
        }
    }
}
