/*
 * Launches one screen under Robolectric with native graphics on a 360×640 dp xhdpi configuration.
 * It finds the screen class in the app's declared activities, builds its Intent from string
 * extras, and waits for it through settle(), which combines wall-clock looper runs with virtual
 * time. After an optional tap, it rebuilds whichever activity the tap started. Finally it walks
 * the decor view's tree to print texts and draws that view into a bitmap.
 */
package com.jalvino.thailandtong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: run by start.sh, not by the test suite. Starts the server stand-in, launches the screen
 * named by -Dstart.screen (extras from -Dstart.extras, "key=value" pairs split by blanks), lets its
 * requests finish, optionally taps the first view whose id is -Dstart.tap and follows the screen that
 * opens, then prints the texts on show and saves a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // With no property set, PaintingListActivity is launched.
        String name = System.getProperty("start.screen", "PaintingListActivity");
        System.out.println("server stand-in: " + TestSupport.server().baseUrl());
        Intent intent = new Intent();
        // An empty property trims and splits to one empty string, which has no '=' and adds
        // nothing. The value is everything after the first '=', so "id=3=x" becomes key "id" with
        // value "3=x". Pairs that start with '=' are skipped, and every extra is a String.
        for (String pair : System.getProperty("start.extras", "").trim().split("\\s+")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(find(name), intent).setup().get();
        settle();
        String tap = System.getProperty("start.tap", "");
        if (!tap.isEmpty()) {
            // getIdentifier returns 0 for an unknown name, so 0 is checked before findViewById is
            // tried.
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            View target = id == 0 ? null : activity.findViewById(id);
            if (target == null) {
                throw new IllegalArgumentException("no view with id " + tap);
            }
            target.performClick();
            // The 500 ms wait lets the click's work finish so a started activity is recorded
            // before it is read.
            TestSupport.settle(500);
            // Only the first started activity is followed. It is built with the recorded intent,
            // so that intent's extras reach the new screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                        .setup().get();
                settle();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root);
        // The bitmap takes the decor view's laid-out size, and drawing into it captures the whole
        // window as shown.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens relative to the working directory if it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** Lets the requests finish and the screen's timed steps (delayed posts, animations) run. */
    private static void settle() {
        TestSupport.settle(3000);
        // TestSupport.settle runs on wall-clock time. idleFor then moves the main looper's virtual
        // clock 3 s forward, so delayed posts and animations scheduled by the screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static Class<? extends Activity> find(String name) throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Matches either the full class name or a simple name after a dot, in manifest order.
            // For example, "PaintingListActivity" matches any declared class ending in
            // ".PaintingListActivity".
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return (Class<? extends Activity>) Class.forName(info.name);
            }
        }
        throw new IllegalArgumentException("no screen named " + name);
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint instead; a null or empty hint prints nothing.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        // Visits children depth first in child order, so texts print in view-tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
