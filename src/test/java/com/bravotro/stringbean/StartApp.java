package com.bravotro.stringbean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import com.bravotro.stringbean.screens.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as the Android host and the backend stand-in on localhost:8080:
 * launches MainActivity, prints what the login screen shows and saves it as target/screen.png;
 * then logs in as the seed user given by -Dlogin/-Dpassword (default manager/manager1), prints the
 * next screen and saves it as target/screen-home.png.
 * Run: mvn -q test -Dtest=StartApp   or   mvn -q test-compile exec:exec@start (uses main()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        // JUnitCore.run prints nothing itself, so failures are printed here; the exit code is 0
        // only when all passed.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        MainActivity activity = TestApp.launch();
        System.out.println("Started " + activity.getPackageName() + "/" + activity.getLocalClassName()
                + " on Android SDK " + Build.VERSION.SDK_INT + " (Robolectric host)");
        show(activity, "target/screen.png");

        TestApp.typeLoginAndSubmit(activity, System.getProperty("login", "manager"),
                System.getProperty("password", "manager1"));
        // Also stops on a shown login error, so a refused login is still captured instead of
        // timing out.
        TestApp.waitFor(() -> !(TestApp.currentFragment(activity) instanceof com.bravotro.stringbean.screens.login.LoginFragment)
                || TestApp.textOf(activity, R.id.login_error_text_view) != null);
        // let the screen's own requests (e.g. Home's badge counts) arrive
        TestApp.idleFor(1500);
        show(activity, "target/screen-home.png");
        // Tears the activity down so its pending work does not run into another test.
        TestApp.close();
    }

    private static void show(MainActivity activity, String png) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.print(TestApp.dump(root));
        // Needs a laid-out root: createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ when it is missing.
        new File(png).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }
}
