/*
 * Runs the app inside Robolectric the way a launcher tap would, with a local ApiServer answering
 * its requests. Before launch it writes the server's URL, the first-run flag and a fixed Berlin
 * location into the shared preferences the app reads. It then builds the manifest's launcher
 * activity and builds each activity that one starts in turn, up to five hops. After every launch,
 * settle() drains the main looper. It prints the last activity's visible texts through a recursive
 * view walk and draws its decor view into a 1080x1920 PNG. The server is stopped in finally even
 * when a launch throws.
 */
package com.brirodex.roomtemp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import apiserver.ApiServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: launches the manifest's launcher activity as Android would, with the stand-in API server running,
 * follows the activities it starts, then prints the resumed one with its visible texts and writes a screenshot.
 * Run: mvn test -Dtest=ProgramStart [-Dstart.firstRun=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick any free port, so the real address is known only through
        // baseUrl(), which is why it goes into preferences instead of being fixed.
        ApiServer server = ApiServer.start(new File("stubs/apidata"), 0);
        try {
            Context app = RuntimeEnvironment.getApplication();
            // commit() writes synchronously, so the values are in place before the first activity
            // reads them. Boolean.getBoolean reads the start.firstRun system property and gives
            // false when it is absent.
            app.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).edit()
                    .putString("API_BASE_URL", server.baseUrl())
                    .putBoolean("ONBOARDING_SCREEN_CODE_KEY", Boolean.getBoolean("start.firstRun"))
                    .putString("location_coordinates", "{\"lat\":52.52,\"lng\":13.405}")
                    .commit();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = launch(intent);
            // The loop is capped at five so two activities that start each other cannot loop
            // forever. An intent with no explicit component ends the walk because launch() needs a
            // class name to build.
            for (int hop = 0; hop < 5; hop++) {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    break;
                }
                activity = launch(next);
            }
            // Waits once more after the last hop, so work that the final activity started has run
            // before its views are read.
            settle();
            System.out.println("Resumed activity: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            writeScreenshot(root, new File("target/start-screenshot.png"));
        } finally {
            server.stop();
        }
    }

    /**
     * Resolves the activity class by reflection from the intent's component name. setup() takes
     * the activity through create, start, resume and visible, and settle() then lets posted work
     * finish.
     */
    private static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * Always waits the full three seconds with no early exit. It idles the main looper every 50 ms
     * so callbacks posted from background threads are run.
     */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * An INVISIBLE or GONE view returns early with its whole subtree, so a child marked VISIBLE
     * inside a hidden parent is not printed. Empty texts are skipped, and the order is depth-first
     * in child order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * Measuring with EXACTLY fixes the size at 1080x1920 whatever the emulated display is.
     * layout() must follow measure() before draw(), and the class-level NATIVE graphics mode makes
     * draw() produce real pixels. PNG is lossless, so the quality argument of 100 has no effect.
     */
    private static void writeScreenshot(View root, File file) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
